package com.pelranix.autoupdate_library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the update notification: a notification can only start an activity, a service or a
 * broadcast, so the tap arrives here and starts the download worker with the notified URL.
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CheckUpdateTaskNew.downloadUpdate(context, intent.getStringExtra(Constants.APK_DOWNLOAD_URL));
    }
}
