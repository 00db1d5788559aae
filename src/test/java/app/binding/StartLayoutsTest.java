package app.binding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts of the start: splash, login cards, family/school/study login and the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartLayoutsTest {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    private void has(int layout, Object... idsAndTypes) {
        View root = inflater.inflate(layout, null);
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            View v = root.findViewById((Integer) idsAndTypes[i]);
            assertTrue(root.getResources().getResourceName((Integer) idsAndTypes[i]),
                    ((Class<?>) idsAndTypes[i + 1]).isInstance(v));
        }
    }

    @Test
    public void startScreensInflateWithTheViewsTheyLookUp() {
        has(R.layout.activity_wecome, R.id.ivWecomeBg, ImageView.class);
        // Each bind throws when a view is missing or of another type.
        LoginBinding.inflate(inflater);
        FamilyLoginBinding.inflate(inflater);
        StudyLoginBinding.inflate(inflater);
        has(R.layout.activity_school_new_login, R.id.tvSchoolName, TextView.class, R.id.tvFamilyBind, TextView.class,
                R.id.action_left_iv, ImageView.class, R.id.btSubmit2, TextView.class, R.id.mFragment, FrameLayout.class);
        has(R.layout.dialog_agreenment, R.id.tvAgreen, View.class, R.id.tvPrivate, View.class,
                R.id.btSumbit, View.class, R.id.btCancel, View.class);
    }
}
