// Stand-in for the GeTui push SDK, whose service is a server and is not rebuilt here: initialize
// registers the app and gives it a client id, which getClientid returns (null before).
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        // Set at once, unlike GeTui, whose client id arrives later.
        clientId = UUID.randomUUID().toString().replace("-", "");
        Log.i("PushManager", "registered " + context.getPackageName() + " as " + clientId);
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
