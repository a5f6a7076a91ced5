/*
 * Shows a modal update prompt with the given text. Its download button either hands control back
 * to the caller's runnable or queues a one-shot DownloadWorkerNew job.
 */
package com.pelranix.autoupdate_library;

import android.app.AlertDialog;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class UpdateDialog {

    /**
     * The download button runs the runnable when one is given, otherwise it starts the APK
     * download from url.
     */
    public static void show(Context context, String content, String url, Runnable runnable) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.android_auto_update_dialog_title)
                .setMessage(content)
                .setPositiveButton(R.string.android_auto_update_dialog_btn_download, (dialog, which) -> {
                    if (runnable != null) {
                        runnable.run();
                    } else {
                        // The worker reads its URL from this static field and the request carries
                        // no input data, so the field is set before the job is enqueued.
                        DownloadWorkerNew.APK_DOWNLOAD_URL = url;
                        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DownloadWorkerNew.class).build());
                    }
                })
                .show();
    }
}
