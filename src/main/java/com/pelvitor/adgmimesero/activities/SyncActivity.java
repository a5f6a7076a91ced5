package com.pelvitor.adgmimesero.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.api.AreaApi;
import com.pelvitor.adgmimesero.api.CacheApi;
import com.pelvitor.adgmimesero.api.CategoryApi;
import com.pelvitor.adgmimesero.api.ModifierApi;
import com.pelvitor.adgmimesero.api.ModifierGroupApi;
import com.pelvitor.adgmimesero.api.ModifierGroupProductApi;
import com.pelvitor.adgmimesero.api.ProductApi;
import com.pelvitor.adgmimesero.api.TableApi;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Modifier;
import com.pelvitor.adgmimesero.models.ModifierGroup;
import com.pelvitor.adgmimesero.models.ModifierGroupProduct;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.repositories.AreaRepository;
import com.pelvitor.adgmimesero.repositories.CategoryRepository;
import com.pelvitor.adgmimesero.repositories.ModifierGroupProductRepository;
import com.pelvitor.adgmimesero.repositories.ModifierGroupRepository;
import com.pelvitor.adgmimesero.repositories.ModifierRepository;
import com.pelvitor.adgmimesero.repositories.ProductRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.repositories.SettingRepository;
import com.pelvitor.adgmimesero.repositories.TableRepository;
import com.pelvitor.adgmimesero.utils.Connectivity;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the catalog entities one after another, paging each through its repository, and writes
 * the progress to a scrolling log on screen.
 */
public class SyncActivity extends BaseActivity {

    // Bind controls y resources
    private TextView sync_log_text;

    ////////////////////////////////////////////////////////////////////////////////

