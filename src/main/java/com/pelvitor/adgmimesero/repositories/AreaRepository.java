/*
 * Keeps one process-wide list of areas in a LiveData and fills it page by page through a chain of
 * background tasks. GetAreaQuantityFromApi gives AreaApi.GetCount a callback that checks the
 * stored count. A positive count starts GetAreasFromApi; otherwise the callback posts an empty
 * list and hides the progress dialog. GetAreasFromApi gives AreaApi.Get a callback that reads the
 * next page from the local Area store and appends it. Count, offset, limit and the list are
 * static, so every screen shares one paging position.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.api.AreaApi;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.utils.Connectivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AreaRepository extends Repository
{
    /**
     * Read once the count request's callback runs, to choose between paging and an empty list;
     * only setCount writes it.
     */
    private static int count = 0;
    /**
     * Position of the next page to read; only setOffset changes it, and GetAreasFromDatabase
     * advances it by limit after each page.
     */
    private static int offset = 0;
    private static int limit = 250;
    private static final MutableLiveData<ArrayList<Area>> areas = new MutableLiveData<>();

    //<editor-fold desc="Getters/Setters">
    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        AreaRepository.count = count;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        AreaRepository.offset = offset;
    }

    public static int getLimit() {
        return limit;
    }

    /**
     * Changing the limit between rounds changes the step: with offset 250 and a new limit of 100,
     * the next round calls read(250, 100) and leaves offset at 350.
     */
    public static void setLimit(int limit) {
        AreaRepository.limit = limit;
    }

    public static LiveData<ArrayList<Area>> getAreas() {
        return areas;
    }

    public static void setAreas(ArrayList<Area> areas) {
        AreaRepository.areas.postValue(areas);
    }

    /**
     * Posts a copy of the list the LiveData holds with the areas appended, so the list observers
     * already hold is not changed from a worker thread. getValue() returns only what has been
     * dispatched, so a page still waiting in postValue is not included.
     */
    public static void addAreas(ArrayList<Area> areas) {
        ArrayList<Area> localAreas = new ArrayList<>();

        if (AreaRepository.areas.getValue() != null)
            localAreas = new ArrayList<>(AreaRepository.areas.getValue());

        localAreas.addAll(areas);

        AreaRepository.areas.postValue(localAreas);
    }
    //</editor-fold>

    public static void GetAreaQuantityFromApi(boolean dialog)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = () ->
            {
                // A count of zero or less skips paging, and observers receive an empty list in
                // place of any earlier one.
                if(getCount() > 0)
                    GetAreasFromApi(false);
                else
                {
                    setAreas(new ArrayList<>());
                    Repository.hideProgressDialog();
                }
            };

            final Runnable runnableApi = () -> AreaApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    public static void GetAreasFromApi(boolean dialog)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = AreaRepository::GetAreasFromDatabase;
            final Runnable runnableApi = () -> AreaApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    private static void GetAreasFromDatabase()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            // Worked run with limit 250: the first round calls read(0, 250) and replaces the list,
            // and offset becomes 250; the next round calls read(250, 250) and appends.
            final ArrayList<Area> areas = Area.read(getOffset(), getLimit());

            // Offset 0 marks a fresh load, so the list is replaced; any later offset keeps the
            // pages already posted.
            if(getOffset() == 0) setAreas(areas);
            else addAreas(areas);

            handler.post(() ->
            {
                // The offset moves on only after the page is posted, and on the main thread. A
                // round started before this runs reads the same offset again.
                setOffset(getOffset() + getLimit());
                Repository.hideProgressDialog();
            });
        });
    }
}
