package com.cloud.app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes &lt;pkg&gt;app.update (download the info given as extra "info", else the last one),
 * &lt;pkg&gt;app.re_download and &lt;pkg&gt;app.download_cancel.
 */
public class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        AppUpdateUtils utils = AppUpdateUtils.getInstance();
        if (action.equals(context.getPackageName() + "app.update")) {
            AppUpdateUtils.DownloadInfo info = (AppUpdateUtils.DownloadInfo) intent.getSerializableExtra("info");
            info = info != null ? info : utils.getLastInfo();
            if (info != null) {
                utils.download(info);
            }
        } else if (action.equals(context.getPackageName() + "app.re_download")) {
            utils.reDownload();
        } else if (action.equals(context.getPackageName() + "app.download_cancel")) {
            utils.cancelTask();
        }
    }
}
