/*
 * Wraps a Context to create the low-importance updates notification channel and to build
 * notifications on it for the download worker. The constructor registers the channel right away.
 * getManager fetches the system NotificationManager once and caches it, and both channel creation
 * and callers use it.
 */
package com.pelranix.autoupdate_library;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {


    /**
     * Builders from getUpdatesChannelNotification and the channel made in createChannels are
     * linked only through this shared id.
     */
    public static final String UPDATES_CHANNEL_ID = "com.pelranix.autoupdate_library.updates";
    public static final String UPDATES_CHANNEL_NAME = "UPDATES CHANNEL";

    private NotificationManager mManager;



    public NotificationUtils(Context context) {
        super(context);
        createChannels();
    }



    public void createChannels() {

        // Creating a channel with an id that already exists updates it rather than adding a second
        // one, so each construction re-registers the same channel.
        NotificationChannel mUpdatesChannel = new NotificationChannel(UPDATES_CHANNEL_ID,
                UPDATES_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

        mUpdatesChannel.enableLights(true);
        mUpdatesChannel.setVibrationPattern(new long[]{
                0});
        mUpdatesChannel.enableVibration(true);
        mUpdatesChannel.setLightColor(Color.BLUE);
        mUpdatesChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        //通道声音设为null
        mUpdatesChannel.setSound(null, null);

        //最后在notificationmanager中创建该通知渠道
        getManager().createNotificationChannel(mUpdatesChannel);
    }


    /**
     * 获取通知管理器对象
     */
    public NotificationManager getManager() {
        // createChannels calls this from the constructor, so the manager is already cached before
        // any outside caller asks for it.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }


    /**
     * 更新通道的通知构建器
     */
    public NotificationCompat.Builder getUpdatesChannelNotification(String title, String content) {
        // Auto-cancel removes the notification when tapped; the download worker replaces the small
        // icon and content text set here.
        return new NotificationCompat.Builder(getApplicationContext(), UPDATES_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true)
                .setSound(null);
    }
}
