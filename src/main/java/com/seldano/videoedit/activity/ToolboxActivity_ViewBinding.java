/*
 * Binds a ToolboxActivity to its layout. The constructor finds the title text view and the
 * recycler view under the given root view and stores them in the activity's fields. It also sends
 * clicks on the back view to the activity's onClick through a debouncing listener. unbind clears
 * these fields and detaches the listener, and it can succeed only once.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;

public class ToolboxActivity_ViewBinding implements Unbinder {
  private ToolboxActivity target;

  private View view7f08005f;

  /**
   * With no root view given, the activity window's decor view is searched, so the content view
   * must already be set when this runs.
   */
  public ToolboxActivity_ViewBinding(ToolboxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToolboxActivity_ViewBinding(final ToolboxActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // Kept in a field so that unbind can later remove the click listener from this view.
    view7f08005f = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f08005f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolboxActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;

    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
  }
}
