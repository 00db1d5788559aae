package app.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melromex.kid.client.utils.AppUsage.AppUsageStatsUtils;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

/**
 * Sends today's app-usage event log to the device log endpoint (the root AboutActivity's debug
 * tap does the same inline).
 */
public class CrashReporter {
    public static void sendCrashReport(boolean isCash) {
        JsonArray array = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", AppUsageStatsUtils.queryEventsJson(DateTransUtils.getTodayStartStamp(), System.currentTimeMillis(), "PustUtils"));
        jsonObject.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        array.add(jsonObject);
        NetServer.getInstance().crash(array, isCash);
    }
}
