/*
 * Binds PurchaseActivity's continue button to its tvContinue field and routes clicks on continue,
 * close and restore to the activity's onClick; unbind reverses this. The two-argument constructor
 * looks views up under the given root, while the one-argument form uses the window decor view, so
 * the layout must already be set, and a missing id makes the lookup throw. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.melnemex.guitartuner.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnemex.guitartuner.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  private View tvContinueClickView;

  private View ivCloseClickView;

  private View ivRestoreClickView;

  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onClick'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    tvContinueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close and restore are bound for clicks only, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_restore, "method 'onClick'");
    ivRestoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinue = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the field.
    tvContinueClickView.setOnClickListener(null);
    tvContinueClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    ivRestoreClickView.setOnClickListener(null);
    ivRestoreClickView = null;
  }
}