    // Creamos un callback que "engancha" el botón físico de navegación hacia atrás
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        // The callback is created enabled, so pressing back while this activity is active opens
        // the dashboard through Repository.openActivity, the same as the toolbar navigation icon,
        // instead of only finishing this screen.
        @Override
        public void handleOnBackPressed() {
            // Since we're on this page, we'll open dashboard as if you clicked on navigation icon
            Repository.openActivity(DashboardActivity.class, true);
        }
    };

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init layout
        setContentView(R.layout.activity_sync);

        // Now add the callback to the OnBackPressedDispatcher
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            // Since we're on this page, we'll open dashboard as if you clicked on navigation icon
            Repository.openActivity(DashboardActivity.class, true);
        });

        // Init controls
        sync_log_text = findViewById(R.id.sync_log_text);
        // Permitir scroll en el TextView
        sync_log_text.setMovementMethod(new ScrollingMovementMethod());

        // Sync runs on every onCreate. It locks the screen to its current orientation so a
        // rotation does not recreate the activity partway through and start a second chain. The
        // last stage unlocks it. Any orientation other than landscape, including an undefined one,
        // locks to portrait.
        Sync();
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sync, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Refresh reruns the whole Sync, including the orientation lock and the server cache
        // clear.
        if(id == R.id.menu_refresh) {
            Sync();
        }
        else if (id == R.id.menu_clear_cache) {
            // Clear server cache
            Repository.showProgressDialog("Limpiando caché", getString(R.string.please_wait));
            // Clearing the cache from the menu does not start a sync. The progress dialog shown
            // above is hidden in both callbacks.
            CacheApi.Clear(() -> {
                // OK
                Repository.hideProgressDialog();
                FancyToast.makeText(this, "Caché del servidor limpiada con éxito", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS,false).show();
            }, () -> {
                // ERROR
                Repository.hideProgressDialog();
                FancyToast.makeText(this, "Error al limpiar caché del servidor", FancyToast.LENGTH_SHORT, FancyToast.ERROR,false).show();
            });
        }

        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////////////////////////////////////////////////

    private void clearLog() {
        // Clearing the log first means every run, including a refresh, starts with an empty log.
        sync_log_text.setText("");
    }

    private void addLogMessage(String msg) {
        // Empty messages are dropped so no bare newline is appended. A null message would throw
        // here.
        if (msg.isEmpty()) {
            return;
        }
        // Append message with newline
        sync_log_text.append(msg + "\n");
    }

    ////////////////////////////////////////////////////////////////////////////////

    // Lock orientation, clear server cache and start the chained sync
    private void Sync() {
        // Obtener orientación del dispositivo
        Configuration configuration = getResources().getConfiguration();
        // Si es horizontal...
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Forzar landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            // Forzar portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Limpiar log y empezar
        clearLog();
        addLogMessage("Iniciando sincronización");

        // Limpiar caché del servidor primero
        addLogMessage("Limpiando caché del servidor...");
        // The spinner covers the screen from here until the chain ends, so refresh can't start a
        // second chain while the cache is cleared; each stage's count request shows it again.
        Repository.showProgressDialog("Sincronizando", getString(R.string.please_wait));
        // Clearing the server cache is best effort. Both callbacks continue with categories, so a
        // failed clear only adds a warning to the log.
        CacheApi.Clear(() -> {
            addLogMessage("Caché del servidor limpiada");
            // Continuar con la sincronización
            GetCategoriesQuantityFromApi(true);
        }, () -> {
            addLogMessage("Aviso: No se pudo limpiar caché (continuando...)");
            // Continuar de todas formas
            GetCategoriesQuantityFromApi(true);
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetCategoriesQuantityFromApi(boolean dialog) {
        // Each stage fetches the total count first and then pages through it. The leading newline
        // leaves a blank line in the log before the section header.
        addLogMessage("\nSincronizando categorías");

        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = () -> {
                // The count is read inside the callback, so this relies on CategoryApi.GetCount
                // having stored it before calling back. A count of zero stores an empty list and
                // goes on with the next stage, as the last page of a stage does.
                if(CategoryRepository.getCount() > 0) {
                    GetCategoriesFromApi(false);
                }
                else {
                    addLogMessage("No se encontraron categorías");
                    CategoryRepository.setCategories(new ArrayList<>());
                    // Dismiss progress loading dialog message from previous execution
                    Repository.hideProgressDialog();
                    GetProductQuantityFromApi(true);
                }
            };
            // Only the count request of each stage receives the caller's dialog flag, which is
            // true when the previous stage starts this one. Every page request passes false.
            Runnable runnableApi = () -> CategoryApi.GetCount(dialog, runnable);
            // The count request is reached only through this connectivity check. Its other
            // callback only hides the progress dialog, so when it runs the chain stops with no log
            // line.
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetCategoriesFromApi(boolean dialog) {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // The page is read back from the local database, so CategoryApi.Get has to have stored
            // it before running this callback.
            Runnable runnable = this::GetCategoriesFromDatabase;
            Runnable runnableApi = () -> CategoryApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    /**
     * Reads the current page off the main thread, then on the main thread advances the offset and
     * either requests the next page or starts the product stage.
     */
    private void GetCategoriesFromDatabase() {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Read the current page (offset/limit) from the local database
            ArrayList<Category> categories = Category.read(CategoryRepository.getOffset(), CategoryRepository.getLimit());
            // Offset 0 marks the first page, which replaces the repository list, so categories
            // from an earlier run are dropped. Every later page is appended. This relies on the
            // offset being 0 when the stage begins, and nothing in this class sets it back to 0.
            if(CategoryRepository.getOffset() == 0) {
                // First page
                CategoryRepository.setCategories(categories);
            }
            else {
                // Next pages
                CategoryRepository.addCategories(categories);
            }

            // Executed after background task finishes
            handler.post(() -> {
                // The offset advances here, on the main thread, only after the background read and
                // the set/add above have used the old value. Advancing it before the read would
                // skip the first page and make it an append. Each pass logs offset/count, for
                // example 10/25 and then 20/25.
                CategoryRepository.setOffset(CategoryRepository.getOffset() + CategoryRepository.getLimit());
                // The test is strictly greater, so a stage ends only once the offset passes the
                // count. With a limit of 10 and 25 categories, the offset goes 10, 20, 30 and the
                // stage ends on the third page. With exactly 20 categories it also goes 10, 20,
                // 30, so one more page is requested at offset 20, reads nothing, and only then
                // does the stage end.
                if (CategoryRepository.getOffset() > CategoryRepository.getCount()) {
                    // Loaded all records in pages
                    addLogMessage("Categorías sincronizadas " + CategoryRepository.getCount() + "/" + CategoryRepository.getCount());

                    // Products start only from here, after the last category page. Each stage
                    // starts the next one the same way, in the fixed order categories, products,
                    // areas, tables, modifiers, modifier groups, modifier group products.
                    GetProductQuantityFromApi(true);
                }
                else {
                    // Still have pages to load
                    addLogMessage("Categorías sincronizados " + CategoryRepository.getOffset() + "/" + CategoryRepository.getCount());
                    GetCategoriesFromApi(false);
                }
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetProductQuantityFromApi(boolean dialog) {
        addLogMessage("\nSincronizando productos");

        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = () -> {
                // As with categories, a zero count goes on with the next stage.
                if(ProductRepository.getCount() > 0) {
                    GetProductsFromApi(false);
                }
                else {
                    addLogMessage("No se encontraron productos");
                    ProductRepository.setProducts(new ArrayList<>());
                    // Dismiss progress loading dialog message from previous execution
                    Repository.hideProgressDialog();
                    GetAreasQuantityFromApi(true);
                }
            };
            // Products use the search count with two empty strings, and GetProductsFromApi passes
            // the same two to Search. Both calls need the same arguments so the count matches what
            // the pages return.
            Runnable runnableApi = () -> ProductApi.GetSearchCount(dialog, "", "", runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetProductsFromApi(boolean dialog) {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = this::GetProductsFromDatabase;
            Runnable runnableApi = () -> ProductApi.Search(dialog, "", "", runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    private void GetProductsFromDatabase() {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            ArrayList<Product> products = Product.read(ProductRepository.getOffset(), ProductRepository.getLimit());
            // Same paging as categories: offset 0 replaces the product list and later offsets
            // append.
            if(ProductRepository.getOffset() == 0) {
                // First page
                ProductRepository.setProducts(products);
            }
            else {
                // Next pages
                ProductRepository.addProducts(products);
            }

            // Executed after background task finishes
            handler.post(() -> {
                ProductRepository.setOffset(ProductRepository.getOffset() + ProductRepository.getLimit());
                // Same strict test as categories. A count that is an exact multiple of the limit
                // costs one extra empty page.
                if (ProductRepository.getOffset() > ProductRepository.getCount()) {
                    // Loaded all records in pages
                    addLogMessage("Productos sincronizados " + ProductRepository.getCount() + "/" + ProductRepository.getCount());

                    GetAreasQuantityFromApi(true);
                }
                else {
                    // Still have pages to load
                    addLogMessage("Productos sincronizados " + ProductRepository.getOffset() + "/" + ProductRepository.getCount());
                    GetProductsFromApi(false);
                }
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetAreasQuantityFromApi(boolean dialog) {
        addLogMessage("\nSincronizando areas");

        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = () -> {
                // A zero area count goes on with the tables.
                if(AreaRepository.getCount() > 0) {
                    GetAreasFromApi(false);
                }
                else {
                    addLogMessage("No se encontraron areas");
                    AreaRepository.setAreas(new ArrayList<>());
                    // Dismiss progress loading dialog message from previous execution
                    Repository.hideProgressDialog();
                    GetTablesQuantityFromApi(true);
                }
            };
            Runnable runnableApi = () -> AreaApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetAreasFromApi(boolean dialog) {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = this::GetAreasFromDatabase;
            Runnable runnableApi = () -> AreaApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    private void GetAreasFromDatabase() {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            ArrayList<Area> areas = Area.read(AreaRepository.getOffset(), AreaRepository.getLimit());
            // Offset 0 replaces the area list and later offsets append.
            if(AreaRepository.getOffset() == 0) {
                // First page
                AreaRepository.setAreas(areas);
            }
            else {
                // Next pages
                AreaRepository.addAreas(areas);
            }

            // Executed after background task finishes
            handler.post(() -> {
                AreaRepository.setOffset(AreaRepository.getOffset() + AreaRepository.getLimit());
                // Same strict test as categories. Once it passes, the table stage starts.
                if (AreaRepository.getOffset() > AreaRepository.getCount()) {
                    // Loaded all records in pages
                    addLogMessage("Areas sincronizadas " + AreaRepository.getCount() + "/" + AreaRepository.getCount());

                    GetTablesQuantityFromApi(true);
                }
                else {
                    // Still have pages to load
                    addLogMessage("Areas sincronizados " + AreaRepository.getOffset() + "/" + AreaRepository.getCount());
                    GetAreasFromApi(false);
                }
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetTablesQuantityFromApi(boolean dialog) {
        addLogMessage("\nSincronizando mesas");

        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = () -> {
                // A zero table count goes on with the modifiers.
                if(TableRepository.getCount() > 0) {
                    GetTablesFromApi(false);
                }
                else {
                    addLogMessage("No se encontraron mesas");
                    TableRepository.setTables(new ArrayList<>());
                    // Dismiss progress loading dialog message from previous execution
                    Repository.hideProgressDialog();
                    GetModifiersQuantityFromApi(true);
                }
            };
            Runnable runnableApi = () -> TableApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetTablesFromApi(boolean dialog) {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = this::GetTablesFromDatabase;
            Runnable runnableApi = () -> TableApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    private void GetTablesFromDatabase() {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            ArrayList<Table> tables = Table.read(TableRepository.getOffset(), TableRepository.getLimit());
            // Offset 0 replaces the table list and later offsets append.
            if(TableRepository.getOffset() == 0) {
                // First page
                TableRepository.setTables(tables);
            }
            else {
                // Next pages
                TableRepository.addTables(tables);
            }

            // Executed after background task finishes
            handler.post(() -> {
                TableRepository.setOffset(TableRepository.getOffset() + TableRepository.getLimit());
                // Same strict test as categories. Once it passes, the modifier stage starts.
                if (TableRepository.getOffset() > TableRepository.getCount()) {
                    // Loaded all records in pages
                    addLogMessage("Mesas sincronizadas " + TableRepository.getCount() + "/" + TableRepository.getCount());

                    GetModifiersQuantityFromApi(true);
                }
                else {
                    // Still have pages to load
                    addLogMessage("Mesas sincronizados " + TableRepository.getOffset() + "/" + TableRepository.getCount());
                    GetTablesFromApi(false);
                }
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void GetModifiersQuantityFromApi(boolean dialog) {
        addLogMessage("\nSincronizando modificadores");

        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = () -> {
                // A zero modifier count goes on with the modifier groups.
                if(ModifierRepository.getCount() > 0) {
                    GetModifiersFromApi(false);
                }
                else {
                    addLogMessage("No se encontraron modificadores");
                    ModifierRepository.setModifiers(new ArrayList<>());
                    // Dismiss progress loading dialog message from previous execution
                    Repository.hideProgressDialog();
                    GetModifierGroupsQuantityFromApi(true);
                }
            };
            Runnable runnableApi = () -> ModifierApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetModifiersFromApi(boolean dialog) {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = this::GetModifiersFromDatabase;
            Runnable runnableApi = () -> ModifierApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    private void GetModifiersFromDatabase() {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            ArrayList<Modifier> modifiers = Modifier.read(ModifierRepository.getOffset(), ModifierRepository.getLimit());
            // Offset 0 replaces the modifier list and later offsets append.
            if(ModifierRepository.getOffset() == 0) {
                // First page
                ModifierRepository.setModifiers(modifiers);
            }
            else {
                // Next pages
                ModifierRepository.addModifiers(modifiers);
            }

            // Executed after background task finishes
            handler.post(() -> {
                ModifierRepository.setOffset(ModifierRepository.getOffset() + ModifierRepository.getLimit());
                // Same strict test as categories. Once it passes, the modifier group stage starts.
                if (ModifierRepository.getOffset() > ModifierRepository.getCount()) {
                    // Loaded all records in pages
                    addLogMessage("Modificadores sincronizados " + ModifierRepository.getCount() + "/" + ModifierRepository.getCount());

                    GetModifierGroupsQuantityFromApi(true);
                }
                else {
                    // Still have pages to load
                    addLogMessage("Modificadores sincronizados " + ModifierRepository.getOffset() + "/" + ModifierRepository.getCount());
                    GetModifiersFromApi(false);
                }
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void GetModifierGroupsQuantityFromApi(boolean dialog) {
        addLogMessage("\nSincronizando grupos de modificadores");

        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = () -> {
                // A zero modifier group count goes on with the last stage.
                if(ModifierGroupRepository.getCount() > 0) {
                    GetModifierGroupsFromApi(false);
                }
                else {
                    addLogMessage("No se encontraron grupos de modificadores");
                    ModifierGroupRepository.setModifierGroups(new ArrayList<>());
                    // Dismiss progress loading dialog message from previous execution
                    Repository.hideProgressDialog();
                    GetModifierGroupProductsQuantityFromApi(true);
                }
            };
            Runnable runnableApi = () -> ModifierGroupApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetModifierGroupsFromApi(boolean dialog) {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = this::GetModifierGroupsFromDatabase;
            Runnable runnableApi = () -> ModifierGroupApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    private void GetModifierGroupsFromDatabase() {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            ArrayList<ModifierGroup> modifierGroups = ModifierGroup.read(ModifierGroupRepository.getOffset(), ModifierGroupRepository.getLimit());
            // Offset 0 replaces the modifier group list and later offsets append.
            if(ModifierGroupRepository.getOffset() == 0) {
                // First page
                ModifierGroupRepository.setModifierGroups(modifierGroups);
            }
            else {
                // Next pages
                ModifierGroupRepository.addModifierGroups(modifierGroups);
            }

            // Executed after background task finishes
            handler.post(() -> {
                ModifierGroupRepository.setOffset(ModifierGroupRepository.getOffset() + ModifierGroupRepository.getLimit());
                // Same strict test as categories. Once it passes, the last stage starts.
                if (ModifierGroupRepository.getOffset() > ModifierGroupRepository.getCount()) {
                    // Loaded all records in pages
                    addLogMessage("Grupos de modificadores sincronizados " + ModifierGroupRepository.getCount() + "/" + ModifierGroupRepository.getCount());

                    GetModifierGroupProductsQuantityFromApi(true);
                }
                else {
                    // Still have pages to load
                    addLogMessage("Grupos de modificadores sincronizados " + ModifierGroupRepository.getOffset() + "/" + ModifierGroupRepository.getCount());
                    GetModifierGroupsFromApi(false);
                }
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void GetModifierGroupProductsQuantityFromApi(boolean dialog) {
        addLogMessage("\nSincronizando productos modificadores");

        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = () -> {
                // In the last stage a zero count takes the finishing steps of its last page.
                if(ModifierGroupProductRepository.getCount() > 0) {
                    GetModifierGroupProductsFromApi(false);
                }
                else {
                    addLogMessage("No se encontraron productos modificadores");
                    ModifierGroupProductRepository.setModifierGroupProducts(new ArrayList<>());
                    // Dismiss progress loading dialog message from previous execution
                    FinishSync();
                }
            };
            Runnable runnableApi = () -> ModifierGroupProductApi.GetCount(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    ////////////////////////////////////////////////////////////////////////////////

    public void GetModifierGroupProductsFromApi(boolean dialog) {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Runnable runnable = this::GetModifierGroupProductsFromDatabase;
            Runnable runnableApi = () -> ModifierGroupProductApi.Get(dialog, runnable);
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            // Executed after background task finishes
            handler.post(() -> {
                // UI updates or post-execution code goes here (if necessary)
            });
        });
    }

    private void GetModifierGroupProductsFromDatabase() {
        // Run a task in a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Đảm bảo rằng các tác vụ thuộc về luồng chính
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            ArrayList<ModifierGroupProduct> modifierGroupProducts = ModifierGroupProduct.read(ModifierGroupProductRepository.getOffset(), ModifierGroupProductRepository.getLimit());
            // Offset 0 replaces the list and later offsets append.
            if(ModifierGroupProductRepository.getOffset() == 0) {
                // First page
                ModifierGroupProductRepository.setModifierGroupProducts(modifierGroupProducts);
            }
            else {
                // Next pages
                ModifierGroupProductRepository.addModifierGroupProducts(modifierGroupProducts);
            }

            // Executed after background task finishes
            handler.post(() -> {
                ModifierGroupProductRepository.setOffset(ModifierGroupProductRepository.getOffset() + ModifierGroupProductRepository.getLimit());
                // Same strict test as categories. Passing it leads to the finishing steps instead
                // of another stage.
                if (ModifierGroupProductRepository.getOffset() > ModifierGroupProductRepository.getCount()) {
                    // Loaded all records in pages
                    addLogMessage("Productos modificadores sincronizados " + ModifierGroupProductRepository.getCount() + "/" + ModifierGroupProductRepository.getCount());

                    FinishSync();
                }
                else {
                    // Still have pages to load
                    addLogMessage("Productos modificadores sincronizados " + ModifierGroupProductRepository.getOffset() + "/" + ModifierGroupProductRepository.getCount());
                    GetModifierGroupProductsFromApi(false);
                }
            });
        });
    }

    /**
     * The sync is finished after the last page of the last stage, or on a zero count in that
     * stage: the dialog is hidden, the last download date is stored and rotation is allowed again.
     * It is reached only after every earlier stage loaded all its pages.
     */
    private void FinishSync() {
        addLogMessage("\nSincronización finalizada");
        // Dismiss progress loading dialog message from previous execution
        Repository.hideProgressDialog();

        // Update last download sync date
        SettingRepository.updateLastDownloadDate();

        // Permitir rotar
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
}
