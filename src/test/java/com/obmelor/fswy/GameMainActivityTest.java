/*
 * Drives GameMainActivity under Robolectric the way Unity and Android call it, and checks the
 * results against log output. Unity messages are read from tag "Unity" as
 * SdkGameObject.Method(arg), and SDK calls are read from tag "CommonSdk". Most tests build the
 * activity with start(), which clears the log after setup so only the test's own effects remain.
 * System properties kkk.channel, kkk.kkkChannel and kkk.exitView change the activity's behaviour
 * and are cleared after each test.
 */
package com.obmelor.fswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;

import com.obmelor.fswy.input.WellcomeDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Each job of GameMainActivity, called as Unity or Android calls it, read from what Unity and the SDK stand-in log. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    /**
     * A role JSON with every field the role-data calls read. roleDataReachesTheSdkByItsCall
     * expects the logged map to carry these values under its own keys, with serverId as servceId
     * and timeReg as roleCTime.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"serverId\":\"s1\","
            + "\"serverName\":\"S1\",\"vipLevel\":\"2\",\"userMoney\":\"100\",\"timeReg\":\"1700\"}";
    /**
     * Fields that loginResultRules adds to each login result. In the first call there, which has
     * no platformChanleId, Unity gets nothing; platformChanleId 8 comes back as chanlid "8".
     */
    private static final String LOGIN_FIELDS = "\"platformChanleId\":8,\"timestamp\":\"1\",\"sign\":\"s\",\"guid\":\"g\",\"cp_ext\":\"\"";

    /**
     * The activity's behaviour depends on these properties, so clearing them after each test keeps
     * one test's channel from carrying into the next.
     */
    @After
    public void clearChannel() {
        System.clearProperty("kkk.channel");
        System.clearProperty("kkk.kkkChannel");
        System.clearProperty("kkk.exitView");
    }

    /**
     * Builds the activity through setup (create, start, resume). Clearing the log afterwards
     * leaves only what the test itself causes.
     */
    private static ActivityController<GameMainActivity> start() {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        ShadowLog.clear();
        return controller;
    }

    /**
     * Returns each message under the tag that starts with prefix, with the prefix cut off; an
     * empty prefix returns every message of the tag.
     */
    private static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    /** The messages that Unity received for this method. */
    private static List<String> unity(String method) {
        List<String> found = new ArrayList<>();
        for (String message : logs("Unity", "SdkGameObject." + method + "(")) {
            // The prefix and the closing parenthesis are stripped, so "SdkGameObject.OnPause()"
            // yields "".
            found.add(message.substring(0, message.length() - 1));
        }
        return found;
    }

    /** The SDK stand-in's calls starting so. */
    private static List<String> sdk(String call) {
        return logs("CommonSdk", call);
    }

    /**
     * The activity keeps its SDK callback in the private field sdkCallBack; reading it by
     * reflection lets tests feed SDK results in directly.
     */
    private static CommonSdkCallBack callBack(GameMainActivity activity) {
        return ReflectionHelpers.getField(activity, "sdkCallBack");
    }

    /**
     * The window's own brightness, 0 to 1; BrightnessUtil.setBrightness writes value/255 here.
     */
    private static float brightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * Sets the system brightness that the activity starts from; it has to be called before
     * start().
     */
    private static void setStartupBrightness(int level) {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
    }

    @Test
    public void startsTheGame() {
        // Built without start() so the startup SDK calls and the OnResume message are still in the
        // log.
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity activity = controller.get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The UnityPlayer view is the content frame's first child; inputBox relies on the input
        // box being the second.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The first two SDK calls at startup: init with its parameter map, then the update check
        // with false.
        assertEquals(Arrays.asList("initCommonSdk {debug=false, landScape=true, location=4, productName=钻石, rate=10}",
                "updateApk false"), logs("CommonSdk", "").subList(0, 2));
        assertEquals(Collections.singletonList(""), unity("OnResume"));
    }

    @Test
    public void lifecycleReachesUnityAndTheSdk() {
        // Startup level 255, yet after destroy the brightness is 200/255, so the reset caps the
        // startup level at 200.
        setStartupBrightness(255);
        ActivityController<GameMainActivity> controller = start();
        GameMainActivity activity = controller.get();
        // Each step must reach the SDK once and in order. Request 5 with RESULT_OK (-1) is logged
        // as "onActivityResult 5 -1".
        controller.windowFocusChanged(true).configurationChange(new Configuration()).newIntent(new Intent("again"));
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, null);
        controller.pause().stop();
        // Unity logs each of these lifecycle calls once; the pause also sends the OnPause message
        // checked below.
        for (String call : new String[]{"windowFocusChanged true", "configurationChanged", "pause"}) {
            assertEquals(call, 1, logs("Unity", call).size());
        }
        assertEquals(Collections.singletonList(""), unity("OnPause"));
        // controlFlowView false sits between the activity result and onStop, which is where pause
        // runs.
        assertEquals(Arrays.asList("onWindowFocusChanged", "onNewIntent Intent { act=again }", "onActivityResult 5 -1",
                "controlFlowView false", "onStop"), logs("CommonSdk", ""));

        // onDestroy calls System.exit, which would end the test JVM. A SecurityManager that throws
        // in checkExit turns the exit into an exception, and its empty checkPermission allows
        // everything else, including putting the old manager back.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            controller.destroy();
            fail("onDestroy ends the process");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(previous);
        }
        // Before exiting, destroy quits Unity, releases the SDK and resets the brightness.
        assertEquals(1, logs("Unity", "quit").size());
        assertEquals(1, sdk("DoRelease").size());
        assertEquals(200 / 255f, brightness(activity), 1e-6);
    }

    @Test
    public void eventsReachUnityAndBackAsksToExit() {
        GameMainActivity activity = start().get();
        // Key down, key up, a touch and a hover each reach Unity as one injectEvent, four in all.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0));
        assertEquals(4, logs("Unity", "injectEvent").size());

        // Back is not handled as an ordinary back press: Unity is asked to show its exit panel,
        // and the activity stays open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Collections.singletonList(""), unity("OnShowExitConfirmPanel"));
        assertFalse(activity.isFinishing());

        // With kkk.exitView true, OnBackButtonClick shows the SDK's exit view instead of a second
        // Unity panel, and the activity finishes.
        System.setProperty("kkk.exitView", "true");
        activity.OnBackButtonClick();
        assertEquals(1, sdk("ShowExitView").size());
        assertEquals(1, unity("OnShowExitConfirmPanel").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginSendsTheSignedInUserToUnity() throws Exception {
        GameMainActivity activity = start().get();
        // showLoginView completes right away here, so the login result is in the log as soon as
        // the call returns.
        activity.showLoginView();
        JSONObject login = new JSONObject(unity("OnloginOnFinish").get(0));
        assertEquals(CommonSdkManger.getInstance().getCurrentUserId(activity), login.getString("uid"));
        // The default channel gives chanlid "1" and isReward "true".
        assertEquals("1", login.getString("chanlid"));
        assertEquals("true", login.getString("isReward"));
        for (String key : new String[]{"timestamp", "sign", "guid", "cp_ext"}) {
            assertTrue(key, login.has(key));
        }
    }

    @Test
    public void loginResultRules() throws Exception {
        GameMainActivity activity = start().get();
        CommonSdkCallBack callBack = callBack(activity);
        // No platformChanleId, so nothing reaches Unity.
        callBack.loginOnFinish("{\"userId\":\"u1\",\"timestamp\":\"1\",\"sign\":\"s\",\"guid\":\"g\",\"cp_ext\":\"\"}", 0);
        assertTrue(unity("OnloginOnFinish").isEmpty());

        callBack.loginOnFinish("{\"userId\":\"u1\",\"isReward\":false," + LOGIN_FIELDS + "}", 0);
        JSONObject login = new JSONObject(unity("OnloginOnFinish").get(0));
        assertEquals("u1", login.getString("uid"));
        assertEquals("8", login.getString("chanlid"));
        assertEquals("false", login.getString("isReward"));

        // No user signed in: the login view opens again.
        callBack.loginOnFinish("{\"userId\":\"\"," + LOGIN_FIELDS + "}", 0);
        assertEquals(1, sdk("showLoginView").size());
        // The login view that just reopened signs a user in; the next empty userId falls back to
        // this id.
        String guest = CommonSdkManger.getInstance().getCurrentUserId(activity);

        // A user signed in: the empty userId falls back to that user.
        callBack.loginOnFinish("{\"userId\":\"\"," + LOGIN_FIELDS + "}", 0);
        assertEquals(1, sdk("showLoginView").size());
        List<String> logins = unity("OnloginOnFinish");
        // One result from the isReward call, one delivered by the reopened login view, and the
        // fallback result last.
        assertEquals(3, logins.size());
        assertEquals(guest, new JSONObject(logins.get(2)).getString("uid"));
        assertEquals("g", new JSONObject(logins.get(2)).getString("guid"));
    }

    @Test
    public void reloginOpensTheViewAndItsCodesSetThePrompt() {
        GameMainActivity activity = start().get();
        activity.OnShowReLoginView();
        assertEquals(1, sdk("showReLogionView").size());
        // Codes 0 to 5 produce Show, Hide, Show, Hide, so two of the six codes change nothing in
        // the prompt.
        for (int code = 0; code <= 5; code++) {
            callBack(activity).ReloginOnFinish("", code);
        }
        assertEquals(Arrays.asList("Show", "Hide", "Show", "Hide"), unity("OnRelogin"));
    }

    @Test
    public void unfinishedInitRetriesOnChannel8Only() {
        GameMainActivity activity = start().get();
        // Without channel 8, code 2 does not rerun init. On channel 8, code 1 does not rerun it
        // either, and code 2 reruns it once.
        callBack(activity).initOnFinish("", 2);
        assertTrue(sdk("initCommonSdk").isEmpty());

        System.setProperty("kkk.channel", "8");
        callBack(activity).initOnFinish("", 1);
        assertTrue(sdk("initCommonSdk").isEmpty());
        callBack(activity).initOnFinish("", 2);
        // The prefix "initCommonSdk" is cut off, leaving the space and the parameter map.
        assertEquals(Collections.singletonList(" {debug=false, landScape=true, location=4, productName=钻石, rate=10}"),
                sdk("initCommonSdk"));
    }

    /**
     * Builds an order JSON for ShowChargeView; each argument is a whole ",key:value" fragment, and
     * "" leaves that field out.
     */
    private static String order(String chargeMount, String des) {
        return "{\"amount\":6,\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"productName\":\"gems\","
                + "\"serverName\":\"S1\",\"callbackInfo\":\"cb\",\"productId\":\"p6\",\"callbackURL\":\"http://localhost/n\","
                + "\"lastMoney\":\"9\",\"roleLevel\":\"3\",\"sociaty\":\"guild\",\"vipLevel\":\"2\"" + chargeMount + des + "}";
    }

    @Test
    public void chargeViewGetsEveryFieldOfTheOrder() {
        GameMainActivity activity = start().get();
        activity.ShowChargeView(order(",\"chargeMount\":66", ",\"des\":\"six\""));
        // Keys in the logged map are sorted; callbackInfo arrives as callBackInfo, and rate=10 is
        // added although the order has no rate.
        assertEquals(Collections.singletonList(" {amount=6, callBackInfo=cb, callbackURL=http://localhost/n, chargeMount=66, "
                + "des=six, lastMoney=9, productId=p6, productName=gems, rate=10, roleId=r1, roleLevel=3, roleName=Ann, "
                + "serverId=s1, serverName=S1, sociaty=guild, vipLevel=2}"), sdk("showChargeView"));
    }

    @Test
    public void chargeMountFallsBackAndAnIncompleteOrderOpensNothing() {
        GameMainActivity activity = start().get();
        activity.ShowChargeView(order("", ",\"des\":\"six\""));
        // Without chargeMount the logged value is 60, for an order with amount 6 and rate 10.
        assertTrue(sdk("showChargeView").get(0).contains("chargeMount=60,"));
        // Without des, no second charge view opens.
        activity.ShowChargeView(order(",\"chargeMount\":66", ""));
        assertEquals(1, sdk("showChargeView").size());
    }

    @Test
    public void roleDataReachesTheSdkByItsCall() {
        GameMainActivity activity = start().get();
        activity.SendExtendDataRoleCreate(ROLE);
        activity.SendExtendDataRoleLogin(ROLE);
        activity.SendExtendDataRoleLevelUpdate(ROLE);
        // A role carrying only roleId is dropped, so three SDK calls are logged, not four.
        activity.SendExtendDataRoleLogin("{\"roleId\":\"r2\"}");
        // The map renames serverId and serverName to servceId and servceName and timeReg to
        // roleCTime, and leaves roleLevelMTime empty.
        String data = " {roleCTime=1700, roleId=r1, roleLevel=3, roleLevelMTime=, roleName=Ann, servceId=s1, servceName=S1, "
                + "userMoney=100, vipLevel=2}";
        assertEquals(Arrays.asList("sendExtendDataRoleCreate" + data, "sendExtendData" + data,
                "sendExtendDataRoleLevelUpdate" + data), logs("CommonSdk", ""));
        // Crash reports carry the user id serverName-roleName.
        assertEquals("S1-Ann", CrashReport.getUserId());
    }

    @Test
    public void realNameAndAgeComeFromTheSdk() {
        GameMainActivity activity = start().get();
        // Before login the age is 1. The login delivers the real-name result 18, which getUserAge
        // then returns.
        assertEquals(1, activity.getUserAge());
        activity.showLoginView();
        assertEquals(Collections.singletonList("18"), unity("OnRealName"));
        assertEquals(18, activity.getUserAge());
    }

    @Test
    public void boundPhoneAnswersReachUnity() {
        GameMainActivity activity = start().get();
        // Before login both checks report onFailure; after login each answers 0.
        activity.checkBindPhone();
        activity.showBindPhoneView();
        activity.showLoginView();
        activity.checkBindPhone();
        activity.showBindPhoneView();
        assertEquals(Arrays.asList("onFailure", "0"), unity("CheckBindPhone"));
        assertEquals(Arrays.asList("onFailure", "0"), unity("BindPhone"));
    }

    @Test
    public void otherSdkCallsAndThePermissionCheck() {
        // With channel 12 and the default permissions, setup opens this app's details page in
        // Settings.
        System.setProperty("kkk.channel", "12");
        System.setProperty("kkk.kkkChannel", "k12");
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.obmelor.fswy", settings.getDataString());

        assertEquals(12, activity.GetPlatformChanleId());
        assertEquals("k12", activity.GetKKKChanleId());
        activity.showPersonView();
        activity.openOnlineGmWindow("http://localhost/gm");
        activity.showLoginView();
        // getVIPGrade logs the grade under tag KKK; 0 is expected after this login.
        activity.getVIPGrade();
        assertEquals(1, sdk("showPersonView").size());
        assertEquals(Collections.singletonList(" http://localhost/gm"), sdk("openGmPage"));
        assertEquals(Collections.singletonList("0"), logs("KKK", "Vip等级:"));
    }

    @Test
    public void permissionCheckOpensSettingsOnlyForADeniedPermissionWithoutRationale() {
        System.setProperty("kkk.channel", "8");
        String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.SEND_SMS, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // The first run has every permission granted. The second has all of them denied but a
        // rationale to show for fine location. Neither run opens settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Robolectric.buildActivity(GameMainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permissions[0], true);
        Robolectric.buildActivity(GameMainActivity.class).setup();
        assertTrue(sdk("go2Setting").isEmpty());
    }

    @Test
    public void downloadedApkIsHandedToTheInstaller() {
        GameMainActivity activity = start().get();
        activity.RunDownloadApk("/sdcard/fswy.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file:////sdcard/fswy.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * A connected NetworkInfo of the given type, with the subtype and its name set by reflection
     * through setSubtype.
     */
    private static NetworkInfo network(int type, int subtype, String subtypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.callInstanceMethod(info, "setSubtype", ClassParameter.from(int.class, subtype),
                ClassParameter.from(String.class, subtypeName));
        return info;
    }

    /**
     * Makes info the active network and returns the label the activity gives it; null means no
     * active network.
     */
    private static String networkType(GameMainActivity activity, NetworkInfo info) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return activity.GetNetworkType();
    }

    @Test
    public void networkTypeFollowsTheConnection() {
        GameMainActivity activity = start().get();
        // No active network gives an empty string, Wi-Fi gives WIFI and LTE gives 4G.
        assertEquals("", networkType(activity, null));
        assertEquals("WIFI", networkType(activity, network(ConnectivityManager.TYPE_WIFI, 0, "")));
        assertEquals("4G", networkType(activity, network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "LTE")));
    }

    @Test
    public void mobileSubtypesByCodeAndByName() {
        GameMainActivity activity = start().get();
        int mobile = ConnectivityManager.TYPE_MOBILE;
        assertEquals("2G", networkType(activity, network(mobile, TelephonyManager.NETWORK_TYPE_EDGE, "EDGE")));
        assertEquals("3G", networkType(activity, network(mobile, TelephonyManager.NETWORK_TYPE_HSPAP, "HSPA+")));
        // The TD-SCDMA name is given in lowercase here, and the type still maps to 3G.
        assertEquals("3G", networkType(activity, network(mobile, TelephonyManager.NETWORK_TYPE_TD_SCDMA, "td-scdma")));
        // NR is reported as NR, not 5G.
        assertEquals("NR", networkType(activity, network(mobile, TelephonyManager.NETWORK_TYPE_NR, "NR")));
    }

    @Test
    public void deviceFacts() {
        GameMainActivity activity = start().get();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("866000011112222");
        assertEquals("866000011112222", activity.GetDeviceIdIMEI());
        // Without READ_PHONE_STATE the IMEI falls back to "10000".
        telephony.setReadPhoneStatePermission(false);
        assertEquals("10000", activity.GetDeviceIdIMEI());
        assertEquals(Build.MODEL, activity.getDeviceType());

        assertFalse(activity.hasNotchInScreen());
        // An 80 px cutout at the top of the display; once it is set, hasNotchInScreen returns
        // true.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(500, 0, 580, 80), null, null));
        assertTrue(activity.hasNotchInScreen());
    }

    @Test
    public void brightnessFollowsTheRateAndResetsToTheClampedStartupLevel() {
        // Startup level 30. SetLight(100) gives 100/255 and ResetLight gives 50/255, so a startup
        // level below 50 is raised to 50.
        setStartupBrightness(30);
        GameMainActivity activity = start().get();
        activity.SetLight(100);
        assertEquals(100 / 255f, brightness(activity), 1e-6);
        activity.ResetLight();
        assertEquals(50 / 255f, brightness(activity), 1e-6);
    }

    @Test
    public void pushClientIdIsTheOneGivenAtStart() {
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // The id must match the one PushManager logged at initialization, whose message ends in "
        // as <id>".
        String id = activity.GetGeTuiClientid();
        assertFalse(id.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PushManager").get(0).msg.endsWith(" as " + id));
    }

    /**
     * The input box is the content frame's second child, after the UnityPlayer; null when no box
     * is shown.
     */
    private static EditText inputBox(GameMainActivity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        return content.getChildCount() > 1 ? (EditText) content.getChildAt(1) : null;
    }

    @Test
    public void inputBoxSendsTheTypedTextToUnity() throws Exception {
        GameMainActivity activity = start().get();
        // Arguments, as the checks below read them: fromId 7, keyboard type 4 (numbers), x 30, y
        // 40, font size 24, gravity, width 300 and text. The plain call gives the dark box.
        activity.ShowInputDialog(7, 4, 30, 40, 24, Gravity.CENTER, 300, "abc");
        EditText box = inputBox(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        assertEquals(Arrays.asList(30, 40, 300), Arrays.asList(params.leftMargin, params.topMargin, params.width));
        assertEquals(24f, box.getTextSize(), 0);
        assertEquals(Gravity.CENTER, box.getGravity());
        assertEquals(InputType.TYPE_CLASS_NUMBER, box.getInputType());
        assertEquals("abc", box.getText().toString());
        assertEquals(Color.DKGRAY, ((ColorDrawable) box.getBackground()).getColor());
        assertEquals(Color.WHITE, box.getCurrentTextColor());

        box.setText("hello");
        // DONE sends fromId and the text as JSON to OnInputDialogText and removes the box.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        JSONObject typed = new JSONObject(unity("OnInputDialogText").get(0));
        assertEquals(7, typed.getInt("fromId"));
        assertEquals("hello", typed.getString("text"));
        assertNull(inputBox(activity));

        activity.ShowInputDialog(8, 0, 0, 0, 20, Gravity.LEFT, 200, "");
        // HideInputDialog also removes a box that was never confirmed.
        activity.HideInputDialog();
        assertNull(inputBox(activity));
    }

    @Test
    public void whiteInputBoxHasDarkTextAndReplacesAnOpenOne() {
        GameMainActivity activity = start().get();
        activity.ShowInputDialog(1, 7, 0, 0, 20, Gravity.LEFT, 200, "");
        // The white call replaces the open box instead of adding a second, so the frame keeps two
        // children, the UnityPlayer and one box; keyboard type 5 gives the phone pad.
        activity.ShowInputDialogWhite(2, 5, 0, 0, 20, Gravity.LEFT, 200, "");
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        EditText box = inputBox(activity);
        assertEquals(Color.WHITE, ((ColorDrawable) box.getBackground()).getColor());
        assertEquals(Color.BLACK, box.getCurrentTextColor());
        assertEquals(InputType.TYPE_CLASS_PHONE, box.getInputType());
    }

    @Test
    public void welcomeDialogIsReusedUntilHidden() {
        GameMainActivity activity = start().get();
        activity.ShowWellcomeDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof WellcomeDialog && first.isShowing());
        // A second Show while a dialog is up reuses that dialog; after Hide, Show builds a new
        // one.
        activity.ShowWellcomeDialog();
        assertSame(first, ShadowDialog.getLatestDialog());
        activity.HideWellcomeDialog();
        assertFalse(first.isShowing());
        activity.ShowWellcomeDialog();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * startWebcamService starts WebcamActivity for a result, and building the activity from that
     * intent carries type, filepath and filename through.
     */
    private static WebcamActivity startWebcam(GameMainActivity activity, String type, String filepath, String filename) {
        activity.startWebcamService(type, filepath, filename);
        return Robolectric.buildActivity(WebcamActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent)
                .setup().get();
    }

    @Test
    public void photoIsSavedAndUnityGetsItsPath() {
        GameMainActivity activity = start().get();
        File dir = new File(activity.getCacheDir(), "photos");
        // Type camera opens ACTION_IMAGE_CAPTURE; the 4x4 bitmap in the data extra is written to
        // photos/head.png, and the missing folder is created.
        WebcamActivity webcam = startWebcam(activity, "camera", dir.getPath(), "head.png");
        Intent camera = shadowOf(webcam).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(webcam).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        File saved = new File(dir, "head.png");
        assertTrue(saved.length() > 0);
        assertEquals(Collections.singletonList(saved.getPath()), unity("OnWebcamFinish"));
        assertTrue(webcam.isFinishing());
    }

    @Test
    public void cancelledPickTellsUnityNothingWasSaved() {
        GameMainActivity activity = start().get();
        WebcamActivity webcam = startWebcam(activity, "album", activity.getCacheDir().getPath(), "head.jpg");
        Intent pick = shadowOf(webcam).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A second WebcamActivity made while the first is open starts nothing, because isCreate is
        // still set.
        WebcamActivity remade = Robolectric.buildActivity(WebcamActivity.class, webcam.getIntent()).setup().get();
        assertNull(shadowOf(remade).getNextStartedActivityForResult());
        // Cancelled with no data: Unity gets "" and the activity still finishes.
        shadowOf(webcam).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(""), unity("OnWebcamFinish"));
        assertTrue(webcam.isFinishing());
    }

    @Test
    public void copiedTextIsOnTheClipboard() {
        GameMainActivity activity = start().get();
        activity.copyTextToClipboard("code-123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void fullScreenHidesTheBarsStickily() {
        GameMainActivity activity = start().get();
        // Only these three flags are compared, so other visibility bits may also be set.
        activity.setUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }
}
