/*
 * Holds the views of the study-self-list layout in thirty-six final fields: the LinearLayout root,
 * exposed both as rootView and as container, plus thirty-four children looked up by id. inflate
 * turns the layout into a view tree and passes it to bind. bind visits the thirty-four ids in a
 * fixed order, stopping at the first id it cannot find and throwing NullPointerException with that
 * id's resource name. Only when all thirty-four are found does the constructor run, so callers can
 * use every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Every field is final and set once by the constructor; the class keeps references to the views
 * and does not alter them.
 */
public final class StudySelfListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final CheckBox cbStart;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a lookup, so it has
   * no id of its own to check.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivFuStudy;

  @NonNull
  public final ImageView ivStudy;

  @NonNull
  public final ImageView ivYuanStudy;

  @NonNull
  public final LinearLayout lLStudySelf;

  /**
   * Declared as plain View, so bind accepts any view class under line_bottom; the other fields
   * require their declared class or a subclass.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llStudyPlan;

  @NonNull
  public final LinearLayout llStudyUnit;

  @NonNull
  public final LinearLayout llTopBg;

  @NonNull
  public final LinearLayout llTopBg1;

  @NonNull
  public final LinearLayout llTopBg2;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * A CommonTabLayout from the flyco tablayout library; the layout must use that class for this
   * id, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CommonTabLayout mSlidingTabLayout;

  @NonNull
  public final RadioButton rbGaozhong;

  @NonNull
  public final RadioButton rbXiaoxue;

  @NonNull
  public final RadioButton rbZhongxue;

  @NonNull
  public final RadioButton rbZhongzhi;

  /**
   * rgBg and the four RadioButtons are held as separate fields, and bind looks each one up by its
   * own id, so the buttons are not reached through rgBg.
   */
  @NonNull
  public final RadioGroup rgBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAccumulatedWordNumWordCount;

  @NonNull
  public final TextView tvCreateStudySelfPlan;

  @NonNull
  public final TextView tvDeepLearningWordCount;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvScheduleMore;

  @NonNull
  public final TextView tvSelfStatusBtn;

  @NonNull
  public final TextView tvSelfStatusTitle;

  @NonNull
  public final TextView tvStudyDays;

  @NonNull
  public final TextView tvStudyPlanDays;

  @NonNull
  public final TextView tvStudyTimeLable;

  @NonNull
  public final TextView tvSumbit;

  /**
   * Takes the thirty-six views in field order and stores them unchanged; bind passes the root
   * twice, as rootView and as container. Calling this directly skips the lookups bind performs,
   * and the NonNull annotations are not checked at run time.
   */
  public StudySelfListBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull CheckBox cbStart, @NonNull LinearLayout container, @NonNull ImageView ivFuStudy,
      @NonNull ImageView ivStudy, @NonNull ImageView ivYuanStudy, @NonNull LinearLayout lLStudySelf,
      @NonNull View lineBottom, @NonNull LinearLayout llBack, @NonNull LinearLayout llStudyPlan,
      @NonNull LinearLayout llStudyUnit, @NonNull LinearLayout llTopBg,
      @NonNull LinearLayout llTopBg1, @NonNull LinearLayout llTopBg2,
      @NonNull ProgressBar mProgressBar, @NonNull RecyclerView mRecyclerView,
      @NonNull CommonTabLayout mSlidingTabLayout, @NonNull RadioButton rbGaozhong,
      @NonNull RadioButton rbXiaoxue, @NonNull RadioButton rbZhongxue,
      @NonNull RadioButton rbZhongzhi, @NonNull RadioGroup rgBg, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAccumulatedWordNumWordCount,
      @NonNull TextView tvCreateStudySelfPlan, @NonNull TextView tvDeepLearningWordCount,
      @NonNull TextView tvRight, @NonNull TextView tvScheduleMore,
      @NonNull TextView tvSelfStatusBtn, @NonNull TextView tvSelfStatusTitle,
      @NonNull TextView tvStudyDays, @NonNull TextView tvStudyPlanDays,
      @NonNull TextView tvStudyTimeLable, @NonNull TextView tvSumbit) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.cbStart = cbStart;
    this.container = container;
    this.ivFuStudy = ivFuStudy;
    this.ivStudy = ivStudy;
    this.ivYuanStudy = ivYuanStudy;
    this.lLStudySelf = lLStudySelf;
    this.lineBottom = lineBottom;
    this.llBack = llBack;
    this.llStudyPlan = llStudyPlan;
    this.llStudyUnit = llStudyUnit;
    this.llTopBg = llTopBg;
    this.llTopBg1 = llTopBg1;
    this.llTopBg2 = llTopBg2;
    this.mProgressBar = mProgressBar;
    this.mRecyclerView = mRecyclerView;
    this.mSlidingTabLayout = mSlidingTabLayout;
    this.rbGaozhong = rbGaozhong;
    this.rbXiaoxue = rbXiaoxue;
    this.rbZhongxue = rbZhongxue;
    this.rbZhongzhi = rbZhongzhi;
    this.rgBg = rgBg;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAccumulatedWordNumWordCount = tvAccumulatedWordNumWordCount;
    this.tvCreateStudySelfPlan = tvCreateStudySelfPlan;
    this.tvDeepLearningWordCount = tvDeepLearningWordCount;
    this.tvRight = tvRight;
    this.tvScheduleMore = tvScheduleMore;
    this.tvSelfStatusBtn = tvSelfStatusBtn;
    this.tvSelfStatusTitle = tvSelfStatusTitle;
    this.tvStudyDays = tvStudyDays;
    this.tvStudyPlanDays = tvStudyPlanDays;
    this.tvStudyTimeLable = tvStudyTimeLable;
    this.tvSumbit = tvSumbit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to the constructor, which is the view that bind received.
    return rootView;
  }

  @NonNull
  public static StudySelfListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root then gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudySelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs; parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_study_self_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudySelfListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching and leaves the block with break on a null result, so
    // when control reaches the throw below, id names the lookup that failed. For example, with
    // mProgressBar missing, the thirteen earlier lookups pass and id stays R.id.mProgressBar.
    missingId: {
      id = R.id.action_left_iv;
      // findChildViewById is generic, so its result is cast to ImageView at this assignment; a
      // view with this id but another class throws ClassCastException, not the missing-view error.
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.cbStart;
      CheckBox cbStart = ViewBindings.findChildViewById(rootView, id);
      if (cbStart == null) {
        break missingId;
      }

      // The root cast happens after actionLeftIv and cbStart are found, so a root that is not a
      // LinearLayout fails with ClassCastException only if those two lookups pass.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ivFuStudy;
      ImageView ivFuStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivFuStudy == null) {
        break missingId;
      }

      id = R.id.ivStudy;
      ImageView ivStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivStudy == null) {
        break missingId;
      }

      id = R.id.ivYuanStudy;
      ImageView ivYuanStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivYuanStudy == null) {
        break missingId;
      }

      id = R.id.lLStudySelf;
      LinearLayout lLStudySelf = ViewBindings.findChildViewById(rootView, id);
      if (lLStudySelf == null) {
        break missingId;
      }

      // Because lineBottom is a plain View, this lookup cannot fail on type, only on absence.
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llStudyPlan;
      LinearLayout llStudyPlan = ViewBindings.findChildViewById(rootView, id);
      if (llStudyPlan == null) {
        break missingId;
      }

      id = R.id.llStudyUnit;
      LinearLayout llStudyUnit = ViewBindings.findChildViewById(rootView, id);
      if (llStudyUnit == null) {
        break missingId;
      }

      id = R.id.llTopBg;
      LinearLayout llTopBg = ViewBindings.findChildViewById(rootView, id);
      if (llTopBg == null) {
        break missingId;
      }

      id = R.id.llTopBg1;
      LinearLayout llTopBg1 = ViewBindings.findChildViewById(rootView, id);
      if (llTopBg1 == null) {
        break missingId;
      }

      id = R.id.llTopBg2;
      LinearLayout llTopBg2 = ViewBindings.findChildViewById(rootView, id);
      if (llTopBg2 == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSlidingTabLayout;
      CommonTabLayout mSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSlidingTabLayout == null) {
        break missingId;
      }

      // The four RadioButtons and rgBg are each checked separately; a missing button stops bind
      // even if rgBg itself is present.
      id = R.id.rbGaozhong;
      RadioButton rbGaozhong = ViewBindings.findChildViewById(rootView, id);
      if (rbGaozhong == null) {
        break missingId;
      }

      id = R.id.rbXiaoxue;
      RadioButton rbXiaoxue = ViewBindings.findChildViewById(rootView, id);
      if (rbXiaoxue == null) {
        break missingId;
      }

      id = R.id.rbZhongxue;
      RadioButton rbZhongxue = ViewBindings.findChildViewById(rootView, id);
      if (rbZhongxue == null) {
        break missingId;
      }

      id = R.id.rbZhongzhi;
      RadioButton rbZhongzhi = ViewBindings.findChildViewById(rootView, id);
      if (rbZhongzhi == null) {
        break missingId;
      }

      id = R.id.rgBg;
      RadioGroup rgBg = ViewBindings.findChildViewById(rootView, id);
      if (rgBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccumulatedWordNumWordCount;
      TextView tvAccumulatedWordNumWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumulatedWordNumWordCount == null) {
        break missingId;
      }

      id = R.id.tvCreateStudySelfPlan;
      TextView tvCreateStudySelfPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateStudySelfPlan == null) {
        break missingId;
      }

      id = R.id.tvDeepLearningWordCount;
      TextView tvDeepLearningWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepLearningWordCount == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvScheduleMore;
      TextView tvScheduleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleMore == null) {
        break missingId;
      }

      id = R.id.tvSelfStatusBtn;
      TextView tvSelfStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfStatusBtn == null) {
        break missingId;
      }

      id = R.id.tvSelfStatusTitle;
      TextView tvSelfStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvStudyDays;
      TextView tvStudyDays = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDays == null) {
        break missingId;
      }

      id = R.id.tvStudyPlanDays;
      TextView tvStudyPlanDays = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyPlanDays == null) {
        break missingId;
      }

      id = R.id.tvStudyTimeLable;
      TextView tvStudyTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTimeLable == null) {
        break missingId;
      }

      id = R.id.tvSumbit;
      TextView tvSumbit = ViewBindings.findChildViewById(rootView, id);
      if (tvSumbit == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned non-null. The root is cast again for
      // the rootView parameter and is also passed as container, so both fields point to one
      // object.
      return new StudySelfListBinding((LinearLayout) rootView, actionLeftIv, cbStart, container,
          ivFuStudy, ivStudy, ivYuanStudy, lLStudySelf, lineBottom, llBack, llStudyPlan,
          llStudyUnit, llTopBg, llTopBg1, llTopBg2, mProgressBar, mRecyclerView, mSlidingTabLayout,
          rbGaozhong, rbXiaoxue, rbZhongxue, rbZhongzhi, rgBg, title, toolbar,
          tvAccumulatedWordNumWordCount, tvCreateStudySelfPlan, tvDeepLearningWordCount, tvRight,
          tvScheduleMore, tvSelfStatusBtn, tvSelfStatusTitle, tvStudyDays, tvStudyPlanDays,
          tvStudyTimeLable, tvSumbit);
    }
    // getResourceName turns the stored id into its full resource name for the message, so callers
    // see the id's name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
