/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateService extends IInterface {
    void sendCommand(int id, String data) throws RemoteException;
}
