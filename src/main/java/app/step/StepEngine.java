package app.step;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melromex.kid.utils.LogUtils;

/**
 * Runs the steps of the current BaseStep one message at a time on the main thread, until stopped.
 */
public class StepEngine {
    private static StepEngine instance;
    private BaseStep step;
    private boolean stopped = true;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!stopped && step != null) {
                step.onStep(msg.what, msg);
            }
        }
    };

    public static synchronized StepEngine getInstance() {
        if (instance == null) {
            instance = new StepEngine();
        }
        return instance;
    }

    public void initSteps(BaseStep step) {
        this.step = step;
    }

    public void setStopped(boolean stopped) {
        LogUtils.e("StepEngine", "stopped:" + stopped);
        this.stopped = stopped;
        if (stopped) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static void sendStep(int step) {
        sendStepDelayed(step, 0);
    }

    public static void sendStepDelayed(int step, long delayMillis) {
        Handler handler = getInstance().handler;
        handler.sendMessageDelayed(handler.obtainMessage(step), delayMillis);
    }
}
