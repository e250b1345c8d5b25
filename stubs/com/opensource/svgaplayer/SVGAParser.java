/* Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser: reads an .svga file from the
   assets or a URL (through OkHttp, to the server that the OkGo stand-in's "fengshui.server" setting
   names when it is set) on a background thread and hands the decoded SVGAVideoEntity,
   or the error, to the ParseCompletion on the main thread. A file is a zip archive or a deflated
   stream; the stand-in takes the PNG images it carries (see SVGAVideoEntity). */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SVGAParser {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                deliver(decode(readAll(in)), callback);
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    /**
     * The file is fetched again on every call here. SVGAParser keeps a copy in its cache folder
     * under a key made from the URL and reads that copy first.
     */
    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new FileDownloader().resume(url, in -> {
            try {
                deliver(decode(readAll(in)), callback);
            } catch (Exception e) {
                deliver(null, callback);
            }
            return Unit.INSTANCE;
        }, e -> {
            deliver(null, callback);
            return Unit.INSTANCE;
        });
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The images of a zip (1.x) or deflated (2.x) .svga file; a file with none is an error. */
    static SVGAVideoEntity decode(byte[] data) throws IOException, DataFormatException {
        List<Bitmap> images = new ArrayList<>();
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (!entry.isDirectory()) addImages(readAll(zip), images);
                }
            }
        } else {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
            inflater.end();
            addImages(out.toByteArray(), images);
        }
        if (images.isEmpty()) {
            throw new IOException("no image in the svga file");
        }
        return new SVGAVideoEntity(images);
    }

    /** Decodes every PNG stream found in the bytes (signature to IEND chunk). */
    private static void addImages(byte[] bytes, List<Bitmap> images) {
        for (int start = indexOf(bytes, PNG, 0); start >= 0; start = indexOf(bytes, PNG, start + 1)) {
            int end = indexOf(bytes, new byte[] {'I', 'E', 'N', 'D'}, start);
            if (end < 0) return;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, start, Math.min(end + 8, bytes.length) - start);
            if (bitmap != null) images.add(bitmap);
        }
    }

    private static int indexOf(byte[] bytes, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= bytes.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (bytes[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Fetches a URL (moved to the fengshui.server host when that is set) through OkHttp on a background thread and
     *  hands over its body, or the failure. */
    public static class FileDownloader {

        public void resume(final URL url, final Function1<InputStream, Unit> complete,
                           final Function1<Exception, Unit> failure) {
            EXECUTOR.execute(() -> {
                try (Response response = HTTP.newCall(new Request.Builder().url(OkGo.targetUrl(url.toString())).get().build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    complete.invoke(response.body().byteStream());
                } catch (Exception e) {
                    failure.invoke(e);
                }
            });
        }
    }
}
