package ble.exception;

public class BleGattException extends BleException {

    public int gattStatus;

    /**
     * The code is always 101, and the status is stored exactly as given.
     */
    public BleGattException(int status) {
        super(101, "Gatt Exception Occurred! ");
        this.gattStatus = status;
    }

    @Override
    public String toString() {
        return "GattException{" +
                "gattStatus=" + gattStatus +
                "} " + super.toString();
    }
}
