/*
 * Wraps a remote service that takes a single Bundle request. asInterface returns the local object
 * when the binder belongs to this process. Otherwise it wraps the binder in a proxy, which writes
 * the Bundle into a parcel and sends it as transaction code 1. If transact returns false and a
 * default implementation has been set on the proxy class, the request is passed to that
 * implementation instead.
 */
package app.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程服务 com.mcs.aidl.IMcsSdkService 的 Binder 接口
 */
public interface McsSdkService extends IInterface {
    void sendRequest(Bundle bundle) throws RemoteException;

    abstract class McsSdkServiceStub extends Binder implements McsSdkService {
        public static McsSdkService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the binder is a local object, so calls need no parcels.
            final IInterface queriedInterface = binder.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
            if (queriedInterface != null && queriedInterface instanceof McsSdkService) {
                return (McsSdkService) queriedInterface;
            }
            return new McsSdkServiceProxy(binder);
        }

        public static McsSdkService getDefaultImpl() {
            return McsSdkServiceProxy.sDefaultImpl;
        }

        public static class McsSdkServiceProxy implements McsSdkService {
            public IBinder mRemote;

            public static McsSdkService sDefaultImpl;

            public McsSdkServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendRequest(Bundle bundle) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // A leading 1 or 0 tells the receiver whether a Bundle follows, so a null
                    // bundle is sent as the single flag 0.
                    if (bundle != null) {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!mRemote.transact(1, parcel, reply, 0) && McsSdkServiceStub.getDefaultImpl() != null) {
                        McsSdkServiceStub.getDefaultImpl().sendRequest(bundle);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
