// Stand-in for FancyToast (com.shashank.sony.fancytoastlib), written from the app's callers:
// makeText(context, message, duration, type, showIcon).show() shows the message as a plain
// android.widget.Toast; the type and icon only styled the original and are not drawn here.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public final class FancyToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    private FancyToast() {
    }

    public static Toast makeText(Context context, CharSequence message, int duration, int type, boolean showIcon) {
        return Toast.makeText(context, message, duration);
    }
}
