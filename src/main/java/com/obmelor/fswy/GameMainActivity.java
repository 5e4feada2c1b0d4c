/*
 * Hosts the Unity player inside a NativeActivity and connects the game to the channel SDK reached
 * through CommonSdkManger. Lifecycle, focus, configuration and input events go to the player, and
 * lifecycle and result events also go to the SDK. Public methods take JSON strings or plain values
 * and turn them into SDK calls, dialogs or system intents; most of those that touch views are
 * posted with runOnUiThread. SDK results come back through sdkCallBack and reach the game as
 * UnitySendMessage calls to the "SdkGameObject" object. onCreate must run first, because it sets
 * mUnityPlayer, manger and info, which the other methods dereference.
 */
package com.obmelor.fswy;

import android.Manifest;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.api.KKKCallback;
import cn.kkk.commonsdk.api.PermissionCallBack;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import com.obmelor.fswy.input.InputDialogManager;
import com.obmelor.fswy.input.InputDialogSetting;
import com.obmelor.fswy.input.WellcomeDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMainActivity extends NativeActivity {

    /**
     * Created in onCreate and used by every input, focus and lifecycle override below, so none of
     * them may run before onCreate.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * SDK manager cached in onCreate. Some methods call CommonSdkManger.getInstance() directly
     * instead of using this field.
     */
    private CommonSdkManger manger;
    /**
     * One charge object for all purchases. onCreate fills it with defaults, and each
     * ShowChargeView call overwrites its fields before the posted runnable reads the field.
     */
    private CommonSdkChargeInfo info;
    /**
     * Written by RunDownloadApk and read later by the runnable it posts, so the path has to live
     * in a field.
     */
    private String apkPath = null;

    /**
     * Replaced in onCreate by the brightness read at startup. ResetLight restores that value after
     * clamping it into 50..200.
     */
    private int defaultLight = 150;//默认亮度
    /**
     * Last value given to SetLight, kept in a field so the posted runnable can read it.
     */
    private int settingLight = 30;//设置的亮度

    /**
     * Rebuilt on every ShowInputDialog or ShowInputDialogWhite call. The posted runnable reads
     * whatever instance the field holds when it runs.
     */
    private InputDialogSetting setting;

    private int width;
    private int height;

    /**
     * Created lazily by ShowWellcomeDialog and set back to null by HideWellcomeDialog, so the next
     * show builds a fresh dialog.
     */
    private WellcomeDialog wcDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // NativeActivity hands the window surface to native code in its onCreate. Passing null
        // takes it back so the UnityPlayer view added below can draw into the window.
        getWindow().takeSurface(null);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The third argument false turns off the crash reporter's debug mode. It is set up before
        // the player is constructed.
        CrashReport.initCrashReport(getBaseContext(), "YOUR_BUGLY_APP_ID", false);
        mUnityPlayer = new UnityPlayer(this);
        // A missing hide_status_bar setting counts as true, so the fullscreen flag is applied
        // unless the player settings set it to false.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // 初始化游戏
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // Init parameters for the SDK. The rate 10 here is the same rate ShowChargeView sets on
        // every charge.
        CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
        initInfo.setLandScape(true);
        initInfo.setLocation(4);
        initInfo.setRate(10);
        initInfo.setProductName("钻石");
        initInfo.setDebug(false);

        manger = CommonSdkManger.getInstance();
        // sdkCallBack is a field initializer, so it already exists when it is passed here. Init
        // results arrive in its initOnFinish.
        manger.initCommonSdk(this, initInfo, sdkCallBack);

        // Defaults for the shared charge object. ShowChargeView replaces all of these before each
        // purchase view is shown.
        info = new CommonSdkChargeInfo();
        info.setRate(10);
        info.setProductName("钻石");
        info.setServerName("服务器名");

        info.setCallBackInfo("");
        info.setProductId("1");
        info.setCallbackURL("http://pay.example/platform_api/notify.php");
        info.setLastMoney("0");
        info.setRoleLevel("22");
        info.setSociaty("帮派名字");
        info.setVipLevel("2");


        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        String jsonString = (String)msg.obj;
                        break;
                }
            }
        };

        manger.updateApk(this, false, null);

        // Runs after manger is set, because CheckAllPermission reads the channel id and calls the
        // SDK's permission check.
        CheckAllPermission();
        // Captures the current brightness so ResetLight can return to it after SetLight changes
        // it.
        defaultLight = BrightnessUtil.getScreenBrightness(this);

        //初始化个推
        GeTuiManager.GetInstance().initialize(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the player react to rotation and other configuration changes, since the activity
        // receives them itself.
        mUnityPlayer.configurationChanged(newConfig);
    }


    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events carry repeated keys or a character string. They go straight to
        // the player, while all other keys follow normal dispatch into onKeyDown and onKeyUp
        // below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up goes to the player, including the release of the back key whose press
        // onKeyDown consumes.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. The SDK exit view is used when the channel provides one,
        // otherwise the game is asked to show its own confirm panel. Returning true stops the
        // default behaviour that would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (manger.hasExitView(this)) {
                manger.ShowExitView(GameMainActivity.this);
            } else {
                OnShowExitConfirmPanel();
            }
            return true;

        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events not taken by a view are injected into the player.
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        // Joystick, mouse and other generic motion events also go to the player.
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Single callback object for all SDK results. Each handler either ignores the result or turns
     * it into a UnitySendMessage or an activity action.
     */
    private CommonSdkCallBack sdkCallBack = new CommonSdkCallBack() {

        @Override
        public void logoutOnFinish(String result, int resultCode) {

        }

        @Override
        public void loginOnFinish(String result, int resultCode) {
            // Only resultCode 0 is handled. Any other code is ignored, and nothing reaches the
            // game.
            switch (resultCode) {
                case 0:// 登录成功
                    JSONObject object;
                    try {
                        // Every getString/getInt below throws JSONException when its key is
                        // missing, and the catch at the end only prints it. So a login result
                        // lacking userId, platformChanleId, timestamp or sign, or lacking guid or
                        // cp_ext once accepted, never reaches the game.
                        object = new JSONObject(result);
                        String uid = object.getString("userId");
                        final int chanlid = object.getInt("platformChanleId");
                        // 登录成功后获取用户ID和时间戳用于验证登录的合法性
                        String timestamp = object.getString("timestamp");
                        String sign = object.getString("sign");

                        // Starts as "true" and becomes "false" only when isReward is present and
                        // reads as false. A value that cannot be read as a boolean is logged and
                        // leaves "true".
                        String isReward="true";
                        try{
                            if(object.has("isReward"))
                            {
                                boolean done=object.getBoolean("isReward");
                                if(done==true)
                                {
                                    isReward="true";
                                }else{
                                    isReward="false";
                                }

                            }
                        }catch (Exception e)
                        {
                            Log.e("KKK","getIsReward出错了："+e.getMessage());
                        }

                        boolean succ=false;

                        // An empty userId falls back to the SDK's current user id. If that is
                        // empty too, the login view is shown again on the UI thread and this
                        // result is dropped, so login is retried rather than forwarded without a
                        // uid.
                        if (TextUtils.isEmpty(uid)) {
                            uid= manger.getCurrentUserId(GameMainActivity.this);
                            if (TextUtils.isEmpty(uid)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        manger.showLoginView(
                                                GameMainActivity.this,
                                                null);
                                    }
                                });
                            } else {
                                succ=true;
                            }
                        } else {
                            succ=true;

                        }
                        if(succ)
                        {
                            // guid and cp_ext are read only once the login is accepted. They are
                            // still required keys at that point.
                            String guid=object.getString("guid");
                            String cp_ext=object.getString("cp_ext");

                            OnloginOnFinish(uid,chanlid,timestamp,sign,isReward,guid,cp_ext);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void initOnFinish(String result, int resultCode) {
            // Codes 0 and 1 are accepted without action. Any other code re-runs init with the same
            // parameters, but only when the channel id is 8, and it passes sdkCallBack again so
            // the result comes back here.
            switch (resultCode) {
                case 0:// 初始化成功
                    break;
                case 1:// 初始化失败
                    break;
                default:
                    // 渠道8初始化未完成时重新初始化
                    if (CommonSdkManger.getInstance().getPlatformChanleId(
                            GameMainActivity.this) == 8)
                    {
                        CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
                        initInfo.setLandScape(true);
                        initInfo.setLocation(4);
                        initInfo.setRate(10);
                        // 游戏名称
                        initInfo.setProductName("钻石");
                        initInfo.setDebug(false);

                        manger.initCommonSdk(
                                GameMainActivity.this,
                                initInfo,
                                sdkCallBack);
                    }

                    break;
            }
        }

        @Override
        public void getAdultOnFinish(String result, int resultCode) {
            // Reads error_code and, when it is 0, the status of the first entry in content.ret.
            // Missing keys or an empty ret array end in the printed JSONException.
            if (resultCode == 0) {
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(result);
                    int errorCode = resultJson.getInt("error_code");// 状态码
                    if (errorCode == 0) {// 成功
                        JSONObject contentData = resultJson
                                .getJSONObject("content");
                        JSONArray retData = contentData.getJSONArray("ret");
                        int status = retData.getJSONObject(0).getInt(
                                "status");
                        status = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void exitViewOnFinish(String result, int resultCode) {
            // Code 0 from the SDK exit view finishes the activity, which leads to onDestroy and
            // the process exit there.
            switch (resultCode) {
                case 0:
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void chargeOnFinish(String result, int resultCode) {

        }

        @Override
        public void ReloginOnFinish(String result, int resultCode) {
            // Codes 0 and 3 send "Show", and codes 1 and 4 send "Hide", with that exact
            // capitalisation. Any other code sends nothing.
            switch (resultCode) {
                case 0:
                case 3:
                    OnRelogin("Show");
                    break;
                case 1:
                case 4:
                    OnRelogin("Hide");
                    break;
            }

        }

        @Override
        public void realNameOnFinish(int age) {
            // Forwards the age; OnRealName turns it into its decimal string.
            OnRealName(age);
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives results of activities it started, after the framework has seen them.
        CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonSdkManger.getInstance().onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The player pauses or resumes its input and audio with focus, and the SDK is told as
        // well.
        mUnityPlayer.windowFocusChanged(hasFocus);

        CommonSdkManger.getInstance().onWindowFocusChanged();

    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The player is shut down first, then the SDK is released and the brightness restored.
        // onDestroy runs on the UI thread, so runOnUiThread inside ResetLight runs at once, before
        // System.exit(0) ends the whole process.
        mUnityPlayer.quit();
        super.onDestroy();
        CommonSdkManger.getInstance().DoRelease(this);
        ResetLight();
        System.exit(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the SDK needs the stop event; the player is paused in onPause.
        CommonSdkManger.getInstance().onStop(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK flow view is turned on by passing true here and off by passing false in onPause.
        // The player then resumes, and the game gets an OnResume message with an empty argument.
        CommonSdkManger.getInstance().controlFlowView(this, true);
        mUnityPlayer.resume();
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnResume", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirror of onResume: the SDK view is turned off, the player is paused, and the game gets
        // OnPause.
        CommonSdkManger.getInstance().controlFlowView(this, false);
        mUnityPlayer.pause();
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnPause", "");
    }

    public void showLoginView() {
        // Posted to the UI thread because SDK views are created there. It does the same as
        // OnShowLoginView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manger.showLoginView(GameMainActivity.this, null);
            }
        });

    }

    public void OnloginOnFinish(String uid,int chanlid,String timestamp,String sign,String isReward,String guid,String cp_ext)
    {
        // All values are stored as strings, including the channel id. For example, uid "u1" and
        // channel 3 give a JSON object with "uid":"u1" and "chanlid":"3". Key order in the output
        // is not fixed, because the source is a HashMap.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("chanlid", chanlid + "");
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("isReward",isReward);
        map.put("guid",guid);
        map.put("cp_ext",cp_ext);

        final JSONObject json = new JSONObject(map);
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnloginOnFinish", json.toString());

    }



    public void ShowChargeView(String chargeInfo) {
        try {
            // Every key read with getString or getInt is required; a missing one throws
            // JSONException, and then no purchase view is shown. Fields written before the failing
            // key stay changed in the shared info object. The rate is always forced back to 10.
            JSONObject object = new JSONObject(chargeInfo);
            info.setAmount(object.getInt("amount"));
            info.setServerId(object.getString("serverId"));
            info.setRoleId(object.getString("roleId"));
            info.setRoleName(object.getString("roleName"));
            info.setRate(10);
            info.setProductName(object.getString("productName"));
            info.setServerName(object.getString("serverName"));

            info.setCallBackInfo(object.getString("callbackInfo"));
            info.setProductId(object.getString("productId"));
            info.setCallbackURL(object.getString("callbackURL"));
            info.setLastMoney(object.getString("lastMoney"));
            info.setRoleLevel(object.getString("roleLevel"));
            info.setSociaty(object.getString("sociaty"));
            info.setVipLevel(object.getString("vipLevel"));
            try {
                // When chargeMount is missing or not an int, it becomes amount times the rate. For
                // example, amount 6 gives 60.
                info.setChargeMount(object.getInt("chargeMount"));
            }catch (Exception e){
                info.setChargeMount(object.getInt("amount")*10);
            }
            info.setDes(object.getString("des"));

            // The SDK purchase view is opened on the UI thread, whatever thread called this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    manger.showChargeView(GameMainActivity.this, info);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //向渠道sdk发送角色创建数据
    public void SendExtendDataRoleCreate(String extData)
    {
        try {
            // The input JSON needs roleId, roleName, roleLevel, serverId, serverName, vipLevel,
            // userMoney and timeReg. A missing key throws, and then nothing is sent. timeReg
            // becomes the role creation time, and the level-change time is always empty.
            JSONObject object = new JSONObject(extData);
            CommonSdkExtendData sdkData = new CommonSdkExtendData();
            sdkData.setRoleId(object.getString("roleId"));
            sdkData.setRoleName(object.getString("roleName"));
            sdkData.setRoleLevel(object.getString("roleLevel"));
            sdkData.setServceId(object.getString("serverId"));
            sdkData.setServceName(object.getString("serverName"));
            sdkData.setVipLevel(object.getString("vipLevel"));
            sdkData.setUserMoney(object.getString("userMoney"));
            sdkData.setRoleCTime(object.getString("timeReg"));
            sdkData.setRoleLevelMTime("");


            // Unlike the other two report methods, this sends on the calling thread without
            // posting to the UI thread.
            CommonSdkManger.getInstance().sendExtendDataRoleCreate(
                    this, sdkData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //向渠道sdk发送角色登录数据
    public void SendExtendDataRoleLogin(String extData) {
        try {
            // Same key set and mapping as SendExtendDataRoleCreate. Only the SDK call at the end
            // and the crash-report user id differ.
            JSONObject object = new JSONObject(extData);
            CommonSdkExtendData sdkData = new CommonSdkExtendData();
            sdkData.setRoleId(object.getString("roleId"));
            sdkData.setRoleName(object.getString("roleName"));
            sdkData.setRoleLevel(object.getString("roleLevel"));
            sdkData.setServceId(object.getString("serverId"));
            sdkData.setServceName(object.getString("serverName"));
            sdkData.setVipLevel(object.getString("vipLevel"));
            sdkData.setUserMoney(object.getString("userMoney"));
            sdkData.setRoleCTime(object.getString("timeReg"));
            sdkData.setRoleLevelMTime("");

            try{
            // Tags crash reports with "serverName-roleName"; for example, "S1" and "Hero" give
            // "S1-Hero". It has its own try so a failure here does not stop the SDK report below.
            CrashReport.setUserId(sdkData.getServceName()+"-"+sdkData.getRoleName());
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            CommonSdkManger.getInstance().sendExtendData(this, sdkData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //向渠道sdk发送角色升级数据
    public void SendExtendDataRoleLevelUpdate(String extData) {
        try {
            // Same key set and mapping as the creation report, but it ends in the level-update SDK
            // call.
            JSONObject object = new JSONObject(extData);
            CommonSdkExtendData sdkData = new CommonSdkExtendData();
            sdkData.setRoleId(object.getString("roleId"));
            sdkData.setRoleName(object.getString("roleName"));
            sdkData.setRoleLevel(object.getString("roleLevel"));
            sdkData.setServceId(object.getString("serverId"));
            sdkData.setServceName(object.getString("serverName"));
            sdkData.setVipLevel(object.getString("vipLevel"));
            sdkData.setUserMoney(object.getString("userMoney"));
            sdkData.setRoleCTime(object.getString("timeReg"));
            sdkData.setRoleLevelMTime("");


            CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(
                    this, sdkData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //返回键点击事件
    public void OnBackButtonClick()
    {
        // Same choice as the back key in onKeyDown, but posted to the UI thread for callers on
        // other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (manger.hasExitView(GameMainActivity.this)) {
                    manger.ShowExitView(GameMainActivity.this);
                } else {
                    OnShowExitConfirmPanel();
                }

            }
        });

    }

    public void OnShowExitConfirmPanel()
    {
        // Only asks the game to show its panel. Finishing is left to the game or to the SDK exit
        // view.
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnShowExitConfirmPanel", "");
    }

    //参数 show显示提示框，hide隐藏提示框
    public void OnRelogin(String param)
    {
        // The parameter is passed through as given. ReloginOnFinish sends "Show" or "Hide".
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnRelogin", param);
    }

    //显示登录窗口
    public void OnShowLoginView()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manger.showLoginView(GameMainActivity.this, null);
            }
        });
    }

    //显示重新登录窗口
    public void OnShowReLoginView()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread like the other SDK views.
                manger.showReLogionView(GameMainActivity.this, null);
            }
        });
    }

    //通知游戏实名用户年龄
    public void OnRealName(int age)
    {
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnRealName", String.valueOf(age));
    }

    //安装Apk
    public void RunDownloadApk(String path)
    {
        apkPath = path;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file:///"
                                + apkPath),
                        "application/vnd.android.package-archive");
                startActivity(intent);
            }
        });
    }

    //获取渠道号
    public int GetPlatformChanleId()
    {
        // Several checks in this class, including CheckAllPermission and initOnFinish, branch on
        // this value.
        return CommonSdkManger.getInstance().getPlatformChanleId(this);
    }

    public String GetKKKChanleId()
    {
        return CommonSdkManger.getInstance().getKKKChanleId(this);
    }

    //获取网络状态
    public String GetNetworkType() {

        // An empty string comes back when there is no active or connected network, and also when
        // the connected network is neither Wi-Fi nor mobile.
        String strNetworkType = "";
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = networkInfo.getSubtypeName();
                int networkType = networkInfo.getSubtype();
                // Known mobile subtypes map to "2G", "3G" or "4G", and only LTE counts as 4G.
                // Subtypes not listed fall to the name check below.
                switch (networkType) {
                    //2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = "2G";
                        break;
                    //3G
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        strNetworkType = "3G";
                        break;
                    //4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = "4G";
                        break;
                    default:
                        // Unlisted subtypes named TD-SCDMA, WCDMA or CDMA2000, in any case, count
                        // as 3G. Any other name is returned exactly as the system reports it.
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") ||
                                subtypeName.equalsIgnoreCase("WCDMA") ||
                                subtypeName.equalsIgnoreCase("CDMA2000")) {
                            strNetworkType = "3G";
                        } else {
                            strNetworkType = subtypeName;
                        }
                        break;
                }
            }
        }

        return strNetworkType;
    }

    //设置屏幕亮度
    public void SetLight(int rate)
    {
        // The value is passed on to BrightnessUtil unchanged; no range check is applied here.
        settingLight = rate;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrightnessUtil.setBrightness(GameMainActivity.this,settingLight);
            }
        });

    }

    //恢复屏幕亮度
    public void ResetLight()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The startup brightness is clamped into 50..200 before it is restored. For
                // example, 30 becomes 50, 255 becomes 200, and 120 is kept.
                int light = defaultLight;
                if (light < 50) {
                    light = 50;
                }

                if (light > 200) {
                    light = 200;
                }
                BrightnessUtil.setBrightness(GameMainActivity.this, light);
            }
        });

    }

    //获取个推clientid
    public String GetGeTuiClientid()
    {
        // Delegates to GeTuiManager, which was initialised with the application context in
        // onCreate.
        return GeTuiManager.GetInstance().getClientid(getApplicationContext());
    }

    public void ShowInputDialog(int fromId,int keyboardType,int x,int y,int fontSize,int gravity,int width,String text)
    {
        // The width parameter shadows the width field, so the value stored is the caller's dialog
        // width. Background colour 0 is the only difference from ShowInputDialogWhite, which uses
        // 1.
        setting = new InputDialogSetting();
        setting.setFromId(fromId);
        setting.setKeyboardType(keyboardType);
        setting.setX(x);
        setting.setY(y);
        setting.setFontSize(fontSize);
        setting.setGravity(gravity);
        setting.setWidth(width);
        setting.setText(text);
        setting.setBgcolor(0);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputDialogManager.GetInstance().Show(GameMainActivity.this,setting);
            }
        });
    }

    public void ShowInputDialogWhite(int fromId,int keyboardType,int x,int y,int fontSize,int gravity,int width,String text)
    {
        // Same setup as ShowInputDialog except background colour 1.
        setting = new InputDialogSetting();
        setting.setFromId(fromId);
        setting.setKeyboardType(keyboardType);
        setting.setX(x);
        setting.setY(y);
        setting.setFontSize(fontSize);
        setting.setGravity(gravity);
        setting.setWidth(width);
        setting.setText(text);
        setting.setBgcolor(1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputDialogManager.GetInstance().Show(GameMainActivity.this,setting);
            }
        });
    }

    public void HideInputDialog()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread like Show, so a hide requested right after a show runs
                // after it in queue order.
                InputDialogManager.GetInstance().Hide();
            }
        });
    }

    public String GetDeviceIdIMEI()
    {
        try
        {
            // Any exception, for example when the phone-state permission is missing, returns the
            // fixed string "10000" instead.
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
            return tm.getDeviceId();
        }
        catch (Exception e)
        {
            return "10000";
        }
    }

    public void ShowWellcomeDialog()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // An existing dialog is reused, so repeated calls do not stack dialogs.
                if(wcDialog == null){
                    wcDialog = new WellcomeDialog(GameMainActivity.this);
                }
                wcDialog.show();

            }
        });
    }

    public void HideWellcomeDialog()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // After dismiss, the field is cleared so the next ShowWellcomeDialog builds a new
                // dialog; with no dialog, nothing happens.
                if(wcDialog != null){
                    wcDialog.hide();
                    wcDialog.dismiss();
                    wcDialog = null;
                }

            }
        });
    }

    public void startWebcamService( String type, String filepath, String filename ) {
        // UiThreadStartWebcam carries the three arguments into the runnable, which reads them as
        // this.type, this.filepath and this.filename. The static WebcamActivity.isCreate flag is
        // cleared before each launch.
        runOnUiThread(new UiThreadStartWebcam(type, filepath, filename)
        {
            @Override
            public void run()
            {
                WebcamActivity.isCreate = false;
                Intent intent=new Intent(GameMainActivity.this,WebcamActivity.class);
                intent.putExtra( "type", this.type );
                intent.putExtra( "filepath", this.filepath );
                intent.putExtra( "filename", this.filename );
                startActivity(intent);
            }
        });
    }

    public void copyTextToClipboard(String txt) {
        try {
            // Failures are printed, not thrown to the caller.
            ClipboardTools.copyTextToClipboard(this, txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getVIPGrade(){
        // The grade is only written to the log; a failure is ignored and nothing reaches the game.
        manger.getVipGrade(new KKKCallback() {
            @Override
            public void onSuccess(String vipGrade) {
                Log.i("KKK","Vip等级:"+vipGrade);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });
    }

    public boolean isRealName(){
        // Returns false whatever the SDK state is.
        return false;
    }

    public int getUserAge(){
        try {
            // Any exception from the SDK is logged, and 1 is returned in its place.
            return manger.getUserAge();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("KKK","查询用户实名年龄出错了");
        }
        return 1;
        
    }

    public void showPersonView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread like the other SDK views.
                CommonSdkManger.getInstance().showPersonView(GameMainActivity.this);
            }
        });
        
    }

    private String gmPageUrl = "";
    public void openOnlineGmWindow(String url){
        // Stored in a field so the posted runnable can read it when it runs.
        gmPageUrl = url;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonSdkManger.getInstance().openGmPage(GameMainActivity.this,gmPageUrl);
            }
        });
    }


    public void checkBindPhone(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A success sends the SDK's state string to CheckBindPhone. A failure sends the
                // literal "onFailure" and drops the SDK message and code, so the game tells the
                // two cases apart by that string.
                manger.checkBindPhone(new KKKCallback() {
                    @Override
                    public void onSuccess(String state) {
                        UnityPlayer.UnitySendMessage("SdkGameObject", "CheckBindPhone", state);
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        UnityPlayer.UnitySendMessage("SdkGameObject", "CheckBindPhone", "onFailure");
                    }
                });
            }
        });
        
    }

    public void showBindPhoneView(){
        // Runs on the calling thread, unlike checkBindPhone. The result reaches the game as
        // BindPhone, with "onFailure" on error.
        manger.showBindPhoneView(this, new KKKCallback() {
            @Override
            public void onSuccess(String result) {
                UnityPlayer.UnitySendMessage("SdkGameObject", "BindPhone", result);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                UnityPlayer.UnitySendMessage("SdkGameObject", "BindPhone", "onFailure");
            }
        });
    }



    public void setUiVisibility(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("shiyue","全屏隐藏");
                // Hides the navigation and status bars in sticky immersive mode: a swipe shows
                // them only for a short time before they hide again.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });

    }

    public boolean hasNotchInScreen(){
        // Delegates to NotchUtil with the base context.
        return  NotchUtil.hasNotchInScreen(getBaseContext());
    }

    public String getDeviceType(){
        // Returns the device model string reported by the system.
        return Build.MODEL;
    }

    public void CheckAllPermission(){
        // The check runs only for channel ids 8 and 12; other channels skip it.
        if (GetPlatformChanleId() == 8 || GetPlatformChanleId() == 12) {
            //定义需要检查哪些权限
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            manger.checkPermission(this, permissions, new PermissionCallBack() {
                @Override
                public void checkPermissionResult(String[] grantedPermissions, String[] deniedPermissions) {
                    //同意过的权限
                    if (grantedPermissions != null) {
                        for (int i = 0; i < grantedPermissions.length; i++) {
                            Log.d("KKK", "同意的权限 = " + grantedPermissions[i]);
                        }
                    }
                    //拒绝过的权限,拒绝后执行的操作放在这里
                    if (deniedPermissions != null) {
                        for (int i = 0; i < deniedPermissions.length; i++) {
                            Log.d("KKK", "拒绝的权限 = " + deniedPermissions[i]);
                        }
                        // The result is decided by the first denied permission alone. When the SDK
                        // reports that no rationale should be shown, the user is sent to the
                        // settings screen through go2Setting.
                        boolean showRequest = manger.shouldShowRequestPermissionRationaleCompat(GameMainActivity.this, deniedPermissions[0]);
                        if (!showRequest) {
                            manger.go2Setting(GameMainActivity.this);
                        }
                    }
                }
            });
        }
    }

}
