/*
 * Checks a caller-supplied URL for the same JSON update descriptor as the older task, but reports
 * back through two runnables and drives a TextView and Button supplied by the caller. SetData must
 * run before execute. When the server reports a newer version, the dialog and notification modes
 * only show UI. The required mode posts the notification, runs runnableUpdateFound, shows the
 * message, and makes the button enqueue a WorkManager download, which starts at once when download
 * is true. When the remote version is not newer, runnableAppAlreadyUpdated runs.
 */
package com.pelranix.autoupdate_library;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 检测更新版本
 */
public class CheckUpdateTaskNew {

    /**
     * Held weakly so that the check does not keep the Context alive. It is read again with get()
     * at each use.
     */
    private WeakReference<Context> mContext;
    private int mType;
    private boolean mShowProgressDialog;

    private String url;

    private ProgressDialog dialog;
    private Runnable runnableAppAlreadyUpdated;
    private Runnable runnableUpdateFound;
    /**
     * The message view is null-checked before it is written. The update paths expect the button to
     * still be reachable.
     */
    private WeakReference<TextView> new_update_message;
    private WeakReference<Button> btnDownloadUpdate;
    /**
     * When true, the download starts as soon as an update is found instead of waiting for a button
     * click.
     */
    private boolean download;

    private final int CURRENT_VERSION_CODE;

    public CheckUpdateTaskNew(int CURRENT_VERSION_CODE) {
        this.CURRENT_VERSION_CODE = CURRENT_VERSION_CODE;
    }

    /**
     * The url stored here is the check endpoint. The APK download URL comes later, from the
     * response body.
     */
    public void SetData(Context context, int type, boolean showProgressDialog,
                        String url, Runnable runnableAppAlreadyUpdated, Runnable runnableUpdateFound,
                        TextView new_update_message, Button btnDownloadUpdate, boolean download) {
        this.mContext = new WeakReference<>(context);
        this.mType = type;
        this.mShowProgressDialog = showProgressDialog;
        this.url = url;
        this.runnableAppAlreadyUpdated = runnableAppAlreadyUpdated;
        this.runnableUpdateFound = runnableUpdateFound;
        this.new_update_message = new WeakReference<>(new_update_message);
        this.btnDownloadUpdate = new WeakReference<>(btnDownloadUpdate);
        this.download = download;
    }

    /**
     * Same threading as the older task: the request runs on a one-off single-thread executor, and
     * the result is posted to the main looper before any dialog or view is touched.
     */
    public void execute() {
        if (mShowProgressDialog) {
            dialog = new ProgressDialog(mContext.get());
            dialog.setMessage(mContext.get().getString(R.string.android_auto_update_dialog_checking));
            dialog.show();
        }


        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            String result = HttpUtils.get(url);
            handler.post(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(result)) {
                    parseJson(result);
                }
            });
        });
    }

    /**
     * Any missing or mistyped key throws inside the try block, so no callback runs and only a log
     * line is written.
     */
    private void parseJson(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            final int versionCode = obj.getInt(Constants.APK_VERSION_CODE);
            final String content = obj.getString(Constants.APK_UPDATE_CONTENT);
            final String url = obj.getString(Constants.APK_DOWNLOAD_URL);
            boolean required = obj.getBoolean(Constants.UPDATE_REQUIRED);
            if (versionCode > CURRENT_VERSION_CODE) {
                switch (mType) {
                    case Constants.TYPE_DIALOG:
                        showDialog(mContext.get(), content, url);
                        break;
                    case Constants.TYPE_NOTIFICATION:
                        showNotification(mContext.get(), content, url);
                        break;
                    case Constants.TYPE_REQUIRED:
                        // The argument order here is url, required, content, which differs from
                        // the other helpers.
                        UpdateRequired(url, required, content);
                        break;
                }
            } else {
                // Unlike the older task, runnableAppAlreadyUpdated runs whenever the remote
                // version is not newer, whatever the progress dialog flag is.
                if (mShowProgressDialog) {
                    Toast
                            .makeText(
                                    mContext.get(),
                                    mContext.get().getString(R.string.android_auto_update_toast_no_new_update),
                                    Toast.LENGTH_SHORT
                            )
                            .show();
                }
                if (runnableAppAlreadyUpdated != null) {
                    runnableAppAlreadyUpdated.run();
                }
            }
        } catch (Exception e) {
            Log.e(Constants.TAG, "parse json error");
            e.printStackTrace();
        }
    }

    /**
     * Both branches take the same steps: notification, update callback, message text, button
     * listener and optional immediate download. The false branch runs them through
     * updateNotRequired.
     */
    private void UpdateRequired(String url, boolean required, String updateMessage) {
        if (required) {
            showNotification(mContext.get(), updateMessage, url);
            if (runnableUpdateFound != null) {
                runnableUpdateFound.run();
            }
            if (new_update_message.get() != null) {
                new_update_message.get().setText(updateMessage);
            }
            // The click disables the button first, so repeated taps do not enqueue more download
            // work.
            btnDownloadUpdate.get().setOnClickListener(v -> {
                btnDownloadUpdate.get().setEnabled(false);
                downloadUpdate(mContext.get(), url);
            });
            // With download set, the button is disabled and the work is enqueued at once. The
            // listener stays attached, but a disabled button ignores clicks.
            if (download) {
                btnDownloadUpdate.get().setEnabled(false);
                downloadUpdate(mContext.get(), url);
            }
        } else {
            updateNotRequired(updateMessage, url);
        }
    }

    private void updateNotRequired(String updateMessage, String url) {
        showNotification(mContext.get(), updateMessage, url);
        if (runnableUpdateFound != null) {
            runnableUpdateFound.run();
        }
        if (new_update_message.get() != null) {
            new_update_message.get().setText(updateMessage);
        }
        btnDownloadUpdate.get().setOnClickListener(v -> {
            btnDownloadUpdate.get().setEnabled(false);
            downloadUpdate(mContext.get(), url);
        });
        if (download) {
            btnDownloadUpdate.get().setEnabled(false);
            downloadUpdate(mContext.get(), url);
        }
    }

    /**
     * Passes null, so the dialog gets no callback. The older task passes its runnable here
     * instead.
     */
    private void showDialog(Context context, String content, String url) {
        UpdateDialog.show(context, content, url, null);
    }

    private void showNotification(Context context, String content, String url) {

        Intent it = new Intent(context, DownloadReceiver.class);
        it.putExtra(Constants.APK_DOWNLOAD_URL, url);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;


        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification carry the latest APK
        // URL extra.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, it, flags);
        final NotificationUtils notificationUtils = new NotificationUtils(context);
        NotificationCompat.Builder nb =
                notificationUtils
                        .getUpdatesChannelNotification(
                                context.getString(R.string.android_auto_update_notify_content),
                                content
                        )
                        .setContentIntent(pi);

        // Uses the same id 101 as the older task, so the notifications of both classes replace
        // each other.
        notificationUtils.getManager().notify(101, nb.build());
    }

    /**
     * Hands the URL to the worker class through its static field, then enqueues a one-time request
     * for that worker. A later call replaces the field before any work that has not started yet
     * can read it.
     */
    static void downloadUpdate(Context context, String url) {
        DownloadWorkerNew.APK_DOWNLOAD_URL = url;
        WorkRequest downloadWorkRequest = new OneTimeWorkRequest.Builder(DownloadWorkerNew.class).build();
        WorkManager.getInstance(context).enqueue(downloadWorkRequest);
    }
}
