// Stand-in for the channel SDK's answer to a single query (see CommonSdkManger).
package cn.kkk.commonsdk.api;

public interface KKKCallback {

    void onSuccess(String result);

    void onFailure(String resultMsg, int resultCode);
}
