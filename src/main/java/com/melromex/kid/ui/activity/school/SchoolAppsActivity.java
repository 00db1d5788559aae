/*
 * Lists the school's apps for download, install or removal. getData fetches the app list and
 * stores it in the application object. It keeps only entries whose expected apk name resolves
 * inside the apk directory, gives each its local file path and hides this app's own package;
 * pull-to-refresh repeats the fetch. Row clicks start DownloadFileService when the apk file is
 * absent, install the file when it is present, or open the system uninstall screen. ProgressEvent
 * posts on the EventBus update the matching row, so registration in onCreate and unregistration in
 * onDestroy must stay paired.
 */
package com.melromex.kid.ui.activity.school;

import app.binding.SchoolAppsBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.eventbus.ProgressEvent;

import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.service.DownloadFileService;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.SchoolAppAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config2.SettingsNavigator;

public class SchoolAppsActivity extends BaseActivity {

    private SchoolAppsBinding binding;
    private SchoolAppAdapter mSchoolAppsAdapter;
    /**
     * Shared with the adapter and refilled in place by getData; row positions from the adapter and
     * the event handler index into it.
     */
    private List<SchoolAppEntity> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        binding = SchoolAppsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        MyApplication.getMyApplication().addActivity(this);
        // updateFragment receives ProgressEvent posts only between this registration and the
        // unregistration in onDestroy.
        EventBus.getDefault().register(this);

        setToolbarTitle(getString(R.string.schoolappsactivity_text_001));
        initView();
        setBackButton();
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        try {
            NetServer.getInstance().getSchoolApp()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(schoolAppEntities -> {
                                // The full, unfiltered list is stored before filtering.
                                MyApplication.getMyApplication().setSchoolAppEntities(schoolAppEntities);
                                // Both refresh states are finished on success and on failure, so
                                // the spinner stops either way.
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                                mList.clear();
                                String fileDir = Config.getNumDir() + "/apk";
                                for (SchoolAppEntity entity : schoolAppEntities) {
                                    // The name is the package name followed directly by the
                                    // version; for example, package com.example.app with version 2
                                    // gives com.example.app2.apk. Entries whose name would resolve
                                    // outside the directory, for example through ../, are skipped
                                    // entirely.
                                    String fileName = entity.getPackageName() + entity.getVersion() + ".apk";
                                    if (!isInsideDir(fileDir, fileName))
                                        continue;
                                    entity.setFilePath(fileDir + "/" + fileName);
                                    // This app's own entry gets its file path but is not shown.
                                    if (!"com.melromex.kid".equals(entity.getPackageName()))
                                        mList.add(entity);
                                }
                                mSchoolAppsAdapter.notifyDataSetChanged();
                                if (mList.size() > 0) {
                                    binding.noMsgText.setVisibility(View.GONE);
                                } else {
                                    binding.noMsgText.setVisibility(View.VISIBLE);
                                }
                            },
                            throwable -> {
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                                // On failure the list is emptied and the no-message text is shown,
                                // so old rows do not remain.
                                mList.clear();
                                mSchoolAppsAdapter.notifyDataSetChanged();
                                binding.noMsgText.setVisibility(View.VISIBLE);
                            });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initView() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load more stays off until the first pull-to-refresh turns it on.
                binding.refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
        binding.refreshLayout.setEnableLoadMore(false);
        mSchoolAppsAdapter = new SchoolAppAdapter(this, mList, new SchoolAppAdapter.OnAppClickListener() {
            @Override
            public void onClick(int type, SchoolAppEntity entity, int position) {
                switch (type) {
                    // Types 0 and 1 share one path: download when the file is missing, otherwise
                    // install.
                    case 0:
                    case 1:
                        File fileApk = new File(entity.getFilePath());
                        if (!fileApk.exists()) {
                            // Marks the row as downloading before the service starts. The file
                            // name is rebuilt the same way as in getData, so it matches the name
                            // that was checked there.
                            mList.get(position).setDownloadNow(1);
                            String fileName = entity.getPackageName() + entity.getVersion() + ".apk";
                            Intent intent = new Intent(SchoolAppsActivity.this, DownloadFileService.class);
                            intent.putExtra("url", entity.getDownloadUrl());
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("packageName", entity.getPackageName());
                            startService(intent);
                            mSchoolAppsAdapter.notifyItemChanged(position);
                        } else {
                            //安装
                            installApk(entity.getFilePath());
                        }
                        break;
                    case 2:
                        // ACTION_DELETE with a package: URI opens the system uninstall prompt for
                        // that package.
                        Uri packageUri = Uri.fromParts("package", entity.getPackageName(), null);
                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(uninstallIntent);
                        break;
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mSchoolAppsAdapter);

    }

    /**
     * Canonical paths resolve .. segments and symbolic links. Requiring the base plus a separator
     * rejects the directory itself and sibling directories that merely share its prefix, such as
     * apk2. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String fileName) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void installApk(String filePath) {
        // prepareInstall runs only when AppConfig is enabled, and it runs before the installer
        // call.
        if (AppConfig.getInstance().isEnabled())
            AppConfig.getInstance().prepareInstall(filePath, "");
        SettingsNavigator.installApk(this, new File(filePath));
    }

    /**
     * Runs on the main thread, so it can update the adapter. Only the first row with the event's
     * package is updated, and a non-empty filePath replaces the reported progress with 100.
     * Exceptions, such as one from a null package name, are printed and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(ProgressEvent event) {
        try {
            LogUtils.e("XXXXXXXXXXXXX", event);
            for (int i = 0; i < mList.size(); i++) {
                SchoolAppEntity entity = mList.get(i);
                if (event.packageName.equals(entity.getPackageName())) {
                    mList.get(i).setProgress(event.progress);

                    if (!TextUtils.isEmpty(event.filePath)) {
                        mList.get(i).setProgress(100);
                    }
                    mSchoolAppsAdapter.notifyItemChanged(i);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
