/*
 * Plays one seminar's audio or video inside a bound Android service using a PLMediaPlayer, and
 * mirrors playback in a foreground notification. A client binds, hands over its surface and
 * control views through the setters, then calls setmDatas. That call derives play_status, rebuilds
 * the player with matching options, and either only shows the notification (trailer) or prepares
 * playback. Once prepared, a Timer posts a tick each second to a Handler that moves the seek bar.
 * Notification buttons come back as broadcasts to mReceiver, and review positions and viewing time
 * are stored in AppPreference and reported to the server.
 */
package com.rendavo.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.SendViewTimeToServiceProtocol;
import com.rendavo.app.http.protocol.data.DataCollectionProtocol;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoService extends Service {
    /**
     * Actions carried by the notification button broadcasts; the same fields feed both the
     * receiver filter and the PendingIntents, so the two stay in step.
     */
    private  String ACTION_PAUSE_CLICK = "ACTION_PAUSE_CLICK";
    private  String ACTION_CANCEL_CLICK = "ACTION_CANCEL_CLICK";
    /**
     * Sent out by the player callbacks to tell other components that playback finished or failed;
     * mReceiver does not listen for these two.
     */
    private  String VIDEO_PLAY_COMPLETED = "VIDEO_PLAY_COMPLETED";
    private  String VIDEO_PLAY_ERROR = "VIDEO_PLAY_ERROR";
    /**
     * Message code posted once a second by the TimerTask and handled by videoHandler.
     */
    private  final int UPDATE_VIDEO_SEEKBAR = 1000;
    private  Notification notification;

    private RemoteViews mRemoteView;

    /**
     * Taken from the surface in setSurface and attached to the player for video types in
     * setSurface, setDataSource and prepare.
     */
    private SurfaceHolder holder;

    private TextView videoCurTimeText, videoTotalTimeText;

    private SeekBar videoSeekBar;

    private View PauseButton;

    private SurfaceView surface;

    private ProgressBar LoadingProgressBar;

    private SeminarJoinInfo mSeminarJoinInfo;


    //视频当前播放时间
    private long currentPosition;

    private HeadInfo mDatas;

    /**
     * Created anew in setmDatas and cancelled in reset; a cancelled java.util.Timer cannot accept
     * new tasks.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Length in milliseconds read in prepare, also used as the seek bar's maximum.
     */
    private int duration;

    /**
     * Built in onCreate and reused; reSetPLMediaPlayer rewrites the streaming flags before each
     * new player is constructed from it.
     */
    private AVOptions mAVOptions;

    /**
     * Returned from every onBind call.
     */
    private  VideoBinder mBinder = new VideoBinder(this );

    /**
     * Compared with play_status, which setmDatas derives from the content's seminar and live
     * status.
     */
    public  final int PLAY_STATUS_LIVING = 1;   // 直播中
    public  final int PLAY_STATUS_TRAILER = 2;  // 预告
    public  final int PLAY_STATUS_REVIEW = 3;   // 回顾
    /**
     * Compared with HeadInfo.getLiveStatus().
     */
    public  final int LIVE_STATUS_LIVING = 1;   // 直播中
    public  final int LIVE_STATUS_NOLIVING = 2; // 非直播
    /**
     * Compared with HeadInfo.getMediaType() to choose the data source, the display use and the
     * resume behaviour.
     */
    public  final int MEDIA_TYPE_AUDIO_RECORDING = 1; // 音频
    public  final int MEDIA_TYPE_VEDIO_RECORDING = 2; // 视频点播
    public  final int MEDIA_TYPE_VEDIO_LIVING = 3;    // 视频直播

    /**
     * Holds one of the PLAY_STATUS values, or whatever seminar status the content carried;
     * refreshPlayer ignores any other value.
     */
    public int play_status;
    public int live_status;

    private PLMediaPlayer player;

    public SurfaceView getSurface() {
        return surface;
    }

    /**
     * Always stores the surface and its holder. The display is attached right away only when a
     * player and content exist and the content is recorded video (type 2); other video types
     * attach during setDataSource and prepare.
     */
    public void setSurface(SurfaceView surface) {
        this.surface = surface;
        holder = this.surface.getHolder();
        HeadInfo headInfo = getmDatas();
        if (player == null || headInfo == null)
            return;
        if (headInfo.getMediaType() == MEDIA_TYPE_VEDIO_RECORDING) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void onCreate() {
        Log.d("VedioService", "onCreate");
        // Baseline options with ten-second timeouts and software decoding; start-on-prepared 0
        // leaves starting to handlePrepared.
        mAVOptions = new AVOptions();
        // 解码加速开关，1 硬解，0 软解
        int mediacodec = 0;
        // the unit of timeout is ms
        mAVOptions.setInteger("timeout", 10 * 1000);
        mAVOptions.setInteger("get-av-frame-timeout", 10 * 1000);
        mAVOptions.setInteger("live-streaming", 1);
        mAVOptions.setInteger("delay-optimization", 1);
        mAVOptions.setInteger("mediacodec", mediacodec);
        mAVOptions.setInteger("start-on-prepared", 0);
        // The receiver stays registered for the service's lifetime and is removed in onDestroy.
        registerActionReceiver();
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("VedioService","onBind");
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("VedioService", "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("VedioService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops playback and the ticking when a client unbinds, but keeps the player object for
        // reuse.
        reset();
        Log.d("VedioService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Stops, then releases the player before dropping the reference, and removes the receiver
        // registered in onCreate.
        reset();
        if (player != null) {
            player.release();
            player = null;
        }
        Log.d("VedioService", "onDestroy");
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void registerActionReceiver(){
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(ACTION_PAUSE_CLICK);
        localIntentFilter.addAction(ACTION_CANCEL_CLICK);
        registerReceiver(mReceiver,localIntentFilter);
    }

    /**
     * Rebuilds the notification from the current content and player state and keeps the service in
     * the foreground under id 1120; the thumbnail callback posts under the same id, so it replaces
     * this notification.
     */
    private void updateNotification(){
        notification = getBuilder().build();
        startForeground(1120,notification);
    }

    private void StopNotification(){
        stopForeground(true);
    }

    /**
     * The content view is the cached RemoteViews, so the texts and click intents set after
     * setContent still reach the built notification. Requires mDatas to be non-null, because
     * setRemote reads it.
     */
    private NotificationCompat.Builder getBuilder(){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContent(getRemote());
        mBuilder.setContentIntent(getEnterIntent());
        mBuilder.setOngoing(true);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        setRemote(getRemote());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        initClickEvent();
        return mBuilder;
    }

    /**
     * 获得PendingIntent，用于跳转到指点点击的Activity
     * @return PendingIntent
     */
    private PendingIntent getEnterIntent(){
        // Opens AtyDetailActivity with a service extra of 1; NEW_TASK is required because the
        // Intent is launched from outside any activity.
        Bundle bundle = new Bundle();
        bundle.putInt("service",1);
        Intent enterIntent = new Intent(BaseApplication.getApplication(), AtyDetailActivity.class);
        enterIntent.putExtras(bundle);
        enterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getApplication(), 0, enterIntent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * 初始化点击通知栏按钮的点击事件
     */
    private void initClickEvent(){
        getRemote().setOnClickPendingIntent(R.id.iv_pause,getClickIntent(ACTION_PAUSE_CLICK));
        getRemote().setOnClickPendingIntent(R.id.iv_cancel,getClickIntent(ACTION_CANCEL_CLICK));
    }

    /**
     * 获得事件对应的PendingIntent
     * @param action 点击事件（暂停、关闭）
     * @return    PendingIntent，需要发送的广播
     */
    private PendingIntent getClickIntent(String action){
        Intent intent = getBroadCastIntent(action);
        // Both buttons use request code 0, but their intents differ by action, so Android keeps
        // two separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0,intent,PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * 获得广播的Intent
     * @param action 事件名称
     * @return  Intent，需要传递的Intent
     */
    private Intent getBroadCastIntent(String action){
        Intent intent = new Intent(action);
        return intent;
    }

    /**
     * Created once and reused, so every builder and the late thumbnail callback edit the same
     * view.
     */
    private RemoteViews getRemote(){
        if(mRemoteView==null){
            mRemoteView = new RemoteViews(getPackageName(), R.layout.notification_play_view);
        }
        return mRemoteView;
    }

    private void setRemote(RemoteViews mRemoteView) {
        // The thumbnail loads in the background and is set on the cached view when ready, and
        // mDatas must be non-null here.
        ImageLoader.getInstance().loadImage(getmDatas().getPreImgThumb(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                getRemote().setImageViewBitmap(R.id.iv_audio, loadedImage);
                if (notification != null && mDatas != null) startForeground(1120, notification);
            }
        });
        mRemoteView.setTextViewText(R.id.tv_title, getmDatas().getTitle());
        mRemoteView.setTextViewText(R.id.tv_content, getmDatas().getBriefIntroduction());

        // Shows the pause icon while playing and the play icon otherwise; the button is hidden
        // entirely while play_status is living.
        if (isPlaying())
            mRemoteView.setImageViewResource(R.id.iv_pause, R.mipmap.ic_notification_pause);
        else
            mRemoteView.setImageViewResource(R.id.iv_pause,R.mipmap.ic_notification_play);


        if(play_status == PLAY_STATUS_LIVING){
            mRemoteView.setViewVisibility(R.id.iv_pause,View.INVISIBLE);
        }else{
            mRemoteView.setViewVisibility(R.id.iv_pause,View.VISIBLE);
        }

    }

    public HeadInfo getmDatas() {
        return mDatas;
    }

    public void setmDatas(HeadInfo mDatas) {
        // Same content id, same live status and already playing: the player keeps running, and
        // prepare only re-attaches the display and refreshes the time text and seek bar.
        if (this.mDatas != null && isPlaying() && getmDatas().getId().equals(mDatas.getId())
                && this.mDatas.getLiveStatus() == mDatas.getLiveStatus()){
            prepare();
            return;
        }

        // A live status of 1 forces living; otherwise play_status takes the seminar status, so
        // liveStatus 2 with seminarStatus 3 gives review, and with seminarStatus 2 gives trailer.
        int seminarStatus = mDatas.getSeminarStatus();
        int liveStatus = mDatas.getLiveStatus();
        if(liveStatus == PLAY_STATUS_LIVING)play_status = PLAY_STATUS_LIVING;
        else play_status = seminarStatus;

        // The content must be stored before reSetPLMediaPlayer runs, because that method reads its
        // media type and live status.
        this.mDatas = mDatas;
        reSetPLMediaPlayer();
        // A fresh Timer is needed because reset, which runs when an earlier player is replaced,
        // cancels the old one.
        timer = new Timer();
        // The views from setPauseButton, setVideoSeekBar, setVideoTotalTimeText, setVideoPauseImg
        // and setLoadingProgressBar must be set before this call, since the review and prepared
        // paths use them without null checks.
        refreshPlayer();
    }

    /**
     * 获取直播的状态（直播中、预告、回顾），设置对应的属性与状态
     */
    private void refreshPlayer(){
        // Living and review start a prepare; trailer only shows the notification; any other status
        // does nothing.
        switch (play_status){
            case PLAY_STATUS_LIVING:  // 直播中
                handleLiving();
                break;
            case PLAY_STATUS_TRAILER:  // 预告
                handleSrailer();
                break;
            case PLAY_STATUS_REVIEW:  // 回顾
                handleReview();
                break;
        }
    }

    private void handleReview(){
        setDataSource(getmDatas());
        // Pause and seek stay disabled until startTimeSchedule re-enables them once the player is
        // prepared.
        PauseButton.setEnabled(false);
        videoSeekBar.setEnabled(false);
        prepareAsync();
    }

    /**
     *  处理预告
     */
    private void handleSrailer(){
        // Trailer content is not played; the foreground notification is restarted so it shows the
        // new title and thumbnail.
        StopNotification();
        updateNotification();

    }

    private void handleLiving(){
        setDataSource(getmDatas());
        prepareAsync();
    }


    /**
     * 根据媒体类型重新创建MediaPlayer
     */
    private void reSetPLMediaPlayer(){
        int  mediaType    = mDatas.getMediaType();
        int  live_status  = mDatas.getLiveStatus();

        // Only media type 3 that is currently live gets live-streaming and delay optimisation;
        // audio, recordings, reviews and ended broadcasts play as normal files.
        if(mediaType == MEDIA_TYPE_VEDIO_LIVING && live_status == LIVE_STATUS_LIVING){
            // 视频直播
            LogUtils.d("直播活动");
            mAVOptions.setInteger("live-streaming", 1);
            mAVOptions.setInteger("delay-optimization", 1);
        }else {
            // 音频、视频回顾、预告
            LogUtils.d("非直播活动");
            mAVOptions.setInteger("live-streaming", 0);
            mAVOptions.setInteger("delay-optimization", 0);
        }

        // Options take effect when a PLMediaPlayer is constructed, so any existing player is
        // stopped, released and replaced rather than reused.
        if(player == null) player = new PLMediaPlayer(this, mAVOptions);
        else {
            reset();
            player.release();
            player =  new  PLMediaPlayer(this, mAVOptions);
        }
    }

    /**
     * 停止并重置PLMediaPlayer
     */
    public void reset(){
        if(player!=null){
            // The timer and its task are cancelled before stopping, so no further ticks run
            // against the stopped player. With no player this does nothing, and an existing player
            // stays allocated for later data sources.
            if(timer!=null)timer.cancel();
            if(timerTask!=null)timerTask.cancel();
            player.stop();
            player.reset();
        }
    }

    private PLMediaPlayer getPLMediaPlayer() {
        return player;
    }

    public boolean isPlaying(){
        // Returns false before any player has been created.
        return player!=null&&player.isPlaying();
    }

    public long  getCurrentPosition(){
        return  player.getCurrentPosition();
    }

    public void  setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener){
        player.setOnPreparedListener(listener);
    }

    /**
     *  设定数据源头
     * @param info
     */
    private void setDataSource(HeadInfo info) {
        // Audio plays from getMediaAddr without a display; every other media type attaches the
        // surface holder and plays the 240p stream.
        if(info.getMediaType() == MEDIA_TYPE_AUDIO_RECORDING){
            String mediaAddr = info.getMediaAddr();
            setDataSource(mediaAddr);
        }else{
            player.setDisplay(holder);
            String mediaPlayer240p = info.getMediaPlayer240p();
            setDataSource(mediaPlayer240p);
        }
    }

    public void setDataSource(String url) {
        try {
            // A failing URL is only logged; the callers still go on to prepareAsync.
            player.setDataSource(url);
        } catch (Exception ex) {
            Log.e("VedioService", "setDataSource failed: " + url, ex);
        }
    }

    public void start(){
        player.start();
    }

    public void pause(){
        player.pause();
    }

    public void seekTo(int position){
        player.seekTo(position);
    }

    public int getDuration(){
        // Converts the player's duration to an int through its decimal string.
        return Integer.valueOf(""+player.getDuration());
    }

    public void prepareAsync(){
        // Preparation starts first, and the prepared, completion and error listeners are then
        // installed on the same player.
        player.prepareAsync();
        player.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp) {
                // 获得多媒体类型
                int mediaType  = mDatas.getMediaType();
                // 直播中的音频、视频，同步跳转
                if( (mediaType == MEDIA_TYPE_VEDIO_RECORDING | mediaType == MEDIA_TYPE_AUDIO_RECORDING) && play_status == PLAY_STATUS_LIVING){
                    String startTime = getmDatas().getStartTime();
                    String currentTime = getmDatas().getCurrentTime();
                    // Recorded media in a living slot is joined at the time already elapsed since
                    // the start: for example, seekTime 120000 with duration 600000 seeks to
                    // 120000. Once the elapsed time reaches the duration, completion is broadcast
                    // and the saved position is used instead.
                    Long seekTime = DateUtils.MinusTime(startTime,currentTime);
                    int duration = Integer.valueOf(""+player.getDuration());
                    if(seekTime >= duration){
                        sendBroadcast(getBroadCastIntent(VIDEO_PLAY_COMPLETED));
                        String playPosition = getPlayPosition();
                        LogUtils.d("apf_seminar_last_position:"+playPosition);
                        if(!StringUtils.isEmpty(""+playPosition))player.seekTo(Integer.valueOf(""+playPosition));
                    }else
                        player.seekTo(Integer.valueOf("" + seekTime));
                }
                // 视频直播，如果已经直播结束，继续保持
                int   live_status  =  mDatas.getLiveStatus();
                // A video broadcast that is no longer live reports completion and resumes from the
                // saved position, if one exists.
                if( (mediaType == MEDIA_TYPE_VEDIO_LIVING && live_status == LIVE_STATUS_NOLIVING)){
                    sendBroadcast(getBroadCastIntent(VIDEO_PLAY_COMPLETED));
                    String playPosition = getPlayPosition();
                    LogUtils.d("apf_seminar_last_position:"+playPosition);
                    if(!StringUtils.isEmpty(""+playPosition))player.seekTo(Integer.valueOf(""+playPosition));
                }
                // 回顾
                if(play_status == PLAY_STATUS_REVIEW){
                    // Reviews resume from the position stored by savePlayPosition and skip the
                    // seek when nothing was stored.
                    String playPosition = getPlayPosition();
                    LogUtils.d("apf_seminar_last_position:"+playPosition);
                    if(!StringUtils.isEmpty(""+playPosition))player.seekTo(Integer.valueOf(""+playPosition));
                }
                // handlePrepared starts playback; the notification is then rebuilt so its pause
                // icon matches the playing state.
                handlePrepared(mp);
                StopNotification();
                updateNotification();
            }
        });

        player.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                LogUtils.d("onCompletion");
                int mediaType = mDatas.getMediaType();
                // Recorded media and reviews check how much is left: more than 2000 ms before the
                // end counts as abnormal. For example, duration 600000 at position 590000 leaves
                // 10000 and takes the error path.
                if (mediaType == MEDIA_TYPE_AUDIO_RECORDING || mediaType == MEDIA_TYPE_VEDIO_RECORDING ||
                        play_status == PLAY_STATUS_REVIEW) { // 媒体类型，音频或视频 或视频的回顾？
                    int duration = Integer.valueOf("" + player.getDuration());
                    LogUtils.d("duration:" + duration);
                    LogUtils.d("currentPosition:" + currentPosition);
                    LogUtils.d("player.isPlaying():" + player.isPlaying());
                    long currentPosition = getCurrentPosition();
                    long leftTime = duration - currentPosition;
                    LogUtils.d("leftTime:" + leftTime);
                    if(leftTime > 2000) { // 剩余超过2秒视为异常结束
                        sendBroadcast(getBroadCastIntent(VIDEO_PLAY_ERROR));
                        getLoadingProgressBar().setVisibility(View.GONE);
                        savePlayPosition();
                        reset();
                    } else {
                        // A normal finish rewinds to 0, starts again, delegates to the pause
                        // button's click handler and broadcasts completion. Unless the seminar
                        // status is living, the viewing record is then sent with time 0 and the
                        // completed flag.
                        player.seekTo(0);
                        player.start();
                        PauseButton.performClick();
                        sendBroadcast(getBroadCastIntent(VIDEO_PLAY_COMPLETED));
                        int seminarStatus = mDatas.getSeminarStatus();
                        if(seminarStatus != PLAY_STATUS_LIVING)
                            SendViewTimeToService(1,0);
                    }
                }else{  // 直播，暂停
                    // Live streams are only paused when they complete.
                    player.pause();
                }
            }
        });
        player.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                // Every player error is broadcast, the spinner is hidden, the review position is
                // saved and the player is reset; returning true marks the error as handled.
                sendBroadcast(getBroadCastIntent(VIDEO_PLAY_ERROR));
                getLoadingProgressBar().setVisibility(View.GONE);
                savePlayPosition();
                reset();
                LogUtils.d("setOnErrorListener:"+errorCode);
                return true;
            }
        });
    }

    /**
     * 保存播放的地方
     */
    public void savePlayPosition(){
        // Only reviews with content keep a position; the key joins two resource strings with the
        // content id, so each item gets its own entry.
        if(mDatas != null && play_status == PLAY_STATUS_REVIEW){
            long currentPosition = player.getCurrentPosition();
            AppPreference.setString(UIUtils.getString(R.string.apf_seminar_last_position) + UIUtils.getString(R.string.apf_user_id) + mDatas.getId(),""+currentPosition);
            LogUtils.d("currentPosition:"+currentPosition);
            // The stored value stays in milliseconds while the server receives whole seconds; for
            // example, 125400 ms becomes 125.
            int time = Integer.valueOf("" + currentPosition / 1000);
            SendViewTimeToService(0, time);
        }
    }

    /**
     * 将回顾点播，进行过程中的时间数据发送到服务端
     * @param isCompletely  0：未点播完成，1：点播完成
     * @param time          分时的时间（以S为单位，只保存S数值）
     */
    private void SendViewTimeToService(int isCompletely,int time){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("seminarId", mDatas.getId());
        map.put("time", time);
        // The completion flag is sent only for a finished viewing; partial reports carry just the
        // id and the time.
        if (isCompletely == 1) map.put("isCompeleted", 1);
        SendViewTimeToServiceProtocol protocol = new SendViewTimeToServiceProtocol();
        protocol.setParames(map);
        protocol.setLoading(false);
        // The server reply is ignored, and a seminar_over collection event follows every report.
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {

            }
        });
        dataCollectionOver();
    }

    private void dataCollectionOver(){
        // Posts a seminar_over event tagged with the stored track id and the content id, without a
        // result callback.
        String trackId = AppPreference.getString(UIUtils.getString(R.string.apf_trick_id),"");
        Map<String, Object> map = new HashMap<String, Object>();
        DataCollectionProtocol commonDataCollectionProtocol = new DataCollectionProtocol();
        map.put("utm_campaign", "seminar_over");
        map.put("trackId", trackId);
        map.put("bussness_id", mDatas.getId());
        commonDataCollectionProtocol.setParames(map);
        commonDataCollectionProtocol.setLoading(false);  // loading层
        commonDataCollectionProtocol.load(null);
    }


    /**
     * 获得上次播放记录
     * @return  time
     */
    private String getPlayPosition(){
        // Returns the milliseconds saved by savePlayPosition for this content, or the given
        // default when none exists; callers parse it with Integer.valueOf before seeking.
        String time = AppPreference.getString(UIUtils.getString(R.string.apf_seminar_last_position) + UIUtils.getString(R.string.apf_user_id) + mDatas.getId(), "");
        return time;
    }

    /**
     * 统计播放事件并开始播放
     * @param mp
     */
    private void handlePrepared(PLMediaPlayer mp) {
        // Logs a play analytics event with the title, then sets up the views and the tick timer
        // before starting the player.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("activitytitle",getmDatas().getTitle());
        MobclickAgent.onEvent(this, "play", map);
        prepare();
        mp.start();
    }

    /**
     *  根据不同状态准备
     */
    private void prepare(){
        int mediaType = getmDatas().getMediaType();
        // Video types 2 and 3 are bound to the current holder again, which covers a surface that
        // changed after setDataSource.
        if(mediaType == MEDIA_TYPE_VEDIO_LIVING  | mediaType == MEDIA_TYPE_VEDIO_RECORDING){
            player.setDisplay(holder);
        }
        startTimeSchedule();
        duration = getDuration();
        int[] time = getMinuteAndSecond(duration);
        videoTotalTimeText.setText(String.format("%02d:%02d", time[1], time[2]));
        // The seek bar range equals the duration in milliseconds, so each tick can feed
        // getCurrentPosition straight into setProgress.
        videoSeekBar.setMax(duration);
        getLoadingProgressBar().setVisibility(View.GONE);
    }

    /**
     * 将毫秒数转换为分钟和秒
     * @param mils 毫秒
     * @return int[3] 　其中[1]为分钟，[2]为秒
     */
    private int[] getMinuteAndSecond(int mils){
        // Works in whole seconds: 125000 ms gives total 125, time[0] 0, time[1] 2 and time[2] 5,
        // which prepare shows as 02:05. For any total below 59940, time[0] is 0 and time[1] is
        // plain minutes.
        int total = mils / 1000;
        int[] time = new int[3];
        time[0] = total / 59940;
        time[1] = (total - time[0] * 6999 * 60) / 60;
        time[2] = total % 60;
        return time;
    }

    /**
     * 开始计划任务，设置播放指针的正常移动
     */
    private void startTimeSchedule() {
        // The previous task is cancelled so that repeated prepares do not stack several one-second
        // ticks on the shared timer.
        if (timerTask != null) {
            timerTask.cancel();
        }
        // The TimerTask runs on the timer's own thread, so it only posts a message; videoHandler
        // then updates the views on the thread it was created on.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
            }
        };

        // Living content keeps pause and seeking disabled.
        if(play_status != PLAY_STATUS_LIVING){
            // 允许暂停
            PauseButton.setEnabled(true);
            // 允许拖动
            videoSeekBar.setEnabled(true);
        }
        // 显示播放图标
        videoPauseImg.setImageResource(R.mipmap.ic_media_portrait_pause);

        // The first tick runs immediately and then every 1000 ms; this needs the timer that
        // setmDatas creates.
        timer.schedule(timerTask, 0, 1000);
    }


    public View getPauseButton() {
        return PauseButton;
    }

    public void setPauseButton(View pauseButton) {
        PauseButton = pauseButton;
    }

    public TextView getVideoCurTimeText() {
        return videoCurTimeText;
    }

    public void setVideoCurTimeText(TextView videoCurTimeText) {
        this.videoCurTimeText = videoCurTimeText;
    }

    public TextView getVideoTotalTimeText() {
        return videoTotalTimeText;
    }

    public void setVideoTotalTimeText(TextView videoTotalTimeText) {
        this.videoTotalTimeText = videoTotalTimeText;
    }

    public SeekBar getVideoSeekBar() {
        return videoSeekBar;
    }

    public void setVideoSeekBar(SeekBar videoSeekBar) {
        this.videoSeekBar = videoSeekBar;
    }

    public ImageView getVideoPauseImg() {
        return videoPauseImg;
    }

    public void setVideoPauseImg(ImageView videoPauseImg) {
        this.videoPauseImg = videoPauseImg;
    }

    private ImageView videoPauseImg;

    public ProgressBar getLoadingProgressBar() {
        return LoadingProgressBar;
    }

    public void setLoadingProgressBar(ProgressBar loadingProgressBar) {
        LoadingProgressBar = loadingProgressBar;
    }

    public SeminarJoinInfo getmSeminarJoinInfo() {
        return mSeminarJoinInfo;
    }

    public void setmSeminarJoinInfo(SeminarJoinInfo mSeminarJoinInfo) {
        this.mSeminarJoinInfo = mSeminarJoinInfo;
    }

    /**
     * Pause from the notification goes through the on-screen pause button's click handler, so both
     * controls share one path. Cancel leaves the foreground, saves the review position, clears the
     * content and stops the player.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_PAUSE_CLICK)) {
                PauseButton.performClick();
            } else if (action.equals(ACTION_CANCEL_CLICK)) {
                StopNotification();
                savePlayPosition();
                mDatas = null;
                reset();
            }
        }
    };

    /**
     * 用于每秒更新进度条的Handler
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_SEEKBAR:
                    // Ticks while paused or stopped leave the views unchanged; while playing, the
                    // position is cached in currentPosition and shown on the seek bar.
                    if (isPlaying()) {
                        currentPosition = getCurrentPosition();
                        videoSeekBar.setProgress(Integer
                                .valueOf("" + getCurrentPosition()));
                    }
                    break;
            }
        }
    };

}
