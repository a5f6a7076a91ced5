package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The scanner button opens the camera dialog, and a detection searches the products. The
 * camera is a device: the detection is handed to the processor the app set on its detector.
 */
public class BarcodeScanTest extends OrderJobs {

    /** The first object of this type reachable from o through its own and the Vision library's fields. */
    private static Object reach(Object o, Class<?> type, int depth) throws IllegalAccessException {
        if (type.isInstance(o)) return o;
        for (Class<?> c = o.getClass(); depth > 0 && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(o);
                if (v != null && (type.isInstance(v) || v.getClass().getName().startsWith("com.google.android.gms.vision"))) {
                    Object found = reach(v, type, depth - 1);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scannedCodeSearchesProducts() throws Exception {
        OrderMenuActivity menu = flatMenu();
        menu.findViewById(R.id.scannerBtn).performClick();
        View surface = app.waitForDialog(R.id.txtBarcodeValue, "Escanee un código").findViewById(R.id.surfaceView);
        toast("Escáner iniciado");

        Field scanner = OrderMenuActivity.class.getDeclaredField("barcodeScanner");
        scanner.setAccessible(true);
        Detector.Processor<Barcode> processor = (Detector.Processor<Barcode>) reach(scanner.get(menu), Detector.Processor.class, 4);
        // Two frames reach the detector before the dialog closes: the first one's code is the scan.
        for (String code : new String[]{"7460000000301", "7460000000103"}) {
            Barcode barcode = new Barcode();
            barcode.displayValue = code;
            SparseArray<Barcode> detected = new SparseArray<>();
            detected.put(0, barcode);
            processor.receiveDetections(new Detector.Detections<>(detected, new Frame.Metadata(), true));
        }

        row(menu, R.id.products_recyclerView, "FLAN");
        shows(menu, "AGUA", false);
        assertEquals("7460000000301", ((SearchView) menu.findViewById(R.id.searchView)).getQuery().toString());
        assertFalse(surface.isShown());
    }
}
