/*
 * Fragment base that splits its screen into a bar frame and a content frame from fragment_uc_base.
 * It places a BarHolder in the bar during onCreateView and asks the subclass to configure it
 * through setBar on every onStart. Subclasses add their content with setContview and reach the bar
 * through getBar; both work only after onCreateView has run. doFragmentback hides the keyboard and
 * pops the fragment back stack, and the visibility lifecycle callbacks are also reported to
 * VdsAgent.
 */
package com.rendavo.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

@Instrumented
public abstract  class BaseBarFragment extends Fragment {

    public View mRootView;
    public FrameLayout fl_content;
    public FrameLayout fl_bar;
    private BarHolder barHolder;

    public interface pullData{
        void pullMap(Map<String,Object> map);

    }
    /**
     * Empty hook that subclasses may override to receive a parameter map.
     */
    public void getData(Map<String,Object> map){};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = UIUtils.inflate(R.layout.fragment_uc_base);

        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);

        // This needs fl_bar, so it must come after the lookups above.
        initBarFragment();
        return mRootView;
    }
    public void initBarFragment()
    {
        barHolder = new BarHolder();
        fl_bar.addView(barHolder.getRootView());
    }
    @Override
    public void onStart() {
        super.onStart();
        // setBar runs on every start, so the bar settings are applied again when the fragment
        // returns. The bar already exists here because onCreateView runs before onStart.
        setBar();

    }
    public abstract void setBar();

    protected BarHolder getBar()
    {
        return barHolder;
    }
    protected View getRootView()
    {
        return mRootView;
    }

    protected void setContview(View view){fl_content.addView(view);}

    @Override
    public void onDestroy() {
        // Drops the listener that setBar installed before the fragment goes away.
        barHolder.setBackClickListener(null);
        super.onDestroy();


    }
    public boolean onBackPressed()
    {
        return false;
    };
public void doFragmentback(){//用于右往左推出Fragment和fragmentmanager的backstack回退
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
    // popBackStack only schedules the pop, so the fragment is removed after this method has
    // returned.
    getActivity().getSupportFragmentManager().popBackStack();//fragment的back也就是点击返回按钮时是按栈的顺序弹出栈的


}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
