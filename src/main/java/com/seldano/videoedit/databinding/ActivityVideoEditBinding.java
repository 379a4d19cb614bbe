/*
 * Data-binding base for the trim screen's layout. It holds a final reference to the layout's
 * VideoTrimmerView, which the subclass constructor looks up and passes in.
 */
package com.seldano.videoedit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.seldano.videoedit.view.VideoTrimmerView;

public abstract class ActivityVideoEditBinding extends ViewDataBinding {
  @NonNull
  public final VideoTrimmerView trimmerView;

  protected ActivityVideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoTrimmerView trimmerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trimmerView = trimmerView;
  }
}
