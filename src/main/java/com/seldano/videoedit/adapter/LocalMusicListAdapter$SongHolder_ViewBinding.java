/*
 * Binds the four views of a song row into a SongHolder's fields and clears them again on unbind.
 * Each ButterKnife lookup fails with an error that names the field if the id is missing or the
 * view has another type.
 */
package com.seldano.videoedit.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;

public class LocalMusicListAdapter$SongHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also records whether the bindings are still
   * live.
   */
  private LocalMusicListAdapter.SongHolder target;

  public LocalMusicListAdapter$SongHolder_ViewBinding(LocalMusicListAdapter.SongHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'titleView'", TextView.class);
    target.songPathView = Utils.findRequiredViewAsType(source, R.id.song_path, "field 'songPathView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.row_all, "field 'viewAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LocalMusicListAdapter.SongHolder target = this.target;
    // A second unbind call throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.songPathView = null;
    target.checkBox = null;
    target.viewAll = null;
  }
}
