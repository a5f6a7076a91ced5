/*
 * Downloads an APK from the static APK_DOWNLOAD_URL in a WorkManager worker and saves it to the
 * cache directory. While it streams, it shows progress in a notification and in a broadcast, then
 * opens the system installer on the saved file. doWork builds the notification through
 * NotificationUtils and reads the response in 10240-byte chunks. It calls updateProgress only when
 * the whole-number percentage changes, then passes the file to installAPk, which shares it through
 * a FileProvider URI.
 */
package com.pelranix.autoupdate_library;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWorkerNew extends Worker {
    /**
     * Must hold the full URL before doWork runs, since doWork takes no other input; the text after
     * its last slash becomes the saved file name.
     */
    public static String APK_DOWNLOAD_URL;
    private static final int BUFFER_SIZE = 10240;
    private NotificationCompat.Builder mBuilder;
    private NotificationCompat.Builder mBuilderNew;
    private NotificationManager mNotifyManager;

    /**
     * @param context      The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public DownloadWorkerNew(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        mNotifyManager = notificationUtils.getManager();
        // The title comes from the host app's label resource and the small icon from its
        // application icon, replacing the default icon set by NotificationUtils.
        mBuilderNew = notificationUtils
            .getUpdatesChannelNotification(getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes), "")
        .setSmallIcon(getApplicationContext().getApplicationInfo().icon);

        String urlStr = APK_DOWNLOAD_URL;
        URL url = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // Asking for identity encoding keeps the body uncompressed, so the content length
            // matches the bytes actually read and the percentage can reach 100.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            long bytetotal = urlConnection.getContentLength();
            long bytesum = 0;
            int byteread = 0;
            inputStream = urlConnection.getInputStream();
            File dir = StorageUtils.getCacheDirectory(getApplicationContext());
            // For example, a URL ending in /files/app-release.apk is saved as app-release.apk in
            // the cache directory, and a later download with the same name overwrites that file.
            String apkName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
            File apkFile = new File(dir, apkName);
            fos = new FileOutputStream(apkFile);

            byte[] buffer = new byte[BUFFER_SIZE];
            int oldProgress = 0;
            while ((byteread = inputStream.read(buffer)) != -1) {
                bytesum += byteread;
                fos.write(buffer, 0, byteread);
                // Multiplying before dividing keeps integer precision: 5,120,000 of 20,480,000
                // bytes gives 512,000,000 / 20,480,000 = 25.
                int progress = (int) (bytesum * 100L / bytetotal);
                // 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
                if (progress != oldProgress) {
                    updateProgress(progress);
                }
                oldProgress = progress;
            }
            // 修改文件权限为全部可读
            installAPk(apkFile);
            //别忘了取消已完成的通知
            mNotifyManager.cancel(111);
        } catch (Exception e) {
            // A bad URL, a timeout or a write error all end here and are only logged, so no
            // installer starts and the notification keeps its last posted progress.
            Log.e("DownloadServiceNew", "download apk file error: " + e);
            e.printStackTrace();
        } finally {
            // Closing the streams here releases them on both the success and the failure path.
            try {
                if (fos != null)
                    fos.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ListenableWorker.Result.success();
    }

    /**
     * Posts the percentage to notification id 111, the same id doWork cancels after installation.
     * It also broadcasts the value as the int extra "value" under action.DOWNLOAD_PROGRESS.
     */
    private void updateProgress(int progress) {
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and
        // FLAG_UPDATE_CURRENT reuses request code 0 across updates.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(
            getApplicationContext(), 0, new Intent(), flags);
        mBuilderNew.setContentText(getApplicationContext().getString(R
            .string.android_auto_update_download_progress, progress))
            .setProgress(100, progress, false);
        mBuilderNew.setContentIntent(pendingIntent);
        mNotifyManager.notify(111, mBuilderNew.build());
        Intent intent = new Intent();
        intent.setAction("action.DOWNLOAD_PROGRESS");
        intent.putExtra("value", progress);
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * The FileProvider authority is the host package name plus the library suffix; getUriForFile
     * fails unless a provider with that authority is declared.
     */
    private void installAPk(File apkFile){

        try {
            new ProcessBuilder("chmod", "644", apkFile.toString()).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // NEW_TASK is needed because the activity starts from the application context, and the
        // read grant lets the installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName()+".com.pelranix.autoupdate_library.provider", apkFile),
            "application/vnd.android.package-archive");
        getApplicationContext().startActivity(intent);
    }

}
