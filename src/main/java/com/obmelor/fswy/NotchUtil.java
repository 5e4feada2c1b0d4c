package com.obmelor.fswy;

import android.content.Context;
import android.view.WindowManager;

public class NotchUtil {

    // Whether the display reports a cutout (a notch or punch hole).
    public static boolean hasNotchInScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getCutout() != null;
    }
}
