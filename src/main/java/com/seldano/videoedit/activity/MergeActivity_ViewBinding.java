/*
 * Connects MergeActivity to its layout: it fills the recyclerView and titleView fields from a root
 * view and gives the add, merge and back views click listeners that forward to the activity's
 * onClick. The listeners are debouncing ones, which drop a click that arrives too soon after
 * another. unbind undoes all of it.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.videoedit.R;

public class MergeActivity_ViewBinding implements Unbinder {
  private MergeActivity target;

  private View view7f080051;

  private View view7f080111;

  private View view7f08005f;

  public MergeActivity_ViewBinding(MergeActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public MergeActivity_ViewBinding(final MergeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    // The view is kept so unbind can remove its listener later.
    view7f080051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.merge, "method 'onClick'");
    view7f080111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f08005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MergeActivity target = this.target;
    // A second unbind fails, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleView = null;

    // Listeners are removed so these views no longer hold the activity.
    view7f080051.setOnClickListener(null);
    view7f080051 = null;
    view7f080111.setOnClickListener(null);
    view7f080111 = null;
    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
  }
}
