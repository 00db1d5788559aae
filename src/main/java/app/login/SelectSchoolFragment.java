/*
 * Runs the school-selection step of login: each edit of the name field sends a lookup through
 * NetServer.checkSchoolNum, and the results fill a RecyclerView list. Tapping a result, or a
 * lookup that returns exactly one school, sets selectedObj. The Next button proceeds only when the
 * field text equals that school's name. It then saves the school as JSON, hands it to the host
 * SchoolNewLoginActivity and asks it to show the Wi-Fi or phone page. Both scan rows either ask
 * for camera permission or start an HMS scan. initView must run before bindListeners, because the
 * listeners use the views and the adapter it creates.
 */
package app.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import app.adapter.SchoolSelectAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class SelectSchoolFragment extends BaseFragment {

    public final String tag = getClass().getSimpleName();
    public View rootView;
    public EditText etSchoolName;
    public TextView tvNext;
    public LinearLayout llScan;
    public RecyclerView mRecyclerView;
    public SchoolSelectAdapter adapter;
    /**
     * The adapter is built on this same instance, so the list is cleared and refilled in place,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    public List schoolList = new ArrayList();
    /**
     * Both request-code fields hold 100; the permission requests below pass this one.
     */
    public final int PERMISSION_REQUEST_CODE = 100;
    public int PERMISSION_REQUEST_CODE_CAMERA = 100;
    /**
     * Set when a list item is tapped or when a lookup returns a single school; Next compares its
     * name with the field text.
     */
    public SchoolInfoEntity selectedObj;
    /**
     * Scans are started against the host activity with this code.
     */
    public final int SCAN_REQUEST_CODE = 101;
    public LinearLayout llBindLogin, llScanLogin;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in rootView because initView looks up every child through it.
        rootView = inflater.inflate(R.layout.layout_select_school, null);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Setup failures are logged and swallowed, so a missing view leaves the screen partly
        // wired instead of crashing.
        try {
            initView();
            bindListeners();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initView() {
        etSchoolName = rootView.findViewById(R.id.etSchoolName);
        tvNext = rootView.findViewById(R.id.tvNext);
        llScan = rootView.findViewById(R.id.llScan);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        llBindLogin = rootView.findViewById(R.id.llBindLogin);
        llScanLogin = rootView.findViewById(R.id.llScanLogin);
        // selectedObj is assigned before setText, and setText runs the text watcher at once. The
        // watcher then sees a matching name and clears the list, so no lookup fires for the chosen
        // name.
        adapter = new SchoolSelectAdapter(getContext(), schoolList, entity -> {
            selectedObj = entity;
            etSchoolName.setText(selectedObj.getSchoolName());
            schoolList.clear();
            adapter.notifyDataSetChanged();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // This prefill runs before bindListeners attaches the watcher, so it does not start a
        // lookup.
        if (Config.isStudyOrCustom)
            etSchoolName.setText(getString(R.string.selectschoolfragment_text_001));

        if (MyApplication.getMyApplication().getBindFamily()) {
            llBindLogin.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        etSchoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lookup only when the text is neither the selected name nor empty; typing "abc"
                // one key at a time sends three requests, for "a", "ab" and "abc".
                if (selectedObj != null && selectedObj.getSchoolName().equals(s.toString())) {
                    schoolList.clear();
                    adapter.notifyDataSetChanged();
                } else if (s.toString().equals("")) {
                    schoolList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    checkSchoolNum(s.toString());
                }
            }
        });
        // 扫码绑定
        llScanLogin.setOnClickListener(v -> {
            // 摄像头权限
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Without camera permission a dialog is shown instead: its confirm button calls
                // requestCameraPermission, and the other button has a null action.
                CommonDialog mCommonDialog = new CommonDialog(getContext());
                mCommonDialog.setMessage(getString(R.string.browserhomeactivity_sdk_perm_text_001));
                mCommonDialog.setMsgGravity(Gravity.LEFT);
                mCommonDialog.setDoubleButton(getString(R.string.browserhomeactivity_text_007), this::requestCameraPermission, getString(R.string.compositionhomeactivity_text_007), null);
                mCommonDialog.show();
            } else {
                // Only QR and Data Matrix codes are accepted.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE).create();
                ScanUtil.startScan(getActivity(), SCAN_REQUEST_CODE, options);
            }
        });
        // 扫码绑定
        llScan.setOnClickListener(v -> {
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                CommonDialog mCommonDialog = new CommonDialog(getContext());
                mCommonDialog.setMessage(getString(R.string.browserhomeactivity_sdk_perm_text_001));
                mCommonDialog.setMsgGravity(Gravity.LEFT);
                // Same as the other scan row, except the confirm action is
                // requestCameraPermissionDialog, whose body matches requestCameraPermission.
                mCommonDialog.setDoubleButton(getString(R.string.browserhomeactivity_text_007), this::requestCameraPermissionDialog, getString(R.string.compositionhomeactivity_text_007), null);
                mCommonDialog.show();
            } else {
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE).create();
                ScanUtil.startScan(getActivity(), SCAN_REQUEST_CODE, options);
            }
        });
        // 输入框无内容提示
        tvNext.setOnClickListener(v -> {
            if (etSchoolName.getText().toString().equals("")) {
                showDialog(getString(R.string.layout_select_school_text_001));
                return;
            }
            // The match must be exact: a name typed with a trailing space, or a school that was
            // never picked, falls to the error dialog.
            if (selectedObj != null && selectedObj.getSchoolName().equals(etSchoolName.getText().toString())){
                // Assumes the host activity is a SchoolNewLoginActivity; any other host fails with
                // a ClassCastException.
                SchoolNewLoginActivity loginActivity = (SchoolNewLoginActivity) getActivity();
                // The choice is saved under "schoolMsg" before the page changes.
                SharedPreUtil.setValue(getContext(), "schoolMsg", new Gson().toJson(selectedObj));
                loginActivity.schoolInfoEntity = selectedObj;
                int schoolWifi = selectedObj.getSchoolWifi();
                // Only a schoolWifi value of 1 leads to "selectWifi"; 0 or any other value goes to
                // "checkPhone".
                if (schoolWifi == 1){
                    loginActivity.judgePage("selectWifi");
                }else {
                    loginActivity.judgePage("checkPhone");
                }
            }else {
                showDialog(getString(R.string.selectschoolfragment_err_text_001));
            }
        });
    }


    /**
     * The request is made through the activity, and only while permission is still missing.
     */
    public final void requestCameraPermission() {
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }
    }

    public final void requestCameraPermissionDialog() {
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }
    }

    private void checkSchoolNum(String number) {
        try {
            // Results are delivered on the main thread, and RxLife ties the subscription to this
            // fragment's lifecycle.
            NetServer.getInstance().checkSchoolNum(number).observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(obj -> {
                        // 结果为成功时执行以下逻辑
                        try {
                            schoolList.clear();
                            // The response is cast to a List and replaces the shown results.
                            schoolList.addAll((List) obj);
                            adapter.notifyDataSetChanged();
                            // A single result becomes selectedObj without changing the field, so
                            // Next works only if the typed text already equals its name.
                            if (schoolList.size() == 1) {
                                selectedObj = (SchoolInfoEntity) schoolList.get(0);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, error -> {
                        try {
                            // A ParseException shows its own message; any other failure shows the
                            // generic network string.
                            if (error instanceof ParseException) {
                                showDialog(error.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or subscribing to the request, not those
            // from its results.
            LogUtils.e(e);
        }
    }

}
