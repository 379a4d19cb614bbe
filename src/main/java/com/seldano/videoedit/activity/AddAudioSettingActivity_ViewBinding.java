/*
 * Connects an AddAudioSettingActivity to its views. The constructor looks up four views into the
 * activity's fields and sends clicks on the process, back and add-music views to the activity's
 * onClick, and unbind reverses this. The three view fields keep the clickable views so that unbind
 * can detach their listeners after the activity's fields are cleared.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;

public class AddAudioSettingActivity_ViewBinding implements Unbinder {
  private AddAudioSettingActivity target;

  private View view7f080072;

  private View view7f080033;

  private View view7f08002f;

  @UiThread
  public AddAudioSettingActivity_ViewBinding(AddAudioSettingActivity target) {
    // This form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAudioSettingActivity_ViewBinding(AddAudioSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the view is missing or has
    // another type, so a mismatched layout fails at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.songTitleView = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'songTitleView'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.ads, "field 'mExpressContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    view7f080072 = view;
    // All three views share the activity's onClick method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f080033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onClick'");
    view7f08002f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAudioSettingActivity target = this.target;
    // A second unbind throws here. target is set to null just below, which is what lets this check
    // catch a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.songTitleView = null;
    target.mExpressContainer = null;

    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f080033.setOnClickListener(null);
    view7f080033 = null;
    view7f08002f.setOnClickListener(null);
    view7f08002f = null;
  }
}
