// Stand-in for the channel SDK's result callback (see CommonSdkManger).
package cn.kkk.commonsdk.api;

public interface CommonSdkCallBack {

    void initOnFinish(String result, int resultCode);

    void loginOnFinish(String result, int resultCode);

    void logoutOnFinish(String result, int resultCode);

    void getAdultOnFinish(String result, int resultCode);

    void exitViewOnFinish(String result, int resultCode);

    void chargeOnFinish(String result, int resultCode);

    void ReloginOnFinish(String result, int resultCode);

    void realNameOnFinish(int age);
}
