/*
 * Holds a shared, paged LiveData list of ModifierGroup rows and loads it in a chain of background
 * tasks. GetQuantityFromApi hands ModifierGroupApi.GetCount a callback that reads the stored
 * count. A positive count starts GetFromApi; otherwise the callback posts an empty list and hides
 * the progress dialog. GetFromApi hands ModifierGroupApi.Get a callback that reads one page of
 * limit rows from offset, replaces the list on the first page or appends on later ones, then
 * advances offset. Every field is static, so all callers share one list and one paging position.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.api.ModifierGroupApi;
import com.pelvitor.adgmimesero.models.ModifierGroup;
import com.pelvitor.adgmimesero.utils.Connectivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModifierGroupRepository extends Repository
{
    /**
     * Checked by the count callback to decide whether paging starts; nothing but setCount writes
     * it.
     */
    private static int count = 0;
    /**
     * Begins at 0 and grows by limit after each page; setOffset is the only way to change it.
     */
    private static int offset = 0;
    private static int limit = 250;
    /**
     * Has no value until the first post is delivered, which is why addModifierGroups checks for
     * null before copying.
     */
    private static final MutableLiveData<ArrayList<ModifierGroup>> modifierGroups = new MutableLiveData<>();

    //<editor-fold desc="Getters/Setters">
    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        ModifierGroupRepository.count = count;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        ModifierGroupRepository.offset = offset;
    }

    public static int getLimit() {
        return limit;
    }

    /**
     * The step follows the current limit: with offset 250 and limit changed to 200, the next round
     * calls read(250, 200) and offset becomes 450.
     */
    public static void setLimit(int limit) {
        ModifierGroupRepository.limit = limit;
    }

    public static LiveData<ArrayList<ModifierGroup>> getModifierGroups() {
        return modifierGroups;
    }

    public static void setModifierGroups(ArrayList<ModifierGroup> modifierGroups) {
        ModifierGroupRepository.modifierGroups.postValue(modifierGroups);
    }

    /**
     * Posts a copy of the list held by the LiveData with the groups appended, so holders of the old
     * reference do not see it change from a worker thread. A value still queued by postValue is
     * not returned by getValue().
     */
    public static void addModifierGroups(ArrayList<ModifierGroup> modifierGroups) {
        ArrayList<ModifierGroup> localModifierGroups = new ArrayList<>();

        if(ModifierGroupRepository.modifierGroups.getValue() != null)
            localModifierGroups = new ArrayList<>(ModifierGroupRepository.modifierGroups.getValue());

        localModifierGroups.addAll(modifierGroups);

        ModifierGroupRepository.modifierGroups.postValue(localModifierGroups);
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
                // A count of zero or less ends the chain here with an empty list and a hidden
                // dialog.
                if(getCount() > 0)
                    GetFromApi(false);
                else
                {
                    setModifierGroups(new ArrayList<>());
                    Repository.hideProgressDialog();
                }
            };

            final Runnable runnableApi = () -> ModifierGroupApi.GetCount(dialog, runnable);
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
            final Runnable runnable = ModifierGroupRepository::GetFromDatabase;
            final Runnable runnableApi = () -> ModifierGroupApi.Get(dialog, runnable);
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
            // Worked example with limit 250: the first round calls read(0, 250), and after the
            // offset update the second calls read(250, 250).
            final ArrayList<ModifierGroup> localModifierGroups = ModifierGroup.read(getOffset(), getLimit());

            // The first page replaces the list; later pages extend it, so earlier groups stay
            // visible.
            if(getOffset() == 0) setModifierGroups(localModifierGroups);
            else addModifierGroups(localModifierGroups);

            handler.post(() ->
            {
                // The update runs on the main thread only after the page is posted, so the next
                // GetFromApi moves on to the following page.
                setOffset(getOffset() + getLimit());
                Repository.hideProgressDialog();
            });
        });
    }
}
