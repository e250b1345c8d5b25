/*
 * Checks that the main tab's daily summary for a stored person is built from the server's reading.
 * setUp puts an encrypted copy of DAILY on a local server, and the test stores person p1 and asks
 * ContactYunChengLoader for a summary. The test then polls until the loader's callback has handed
 * back the text and checks its parts. answer() builds the encrypted envelope, and
 * ElrevanChartScreensTest reuses it to serve its own readings.
 */
package app.elrevan.yuncheng;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.lib_base.FslpBaseApplication;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import elrevan.birth.info.ContactBirthInfoTest;
import elrevan.plug.util.PersonHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Today's summary of the main tab: asked of the server for the current person, shown as text. */
@RunWith(RobolectricTestRunner.class)
public class ContactYunChengLoaderTest {

    /**
     * Serves as both the AES key and the IV in answer(); its 16 ASCII characters give the 16 bytes
     * that AES-128 needs.
     */
    private static final String KEY = "abcdefghijklmnop";
    private LocalServer server;

    /** The server's answer: the reading JSON encrypted in its data field, as the app's server sends it. */
    public static String answer(String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        // NoPadding needs a whole number of 16-byte blocks, so the length is rounded up. For
        // example, 20 bytes gives (20 + 15) / 16 * 16 = 32. The length counts UTF-8 bytes, and
        // each Chinese character in the readings takes three of them.
        byte[] padded = new byte[(bytes.length + 15) / 16 * 16];
        // The filler is spaces, so the decrypted text is the JSON followed only by whitespace,
        // which a JSON parser skips.
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(KEY.getBytes()));
        // NO_WRAP keeps line breaks out of the Base64 text, since a line break inside a JSON
        // string literal would make the envelope invalid JSON.
        return "{\"data\":\"" + Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP) + "\"}";
    }

    /**
     * The reading the summary is built from: the day's line sits in person_info.liuriText, and the
     * titled scores sit in the seft_info list.
     */
    public static final String DAILY = "{\"data\":{\"dailyYunCheng\":{\"person_info\":{\"liuriText\":\"今日宜静不宜动\"},"
            + "\"seft_info\":[{\"titleText\":\"感情\",\"luckyValue\":85},{\"titleText\":\"事业\",\"luckyValue\":70},"
            + "{\"titleText\":\"财运\",\"luckyValue\":60},{\"titleText\":\"健康\",\"luckyValue\":90}]}}}";

    @Before
    public void setUp() throws Exception {
        // Registered before the loader runs, so the first request already finds the answer.
        server = new LocalServer().answer("/algorithm/v1/elrevan/doushu", answer(DAILY));
        FslpBaseApplication.mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todaysSummaryOfTheCurrentPersonComesFromTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContactBirthInfoTest.storePerson(context, "p1", "张三", 1);
        AtomicReference<CharSequence> summary = new AtomicReference<>();
        ContactYunChengLoader.getContactYunCheng(context, PersonHolder.getPersonWrap(true), (bitmap, ssb) -> {
            assertNotNull(bitmap);
            summary.set(ssb);
            return kotlin.Unit.INSTANCE;
        });
        // The loader calls back asynchronously, so the test waits on the shared reference instead
        // of reading it right after the call.
        LocalServer.waitFor(() -> summary.get() != null);
        String text = String.valueOf(summary.get());
        // The summary is expected to begin with the stored name and then the day's line, and each
        // score is expected to appear as its title followed by its value and a percent sign.
        assertTrue(text, text.startsWith("张三，今日宜静不宜动"));
        assertTrue(text, text.contains("感情85%") && text.contains("健康90%"));
        assertTrue(server.requests.contains("GET /algorithm/v1/elrevan/doushu"));
    }
}
