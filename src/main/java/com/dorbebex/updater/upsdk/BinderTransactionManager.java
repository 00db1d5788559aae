/*
 * Keeps one process-wide set of update listeners keyed by package name and routes status updates
 * from a bound update service to them. registerListener stores the listener and puts a lazily
 * created callback stub into the caller's Bundle. When the service calls registerCallback on that
 * stub, its IUpdateService is kept in serviceBinder and linked to death. Later onCommand calls
 * with id 6100 are parsed into AppStatusInfo and passed through dispatchStatus to the matching
 * listener. requestPermissions does nothing but log until registerCallback has set serviceBinder,
 * and a binder death notifies the listeners and clears it.
 */
package com.dorbebex.updater.upsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.AppStatusInfo;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.callback.UpdateCallbackStub;
import com.dorbebex.updater.upsdk.log.Logger;
import com.dorbebex.updater.upsdk.service.IUpdateService;

import java.util.concurrent.ConcurrentHashMap;

public class BinderTransactionManager {
    private static final String LOG_TAG = "BinderTransactionManager";
    /**
     * One listener per package: registering again for the same package replaces the earlier
     * listener.
     */
    private final ConcurrentHashMap<String, UpdateListener> listenerMap = new ConcurrentHashMap<>();
    /**
     * Written by registerCallback and binderDied on the stub and read by requestPermissions.
     */
    private IUpdateService serviceBinder;
    /**
     * Created on the first registerListener call and reused afterwards, so every Bundle receives
     * the same stub object.
     */
    private UpdateCallbackStub callback = null;

    private BinderTransactionManager() {
    }

