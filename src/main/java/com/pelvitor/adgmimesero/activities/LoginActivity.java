/*
 * Reads the waiter's PIN and logs in. The code is taken either when the login button is tapped or
 * when the pin field reports it is complete. Both paths store it in enteredCode and call validate.
 * An empty code shows an error; otherwise login sends a Waiter carrying the code through
 * Repository.doNetworkWork. The Login callback runs loginUser, which hands Waiter.read() to
 * UserRepository.loginUser and opens the dashboard when that finishes.
 */
package com.pelvitor.adgmimesero.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.api.WaiterApi;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.repositories.UserRepository;
import com.google.android.material.button.MaterialButton;
import com.poovam.pinedittextfield.LinePinField;

public class LoginActivity extends AppCompatActivity {
    //region variables
    private TextView errorText;
    /**
     * Each listener sets this just before calling validate, so validate always reads the code from
     * the action that triggered it.
     */
    private String enteredCode;
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //fullscreen
        SetFullScreen();

        //contexto y permisos
        Repository.setActivity(this);
        Repository.setPermissions();

        //linePinField
        MaterialButton loginBtn = findViewById(R.id.loginBtn);
        errorText = findViewById(R.id.errorText);
        // Clears the error area on entry, so it only shows text after a failed validation.
        errorText.setText("");
        LinePinField linePinField = findViewById(R.id.lineField);
        loginBtn.setOnClickListener((view) -> {
            enteredCode = String.valueOf(linePinField.getText());
            validate();
        });

        // Lets a full PIN start the login without a tap, using the same validate path as the
        // button.
        linePinField.setOnTextCompleteListener(enteredText -> {
            enteredCode = enteredText;
            validate();
            return true;
        });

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
            // Hides the bars again on each inset pass, for example after rotation.
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }
    //endregion

    //region validate
    private void validate() {
        // An empty code only shows the error text and makes no request.
        if (enteredCode.isEmpty()) {
            errorText.setText(getString(R.string.invalid_password));
        } else {
            login();
        }
    }

    private void login() {
        Waiter waiter = new Waiter();
        waiter.cam_clave = enteredCode;
        // Two callbacks are passed to doNetworkWork: the first sends the Login request, whose
        // callback runs loginUser, and the second sets the activity result to OK.
        Repository.doNetworkWork(
                () -> WaiterApi.Login(waiter, this::loginUser),
                () -> setResult(Activity.RESULT_OK));
    }
    //endregion

    //region loginUser
    private void loginUser(){
        // The dashboard is opened only through UserRepository's completion callback, after it has
        // received the waiter from Waiter.read().
        UserRepository.loginUser(
                Waiter.read(),
                () -> Repository.openActivity(DashboardActivity.class, true)
        );
    }
    //endregion
}
