/*
 * Binds StudyFragment's radio group by id, failing with the quoted field description if the layout
 * lacks it or it is not a RadioGroup; no click listeners are set.
 */
package com.melromex.kid.ui.fragment.home;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class StudyFragment_ViewBinding implements Unbinder {
  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    target.rgStudyTask = Utils.findRequiredViewAsType(source, R.id.rgStudyTask, "field 'rgStudyTask'", RadioGroup.class);
  }

  @Override
  public void unbind() {
  }
}
