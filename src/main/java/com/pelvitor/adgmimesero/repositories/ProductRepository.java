/*
 * Holds the product list that observers see as one shared static LiveData, plus static paging
 * state (count, offset, limit), and loads that list in two stages. GetProductQuantityFromApi asks
 * the API for the number of matches under the current search text and selected category. When
 * getCount() is above zero at callback time, GetProductsFromApi runs the search. The search's
 * completion callback then reads one page from the local database into the LiveData. The offset
 * decides whether that page replaces or extends the list, and it is advanced by limit on the main
 * thread after each read.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.api.ProductApi;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.utils.Connectivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductRepository extends Repository {

    /**
     * Search text sent with both API calls; it is read each time a request is built, so changing
     * it affects only later requests.
     */
    public static String product_search_criteria;
    /**
     * Static, so every caller shares one paging state: the quantity callback reads count to decide
     * whether to fetch, and offset and limit choose the database page.
     */
    private static int count = 0;
    private static int offset = 0;
    private static int limit = 250;

    /**
     * A single final instance, so an observer registered once keeps receiving every list posted
     * later.
     */
    private static final MutableLiveData<ArrayList<Product>> products = new MutableLiveData<ArrayList<Product>>();

    public ProductRepository() {
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        ProductRepository.count = count;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        ProductRepository.offset = offset;
    }

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int limit) {
        ProductRepository.limit = limit;
    }

    public static LiveData<ArrayList<Product>> getProducts() {
        return products;
    }

    public static void setProducts(ArrayList<Product> products) {
        // postValue may be called from worker threads; the value reaches observers later on the
        // main thread, and if several posts happen before dispatch only the last is delivered.
        ProductRepository.products.postValue(products);
    }

    /**
     * Posts a copy of the list held by the LiveData with the products added, so the list already
     * delivered to observers is not changed from this worker thread. Because postValue delivers
     * later, getValue only reflects values already dispatched to the main thread.
     */
    public static void addProducts(ArrayList<Product> products) {
        ArrayList<Product> list;
        if (ProductRepository.products.getValue() != null) {
            list = new ArrayList<Product>(ProductRepository.products.getValue());
        } else {
            list = new ArrayList<Product>();
        }
        list.addAll(products);
        ProductRepository.products.postValue(list);
    }

    /**
     * Both requests start on a new single-thread executor; the dialog flag is passed only to the
     * count request, and the follow-up search always uses false.
     */
    public static void GetProductQuantityFromApi(boolean dialog) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Runnable runnable = () -> {

                // A zero count empties the list and hides the spinner instead of running the
                // search.
                if (getCount() > 0) {
                    GetProductsFromApi(false);
                } else {
                    setProducts(new ArrayList<>());
                    hideProgressDialog();
                }
            };

            Runnable runnableApi = () -> {
                // An empty string is sent as the category code when no category is selected.
                ProductApi.GetSearchCount(dialog, product_search_criteria, CategoryRepository.getSelectedCategory() != null ? CategoryRepository.getSelectedCategory().depa_codigo : "", runnable);
            };

            // Check network availability and execute API request
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {

            });
        });
    }

    /**
     * Offset is not touched here, so a caller that wants the first page must set it to 0
     * beforehand; otherwise the database read appends the next page.
     */
    public static void GetProductsFromApi(boolean dialog) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Runnable runnable = ProductRepository::GetProductsFromDatabase;

            Runnable runnableApi = () -> {
                ProductApi.Search(dialog, product_search_criteria, CategoryRepository.getSelectedCategory() != null ? CategoryRepository.getSelectedCategory().depa_codigo : "", runnable);
            };

            // Check network availability and execute API request
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {

            });
        });
    }


    private static void GetProductsFromDatabase() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            ArrayList<Product> products = Product.read(getOffset(), getLimit());

            // With limit 250, a read at offset 0 replaces the list with rows 0 to 249; offset then
            // becomes 250, and the next read appends rows 250 to 499.
            if (getOffset() == 0) {
                ProductRepository.setProducts(products);
            } else {
                ProductRepository.addProducts(products);
            }

            handler.post(() -> {
                // The offset advances after every read, even when the page came back empty.
                ProductRepository.setOffset(getOffset() + getLimit());
                hideProgressDialog();
            });
        });
    }

    /**
     * Reads the host from storage on each call rather than using the cached Repository host, and
     * returns an empty list when none is stored. Each non-null, non-empty image field adds one
     * entry in field order 1 to 4, so the list holds 0 to 4 URLs; host value H and file name F
     * give H + "/images/products/" + F.
     */
    public static ArrayList<String> GetImageList(Product product) {

        ArrayList<String> images = new ArrayList<>();
        Host host = Host.read();

        if (host == null) {
            return images;
        }

        if (product.prod_imagen1 != null && !product.prod_imagen1.isEmpty()) {
            images.add(host.local_host + "/images/products/" + product.prod_imagen1);
        }

        if (product.prod_imagen2 != null && !product.prod_imagen2.isEmpty()) {
            images.add(host.local_host + "/images/products/" + product.prod_imagen2);
        }

        if (product.prod_imagen3 != null && !product.prod_imagen3.isEmpty()) {
            images.add(host.local_host + "/images/products/" + product.prod_imagen3);
        }

        if (product.prod_imagen4 != null && !product.prod_imagen4.isEmpty()) {
            images.add(host.local_host + "/images/products/" + product.prod_imagen4);
        }

        return images;
    }

}
