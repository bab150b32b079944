/*
 * Wraps a screen whose content loads in the background inside a pull-to-refresh frame that shows a
 * loading, error, empty or loaded view. The constructor sets the unloaded state, configures the
 * refresh frame with an inner FrameLayout holding the state views, and shows the loading view.
 * show starts load() on a thread-pool thread when nothing is loaded or the last load failed or
 * came back empty. The int that load() returns becomes the state directly, and showPage, always
 * posted to the main thread, makes only the matching view visible. The loaded view is created
 * lazily on the first success, and pulling to refresh is allowed only in that state after
 * setCanDoRefresh(true).
 */
package com.rendavo.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.util.UIUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class LoadingPage extends PtrFrameLayout implements PtrHandler {
	
	private FrameLayout mFrameLayout;
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private View mSucceedView;
	private ListView listview;
	/**
	 * Off by default, so pulling never triggers a refresh until a subclass or caller enables it.
	 */
	private boolean canDoRefresh = false;
	
	/**
	 * Holds this same instance; onRefreshBegin completes the refresh through it.
	 */
	private LoadingPage mLoadingPage;
	
	

	/**
	 * The order matters: initPTR creates the inner frame that createView adds to, and showPageSafe
	 * then shows the loading view for the unloaded state.
	 */
	public LoadingPage(Context context) {
		super(context);
		init();
		initPTR();
		createView();
		showPageSafe();
	}

	public boolean isCanDoRefresh() {
		return canDoRefresh;
	}

	public void setCanDoRefresh(boolean canDoRefresh) {
		this.canDoRefresh = canDoRefresh;
	}

	/**
	 * The value 2 is unused; load() must return one of these constants, because its result is
	 * stored as mState unchanged.
	 */
	private static final int STATE_UNLOADED = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_ERROR = 3;
	private static final int STATE_EMPTY = 4;
	private static final int STATE_SUCCESS = 5;
	private int mState;
	/**
	 * Never set to true in this class, so each attach to a window calls onFinishInflate again.
	 */
	private boolean mIsFinishInflate = false;


	public ListView getListview() {
		return listview;
	}

	public void setListview(ListView listview) {
		this.listview = listview;
	}

	private void init() {
		setBackgroundColor(UIUtils.getColor(R.color.colorPrimaryBG));
		mState = STATE_UNLOADED;
	}
	
	protected void initPTR(){
		  mLoadingPage = this;
		  setLayoutParams(new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	 
	 
	        // Refresh is triggered on release, not during the pull, and the header stays visible
	        // while a refresh is running.
	        setResistance(1.7f);
	        setRatioOfHeaderHeightToRefresh(1.3f);
	        setDurationToClose(200);
	        setDurationToCloseHeader(1000);
	        setPullToRefresh(false);
	        setKeepHeaderWhenRefresh(true);
	 
	        View headView = UIUtils.inflate(R.layout.loading_refresh_headview);
	        setHeaderView(headView);
	 
	        // Single child of the refresh frame; the loading, error, empty and loaded views are
	        // stacked in it and switched by visibility.
	        mFrameLayout = new FrameLayout(UIUtils.getContext());
			mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			addView(mFrameLayout);
	       
	 
	 
	        // This page answers its own refresh checks and refresh start.
	        setPtrHandler(this);

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// False unless refresh is enabled and the state is success, so the loading, error and
		// empty screens can never be pulled.
		boolean canRefresh=false;
		if(isCanDoRefresh()){
			ListView listview = getListview();
			// A list set through setListview takes precedence, so the pull is allowed only when
			// that list is scrolled to its top; otherwise the loaded view is tested.
			if(listview!=null&&mState==STATE_SUCCESS){
				canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
			} else
				if(mSucceedView!=null&&mState==STATE_SUCCESS){
				canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, mSucceedView, header);
			}		
		}

	    return canRefresh;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {

		// Ends the refresh immediately, so pulling shows and closes the header but starts no
		// reload here.
		mLoadingPage.refreshComplete();
	}

	protected void createView() {

		// Each factory may be overridden to return null, in which case that state simply has no
		// view.
		mLoadingView = createLoadingView();
		if (mLoadingView != null) {
			mFrameLayout.addView(mLoadingView, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		mErrorView = createErrorView();
		if (mErrorView != null) {
			mFrameLayout.addView(mErrorView, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		mEmptyView = createEmptyView();
		if (mEmptyView != null) {
			mFrameLayout.addView(mEmptyView, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		
	}
	
	protected View createLoadingView() {
		View loadingview = UIUtils.inflate(R.layout.loading_page_loading);
		return loadingview;
	}
	
	protected View createEmptyView() {
		View emptyview = UIUtils.inflate(R.layout.loading_page_empty);
		return emptyview;
	}

	protected View createErrorView() {
		View errorview = UIUtils.inflate(R.layout.loading_page_error);
		// The retry button calls show; the error state resets to unloaded there, so a new load
		// starts.
		errorview.findViewById(R.id.page_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this,v);
				show();
			}
		});
		return errorview;
	}

	/**
	 * Synchronized so two callers cannot both see the unloaded state and start two loads.
	 */
	public synchronized void show() {
		// Error and empty results reset to unloaded so show reloads; success is kept, so calling
		// show again only redisplays until reSet is called.
		if (needReset()) {
			mState = STATE_UNLOADED;
		}

		if (mState == STATE_UNLOADED) {
			mState = STATE_LOADING;
			LoadingTask loadingTask = new LoadingTask();
			// load() runs on a pool thread, so it must not touch views; the UI is updated only
			// through showPageSafe.
			ThreadManager.getLongPool().execute(loadingTask);
		}

		// Runs even when no new load starts, so the view always matches the current state.
		showPageSafe();
	}
	
	protected boolean needReset() {
		return mState == STATE_ERROR || mState == STATE_EMPTY;
	}
	
	public void reSet() {
		mState = STATE_UNLOADED;
	}

	public void showPageSafe() {
		UIUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				showPage();
			}
		});
	}

	class LoadingTask implements Runnable {
		@Override
		public void run() {

			// Stored without checking; the loading task only sets the state and redisplays.
			int RESULT =load();

			mState = RESULT;

			showPageSafe();
			
		}
	}
	
	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	/**
	 * Loading covers both unloaded and loading; each other view is visible for exactly its own
	 * state and left invisible otherwise.
	 */
	private void showPage() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(mState == STATE_UNLOADED || mState == STATE_LOADING ? VISIBLE : INVISIBLE);
		}
		if (mErrorView != null) {
			mErrorView.setVisibility(mState == STATE_ERROR ? VISIBLE : INVISIBLE);
		}
		if (mEmptyView != null) {
			mEmptyView.setVisibility(mState == STATE_EMPTY ? VISIBLE : INVISIBLE);
		}

		// The loaded view is built only on the first success and then reused for later successes.
		if (mState == STATE_SUCCESS && mSucceedView == null) {
			mSucceedView = createLoadedView();
			mFrameLayout.addView(mSucceedView, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		if (mSucceedView != null) {
			mSucceedView.setVisibility(mState == STATE_SUCCESS ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mIsFinishInflate) {
			onFinishInflate();
		}
	}
	
	public abstract View createLoadedView();
	
	public abstract int load();

}
