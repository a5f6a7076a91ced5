/*
 * A WorkManager job that downloads the APK at the static APK_DOWNLOAD_URL into the cache
 * directory, showing percentage progress in the notification with id 111, then opens the system
 * installer through a FileProvider URI. The URL must be assigned before the work runs, because
 * doWork reads nothing from its input data. Any failure is logged, and the work still returns
 * success, so WorkManager does not reschedule it.
 */
package com.pelranix.autoupdate_library;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWorker extends Worker {
    private NotificationCompat.Builder mBuilder;
    /**
     * Set by callers before they enqueue the work, and shared by every instance of this worker.
     */
    public static String APK_DOWNLOAD_URL;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilderNew;

    public DownloadWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * The read buffer is 10 KiB, so each loop pass writes at most 10240 bytes.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    @Override
    public Result doWork() {
        final NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        mNotifyManager = notificationUtils.getManager();
        // The notification title is the app label and its icon is the app icon. The text is filled
        // in later by updateProgress.
        mBuilderNew = notificationUtils
                .getUpdatesChannelNotification(getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes), "")
                .setSmallIcon(getApplicationContext().getApplicationInfo().icon);
        String urlStr = DownloadWorker.APK_DOWNLOAD_URL;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            // The length in bytes from the response header, used as the denominator for the
            // progress percentage.
            final long bytetotal = urlConnection.getContentLength();
            long bytesum = 0;
            int byteread = 0;
            in = urlConnection.getInputStream();
            File dir = StorageUtils.getCacheDirectory(getApplicationContext());

            // The file name is the last path segment of the URL. For example,
            // ".../files/app-release.apk" gives "app-release.apk".
            String apkName = urlStr.substring(urlStr.lastIndexOf("/") + 1);

            File apkFile = new File(dir, apkName);
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int oldProgress = 0;
            while ((byteread = in.read(buffer)) != -1) {
                bytesum += byteread;
                out.write(buffer, 0, byteread);
                // Multiplying before dividing keeps whole percents in long arithmetic. For
                // example, 5,120,000 of 10,240,000 bytes gives 512,000,000 / 10,240,000 = 50.
                int progress = (int) (bytesum * 100L / bytetotal);
                // 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
                if (progress != oldProgress) {
                    // Progress only changes in whole percents, so one download posts at most about
                    // 101 notification updates.
                    updateProgress(progress);
                }
                oldProgress = progress;
            }
            // Reached only if the whole stream was read without an exception. The installer starts
            // before the progress notification is removed.
            installAPk(apkFile);
            mNotifyManager.cancel(111);
        } catch (Exception e) {
            Log.e("DownloadService", "download apk file error");
            e.printStackTrace();
        } finally {
            // Both streams are closed on success and on failure, the output stream first.
            try {
                if (out != null)
                    out.close();
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Result.success();
    }

    private void updateProgress(int progress) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), flags);
        // Setting a maximum of 100 with indeterminate false makes the notification show a
        // determinate bar matching the text percentage.
        mBuilderNew.setContentText(getApplicationContext().getString(R.string.android_auto_update_download_progress, progress))
                .setProgress(100, progress, false);
        mBuilderNew.setContentIntent(contentIntent);
        mNotifyManager.notify(111, mBuilderNew.build());
    }

    private void installAPk(File apkFile) {
        try {
            // chmod 644 gives the owner read and write access and everyone else read access to the
            // downloaded file.
            new ProcessBuilder("chmod", "644", apkFile.toString()).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI. NEW_TASK is
        // needed because startActivity is called from the application context, not from an
        // Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority must match a FileProvider declared in the manifest, and the cache
        // directory must be among that provider's shared paths, or this call throws.
        Uri contentUri = FileProvider.getUriForFile(
                getApplicationContext(),
                getApplicationContext().getPackageName() + ".com.pelranix.autoupdate_library.provider",
                apkFile
        );
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        getApplicationContext().startActivity(intent);
    }
}
