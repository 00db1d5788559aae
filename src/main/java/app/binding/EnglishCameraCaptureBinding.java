/*
 * Inflates or wraps the activity_english_camera_capture layout and exposes its child views as
 * typed final fields. Both inflate overloads end in bind, which looks up each child by id below
 * the root and passes the results to the constructor. Required views stop binding at the first one
 * not found, with a NullPointerException naming its id. The six llStudent and tvStudent views are
 * looked up without a check and may be null. The root must be a RelativeLayout, since bind casts
 * it twice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.melromex.kid.R;

/**
 * Every field is final and set once by the constructor, so an instance always reflects the single
 * view tree it was built from, and a new tree needs a new instance.
 */
public final class EnglishCameraCaptureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnGray;

  @NonNull
  public final Button btnVoice;

  @NonNull
  public final Button captureButton;

  /**
   * Not found by lookup: bind passes the root itself here, so container and rootView are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llFrame;

  @NonNull
  public final RelativeLayout llFrameaa;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use,
   * unlike the NonNull fields that bind guarantees.
   */
  @Nullable
  public final LinearLayout llStudentStatus;

  @NonNull
  public final PhotoView mPhotoView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Like llStudentStatus, this field and the four student TextViews after it come from unchecked
   * lookups, and each can be null independently of the others.
   */
  @Nullable
  public final TextView tvStudentCompleted;

  @Nullable
  public final TextView tvStudentCountdown;

  @Nullable
  public final TextView tvStudentCurrent;

  @Nullable
  public final TextView tvStudentPages;

  @Nullable
  public final TextView tvStudentRemain;

  @NonNull
  public final Button tvSubmit;

  @NonNull
  public final TextView tvVoiceStatus;

  /**
   * Only assigns references; the NonNull annotations are not enforced here, so calling this
   * directly instead of through bind skips every presence check.
   */
  public EnglishCameraCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull ImageButton btnFlash,
      @NonNull ImageButton btnGray, @NonNull Button btnVoice, @NonNull Button captureButton,
      @NonNull RelativeLayout container, @NonNull ImageView ivFocus, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llFrame, @NonNull RelativeLayout llFrameaa,
      @Nullable LinearLayout llStudentStatus, @NonNull PhotoView mPhotoView,
      @NonNull RecyclerView mRecyclerView, @NonNull PreviewView previewView,
      @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @Nullable TextView tvStudentCompleted, @Nullable TextView tvStudentCountdown,
      @Nullable TextView tvStudentCurrent, @Nullable TextView tvStudentPages,
      @Nullable TextView tvStudentRemain, @NonNull Button tvSubmit,
      @NonNull TextView tvVoiceStatus) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.btnFlash = btnFlash;
    this.btnGray = btnGray;
    this.btnVoice = btnVoice;
    this.captureButton = captureButton;
    this.container = container;
    this.ivFocus = ivFocus;
    this.llBack = llBack;
    this.llFrame = llFrame;
    this.llFrameaa = llFrameaa;
    this.llStudentStatus = llStudentStatus;
    this.mPhotoView = mPhotoView;
    this.mRecyclerView = mRecyclerView;
    this.previewView = previewView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvStudentCompleted = tvStudentCompleted;
    this.tvStudentCountdown = tvStudentCountdown;
    this.tvStudentCurrent = tvStudentCurrent;
    this.tvStudentPages = tvStudentPages;
    this.tvStudentRemain = tvStudentRemain;
    this.tvSubmit = tvSubmit;
    this.tvVoiceStatus = tvVoiceStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnglishCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnglishCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new layout root rather than the parent, and
    // attaching is done by hand below. Passing parent still lets the inflater build LayoutParams
    // that suit it.
    View root = inflater.inflate(R.layout.activity_english_camera_capture, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnglishCameraCaptureBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the missing view
    // for the error message below.
    int id;
    // The labeled block lets any failed check jump past the constructor call straight to the
    // single throw at the end.
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnGray;
      ImageButton btnGray = ViewBindings.findChildViewById(rootView, id);
      if (btnGray == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      Button btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.captureButton;
      Button captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById scans only
      // descendants; a root of another type throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ivFocus;
      ImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llFrame;
      LinearLayout llFrame = ViewBindings.findChildViewById(rootView, id);
      if (llFrame == null) {
        break missingId;
      }

      id = R.id.llFrameaa;
      RelativeLayout llFrameaa = ViewBindings.findChildViewById(rootView, id);
      if (llFrameaa == null) {
        break missingId;
      }

      // Optional view: may be absent from this layout variant
      LinearLayout llStudentStatus = ViewBindings.findChildViewById(rootView, R.id.llStudentStatus);

      // The unchecked lookup above leaves id unchanged, which does no harm because no break can
      // happen before id is reassigned here.
      id = R.id.mPhotoView;
      PhotoView mPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (mPhotoView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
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

      // Optional views: may be absent from this layout variant
      TextView tvStudentCompleted = ViewBindings.findChildViewById(rootView, R.id.tvStudentCompleted);

      TextView tvStudentCountdown = ViewBindings.findChildViewById(rootView, R.id.tvStudentCountdown);

      TextView tvStudentCurrent = ViewBindings.findChildViewById(rootView, R.id.tvStudentCurrent);

      TextView tvStudentPages = ViewBindings.findChildViewById(rootView, R.id.tvStudentPages);

      TextView tvStudentRemain = ViewBindings.findChildViewById(rootView, R.id.tvStudentRemain);

      id = R.id.tvSubmit;
      Button tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvVoiceStatus;
      TextView tvVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceStatus == null) {
        break missingId;
      }

      // Reached only once every checked view was found; rootView is cast again for the root field,
      // so it matches container.
      return new EnglishCameraCaptureBinding((RelativeLayout) rootView, actionLeftIv, btnFlash,
          btnGray, btnVoice, captureButton, container, ivFocus, llBack, llFrame, llFrameaa,
          llStudentStatus, mPhotoView, mRecyclerView, previewView, title, toolbar,
          tvStudentCompleted, tvStudentCountdown, tvStudentCurrent, tvStudentPages, tvStudentRemain,
          tvSubmit, tvVoiceStatus);
    }
    // Example: if actionLeftIv is found but btnFlash is not, id holds R.id.btnFlash at the break.
    // The message then reads the fixed prefix plus its full resource name, in the form
    // package:id/btnFlash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
