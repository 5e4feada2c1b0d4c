// Stand-in for the channel SDK's permission check result (see CommonSdkManger).
package cn.kkk.commonsdk.api;

public interface PermissionCallBack {

    void checkPermissionResult(String[] grantedPermissions, String[] deniedPermissions);
}
