/*
 * Toggles night mode twice from the drawer. Each time it checks that a new DashboardActivity
 * replaced the old one, that its configuration carries the matching night bits and that
 * AppCompatDelegate's default mode follows. toggle returns the new activity, so the second call
 * drives the screen that the first one created.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.navigation.NavigationView;
import com.pelvitor.adgmimesero.activities.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's night mode entry switches the theme and recreates the screen. */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        // The default night mode is static, process-wide state, so it is reset to follow the
        // system before later tests run.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        app.stop();
    }

    private DashboardActivity toggle(DashboardActivity dashboard, int uiMode) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_night_mode, 0);
        // The identity check against the old dashboard is what shows the activity was recreated
        // rather than kept.
        app.waitUntil("the recreated dashboard", () -> app.current() instanceof DashboardActivity && app.current() != dashboard);
        DashboardActivity recreated = (DashboardActivity) app.current();
        // Waits for the progress indicator to be gone, meaning the recreated screen has loaded its
        // tables, before any further toggle.
        app.waitUntil("its tables", () -> recreated.findViewById(R.id.tablesProgressIndicator).getVisibility() == View.GONE);
        // Masking uiMode with UI_MODE_NIGHT_MASK compares only the night bits and ignores the type
        // bits.
        assertEquals(uiMode, recreated.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        return recreated;
    }

    @Test
    public void nightModeSwitchesAndRecreatesTheScreen() {
        DashboardActivity dashboard = app.ready("1234");
        app.closeFinished();
        DashboardActivity night = toggle(dashboard, Configuration.UI_MODE_NIGHT_YES);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        toggle(night, Configuration.UI_MODE_NIGHT_NO);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
