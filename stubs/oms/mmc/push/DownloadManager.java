/* Stand-in for the maker's SDK class oms.mmc.push.DownloadManager: downloads an app that a guide page recommends, through the platform DownloadManager. */
package oms.mmc.push;

import android.content.Context;
import android.net.Uri;

public class DownloadManager {

    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    public long addDownloadTask(String url, String fileName, String title, String id) {
        android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDestinationInExternalFilesDir(context, null, fileName + ".apk");
        return manager.enqueue(request);
    }
}
