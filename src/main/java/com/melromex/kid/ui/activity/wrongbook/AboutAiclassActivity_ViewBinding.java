/*
 * ButterKnife binding for AboutAiclassActivity: the constructor finds the required ivLabel view in
 * the given root, by default the window's decor view, and assigns it to the activity field; unbind
 * clears that field and works once, with a second call throwing IllegalStateException.
 */
package com.melromex.kid.ui.activity.wrongbook;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class AboutAiclassActivity_ViewBinding implements Unbinder {
  private AboutAiclassActivity target;

  @UiThread
  public AboutAiclassActivity_ViewBinding(AboutAiclassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAiclassActivity_ViewBinding(AboutAiclassActivity target, View source) {
    this.target = target;

    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.ivLabel, "field 'ivLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAiclassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLabel = null;
  }
}
