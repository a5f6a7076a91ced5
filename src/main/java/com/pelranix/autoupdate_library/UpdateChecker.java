package com.pelranix.autoupdate_library;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/**
 * Checks the update descriptor and compares its version code with the caller's.
 */
public class UpdateChecker {

    /**
     * Reads the descriptor from Constants.UPDATE_URL. A newer required version runs runnable, a
     * newer optional one posts a notification.
     */
    public static void checkForRequired(Context context, Runnable runnable, int CURRENT_VERSION_CODE) {
        CheckUpdateTask task = new CheckUpdateTask(CURRENT_VERSION_CODE);
        task.SetData(context, Constants.TYPE_REQUIRED, false, runnable);
        task.execute();
    }

    /**
     * Reads the descriptor from url. An up-to-date app runs runnableAppAlreadyUpdated; a newer
     * version runs runnableUpdateFound, shows its message and arms btnDownloadUpdate (download
     * true starts the download at once).
     */
    public static void checkForRequired(Context context, String url, Runnable runnableAppAlreadyUpdated,
                                        Runnable runnableUpdateFound, TextView new_update_message,
                                        Button btnDownloadUpdate, boolean download, int CURRENT_VERSION_CODE) {
        CheckUpdateTaskNew task = new CheckUpdateTaskNew(CURRENT_VERSION_CODE);
        task.SetData(context, Constants.TYPE_REQUIRED, false, url, runnableAppAlreadyUpdated,
                runnableUpdateFound, new_update_message, btnDownloadUpdate, download);
        task.execute();
    }
}
