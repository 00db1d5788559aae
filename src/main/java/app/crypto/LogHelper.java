/*
 * Writes info-level Android log entries whose tag names the calling source location. The location
 * is found by scanning the current thread's stack for the first frame outside this class and
 * Thread.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class LogHelper {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static void log(String text) {
        Date date = new Date(System.currentTimeMillis());
        String time = dateFormat.format(date);
        // Sends the text at info level with no throwable attached.
        logInfo(text, null);
    }

    /**
     * Builds text like (Foo.java:42).bar(), or (Unknown Source) when the frame has no file name.
     */
    public static String describeStackElement(StackTraceElement stackInfo) {
        StringBuilder builder = new StringBuilder();

        if (stackInfo == null) {
            builder.append("(Null Stack)");
        } else {
            String filename = stackInfo.getFileName();
            if (TextUtils.isEmpty(filename)) {
                builder.append("(Unknown Source)");
            } else {
                int line = stackInfo.getLineNumber();

                builder.append('(');
                builder.append(filename);

                // A negative line number means the line is not known, so the colon and number are
                // left out.
                if (line >= 0) {
                    builder.append(':');
                    builder.append(line);
                }
                builder.append(')');

                builder.append('.');
                builder.append(stackInfo.getMethodName());
                builder.append('(');
                builder.append(')');
            }
        }

        return builder.toString();
    }

    public static String callerTag() {
        StackTraceElement[] callStack = Thread.currentThread().getStackTrace();

        if (callStack == null) {
            return "LogUtil";
        }

        // Skips native frames, the Thread.getStackTrace frame and every LogHelper frame, so the
        // first match is the code that called log or logInfo.
        for (StackTraceElement stackInfo : callStack) {
            if (!stackInfo.isNativeMethod()
                    && !stackInfo.getClassName().equals(Thread.class.getName())
                    && !stackInfo.getClassName().equals(LogHelper.class.getName())) {
                return "LogUtil" + describeStackElement(stackInfo);
            }
        }

        // The bare prefix is used when every frame was filtered out.
        return "LogUtil";
    }

    public static void logInfo(String msg, Throwable ex) {
        Log.i(callerTag(), msg, ex);
    }
}
