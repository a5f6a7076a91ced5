/*
 * Shows a dialog with a camera preview and reads one barcode with the Google Mobile Vision
 * detector. scan builds the dialog, then initialize wires up a detector, a camera source and the
 * preview surface callback before the dialog is shown. The camera starts when the surface is
 * created if camera permission is held; otherwise permission is requested. The camera stops when
 * the surface goes away. On the first non-empty detection the value is stored and displayed, the
 * callback given to scan runs, and the dialog closes. release frees the camera source, which
 * dismissing alone does not.
 */
package com.pelvitor.adgmimesero.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.pelvitor.adgmimesero.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class BarcodeScanner {
    Activity activity;
    SurfaceView surfaceView;
    TextView txtBarcodeValue;
    /**
     * Request code attached to the camera permission request, so the activity's permission result
     * can be matched to it.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private CameraSource cameraSource;
    /**
     * Holds the last scanned value and stays empty until a detection is delivered. It persists
     * across scans until a new one replaces it.
     */
    String intentData = "";
    Dialog dialog;
    Runnable runnable;

    public BarcodeScanner(Activity activity){
        this.activity = activity;
    }

    /**
     * Each call builds a new dialog, detector and camera source and overwrites the fields, so only
     * the latest scan's objects are tracked.
     */
    public void scan(Runnable runnable){
        this.runnable = runnable;
        // set dialog instance
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.barcode_scanner_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;

        // set the custom dialog components - texts and image
        ImageButton exitBtn = dialog.findViewById(R.id.exitBtn);

        // if decline button is clicked, close the custom dialog
        exitBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        txtBarcodeValue = dialog.findViewById(R.id.txtBarcodeValue);
        surfaceView = dialog.findViewById(R.id.surfaceView);

        // Must run after surfaceView and txtBarcodeValue are looked up, because it registers on
        // the surface and posts to the text view.
        initialize();

        dialog.show();
    }

    public void release(){
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    private void initialize(){
        Toast.makeText(activity, "Escáner iniciado", Toast.LENGTH_SHORT).show();
        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(activity)
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build();

        cameraSource = new CameraSource
                .Builder(activity, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        // Without permission the camera is not started on this pass; the request
                        // only asks the user.
                        ActivityCompat.requestPermissions(activity, new
                                String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }

                } catch (IOException e) {
                    // A failed start is only printed, so the dialog stays open with no preview.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stopping keeps the camera source alive for a later start; release is still
                // needed to free it.
                cameraSource.stop();
            }
        });


        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                // Runs when the detector frees its processor and only shows a notice.
                Toast.makeText(activity, "Para evitar fugas de memoria, el escáner se ha detenido", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Detections arrive off the main thread, so UI work is posted to the view. Empty
                // frames are ignored, and only the first of several barcodes is used. Frames that
                // arrive before the dialog closes are dropped, so one scan is delivered once.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() == 0) {}
                else {
                    txtBarcodeValue.post(() -> {
                        if (!dialog.isShowing()) return;
                        intentData = barcodes.valueAt(0).displayValue;
                        txtBarcodeValue.setText(intentData);
                        SetBarcode();
                    });
                }
            }
        });
    }

    /**
     * The callback runs before the dismiss, with intentData already set, so it can call
     * GetBarcode. Dismissing afterwards makes any later posted frames stop at the isShowing check.
     */
    private void SetBarcode(){
        if(runnable!=null){
            runnable.run();
        }
        dialog.dismiss();
    }

    public String GetBarcode(){
        return intentData;
    }
}
