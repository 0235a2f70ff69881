/*
 * Runs the main tuner screen: it shows one of four instrument layouts chosen by `type` (0 guitar,
 * 1 ukulele, 2 erhu, 3 the other layout), takes pitch results through `onProgressUpdate`, and
 * turns each result into a needle position, high/low labels, a note label and a highlighted string
 * button. Setup runs in a fixed order: `onCreated` asks for the microphone, sets the layout, then
 * `initView` restores the saved type and `initData` wires the view model observers, the wave
 * background, the headless `ListenerTFragment`, ads and the ad-finished event. A string is
 * confirmed in tune by `checkTune`, which keeps a sliding window of recent note keys; `isInTune`
 * then freezes readings until the confirmation animation ends. Static fields hold the auto/manual
 * mode, the chosen reference string and the tuning index, and the static getters let other classes
 * read them. Live tuning feedback runs only when `Constants.isFinishVideoAd()` is true or the type
 * is 2.
 */
package com.melnemex.guitartuner.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.melnemex.guitartuner.Constants;
import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.base.BaseActivity;
import com.melnemex.guitartuner.model.MainViewModel;
import com.melnemex.guitartuner.tune.PitchDifferenceNew;
import com.melnemex.guitartuner.tune.TuneMapper;
import com.melnemex.guitartuner.tuns.Note;
import com.melnemex.guitartuner.tuns.Tuning;
import com.melnemex.guitartuner.util.ActionHelper;
import com.melnemex.guitartuner.util.AdMobManager;
import com.melnemex.guitartuner.util.BeeManager;
import com.melnemex.guitartuner.util.RxManager;
import com.melnemex.guitartuner.util.SettingUtils;
import com.melnemex.guitartuner.util.SharedPreferencesUtils;
import com.melnemex.guitartuner.util.TuneUtils;
import com.melnemex.guitartuner.util.WaveUtil;
import com.melnemex.guitartuner.view.AdDialog;
import com.melnemex.guitartuner.view.GridBackgroundView;
import com.melnemex.guitartuner.view.GuitarTuneViewNew;
import com.melnemex.guitartuner.view.LineProgress;
import com.melnemex.guitartuner.view.LineProgressNew;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `TaskCallbacks` so the listener fragment's pitch results arrive in
 * `onProgressUpdate`.
 */
public class MainActivity extends BaseActivity implements ListenerTFragment.TaskCallbacks {

