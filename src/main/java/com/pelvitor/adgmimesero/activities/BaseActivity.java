package com.pelvitor.adgmimesero.activities;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.api.WaiterApi;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.CustomProgressBarSpinner;
import com.pelvitor.adgmimesero.utils.LoginManager;
import com.pelvitor.adgmimesero.utils.ShowDialog;

/**
 * Base for screens that share the Repository activity and spinner, night mode, logout and the
 * keyboard helpers; onClick is a no-op for subclasses to override.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    //region variables
    public boolean showingKeyboard;
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide navigation bar
        SetFullScreen();

        //contexto y permisos
        Repository.setActivity(this);
        // The activity is registered first because these Repository calls take no context of their
        // own.
        Repository.setPermissions();
        // Passes null where SplashActivity passes a callback, so no screen change is chained to
        // this host check.
        Repository.checkHost(null);

        //progress bar
        Repository.customProgressBarSpinner = new CustomProgressBarSpinner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on resume so Repository points at the foreground screen after returning
        // from another one.
        Repository.setActivity(this);
    }
    //endregion

    //region onDestroy
    @Override
    protected void onDestroy() {
        // customProgressBarSpinner is static and replaced in every BaseActivity onCreate, so this
        // dismisses whichever spinner was created last.
        Repository.customProgressBarSpinner.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Dismissed on stop as well as on destroy, so a spinner does not stay up while the screen
        // is hidden.
        Repository.customProgressBarSpinner.dismiss();
        super.onStop();
    }
    //endregion

    //region switchNightMode
    public void switchNightMode() {
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        // Any mode other than MODE_NIGHT_YES, including follow-system, switches to night; recreate
        // applies it at once.
        int newMode = currentNightMode == AppCompatDelegate.MODE_NIGHT_YES
                ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(newMode);
        recreate();
    }
    //endregion

    public void onClick(View v) {}

    //region logout
    public void logout() {
        // Progress stays up while WaiterApi.Logout runs; it is hidden and the local logout done
        // only in its callback.
        ShowDialog.YesNo(getString(R.string.logout), getString(R.string.logout_question), () -> {
            Repository.showProgressDialog(getString(R.string.logout), getString(R.string.please_wait));
            WaiterApi.Logout(() -> {
                Repository.hideProgressDialog();
                new LoginManager().logoutUser();

            });
        });
    }
    //endregion

    //region SetFullScreen
    private void SetFullScreen2() {
        // Configura el modo de vista para maneñar la interfaz de usuario sin ajustar los márgenes del sistema
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        //Oculta la barra de estado y la barra de navegación.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        // Configura el modo de aparición temporal de las barras
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // Oculta la barra de estado y la barra de navegación
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
    }

    /**
     * Bars are hidden again on every insets dispatch, so they stay hidden after rotation; a swipe
     * shows them only briefly.
     */
    private void SetFullScreen() {
        //Oculta la barra de estado y la barra de navegación.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Configura el modo de aparición para ocultar todas las barras
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // Oculta la barra de estado y la barra de navegación inmediatamente al girar
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }
    //endregion

    //region keyboard
    public void toggleKeyboard() {
        // showingKeyboard only tracks calls made here, not a keyboard opened or closed by the
        // user.
        if (showingKeyboard) {
            hideKeyboard();
        } else {
            showKeyboard();
        }
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token, so nothing changes and the flag keeps
        // its old value.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        showingKeyboard = false;
    }

    public void showKeyboard() {
        View view = this.getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        showingKeyboard = true;
    }
    //endregion
}
