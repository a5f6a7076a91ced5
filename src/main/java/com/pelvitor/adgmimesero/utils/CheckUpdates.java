/*
 * Checks for app updates through the autoupdate library, always after confirming a network. check
 * starts a Handler loop that every ten minutes enqueues a one-time WorkManager job. The other
 * entry points call the library's checker directly. Configuration such as the update URL, the
 * activity, the callback and the version code reaches the library through its static fields, so
 * these are set just before each check and shared by all callers. Only the checkForUpdates
 * overloads alert the user when offline; the background paths only log.
 */
package com.pelvitor.adgmimesero.utils;

import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pelvitor.adgmimesero.BuildConfig;
import com.pelvitor.adgmimesero.models.Setting;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelranix.autoupdate_library.CheckUpdateWorker;
import com.pelranix.autoupdate_library.Constants;
import com.pelranix.autoupdate_library.UpdateChecker;

import java.lang.ref.WeakReference;

public class CheckUpdates extends Repository {


    public static boolean check(Runnable runnable) {
        // A no-argument Handler binds to the calling thread's looper, so check has to be called on
        // a looper thread. The first run comes after ten minutes, not immediately.
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUpdates(runnable);
                // reschedule the same runnable
                myHandler.postDelayed(this, 600000); //10 minutos
            }
        }, 600000); //10 minutos

        return true;
    }

    public static void checkForUpdates() {
        Connectivity.isNetworkAvailable(true, () -> {
            // This checkForRequired overload takes no URL, so it is set on the library's static
            // Constants first.
            Constants.UPDATE_URL = Setting.read().update_url;
            UpdateChecker.checkForRequired(getActivity(), null, BuildConfig.VERSION_CODE);
        });
    }

    public static void checkForUpdates(Runnable runnableAppAlreadyUpdated, Runnable runnableUpdateFound, TextView new_update_message, Button btnDownloadUpdate, boolean download) {
        // This overload takes the URL as an argument, so Constants.UPDATE_URL is left unchanged.
        Connectivity.isNetworkAvailable(true, () ->
                UpdateChecker.checkForRequired(getActivity(), Setting.read().update_url, runnableAppAlreadyUpdated, runnableUpdateFound, new_update_message, btnDownloadUpdate, download, BuildConfig.VERSION_CODE)
        );
    }

    public static void checkInBackground(Runnable runnable) {
        Connectivity.isNetworkAvailable(false, () -> {
            Constants.UPDATE_URL = Setting.read().update_url;
            UpdateChecker.checkForRequired(getActivity(), runnable, BuildConfig.VERSION_CODE);
        });
    }

    private static void getUpdates(Runnable runnable) {
        Connectivity.isNetworkAvailable(false, () -> {
            Constants.UPDATE_URL = Setting.read().update_url;
            // The worker runs outside this class and reaches the activity through a static weak
            // reference, which does not keep the activity alive.
            Constants.CONTEXT = new WeakReference<>(getActivity());
            // The callback and the version code reach the worker through static fields, because
            // the request below carries no input data.
            CheckUpdateWorker.runnable = runnable;
            CheckUpdateWorker.CURRENT_VERSION_CODE = BuildConfig.VERSION_CODE;
            WorkManager workManager = WorkManager.getInstance();
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(CheckUpdateWorker.class).build();
            workManager.enqueue(oneTimeWorkRequest);
        });
    }
}
