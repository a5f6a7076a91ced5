/*
 * Refreshes dashboard data by giving DashboardApi.get a callback. The callback reads all areas
 * from the local store without their tables, posts them into AreaRepository's shared list and then
 * runs an optional caller-supplied runnable.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import com.pelvitor.adgmimesero.api.DashboardApi;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.utils.Connectivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DashboardRepository extends Repository
{
    public static void GetDataFromApi(boolean dialog, Runnable runnablePost)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = () -> getDataFromDatabase(runnablePost);
            final Runnable runnableNegative = Repository::hideProgressDialog;
            final Runnable runnableApi = () -> DashboardApi.get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, runnableNegative);

            handler.post(() -> {});
        });
    }

    private static void getDataFromDatabase(Runnable runnablePost)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            // Replaces AreaRepository's whole list but leaves its paging offset unchanged.
            AreaRepository.setAreas(Area.readAllWithoutTables());

            // runnablePost may be null. It runs on this worker thread, not the main thread,
            // possibly before observers receive the posted areas.
            if(runnablePost != null)
                runnablePost.run();

            handler.post(() -> {});
        });
    }
}
