package com.pelvitor.adgmimesero.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtils {
    /**
     * Up to two decimals, trailing zeros dropped: 2.0 gives "2", 1.5 gives "1.5", 1500.25 gives
     * "1,500.25".
     */
    public static String DecimalWithoutZeros(double value) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Always two decimals with thousands separators: 2.0 gives "2.00", 1234.5 gives "1,234.50".
     */
    public static String DecimalFormat(double value) {
        return String.format(Locale.US, "%,.2f", value);
    }
}
