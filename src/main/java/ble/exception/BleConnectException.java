package ble.exception;

import android.bluetooth.BluetoothGatt;

public class BleConnectException extends BleException {

    public int gattStatus;
    public BluetoothGatt bluetoothGatt;

    /**
     * Uses code 101, the same as BleGattException. Callers tell the two apart by type, and this
     * one also carries the gatt object.
     */
    public BleConnectException(BluetoothGatt gatt, int status) {
        super(101, "Gatt Exception Occurred! ");
        this.bluetoothGatt = gatt;
        this.gattStatus = status;
    }

    @Override
    public String toString() {
        return "ConnectException{" +
                "gattStatus=" + gattStatus +
                ", bluetoothGatt=" + bluetoothGatt +
                "} " + super.toString();
    }
}
