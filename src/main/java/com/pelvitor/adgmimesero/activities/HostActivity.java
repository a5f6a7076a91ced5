/*
 * Asks for the server address, checks that a network is available, probes the address, saves it as
 * an http URL and opens login. A button tap runs save, which calls
 * Connectivity.isNetworkAvailable, then checkHost, which calls HostApi.Test, then saveHost and
 * goToLoginActivity. Each way this chain can stop early calls hideProgress, so the button is
 * enabled again. While a check is running, showProgress keeps the button disabled, so a second tap
 * cannot start another check.
 */
package com.pelvitor.adgmimesero.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.api.HostApi;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.Connectivity;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class HostActivity extends AppCompatActivity {
    //region variables
    private TextInputLayout local_host_layout;
    private TextInputEditText local_host_text;
    private MaterialButton btnValidate;
    /**
     * Shown and hidden together with the button's enabled state, so the spinner is visible exactly
     * while a check is in progress.
     */
    private CircularProgressIndicator progressBar;
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);

        //fullscreen
        SetFullScreen();

        //contexto y permisos
        Repository.setActivity(this);
        Repository.setPermissions();

        //progress bar
        progressBar = findViewById(R.id.progressBar);

        //views
        local_host_layout= findViewById(R.id.local_host_layout);
        local_host_text = findViewById(R.id.local_host_text);

        btnValidate = findViewById(R.id.btnValidate);
        btnValidate.setOnClickListener(view -> save());

    }
    //endregion

    //region SetFullScreen
    private void SetFullScreen() {
        //Oculta la barra de estado y la barra de navegación.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Configura el modo de aparición para ocultar todas las barras
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // Oculta la barra de estado y la barra de navegación inmediatamente al girar
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            // Runs on every inset pass, for example after rotation, so system bars that appeared
            // are hidden again.
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }
    //endregion

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        btnValidate.setEnabled(true);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        btnValidate.setEnabled(false);
    }

    /**
     * Disables the button first, so every branch below must end in hideProgress or in leaving the
     * activity.
     */
    private void save() {
        showProgress();

        // Starts as an empty string, so a null text value leads to the empty-input branch instead
        // of a null host.
        String host = "";
        if (local_host_text.getText() != null) {
            host = local_host_text.getText().toString().trim();
        }

        // Setting an empty string clears an earlier error. For example, input of "  " trims to "",
        // shows the invalid message and makes no network call.
        local_host_layout.setError(host.trim().isEmpty() ? getString(R.string.invalid_ip_message) : "");

        //validar conexion
        if (!host.trim().isEmpty() ) {
            // The lambda below needs an effectively final copy, because host is reassigned above.
            String finalHost = host;
            Connectivity.isNetworkAvailable(
                    true,
                    () -> checkHost(finalHost.trim()),
                    this::hideProgress);
        } else {
            // Empty input never reaches the network check, so the button is re-enabled here.
            hideProgress();
        }
    }

    private void checkHost(String host_ip) {
        HostApi.Test(
                host_ip,
                () -> saveHost(host_ip),
                () -> {
                    // On a failed probe the user gets a dialog and can edit the address and try
                    // again.
                    ShowDialog.Error(getString(R.string.invalid_host_tittle), getString(R.string.invalid_host_message));
                    hideProgress();
                });
    }

    private void saveHost(String host_ip) {
        Host host = new Host();
        host.local_host = "http://" + host_ip;
        Host.write(host);
        goToLoginActivity();
    }

    private void goToLoginActivity() {
        // Reports success to any caller that started this screen for a result. finish below
        // removes this screen from the back stack, so Back from login does not return here.
        setResult(Activity.RESULT_OK);
        // Goto login
        startActivity(new Intent(this, LoginActivity.class));
        // Close current activity
        finish();
    }
}
