/*
 * Prints a pre-bill to a paired Bluetooth ESC/POS printer. PrintPrebill stores the data and the
 * success and failure callbacks in static fields, checks the adapter and permission, and lets the
 * user pick a bonded device by name. printReceipt then connects, prints the logo fetched from the
 * host, reconnects and prints the bill text, cutting the paper at the end. runnablePost runs after
 * the text is written, and runnableNegative runs on any stop along the way, on whichever thread
 * reached it. A new call overwrites the static state of one still running.
 */
package com.pelvitor.adgmimesero.repositories;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.ActivityCompat;

import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.PrebillData;
import com.pelvitor.adgmimesero.utils.CoffeeImageAndroidImpl;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.Style;
import com.github.anastaciocintra.escpos.image.BitonalThreshold;
import com.github.anastaciocintra.escpos.image.EscPosImage;
import com.github.anastaciocintra.escpos.image.RasterBitImageWrapper;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Set;
import java.util.UUID;

public class PrintRepository extends Repository {
    /**
     * Request code for the system dialog that asks to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static BluetoothAdapter bluetoothAdapter;
    private static BluetoothDevice selectedDevice;
    /**
     * Opened by connectToPrinter; printLogo and printData write to its output stream.
     */
    private static BluetoothSocket bluetoothSocket;
    private static PrebillData prebillData;
    private static Runnable runnablePost;
    private static Runnable runnableNegative;

    public static void PrintPrebill(PrebillData prebillData,Runnable runnablePost,Runnable runnableNegative){

        PrintRepository.prebillData = prebillData;
        PrintRepository.runnablePost = runnablePost;
        PrintRepository.runnableNegative = runnableNegative;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {

            FancyToast.makeText(getActivity(),"Bluetooth no está disponible",FancyToast.LENGTH_SHORT, FancyToast.WARNING,false).show();
            if(runnableNegative!=null){
                runnableNegative.run();
            }
        } else if (!bluetoothAdapter.isEnabled()) {

            // When Bluetooth is off, the user is asked to enable it. This path stops after
            // launching the request and does not go on to selectPrinter.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            // Without BLUETOOTH_CONNECT, the job ends through runnableNegative before the request
            // is shown.
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                if (runnableNegative != null) {
                    runnableNegative.run();
                }
                return;
            }
            getActivity().startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else
        {
            selectPrinter();
        }
    }

    private static void selectPrinter() {

        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

            if (runnableNegative != null) {
                runnableNegative.run();
            }
            return;
        }

        // Names are listed in the set's iteration order. The click handler maps a choice back by
        // walking the same set and taking the first device whose name matches, so of two devices
        // with the same name, the first is used.
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        String[] deviceNames = new String[pairedDevices.size()];
        int i = 0;
        for (BluetoothDevice device : pairedDevices) {
            deviceNames[i++] = device.getName();
        }

        // With no bonded devices, the job ends with a warning and runnableNegative.
        if (deviceNames.length == 0) {

            FancyToast.makeText(getActivity(),"No hay dispositivos Bluetooth emparejados",FancyToast.LENGTH_SHORT, FancyToast.WARNING,false).show();
            if(runnableNegative!=null){
                runnableNegative.run();
            }

            return;
        }

