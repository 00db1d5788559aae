package app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.eventbus.MessageEvent;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.exception.ParseException;

/**
 * School bind step 3: the student's phone and SMS code are checked against the chosen school. A
 * phone with no student account there (0) goes on to account creation; otherwise the device is
 * joined and the host activity checks the login status.
 */
public class CheckPhoneFragment extends BaseFragment {

    public View rootView;
    public EditText etPhone;
    public EditText etCode;
    public TextView tvGetCode;
    public TextView tvBack;
    public TextView tvNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_check_phone, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            etPhone = rootView.findViewById(R.id.etPhone);
            etCode = rootView.findViewById(R.id.etCode);
            tvGetCode = rootView.findViewById(R.id.tvGetCode);
            tvBack = rootView.findViewById(R.id.tvBack);
            tvNext = rootView.findViewById(R.id.tvNext);
            tvGetCode.setOnClickListener(v -> getCode());
            tvBack.setOnClickListener(v -> ((SchoolNewLoginActivity) getActivity()).judgePage(SchoolNewLoginActivity.selectSchool));
            tvNext.setOnClickListener(v -> checkPhone());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Shows the first failing check (empty phone, not 11 digits) and returns null, else the phone.
     */
    private String phone() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showDialog(getString(R.string.studyloginactivity_text_001));
            return null;
        }
        if (phone.length() != 11) {
            showDialog(getString(R.string.studyloginactivity_text_002));
            return null;
        }
        return phone;
    }

    private void getCode() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        NetServer.getInstance().getCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    if (resp.getCode() == 200) {
                        tvGetCode.setClickable(false);
                        showToast(getString(R.string.studyloginactivity_ok_text_001));
                    } else {
                        showDialog(resp.getMsg());
                    }
                }, this::showError);
    }

    private void checkPhone() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showDialog(getString(R.string.main_i18n_text_0125));
            return;
        }
        SchoolNewLoginActivity loginActivity = (SchoolNewLoginActivity) getActivity();
        loginActivity.phone = phone;
        loginActivity.code = code;
        NetServer.getInstance().checkPhone(phone, code, loginActivity.schoolInfoEntity.getSchoolId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(result -> {
                    if (result == 0) {
                        loginActivity.judgePage(SchoolNewLoginActivity.selectAccount);
                    } else {
                        EventBus.getDefault().post(new MessageEvent("getLoginStatus"));
                    }
                }, this::showError);
    }

    private void showError(Throwable e) {
        if (e instanceof ParseException) {
            showDialog(e.getMessage());
        } else {
            showDialog(getString(R.string.homeactivity_err_network_text_001));
        }
    }
}
