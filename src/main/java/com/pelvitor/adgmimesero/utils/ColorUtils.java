package com.pelvitor.adgmimesero.utils;

import android.content.res.TypedArray;
import android.graphics.Color;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.repositories.Repository;

/**
 * Theme colours are read from the current activity's theme, so they follow night mode.
 */
public class ColorUtils extends Repository {

    public static int getColorControlNormal() {
        return getThemeColor(R.attr.colorControlNormal);
    }

    public static int getColorControlHighlight() {
        return getThemeColor(R.attr.colorControlHighlight);
    }

    /**
     * A colour state list (colorControlNormal usually is one) gives its default colour.
     */
    private static int getThemeColor(int attr) {
        TypedArray typedArray = getActivity().obtainStyledAttributes(new int[]{attr});
        int color = typedArray.getColor(0, Color.TRANSPARENT);
        typedArray.recycle();
        return color;
    }

    /**
     * Reads the three decimal components 0-255 of "rgb(r, g, b)", e.g. "rgb(255, 87, 34)". Anything
     * but digits and commas is ignored, so "255,87,34" reads the same.
     */
    public static int rgbStringToColor(String rgb) {
        String[] parts = rgb.replaceAll("[^0-9,]", "").split(",");
        return Color.rgb(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