    public static BinderTransactionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Maps each status code to one listener method, e.g. 2004 goes to onDownloadProgress; codes
     * with no case, such as 2010, are dropped silently. Exceptions thrown by the listener are
     * logged and swallowed so they never propagate back into the binder callback.
     */
    private void dispatchStatus(AppStatusInfo appStatusInfo, UpdateListener updateListener) {
        String str;
        if (appStatusInfo == null) {
            str = "info is null";
        } else if (updateListener != null) {
            try {
                switch (appStatusInfo.getStatus()) {
                    case 2003:
                        updateListener.onDownloadStart(appStatusInfo);
                        return;
                    case 2004:
                        updateListener.onDownloadProgress(appStatusInfo);
                        return;
                    case 2005:
                        updateListener.onDownloadSuccess(appStatusInfo);
                        return;
                    case 2006:
                        updateListener.onDownloadFail(appStatusInfo);
                        return;
                    case 2007:
                        updateListener.onDownloadPause(appStatusInfo);
                        return;
                    case 2008:
                        updateListener.onDownloadInstallCancel(appStatusInfo);
                        return;
                    case 2009:
                        updateListener.onDownloadWaiting(appStatusInfo);
                        return;
                    case 2011:
                        updateListener.onInstallStart(appStatusInfo);
                        return;
                    // The finally block removes the listener even when onInstallSuccess throws, so
                    // later statuses for that package find no listener until it registers again.
                    case 2012:
                        // the listener is dropped once the install has succeeded
                        try {
                            updateListener.onInstallSuccess(appStatusInfo);
                        } catch (Exception e) {
                            Logger.warn(LOG_TAG, "onListenerCall error " + e);
                        } finally {
                            unregisterListener(appStatusInfo.getPackageName());
                        }
                        return;
                    case 2013:
                        updateListener.onInstallFail(appStatusInfo);
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                Logger.warn(LOG_TAG, "onListenerCall error " + e);
                return;
            }
        } else {
            str = "listener is null";
        }
        Logger.warn(LOG_TAG, str);
    }

    /**
     * A null listener leaves the map unchanged, but the stub is still placed into the bundle;
     * bundle must be non-null or putBinder throws NullPointerException.
     */
    public void registerListener(String packageName, UpdateListener updateListener, Bundle bundle) {
        if (updateListener != null) {
            listenerMap.remove(packageName);
            listenerMap.put(packageName, updateListener);
        }
        Logger.info(LOG_TAG, "listenerMap=" + listenerMap.size());
        if (callback == null) {
            callback = new UpdateCallbackStub() {
                @Override
                public void registerCallback(IUpdateService service) {
                    Logger.info(LOG_TAG, "registerCallback callback=" + service);
                    serviceBinder = service;
                    if (service != null) {
                        try {
                            // If linking fails, serviceBinder stays set but binderDied will never
                            // run for this service.
                            service.asBinder().linkToDeath(() -> binderDied(), 0);
                        } catch (Throwable th) {
                            Logger.error(LOG_TAG, "linkToDeath error " + th);
                        }
                    }
                }

                @Override
                public void onCommand(int id, String data) {
                    String str;
                    Logger.debug(LOG_TAG, "receive command=" + id);
                    // command 6100 carries an app status update as JSON
                    if (6100 == id) {
                        // Ids other than 6100 are ignored after the debug log; null or empty data
                        // only logs a warning.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                AppStatusInfo appStatusInfo = new AppStatusInfo();
                                appStatusInfo.readFromJSON(data);
                                String packageName = appStatusInfo.getPackageName();
                                if (TextUtils.isEmpty(packageName)) {
                                    Logger.warn(LOG_TAG, "appStatusInfo package name is empty");
                                    return;
                                }
                                // A status for a package with no registered listener is discarded
                                // rather than queued.
                                UpdateListener updateListener = listenerMap.get(packageName);
                                if (updateListener == null) {
                                    Logger.debug(LOG_TAG, "listener is null");
                                    return;
                                }
                                dispatchStatus(appStatusInfo, updateListener);
                                return;
                            } catch (Throwable th) {
                                str = "receive command error," + th;
                            }
                        } else {
                            str = "data is empty";
                        }
                        Logger.warn(LOG_TAG, str);
                    }
                }

                // Iteration over the ConcurrentHashMap key set tolerates concurrent removals, and
                // the null check covers a key removed between keySet and get. The try wraps the
                // whole loop, so one throwing listener stops the remaining ones from being
                // notified. Listeners stay registered after shutdown.
                private void binderDied() {
                    Logger.warn(LOG_TAG, "binderDied");
                    try {
                        for (String key : listenerMap.keySet()) {
                            UpdateListener updateListener = listenerMap.get(key);
                            if (updateListener != null) {
                                updateListener.onServiceShutdown();
                            }
                        }
                    } catch (Throwable th) {
                        Logger.warn(LOG_TAG, "on Service Shutdown error," + th);
                    }
                    serviceBinder = null;
                }
            };
        }
        bundle.putBinder("updateListener", callback);
    }

    /**
     * Builds a VIEW intent from a URI read from resources and restricts it to one package.
     * Clearing the component and selector leaves resolution to action, data, category and package.
     * Failures such as no matching activity are caught and logged.
     */
    public void startTransferPage(Context context) {
        try {
            Uri parse = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_transfer_page_uri_string));
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setComponent(null);
            intent.setSelector(null);
            // Same key as TransferExtras.EVENT_KEY, so the page receives event 1100.
            intent.putExtra("event", TransferExtras.TRANSFER_PAGE_EVENT_ID);
            intent.setPackage("com.hihonor.systemappsupdater");
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from the application context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
            Logger.info(LOG_TAG, "start transfer page");
        } catch (Throwable th) {
            Logger.error(LOG_TAG, "start transfer page error " + th);
        }
    }

    public void requestPermissions(Context context) {
        try {
            if (serviceBinder != null) {
                Logger.info(LOG_TAG, "send request permissions message");
                // command 6101 asks the service to request permissions
                serviceBinder.sendCommand(6101, null);
                // Runs only after sendCommand returns; if sendCommand throws, the catch skips
                // opening the page.
                startTransferPage(context);
                return;
            }
            Logger.warn(LOG_TAG, "serviceBinder is null");
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "send request permissions message, catch error, " + e);
        }
    }

    /**
     * Called from dispatchStatus after status 2012; removing a package that is not present only
     * logs the unchanged size.
     */
    private void unregisterListener(String packageName) {
        listenerMap.remove(packageName);
        Logger.info(LOG_TAG, "unRegisterListener end, size=" + listenerMap.size());
    }

    /**
     * Names for the extra that startTransferPage adds to its intent.
     */
    public interface TransferExtras {
        String EVENT_KEY = "event";
        int TRANSFER_PAGE_EVENT_ID = 1100;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so INSTANCE is
     * created lazily and exactly once without explicit locking.
     */
    public static class InstanceHolder {
        private static final BinderTransactionManager INSTANCE = new BinderTransactionManager();

        private InstanceHolder() {
        }

        public static BinderTransactionManager getInstance() {
            return INSTANCE;
        }
    }
}
