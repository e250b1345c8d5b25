/* Stand-in for OkServer's com.lzy.okserver.OkDownload: the download tasks by tag, saved into the folder
 * set here (the app's cache dir by default), run on a small thread pool. */
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private String folder;
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    /**
     * OkServer's default is a download folder on external storage, not the app's cache dir.
     */
    public String getFolder() {
        if (folder == null && OkGo.getInstance().getContext() != null) {
            folder = new File(OkGo.getInstance().getContext().getCacheDir(), "download").getAbsolutePath();
        }
        return folder;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** The task for the tag: the one already known, or a new one for the request. */
    public static DownloadTask request(String tag, Request<java.io.File, ? extends Request> request) {
        synchronized (INSTANCE.tasks) {
            DownloadTask task = INSTANCE.tasks.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.tasks.put(tag, task);
            }
            return task;
        }
    }

    /** A task that goes on from a saved record. */
    public static DownloadTask restore(Progress progress) {
        synchronized (INSTANCE.tasks) {
            DownloadTask task = INSTANCE.tasks.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                INSTANCE.tasks.put(progress.tag, task);
            }
            return task;
        }
    }

    public void startAll() {
        for (DownloadTask task : snapshot()) {
            if (task.progress.status != Progress.FINISH) task.start();
        }
    }

    public void pauseAll() {
        for (DownloadTask task : snapshot()) task.pause();
    }

    private ArrayList<DownloadTask> snapshot() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.values());
        }
    }
}
