/*
 * Keeps a shared LiveData list of ModifierGroupProduct rows that background tasks fill one page at
 * a time. GetQuantityFromApi gives ModifierGroupProductApi.GetCount a callback that starts
 * GetFromApi when the stored count is positive. Otherwise it posts an empty list and hides the
 * progress dialog. GetFromApi gives ModifierGroupProductApi.Get a callback that reads limit rows
 * from offset out of the local store, replaces or extends the list and advances offset. Count,
 * offset, limit and the list are static and shared by every caller.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.api.ModifierGroupProductApi;
import com.pelvitor.adgmimesero.models.ModifierGroupProduct;
import com.pelvitor.adgmimesero.utils.Connectivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModifierGroupProductRepository extends Repository
{
    /**
     * Consulted after the count request to choose between paging and an empty result; setCount is
     * its only writer.
     */
    private static int count = 0;
    /**
     * Start of the next page to read; GetFromDatabase adds limit to it after each posted page.
     */
    private static int offset = 0;
    private static int limit = 250;
    /**
     * Starts with no value, so getValue() returns null until the first post is delivered. For that
     * reason addModifierGroupProducts begins from an empty list.
     */
    private static final MutableLiveData<ArrayList<ModifierGroupProduct>> modifierGroupProducts = new MutableLiveData<>();

    //<editor-fold desc="Getters/Setters">
    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        ModifierGroupProductRepository.count = count;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        ModifierGroupProductRepository.offset = offset;
    }

    public static int getLimit() {
        return limit;
    }

    /**
     * A new limit takes effect on the next round: with offset 500 and limit set to 50, that round
     * calls read(500, 50) and offset ends at 550.
     */
    public static void setLimit(int limit) {
        ModifierGroupProductRepository.limit = limit;
    }

    public static LiveData<ArrayList<ModifierGroupProduct>> getModifierGroupProducts() {
        return modifierGroupProducts;
    }

    public static void setModifierGroupProducts(ArrayList<ModifierGroupProduct> modifierGroupProducts) {
        ModifierGroupProductRepository.modifierGroupProducts.postValue(modifierGroupProducts);
    }

    /**
     * Copies the list the LiveData holds, appends to the copy and posts it, so anyone holding the
     * old list does not see it change from a worker thread. getValue() does not reflect a value
     * still pending from postValue.
     */
    public static void addModifierGroupProducts(ArrayList<ModifierGroupProduct> modifierGroupsProducts) {
        ArrayList<ModifierGroupProduct> localMgp = new ArrayList<>();

        if(modifierGroupProducts.getValue() != null)
            localMgp = new ArrayList<>(modifierGroupProducts.getValue());

        localMgp.addAll(modifierGroupsProducts);

        ModifierGroupProductRepository.modifierGroupProducts.postValue(localMgp);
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
                // The paged load runs only for a positive count; zero posts an empty list, which
                // clears whatever was shown before.
                if(getCount() > 0)
                    GetFromApi(false);
                else
                {
                    setModifierGroupProducts(new ArrayList<>());
                    Repository.hideProgressDialog();
                }
            };

            final Runnable runnableApi = () -> ModifierGroupProductApi.GetCount(dialog, runnable);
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
            final Runnable runnable = ModifierGroupProductRepository::GetFromDatabase;
            final Runnable runnableApi = () -> ModifierGroupProductApi.Get(dialog, runnable);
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
            // With the default limit of 250, the rounds call read(0, 250), read(250, 250) and so
            // on, one call per GetFromApi.
            final ArrayList<ModifierGroupProduct> localMgp = ModifierGroupProduct.read(getOffset(), getLimit());

            // Only the first page replaces the list; each later page is appended to a copy of it.
            if(getOffset() == 0) setModifierGroupProducts(localMgp);
            else addModifierGroupProducts(localMgp);

            handler.post(() ->
            {
                // Advanced on the main thread after the post, so the following GetFromApi reads
                // the next page. A round started before this runs reads the same page again.
                setOffset(getOffset() + getLimit());
                Repository.hideProgressDialog();
            });
        });
    }
}
