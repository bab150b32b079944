/*
 * Base for pager page fragments that show their content through a LoadingPage, which is built on
 * the first onCreateView and handed back on later ones. The LoadingPage calls back into the
 * subclass's createLoadedView, load and refresh. A successful load is turned into the empty state
 * when mDatas holds no items. show starts the loading; onViewCreated calls it for a page that is
 * already visible, and other pages need show called on them. Visibility lifecycle callbacks are
 * also reported to VdsAgent.
 */
package com.rendavo.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@Instrumented
public abstract class BaseViewpagerFragment<Data> extends Fragment {
    protected LoadingPage mContentView;
    /**
     * The subclass fills this during load, and its size decides between the success state and the
     * empty state.
     */
    protected List<Data> mDatas;



    //创建提供给子类的方法，负责加载具体的界面
    protected abstract View createLoadedView();

    //创建提供给子类的load的方法，返回加载的状态

    protected abstract int load();
    protected abstract void refresh();
    /**
     * 当页面Fragment执行onCreateView的时候被调用 ,这个方法加载页面UI(除数据外的UI)
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     *
     * 不需要加载布局文件，直接创建一个加载的帧布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {//当前fragment是实现抽象方法createLoadedView和load，让父类去实现逻辑

                @Override
                public View createLoadedView() {

                    return  BaseViewpagerFragment.this.createLoadedView();
                }

                @Override
                public  int load() {
                    // A null mDatas does not count as empty, so a success result with null data
                    // passes through unchanged.
                    int result =BaseViewpagerFragment. this.load();
                    // 加载成功但数据为空时显示空页面
                  if ((result==LoadResult.STATE_SUCCEED)&&BaseViewpagerFragment.this.mDatas!=null&&BaseViewpagerFragment.this.mDatas.size()==0)
                        return LoadResult.STATE_EMPTY;
                    else return result;

                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The subclass refreshes its data before the LoadingPage handles the pull
                    // itself.
                    BaseViewpagerFragment.this.refresh();
                    super.onRefreshBegin(frame);

                }


            };


        } else {//同一个fragment将该mContentView从父控件中剥离出来（复用）
            // A reused view that is still attached to its old container must be detached first,
            // because a view with a parent cannot be added to another.
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager's first page gets no onPageSelected: the page it shows loads when created
        // (here, so that pages building their own LoadingPage load too).
        if (getUserVisibleHint()) {
            show();
        }
    }

    /**
     * 请求服务器，获取数据后，让界面根据具体的状态显示
     * 本方法由页面来操作，提供给页面的方法
     */
    public void show() {
        // Before the first onCreateView there is no page, so a call at that point does nothing.
        if (mContentView != null) {
            mContentView.show();
        }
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
