/*
 * Concrete binding for the trim screen. It finds the trimmer view by R.id.trimmer_view in the
 * inflated root and passes it to the base with no bound variables, the 0.
 */
package com.seldano.videoedit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldano.videoedit.R;
import com.seldano.videoedit.view.VideoTrimmerView;

public class ActivityVideoEditBindingImpl extends ActivityVideoEditBinding {

  public ActivityVideoEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0, (VideoTrimmerView) root.findViewById(R.id.trimmer_view));
  }
}
