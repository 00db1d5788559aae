package ble.exception;

public class BleTimeoutException extends BleException {

    /**
     * Fixed code 100 and a fixed description, with no further detail attached.
     */
    public BleTimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
