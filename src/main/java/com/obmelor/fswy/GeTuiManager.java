/*
 * Passes push setup and client-id lookup on to the GeTui PushManager singleton, through one shared
 * instance of this class.
 */
package com.obmelor.fswy;

import android.content.Context;

import com.igexin.sdk.PushManager;

// Push through the GeTui SDK.
public class GeTuiManager {

    /**
     * Created when the class loads, so GetInstance never returns null.
     */
    private static final GeTuiManager instance = new GeTuiManager();

    public static GeTuiManager GetInstance() {
        return instance;
    }

    public void initialize(Context context) {
        PushManager.getInstance().initialize(context);
    }

    public String getClientid(Context context) {
        return PushManager.getInstance().getClientid(context);
    }
}
