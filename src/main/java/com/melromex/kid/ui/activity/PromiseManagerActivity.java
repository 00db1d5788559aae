/*
 * Lets the user browse promise templates or pick several of them. When the launching intent
 * carries a non-zero "templateId", the grid is loaded straight from that id. Otherwise the
 * category titles are fetched, the first one is selected, and its promises are loaded. In
 * selection mode ("isShowButton"), tapping a promise toggles its id in idList, and the confirm
 * button posts the chosen ids on EventBus and closes. In browse mode, tapping opens a details
 * screen chosen by the current category's name. Both loaders share mList, mListTitle and
 * planTemplateCategoryEntity, and onResume reloads the grid for the selected category.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PlanTemplateCategoryDetailsEntity;
import com.melromex.kid.entity.PlanTemplateCategoryEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.ui.adapter.PromiseDetailsAdapter;
import com.melromex.kid.ui.adapter.PromiseTitleAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.exception.ParseException;

public class PromiseManagerActivity extends BaseActivity {

    public RecyclerView mRecyclerView;
    /**
     * Backing list of the three-column promise grid; it is cleared and refilled in place on each
     * load so the adapter keeps the same list reference.
     */
    public List<PlanTemplateCategoryDetailsEntity> mList = new ArrayList<>();
    public PromiseDetailsAdapter promiseDetailsAdapter;

    public PlanTemplateCategoryEntity planTemplateCategoryEntity;//当前选中的标题
    public List<PlanTemplateCategoryEntity> mListTitle = new ArrayList<>();
    public PromiseTitleAdapter promiseTitleAdapter;//页面标题
    public RecyclerView mRecyclerViewHorizontal;

    /**
     * Ids of the selected promises, kept as strings. It is seeded from the "idList" extra and
     * shared with the details adapter through setSelectedIds so the adapter can mark checked
     * cells.
     */
    public ArrayList<String> idList = new ArrayList<>();

    public TextView btSumbit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_promise_manager);
        setRootViewFitsSystemWindows(this);
        initView();
        setBackButton();
        setToolbarTitle("承诺管理");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Stays null in the templateId path and until the category list arrives, so in those cases
        // returning to this screen does not refetch the grid.
        if (planTemplateCategoryEntity != null)
            getPlanTemplateCategoryList(planTemplateCategoryEntity.getPlanTemplateCategoryId());
    }

    /**
     * Both flags come from intent extras. Titles are shown by default, and selection mode is off
     * unless asked for.
     */
    public boolean isShowTitle;
    public boolean isShowButton;

    private void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            isShowTitle = intent.getBooleanExtra("isShowTitle", true);
            isShowButton = intent.getBooleanExtra("isShowButton", false);
            // The extra is read twice; a missing list leaves idList empty, so the confirm button
            // starts at zero.
            if (intent.getStringArrayListExtra("idList") != null)
                idList.addAll(intent.getStringArrayListExtra("idList"));
            // 0 is both the default for a missing extra and the signal to load categories. So
            // templateId 0 behaves exactly like no templateId.
            if(intent.getIntExtra("templateId",0)!=0){
                getPlanTemplateCategoryList(intent.getIntExtra("templateId",0));
            }else{
                getPlanCategory();
            }
        }

        btSumbit = findViewById(R.id.btSumbit);
        // The label shows the running count. With two preselected ids it reads "确认（已选择2条）", and it
        // is rewritten each time the selection changes.
        btSumbit.setText("确认（已选择" + idList.size() + "条）");
        btSumbit.setOnClickListener(v -> {
            if(idList.size()==0){
                showDialog("未选择承诺");
                return;
            }
            // Only the promise id is filled in on each posted entity. Every string in idList must
            // parse as a long, or parseLong throws here.
            ArrayList<PlanTemplateCategoryDetailsEntity> list = new ArrayList<>();
            for (int i = 0; i < idList.size(); i++) {
                PlanTemplateCategoryDetailsEntity entity = new PlanTemplateCategoryDetailsEntity();
                entity.setPromiseId(Long.parseLong(idList.get(i)));
                list.add(entity);
            }
            // The receiver gets an ArrayList of PlanTemplateCategoryDetailsEntity through the
            // default EventBus. The activity finishes right after posting.
            EventBus.getDefault().post(list);
            finish();
        });

        tvDescription = findViewById(R.id.tvDescription);

        // Picking a title makes it the current category, shows its description and reloads the
        // grid for its id.
        promiseTitleAdapter = new PromiseTitleAdapter(mListTitle, planTemplateCategoryEntity -> {
            this.planTemplateCategoryEntity = planTemplateCategoryEntity;
            tvDescription.setText(this.planTemplateCategoryEntity.getDescription());
            getPlanTemplateCategoryList(this.planTemplateCategoryEntity.getPlanTemplateCategoryId());
        });
        mRecyclerViewHorizontal = findViewById(R.id.mRecyclerViewHorizontal);
        mRecyclerViewHorizontal.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerViewHorizontal.setAdapter(promiseTitleAdapter);
        // Hiding the title row does not change loading; categories are still fetched and the first
        // is still auto-selected.
        if (!isShowTitle)
            mRecyclerViewHorizontal.setVisibility(View.GONE);

        promiseDetailsAdapter = new PromiseDetailsAdapter(mList,isShowButton,(entity, position) -> {
            if (isShowButton) {
                // The adapter has already flipped isChecked before this callback. A checked entity
                // adds its id, and an unchecked one removes one matching entry. The whole grid is
                // then refreshed so every cell reflects idList.
                if (entity.isChecked) {
                    idList.add(String.valueOf(entity.getPromiseId()));
                } else {
                    idList.remove(String.valueOf(entity.getPromiseId()));
                }
                btSumbit.setText("确认（已选择" + idList.size() + "条）");
                promiseDetailsAdapter.setSelectedIds(idList);
                promiseDetailsAdapter.notifyDataSetChanged();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("promiseId", entity.getPromiseId());
                // Routing goes by the category's display name. No current category, or a name
                // not listed here, opens nothing.
                if (planTemplateCategoryEntity == null)
                    return;
                switch (planTemplateCategoryEntity.getName()) {
                    case "防沉迷":
                        mIntent.putExtra("categoryId", entity.getCategoryId());
                        mIntent.setClass(this, PromiseDetailsAntiActivity.class);
                        startActivity(mIntent);
                        break;
                    case "运动":
                        mIntent.setClass(this, PromiseDetailsMotionActivity.class);
                        startActivity(mIntent);
                        break;
                    case "学习":
                        mIntent.setClass(this, PromiseDetailsStudyActivity.class);
                        startActivity(mIntent);
                        break;
                    case "生活":
                        mIntent.setClass(this, PromiseDetailsLifeActivity.class);
                        startActivity(mIntent);
                        break;
                    case "自定义":
                        mIntent.putExtra("planTemplateCategoryId", entity.getPlanTemplateCategoryId());
                        mIntent.setClass(this, PromiseDetailsOtherActivity.class);
                        startActivity(mIntent);
                        break;
                }
            }
        });

        // Done before the grid is attached so the first bind already sees ids passed in through
        // the intent.
        promiseDetailsAdapter.setSelectedIds(idList);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(promiseDetailsAdapter);


        llAddPromise = findViewById(R.id.llAddPromise);
        llNoPromise = findViewById(R.id.llNoPromise);

        btAdd = findViewById(R.id.btAdd);
        // Opens the custom-promise editor as a new item under the current category. The button is
        // only made visible when that category is named "自定义" in browse mode.
        btAdd.setOnClickListener(v -> {
            Intent mIntent = new Intent();
            mIntent.putExtra("isNew", true);
            mIntent.putExtra("planTemplateCategoryId", planTemplateCategoryEntity.getPlanTemplateCategoryId());
            mIntent.setClass(this, PromiseDetailsOtherActivity.class);
            startActivity(mIntent);
        });


            // In selection mode the confirm button replaces the add button. Outside it, the
            // confirm button keeps its visibility from the layout.
            if(isShowButton){
            btSumbit.setVisibility(View.VISIBLE);
            btAdd.setVisibility(View.GONE);
        }

        llDescription = findViewById(R.id.llDescription);


    }

    public LinearLayout llDescription;
    public TextView tvDescription;


    /**
     * Results are applied on the UI thread. The first category is marked checked and becomes
     * current, which chains into getPlanTemplateCategoryList. An empty result leaves no current
     * category and no grid load. The subscription is bound to this activity's lifecycle through
     * RxLife.
     */
    private void getPlanCategory() {
        try {
            NetServer.getInstance().getPlanTemplateCategory()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(planTemplateCategoryEntities -> {
                        try {
                            runOnUiThread(() -> {
                                mListTitle.clear();
                                mListTitle.addAll(planTemplateCategoryEntities);
                                if (mListTitle.size() > 0) {
                                    mListTitle.get(0).isChecked = true;
                                    tvDescription.setText(mListTitle.get(0).getDescription());
                                    planTemplateCategoryEntity = mListTitle.get(0);
                                    getPlanTemplateCategoryList(planTemplateCategoryEntity.getPlanTemplateCategoryId());
                                }
                                promiseTitleAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A ParseException carries its own message, which is shown as is. Any
                            // other failure gets a generic network message.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Replaces the grid contents with the promises of the given category id. It then sets the
     * empty-state panels and the add button from the category name and the mode.
     */
    private void getPlanTemplateCategoryList(long planTemplateCategoryId) {
        try {
            NetServer.getInstance().getPlanTemplateCategoryList(planTemplateCategoryId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(planTemplateCategoryDetailEntities -> {
                        try {
                            runOnUiThread(() -> {
                                mList.clear();
                                mList.addAll(planTemplateCategoryDetailEntities);
                                // The templateId extra is checked again here. In that path the
                                // grid only hides the description block and leaves the empty and
                                // add panels untouched.
                                if(getIntent().getIntExtra("templateId",0)==0){
                                    // Only an empty "自定义" category shows an empty-state panel.
                                    // Selection mode shows the "no promise" panel, and browse mode
                                    // shows the add panel. Any other case hides both.
                                    if (planTemplateCategoryEntity.getName().equals("自定义") && mList.size() == 0) {
                                        if (isShowButton) {
                                            //不显示添加按钮
                                            llAddPromise.setVisibility(View.GONE);
                                            llNoPromise.setVisibility(View.VISIBLE);
                                        } else {
                                            llAddPromise.setVisibility(View.VISIBLE);
                                            llNoPromise.setVisibility(View.GONE);
                                        }
                                    } else {
                                        llAddPromise.setVisibility(View.GONE);
                                        llNoPromise.setVisibility(View.GONE);
                                    }

                                    // The add button depends on the category alone, not on whether
                                    // the list is empty. For example, a custom category with three
                                    // promises in browse mode still shows it.
                                    if (planTemplateCategoryEntity.getName().equals("自定义")) {
                                        if (isShowButton) {
                                            //不显示添加按钮
                                            btAdd.setVisibility(View.GONE);
                                        } else {
                                            btAdd.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        llNoPromise.setVisibility(View.GONE);
                                        btAdd.setVisibility(View.GONE);
                                    }
                                }else{
                                    llDescription.setVisibility(View.GONE);
                                }
                                // Refreshes the grid after the visibility changes, in both the
                                // templateId and category paths.
                                promiseDetailsAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Bound in initView and toggled from the category-list callback.
     */
    public LinearLayout llAddPromise;
    public LinearLayout llNoPromise;
    public TextView btAdd;

}
