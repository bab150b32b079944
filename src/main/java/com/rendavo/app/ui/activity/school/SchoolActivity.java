/*
 * Hosts the campus-recruitment pages in one container. onCreate builds the first page from the
 * launch extras' "index", and switchFragment stacks a further page over it. Both go through
 * createFragment, which maps an index to a new fragment and passes it the whole bundle as its
 * arguments, so each page reads its own keys from the same extras. Pages pushed by switchFragment
 * go on the back stack with slide animations, so Back removes them before finish plays the
 * activity's slide-out.
 */
package com.rendavo.app.ui.activity.school;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.aty.school.HotCityFragment;
import com.rendavo.app.ui.fragment.aty.school.HotCityJobFragment;
import com.rendavo.app.ui.fragment.aty.school.HotJobFragment;
import com.rendavo.app.ui.fragment.aty.school.HotSeminarFragment;

/**
 * 校招: extra index picks the first page (0 热门活动, 1 热门职位, 2 热门城市); switchFragment(3)
 * opens a city's jobs on top of the city page.
 */
public class SchoolActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Bundle bundle = getIntent().getExtras();
        // A missing "index" key reads as 0, so extras without it open the seminar page.
        Fragment fragment = createFragment(bundle.getInt("index"), bundle);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commit();
        }
    }

    /**
     * Returns null for any index outside 0 to 3, and both callers then add nothing.
     */
    private Fragment createFragment(int index, Bundle bundle) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new HotSeminarFragment();
                break;
            case 1:
                fragment = new HotJobFragment();
                break;
            case 2:
                fragment = new HotCityFragment();
                break;
            case 3:
                fragment = new HotCityJobFragment();
                break;
        }
        // The caller's bundle becomes the page's arguments, so the page can read every key the
        // caller put in it.
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public void switchFragment(int index, Bundle bundle) {
        Fragment fragment = createFragment(index, bundle);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first pair animates this push and the second pair animates the pop on Back.
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
            // add keeps the page below alive under the new one, and Back shows it again.
            transaction.add(R.id.fl_fragment, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing the screen slides the same way as popping a
        // page.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
