/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.api;

import android.app.Dialog;

public class InteractionCallback {
    public void onUpdateDialogShow(Dialog dialog) {
    }
}
