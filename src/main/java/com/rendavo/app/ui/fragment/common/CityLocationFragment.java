/*
 * Displays a fixed layout under the shared title bar. onCreateView lets the base class build the
 * root view, takes its bar holder, inflates the content layout and hands it to setContview. setBar
 * then shows a back button and title, hides the operate button, and pops the back stack on back.
 * setBar reads barHolder, which only onCreateView assigns, so it must run after view creation.
 */
package com.rendavo.app.ui.fragment.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.UIUtils;

/**
 * 关于我们
 */

public class CityLocationFragment extends BaseBarFragment{

    private  View mRootView;
    private BarHolder barHolder;
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_ss_aboutus);
        setContview(contentView);
        return mRootView;
    }


    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE)
                .setTitle(UIUtils.getString(R.string.ss_about_us))
                .setOperateVisibility(View.GONE)
                .setBackClickListener(new BarHolder.BackClickListener() {
                    @Override
                    public void BackClick() {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
    }

}
