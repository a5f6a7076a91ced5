/*
 * Checks a fixed update URL for a JSON update descriptor on a background thread, then compares its
 * versionCode with the version given to the constructor on the main thread. SetData must be called
 * before execute, because execute and parseJson read the context, mode, flag and optional runnable
 * that it stores. When the server reports a newer version, parseJson shows a dialog or a
 * notification, or takes the required-update path, depending on mType. Otherwise it may show a
 * toast. A response that cannot be parsed is logged and otherwise ignored.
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
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 检测更新版本
 */
public class CheckUpdateTask {

    /**
     * The remote versionCode must be strictly greater than this value to count as an update. For
     * example, remote 12 against 11 triggers the update UI, while 11 against 11 does not.
     */
    private final int CURRENT_VERSION_CODE;
    /**
     * Held weakly so that a pending check does not keep the caller's Context alive. Each use calls
     * get() again.
     */
    private WeakReference<Context> weakContext;
    private Runnable runnable;
    private int mType;
    private boolean mShowProgressDialog;

    /**
     * Copied once when this class is initialised, so Constants.UPDATE_URL must be assigned before
     * this class is first loaded.
     */
    private static final String url = Constants.UPDATE_URL;

    private ProgressDialog dialog;

    public CheckUpdateTask(int CURRENT_VERSION_CODE) {
        this.CURRENT_VERSION_CODE = CURRENT_VERSION_CODE;
    }

    public void SetData(Context context, int type, boolean showProgressDialog) {
        this.weakContext = new WeakReference<>(context);
        this.mType = type;
        mShowProgressDialog = showProgressDialog;
    }

    /**
     * Same as the three-argument overload, but also stores the runnable that the dialog path and
     * the required-update path use.
     */
    public void SetData(Context context, int type, boolean showProgressDialog, Runnable runnable) {
        this.weakContext = new WeakReference<>(context);
        this.mType = type;
        this.mShowProgressDialog = showProgressDialog;
        this.runnable = runnable;
    }

    /**
     * The progress dialog is created before the request starts, which is why SetData has to come
     * first. The request runs on a new single-thread executor, and its result is posted to a
     * main-looper Handler so that the dialog and all UI work run on the main thread.
     */
    public void execute() {
        if (mShowProgressDialog) {
            dialog = new ProgressDialog(weakContext.get());
            dialog.setMessage(weakContext.get().getString(R.string.android_auto_update_dialog_checking));
            dialog.show();
        }


        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            String result = HttpUtils.get(url);
            handler.post(() -> {
                // The dialog is dismissed whether or not the request returned anything. An empty
                // or null result skips parsing without any message.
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
     * All four keys must be present with the expected types. Otherwise a JSONException reaches the
     * catch block and nothing is shown.
     */
    private void parseJson(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            final int versionCode = obj.getInt(Constants.APK_VERSION_CODE);
            boolean required = obj.getBoolean(Constants.UPDATE_REQUIRED);
            final String content = obj.getString(Constants.APK_UPDATE_CONTENT);
            final String url = obj.getString(Constants.APK_DOWNLOAD_URL);
            if (versionCode > CURRENT_VERSION_CODE) {
                // An mType that matches none of the three constants falls through, so a newer
                // version produces no UI.
                switch (mType) {
                    case Constants.TYPE_DIALOG:
                        showDialog(weakContext.get(), content, url);
                        break;
                    case Constants.TYPE_NOTIFICATION:
                        showNotification(weakContext.get(), content, url);
                        break;
                    case Constants.TYPE_REQUIRED:
                        typeRequired(required, content, url);
                        break;
                }
            } else {
                // The "no new update" toast appears only when the progress dialog flag was set.
                if (mShowProgressDialog) {
                    Toast.makeText(
                            weakContext.get(),
                            weakContext.get().getString(R.string.android_auto_update_toast_no_new_update),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (Exception e) {
            Log.e(Constants.TAG, "parse json error");
            e.printStackTrace();
        }
    }

    /**
     * For a required update, only the stored runnable runs, if there is one. Otherwise the user
     * only gets the notification.
     */
    private void typeRequired(boolean required, String updateMessage, String url) {
        try {
            if (required) {
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                showNotification(weakContext.get(), updateMessage, url);
            }
        } catch (Exception e) {
            Log.e(Constants.TAG, "parse json error");
            e.printStackTrace();
        }
    }

    private void showDialog(Context context, String content, String url) {
        UpdateDialog.show(context, content, url, runnable);
    }

    /**
     * Builds a broadcast to DownloadReceiver that carries the APK URL, wrapped in an immutable
     * PendingIntent. FLAG_UPDATE_CURRENT with request code 0 makes a later call replace the stored
     * URL extra.
     */
    private void showNotification(Context context, String content, String url) {
        Intent it = new Intent(context, DownloadReceiver.class);
        it.putExtra(Constants.APK_DOWNLOAD_URL, url);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pi = PendingIntent.getBroadcast(context, 0, it, flags);
        final NotificationUtils notificationUtils = new NotificationUtils(context);
        NotificationCompat.Builder nb =
                notificationUtils
                        .getUpdatesChannelNotification(context.getString(
                                R.string.android_auto_update_notify_content), content)
                        .setContentIntent(pi);

        // Because the id is fixed at 101, a newer result replaces the earlier update notification
        // instead of adding a second one.
        notificationUtils.getManager().notify(101, nb.build());
    }
}
