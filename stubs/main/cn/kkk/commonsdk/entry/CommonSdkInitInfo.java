// Stand-in for the channel SDK's init settings: the values are kept by name and listed by toString.
package cn.kkk.commonsdk.entry;

import java.util.TreeMap;

public class CommonSdkInitInfo extends TreeMap<String, Object> {

    public void setLandScape(boolean landScape) { put("landScape", landScape); }

    public void setLocation(int location) { put("location", location); }

    public void setRate(int rate) { put("rate", rate); }

    public void setProductName(String productName) { put("productName", productName); }

    public void setDebug(boolean debug) { put("debug", debug); }
}
