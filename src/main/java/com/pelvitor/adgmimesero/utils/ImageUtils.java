/*
 * Loads bitmaps from external-storage folders, app assets, content URIs, byte arrays and URLs, and
 * shows them in an ImageView or a dialog. It extends Repository to reach getActivity(), which the
 * asset and URI loaders use for the asset manager and the content resolver. The storage lookups
 * list a folder and pick files named by the given base name plus a jpg, jpeg or png extension in
 * lower or upper case. Matching uses String.matches, so the base name and the dot are read as a
 * regular expression. BitmapFactory returns null for data it cannot decode, and these methods pass
 * that null on.
 */
package com.pelvitor.adgmimesero.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.pelvitor.adgmimesero.repositories.Repository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtils extends Repository {
    /**
     * Shows only the first matching file in directory-listing order; flag keeps later matches from
     * replacing it. Returns without doing anything when the folder is missing or cannot be listed.
     */
    public static void getImageFromSD(String folder, String nameImg, ImageView imageView) {
        File imgFile;
        String path;
        Bitmap myBitmap;
        boolean flag = false;

        path = new File(Environment.getExternalStorageDirectory(), folder)
                .toString();
        imgFile = new File(path);

        if (!imgFile.exists()) return;

        String[] files = imgFile.list();
        if (files == null) return;

        for (String file : files) {
            if (!flag &&
                    (file.matches(nameImg + ".jpg")
                            || file.matches(nameImg + ".png")
                            || file.matches(nameImg + ".PNG")
                            || file.matches(nameImg + ".JPG")
                            || file.matches(nameImg + ".jpeg")
                            || file.matches(nameImg + ".JPEG")
                    )
            ) {

                myBitmap = BitmapFactory.decodeFile(path + "/" + file);
                imageView.setImageBitmap(myBitmap);
                flag = true;
            }
        }
    }

    /**
     * Returns the first match in listing order. Returns null when the folder is missing, cannot be
     * listed or holds no match.
     */
    public static Bitmap getImageFromSD(String folder, String nameImg) {
        File imgFile;
        String path;
        path = new File(Environment.getExternalStorageDirectory(), folder).toString();
        imgFile = new File(path);

        if (!imgFile.exists()) return null;

        String[] files = imgFile.list();
        if (files == null) return null;
        for (String file : files) {
            if (file.matches(nameImg + ".jpg")
                    || file.matches(nameImg + ".png")
                    || file.matches(nameImg + ".PNG")
                    || file.matches(nameImg + ".JPG")
                    || file.matches(nameImg + ".jpeg")
                    || file.matches(nameImg + ".JPEG")
            ) {
                return BitmapFactory.decodeFile(path + "/" + file);
            }
        }
        return null;
    }

    /**
     * Takes a full folder path rather than one under external storage. It opens a dialog for each
     * matching file, so a name present as both .jpg and .png shows two dialogs.
     */
    public static void show(String path, String name) {
        File imgFile;
        Bitmap myBitmap;

        if (path == null || path.isEmpty()) return;
        if (name == null || name.isEmpty()) return;

        imgFile = new File(path);
        if (!imgFile.exists()) return;

        String[] files = imgFile.list();

        assert files != null;
        for (String file : files) {
            if (file.matches(name + ".jpg")
                    || file.matches(name + ".png")
                    || file.matches(name + ".jpeg")
                    || file.matches(name + ".JPG")
                    || file.matches(name + ".PNG")
                    || file.matches(name + ".JPEG")
            ) {
                myBitmap = BitmapFactory.decodeFile(path + "/" + file);
                ShowDialog.showImage(myBitmap);
            }
        }
    }

    /**
     * Scales both axes by the same factor to keep the aspect ratio. For example, a 400x300 bitmap
     * with newWidth 200 uses 0.5 and comes out 200x150.
     */
    public static Bitmap scaleImageToWidth(Bitmap bm, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = scaleWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing false for filter turns off bilinear smoothing when resampling.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Returns null if the asset cannot be opened.
     */
    public static Bitmap getImageFromAssetsFile(String strName) {
        Bitmap image = null;
        AssetManager am = getActivity().getResources().getAssets();
        InputStream is;
        try {
            is = am.open(strName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public static Bitmap getFromByteArray(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * Compresses to JPEG at quality 100. JPEG has no alpha channel, so transparent areas do not
     * survive a round trip through getFromByteArray.
     */
    public static byte[] getByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Opens the URI read-only through the content resolver, decodes from its file descriptor, then
     * closes it. An IOException gives null.
     */
    public static Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getActivity().getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads on a new thread because Android refuses network access on the main thread. The
     * method therefore returns before the image arrives.
     */
    public static void getImageFromUrl(ImageView imageView, String imageUrl) {
        new Thread(() -> {
            try {
                // Download Image from URL
                InputStream input = new URL(imageUrl).openStream();
                // Decode Bitmap and show it on the main thread
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
