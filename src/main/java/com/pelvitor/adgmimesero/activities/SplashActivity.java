package com.pelvitor.adgmimesero.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.repositories.Repository;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the splash for about 800 ms, then checks the host and opens the dashboard.
 */
public class SplashActivity extends AppCompatActivity {
    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide navigation bar
        SetFullScreen();
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        //permisos
        Repository.setActivity(this);
        // The activity is registered before the permission request, as on the other screens.
        Repository.setPermissions();

        setDelay();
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
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }
    //endregion

    //region setDelay
    private void setDelay(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, not the main thread, so setContent
                // starts off the UI thread.
                setContent();
            }
        };

        /* aprox 0.8 seconds  */
        long SPLASH_SCREEN_DELAY = 800;
        Timer timer = new Timer();
        timer.schedule(timerTask, SPLASH_SCREEN_DELAY);
    }
    //endregion

    //region setContent
    private void setContent(){
        //thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            //background work

            Repository.checkHost(() -> Repository.openActivity(DashboardActivity.class, true));

            handler.post(() -> {
                //ui work
            });
        });
    }
    //endregion
}
