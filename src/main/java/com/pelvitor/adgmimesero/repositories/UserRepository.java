/*
 * Wraps LoginManager for login, current-user lookup and session checks; each method creates a new
 * LoginManager instead of holding one.
 */
package com.pelvitor.adgmimesero.repositories;

import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.utils.LoginManager;

public class UserRepository extends Repository {

    /**
     * A null waiter is ignored. runnable runs synchronously on the caller's thread, and only if
     * the user counts as logged in after the session is created.
     */
    public static void loginUser(Waiter waiter, Runnable runnable) {

        if (waiter == null) {
            return;
        }

        LoginManager loginManager = new LoginManager();
        loginManager.createUserLoginSession(waiter);

        if (!loginManager.isUserLoggedIn()) {
            return;
        }

        if (runnable != null) {
            runnable.run();
        }
    }

    public static Waiter getUser() {

        LoginManager loginManager = new LoginManager();
        return loginManager.getLoggedUser();
    }

    /**
     * How runnable is run is left entirely to LoginManager.checkLogin.
     */
    public static void checkSession(Runnable runnable) {
        LoginManager loginManager = new LoginManager();
        loginManager.checkLogin(runnable);
    }

}
