/*
 * Implements a video player widget that inflates its own controller layout, hands those widgets to
 * the shared VideoService held by the application, and lets that service drive playback and the
 * time and seek displays. setmDatas stores a HeadInfo and join info, and refreshView then either
 * shows the pay prompt or picks a play status (live, trailer, review). startPager then shows
 * either a courseware image carousel or the video SurfaceView. During playback, seek bar progress
 * rebuilds the carousel list from the anchor time dots, while clicks, seek gestures and completion
 * or error callbacks change the service state and which controls are visible. setBar must be
 * called before setmDatas, and setFl_paly_clone before setFullScreen or setNormalScreen.
 */
package com.rendavo.app.ui.widget.Videoview;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.AnchorsInfo;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.service.VideoService;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.RollViewPager;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The seek bar listener is not attached during setup; it is set only by resume and removed by
 * pause.
 */
public class CommonVideoView extends FrameLayout implements View.OnClickListener, Animator.AnimatorListener, SeekBar.OnSeekBarChangeListener {
    private BarHolder barHolder;
    private View barView;
    private View mRootView;
    private RollViewPager pager;
    private int duration;//视频文件播放总时间
    /**
     * Shorter side of the display in pixels, read once at construction and used as the
     * normal-screen width.
     */
    private int width;

    private HeadInfo mDatas;
    private SeminarJoinInfo mSeminarJoinInfo;
    /**
     * imgList and dotList are parallel: index i holds an anchor image URL and the second at which
     * it appears. imgDisplayList is what the carousel shows, which is the preview image followed
     * by the anchors already reached.
     */
    private List<String> imgList;
    private List<String> imgDisplayList;
    private List<Integer> dotList;


    /**
     * 直播界面相关对控件
     */
    private final int UPDATE_VIDEO_SEEKBAR = 1000;//间隔秒数
    /**
     * PLAY_STATUS_TRAILER and PLAY_STATUS_REVIEW are compared with the raw seminar status whenever
     * the seminar is not live.
     */
    public final int PLAY_STATUS_LIVING = 1;//直播状态
    public final int PLAY_STATUS_TRAILER = 2;//预告状态
    public final int PLAY_STATUS_REVIEW = 3;//回顾状态
    public final int LIVE_STATUS_LIVING = 1;//直播状态
    public final int LIVE_STATUS_NOLIVING = 2;//未直播状态
    public final int MEDIA_TYPE_AUDIO_RECORDING = 1;//录音
    public final int MEDIA_TYPE_VEDIO_RECORDING = 2;//录屏视频
    public final int MEDIA_TYPE_VEDIO_LIVING = 3;//录屏课件
    public final int TYPE_AUDIO = 0x00;//音频
    public final int TYPE_VIDEO = 0x01;//视频
    private LinearLayout videoPauseBtnLayout;
    private LinearLayout videoControllerLayout;
    private LinearLayout screen_status_btn;
    private View line_fullscreen;
    private ImageView videoPlayImg;
    private ProgressBar progressBar;
    private TextView videoCurTimeText;
    private TextView videoTotalTimeText;
    private SeekBar videoSeekBar;
    private ImageView videoPauseImg;
    private VideoService videoService;
    /**
     * Toggled by both controllerStatusChange and onAnimationEnd, so it only reflects what is on
     * screen while those calls stay balanced.
     */
    public boolean videoControllerShow = true;//控制布局初始狀態爲顯示
    private RelativeLayout rl_function;                     // 直播失败等功能提示区
    private RelativeLayout ll_error;                     // 直播失败等功能提示区
    private RelativeLayout ll_pay;                          // 支付提示区
    private RelativeLayout rl_seekbar;                      // 进度条区
    private ImageView iv_thumb;// 视频缩略图
    private boolean animation = false;

