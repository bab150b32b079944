/*
 * Shows popular jobs by placing a HotJobItemFragment in fl_content through the child fragment
 * manager and handing it this fragment's arguments. One second after committing, it calls show on
 * that child. Unlike the city-job screen, its back button always closes the whole activity.
 */
package com.rendavo.app.ui.fragment.aty.school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.fragment.aty.school.factory.HotJobItemFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.UIUtils;

public class HotJobFragment extends BaseBarFragment {

    private View mRootView;
    private View contentView;
    private BarHolder barHolder;
    private HotJobItemFragment fragment;
    private TextView tv_versionname;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        // Given to the child unchanged; a null bundle is forwarded as null.
        Bundle bundle = getArguments();
        // Called from onCreateView, so each new view builds and attaches a fresh child.
        addFragment(bundle);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("热门职位");
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // Finishes the activity without trying the fragment back stack first.
                getActivity().finish();
            }
        });
    }

    private void addFragment(Bundle bundle) {
        fragment = new HotJobItemFragment();
        fragment.setArguments(bundle);
        FragmentManager sfm = getChildFragmentManager();
        FragmentTransaction beginTransaction = sfm.beginTransaction();
        // replace clears whatever fl_content held before adding the new child.
        beginTransaction.replace(R.id.fl_content, fragment);
        // The transaction is committed asynchronously, so show cannot be assumed safe to call
        // right away.
        beginTransaction.commit();
        // Defers show by 1000 ms on the UI thread helper.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the delay ends, so it reaches the most recently created
                // child.
                fragment.show();
            }
        },1000);
    }
}
