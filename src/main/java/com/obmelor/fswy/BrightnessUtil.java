package com.obmelor.fswy;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtil {

    // The system's screen brightness, 0 to 255; full brightness where the system has none set.
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    // Sets the brightness of this activity's window alone, value out of 255.
    public static void setBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness is a fraction from 0 to 1, so 255 gives 1.0 and 128 gives about 0.502.
        lp.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
