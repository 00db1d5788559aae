/*
 * A clickable text span that opens SelfControlActivity from the tapped view's context and draws
 * its text in a fixed color.
 */
package app.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melromex.kid.ui.activity.self5.SelfControlActivity;

public class SelfControlSpan extends ClickableSpan {
  private final SelfFragment fragment;

  public SelfControlSpan(SelfFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View widget) {
    widget
        .getContext()
        .startActivity(new Intent(widget.getContext(), SelfControlActivity.class));
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // This runs after the superclass styling, so the fixed color replaces the default link color.
    ds.setColor(Color.parseColor("#3C75FF"));
  }
}
