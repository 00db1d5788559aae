package app.config2;

import android.widget.Toast;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.LogUtils;

/**
 * For actions with no automatic steps: asks for the setting to be made by hand.
 */
public class ManualGuideFallback {

    public static void showManualGuide(int actionType) {
        LogUtils.e("ManualGuideFallback", "actionType:" + actionType);
        Toast.makeText(MyApplication.getInstance(), R.string.main_i18n_text_0090, Toast.LENGTH_LONG).show();
    }
}
