package com.melromex.kid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the app's local services (written out, as the aidl tool would, for
 * MotionLocationService's binder).
 */
public interface IMyAidlInterface extends IInterface {
    void basicTypes();

    String getServiceName();

    abstract class Stub extends Binder implements IMyAidlInterface {
        public Stub() {
            attachInterface(this, "com.melromex.kid.IMyAidlInterface");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
