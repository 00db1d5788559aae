package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

/**
 * Holds the views of R.layout.activity_self_clock_in_apply.
 */
public final class SelfClockInApplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etKidDescription;

  @NonNull
  public final ImageView ivClockInTip;

  @NonNull
  public final ImageView ivTemplateIcon;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutParentComment;

  @NonNull
  public final LinearLayout layoutSubmit;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvParentDescription;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTemplateTitle;

  private SelfClockInApplyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etKidDescription, @NonNull ImageView ivClockInTip,
      @NonNull ImageView ivTemplateIcon, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutParentComment, @NonNull LinearLayout layoutSubmit,
      @NonNull RecyclerView rvImages, @NonNull TextView tvParentDescription,
      @NonNull TextView tvPoints, @NonNull TextView tvTemplateTitle) {
    this.rootView = rootView;
    this.etKidDescription = etKidDescription;
    this.ivClockInTip = ivClockInTip;
    this.ivTemplateIcon = ivTemplateIcon;
    this.layoutContent = layoutContent;
    this.layoutParentComment = layoutParentComment;
    this.layoutSubmit = layoutSubmit;
    this.rvImages = rvImages;
    this.tvParentDescription = tvParentDescription;
    this.tvPoints = tvPoints;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfClockInApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfClockInApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_self_clock_in_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfClockInApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etKidDescription;
      EditText etKidDescription = ViewBindings.findChildViewById(rootView, id);
      if (etKidDescription == null) {
        break missingId;
      }

      id = R.id.ivClockInTip;
      ImageView ivClockInTip = ViewBindings.findChildViewById(rootView, id);
      if (ivClockInTip == null) {
        break missingId;
      }

      id = R.id.ivTemplateIcon;
      ImageView ivTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateIcon == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutParentComment;
      LinearLayout layoutParentComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutParentComment == null) {
        break missingId;
      }

      id = R.id.layoutSubmit;
      LinearLayout layoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvParentDescription;
      TextView tvParentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvParentDescription == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      return new SelfClockInApplyBinding((LinearLayout) rootView, etKidDescription, ivClockInTip,
          ivTemplateIcon, layoutContent, layoutParentComment, layoutSubmit, rvImages,
          tvParentDescription, tvPoints, tvTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