    public int currentPosition;
    public int play_status;
    private FrameLayout flpager;
    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other two constructors delegate here. For a 1920x1080 display in landscape, width
     * becomes 1080.
     */
    public CommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        Resources resources = UIUtils.getContext().getResources();
        DisplayMetrics dm =resources.getDisplayMetrics();
        if (dm.widthPixels>dm.heightPixels){
            width = dm.heightPixels;
        }else{
            width = dm.widthPixels;
        }

    }



    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        // onFinishInflate only runs for XML inflation, so every widget field stays null until this
        // view has been inflated from a layout.
        initView();
        initDate();
    }

    private void initView() {
        LogUtils.e("seminar:CommonVideoView,initView");
        // The inner layout is inflated separately and attached at the end with addView, so every
        // lookup below searches that layout.
        mRootView = UIUtils.inflate(R.layout.aty_common_video_view);
        videoService = BaseApplication.getApplication().getmService();

        videoPauseBtnLayout = (LinearLayout) mRootView.findViewById(R.id.videoPauseBtn);
        videoPauseImg = (ImageView) mRootView.findViewById(R.id.videoPauseImg);
        //VIDEO控制
        screen_status_btn = (LinearLayout) mRootView.findViewById(R.id.screen_status_btn);
        line_fullscreen = (View) mRootView.findViewById(R.id.line_fullscreen);
        videoControllerLayout = (LinearLayout) mRootView.findViewById(R.id.ll_videocontroller);
        videoCurTimeText = (TextView) mRootView.findViewById(R.id.videoCurTime);
        videoTotalTimeText = (TextView) mRootView.findViewById(R.id.videoTotalTime);
        rl_seekbar = (RelativeLayout) mRootView.findViewById(R.id.ll_seekbar);
        videoSeekBar = (SeekBar) mRootView.findViewById(R.id.videoSeekBar);
        videoPlayImg = (ImageView) mRootView.findViewById(R.id.videoPlayImg);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        rl_function = (RelativeLayout) mRootView.findViewById(R.id.rl_function);
        ll_error = (RelativeLayout) mRootView.findViewById(R.id.ll_error);
        ll_pay = (RelativeLayout) mRootView.findViewById(R.id.ll_pay);
        iv_thumb = (ImageView) mRootView.findViewById(R.id.iv_thumb);
        flpager = (FrameLayout) mRootView.findViewById(R.id.fl_pager);
        // Tapping a carousel page toggles the controllers in the same way as tapping the video
        // surface.
        pager = new RollViewPager(UIUtils.getContext(),new RollViewPager.MyPagerOnClickListener() {
            @Override
            public void OnPagerClickListener() {
                controllerStatusChange();
            }
        }) ;
        surface = new SurfaceView(UIUtils.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        surface.setLayoutParams(layoutParams);
        // The surface is added before the pager, so the pager draws on top of it whenever both are
        // visible.
        flpager.addView(surface);
        surface.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                controllerStatusChange();
            }
        });
        flpager.addView(pager);
        videoPlayImg.setVisibility(GONE);
        videoPauseBtnLayout.setOnClickListener(this);
        screen_status_btn.setOnClickListener(this);
        videoPlayImg.setOnClickListener(this);
        // bind the service and UI
        videoService.setPauseButton(videoPauseBtnLayout);
        videoService.setVideoCurTimeText(videoCurTimeText);
        videoService.setVideoTotalTimeText(videoTotalTimeText);
        videoService.setVideoSeekBar(videoSeekBar);
        videoService.setVideoPauseImg(videoPauseImg);
        videoService.setLoadingProgressBar(progressBar);
        addView(mRootView);

    }

    private void initDate() {
        // Created once here so startPager and onProgressChanged can clear and refill the same
        // list. dotList stays null until refreshView runs.
        imgDisplayList = new ArrayList<>();
    }

    /**
     * 获取数据
     */

    public HeadInfo getmDatas() {
        return mDatas;
    }

    public void setmDatas(HeadInfo mDatas, SeminarJoinInfo mSeminarJoinInfo) {
        this.mDatas = mDatas;
        this.mSeminarJoinInfo = mSeminarJoinInfo;
        // The thumbnail is shown whether or not the content has been paid for.
        currentPosition = 0;
        ImageUtils.display(iv_thumb, getmDatas().getPreImgThumb());
        refreshView();
    }

    private void refreshView() {
        int seminarStatus = mDatas.getSeminarStatus();
        int liveStatus = mDatas.getLiveStatus();
        // Fresh lists on every refresh keep anchors from earlier data out. They are only filled
        // when startPager takes the carousel branch.
        imgList = new ArrayList<>();
        dotList = new ArrayList<>();

        // 获取支付类型（0：免费 1:收费）
        int payType = mDatas.getPayType();
        // 是否买过('true'表示购买过，'false'表示没购买过)
        boolean hasBought = mDatas.isHasBought();
        // For paid content not yet bought, only the pay area is shown, and the service never
        // receives the data.
        if (!hasBought && payType == 1) {//没有购买过，且收费
            //隐藏滚动条等
            progressBar.setVisibility(GONE);
            ll_pay.setVisibility(VISIBLE);
            screen_status_btn.setVisibility(INVISIBLE);
            line_fullscreen.setVisibility(INVISIBLE);
            rl_seekbar.setVisibility(INVISIBLE);
        } else {
            //有界面操作
            ll_pay.setVisibility(GONE);
            screen_status_btn.setVisibility(VISIBLE);
            line_fullscreen.setVisibility(VISIBLE);
            rl_seekbar.setVisibility(VISIBLE);
            videoService.setmDatas(mDatas);
            videoService.setmSeminarJoinInfo(mSeminarJoinInfo);
            // 视频正在直播。那直接播放直播标记为直播分组
            if (liveStatus == LIVE_STATUS_LIVING) {
                // 标记直播状态-直播播放
                play_status = PLAY_STATUS_LIVING;
            } else {
                // 未在直播，按研讨会状态处理
                play_status = seminarStatus;
            }
            // play_status is 1 whenever the live status is 1; otherwise the seminar status is used
            // as it is. A value other than 1, 2 or 3 matches no case, so neither the title nor the
            // media area is set up.
            videoSeekBar.setEnabled(true);
            switch (play_status) {
                // 直播状态
                case PLAY_STATUS_LIVING:
                    handleLiving();
                    break;
                // 预告状态
                case PLAY_STATUS_TRAILER:
                    handleSrailer();
                    break;
                // 回顾状态
                case PLAY_STATUS_REVIEW:
                    handleReview();
                    break;
            }
        }
    }

    /*1:直播中*/
    private void handleLiving() {
        // Live playback starts with the pause button and seek area hidden; only the check below or
        // onCompletion shows them again.
        videoPauseBtnLayout.setVisibility(INVISIBLE);
        rl_seekbar.setVisibility(INVISIBLE);
        // Uses barHolder, so setBar must have been called first.
        barHolder.setTitle("[" + UIUtils.getString(R.string.aty_status_living) + "]" + getmDatas().getTitle());
        try {
            if (videoService.isPlaying()) {
                int duration = videoService.getDuration();
                String startTime = getmDatas().getStartTime();//开始时间
                String currentTime = getmDatas().getCurrentTime();
                Long seekTime = DateUtils.MinusTime(startTime, currentTime);//开始时间与当前时间的时间差
                // The difference goes through a String to become an Integer. Any exception in this
                // block is caught, so startPager still runs.
                Integer intSeekTime = Integer.valueOf("" + seekTime);
                if (getmDatas().getLiveStatus() != LIVE_STATUS_LIVING && intSeekTime > duration) {
                    videoPauseBtnLayout.setVisibility(VISIBLE);
                    rl_seekbar.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
        }
        startPager();
    }

    /*2：预告*/
    private void handleSrailer() {
        // Trailers have no playback, so seeking is disabled and the loading spinner is hidden.
        videoPauseBtnLayout.setVisibility(INVISIBLE);
        rl_seekbar.setVisibility(INVISIBLE);
        barHolder.setTitle("[" + UIUtils.getString(R.string.aty_status_srailer) + "]" + getmDatas().getTitle());
        progressBar.setVisibility(GONE);
        videoSeekBar.setEnabled(false);
        startPager();
    }

    /*3：回顾*/
    private void handleReview() {
        // Review content can be paused and seeked, so both controls are shown.
        videoPauseBtnLayout.setVisibility(VISIBLE);
        rl_seekbar.setVisibility(VISIBLE);
        barHolder.setTitle("[" + UIUtils.getString(R.string.aty_status_review) + "]" + getmDatas().getTitle());
        startPager();
    }

    /*控制切换课件和视频画面*/
    private void startPager() {
        int mediaType = getmDatas().getMediaType();
        // Trailers and audio recordings use the image carousel, and the two video media types use
        // the surface. Any other media type outside the trailer status leaves both views as they
        // were.
        if (play_status == PLAY_STATUS_TRAILER || mediaType == MEDIA_TYPE_AUDIO_RECORDING) {
            // 预告或录音时显示课件轮播
            pager.setVisibility(VISIBLE);
            surface.setVisibility(GONE);
            List<AnchorsInfo> anchorsList = getmDatas().getAnchorsList();
            // Each anchor adds its URL and its time dot at the same index, which onProgressChanged
            // relies on.
            for (int i = 0; i < anchorsList.size(); i++) {
                imgList.add(anchorsList.get(i).getImgAddr());
                dotList.add(anchorsList.get(i).getTimeDot());
            }
            // The carousel starts with only the preview image; anchor images are added as progress
            // reaches their time dots.
            imgDisplayList.clear();
            imgDisplayList.add(getmDatas().getPreImg());
            pager.setImageUrlLists(imgDisplayList);
            pager.start();
        } else if (mediaType == MEDIA_TYPE_VEDIO_RECORDING || mediaType == MEDIA_TYPE_VEDIO_LIVING) {
            // 视频类型显示视频画面
            pager.setVisibility(GONE);
            surface.setVisibility(VISIBLE);
        }
    }


    /**
     * Created in initView and handed to the service on every resume.
     */
    private SurfaceView surface;
    public void pause() {
        // Detaching the listener stops progress updates made while paused from rebuilding the
        // carousel.
        videoSeekBar.setOnSeekBarChangeListener(null);
        // The position is saved only when playback is already stopped.
        if (!videoService.isPlaying()) {//视频暂停，记录播放位置，视频跳转过程中使用
            LogUtils.d("\u8bb0\u5f55\u64ad\u653e\u4f4d\u7f6e");
            videoService.savePlayPosition();
        }
    }

    // 视频播放器重定向
    public void resume() {
        // Reattaches the seek listener and gives the surface to the service again, since it may
        // have been used elsewhere while paused.
        videoSeekBar.setOnSeekBarChangeListener(this);
        videoService.setSurface(surface);
    }

    // 视频播放后
    public void onCompletion() {
        HeadInfo headInfo = getmDatas();
        if (headInfo != null) {
            int liveStatus = headInfo.getLiveStatus();
            // 直播播放结束且已不在直播时转为回顾
            if (play_status == PLAY_STATUS_LIVING && liveStatus != LIVE_STATUS_LIVING) {
                play_status = PLAY_STATUS_REVIEW;
                videoPauseBtnLayout.setVisibility(VISIBLE);
                rl_seekbar.setVisibility(VISIBLE);
            }
        }
    }
    // 出错时显示提示区并自动点击重试，达到次数后重置计数
    public void onError(){
        // The error area is always shown. While i is below 5 it is clicked automatically. Starting
        // from 1, calls one to four click and raise i to 5, and the fifth call resets i to 1
        // without clicking, so the cycle repeats.
        ll_error.setVisibility(VISIBLE);
        if (i<5){
            ll_error.performClick();
            i++;
        }else{
            i=1;
        }
    }
    /**
     * Counter for onError's automatic clicks, starting at 1.
     */
    private int i = 1;
    // 重置播放器
    public void reSetPlayer() {
        videoService.reset();
    }

    /**
     * 将毫秒转化为分钟和秒
     *
     * @param progress
     * @return
     */
    private int[] getMinuteAndSecond(int progress) {
        // Example: 125000 ms gives 125 s, so index 0 is 0, index 1 is 2 and index 2 is 5;
        // onProgressChanged shows this as 02:05.
        int progressSecond = progress / 1000;
        int[] progressArray = new int[3];
        progressArray[0] = progressSecond / (999 * 60);
        progressArray[1] = (progressSecond - progressArray[0] * 999 * 60) / 60;//分钟数
        progressArray[2] = progressSecond % 60;// 剩余的秒数
        return progressArray;
    }

    /*UI点击响应*/
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.videoPauseBtn:
                // The icons follow the service state: when paused, the small icon shows play and
                // the large play image appears; when started, both show the playing state.
                if (videoService.isPlaying()) {
                    videoService.pause();
                    videoPauseImg.setImageResource(R.mipmap.ic_media_portrait_play);
                    videoPlayImg.setVisibility(VISIBLE);
                } else {
                    videoService.start();
                    videoPauseImg.setImageResource(R.mipmap.ic_media_portrait_pause);
                    videoPlayImg.setVisibility(INVISIBLE);
                }
                break;
            case R.id.screen_status_btn:
                // 处理全屏
                int status = getResources().getConfiguration().orientation;
                if (status == Configuration.ORIENTATION_PORTRAIT) {
                    BaseActivity.getForegroundActivity().setRequestedOrientation
                            (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (status == Configuration.ORIENTATION_LANDSCAPE) {
                    BaseActivity.getForegroundActivity().setRequestedOrientation
                            (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.videoPlayImg:
                // Same effect as resuming through the pause button, but it always starts playback.
                videoService.start();
                videoPlayImg.setVisibility(INVISIBLE);
                videoPauseImg.setImageResource(R.mipmap.ic_media_portrait_pause);
                break;
        }
    }

    /**
     * Hides or shows the title bar and controller together, then flips the flag. barView comes
     * from setBar, so setBar must run first.
     */
    public void controllerStatusChange() {
        int status = getResources().getConfiguration().orientation;
        if (videoControllerShow){
              barView.setVisibility(View.GONE);
            videoControllerLayout.setVisibility(GONE);
            LogUtils.e(" videoControllerLayout.setVisibility(View.GONE);");
        }else {
            barView.setVisibility(View.VISIBLE);
            videoControllerLayout.setVisibility(VISIBLE);
            LogUtils.e("videoControllerLayout.setVisibility(View.VISIBLE);");
        }
       videoControllerShow=!videoControllerShow;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the animation flag and flips the visibility flag. When the controllers were
        // hidden, focus moves to the bar's frame layout.
        this.animation = false;
        if (!videoControllerShow) {
             barHolder.getFrameLayout().requestFocus();
        }
        videoControllerShow = !videoControllerShow;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in milliseconds and is shown as minutes and seconds, without the hours part.
        int[] progressArray = getMinuteAndSecond(progress);
        String curTime = String.format("%02d:%02d",
                progressArray[1], progressArray[2]);
        videoCurTimeText.setText(curTime);
        int tempImaListSize = imgDisplayList.size();
        int curSecond = progress / 1000;
        if (dotList!=null) {
            // Every anchor URL is removed, then anchors whose dot is at or before the current
            // second are added again. With dots 0, 30 and 90 and progress 45000, the first two
            // anchors follow the preview image.
            imgDisplayList.removeAll(imgList);
            for (int i = 0; i < dotList.size(); i++) {
                if (dotList.get(i) <= curSecond) {
                    imgDisplayList.add(imgList.get(i));
                }
            }
            // The carousel is only refreshed when the list size changes.
            if (tempImaListSize != imgDisplayList.size()) {
                pager.setImageUrlLists(imgDisplayList);
                pager.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { // 当滚动条的滑块开始拖动的回调方法
        // Playback pauses while the thumb is dragged, so the service does not move it during the
        // drag.
        videoService.pause();
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // Seeks to the final progress value in milliseconds, then resumes playback and sets both
        // icons to the playing state.
        videoService.seekTo(videoSeekBar.getProgress());
        videoService.start();
        videoPlayImg.setVisibility(INVISIBLE);
        videoPauseImg.setImageResource(R.mipmap.ic_media_portrait_pause);
    }

    /**
     * Stores the title bar holder used by the status handlers and by controllerStatusChange.
     */
    public void setBar(BarHolder barHolder) {
        this.barHolder = barHolder;
        barView = barHolder.getRootView();
    }

   /**
    * Outer container that is resized together with this view when switching between full and
    * normal screen.
    */
   private FrameLayout fl_paly_clone;

    public FrameLayout getFl_paly_clone() {
        return fl_paly_clone;
    }

    public void setFl_paly_clone(FrameLayout fl_paly_clone) {
        this.fl_paly_clone = fl_paly_clone;
    }

    /*设置全屏*/
    public void setFullScreen() {
        // Stretches this view, the surface and the clone container to fill their parents.
        // fl_paly_clone must already be set.
        LogUtils.e("setFullScreen");
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams1);
        surface.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams layoutParams = fl_paly_clone.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fl_paly_clone.setLayoutParams(layoutParams);
        fl_paly_clone.requestLayout();
    }

    /*取消全屏*/
    public void setNormalScreen() {
        LogUtils.e("setNormalScreen");
        LogUtils.e("width："+width);
        LogUtils.e("(width/16)*9："+width/16*9);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        // Height is 16:9 of width using integer division before multiplying; for example, width
        // 1080 gives 1080/16 = 67, and 67*9 = 603.
        layoutParams.height = (width/16)*9;
        this.setLayoutParams(layoutParams);
        // The clone container gets the same size as this view, so both stay aligned.
        ViewGroup.LayoutParams layoutParams2 = fl_paly_clone.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = (width/16)*9;
        fl_paly_clone.setLayoutParams(layoutParams2);
        fl_paly_clone.requestLayout();
    }
}
