/*
 * Shows a dialog that tracks progress toward three rewarded-ad views and announces completion once
 * the third is recorded. A single shared instance registers, at construction, a handler for
 * SHOW_AD_DIALOG that adds one to the SP_ADS count in the AutoGuitar preferences and refreshes the
 * dialog. showAdsDialog must run first, because the handler does nothing until that method has
 * stored a context and bound the views. At a count of three the dialog is dismissed and
 * AD_FINISHED is posted, while the video and unlock images each ask AdMobManager for a rewarded
 * ad.
 */
package com.melnemex.guitartuner.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.util.AdMobManager;
import com.melnemex.guitartuner.util.DensityUtils;
import com.melnemex.guitartuner.util.RxManager;
import com.melnemex.guitartuner.util.SharedPreferencesUtils;

import io.reactivex.functions.Consumer;

public class AdDialog {
    public static String AD_FINISHED = "ad_finished";
    public static String SHOW_AD_DIALOG = "show_ad_dialog";
    private static AdDialog instance;
    private Dialog dialog;
    private RxManager rxManager = new RxManager();
    private Context context;
    private ImageView ivVideo1, ivVideo2, ivVideo3;
    private TextView tvAdsStatus;
    private LinearLayout llVideoBg;

    /**
     * The handler stays registered for the life of the singleton; since context is assigned only
     * in showAdsDialog, a non-null context also means the view fields that updateAdDialog touches
     * are already bound.
     */
    private AdDialog() {
        rxManager.on(SHOW_AD_DIALOG, new Consumer<Object>() {

            @Override
            public void accept(Object o) throws Exception {
                if (context != null) {
                    SharedPreferencesUtils sp = new SharedPreferencesUtils("AutoGuitar");
                    // Example: a stored 1 becomes 2, is written back, and the refresh marks the
                    // second video as done.
                    int adsCount = sp.getInt("SP_ADS", 0) + 1;
                    sp.setEditor("SP_ADS", adsCount);
                    updateAdDialog(adsCount);
                }
            }
        });
    }

    /**
     * Creates the instance lazily under the class lock, so the SHOW_AD_DIALOG handler is
     * registered only once.
     */
    public static AdDialog getInstance() {
        if (instance == null) {
            synchronized (AdDialog.class) {
                if (instance == null) {
                    instance = new AdDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the count to view state: 1 shows the video row with two to go, 2 marks the second image
     * done and disables it, and 3 marks both done, dismisses and posts AD_FINISHED. A count of 0
     * or above 3 leaves the inflated layout unchanged.
     */
    private void updateAdDialog(int adsCount) {
        if (adsCount == 1) {
            llVideoBg.setVisibility(View.VISIBLE);
            tvAdsStatus.setText("2 more videos to be done！Keep on！");
        } else if (adsCount == 2) {
            llVideoBg.setVisibility(View.VISIBLE);
            ivVideo2.setImageResource(R.mipmap.img_video_done);
            ivVideo2.setEnabled(false);
            tvAdsStatus.setText("1 more videos to be done！Keep on！");
        } else if (adsCount == 3) {
            llVideoBg.setVisibility(View.VISIBLE);
            ivVideo2.setImageResource(R.mipmap.img_video_done);
            ivVideo3.setImageResource(R.mipmap.img_video_done);
            ivVideo2.setEnabled(false);
            ivVideo3.setEnabled(false);
            dialog.dismiss();
            new RxManager().post(AD_FINISHED, "");
        }
    }

    /**
     * Each call builds a new dialog and rebinds the shared view fields, so later SHOW_AD_DIALOG
     * events update the most recently built dialog.
     */
    public void showAdsDialog(final Activity context) {
        this.context = context;
        dialog = new Dialog(context, R.style.NormalDialogStyle);
        View view = View.inflate(context, R.layout.dialog_ads, null);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        llVideoBg = view.findViewById(R.id.ll_videos);
        ivVideo1 = view.findViewById(R.id.iv_video1);
        ivVideo2 = view.findViewById(R.id.iv_video2);
        ivVideo3 = view.findViewById(R.id.iv_video3);
        tvAdsStatus = view.findViewById(R.id.tv_ads_status);
        ImageView ivUnlock = view.findViewById(R.id.iv_unlock);

        SharedPreferencesUtils sp = new SharedPreferencesUtils("AutoGuitar");
        // Restores saved progress before showing, e.g. a stored 2 opens with the second video
        // already marked done.
        updateAdDialog(sp.getInt("SP_ADS", 0));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ivVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdMobManager.getInstance().showRewardedAd(context);
            }
        });
        ivVideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdMobManager.getInstance().showRewardedAd(context);
            }
        });
        ivUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdMobManager.getInstance().showRewardedAd(context);
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixed width of 325 dip converted by DensityUtils, centred, with the height following the
        // content.
        lp.width = DensityUtils.dip2px(context,325);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Skips showing while the activity is finishing, when attaching a window to it could fail.
        if (!context.isFinishing()) {
            dialog.show();
        }
    }
}
