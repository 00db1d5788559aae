package com.iflytek.cloud;

/** Stand-in for iFlytek's error (not served). */
public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
