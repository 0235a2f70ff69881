/*
 * Binds PersonActivity's back button, purchase text, two VIP labels and ad view to its fields, and
 * routes clicks on four views to its single onClick; unbind undoes both. The two-argument
 * constructor looks views up under the given root, while the one-argument form uses the window
 * decor view, so the layout must already be set. Each clickable view is kept in a field only so
 * unbind can detach its listener. unbind works once; a second call throws.
 */
package com.melnemex.guitartuner.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.melnemex.guitartuner.R;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  /**
   * Held only to clear its listener in unbind, like the three view fields below.
   */
  private View backClickView;

  private View tvPurchaseClickView;

  private View llTermClickView;

  private View llPrivacyClickView;

  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener suppresses further clicks until it re-enables on the main thread,
    // so a fast double tap reaches onClick once; onClick tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvPurchase' and method 'onClick'");
    target.tvPurchase = Utils.castView(view, R.id.tv_free, "field 'tvPurchase'", TextView.class);
    tvPurchaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVip1 = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip1'", TextView.class);
    target.tvVip2 = Utils.findRequiredViewAsType(source, R.id.tv_vip2, "field 'tvVip2'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // ll_term and ll_privacy are bound for clicks only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_term, "method 'onClick'");
    llTermClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onClick'");
    llPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above; removing the listeners
    // drops the anonymous listeners' references to the activity.
    this.target = null;

    target.ivBack = null;
    target.tvPurchase = null;
    target.tvVip1 = null;
    target.tvVip2 = null;
    target.adView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    tvPurchaseClickView.setOnClickListener(null);
    tvPurchaseClickView = null;
    llTermClickView.setOnClickListener(null);
    llTermClickView = null;
    llPrivacyClickView.setOnClickListener(null);
    llPrivacyClickView = null;
  }
}
