package com.rendavo.app.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

/**
 * First start: records that the guide has been seen, so later starts go straight to MainActivity,
 * and opens MainActivity.
 */
public class GuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_guide), true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
