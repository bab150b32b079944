/*
 * Shows a screen inside BaseBarFragment's frame that reuses the about-us layout and title but
 * leaves the layout's views as they are inflated, without filling in the version text.
 * onCreateView keeps the bar holder and installs the content view. setBar, which relies on that
 * holder having been assigned, shows the back button, hides the operate button and makes back pop
 * the fragment back stack.
 */
package com.rendavo.app.ui.fragment.usercenter.systemsetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.UIUtils;

public class SelfIntroductionFragment extends BaseBarFragment {

    private BarHolder barHolder;
    private View mRootView;
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView= super.onCreateView(inflater, container, savedInstanceState);
        barHolder = super.getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_ss_aboutus);
        super.setContview(contentView);
        return mRootView;
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.ss_about_us));
        barHolder.setOperateVisibility(View.GONE);

        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }
}
