/*
 * Runs one update check on WorkManager's background thread, handing the statics the caller filled
 * before enqueueing to UpdateChecker.checkForRequired.
 */
package com.pelranix.autoupdate_library;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Background check. The caller sets Constants.UPDATE_URL, Constants.CONTEXT, runnable and
 * CURRENT_VERSION_CODE before enqueueing it.
 */
public class CheckUpdateWorker extends Worker {
    public static Runnable runnable;
    public static int CURRENT_VERSION_CODE;

    public CheckUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = Constants.CONTEXT.get();
        if (context != null) {
            UpdateChecker.checkForRequired(context, runnable, CURRENT_VERSION_CODE);
        }
        // Success is returned even when the context is gone, so WorkManager does not retry a
        // skipped check.
        return Result.success();
    }
}
