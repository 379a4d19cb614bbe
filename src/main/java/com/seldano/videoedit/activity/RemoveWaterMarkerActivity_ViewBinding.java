/*
 * Connects RemoveWaterMarkerActivity to its layout: the constructor finds each required view by
 * id, stores it in the activity's fields, and routes clicks on the back and next buttons to the
 * activity's onClick. unbind undoes this by clearing those fields and listeners, and can succeed
 * only once per instance.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;
import com.seldano.videoedit.view.CropView;

public class RemoveWaterMarkerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private RemoveWaterMarkerActivity target;

  /**
   * Kept so unbind can remove the listeners from these two buttons.
   */
  private View ivBackView;
  private View editVideoNextTvView;

  public RemoveWaterMarkerActivity_ViewBinding(RemoveWaterMarkerActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RemoveWaterMarkerActivity_ViewBinding(final RemoveWaterMarkerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the quoted text names the field
    // in that error.
    target.mubuBgView = Utils.findRequiredView(source, R.id.mubu_bg, "field 'mubuBgView'");
    target.videoAllView = Utils.findRequiredView(source, R.id.video_all, "field 'videoAllView'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropview, "field 'cropView'", CropView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.desView = Utils.findRequiredViewAsType(source, R.id.des, "field 'desView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread has
    // run, limiting double taps on the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_video_next_tv, "method 'onClick'");
    editVideoNextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveWaterMarkerActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mubuBgView = null;
    target.videoAllView = null;
    target.videoView = null;
    target.cropView = null;
    target.titleView = null;
    target.desView = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the buttons from still calling into the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    editVideoNextTvView.setOnClickListener(null);
    editVideoNextTvView = null;
  }
}
