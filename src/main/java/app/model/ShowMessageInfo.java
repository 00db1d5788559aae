/*
 * Holder keyed by code. Each constructor sets the code plus exactly one of timestamp, message,
 * response or read. The other fields stay at null, 0 or false.
 */
package app.model;

import com.melromex.kid.client.network.response.ClientShowMsgResp;

public class ShowMessageInfo {
    public String code;
    public String message;
    public long timestamp;
    public ClientShowMsgResp response;
    public boolean read;

    public ShowMessageInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * An int argument widens to long and selects this constructor; without it, timestamp stays 0.
     */
    public ShowMessageInfo(String code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public ShowMessageInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public ClientShowMsgResp getResponse() {
        return response;
    }

    public boolean isRead() {
        return read;
    }

    public ShowMessageInfo(String code, ClientShowMsgResp response) {
        this.code = code;
        this.response = response;
    }

    public ShowMessageInfo(String code, boolean read) {
        this.code = code;
        this.read = read;
    }
}
