package ble.exception;

import java.io.Serializable;

/**
 * Base type for BLE error results. It implements Serializable but is not a Throwable, so it is
 * passed around as a value. The subclasses shown use code 100, 101 or 102.
 */
public abstract class BleException implements Serializable {
    private static final long serialVersionUID = 8004414918500865564L;

    /**
     * 异常代码
     */
    public int code;
    /**
     * 异常描述
     */
    public String description;

    /**
     * 构造方法
     */
    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }


    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { " +
                "code=" + code +
                ", description='" + description + '\'' +
                '}';
    }
}
