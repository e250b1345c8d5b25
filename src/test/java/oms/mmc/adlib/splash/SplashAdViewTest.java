package oms.mmc.adlib.splash;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {

    @Test
    public void withNoAdTheSplashGoesOnToTheMainScreenOnce() {
        List<String> calls = new ArrayList<>();
        SplashAdView view = new SplashAdView(RuntimeEnvironment.getApplication());
        view.setOnSplashViewListener(new SplashAdView.SplashListener() {
            @Override
            public void goWeb(String url) {
                calls.add("web " + url);
            }

            @Override
            public void goMain() {
                calls.add("main");
            }
        });

        view.start();
        view.onResume();
        view.start(false);
        view.onDestroy();

        assertEquals(List.of("main"), calls);
    }
}
