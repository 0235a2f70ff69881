/*
 * Binds MainActivity's view fields and click handling to views found by id under a source view,
 * and undoes this in unbind. Every clickable view (the string buttons of each instrument layout,
 * tv_start, bg and user) gets a debouncing listener that calls target.onClick with the clicked
 * view. Each is also kept in a field of its own so unbind can take the listener off again. unbind
 * may run only once, and afterwards the activity's bound fields are null.
 */
package com.melnemex.guitartuner.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.view.GridBackgroundView;
import com.melnemex.guitartuner.view.GuitarTuneViewNew;
import com.melnemex.guitartuner.view.LineProgress;
import com.melnemex.guitartuner.view.LineProgressNew;

/**
 * Implements ButterKnife's Unbinder, so binding returns this object and its unbind releases the
 * activity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Each ClickView field holds the same view as the matching activity field, so unbind can still
   * reach it after the activity's fields are nulled.
   */
  private View tvG_D3ClickView;

  private View tvG_A2ClickView;

  private View tvG_E2ClickView;

  private View tvG_G3ClickView;

  private View tvG_B3ClickView;

  private View tvG_E4ClickView;

  private View tvU_G4ClickView;

  private View tvU_E4ClickView;

  private View tvU_C4ClickView;

  private View tvU_A4ClickView;

  private View tvE_DClickView;

  private View tvE_AClickView;

  /**
   * These twelve hold the buttons of the other group, in the order their listeners are set below.
   */
  private View tv_O_C1ClickView;

  private View tv_O_CClickView;

  private View tv_O_DClickView;

  private View tv_O_D1ClickView;

  private View tv_O_EClickView;

  private View tv_O_FClickView;

  private View tv_O_F1ClickView;

  private View tv_O_GClickView;

  private View tv_O_G1ClickView;

  private View tv_O_AClickView;

  private View tv_O_A1ClickView;

  private View tv_O_BClickView;

  private View tvStartTuneClickView;

  /**
   * bg and user have no activity field, so these are the only references this binding keeps to
   * them.
   */
  private View bgClickView;

  private View userClickView;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required. A missing id, or a view of another type, throws at bind time
   * with the quoted field text in the message, so a layout without one of these ids cannot open
   * this screen.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the activity field,
    // stored in its ClickView field, then given its listener.
    View view;
    // The views from here to lineProgressNew are bound without listeners.
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.SwitchCompat, "field 'switchCompat'", SwitchCompat.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.guitarTuneView = Utils.findRequiredViewAsType(source, R.id.guitarTuneView, "field 'guitarTuneView'", GuitarTuneViewNew.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.guitarBg, "field 'backgroundView'", GridBackgroundView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvTune = Utils.findRequiredViewAsType(source, R.id.tv_tune, "field 'tvTune'", TextView.class);
    target.lineProgress = Utils.findRequiredViewAsType(source, R.id.lineProgress, "field 'lineProgress'", LineProgress.class);
    // lineProgressNew is bound to the id progress, while lineProgress uses the id lineProgress;
    // the id, not the field name, decides which view each field gets.
    target.lineProgressNew = Utils.findRequiredViewAsType(source, R.id.progress, "field 'lineProgressNew'", LineProgressNew.class);
    // The guitar buttons are bound in the order of TuneMapper's guitar tuning: D3, A2, E2, G3, B3,
    // E4. Which index a click writes is decided in onClick, not here.
    view = Utils.findRequiredView(source, R.id.tv_d3, "field 'tvG_D3' and method 'onClick'");
    target.tvG_D3 = Utils.castView(view, R.id.tv_d3, "field 'tvG_D3'", TextView.class);
    tvG_D3ClickView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has run the reset
    // posted after the previous click. That state is shared by all such listeners, so two fast
    // taps on any two of these views give one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so one onClick serves every button and has to tell them apart by
        // the view.
        target.onClick(p0);
      }
    });
    // The remaining guitar buttons repeat the same four steps; only the id and the fields change.
    view = Utils.findRequiredView(source, R.id.tv_a2, "field 'tvG_A2' and method 'onClick'");
    target.tvG_A2 = Utils.castView(view, R.id.tv_a2, "field 'tvG_A2'", TextView.class);
    tvG_A2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_e2, "field 'tvG_E2' and method 'onClick'");
    target.tvG_E2 = Utils.castView(view, R.id.tv_e2, "field 'tvG_E2'", TextView.class);
    tvG_E2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_g3, "field 'tvG_G3' and method 'onClick'");
    target.tvG_G3 = Utils.castView(view, R.id.tv_g3, "field 'tvG_G3'", TextView.class);
    tvG_G3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_b3, "field 'tvG_B3' and method 'onClick'");
    target.tvG_B3 = Utils.castView(view, R.id.tv_b3, "field 'tvG_B3'", TextView.class);
    tvG_B3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_e4, "field 'tvG_E4' and method 'onClick'");
    target.tvG_E4 = Utils.castView(view, R.id.tv_e4, "field 'tvG_E4'", TextView.class);
    tvG_E4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six are TextViews bound without listeners.
    target.ivG_D3 = Utils.findRequiredViewAsType(source, R.id.iv_d3, "field 'ivG_D3'", TextView.class);
    target.ivG_A2 = Utils.findRequiredViewAsType(source, R.id.iv_a2, "field 'ivG_A2'", TextView.class);
    target.ivG_E2 = Utils.findRequiredViewAsType(source, R.id.iv_e2, "field 'ivG_E2'", TextView.class);
    target.ivG_G3 = Utils.findRequiredViewAsType(source, R.id.iv_g3, "field 'ivG_G3'", TextView.class);
    target.ivG_B3 = Utils.findRequiredViewAsType(source, R.id.iv_b3, "field 'ivG_B3'", TextView.class);
    target.ivG_E4 = Utils.findRequiredViewAsType(source, R.id.iv_e4, "field 'ivG_E4'", TextView.class);
    // The ukulele buttons follow in the order G4, E4, C4, A4. E4 also exists among the guitar
    // buttons, so this one uses the separate id tv_u_e4.
    view = Utils.findRequiredView(source, R.id.tv_g4, "field 'tvU_G4' and method 'onClick'");
    target.tvU_G4 = Utils.castView(view, R.id.tv_g4, "field 'tvU_G4'", TextView.class);
    tvU_G4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_u_e4, "field 'tvU_E4' and method 'onClick'");
    target.tvU_E4 = Utils.castView(view, R.id.tv_u_e4, "field 'tvU_E4'", TextView.class);
    tvU_E4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_c4, "field 'tvU_C4' and method 'onClick'");
    target.tvU_C4 = Utils.castView(view, R.id.tv_c4, "field 'tvU_C4'", TextView.class);
    tvU_C4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a4, "field 'tvU_A4' and method 'onClick'");
    target.tvU_A4 = Utils.castView(view, R.id.tv_a4, "field 'tvU_A4'", TextView.class);
    tvU_A4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_u_e4 likewise keeps apart from the guitar group's iv_e4.
    target.ivU_G4 = Utils.findRequiredViewAsType(source, R.id.iv_g4, "field 'ivU_G4'", TextView.class);
    target.ivU_E4 = Utils.findRequiredViewAsType(source, R.id.iv_u_e4, "field 'ivU_E4'", TextView.class);
    target.ivU_C4 = Utils.findRequiredViewAsType(source, R.id.iv_c4, "field 'ivU_C4'", TextView.class);
    target.ivU_A4 = Utils.findRequiredViewAsType(source, R.id.iv_a4, "field 'ivU_A4'", TextView.class);
    // The erhu's two buttons use the bare ids tv_d and tv_a.
    view = Utils.findRequiredView(source, R.id.tv_d, "field 'tvE_D' and method 'onClick'");
    target.tvE_D = Utils.castView(view, R.id.tv_d, "field 'tvE_D'", TextView.class);
    tvE_DClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a, "field 'tvE_A' and method 'onClick'");
    target.tvE_A = Utils.castView(view, R.id.tv_a, "field 'tvE_A'", TextView.class);
    tvE_AClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivE_D = Utils.findRequiredViewAsType(source, R.id.iv_d, "field 'ivE_D'", TextView.class);
    target.ivE_A = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'ivE_A'", TextView.class);
    // The buttons of the other group are bound from here to tv_o_b, each to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_o_c1, "field 'tv_O_C1' and method 'onClick'");
    target.tv_O_C1 = Utils.castView(view, R.id.tv_o_c1, "field 'tv_O_C1'", TextView.class);
    tv_O_C1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_c, "field 'tv_O_C' and method 'onClick'");
    target.tv_O_C = Utils.castView(view, R.id.tv_o_c, "field 'tv_O_C'", TextView.class);
    tv_O_CClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_d, "field 'tv_O_D' and method 'onClick'");
    target.tv_O_D = Utils.castView(view, R.id.tv_o_d, "field 'tv_O_D'", TextView.class);
    tv_O_DClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_o_d1 comes right after tv_o_d, the pattern that tv_o_f1, tv_o_g1 and tv_o_a1 follow
    // below.
    view = Utils.findRequiredView(source, R.id.tv_o_d1, "field 'tv_O_D1' and method 'onClick'");
    target.tv_O_D1 = Utils.castView(view, R.id.tv_o_d1, "field 'tv_O_D1'", TextView.class);
    tv_O_D1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_e, "field 'tv_O_E' and method 'onClick'");
    target.tv_O_E = Utils.castView(view, R.id.tv_o_e, "field 'tv_O_E'", TextView.class);
    tv_O_EClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_f, "field 'tv_O_F' and method 'onClick'");
    target.tv_O_F = Utils.castView(view, R.id.tv_o_f, "field 'tv_O_F'", TextView.class);
    tv_O_FClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_f1, "field 'tv_O_F1' and method 'onClick'");
    target.tv_O_F1 = Utils.castView(view, R.id.tv_o_f1, "field 'tv_O_F1'", TextView.class);
    tv_O_F1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_g, "field 'tv_O_G' and method 'onClick'");
    target.tv_O_G = Utils.castView(view, R.id.tv_o_g, "field 'tv_O_G'", TextView.class);
    tv_O_GClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_g1, "field 'tv_O_G1' and method 'onClick'");
    target.tv_O_G1 = Utils.castView(view, R.id.tv_o_g1, "field 'tv_O_G1'", TextView.class);
    tv_O_G1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_a, "field 'tv_O_A' and method 'onClick'");
    target.tv_O_A = Utils.castView(view, R.id.tv_o_a, "field 'tv_O_A'", TextView.class);
    tv_O_AClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_a1, "field 'tv_O_A1' and method 'onClick'");
    target.tv_O_A1 = Utils.castView(view, R.id.tv_o_a1, "field 'tv_O_A1'", TextView.class);
    tv_O_A1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_o_b, "field 'tv_O_B' and method 'onClick'");
    target.tv_O_B = Utils.castView(view, R.id.tv_o_b, "field 'tv_O_B'", TextView.class);
    tv_O_BClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four instrument layouts are bound as plain Views with no listener.
    target.guitarView = Utils.findRequiredViewAsType(source, R.id.layout_guitar, "field 'guitarView'", View.class);
    target.ukuleleView = Utils.findRequiredViewAsType(source, R.id.layout_ukulele, "field 'ukuleleView'", View.class);
    target.erhuView = Utils.findRequiredViewAsType(source, R.id.layout_erhu, "field 'erhuView'", View.class);
    target.otherView = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'otherView'", View.class);
    // tvAuto gets no listener here, so a tap on it reaches nothing through this binding.
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    // tv_start is the only clickable view outside the instrument groups that also gets an activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStartTune' and method 'onClick'");
    target.tvStartTune = Utils.castView(view, R.id.tv_start, "field 'tvStartTune'", TextView.class);
    tvStartTuneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bg is bound for its click only; with no activity field to compare, onClick has to recognise
    // it by its id.
    view = Utils.findRequiredView(source, R.id.bg, "method 'onClick'");
    bgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user is bound in the same way as bg.
    view = Utils.findRequiredView(source, R.id.user, "method 'onClick'");
    userClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity in two passes: first its fields, then the listeners on the kept click
   * views.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws, because the ClickView fields it would use are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target drops this binding's own reference to the activity.
    this.target = null;

    // After this, the activity's bound fields are null, so code that uses them after unbind throws
    // NullPointerException.
    target.switchCompat = null;
    target.adView = null;
    target.guitarTuneView = null;
    target.backgroundView = null;
    target.tvTitle = null;
    target.tvHigh = null;
    target.tvLow = null;
    target.tvTune = null;
    target.lineProgress = null;
    target.lineProgressNew = null;
    target.tvG_D3 = null;
    target.tvG_A2 = null;
    target.tvG_E2 = null;
    target.tvG_G3 = null;
    target.tvG_B3 = null;
    target.tvG_E4 = null;
    target.ivG_D3 = null;
    target.ivG_A2 = null;
    target.ivG_E2 = null;
    target.ivG_G3 = null;
    target.ivG_B3 = null;
    target.ivG_E4 = null;
    target.tvU_G4 = null;
    target.tvU_E4 = null;
    target.tvU_C4 = null;
    target.tvU_A4 = null;
    target.ivU_G4 = null;
    target.ivU_E4 = null;
    target.ivU_C4 = null;
    target.ivU_A4 = null;
    target.tvE_D = null;
    target.tvE_A = null;
    target.ivE_D = null;
    target.ivE_A = null;
    target.tv_O_C1 = null;
    target.tv_O_C = null;
    target.tv_O_D = null;
    target.tv_O_D1 = null;
    target.tv_O_E = null;
    target.tv_O_F = null;
    target.tv_O_F1 = null;
    target.tv_O_G = null;
    target.tv_O_G1 = null;
    target.tv_O_A = null;
    target.tv_O_A1 = null;
    target.tv_O_B = null;
    target.guitarView = null;
    target.ukuleleView = null;
    target.erhuView = null;
    target.otherView = null;
    target.tvAuto = null;
    target.tvStartTune = null;

    // Removing each listener ends the link from the view back to the activity, which every
    // anonymous listener holds through target.
    tvG_D3ClickView.setOnClickListener(null);
    tvG_D3ClickView = null;
    tvG_A2ClickView.setOnClickListener(null);
    tvG_A2ClickView = null;
    tvG_E2ClickView.setOnClickListener(null);
    tvG_E2ClickView = null;
    tvG_G3ClickView.setOnClickListener(null);
    tvG_G3ClickView = null;
    tvG_B3ClickView.setOnClickListener(null);
    tvG_B3ClickView = null;
    tvG_E4ClickView.setOnClickListener(null);
    tvG_E4ClickView = null;
    tvU_G4ClickView.setOnClickListener(null);
    tvU_G4ClickView = null;
    tvU_E4ClickView.setOnClickListener(null);
    tvU_E4ClickView = null;
    tvU_C4ClickView.setOnClickListener(null);
    tvU_C4ClickView = null;
    tvU_A4ClickView.setOnClickListener(null);
    tvU_A4ClickView = null;
    tvE_DClickView.setOnClickListener(null);
    tvE_DClickView = null;
    tvE_AClickView.setOnClickListener(null);
    tvE_AClickView = null;
    tv_O_C1ClickView.setOnClickListener(null);
    tv_O_C1ClickView = null;
    tv_O_CClickView.setOnClickListener(null);
    tv_O_CClickView = null;
    tv_O_DClickView.setOnClickListener(null);
    tv_O_DClickView = null;
    tv_O_D1ClickView.setOnClickListener(null);
    tv_O_D1ClickView = null;
    tv_O_EClickView.setOnClickListener(null);
    tv_O_EClickView = null;
    tv_O_FClickView.setOnClickListener(null);
    tv_O_FClickView = null;
    tv_O_F1ClickView.setOnClickListener(null);
    tv_O_F1ClickView = null;
    tv_O_GClickView.setOnClickListener(null);
    tv_O_GClickView = null;
    tv_O_G1ClickView.setOnClickListener(null);
    tv_O_G1ClickView = null;
    tv_O_AClickView.setOnClickListener(null);
    tv_O_AClickView = null;
    tv_O_A1ClickView.setOnClickListener(null);
    tv_O_A1ClickView = null;
    tv_O_BClickView.setOnClickListener(null);
    tv_O_BClickView = null;
    tvStartTuneClickView.setOnClickListener(null);
    tvStartTuneClickView = null;
    // bg and user are cleared here too, though they had no activity field to null above.
    bgClickView.setOnClickListener(null);
    bgClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
  }
}
