package com.melnemex.guitartuner.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.base.BaseActivity;

/**
 * Shown on the first start only: how to use the tuner, and a button on to the main screen.
 */
public class GuideActivity extends BaseActivity {
    @Override protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        });
    }
}
