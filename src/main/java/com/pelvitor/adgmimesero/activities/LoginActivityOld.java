/*
 * Runs the login form, which reads a waiter code and password and requires both to be non-empty
 * after trimming. A valid pair goes to WaiterApi.Login through Repository.doNetworkWork with
 * loginUser as the callback. loginUser then passes the waiter from Waiter.read() to UserRepository
 * and opens the dashboard.
 */
package com.pelvitor.adgmimesero.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.api.WaiterApi;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.repositories.UserRepository;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivityOld extends AppCompatActivity {
    private TextInputEditText code_text, password_text;
    private TextInputLayout code_layout, password_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_old);

        // Repository receives this activity before the permission request and before any later
        // openActivity call made from this screen.
        Repository.setActivity(this);
        Repository.setPermissions();
        MaterialButton loginBtn = findViewById(R.id.loginBtn);
        code_layout = findViewById(R.id.code_layout);
        password_layout = findViewById(R.id.password_layout);
        code_text = findViewById(R.id.code_text);
        password_text = findViewById(R.id.password_text);
        loginBtn.setOnClickListener(view -> login());
    }

    /**
     * Both fields are checked every time without stopping early, so each layout either shows or
     * clears its own error. For example, code "12" with an empty password clears the code error,
     * sets the password error and returns false.
     */
    private boolean validate(Waiter waiter) {
        boolean valid = true;

        if (waiter.cam_cod.isEmpty()) {
            code_layout.setError("Código requerido");
            valid = false;
        } else {
            code_layout.setError(null);
        }

        if (waiter.cam_clave.isEmpty()) {
            password_layout.setError("Contraseña requerida");
            valid = false;
        } else {
            password_layout.setError(null);
        }

        return valid;
    }

    private void login() {
        Waiter waiter = new Waiter();
        // A null Editable counts as empty, and trimming makes input of only spaces fail validation
        // as well.
        waiter.cam_cod = code_text.getText() != null ? code_text.getText().toString().trim() : "";
        waiter.cam_clave = password_text.getText() != null ? password_text.getText().toString().trim() : "";

        if (validate(waiter)) {
            // The first runnable runs the login request with loginUser as its callback; the second
            // sets RESULT_OK on this activity.
            Repository.doNetworkWork(() -> WaiterApi.Login(waiter, this::loginUser), () -> setResult(Activity.RESULT_OK));
        }
    }

    private void loginUser() {
        // Reads the waiter through Waiter.read(); the dashboard is opened only from the callback
        // that UserRepository.loginUser runs.
        UserRepository.loginUser(Waiter.read(), () -> {
            Repository.openActivity(DashboardActivity.class, true);
        });
    }

}
