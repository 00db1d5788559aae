/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.api;

public interface UpdateListener {
    void onDownloadStart(AppStatusInfo info);

    void onDownloadProgress(AppStatusInfo info);

    void onDownloadSuccess(AppStatusInfo info);

    void onDownloadFail(AppStatusInfo info);

    void onDownloadPause(AppStatusInfo info);

    void onDownloadInstallCancel(AppStatusInfo info);

    void onDownloadWaiting(AppStatusInfo info);

    void onInstallStart(AppStatusInfo info);

    void onInstallSuccess(AppStatusInfo info);

    void onInstallFail(AppStatusInfo info);

    void onServiceShutdown();
}
