/*
 * Lets a kid submit a clock-in for a plan, or view a past clock-in read-only, depending on the
 * launching intent. In submit mode the plan comes from the "jsonData" extra. The typed description
 * and any picked images are gathered. Images are uploaded first, and the returned URLs are written
 * into a ClockInReq before the clock-in call. After a successful clock-in, getNorClock refetches
 * the running plans and either resets the form for the next pending one or closes the screen. In
 * details mode the "dataJson" extra fills the fields and images, and the submit area is hidden.
 */
package com.melromex.kid.ui.activity.self5;

import app.binding.SelfClockInApplyBinding;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.ClockInReq;
import com.melromex.kid.network.response.SelfClockInResp;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import app.adapter.ImageGridAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.rxjava.rxlife.RxLife;

import app.device.DisplayUtils;

public class SelfClockInApplyActivity extends BaseActivity {
    /**
     * Inflated in onCreate and set to null in onDestroy.
     */
    private SelfClockInApplyBinding binding;
    private List<String> mList = new ArrayList<>();
    String url = "https://assets.example/kid/image_clock_in_tip.png";
    /**
     * Time in milliseconds of the last accepted submit tap, used by onClick's two-second debounce.
     */
    private long time = 0;
    private ImageGridAdapter mImageAdapter;
    /**
     * Plan being clocked in. It is set from the intent in submit mode and replaced by getNorClock,
     * and its record id goes into each request.
     */
    LorreVexTemplatesResp model;

    /**
     * Photo picker capped at three images. Each returned URI is copied to a local file, URIs for
     * which uriToFile returns null are dropped, and the absolute paths go to the adapter; an empty
     * result changes nothing.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia = registerForActivityResult(
            new ActivityResultContracts.PickMultipleVisualMedia(3), // 设置最大选择数量为3
            uriList -> {
                if (!uriList.isEmpty()) {
                    // 处理选中的图片URI列表
                    List<String> filePaths = new ArrayList<>();
                    for (Uri uri : uriList) {
                        File file = FileUtils.uriToFile(this, uri);
                        if (file != null) {
                            filePaths.add(file.getAbsolutePath());
                        }
                    }

                    // 更新适配器
                    if (mImageAdapter != null) {
                        mImageAdapter.updateImages(filePaths);
                    }
                }
            });

    /**
     * Skips null or empty URLs, so a record with only one picture yields a one-entry list.
     */
    private void addImageList(String url) {
        if (!TextUtils.isEmpty(url)) {
            mList.add(url);
        }
    }

    /**
     * Created anew on each submit in onClick; uploadFile fills its file URLs before it is sent.
     */
    ClockInReq req;
    int type;

