/*
 * Shows an about screen inside the bar-and-content frame supplied by BaseBarFragment and fills in
 * the app's version name. onCreateView builds the base frame, keeps its bar holder and swaps in
 * this screen's content layout. setBar then sets up that bar: it gives it a title, shows the back
 * button, hides the operate button and pops the back stack on back. setBar reads barHolder, which
 * only onCreateView assigns, so it has to run after onCreateView.
 */
package com.rendavo.app.ui.fragment.usercenter.systemsetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.PackageUtils;
import com.rendavo.app.util.UIUtils;

public class AboutUsFragment extends BaseBarFragment {

    private BarHolder barHolder;
    private View mRootView;
    private View contentView;
    private TextView tv_versionname;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView=super.onCreateView(inflater,container,savedInstanceState);
        barHolder = super.getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_ss_aboutus);
        super.setContview(contentView);
        tv_versionname = (TextView) contentView.findViewById(R.id.tv_versionname);
        String ss_about_us_currentversion = UIUtils.getString(R.string.ss_about_us_currentversion);
        // The version name from PackageUtils goes into the format specifier of the localized
        // resource string; String.format ignores any surplus argument if the string has no
        // specifier.
        tv_versionname.setText(String.format(ss_about_us_currentversion, PackageUtils.getVersionName()));
        return mRootView;
    }
    @Override
    public void onStart() {
        super.onStart();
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