    /**
     * Tag under which the headless listener fragment is added and looked up again, so `startTune`
     * adds it at most once.
     */
    private static final String TAG_LISTENER_FRAGMENT = "listener_fragment";
    /**
     * Request code passed with the microphone request and checked again in
     * `onRequestPermissionsResult`.
     */
    public static final int RECORD_AUDIO_PERMISSION = 0;
    /**
     * True when string highlighting follows the detected note; false when the user picks a string
     * by hand and `referencePosition` holds that pick. It is static so `isAutoModeEnabled()` can
     * serve it without an activity reference.
     */
    private static boolean isAutoModeEnabled = true;
    /**
     * Index of the hand-picked string in the current tuning, as set in `onClick`: guitar D3=0,
     * A2=1, E2=2, G3=3, B3=4, E4=5; ukulele C4=0, G4=1, E4=2, A4=3; erhu D=0, A=1. It goes back to
     * 0 on each type change and whenever auto mode is switched off.
     */
    private static int referencePosition = 0;
    //标准频率A4 = 440Hz
    private static final int referencePitch = 440;
    /**
     * Mirrors `type` (0 to 3) and is the index that `getCurrentTuning` passes to `TuneMapper`.
     */
    private static int tuningPosition = 0;
    /**
     * Auto-mode toggle; its listener in `initView` switches between auto and manual selection.
     */
    @BindView(R.id.SwitchCompat)
    SwitchCompat switchCompat;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.guitarTuneView)
    GuitarTuneViewNew guitarTuneView;
    @BindView(R.id.guitarBg)
    GridBackgroundView backgroundView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_tune)
    TextView tvTune;
    @BindView(R.id.lineProgress)
    LineProgress lineProgress;
    @BindView(R.id.progress)
    LineProgressNew lineProgressNew;
    /**
     * Guitar string labels. Each `tv` label has an `iv` TextView below it that is made visible
     * only while that string is selected.
     */
    @BindView(R.id.tv_d3)
    TextView tvG_D3;
    @BindView(R.id.tv_a2)
    TextView tvG_A2;
    @BindView(R.id.tv_e2)
    TextView tvG_E2;
    @BindView(R.id.tv_g3)
    TextView tvG_G3;
    @BindView(R.id.tv_b3)
    TextView tvG_B3;
    @BindView(R.id.tv_e4)
    TextView tvG_E4;
    @BindView(R.id.iv_d3)
    TextView ivG_D3;
    @BindView(R.id.iv_a2)
    TextView ivG_A2;
    @BindView(R.id.iv_e2)
    TextView ivG_E2;
    @BindView(R.id.iv_g3)
    TextView ivG_G3;
    @BindView(R.id.iv_b3)
    TextView ivG_B3;
    @BindView(R.id.iv_e4)
    TextView ivG_E4;

    /**
     * Ukulele string labels with their matching `iv` indicators.
     */
    @BindView(R.id.tv_g4)
    TextView tvU_G4;
    @BindView(R.id.tv_u_e4)
    TextView tvU_E4;
    @BindView(R.id.tv_c4)
    TextView tvU_C4;
    @BindView(R.id.tv_a4)
    TextView tvU_A4;

    @BindView(R.id.iv_g4)
    TextView ivU_G4;
    @BindView(R.id.iv_u_e4)
    TextView ivU_E4;
    @BindView(R.id.iv_c4)
    TextView ivU_C4;
    @BindView(R.id.iv_a4)
    TextView ivU_A4;

    /**
     * Erhu string labels with their matching `iv` indicators.
     */
    @BindView(R.id.tv_d)
    TextView tvE_D;
    @BindView(R.id.tv_a)
    TextView tvE_A;

    @BindView(R.id.iv_d)
    TextView ivE_D;
    @BindView(R.id.iv_a)
    TextView ivE_A;

    /**
     * Twelve chromatic buttons for type 3; a name ending in 1 is the sharp of its letter
     * (`tv_O_C1` is C#). They have no indicators and only toggle their selected state.
     */
    @BindView(R.id.tv_o_c1)
    TextView tv_O_C1;
    @BindView(R.id.tv_o_c)
    TextView tv_O_C;
    @BindView(R.id.tv_o_d)
    TextView tv_O_D;
    @BindView(R.id.tv_o_d1)
    TextView tv_O_D1;
    @BindView(R.id.tv_o_e)
    TextView tv_O_E;
    @BindView(R.id.tv_o_f)
    TextView tv_O_F;
    @BindView(R.id.tv_o_f1)
    TextView tv_O_F1;
    @BindView(R.id.tv_o_g)
    TextView tv_O_G;
    @BindView(R.id.tv_o_g1)
    TextView tv_O_G1;
    @BindView(R.id.tv_o_a)
    TextView tv_O_A;
    @BindView(R.id.tv_o_a1)
    TextView tv_O_A1;
    @BindView(R.id.tv_o_b)
    TextView tv_O_B;

    /**
     * Instrument containers; `changeTypeAndView` makes exactly one of these four visible for types
     * 0 to 3.
     */
    @BindView(R.id.layout_guitar)
    View guitarView;
    @BindView(R.id.layout_ukulele)
    View ukuleleView;
    @BindView(R.id.layout_erhu)
    View erhuView;
    @BindView(R.id.layout_other)
    View otherView;

    /**
     * `tvAuto` with the switch, and `tvStartTune`, are shown or hidden by `changeBottomButton`.
     */
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.tv_start)
    TextView tvStartTune;
    /**
     * Current instrument index, kept in step with the view model value in `dealButtonSelect`.
     */
    private int type;
    private WaveUtil waveUtil;

    /**
     * Sliding window of at most 40 recent readings: a note key such as "E2" for each in-range
     * reading, or "0" for a frame with no usable or in-range pitch.
     */
    private final List<String> cacheNote = new ArrayList<>();
    /**
     * Set when a string is confirmed in tune and cleared when the confirmation animation ends.
     * While set, `onProgressUpdate` only pins the needle at 0.
     */
    private boolean isInTune = false;
    private MainViewModel viewModel;


    /**
     * The permission request does not block. The layout, views and listener fragment are set up
     * whatever the answer, and a later grant calls `startTune` again.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Lets compat widgets load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestRecordAudioPermission();
        }
        // The layout must be in place before `initView` and `initData` touch the bound views.
        setContentView(R.layout.activity_main);
        initView();
        initData();

    }

    /**
     * Restores the instrument saved under key_type (default 0 when nothing is saved), applies its
     * layout and bottom controls, then wires the auto switch.
     */
    private void initView() {
        type = SharedPreferencesUtils.getInstance().getInt("key_type", 0);
        changeTypeAndView(type);
        changeBottomButton(type);
        // Checked means auto mode: the current instrument's selection is cleared so
        // `dealButtonSelect` can highlight detected notes. Unchecked means manual mode with
        // position 0 preselected (guitar D3, ukulele C4, erhu D). Type 3 has no case here because
        // `changeBottomButton` hides the switch for type 3 in both of its branches.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isAutoModeEnabled = true;
                switch (type) {
                    case 0:
                        clearGuitarSelect();
                        break;
                    case 1:
                        clearUkuleleSelect();
                        break;
                    case 2:
                        clearErhuSelect();
                        break;
                }
            } else {
                isAutoModeEnabled = false;
                // Keeps the reference index in step with the preselected position-0 button below.
                MainActivity.referencePosition = 0;
                switch (type) {
                    case 0:
                        clearGuitarSelect();
                        tvG_D3.setSelected(true);
                        ivG_D3.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        clearUkuleleSelect();
                        tvU_C4.setSelected(true);
                        ivU_C4.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        clearErhuSelect();
                        tvE_D.setSelected(true);
                        ivE_D.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    /**
     * Registers the view model sources before observing them, so later type changes reach
     * `changeTypeAndView` and subscription changes reach `changeSubscribe`. Then starts the
     * background wave, the listener fragment and the banner, and refreshes the screen when the ad
     * dialog reports `AD_FINISHED`.
     */
    private void initData() {
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.registerChangeType();
        viewModel.registerSubscribe();
        viewModel.getTypeChange().observe(this, this::changeTypeAndView);
        viewModel.getIsSubscribe().observe(this, this::changeSubscribe);

        waveUtil = new WaveUtil();
        // Draws wave data on the grid background; it is stopped again in `onDestroy`.
        waveUtil.showWaveData(backgroundView);
        // Called even before the microphone permission is answered; the tag lookup in `startTune`
        // stops the permission grant from adding a second fragment.
        startTune();
        AdMobManager.getInstance().loadBanner(adView);
        RxManager rxManager = new RxManager();
        // A finished ad rebuilds the screen the same way a subscription change does.
        rxManager.on(AdDialog.AD_FINISHED, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                changeSubscribe(true);
            }
        });
        ActionHelper.doAction("open");
    }


    /**
     * The answer comes back through `onRequestPermissionsResult` with request code 0.
     */
    private void requestRecordAudioPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION);
    }

    /**
     * Chooses the bottom controls. After the video ad is finished, the auto label and switch show
     * for types 0 to 2 and hide for type 3, and the start button is hidden. Before that, only type
     * 2 shows the auto controls; types 0, 1 and 3 show just the start button. For example, type 1
     * before the ad gives a hidden switch and a visible start button.
     */
    private void changeBottomButton(int type) {
        if (Constants.isFinishVideoAd()) {
            if (type == 3) {
                tvAuto.setVisibility(View.INVISIBLE);
                switchCompat.setVisibility(View.INVISIBLE);
            } else {
                tvAuto.setVisibility(View.VISIBLE);
                switchCompat.setVisibility(View.VISIBLE);
            }
            tvStartTune.setVisibility(View.INVISIBLE);
        } else {
            if (type == 2) {
                tvAuto.setVisibility(View.VISIBLE);
                switchCompat.setVisibility(View.VISIBLE);
                tvStartTune.setVisibility(View.INVISIBLE);
            } else {
                tvAuto.setVisibility(View.INVISIBLE);
                switchCompat.setVisibility(View.INVISIBLE);
                tvStartTune.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies an instrument: stores the index, resets the hand-picked string, forces auto mode on
     * and clears the tuning view's cache. `setChecked(true)` fires the switch listener only if the
     * switch was off, and that listener then also sets auto mode and clears the selection. Values
     * outside 0 to 3 update `type` and the bottom controls but leave the layouts, title and
     * `tuningPosition` as they were.
     */
    private void changeTypeAndView(int pos) {
        type = pos;
        referencePosition = 0;
        switchCompat.setChecked(true);
        // Null-checked because this method also runs from observer callbacks.
        if (guitarTuneView != null) {
            guitarTuneView.clearCache();
        }
        changeBottomButton(pos);
        switch (type) {
            case 0:
                tuningPosition = 0;
                guitarView.setVisibility(View.VISIBLE);
                ukuleleView.setVisibility(View.INVISIBLE);
                erhuView.setVisibility(View.INVISIBLE);
                otherView.setVisibility(View.INVISIBLE);
                tvTitle.setText(getString(R.string.home_tune_7));
                break;
            case 1:
                tuningPosition = 1;
                guitarView.setVisibility(View.INVISIBLE);
                ukuleleView.setVisibility(View.VISIBLE);
                erhuView.setVisibility(View.INVISIBLE);
                otherView.setVisibility(View.INVISIBLE);
                tvTitle.setText(getString(R.string.home_tune_6));

                break;
            case 2:
                tuningPosition = 2;
                guitarView.setVisibility(View.INVISIBLE);
                ukuleleView.setVisibility(View.INVISIBLE);
                erhuView.setVisibility(View.VISIBLE);
                otherView.setVisibility(View.INVISIBLE);
                tvTitle.setText(getString(R.string.home_tune_5));

                break;
            case 3:
                tuningPosition = 3;
                guitarView.setVisibility(View.INVISIBLE);
                ukuleleView.setVisibility(View.INVISIBLE);
                erhuView.setVisibility(View.INVISIBLE);
                otherView.setVisibility(View.VISIBLE);
                // Only the chromatic layout clears its buttons here; the other instruments are
                // cleared by the switch listener or `dealButtonSelect`.
                clearOtherSelect();
                tvTitle.setText(getString(R.string.home_tune_4));
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the screen for the current type after a subscription change or finished ad:
     * `dealButtonSelect(null)` may first refresh `type` from the view model and clear auto
     * highlights, then the layout and bottom controls are applied again.
     */
    private void changeSubscribe(boolean isSubscribe) {
        dealButtonSelect(null);
        changeTypeAndView(type);
        changeBottomButton(type);
    }

    /**
     * Handles the background (type dialog), the user icon (person screen), the ad start button and
     * the string labels. A string label acts only in manual mode: it clears its instrument's
     * selection, selects itself, shows its indicator and stores its index in `referencePosition`.
     */
    @OnClick({R.id.bg, R.id.user, R.id.tv_g4, R.id.tv_e4, R.id.tv_c4, R.id.tv_a4, R.id.tv_d, R.id.tv_a, R.id.tv_g3,
            R.id.tv_b3, R.id.tv_e2, R.id.tv_d3, R.id.tv_a2, R.id.tv_u_e4, R.id.tv_start,
            R.id.tv_o_c, R.id.tv_o_c1, R.id.tv_o_d, R.id.tv_o_d1, R.id.tv_o_e, R.id.tv_o_f, R.id.tv_o_f1,
            R.id.tv_o_g, R.id.tv_o_g1, R.id.tv_o_a, R.id.tv_o_a1, R.id.tv_o_b})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg:
                openChangeTypeDialog();
                break;
            case R.id.user:
                startActivity(PersonActivity.getInstance(this));
                break;
            // In auto mode each string case returns at once, so a tap changes neither the
            // highlight nor the reference.
            case R.id.tv_g4:
                if (isAutoModeEnabled) {
                    return;
                }
                clearUkuleleSelect();
                tvU_G4.setSelected(true);
                ivU_G4.setVisibility(View.VISIBLE);
                referencePosition = 1;
                break;
            case R.id.tv_u_e4:
                if (isAutoModeEnabled) {
                    return;
                }
                clearUkuleleSelect();
                tvU_E4.setSelected(true);
                ivU_E4.setVisibility(View.VISIBLE);
                referencePosition = 2;
                break;
            case R.id.tv_c4:
                if (isAutoModeEnabled) {
                    return;
                }
                clearUkuleleSelect();
                tvU_C4.setSelected(true);
                ivU_C4.setVisibility(View.VISIBLE);
                referencePosition = 0;
                break;
            case R.id.tv_a4:
                if (isAutoModeEnabled) {
                    return;
                }
                clearUkuleleSelect();
                tvU_A4.setSelected(true);
                ivU_A4.setVisibility(View.VISIBLE);
                referencePosition = 3;
                break;
            case R.id.tv_d:
                if (isAutoModeEnabled) {
                    return;
                }
                clearErhuSelect();
                tvE_D.setSelected(true);
                ivE_D.setVisibility(View.VISIBLE);
                referencePosition = 0;
                break;
            case R.id.tv_a:
                if (isAutoModeEnabled) {
                    return;
                }
                clearErhuSelect();
                tvE_A.setSelected(true);
                ivE_A.setVisibility(View.VISIBLE);
                referencePosition = 1;
                break;

            // Guitar positions follow the order D3, A2, E2, G3, B3, E4 as 0 to 5, matching the
            // preselect of D3 at 0 in the switch listener.
            case R.id.tv_g3:
                if (isAutoModeEnabled) {
                    return;
                }
                clearGuitarSelect();
                tvG_G3.setSelected(true);
                ivG_G3.setVisibility(View.VISIBLE);
                referencePosition = 3;
                break;
            case R.id.tv_b3:
                if (isAutoModeEnabled) {
                    return;
                }
                clearGuitarSelect();
                tvG_B3.setSelected(true);
                ivG_B3.setVisibility(View.VISIBLE);
                referencePosition = 4;
                break;
            case R.id.tv_e2:
                if (isAutoModeEnabled) {
                    return;
                }
                clearGuitarSelect();
                tvG_E2.setSelected(true);
                ivG_E2.setVisibility(View.VISIBLE);
                referencePosition = 2;
                break;
            case R.id.tv_d3:
                if (isAutoModeEnabled) {
                    return;
                }
                clearGuitarSelect();
                tvG_D3.setSelected(true);
                ivG_D3.setVisibility(View.VISIBLE);
                referencePosition = 0;
                break;
            case R.id.tv_a2:
                if (isAutoModeEnabled) {
                    return;
                }
                clearGuitarSelect();
                tvG_A2.setSelected(true);
                ivG_A2.setVisibility(View.VISIBLE);
                referencePosition = 1;
                break;
            case R.id.tv_e4:
                if (isAutoModeEnabled) {
                    return;
                }
                clearGuitarSelect();
                tvG_E4.setSelected(true);
                ivG_E4.setVisibility(View.VISIBLE);
                referencePosition = 5;
                break;
            // Opens the ad dialog only while the video ad has not been finished; its completion
            // comes back through the `AD_FINISHED` subscription in `initData`.
            case R.id.tv_start:
                if (!Constants.isFinishVideoAd()) {
                    AdDialog.getInstance().showAdsDialog(this);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Resets every guitar label and indicator. Callers run it before selecting one string, so at
     * most one guitar string stays highlighted.
     */
    private void clearGuitarSelect() {
        tvG_D3.setSelected(false);
        tvG_A2.setSelected(false);
        tvG_E2.setSelected(false);
        tvG_G3.setSelected(false);
        tvG_B3.setSelected(false);
        tvG_E4.setSelected(false);
        ivG_D3.setVisibility(View.INVISIBLE);
        ivG_A2.setVisibility(View.INVISIBLE);
        ivG_E2.setVisibility(View.INVISIBLE);
        ivG_G3.setVisibility(View.INVISIBLE);
        ivG_B3.setVisibility(View.INVISIBLE);
        ivG_E4.setVisibility(View.INVISIBLE);
    }

    /**
     * Same reset for the four ukulele strings.
     */
    private void clearUkuleleSelect() {
        tvU_A4.setSelected(false);
        tvU_C4.setSelected(false);
        tvU_E4.setSelected(false);
        tvU_G4.setSelected(false);
        ivU_A4.setVisibility(View.INVISIBLE);
        ivU_C4.setVisibility(View.INVISIBLE);
        ivU_E4.setVisibility(View.INVISIBLE);
        ivU_G4.setVisibility(View.INVISIBLE);
    }

    /**
     * Same reset for the two erhu strings.
     */
    private void clearErhuSelect() {
        tvE_D.setSelected(false);
        tvE_A.setSelected(false);
        ivE_A.setVisibility(View.INVISIBLE);
        ivE_D.setVisibility(View.INVISIBLE);
    }

    /**
     * Chromatic buttons have no indicators, so only their selected state is cleared.
     */
    private void clearOtherSelect() {
        tv_O_C1.setSelected(false);
        tv_O_C.setSelected(false);
        tv_O_D.setSelected(false);
        tv_O_D1.setSelected(false);
        tv_O_E.setSelected(false);
        tv_O_F.setSelected(false);
        tv_O_F1.setSelected(false);
        tv_O_G.setSelected(false);
        tv_O_G1.setSelected(false);
        tv_O_A.setSelected(false);
        tv_O_A1.setSelected(false);
        tv_O_B.setSelected(false);
    }

    /**
     * Shows the instrument picker dialog under a fixed fragment tag.
     */
    private void openChangeTypeDialog() {
        ChangeTypeDialogFragment changeTypeDialog = new ChangeTypeDialogFragment();
        changeTypeDialog.show(getSupportFragmentManager(), "ChangeTypeDialogFragment");
    }

    /**
     * Static so other classes can read the mode without a reference to this activity.
     */
    public static boolean isAutoModeEnabled() {
        return isAutoModeEnabled;
    }

    public static int getReferencePitch() {
        return referencePitch;
    }

    public static int getReferencePosition() {
        return referencePosition;
    }

    /**
     * Resolves the tuning for the last index applied by `changeTypeAndView`.
     */
    public static Tuning getCurrentTuning() {
        return TuneMapper.getTuningFromPosition(tuningPosition);
    }

    /**
     * Adds the headless listener fragment only when none is registered under the tag, so calls
     * from `initData` and from a permission grant still leave a single fragment.
     */
    private void startTune() {
        FragmentManager fm = getSupportFragmentManager();
        ListenerTFragment fragment = (ListenerTFragment) fm.findFragmentByTag(TAG_LISTENER_FRAGMENT);

        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (fragment == null) {
            fragment = new ListenerTFragment();
            // Added without a container view, so it runs only as a background worker.
            fm.beginTransaction().add(fragment, TAG_LISTENER_FRAGMENT).commit();
        }
    }


    /**
     * Runs for each pitch result, and only when the ad is finished or the type is 2. With no tune
     * state it logs a "0" frame, stops the progress bar, parks the needle at -1 and hides the
     * labels. Otherwise it moves the needle to the nearest deviation, shows the high/low and note
     * labels, and passes in-range readings with a note to `checkTune`; any other reading adds a
     * "0" frame. It then highlights the string matching the closest note.
     */
    @Override
    public void onProgressUpdate(final PitchDifferenceNew pdn) {
        if (Constants.isFinishVideoAd() || type == 2) {
            if (!isInTune) {
                if (TuneUtils.isNoTuneState(pdn)) {
                    addTuneValue();
                    lineProgressNew.stopProgress();
                    guitarTuneView.setPitchDifference(-1);
                    tuneTextInvisible();
                } else {
                    // -1 marks a deviation with no usable value; the needle, `setTuneText` and the
                    // branch below all treat it that way.
                    int deviation = TuneUtils.getNearestDeviation(pdn.deviation);
                    guitarTuneView.setPitchDifference(deviation);
                    tuneTextInvisible();
                    if (deviation != -1) {
                        if (!isInTune) {
                            setTuneText(deviation);
                            showNoteText(pdn.closestNew);
                        }
                        if (TuneUtils.isRight(deviation)) {
                            if (pdn.closest != null) {
                                // The window key is the note's scientific name followed by its
                                // octave: name E with octave 2 gives "E2". The sign is not part of
                                // the key.
                                checkTune(pdn.closest.getName().getScientific().concat(pdn.closest.getOctave() + ""));
                            } else {
                                addTuneValue();
                                lineProgressNew.stopProgress();
                            }
                        } else {
                            addTuneValue();
                            lineProgressNew.stopProgress();
                        }

                    } else {
                        addTuneValue();
                        lineProgressNew.stopProgress();
                    }
                }

                // Runs for both the no-tune and the tuned branch; a null `closest` clears the auto
                // highlight.
                if (pdn != null) {
                    dealButtonSelect(pdn.closest);
                }
            } else {
                // While the confirmation animation runs, incoming readings are ignored and the
                // needle stays centred.
                guitarTuneView.setPitchDifference(0);
            }
        }
    }

    /**
     * Hides all three labels; `onProgressUpdate` calls this before it decides which label to show
     * for the reading.
     */
    private void tuneTextInvisible() {
        tvHigh.setVisibility(View.INVISIBLE);
        tvLow.setVisibility(View.INVISIBLE);
        tvTune.setVisibility(View.INVISIBLE);
    }

    private void tuneTextVisible() {
        tvHigh.setVisibility(View.VISIBLE);
        tvLow.setVisibility(View.VISIBLE);
        tvTune.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights the string for a detected note, and only when the ad is finished or the type is
     * 2. The view model's type value overrides the field when one is set. A null note clears the
     * highlight in auto mode (type 3 always). Type 3 picks the chromatic button from the letter
     * and a "#" sign; types 0 to 2 act only in auto mode. Notes that are not one of the
     * instrument's strings, such as F on a guitar, leave the current highlight in place.
     */
    private void dealButtonSelect(Note currentNote) {
        if (!Constants.isFinishVideoAd() && type != 2) {
            return;
        }
        // Keeps `type` in step with the latest instrument chosen through the view model, even if
        // its observer has not run yet.
        if (viewModel != null && viewModel.getTypeChange() != null && viewModel.getTypeChange().getValue() != null) {
            type = viewModel.getTypeChange().getValue();
        }
        if (currentNote == null) {
            switch (type) {
                case 0:
                    if (isAutoModeEnabled) {
                        clearGuitarSelect();
                    }
                    break;
                case 1:
                    if (isAutoModeEnabled) {
                        clearUkuleleSelect();
                    }
                    break;
                case 2:
                    if (isAutoModeEnabled) {
                        clearErhuSelect();
                    }
                    break;
                case 3:
                    clearOtherSelect();
                    break;
            }
        } else {
            if (type == 3) {
                // E and B have no sharp button, so the sign is not checked for them.
                switch (currentNote.getName()) {
                    case C:
                        if (!TextUtils.equals(currentNote.getSign(), "#")) {
                            clearOtherSelect();
                            tv_O_C.setSelected(true);
                        } else {
                            clearOtherSelect();
                            tv_O_C1.setSelected(true);
                        }
                        break;
                    case D:
                        if (!TextUtils.equals(currentNote.getSign(), "#")) {
                            clearOtherSelect();
                            tv_O_D.setSelected(true);
                        } else {
                            clearOtherSelect();
                            tv_O_D1.setSelected(true);
                        }
                        break;
                    case E:
                        clearOtherSelect();
                        tv_O_E.setSelected(true);
                        break;
                    case F:
                        if (!TextUtils.equals(currentNote.getSign(), "#")) {
                            clearOtherSelect();
                            tv_O_F.setSelected(true);
                        } else {
                            clearOtherSelect();
                            tv_O_F1.setSelected(true);
                        }
                        break;
                    case G:
                        if (!TextUtils.equals(currentNote.getSign(), "#")) {
                            clearOtherSelect();
                            tv_O_G.setSelected(true);
                        } else {
                            clearOtherSelect();
                            tv_O_G1.setSelected(true);
                        }
                        break;
                    case A:
                        if (!TextUtils.equals(currentNote.getSign(), "#")) {
                            clearOtherSelect();
                            tv_O_A.setSelected(true);
                        } else {
                            clearOtherSelect();
                            tv_O_A1.setSelected(true);
                        }
                        break;
                    case B:
                        clearOtherSelect();
                        tv_O_B.setSelected(true);
                        break;
                }
            } else if (type == 1) {
                if (!isAutoModeEnabled) {
                    return;
                }
                switch (currentNote.getName()) {
                    case G:
                        clearUkuleleSelect();
                        tvU_G4.setSelected(true);
                        ivU_G4.setVisibility(View.VISIBLE);
                        break;
                    case E:
                        clearUkuleleSelect();
                        tvU_E4.setSelected(true);
                        ivU_E4.setVisibility(View.VISIBLE);
                        break;
                    case C:
                        clearUkuleleSelect();
                        tvU_C4.setSelected(true);
                        ivU_C4.setVisibility(View.VISIBLE);
                        break;
                    case A:
                        clearUkuleleSelect();
                        tvU_A4.setSelected(true);
                        ivU_A4.setVisibility(View.VISIBLE);
                        break;

                }
            } else if (type == 2) {
                if (!isAutoModeEnabled) {
                    return;
                }
                switch (currentNote.getName()) {

                    case D:
                        clearErhuSelect();
                        tvE_D.setSelected(true);
                        ivE_D.setVisibility(View.VISIBLE);
                        break;
                    case A:
                        clearErhuSelect();
                        tvE_A.setSelected(true);
                        ivE_A.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                if (!isAutoModeEnabled) {
                    return;
                }
                switch (currentNote.getName()) {
                    case G:
                        clearGuitarSelect();
                        tvG_G3.setSelected(true);
                        ivG_G3.setVisibility(View.VISIBLE);
                        break;
                    case B:
                        clearGuitarSelect();
                        tvG_B3.setSelected(true);
                        ivG_B3.setVisibility(View.VISIBLE);
                        break;
                    case A:
                        clearGuitarSelect();
                        tvG_A2.setSelected(true);
                        ivG_A2.setVisibility(View.VISIBLE);
                        break;
                    case D:
                        clearGuitarSelect();
                        tvG_D3.setSelected(true);
                        ivG_D3.setVisibility(View.VISIBLE);
                        break;
                    case E:

                        // The guitar has two E strings, so the octave decides: 2 selects E2, 4
                        // selects E4, and any other octave leaves the highlight unchanged.
                        if (currentNote.getOctave() == 2) {
                            clearGuitarSelect();
                            tvG_E2.setSelected(true);
                            ivG_E2.setVisibility(View.VISIBLE);
                        } else if (currentNote.getOctave() == 4) {
                            clearGuitarSelect();
                            tvG_E4.setSelected(true);
                            ivG_E4.setVisibility(View.VISIBLE);
                        }

                        break;
                }
            }

        }
    }


    /**
     * A deviation that `TuneUtils.isRight` accepts shows `tvHigh` with the `home_tune_3` text. A
     * rejected deviation below zero shows `tvLow` with its existing text, and any other deviation
     * shows `tvHigh` with the `home_tune_1` text. -1 shows nothing.
     */
    private void setTuneText(int deviation) {
        if (deviation == -1) {
            return;
        }
        if (TuneUtils.isRight(deviation)) {
            tvHigh.setVisibility(View.VISIBLE);
            tvHigh.setText(getString(R.string.home_tune_3));
        } else if (deviation < 0) {
            tvLow.setVisibility(View.VISIBLE);
        } else {
            tvHigh.setVisibility(View.VISIBLE);
            tvHigh.setText(getString(R.string.home_tune_1));
        }
    }

    /**
     * Confirms a string once the same key dominates the recent window. The first key only starts
     * the window with progress 1. Later, `sum` and `count` both start at 1; each non-"0" entry
     * adds 1 to `sum`, and each entry equal to the new key adds 1 to `count`. The new key is
     * already in the list, so it counts itself. For example, ["A2","E2"] with "E2" gives sum 3 and
     * count 2, a ratio of 0.67; ["E2","0","E2"] gives 3 and 3, a ratio of 1.0.
     */
    private void checkTune(final String currentNote) {
        if (cacheNote.isEmpty()) {
            cacheNote.add(currentNote);
            lineProgressNew.startProgress(1);
        } else {
            Log.d("count0", "" + currentNote);
            cacheNote.add(currentNote);
            Log.d("count1", "" + cacheNote.size());
            float sum = 1;
            int count = 1;
            for (String s : cacheNote) {
                if (TextUtils.equals("0", s)) {
                    continue;
                }
                sum++;
                if (TextUtils.equals(s, currentNote)) {
                    count++;
                }
            }

            Log.d("count2", "" + count);
            Log.d("count3", "" + sum);

            float result = count / sum;
            Log.d("count4", "" + result);
            // The progress bar tracks the raw match count, not the ratio.
            lineProgressNew.startProgress(count);

            // Confirmation needs at least 80% of the non-"0" entries (plus the starting 1) to
            // match, and enough matches to fill the progress bar. The window is then emptied so
            // the next string starts from zero, and `isInTune` freezes readings until the
            // animation ends.
            if (result <= 1 && result >= 0.8f && count >= LineProgressNew.MAX) {
                cacheNote.clear();
                isInTune = true;
                // Beeps and vibrates for 300 ms; the completion callback does nothing.
                BeeManager.playBeeAndVibrate(this, 300L, mp -> {

                });

                scaleAnimation(currentNote);

            }

            // Trims the oldest entry once the list passes 40, keeping the window at 40 after each
            // call.
            if (cacheNote.size() > 40) {
                cacheNote.remove(0);
            }
        }
    }

    /**
     * Records a frame with no usable reading. `checkTune` skips "0" entries when counting, so they
     * do not lower the ratio, but they take window slots and push older matches out.
     */
    private void addTuneValue() {
        cacheNote.add("0");
        if (cacheNote.size() > 40) {
            cacheNote.remove(0);
        }
    }

    /**
     * Shows the confirmed key in `tvTune` and the `home_tune_3` text in `tvHigh`, and scales both
     * from 1.0 to 1.5 together over 800 ms. When each set ends it hides its view, restores scale
     * 1.0 and clears `isInTune`, which lets `onProgressUpdate` process readings again.
     */
    private void scaleAnimation(String currentNote) {
        tvTune.setVisibility(View.VISIBLE);
        tvTune.setText(currentNote);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tvTune, "scaleX", 1.0f, 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tvTune, "scaleY", 1.0f, 1.5f);
        animatorSet.setDuration(800);  //设置动画时间
        animatorSet.play(scaleX).with(scaleY);  //两个动画同时开始
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isInTune = false;
                tvTune.setVisibility(View.INVISIBLE);
                tvTune.setScaleX(1.0f);
                tvTune.setScaleY(1.0f);
            }
        });

        tvHigh.setVisibility(View.VISIBLE);
        tvHigh.setText(getString(R.string.home_tune_3));

        AnimatorSet animatorSet2 = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(tvHigh, "scaleX", 1.0f, 1.5f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(tvHigh, "scaleY", 1.0f, 1.5f);
        animatorSet2.setDuration(800);  //设置动画时间
        animatorSet2.play(scaleX2).with(scaleY2);  //两个动画同时开始
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isInTune = false;
                tvHigh.setVisibility(View.INVISIBLE);
                tvHigh.setScaleX(1.0f);
                tvHigh.setScaleY(1.0f);
            }
        });

        animatorSet.start();
        animatorSet2.start();
    }

    /**
     * Builds name, sign and octave (C with "#" and 4 gives "C#4") and draws the first "#" at half
     * the label's text size. `getTextSize` and this `AbsoluteSizeSpan` constructor both use
     * pixels. A null note leaves the label as it is.
     */
    private void showNoteText(Note currentNote) {
        if (currentNote == null) {
            return;
        }
        tvTune.setVisibility(View.VISIBLE);
        String note = currentNote.getName().getScientific().concat(currentNote.getSign()).concat(currentNote.getOctave() + "");
        SpannableString spannableString = new SpannableString(note);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (tvTune.getTextSize() / 2));
        int pos = note.indexOf("#");
        if (pos != -1) {
            spannableString.setSpan(sizeSpan, pos, pos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTune.setText(spannableString);
    }

    /**
     * Sends the task to the background instead of finishing, so the activity and its listener
     * fragment stay alive.
     */
    @Override
    public void onBackPressed() {
        this.moveTaskToBack(true);
    }

    /**
     * Acts only on the microphone request code and on a non-empty result array; Android returns an
     * empty array when the request is interrupted. A grant starts listening. A denial shows a
     * dialog whose single button opens the app's permission settings, dismisses itself and
     * finishes this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RECORD_AUDIO_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startTune();
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.permission_required);
                alert.setMessage(getString(R.string.microphone_permission_required));
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), (dialog, which) -> {
                    SettingUtils.goToAppPermissionSetting(this);
                    dialog.dismiss();
                    finish();
                });
                alert.show();
            }
        }
    }


    /**
     * Stops the progress animation and the wave drawing started in `initData`; both are
     * null-checked in case setup did not reach them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lineProgress != null) {
            lineProgress.stopProgress();
        }
        if (waveUtil != null) {
            waveUtil.stop();
        }
    }
}
