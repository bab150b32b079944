/*
 * Runs a seminar detail screen. onCreateView inflates a layout with a CommonVideoView, a title bar
 * and a container for a child fragment, then reads SeminarJoinInfo and HeadInfo from the
 * arguments. It saves the last playback position to preferences, passes both objects to the video
 * view after a 100 ms delay, and tags the page for GrowingIO analytics. Resume, pause and
 * orientation changes are forwarded to the video view, and a resume can re-fetch the head info.
 * Animator callbacks flip videoShowFlag and switch the transcript mode of the interaction tab's
 * list.
 */
package com.rendavo.app.ui.fragment.aty.detail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.SeminarsHeadProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.aty.detail.factory.AryDetailRelatedFragmentFactory;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.Videoview.CommonVideoView;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Acts as its own listener for animator lifecycle and update events, so the same flags serve every
 * animator that registers it.
 */
@Instrumented
public class AtyDetailFragment extends Fragment implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private View mRootView;
    private CommonVideoView mCommonVideoView;
    private FrameLayout fl_play;
    /**
     * Handed to the video view and kept at playHeight both after inflation and after a collapse
     * animation ends.
     */
    private FrameLayout fl_paly_clone;
    private RelativeLayout ll_review;
    private RelativeLayout ll_error;
    private RelativeLayout ll_pay;
    private View progressBar;
    private FrameLayout fl_bar;
    /**
     * Holds the child AtyRelatedFragment, and after a collapse it is moved down by the height of
     * fl_base.
     */
    private FrameLayout fl_aty_related;
    /**
     * The bar holder's frame layout. Its measured height is the Y offset for fl_aty_related.
     */
    private FrameLayout fl_base;
    private BarHolder barHolder;
    /**
     * Created in addContentFragment. Its getCurrentIndex result decides whether the interaction
     * list is touched during animations.
     */
    private AtyRelatedFragment atyDetailRelatedFragment;
    private HeadInfo mheadInfo;

    private SeminarJoinInfo mSeminarJoinInfo;

    /**
     * The fragment arguments. The same Bundle goes to the child fragment and to every factory
     * lookup of the interaction tab.
     */
    private Bundle bundle;
    /**
     * Height taken from the video view's inflated layout params and copied onto the clone
     * container so both take the same space.
     */
    private int playHeight;
    private boolean animation =
            false;//动画进行中标志，动画期间忽略切换请求
    /**
     * Set true in onCreateView, then inverted at the end of each animation.
     */
    private boolean videoShowFlag;//视频区域当前是否展开

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_aty);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        fl_play = (FrameLayout) mRootView.findViewById(R.id.fl_paly);
        fl_paly_clone = (FrameLayout) mRootView.findViewById(R.id.fl_paly_clone);
        fl_aty_related = (FrameLayout) mRootView.findViewById(R.id.fl_aty_related);
        mCommonVideoView = (CommonVideoView) mRootView.findViewById(R.id.video1);
        // The clone container must reach the video view before any screen mode is set below.
        mCommonVideoView.setFl_paly_clone(fl_paly_clone);

        // Matches the starting orientation. A value that is neither portrait nor landscape leaves
        // the video view's mode unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            mCommonVideoView.setNormalScreen();
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            mCommonVideoView.setFullScreen();


        // These overlays and the progress bar are found inside the video view's own hierarchy, not
        // the fragment root.
        ll_review = (RelativeLayout) mCommonVideoView.findViewById(R.id.ll_review);
        ll_error = (RelativeLayout) mCommonVideoView.findViewById(R.id.ll_error);
        ll_pay = (RelativeLayout) mCommonVideoView.findViewById(R.id.ll_pay);
        progressBar = mCommonVideoView.findViewById(R.id.progressBar);
        playHeight = mCommonVideoView.getLayoutParams().height;

        fl_paly_clone.getLayoutParams().height = playHeight;


        // Must run before initData, because initData loads an image into barHolder.getIvOperate()
        // and barHolder is created here.
        initBar();

        // Starts in the expanded state, so the first ChangeVideoStatus call goes to PageUp.
        videoShowFlag = true;
        initData();
        initEvent();
        LogUtils.e("seminar:AtyDetailFragment:onCreateView");
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        LogUtils.e("seminar:AtyDetailFragment:onResume");
        // The video view is resumed first. A re-fetch of the head info happens only when
        // play_status is 1 and currentPosition is non-zero.
        mCommonVideoView.resume();
        if (mCommonVideoView.play_status == 1 && mCommonVideoView.currentPosition != 0) {
            getSeminars();
        }
        // The GrowingIO hook and the video resume run before the superclass call.
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        LogUtils.e("seminar:AtyDetailFragment:onPause");
        // Pauses playback before the superclass call so the video stops as the fragment leaves the
        // foreground.
        mCommonVideoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * If either serialized object is missing, nothing below runs: no child fragment, no dialog, no
     * video data and no analytics tags.
     */
    private void initData() {
        bundle = getArguments();
        mSeminarJoinInfo = (SeminarJoinInfo) bundle.getSerializable("SeminarJoinInfo");
        mheadInfo = (HeadInfo) bundle.getSerializable("HeadInfo");

        if (mSeminarJoinInfo != null && mheadInfo != null) {
            if (mSeminarJoinInfo.isExistActivity()) {
                String activityImg = mSeminarJoinInfo.getShareIcon();
                if (activityImg != null) {
                    // In the Java literals the first string is two backslash characters and the
                    // second is one, so each doubled backslash in the URL becomes a single one.
                    activityImg = activityImg.replace("\\\\", "\\");
                    // The options cache in memory and on disk, honour EXIF orientation and decode
                    // as RGB_565, which uses 2 bytes per pixel.
                    DisplayImageOptions displayoptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageUtils.displayAvatar(barHolder.getIvOperate(), activityImg, displayoptions);
                }
            }


            // The key joins two string resources with the seminar id, and the value is the time
            // times 1000 as text. For example, a time of 90 is stored as "90000". Zero or negative
            // times are not saved.
            int position = mheadInfo.getTime();
            if (position > 0) {
                //save播放位置
                AppPreference.setString(UIUtils.getString(R.string.apf_seminar_last_position) + UIUtils.getString(R.string.apf_user_id) + mheadInfo.getId(), mheadInfo.getTime() * 1000 + "");
            }

            // Added only once both info objects are known, since the child receives the same
            // bundle.
            addContentFragment();

            // When the join info asks for a pop-up, the activity image is shown in a dialog that
            // can share or open the activity page.
            if (mSeminarJoinInfo.isBombbox()) alertOut(mSeminarJoinInfo.getActivityImg());
            // The video view receives its data 100 ms later rather than during view creation.
            UIUtils.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mCommonVideoView.setmDatas(mheadInfo, mSeminarJoinInfo);
                }
            }, 100);

            setGrowingIOPS(mheadInfo);
        }
    }

    /**
     * replace removes any fragment already in fl_aty_related. commit is asynchronous, so the
     * child's views do not exist right after this returns.
     */
    private void addContentFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        atyDetailRelatedFragment = new AtyRelatedFragment();
        atyDetailRelatedFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fl_aty_related, atyDetailRelatedFragment);
        fragmentTransaction.commit();
    }

    /**
     * The bar view goes into fl_bar, and the same holder is shared with the video view before the
     * bar is configured.
     */
    private void initBar() {
        barHolder = new BarHolder();
        fl_bar.addView(barHolder.getRootView());
        mCommonVideoView.setBar(barHolder);
        setBar();
    }

    /**
     * The review and error overlays both call changePlayStatus and then hide themselves. The pay
     * overlay opens the sign screen with 0 and the seminar id as a string.
     */
    private void initEvent() {
        ll_review.setOnClickListener(
                (View v) ->
                {
                    VdsAgent.onClick(this, v);
                    changePlayStatus();
                    ll_review.setVisibility(View.GONE);
                }
        );
        ll_error.setOnClickListener(
                (View v) ->
                {
                    VdsAgent.onClick(this, v);
                    changePlayStatus();
                    ll_error.setVisibility(View.GONE);
                }
        );
        ll_pay.setOnClickListener(
                (View v) ->
                {
                    VdsAgent.onClick(this, v);
                    IntentUtils.ToSignActivity(0, mheadInfo.getId() + "");
                }
        );
    }

    /**
     * Shows the back button and the share icon, sets the background, and forces the inner layout's
     * height to the bar_height dimension.
     */
    private void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setIvOperateSrc(R.mipmap.ic_media_portrait_share);
        barHolder.setIvOperateVisibility(View.VISIBLE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener()
        {
            @Override
            public void BackClick()
            {
                // In landscape, back only requests portrait on the foreground activity. The
                // activity finishes only when back is pressed in portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    BaseActivity.getForegroundActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else
                    getActivity().finish();
            }
        });
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener()
        {
            @Override
            public void OperateClick()
            {
                share();
            }
        });
        barHolder.setBackGround(R.drawable.shape_atydetailtitle_bg);
        fl_base = barHolder.getFrameLayout();
        RelativeLayout innerLayout = barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams = innerLayout.getLayoutParams();
        layoutParams.height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams);
    }

    /**
     * The share screen gets its title, introduction, URL and thumbnail from the head info, and its
     * image from the join info.
     */
    private void share() {
        IntentUtils.ToShareActivity(mheadInfo.getShareTitle(), mheadInfo.getBriefIntroduction(), mheadInfo.getShareUrl(), mheadInfo.getPreImgThumb(), mSeminarJoinInfo.getActivityImg());
    }

    /**
     * Reloads the head info for the same seminar id. The mheadInfo field is not replaced; the new
     * object goes only to the video view and the analytics tags.
     */
    public void getSeminars() {
        SeminarsHeadProtocol seminarsHeadProtocol = new SeminarsHeadProtocol();
        seminarsHeadProtocol.setId(mheadInfo.getId() + "");
        seminarsHeadProtocol.load(new BaseAsynProtocol.ResultCallBack()
        {
            @Override
            public void resultListener(BaseInfo baseInfo)
            {
                // Any result other than STATE_SUCCEED is ignored, leaving the video view with its
                // previous data.
                int code = LoadResult.check(baseInfo);
                switch (code)
                {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<HeadInfo> myBaseInfo = baseInfo;
                        HeadInfo newHeadInfo = myBaseInfo.getDataInfo().getInfo();
                        int position = newHeadInfo.getTime();
                        if (position > 0) {
                            //save播放位置
                            AppPreference.setString(UIUtils.getString(R.string.apf_seminar_last_position) + UIUtils.getString(R.string.apf_user_id) + newHeadInfo.getId(), newHeadInfo.getTime() * 1000 + "");
                        }
                        // The fresh head info is paired with the join info loaded at creation,
                        // which is not re-fetched.
                        mCommonVideoView.setmDatas(newHeadInfo, mSeminarJoinInfo);
                        setGrowingIOPS(newHeadInfo);
                        break;
                    default:
                }

            }
        });
    }

    /**
     * Tags the page group, seminar id and type. PS3 and PS4 are set only for media types and
     * statuses 1 to 3; other values leave them unset.
     */
    private void setGrowingIOPS(HeadInfo headInfo) {
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setPageGroup(this, "SeminarDetail");
        growingIO.setPS1(this, headInfo.getId() + "");
        growingIO.setPS2(this, headInfo.getType() + "");
        switch (headInfo.getMediaType()) {
            case 1://音频
                growingIO.setPS3(this, "音频活动");
                break;
            case 2://视频
                growingIO.setPS3(this, "视频活动");
                break;
            case 3://直播
                growingIO.setPS3(this, "视频直播");
                break;
            default:
        }
        switch (headInfo.getSeminarStatus()) {
            case 1://直播中
                growingIO.setPS4(this, "直播中");
                break;
            case 2://预告
                growingIO.setPS4(this, "预告");
                break;
            case 3://回顾
                growingIO.setPS4(this, "回顾");
                break;
            default:
        }

    }

    public void changePlayStatus() {
        LogUtils.d("changePlayStatus");
    }

    /**
     * Resets the player and swaps the error overlay for the review overlay, whose click handler
     * then calls changePlayStatus.
     */
    public void liveOver() {
        mCommonVideoView.reSetPlayer();
        ll_error.setVisibility(View.GONE);
        ll_review.setVisibility(View.VISIBLE);
    }

    /**
     * The operate button shares and closes the dialog, the first content button opens the activity
     * URL and closes it, and the second content button does nothing.
     */
    private void alertOut(String imgAddr) {
        AlertDialogUtils.ImageAlertBaseOut(imgAddr, UIUtils.getString(R.string.share_bt_txt), new AlertDialogUtils.AlertDialogClickListener()
        {
            @Override
            public void operateClickListener(AlertDialog dialog)
            {
                share();
                dialog.cancel();
            }

            @Override
            public void content1ClickListener(AlertDialog dialog)
            {
                IntentUtils.ToWebView(mSeminarJoinInfo.getActivityUrl());
                dialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog dialog)
            {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("onConfigurationChanged:");
        // Before going full screen in landscape, the soft keyboard is hidden using the root view's
        // window token. Any other orientation returns the video to normal size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d("onConfigurationChanged:ORIENTATION_LANDSCAPE");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            mCommonVideoView.setFullScreen();
        } else {
            LogUtils.d("onConfigurationChanged:ORIENTATION_PORTRAIT");
            mCommonVideoView.setNormalScreen();
        }
    }

    /**
     * While the animation flag is set, calls are dropped. Otherwise the current expanded state
     * picks the direction.
     */
    public void ChangeVideoStatus() {
        if (!animation && videoShowFlag) PageUp();
        else if (!animation && !videoShowFlag) PageDown();
    }

    private void PageDown() {
    }

    private void PageUp() {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only when the child shows tab 0 does it look up the interaction fragment and turn off
        // its transcript mode, so the list does not auto-scroll while the layout moves.
        int index = atyDetailRelatedFragment.getCurrentIndex();
        if (index == 0) {
            AtyRelatedInteractionFragment fragment = (AtyRelatedInteractionFragment) AryDetailRelatedFragmentFactory.createFragment(AryDetailRelatedFragmentFactory.TAB_INTERACTION, bundle);
            ListView listView = fragment.getmListView();
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag still holds the state from before the animation here, because it is inverted
        // only at the end of this method.
        if (!videoShowFlag) {
            // After a collapse, the clone goes back to playHeight and the related container is
            // placed just below the bar's frame layout.
            fl_paly_clone.getLayoutParams().height = playHeight;//恢复视频区域高度
            fl_aty_related.setY(fl_base.getHeight());
            fl_paly_clone.requestLayout();
            int index = atyDetailRelatedFragment.getCurrentIndex();
            if (index == 0) {
                // On tab 0, auto-scroll is turned back on only after 1000 ms, once the relayout
                // has settled.
                UIUtils.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ScrollList();
                    }
                }, 1000);
            }
        } else {
            ScrollList();
        }
        // Clearing the flag lets ChangeVideoStatus accept the next request.
        this.animation = false;
        videoShowFlag = !videoShowFlag;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

    /**
     * ALWAYS_SCROLL makes the list jump to its last item whenever its data changes. If the list
     * does not exist yet, nothing is set.
     */
    private void ScrollList() {
        AtyRelatedInteractionFragment fragment = (AtyRelatedInteractionFragment) AryDetailRelatedFragmentFactory.createFragment(AryDetailRelatedFragmentFactory.TAB_INTERACTION, bundle);
        ListView listView = fragment.getmListView();
        if (listView != null)
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * Forwards playback completion to the video view.
     */
    public void onCompletion() {
        mCommonVideoView.onCompletion();
    }

    /**
     * Forwards a playback error to the video view.
     */
    public void onError() {
        mCommonVideoView.onError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes hidden-state changes on to the GrowingIO agent after the superclass has handled
        // them.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to the GrowingIO agent after the superclass has stored it.
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
