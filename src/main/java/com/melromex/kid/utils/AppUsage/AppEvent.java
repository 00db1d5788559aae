/*
 * Mutable record of one app event: package and class name, a timestamp, an integer event type, and
 * a separate position index.
 */
package com.melromex.kid.utils.AppUsage;

public class AppEvent {

    private String mPackage;
    private String mClassName;
    private long mTimeStamp;
    private int mEventType;

    /**
     * Position is independent of the event data; the no-argument and four-argument constructors
     * leave it at 0 until setPosition is called.
     */
    private int position;

    /**
     * Leaves the strings null and the numbers 0; callers fill the fields through the setters.
     */
    public AppEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getClassName() {
        return mClassName;
    }

    public int getEventType() {
        return mEventType;
    }

    public String getPackageName() {
        return mPackage;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setClassName(String className) {
        this.mClassName = className;
    }

    public void setEventType(int eventType) {
        this.mEventType = eventType;
    }

    public void setPackageName(String packageName) {
        this.mPackage = packageName;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public AppEvent(String packageName, String className, long timeStamp, int eventType) {
        this.mPackage = packageName;
        this.mClassName = className;
        this.mTimeStamp = timeStamp;
        this.mEventType = eventType;
    }

    /**
     * Same as the four-argument constructor but also sets position, so no separate setPosition
     * call is needed.
     */
    public AppEvent(String packageName, String className, long timeStamp, int eventType, int position) {
        this.mPackage = packageName;
        this.mClassName = className;
        this.mTimeStamp = timeStamp;
        this.mEventType = eventType;
        this.position = position;
    }
}
