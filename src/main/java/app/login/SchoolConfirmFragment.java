package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.eventbus.MessageEvent;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirm page of the school bind ("hasPosition"): confirming makes the host activity check the
 * login status; back returns to school selection.
 */
public class SchoolConfirmFragment extends BaseFragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_has_position, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView.findViewById(R.id.tvNext).setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent("getLoginStatus")));
        rootView.findViewById(R.id.tvBack).setOnClickListener(v ->
                ((SchoolNewLoginActivity) getActivity()).judgePage(SchoolNewLoginActivity.selectSchool));
    }
}
