/*
 * Binds the views of VideoPingjieTypeSelectActivity using ButterKnife. The constructor looks up
 * nine display views by id, stores them in the activity's fields, and fails fast if any required
 * view is missing. It also wires nine clickable views so that each forwards its clicks to the
 * single target.onClick method. unbind() reverses all of this exactly once: it nulls the
 * activity's fields, detaches every listener and drops the stored views.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;

public class VideoPingjieTypeSelectActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the activity's fields; a null value means the bindings were already
   * cleared.
   */
  private VideoPingjieTypeSelectActivity target;

  /**
   * This field and the eight like it each hold one clickable view, so that unbind() can detach its
   * listener; they are read nowhere else.
   */
  private View view7f080163;

  private View view7f080203;

  private View view7f080206;

  private View view7f080205;

  private View view7f080072;

  private View view7f080202;

  private View view7f080201;

  private View view7f080204;

  private View view7f08005f;

  /**
   * Searches for views under the window's decor view, so every id anywhere in the activity window
   * can be found; the content view must already be set, or the required lookups fail.
   */
  public VideoPingjieTypeSelectActivity_ViewBinding(VideoPingjieTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPingjieTypeSelectActivity_ViewBinding(final VideoPingjieTypeSelectActivity target,
      View source) {
    this.target = target;

    // A scratch variable reused for each clickable view before it is stored in its own field.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // description string is only used to name the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.styleTitleView = Utils.findRequiredViewAsType(source, R.id.style_title, "field 'styleTitleView'", TextView.class);
    target.selectOneView = Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOneView'", ImageView.class);
    target.selectTwoView = Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwoView'", ImageView.class);
    target.selectThreeView = Utils.findRequiredViewAsType(source, R.id.select_three, "field 'selectThreeView'", ImageView.class);
    target.selectFourView = Utils.findRequiredViewAsType(source, R.id.select_four, "field 'selectFourView'", ImageView.class);
    target.selectFiveView = Utils.findRequiredViewAsType(source, R.id.select_five, "field 'selectFiveView'", ImageView.class);
    target.selectSixView = Utils.findRequiredViewAsType(source, R.id.select_six, "field 'selectSixView'", ImageView.class);
    target.clearAudioAllView = Utils.findRequiredViewAsType(source, R.id.clear_audio_all, "field 'clearAudioAllView'", LinearLayout.class);
    // Here the description names the method that the click is bound to, for the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    view7f080163 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine views share this one handler, so the activity must tell them apart, for example
        // by clicked.getId().
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_one, "method 'onClick'");
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_two, "method 'onClick'");
    view7f080206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_three, "method 'onClick'");
    view7f080205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_two, "method 'onClick'");
    view7f080072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_four, "method 'onClick'");
    view7f080202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_five, "method 'onClick'");
    view7f080201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_six, "method 'onClick'");
    view7f080204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f08005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else, so a second
    // call to unbind() throws IllegalStateException instead of clearing things twice.
    VideoPingjieTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the activity is gone.
    target.titleView = null;
    target.styleTitleView = null;
    target.selectOneView = null;
    target.selectTwoView = null;
    target.selectThreeView = null;
    target.selectFourView = null;
    target.selectFiveView = null;
    target.selectSixView = null;
    target.clearAudioAllView = null;

    // Each anonymous listener captures target, so it is removed from its view as well as
    // forgotten; otherwise a view that outlives the binding would still hold the activity.
    view7f080163.setOnClickListener(null);
    view7f080163 = null;
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
    view7f080206.setOnClickListener(null);
    view7f080206 = null;
    view7f080205.setOnClickListener(null);
    view7f080205 = null;
    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
    view7f080204.setOnClickListener(null);
    view7f080204 = null;
    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
  }
}
