/*
 * Shows a search screen by inflating a fixed layout, and otherwise only passes lifecycle and
 * visibility changes on to VdsAgent after the framework's own handling.
 */
package com.rendavo.app.ui.fragment.news.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.util.UIUtils;

@Instrumented
public class NewsSearchFragment extends Fragment {
    private FrameLayout fl_bar;
    private View contentView;


    public NewsSearchFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through UIUtils instead of the supplied inflater and container,
        // and the same view is kept in contentView and returned as the fragment's root.
        contentView = UIUtils.inflate(R.layout.fragment_news_search);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void finish() {
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first and then reports the same event to VdsAgent,
        // so the framework state is updated before the agent sees it.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
