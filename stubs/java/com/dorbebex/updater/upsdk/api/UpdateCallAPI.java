/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.api;

import android.app.Activity;
import android.content.Context;

public final class UpdateCallAPI {

    /** Result code of a check when the app market is not installed. */
    public static final int RESULT_MARKET_NOT_FOUND = -1;

    public static void checkUpdateFromAppMarket(Context context, CheckUpdateCallBack callBack) {
        callBack.onCheckResult(new AppResponseInfo(RESULT_MARKET_NOT_FOUND, null));
    }

    public static void handleUpdateWithAppMarket(Activity activity, boolean showDialog, AppResponseInfo info,
                                                 InteractionCallback callback) {
    }
}
