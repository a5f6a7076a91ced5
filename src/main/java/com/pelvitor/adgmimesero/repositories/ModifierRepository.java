/*
 * Maintains a shared LiveData list of Modifier rows, filled one page at a time through background
 * tasks. GetQuantityFromApi passes ModifierApi.GetCount a callback that checks the stored count. A
 * positive count starts GetFromApi; otherwise the callback posts an empty list and hides the
 * progress dialog. GetFromApi passes ModifierApi.Get a callback that reads limit rows from offset
 * out of the local store, sets or extends the list and then advances offset. Count, offset, limit
 * and the list are static, so every caller works on the same list and paging state.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.api.ModifierApi;
import com.pelvitor.adgmimesero.models.Modifier;
import com.pelvitor.adgmimesero.utils.Connectivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModifierRepository extends Repository
{
    /**
     * Read by the count callback to choose between paging and an empty list; changed only through
     * setCount.
     */
    private static int count = 0;
    /**
     * Next read position; GetFromDatabase raises it by limit once each page is posted.
     */
    private static int offset = 0;
    private static int limit = 250;
    /**
     * Empty of any value until the first post is delivered, so addModifiers guards getValue()
     * against null.
     */
    private static final MutableLiveData<ArrayList<Modifier>> modifiers = new MutableLiveData<>();

    //<editor-fold desc="Getters/Setters">
    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        ModifierRepository.count = count;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        ModifierRepository.offset = offset;
    }

    public static int getLimit() {
        return limit;
    }

    /**
     * Changing the limit mid-load changes the step: with offset 250 and limit 100, the next round
     * calls read(250, 100) and offset becomes 350.
     */
    public static void setLimit(int limit) {
        ModifierRepository.limit = limit;
    }

    public static LiveData<ArrayList<Modifier>> getModifiers() {
        return modifiers;
    }

    public static void setModifiers(ArrayList<Modifier> modifiers) {
        ModifierRepository.modifiers.postValue(modifiers);
    }

    /**
     * Posts a copy of the list the LiveData holds with the modifiers appended, so existing
     * references are not changed from a worker thread. getValue() does not include a list still
     * waiting in postValue.
     */
    public static void addModifiers(ArrayList<Modifier> modifiers) {
        ArrayList<Modifier> localModifiers = new ArrayList<>();

        if(ModifierRepository.modifiers.getValue() != null)
            localModifiers = new ArrayList<>(ModifierRepository.modifiers.getValue());

        localModifiers.addAll(modifiers);

        ModifierRepository.modifiers.postValue(localModifiers);
    }
    //</editor-fold>

    public static void GetQuantityFromApi(boolean dialog)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = () ->
            {
                // A non-positive count clears the list to empty and hides the dialog instead of
                // paging.
                if(getCount() > 0)
                    GetFromApi(false);
                else
                {
                    setModifiers(new ArrayList<>());
                    Repository.hideProgressDialog();
                }
            };

            final Runnable runnableApi = () -> ModifierApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    public static void GetFromApi(boolean dialog)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = ModifierRepository::GetFromDatabase;
            final Runnable runnableApi = () -> ModifierApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    private static void GetFromDatabase()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            // With limit 250, successive rounds call read(0, 250), read(250, 250), read(500, 250),
            // one round for each GetFromApi call.
            final ArrayList<Modifier> localModifiers = Modifier.read(getOffset(), getLimit());

            // Offset 0 starts the list over; any other offset appends to what was loaded before.
            if(getOffset() == 0) setModifiers(localModifiers);
            else addModifiers(localModifiers);

            handler.post(() ->
            {
                // Moved on the main thread after the page is posted, so the next GetFromApi reads
                // the following page rather than repeating this one.
                setOffset(getOffset() + getLimit());
                Repository.hideProgressDialog();
            });
        });
    }
}
