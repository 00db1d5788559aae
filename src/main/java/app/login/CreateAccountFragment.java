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
import androidx.appcompat.app.AlertDialog;

import com.melromex.kid.R;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.eventbus.MessageEvent;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.exception.ParseException;

/**
 * School bind step 4: creates the student account (name, grade, class) with the phone and code
 * from the phone step (password "123456", as the legacy create screen sends), then the host
 * activity checks the login status.
 */
public class CreateAccountFragment extends BaseFragment {

    public View rootView;
    public EditText etName;
    public TextView tvGrade;
    public TextView tvClass;
    public TextView tvBack;
    public TextView tvNext;
    public List<SchoolInfoEntity> gradeList = new ArrayList<>();
    public List<SchoolInfoEntity> classList = new ArrayList<>();
    public long gradeId = 0;
    public long classId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_select_account, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            etName = rootView.findViewById(R.id.etName);
            tvGrade = rootView.findViewById(R.id.tvGrade);
            tvClass = rootView.findViewById(R.id.tvClass);
            tvBack = rootView.findViewById(R.id.tvBack);
            tvNext = rootView.findViewById(R.id.tvNext);
            tvGrade.setOnClickListener(v -> pick(gradeList, true));
            tvClass.setOnClickListener(v -> pick(classList, false));
            tvBack.setOnClickListener(v -> activity().judgePage(SchoolNewLoginActivity.checkPhone));
            tvNext.setOnClickListener(v -> create());
            load(NetServer.getInstance().getGrades(activity().schoolInfoEntity.getSchoolId()), gradeList);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private SchoolNewLoginActivity activity() {
        return (SchoolNewLoginActivity) getActivity();
    }

    private void load(io.reactivex.rxjava3.core.Observable<List<SchoolInfoEntity>> request, List<SchoolInfoEntity> into) {
        request.observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    into.clear();
                    into.addAll(list);
                }, this::showError);
    }

    /**
     * Picking a grade clears the class and loads that grade's classes.
     */
    private void pick(List<SchoolInfoEntity> list, boolean grade) {
        if (list.isEmpty()) {
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = grade ? list.get(i).getGradeName() : list.get(i).getClassName();
        }
        new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
            SchoolInfoEntity entity = list.get(which);
            if (grade) {
                gradeId = entity.getGradeId();
                tvGrade.setText(names[which]);
                classId = 0;
                tvClass.setText("");
                load(NetServer.getInstance().getClass(gradeId), classList);
            } else {
                classId = entity.getClassId();
                tvClass.setText(names[which]);
            }
        }).show();
    }

    private void create() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showDialog(getString(R.string.main_i18n_text_0137));
            return;
        }
        if (gradeId == 0 || classId == 0) {
            showDialog(getString(R.string.createaccountfragment_grade_class_text_001));
            return;
        }
        SchoolNewLoginActivity loginActivity = activity();
        NetServer.getInstance().createAccount(loginActivity.schoolInfoEntity.getSchoolId(), gradeId, classId, name,
                        loginActivity.phone, 0, "123456", loginActivity.code, 0, loginActivity.phone, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(student -> EventBus.getDefault().post(new MessageEvent("getLoginStatus")), this::showError);
    }

    private void showError(Throwable e) {
        if (e instanceof ParseException) {
            showDialog(e.getMessage());
        } else {
            showDialog(getString(R.string.homeactivity_err_network_text_001));
        }
    }
}
