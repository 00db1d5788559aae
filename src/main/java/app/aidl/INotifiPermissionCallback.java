/*
 * Defines a Binder callback that reports either success or failure with an error code and message,
 * plus an abstract Stub that receives these calls from another process. The Stub registers itself
 * under the descriptor string. Its onTransact sends transaction code 1 to onSuccess and code 2 to
 * onFail, and subclasses supply both methods.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotifiPermissionCallback extends IInterface {
    void onSuccess();
    void onFail(int errCode, String errMsg);
    abstract class NotifiPermissionCallbackStub extends Binder implements INotifiPermissionCallback {
        public NotifiPermissionCallbackStub() {
            // Attaching the descriptor lets queryLocalInterface on this binder return this object.
            // enforceInterface below checks incoming parcels against the same string.
            this.attachInterface(this, "com.mcs.aidl.INotifiPermissionCallback");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch(code)
            {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.mcs.aidl.INotifiPermissionCallback");
                    return true;
                case 1: {
                    data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
                    // The sender must write the int before the string, because the parcel is read
                    // in that order.
                    this.onFail(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

}