    /**
     * Sends req with no uploaded images. The loading dialog opens on subscribe and doFinally
     * closes it on success and error alike. Code 200 moves on to getNorClock, any other code shows
     * the server message, and a failure shows the exception message.
     */
    private void clockIn() {
        NetServer.getInstance().clockIn(req)
                .doOnSubscribe(disposable -> showLoading(getString(R.string.compositiondetailsactivity_text_006)))
                .doFinally(() -> {
                    dismissLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(dataNullResp -> {
                    if (dataNullResp.getCode() == 200) {
                        getNorClock();

                    } else {
                        showDialogMain(dataNullResp.getMsg());
                    }
                }, throwable -> {
                    showDialog(throwable.getMessage());
                });
    }


    /**
     * Refetches the running plans after a successful clock-in so the screen can continue with the
     * next plan still to do.
     */
    private void getNorClock() {
        NetServer.getInstance().getCurrRunSelfPlan()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe((templates -> {
                    for (LorreVexTemplatesResp data : templates) {
                        // The first plan with checkType 0 and status 0 becomes the new model. The
                        // form is cleared back to a lone add tile, and return stops the search.
                        if (data.getCheckType() == 0 && data.getStatus() == 0) {
                            model = data;
                            binding.etKidDescription.setText("");
                            mList.clear();
                            mList.add("add");
                            mImageAdapter.notifyDataSetChanged();
                            setTitle(model.getTemplateLabel(), model.getPromiseName());
                            showToastMain(getString(R.string.selfclockinapplyactivity_text_006));
                            return;
                        }
                    }
                    // Reached only when no plan matched, so the screen closes after the toast.
                    showToastMain(getString(R.string.selfclockinapplyactivity_text_007));
                    finish();
                }), throwable -> {
                    showDialog(throwable.getMessage());
                });
    }


    private void initView() {
        updateView();
    }

    /**
     * The three known template codes get a localized title and a matching icon, and any other code
     * shows the given name with the custom icon. code must be non-null because equals is called on
     * it.
     */
    private void setTitle(String code, String name) {
        binding.tvTemplateTitle.setText(getString(R.string.dialog_position_time_text_002));
        if (code.equals("homework")) {
            binding.tvTemplateTitle.setText(getString(R.string.selfclockinapplyactivity_text_003));
            Glide.with(this).load(R.mipmap.icon_self_plan_honework).into(binding.ivTemplateIcon);
        } else if (code.equals("motion")) {
            binding.tvTemplateTitle.setText(getString(R.string.selfclockinapplyactivity_text_004));
            Glide.with(this).load(R.mipmap.icon_self_plan_walk).into(binding.ivTemplateIcon);
        } else if (code.equals("housework")) {
            binding.tvTemplateTitle.setText(getString(R.string.selfclockinapplyactivity_text_005));
            Glide.with(this).load(R.mipmap.icon_self_plan_home).into(binding.ivTemplateIcon);
        } else {
            binding.tvTemplateTitle.setText(name);
            Glide.with(this).load(R.mipmap.icon_self_plan_custem).into(binding.ivTemplateIcon);
        }
    }

    /**
     * Styles the card, sizes the tip image and wires the image grid, then fills the screen in one
     * of two modes chosen by the "isDetails" extra.
     */
    private void updateView() {
        ShadowDrawable.setShadowDrawable(binding.layoutContent,
                Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(binding.layoutContent.getContext(), 15),
                Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(binding.layoutContent.getContext(), 5),
                0, 0);
        // 按提示图的宽高比计算显示高度
        int w = DisplayUtils.getScreenWidthByContext(this) - DisplayUtils.dp2px(this, 20);
        // Keeps the image's aspect ratio with integer math. For example, w = 1060 gives 1060 * 370
        // / 1372 = 285, with the fraction dropped.
        int h = w * 370 / 1372;
        Glide.with(this).load(url).override(w, h).into(binding.ivClockInTip);
        mImageAdapter = new ImageGridAdapter(this, mList, false);
        mImageAdapter.setSelectionListener(new ImageGridAdapter.OnImageSelectionListener() {
            @Override
            public void onAddImageClicked(int position) {
                // If launching the picker throws, the exception is swallowed and the tap has no
                // effect.
                try {
                    pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } catch (Exception e) {

                }
            }
        });
        binding.rvImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvImages.setAdapter(mImageAdapter);

        // Details mode parses a SelfClockInResp from "dataJson" and shows it without editing or
        // submitting.
        if (getIntent().getBooleanExtra("isDetails", false)) {
            String dataJson = getIntent().getStringExtra("dataJson");
            Gson gson = new Gson();
            SelfClockInResp data = gson.fromJson(dataJson, SelfClockInResp.class);
            setTitle(data.getTemplateLabel(), data.getPromiseName());
            binding.etKidDescription.setText(data.getKidDescription());
            binding.etKidDescription.setEnabled(false);
            if (TextUtils.isEmpty(data.getKidDescription())) {
                binding.etKidDescription.setText(getString(R.string.promisenowdetailsactivity_text_004));
            }
            binding.layoutSubmit.setVisibility(View.GONE);
            //家长说
            if (getIntent().getIntExtra("type", 0) == 1) {
                binding.layoutParentComment.setVisibility(View.VISIBLE);
                binding.tvPoints.setText(String.format(getString(R.string.selfclockinapplyactivity_text_002), data.getPoints()));
                binding.tvParentDescription.setText(data.getParentDescription());
            }
            // The grid becomes read-only and the list is rebuilt from up to three stored URLs,
            // with no add tile.
            mImageAdapter.setReadOnly(true);
            mList.clear();
            addImageList(data.getFileUrl());
            addImageList(data.getFileUrl2());
            addImageList(data.getFileUrl3());
            mImageAdapter.notifyDataSetChanged();

        } else {
            // Submit mode starts with only the add tile. The plan parsed from "jsonData" is stored
            // in the field so onClick can read its record id.
            mList.add("add");
            String jsonData = getIntent().getStringExtra("jsonData");
            Gson gson = new Gson();
            LorreVexTemplatesResp model = gson.fromJson(jsonData, LorreVexTemplatesResp.class);
            this.model = model;
            setTitle(model.getTemplateLabel(), model.getPromiseName());
        }
    }

    /**
     * Uploads the picked files, maps the returned URLs into req, then sends the clock-in, all in
     * one chain, with the same handling of the reply as clockIn.
     */
    private void uploadFile(Map<String, File> files) {
        try {
            NetServer.getInstance().uploadPicMore(files)
                    .doOnSubscribe(disposable -> showLoading(getString(R.string.compositiondetailsactivity_text_006)))
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(str -> {
                        //上传文件成功
                        String[] uploadPicList = str.split(",");
                        for (int i = 0; i < uploadPicList.length; i++) {
                            //如果上传的有会把URL赋值上去
                            if (i == 0) {
                                req.fileUrl = uploadPicList[i];
                            }
                            if (i == 1) {
                                req.fileUrl2 = uploadPicList[i];
                            }
                            if (i == 2) {
                                req.fileUrl3 = uploadPicList[i];
                            }
                        }
                        // Runs only after the upload succeeds. A failure in either request reaches
                        // the single error handler below.
                        return NetServer.getInstance().clockIn(req);
                    })
                    .to(RxLife.to(this))
                    .subscribe(dataNullResp -> {
                        if (dataNullResp.getCode() == 200) {
                            getNorClock();

                        } else {
                            showDialogMain(dataNullResp.getMsg());
                        }

                    }, throwable -> {
                        showDialog(throwable.getMessage());
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                // Drops taps within 2000 ms of the last accepted one. For example, a tap at 10 000
                // ms followed by one at 11 500 ms sends only once.
                if (System.currentTimeMillis() - time < 2000) {
                    return;
                }
                time = System.currentTimeMillis();
                // Building the file map and the request, and starting the network call, happen on
                // the app's thread pool rather than the UI thread.
                MyApplication.getMyApplication().getThreadPoolUtils().execute(() -> {
                    Map<String, File> map = new HashMap<>();
                    // Keys follow the list index, not a running count. For example, ["add",
                    // "/a.jpg"] yields {"file2": /a.jpg}.
                    for (int i = 0; i < mList.size(); i++) {
                        String image = mList.get(i);
                        if ("add".equals(image)) {
                            continue;
                        }
                        // Content URIs are copied to a file first; any other entry is used as a
                        // file path.
                        if (image.startsWith("content://")) {
                            File file = FileUtils.uriToFile(this, Uri.parse(image));
                            map.put("file" + (i + 1), file);
                        } else {
                            map.put("file" + (i + 1), new File(mList.get(i)));
                        }
                    }
                    req = new ClockInReq();
                    req.promiseRecordId = model.getRecordId();
                    req.kidDescription = binding.etKidDescription.getText().toString();
                    // With no images, the upload is skipped and the clock-in is sent directly.
                    if (map.size() > 0) {
                        uploadFile(map);
                    } else {
                        clockIn();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged, not rethrown, so the screen stays open with
        // whatever was built before the failure.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = SelfClockInApplyBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.selfclockinapplyactivity_text_001));
            setBackButton();
            initView();

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }


}
