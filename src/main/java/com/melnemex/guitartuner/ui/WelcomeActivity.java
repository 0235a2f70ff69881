/*
 * Routes startup to the guide on first launch and to the main screen afterwards, closing itself in
 * both cases.
 */
package com.melnemex.guitartuner.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.base.BaseActivity;
import com.melnemex.guitartuner.util.SharedPreferencesUtils;

public class WelcomeActivity extends BaseActivity {
    @Override protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        // A missing "first_load" key reads as true, so a fresh install goes to the guide.
        if (SharedPreferencesUtils.getInstance().getBoolean("first_load", true)) {
            toGuide();
        } else {
            toMain();
        }
    }

    private void toMain() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    private void toGuide() {
        // The flag is cleared before the guide starts, so every later launch takes toMain even if
        // the guide is never finished.
        SharedPreferencesUtils.getInstance().setEditor("first_load", false);
        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
        finish();
    }
}
