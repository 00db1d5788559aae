/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStatusInfo {
    private String packageName;
    private int status;

    public void readFromJSON(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        packageName = object.optString("packageName");
        status = object.optInt("status");
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }
}
