/*
 * Shows the installed version and checks for an app update, optionally starting in a mode where
 * the check is asked to download and back navigation is blocked. onCreate binds the views, reads
 * the launch extra and registers a progress broadcast receiver, then setData shows the version and
 * runs the first search. searchUpdate gives CheckUpdates two callbacks, appAlreadyUpdated and
 * updateFound, which reset the spinner and buttons and reveal the matching result panels. Download
 * progress arrives as broadcasts and is mirrored into a bar and two labels; the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.pelvitor.adgmimesero.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.CheckUpdates;
import com.pelvitor.adgmimesero.utils.Connectivity;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only from the launch extra; when true, the first search runs with download requested and
     * back navigation does nothing.
     */
    private boolean download;
    private TextView actual_version_name, new_update_tittle, new_update_message, progress_percent, progress_value;
    private MaterialButton btnSearchUpdate, btnDownloadUpdate;
    private ProgressBar progressBarSearch, progressBarDownload;
    private BroadcastReceiver DownloadProgressReceiver;
    /**
     * Enabled from creation and never disabled, so system back is always routed to OnBackPressed
     * instead of the default handling.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> OnBackPressed());

        actual_version_name = findViewById(R.id.actual_version_name);
        new_update_tittle = findViewById(R.id.new_update_tittle);
        new_update_message = findViewById(R.id.new_update_message);
        progress_percent = findViewById(R.id.progress_percent);
        progress_value = findViewById(R.id.progress_value);
        btnSearchUpdate = findViewById(R.id.btnSearchUpdate);
        btnDownloadUpdate = findViewById(R.id.btnDownloadUpdate);
        progressBarSearch = findViewById(R.id.progressBarSearch);
        progressBarDownload = findViewById(R.id.progressBarDownload);

        btnSearchUpdate.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // The extra is a string, so it is trimmed and parsed; only a value of exactly 1 sets
        // download, and a missing extra leaves it false.
        if (bundle != null) {
            // Si se ha especificado descargar la actualización, hacerlo
            if (bundle.containsKey("search_update") && Integer.parseInt(bundle.getString("search_update", "0").trim()) == 1) {
                download = true;
            }
        }

        // Registered here, before setData runs the first search, and undone in onDestroy.
        setDownloadProgressReceiver();
        hideSearchProgress();
        hideNewUpdateLayout();
        setData();
    }

    /**
     * With download set, back is swallowed and the user stays on this screen; otherwise the
     * dashboard is opened.
     */
    private void OnBackPressed() {
        if (!download) {
            Repository.openActivity(DashboardActivity.class, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSearchUpdate) {
            // Manual searches never request a download, whatever the launch extra said.
            searchUpdate(false);
        }
    }

    private void hideSearchProgress() {
        progressBarSearch.setVisibility(View.INVISIBLE);
    }

    private void showSearchProgress() {
        progressBarSearch.setVisibility(View.VISIBLE);
    }

    private void hideNewUpdateLayout() {
        findViewById(R.id.new_update_layout).setVisibility(View.INVISIBLE);
    }

    private void showNewUpdateLayout() {
        findViewById(R.id.new_update_layout).setVisibility(View.VISIBLE);
    }

    private void hideNewUpdateDownloadLayout() {
        findViewById(R.id.new_update_download_layout).setVisibility(View.INVISIBLE);
    }

    private void showNewUpdateDownloadLayout() {
        findViewById(R.id.new_update_download_layout).setVisibility(View.VISIBLE);
    }

    private void enableSearchButton() {
        btnSearchUpdate.setEnabled(true);
    }

    private void disableSearchButton() {
        btnSearchUpdate.setEnabled(false);
    }

    private void enableDownloadButton() {
        btnDownloadUpdate.setEnabled(true);
    }

    private void disableDownloadButton() {
        btnDownloadUpdate.setEnabled(false);
    }

    private void setDownloadProgressReceiver() {
        DownloadProgressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Progress comes from the int extra value; a broadcast without it reports 0.
                setDownloadProgress(intent.getIntExtra("value", 0));
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.DOWNLOAD_PROGRESS");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's own
        // DOWNLOAD_PROGRESS broadcasts arrive.
        registerReceiver(DownloadProgressReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void setData() {
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The build date is a fixed epoch-millisecond constant formatted as yyyy-MM-dd; the label
        // shows the version followed by that date in parentheses.
        String build_date = date_format.format(new Date(1793996135854L));
        String version_string = "1.8" + (build_date.matches("") ? "" : " (" + build_date + ")");
        actual_version_name.setText(version_string);

        searchUpdate(download);
    }

    private void searchUpdate(boolean download) {
        // The work runs inside the connectivity callback; the search button stays disabled and the
        // spinner visible until one of the two CheckUpdates callbacks restores them.
        Connectivity.isNetworkAvailable(true, () -> {
            disableSearchButton();
            hideNewUpdateLayout();
            showSearchProgress();

            // The first callback handles an app that is already current, the second a found
            // update; the message view, download button and download flag are passed on to
            // CheckUpdates.
            CheckUpdates.checkForUpdates(() -> {
                appAlreadyUpdated();
            }, () -> {
                updateFound();
            }, new_update_message, btnDownloadUpdate, download);
        });
    }

    private void appAlreadyUpdated() {
        new_update_tittle.setText(getString(R.string.app_already_updated));
        // Clears any message left from an earlier found update, and the download panel is hidden
        // below.
        new_update_message.setText("");
        hideSearchProgress();
        showNewUpdateLayout();
        hideNewUpdateDownloadLayout();
        enableSearchButton();
    }

    private void updateFound() {
        new_update_tittle.setText(getString(R.string.update_found_tittle));
        hideSearchProgress();
        showNewUpdateLayout();
        showNewUpdateDownloadLayout();
        enableSearchButton();
        enableDownloadButton();
        // Resets the bar and labels to 0 so progress from an earlier download does not linger.
        setDownloadProgress(0);
    }

    private void setDownloadProgress(int progress) {
        // Each view is null-checked on its own; a progress of 42 sets the bar to 42 and the labels
        // to 42% and 42/100.
        if (progressBarDownload != null) progressBarDownload.setProgress(progress);
        if (progress_percent != null) progress_percent.setText(progress + "%");
        if (progress_value != null) progress_value.setText(progress + "/100");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a receiver that was never created is not unregistered.
        if (DownloadProgressReceiver != null) unregisterReceiver(DownloadProgressReceiver);
    }
}
