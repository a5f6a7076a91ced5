/*
 * Holds the shared category list and the selected category, and loads categories either all at
 * once or one page at a time. The no-argument GetCategoriesFromApi gives CategoryApi.GetAll a
 * callback that reads every stored category and posts it. That callback then calls
 * ProductRepository.GetProductQuantityFromApi, so product loading follows the category list. The
 * count-first path, GetCategoryQuantityFromApi, leads to the boolean GetCategoriesFromApi, which
 * reads limit rows from offset in each round and then advances offset. All state is static, so
 * every caller shares the list, the paging position and the selection.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.api.CategoryApi;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.utils.Connectivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CategoryRepository extends Repository
{
    /**
     * Read in the count callback to decide whether paging starts; only setCount writes it.
     */
    private static int count = 0;
    private static int offset = 0;
    private static int limit = 250;
    private static final MutableLiveData<ArrayList<Category>> categories = new MutableLiveData<>();

    /**
     * Shared by every caller. setSelectedCategory is its only writer.
     */
    private static Category selectedCategory;

    //<editor-fold desc="Getters/Setters">
    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        CategoryRepository.count = count;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        CategoryRepository.offset = offset;
    }

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int limit) {
        CategoryRepository.limit = limit;
    }

    public static LiveData<ArrayList<Category>> getCategories() {
        return categories;
    }

    public static void setCategories(ArrayList<Category> categories) {
        CategoryRepository.categories.postValue(categories);
    }

    /**
     * Posts a copy of the list already held with the new items added, so existing holders of that
     * list are not changed from a worker thread. A page still pending in postValue is not visible
     * to getValue().
     */
    public static void addCategories(ArrayList<Category> categories) {
        ArrayList<Category> localCategories = new ArrayList<>();

        if (CategoryRepository.categories.getValue() != null)
            localCategories = new ArrayList<>(CategoryRepository.categories.getValue());

        localCategories.addAll(categories);

        CategoryRepository.categories.postValue(localCategories);
    }

    public static Category getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Example: with A selected, setSelectedCategory(null) sets A.is_selected to false and clears
     * the field. setSelectedCategory(B) replaces A without touching A.is_selected, so A keeps
     * whatever flag it had.
     */
    public static void setSelectedCategory(Category category) {
        if(category == null && getSelectedCategory() != null)
            getSelectedCategory().is_selected = false;

        selectedCategory = category;
    }
    //</editor-fold>

    public static void GetCategoriesFromApi()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = CategoryRepository::SetCategories;
            // Unlike the paged path, this always passes true to GetAll and false as the first
            // argument to the connectivity check, whatever the caller wants.
            final Runnable runnableApi = () -> CategoryApi.GetAll(true, runnable);
            final Runnable runnableNegative = Repository::hideProgressDialog;
            Connectivity.isNetworkAvailable(false, runnableApi, runnableNegative);

            handler.post(() -> {});
        });
    }

    private static void SetCategories()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            // Reads every stored category in one go; offset and limit are neither used nor
            // advanced on this path.
            final ArrayList<Category> localCategories = Category.readAll();
            setCategories(localCategories);

            // Product loading starts on this worker thread right after the post. Observers may not
            // have received the category list yet, because postValue delivers later on the main
            // thread.
            ProductRepository.GetProductQuantityFromApi(false);

            handler.post(() -> {});
        });
    }

    public static void GetCategoryQuantityFromApi(boolean dialog)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = () ->
            {
                // A count of zero or less posts an empty list and hides the dialog without
                // starting the paged load.
                if(getCount() > 0)
                    GetCategoriesFromApi(false);
                else
                {
                    setCategories(new ArrayList<>());
                    Repository.hideProgressDialog();
                }
            };

            final Runnable runnableApi = () -> CategoryApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    /**
     * Overload of the no-argument loader, reached from the count path. It fills the list page by
     * page through GetCategoriesFromDatabase instead of reading everything at once.
     */
    public static void GetCategoriesFromApi(boolean dialog)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final Runnable runnable = CategoryRepository::GetCategoriesFromDatabase;
            final Runnable runnableApi = () -> CategoryApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    private static void GetCategoriesFromDatabase()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            final ArrayList<Category> localCategories = Category.read(getOffset(), getLimit());

            // Offset 0 replaces the list. With limit 250, the second round calls read(250, 250)
            // and appends to the first page.
            if(getOffset() == 0) setCategories(localCategories);
            else addCategories(localCategories);

            handler.post(() ->
            {
                // Offset advances on the main thread only after the page is posted, so the next
                // round reads the following page.
                setOffset(getOffset() + getLimit());
                Repository.hideProgressDialog();
            });
        });
    }
}
