package com.pelvitor.adgmimesero;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelvitor.adgmimesero.activities.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, run by the README's start command (not part of the test suite): starts the
 * stand-in server, opens the launcher as a user does, types the server address on the host
 * screen and, given -Dpin, the PIN on the login screen and runs the day's catalogue sync; then prints the screen it reached and
 * writes it to start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        String pin = System.getProperty("pin", "");
        app.signIn(System.getProperty("host", app.address()), pin);
        if (app.current() instanceof DashboardActivity) app.syncCatalogue();
        for (int i = 0; i < 40; i++) app.step();

        Activity screen = app.current();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (start-screen.png)");
        app.stop();
    }
}
