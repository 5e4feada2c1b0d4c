// Stand-in for the channel SDK's role data: the values are kept by name and listed by toString.
package cn.kkk.commonsdk.entry;

import java.util.TreeMap;

public class CommonSdkExtendData extends TreeMap<String, Object> {

    public void setRoleId(String roleId) { put("roleId", roleId); }

    public void setRoleName(String roleName) { put("roleName", roleName); }

    public String getRoleName() { return (String) get("roleName"); }

    public void setRoleLevel(String roleLevel) { put("roleLevel", roleLevel); }

    public void setServceId(String servceId) { put("servceId", servceId); }

    public void setServceName(String servceName) { put("servceName", servceName); }

    public String getServceName() { return (String) get("servceName"); }

    public void setVipLevel(String vipLevel) { put("vipLevel", vipLevel); }

    public void setUserMoney(String userMoney) { put("userMoney", userMoney); }

    public void setRoleCTime(String roleCTime) { put("roleCTime", roleCTime); }

    public void setRoleLevelMTime(String roleLevelMTime) { put("roleLevelMTime", roleLevelMTime); }
}
