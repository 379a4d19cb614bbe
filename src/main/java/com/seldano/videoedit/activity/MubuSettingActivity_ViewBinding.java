/*
 * Puts MubuSettingActivity's video view, its container, the width and height seek bars with their
 * rows and value labels, and the background view into the activity's fields. Taps on the size,
 * next, background image, background colour and back buttons go to the activity's onClick. Every
 * lookup is required, so a missing id or a wrong view type throws during construction. unbind may
 * run only once; after it, every bound field on the activity is null.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;

/**
 * Binds MubuSettingActivity's views and routes its five buttons to onClick.
 */
public class MubuSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MubuSettingActivity target;

  /**
   * The five clickable views below are kept only so unbind can detach their listener. None of them
   * is stored on the activity.
   */
  private View sizeView;

  private View nextView;

  private View bgImageView;

  private View bgColorView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public MubuSettingActivity_ViewBinding(MubuSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MubuSettingActivity_ViewBinding(final MubuSettingActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.videoAllView = Utils.findRequiredView(source, R.id.video_all, "field 'videoAllView'");
    target.widthSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_width, "field 'widthSeekBar'", SeekBar.class);
    target.heightSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_height, "field 'heightSeekBar'", SeekBar.class);
    target.mubuBgView = Utils.findRequiredView(source, R.id.mubu_bg, "field 'mubuBgView'");
    target.heightSeekBarAll = Utils.findRequiredView(source, R.id.seekbar_height_all, "field 'heightSeekBarAll'");
    target.widthSeekBarAll = Utils.findRequiredView(source, R.id.seekbar_width_all, "field 'widthSeekBarAll'");
    target.widthView = Utils.findRequiredViewAsType(source, R.id.width, "field 'widthView'", TextView.class);
    target.heightView = Utils.findRequiredViewAsType(source, R.id.height, "field 'heightView'", TextView.class);
    // One listener instance serves all five buttons, so onClick has to tell them apart by the view
    // it receives.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    sizeView = Utils.findRequiredView(source, R.id.size, "method 'onClick'");
    sizeView.setOnClickListener(listener);
    nextView = Utils.findRequiredView(source, R.id.edit_video_next_tv, "method 'onClick'");
    nextView.setOnClickListener(listener);
    bgImageView = Utils.findRequiredView(source, R.id.bg_image, "method 'onClick'");
    bgImageView.setOnClickListener(listener);
    bgColorView = Utils.findRequiredView(source, R.id.bg_color, "method 'onClick'");
    bgColorView.setOnClickListener(listener);
    ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    MubuSettingActivity target = this.target;
    // Throws on a second call; the target is cleared before the fields, so that check sees it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.videoAllView = null;
    target.widthSeekBar = null;
    target.heightSeekBar = null;
    target.mubuBgView = null;
    target.heightSeekBarAll = null;
    target.widthSeekBarAll = null;
    target.widthView = null;
    target.heightView = null;

    // Detaching the shared listener ends its capture of the activity through these views.
    sizeView.setOnClickListener(null);
    sizeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    bgImageView.setOnClickListener(null);
    bgImageView = null;
    bgColorView.setOnClickListener(null);
    bgColorView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
