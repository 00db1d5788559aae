package ble.exception;

public class BleOtherException extends BleException {

    /**
     * The code is always 102, and the whole description comes from the caller.
     */
    public BleOtherException(String description) {
        super(102, description);
    }
}
