/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.api;

public interface CheckUpdateCallBack {
    void onCheckResult(AppResponseInfo appResponseInfo);
}