        new AlertDialog.Builder(getActivity())
            .setTitle("Selecciona la impresora")
            .setItems(deviceNames, (dialog, which) -> {
                for (BluetoothDevice device : pairedDevices) {
                    if (device.getName().equals(deviceNames[which])) {
                        selectedDevice = device;
                        printReceipt();
                        break;
                    }
                }
            })
            .show();
    }

    private static void connectToPrinter(Runnable runnable) {

        // Connecting blocks, so it runs on its own thread; runnable is posted to the UI thread
        // only after the socket connects.
        Thread bluetooth = new Thread(() -> {
            try{

                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                {
                    if (runnableNegative != null) {
                        runnableNegative.run();
                    }
                    return;
                }

                // The standard Serial Port Profile UUID, used for RFCOMM printers.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                bluetoothSocket = selectedDevice.createRfcommSocketToServiceRecord(uuid);
                bluetoothSocket.connect();

                getActivity().runOnUiThread(() -> {
                    if (runnable != null) {
                        runnable.run();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();

                // The toast is posted to the UI thread, but runnableNegative runs on this
                // background thread.
                getActivity().runOnUiThread(() -> {

                    FancyToast.makeText(getActivity(),"No se pudo conectar a la impresora",FancyToast.LENGTH_SHORT, FancyToast.WARNING,false).show();
                });
                if(runnableNegative!=null){
                    runnableNegative.run();
                }
            }
        });

        bluetooth.start();
    }

    /**
     * Each job uses two connections: the first carries the logo, and the second, opened after
     * printLogo finishes, carries the text. Both write through bluetoothSocket, which the second
     * connect replaces.
     */
    private static void printReceipt() {

        // printing the logo closes the stream, so reconnect before printing the data
        Runnable printData = () -> connectToPrinter(PrintRepository::printData);

        connectToPrinter(() -> {

            // The logo is read from the saved host's local_host address with /logo.png appended.
            String logoUrl = Host.read().local_host + "/logo.png";
            printLogo(logoUrl,printData);
        });
    }

    private static void printData(){

        try {

            // Runs on the UI thread, since connectToPrinter posts it there, so every write here
            // happens on that thread.
            EscPos escpos = new EscPos(bluetoothSocket.getOutputStream());

            Style title = new Style()
                    .setFontSize(Style.FontSize._2, Style.FontSize._2)
                    .setBold(true)
                    .setJustification(EscPosConst.Justification.Center)
                    .setFontName(Style.FontName.Font_A_Default);

            Style subtitle = new Style()
                    .setBold(false)
                    .setFontName(Style.FontName.Font_C);

            Style headerStyle = new Style()
                    .setBold(true);

            Style normalStyle = new Style()
                    .setBold(false);

            Style footerStyle = new Style()
                    .setBold(false)
                    .setFontName(Style.FontName.Font_C);

            Style itemStyle = new Style()
                    .setBold(false)
                    .setFontName(Style.FontName.Font_C);

            // Column widths keep the rows aligned. Date and time fill 31 + 1 + 10 = 42 characters,
            // item rows 23 + 1 + 7 + 1 + 10 = 42, and the totals 10 + 1 + 21 = 32, matching the 32
            // dashes of the rule lines.
            escpos.write(subtitle, String.format("%-31s %10s\n", prebillData.fecha, prebillData.hora));
            escpos.write(headerStyle, prebillData.empresa + "\n");
            escpos.write(subtitle, prebillData.sucursal + "\n");
            escpos.write(subtitle, prebillData.direccion + "\n");
            escpos.write(subtitle, prebillData.telefono + "\n\n");

            escpos.write(title, "Pre-Cuenta\n\n");

            escpos.write(itemStyle, String.format("%-23s %7s %10s\n", "Descripción", "Cant.", "Importe"));
            escpos.write(normalStyle, "--------------------------------\n");

            for (PrebillData.Invitado invitado : prebillData.invitados) {

                escpos.write(headerStyle, invitado.nombre + "\n");

                for (PrebillData.Item item : invitado.items) {

                    String descripcion = item.descripcion;
                    String cantidad = StringUtils.DecimalFormat(item.cantidad);
                    String precio = StringUtils.DecimalFormat(item.precio);

                    // Descriptions longer than 23 characters are cut to fit their column. A
                    // 30-character name keeps its first 23, so quantity and amount stay in their
                    // columns.
                    if (descripcion.length() > 23) {
                        descripcion = descripcion.substring(0, 23);
                    }

                    escpos.write(itemStyle, String.format("%-23s %7s %10s\n", descripcion, cantidad, precio));
                }

                escpos.write(normalStyle, "\n");
            }

            String subtotalFormateado = StringUtils.DecimalFormat(prebillData.subtotal);
            String itbisFormateado = StringUtils.DecimalFormat(prebillData.itbis);
            String leyFormateado = StringUtils.DecimalFormat(prebillData.ley);
            String totalFormateado = StringUtils.DecimalFormat(prebillData.total);

            escpos.write(normalStyle, "--------------------------------\n");
            escpos.write(normalStyle, String.format("%-10s %21s\n", "SUBTOTAL:", subtotalFormateado));
            escpos.write(normalStyle, String.format("%-10s %21s\n", "ITBIS:", itbisFormateado));
            escpos.write(normalStyle, String.format("%-10s %21s\n", "% DE LEY:", leyFormateado));
            // Only the total gets a $ sign, and it is bold through headerStyle.
            escpos.write(headerStyle, String.format("%-10s %21s\n", "TOTAL:", "$"+totalFormateado));
            escpos.write(normalStyle, "--------------------------------\n");

            escpos.write(footerStyle, "ORDEN NO.: " + prebillData.orden + "\n");
            escpos.write(footerStyle, "MESA:      " + prebillData.mesa + "\n");
            escpos.write(footerStyle, "CAMARERO:  " + prebillData.camarero + "\n");

            // Feeds five lines, makes a full cut, then flushes and closes the stream; runnablePost
            // runs only after all of these succeed.
            escpos.feed(5).cut(EscPos.CutMode.FULL);
            escpos.flush();
            escpos.close();

            if(runnablePost!=null){
                runnablePost.run();
            }

        } catch (Exception e) {
            // A failed write ends the job through runnableNegative; this runs on the UI thread, so
            // the exception is only printed.
            if (runnableNegative != null) {
                runnableNegative.run();
            }
            e.printStackTrace();
        }
    }

    /**
     * Downloads the image at url on its own thread, prints it centred, then runs runnable on that
     * same thread. A URL that decodes to no bitmap prints nothing but still goes on to runnable; a
     * download or write error ends the job through runnableNegative instead.
     */
    public static void printLogo(String url, Runnable runnable) {

        Thread logo = new Thread(() -> {

            try {

                InputStream in = new URL(url).openStream();
                Bitmap logoBitmap = BitmapFactory.decodeStream(in);
                if (logoBitmap != null) {

                    EscPos escpos = new EscPos(bluetoothSocket.getOutputStream());

                    // Scales to 384 dots wide and keeps the aspect ratio: 768 x 400 gives scale
                    // 0.5 and 384 x 200, with the height truncated to an int. Narrower images are
                    // scaled up the same way.
                    int maxWidth = 384;
                    int originalWidth = logoBitmap.getWidth();
                    int originalHeight = logoBitmap.getHeight();
                    double scale = (double) maxWidth / originalWidth;
                    int newHeight = (int) (originalHeight * scale);

                    logoBitmap = Bitmap.createScaledBitmap(logoBitmap, maxWidth, newHeight, false);

                    // BitonalThreshold turns the image into black and white dots for raster
                    // printing.
                    EscPosImage image = new EscPosImage(new CoffeeImageAndroidImpl(logoBitmap), new BitonalThreshold());
                    RasterBitImageWrapper imageWrapper = new RasterBitImageWrapper();
                    imageWrapper.setJustification(EscPosConst.Justification.Center);
                    escpos.write(imageWrapper, image);
                    escpos.flush();
                    escpos.close();
                }

                // Waits one second after the logo before handing over to runnable, which in
                // printReceipt reconnects and prints the text.
                Thread.sleep(1000);

                 if (runnable != null) {
                    runnable.run();
                }

            } catch (Exception e) {
                if (runnableNegative != null) {
                    runnableNegative.run();
                }
                e.printStackTrace();
            }
        });

        logo.start();
    }
}
