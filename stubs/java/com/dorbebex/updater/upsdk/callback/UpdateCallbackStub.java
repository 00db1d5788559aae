/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.callback;

import android.os.Binder;

import com.dorbebex.updater.upsdk.service.IUpdateService;

/** The binder the update service calls back on. */
public abstract class UpdateCallbackStub extends Binder {
    public abstract void registerCallback(IUpdateService service);

    public abstract void onCommand(int id, String data);
}
