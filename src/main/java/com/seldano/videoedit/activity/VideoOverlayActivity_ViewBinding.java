/*
 * Connects VideoOverlayActivity's view fields to the views with matching IDs in a layout, and
 * routes clicks on eight of those views to the activity's onClick. The constructor does every
 * lookup and listener setup at once. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;

/**
 * Holds the activity and each view that got a listener, so that unbind can detach what the
 * constructor attached.
 */
public class VideoOverlayActivity_ViewBinding implements Unbinder {
  private VideoOverlayActivity target;

  /**
   * Each of the eight view fields below keeps one view that got a click listener, as assigned in
   * the constructor, so unbind can clear that listener later.
   */
  private View view2131231130;

  private View view2131231238;

  private View view2131231075;

  private View view2131230815;

  private View view2131231133;

  private View view2131231235;

  private View view2131231237;

  private View view2131231234;

  /**
   * Uses the activity window's decor view as the root, so every ID is looked up across the whole
   * window.
   */
  public VideoOverlayActivity_ViewBinding(VideoOverlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds into target using source as the root for every lookup; target is kept so the click
   * listeners and unbind can reach it.
   */
  public VideoOverlayActivity_ViewBinding(final VideoOverlayActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the field or method, when the ID
    // is absent. The AsType and castView forms also throw when the view has another type. In
    // either case binding stops partway through.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_bg_video, "field 'selectBgVideoView' and method 'onClick'");
    target.selectBgVideoView = Utils.castView(view, R.id.select_bg_video, "field 'selectBgVideoView'", ImageView.class);
    view2131231130 = view;
    // DebouncingOnClickListener passes on one click and drops clicks that follow right after it,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgVideoViewAll = Utils.findRequiredViewAsType(source, R.id.bg_video_image_all, "field 'bgVideoViewAll'", RelativeLayout.class);
    target.bgVideoView = Utils.findRequiredViewAsType(source, R.id.bg_video_image, "field 'bgVideoView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_forbg_video, "field 'selectForBgVideoView' and method 'onClick'");
    target.selectForBgVideoView = Utils.castView(view, R.id.select_forbg_video, "field 'selectForBgVideoView'", ImageView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forVideoViewAll = Utils.findRequiredViewAsType(source, R.id.for_video_image_all, "field 'forVideoViewAll'", RelativeLayout.class);
    target.forVideoView = Utils.findRequiredViewAsType(source, R.id.for_video_image, "field 'forVideoView'", ImageView.class);
    target.selectOneView = Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOneView'", ImageView.class);
    target.selectTwoView = Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwoView'", ImageView.class);
    target.selectThreeView = Utils.findRequiredViewAsType(source, R.id.select_three, "field 'selectThreeView'", ImageView.class);
    target.selectFourView = Utils.findRequiredViewAsType(source, R.id.select_four, "field 'selectFourView'", ImageView.class);
    target.selectAudioAllView = Utils.findRequiredViewAsType(source, R.id.select_audio_all, "field 'selectAudioAllView'", LinearLayout.class);
    // process and back are looked up only for their clicks; no activity field keeps them.
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four type_* views likewise have no field. Only selectOneView to selectFourView, the
    // markers these views switch, are bound as fields.
    view = Utils.findRequiredView(source, R.id.type_one, "method 'onClick'");
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_two, "method 'onClick'");
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_three, "method 'onClick'");
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_four, "method 'onClick'");
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind finds null and throws instead of touching the
    // views again.
    VideoOverlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.titleView = null;
    target.selectBgVideoView = null;
    target.bgVideoViewAll = null;
    target.bgVideoView = null;
    target.selectForBgVideoView = null;
    target.forVideoViewAll = null;
    target.forVideoView = null;
    target.selectOneView = null;
    target.selectTwoView = null;
    target.selectThreeView = null;
    target.selectFourView = null;
    target.selectAudioAllView = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target.
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
  }
}
