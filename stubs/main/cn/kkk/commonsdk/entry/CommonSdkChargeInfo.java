// Stand-in for the channel SDK's purchase order: the values are kept by name and listed by toString.
package cn.kkk.commonsdk.entry;

import java.util.TreeMap;

public class CommonSdkChargeInfo extends TreeMap<String, Object> {

    public void setAmount(int amount) { put("amount", amount); }

    public void setChargeMount(int chargeMount) { put("chargeMount", chargeMount); }

    public void setRate(int rate) { put("rate", rate); }

    public void setProductId(String productId) { put("productId", productId); }

    public void setProductName(String productName) { put("productName", productName); }

    public void setDes(String des) { put("des", des); }

    public void setServerId(String serverId) { put("serverId", serverId); }

    public void setServerName(String serverName) { put("serverName", serverName); }

    public void setRoleId(String roleId) { put("roleId", roleId); }

    public void setRoleName(String roleName) { put("roleName", roleName); }

    public void setRoleLevel(String roleLevel) { put("roleLevel", roleLevel); }

    public void setVipLevel(String vipLevel) { put("vipLevel", vipLevel); }

    public void setSociaty(String sociaty) { put("sociaty", sociaty); }

    public void setLastMoney(String lastMoney) { put("lastMoney", lastMoney); }

    public void setCallBackInfo(String callBackInfo) { put("callBackInfo", callBackInfo); }

    public void setCallbackURL(String callbackURL) { put("callbackURL", callbackURL); }
}
