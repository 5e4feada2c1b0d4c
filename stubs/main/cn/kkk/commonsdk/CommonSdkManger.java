// Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here. Every call is
// logged under the tag "CommonSdk". The login and relogin views sign in this device's local guest;
// the charge view answers unpaid; the exit view answers 0. The channel comes from system
// properties: kkk.channel (the platform channel id, default 1), kkk.kkkChannel (default "1") and
// kkk.exitView (whether the channel has an exit view); kkk.age is the guest's age (default 18).
package cn.kkk.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.api.KKKCallback;
import cn.kkk.commonsdk.api.PermissionCallBack;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class CommonSdkManger {

    private static final String TAG = "CommonSdk";
    private static final CommonSdkManger INSTANCE = new CommonSdkManger();

    private Activity activity;
    private CommonSdkCallBack callBack;
    private String userId;

    public static CommonSdkManger getInstance() {
        return INSTANCE;
    }

    private static void log(String call) {
        Log.i(TAG, call);
    }

    public void initCommonSdk(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
        log("initCommonSdk " + initInfo);
        this.activity = activity;
        this.callBack = callBack;
        userId = null;
        callBack.initOnFinish("init success", 0);
    }

    public void updateApk(Activity activity, boolean force, Object listener) {
        log("updateApk " + force);
    }

    public int getPlatformChanleId(Context context) {
        return Integer.getInteger("kkk.channel", 1);
    }

    public String getKKKChanleId(Context context) {
        return System.getProperty("kkk.kkkChannel", "1");
    }

    public boolean hasExitView(Activity activity) {
        return Boolean.getBoolean("kkk.exitView");
    }

    public void ShowExitView(Activity activity) {
        log("ShowExitView");
        callBack.exitViewOnFinish("exit", 0);
    }

    public void showLoginView(Activity activity, String ext) {
        log("showLoginView");
        signInGuest();
    }

    public void showReLogionView(Activity activity, String ext) {
        log("showReLogionView");
        signInGuest();
    }

    // The guest account is made once per install and kept in the SDK's preferences.
    private void signInGuest() {
        SharedPreferences prefs = activity.getSharedPreferences("commonsdk", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        userId = String.valueOf(guid.hashCode() & Integer.MAX_VALUE);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((userId + timestamp).getBytes(StandardCharsets.UTF_8));
            JSONObject result = new JSONObject()
                    .put("userId", userId)
                    .put("platformChanleId", getPlatformChanleId(activity))
                    .put("timestamp", timestamp)
                    .put("sign", String.format("%032x", new BigInteger(1, digest)))
                    .put("guid", guid)
                    .put("cp_ext", "");
            callBack.loginOnFinish(result.toString(), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        callBack.realNameOnFinish(getUserAge());
    }

    public String getCurrentUserId(Activity activity) {
        return userId;
    }

    public int getUserAge() {
        if (userId == null) {
            throw new IllegalStateException("not signed in");
        }
        return Integer.getInteger("kkk.age", 18);
    }

    // A guest has VIP grade 0 and no bound phone.
    private void answer(KKKCallback callback, String result) {
        if (userId == null) {
            callback.onFailure("not signed in", 1);
        } else {
            callback.onSuccess(result);
        }
    }

    public void getVipGrade(KKKCallback callback) {
        log("getVipGrade");
        answer(callback, "0");
    }

    public void checkBindPhone(KKKCallback callback) {
        log("checkBindPhone");
        answer(callback, "0");
    }

    public void showBindPhoneView(Activity activity, KKKCallback callback) {
        log("showBindPhoneView");
        answer(callback, "0");
    }

    public void showChargeView(Activity activity, CommonSdkChargeInfo info) {
        log("showChargeView " + info);
        callBack.chargeOnFinish("unpaid", 1);
    }

    public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) {
        log("sendExtendDataRoleCreate " + data);
    }

    public void sendExtendData(Activity activity, CommonSdkExtendData data) {
        log("sendExtendData " + data);
    }

    public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) {
        log("sendExtendDataRoleLevelUpdate " + data);
    }

    public void showPersonView(Activity activity) {
        log("showPersonView");
    }

    public void openGmPage(Activity activity, String url) {
        log("openGmPage " + url);
    }

    public void controlFlowView(Activity activity, boolean show) {
        log("controlFlowView " + show);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onWindowFocusChanged() {
        log("onWindowFocusChanged");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void DoRelease(Activity activity) {
        log("DoRelease");
    }

    // Splits the permissions by what Android has granted and asks for the rest; an empty side is null.
    public void checkPermission(Activity activity, String[] permissions, PermissionCallBack callBack) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permission);
        }
        if (!denied.isEmpty()) {
            activity.requestPermissions(denied.toArray(new String[0]), 1);
        }
        callBack.checkPermissionResult(granted.isEmpty() ? null : granted.toArray(new String[0]),
                denied.isEmpty() ? null : denied.toArray(new String[0]));
    }

    public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public void go2Setting(Activity activity) {
        log("go2Setting");
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
