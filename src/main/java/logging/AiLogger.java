package logging;

import com.melromex.kid.utils.LogUtils;

/**
 * 人脸识别部分的日志
 */
public class AiLogger {

    public static void debug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.i(tag, msg);
    }
}
