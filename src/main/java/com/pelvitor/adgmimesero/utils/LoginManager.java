package com.pelvitor.adgmimesero.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvitor.adgmimesero.activities.LoginActivity;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.Repository;

public class LoginManager extends Repository {
    // Sharedpref file name
    private static final String PREFER_NAME = "LoginFile";

    // All Shared Preferences Keys
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";

    // Shared Preferences
    private static SharedPreferences sharedPreferences;

    // Editor for Shared preferences
    private final SharedPreferences.Editor editor;

    // Constructor
    @SuppressLint("CommitPrefEdits")
    public LoginManager() {
        int PRIVATE_MODE = 0;
        sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(PREFER_NAME, PRIVATE_MODE);

        editor = sharedPreferences.edit();
        editor.apply();
    }


    /**
     * Create login session
     */
    public void createUserLoginSession(Waiter user) {
        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);

        editor.putString("cia_codigo", user.cia_codigo);
        editor.putString("cam_cod", user.cam_cod);
        editor.putString("cam_nom", user.cam_nom);
        editor.putString("cam_est", user.cam_est);
        if (user.session_token != null)
            editor.putString("session_token", user.session_token);

        editor.commit();
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else it runs the given callback
     */
    public void checkLogin(Runnable onLogin) {
        // Check login status
        if (!this.isUserLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            openActivity(LoginActivity.class, true);
        } else if (onLogin != null)
            onLogin.run();
    }


    /**
     * Get stored session data
     */
    public Waiter getLoggedUser() {

        Waiter user = new Waiter();
        user.cia_codigo = sharedPreferences.getString("cia_codigo", "");
        user.cam_cod = sharedPreferences.getString("cam_cod", "");
        user.cam_nom = sharedPreferences.getString("cam_nom", "");
        user.cam_est = sharedPreferences.getString("cam_est", "");
        user.cam_clave = sharedPreferences.getString("cam_clave", "");
        user.session_token = sharedPreferences.getString("session_token", "");


        return user;
    }

    /**
     * Get stored session token
     */
    public static String getSessionToken() {
        if (sharedPreferences == null && getActivity() != null)
            sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);

        if (sharedPreferences != null)
            return sharedPreferences.getString("session_token", "");

        return "";
    }

    /**
     * Set the session token
     */
    public static void setSessionToken(String sessionToken) {
        if (sharedPreferences == null && getActivity() != null)
            sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);

        if (sharedPreferences != null)
            sharedPreferences.edit().putString("session_token", sessionToken).commit();
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(getActivity(), LoginActivity.class);

        // Staring Login Activity
        getActivity().startActivity(i);
        getActivity().finish();
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isUserLoggedIn() {
        return sharedPreferences.getBoolean(IS_USER_LOGIN, false);
    }
}
