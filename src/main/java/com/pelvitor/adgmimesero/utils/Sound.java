/*
 * Plays the system's default notification tone through a one-off Ringtone built from the current
 * activity's application context.
 */
package com.pelvitor.adgmimesero.utils;

import android.media.RingtoneManager;
import android.net.Uri;

import com.pelvitor.adgmimesero.repositories.Repository;

public class Sound extends Repository {
    /**
     * Plays the device's default notification sound. A failure is only logged.
     */
    public static void notification() {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A null from either lookup ends in the catch below instead of crashing.
            RingtoneManager.getRingtone(getActivity().getApplicationContext(), uri).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
