/*
 * Puts AdviceActivity's title, send button, username field and its input layout into the
 * activity's fields, and sends taps on the send and back buttons to the activity's onClick. unbind
 * undoes both. Every lookup is required, so a missing id or a view of the wrong type throws while
 * the binding is built.
 */
package com.seldano.videoedit.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.seldano.videoedit.R;

/**
 * Binds AdviceActivity's views and routes the send and back buttons to its onClick.
 */
public class AdviceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AdviceActivity target;

  private View rightBtnView;

  /**
   * Kept only so unbind can detach its listener. The back button has no field on the activity, so
   * this is its only reference here.
   */
  private View backView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // Found once as a plain View and then cast, because the same view serves both the rightBt
    // field and the click route.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBt' and method 'onClick'");
    target.rightBt = Utils.castView(view, R.id.right_btn, "field 'rightBt'", ImageButton.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayoutUsername = Utils.findRequiredViewAsType(source, R.id.relativeLayout_username, "field 'relativeLayoutUsername'", TextInputLayout.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editText_username, "field 'editTextUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.titleView = null;
    target.rightBt = null;
    target.relativeLayoutUsername = null;
    target.editTextUsername = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer keep it reachable.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
