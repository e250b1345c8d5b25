/* Stand-in for OkServer's com.lzy.okserver.download.DownloadTask: downloads one URL through OkHttp into the
 * OkDownload folder, going on from the bytes already there (Range) after a pause or error; its record
 * (Progress) is kept by com.lzy.okgo.e.g when save() is called. */
package com.lzy.okserver.download;

import android.os.Handler;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.e.g;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    public final Progress progress;
    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Handler main = OkGo.getInstance().getDelivery();
    private final okhttp3.Call[] call = new okhttp3.Call[1];

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = new GetRequest<File>(progress.url);
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public DownloadTask save() {
        g.getInstance().replace(progress);
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        OkDownload.getInstance().getExecutor().execute(this);
    }

    public void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            okhttp3.Call running = call[0];
            if (running != null) running.cancel();
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(Event event) {
        main.post(() -> {
            for (DownloadListener listener : new ArrayList<>(listeners)) event.send(listener);
        });
    }

    @Override
    public void run() {
        if (progress.status != Progress.WAITING) return;
        progress.status = Progress.LOADING;
        progress.exception = null;
        post(listener -> listener.onStart(progress));
        try {
            if (TextUtils.isEmpty(progress.folder)) progress.folder = OkDownload.getInstance().getFolder();
            File folder = new File(progress.folder);
            if (!folder.exists() && !folder.mkdirs()) throw new IOException("cannot make folder " + folder);
            // The name comes only from the last URL path segment here. OkServer first looks for a
            // name in the response's Content-Disposition header.
            if (TextUtils.isEmpty(progress.fileName)) {
                String name = okhttp3.HttpUrl.get(progress.url).pathSegments().get(okhttp3.HttpUrl.get(progress.url).pathSize() - 1);
                progress.fileName = TextUtils.isEmpty(name) ? "download_" + Math.abs(progress.url.hashCode()) : name;
            }
            File file = new File(folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            long start = file.exists() ? file.length() : 0;
            if (start == 0) progress.currentSize = 0;
            request.headers("Range", "bytes=" + start + "-");
            okhttp3.Response response = request.executeRaw(call);
            boolean partial = response.code() == 206;
            if (!response.isSuccessful() && response.code() != 416) throw new IOException("HTTP " + response.code() + " for " + progress.url);
            ResponseBody body = response.body();
            if (response.code() != 416 && body != null) {
                if (!partial) start = 0;
                progress.currentSize = start;
                progress.totalSize = body.contentLength() < 0 ? -1 : start + body.contentLength();
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, partial)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (progress.status != Progress.LOADING) return;
                        out.write(buffer, 0, read);
                        progress.currentSize += read;
                        progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                        // A progress event goes out after every buffer read here. OkServer spaces
                        // progress events by its refresh time.
                        post(listener -> listener.onProgress(progress));
                    }
                }
            } else if (body != null) {
                body.close();
            }
            progress.totalSize = file.length();
            progress.currentSize = file.length();
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(listener -> listener.onFinish(file, progress));
        } catch (Throwable e) {
            if (progress.status == Progress.PAUSE) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(listener -> listener.onError(progress));
        }
    }
}
