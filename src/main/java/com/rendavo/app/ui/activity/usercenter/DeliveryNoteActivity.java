/*
 * Hosts the delivery list. On a fresh start it adds DeliveryListFragment to the shared container,
 * and finish closes with the slide-out the other user-center screens use.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.os.Bundle;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.usercenter.deliverynote.DeliveryListFragment;

/**
 * 投递记录: shows DeliveryListFragment.
 */
public class DeliveryNoteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Skipped after recreation, when the fragment manager restores the list by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, new DeliveryListFragment()).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
