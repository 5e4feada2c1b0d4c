package com.obmelor.fswy;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class NotchUtil {

    // Whether the display reports a cutout (a notch or punch hole); displays tell it from Android 10 on.
    public static boolean hasNotchInScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The version check comes first, so getCutout, added in Android 10, is never called on an
        // older system.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && wm.getDefaultDisplay().getCutout() != null;
    }
}
