/*
 * Runs a course detail screen: it plays the course video over a cover image, asks the backend for
 * the course info, and fills in the title, lecturer and description when the answer arrives on
 * EventBus. It also passes the comment view the ids it needs. onCreate reads the extras, wires the
 * player, registers for EventBus and starts watching the soft keyboard, whose open and close calls
 * are forwarded to the comment view. Playback follows the lifecycle: it starts on resume, pauses
 * on pause, and stops on destroy along with the EventBus registration.
 */
package com.aliyun.vodplayerview.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.api.CourseAPI;
import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.course.CourseSeminarInfo;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.aliyun.vodplayerview.utils.ImageUtils;
import com.aliyun.vodplayerview.view.course.comment.ContentCommentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情：播放器、简介和评论。Extras (strings): mediaUrl, preImg, seminarId, topicId (the course id).
 */
public class AliyunPlayerCourseActivity extends BaseActivity {
    private String mediaUrl;
    private String preImg;
    private String seminarId;
    private String topicId;

    private VideoView vv_player;
    private ImageView iv_cover;
    private TextView tv_title;
    private TextView tv_lecture;
    private TextView tv_description;
    private ContentCommentView contentCommentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_course);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with them.
        Bundle bundle = getIntent().getExtras();
        mediaUrl = bundle.getString("mediaUrl");
        preImg = bundle.getString("preImg");
        seminarId = bundle.getString("seminarId");
        topicId = bundle.getString("topicId");
        vv_player = findViewById(R.id.vv_player);
        iv_cover = findViewById(R.id.iv_cover);
        tv_title = findViewById(R.id.tv_title);
        tv_lecture = findViewById(R.id.tv_lecture);
        tv_description = findViewById(R.id.tv_description);
        contentCommentView = findViewById(R.id.content_comment_view);
        initPlayer();
        // Registration comes before CourseAPI.courseInfo below, so the posted answer already has a
        // subscriber when it arrives.
        EventBus.getDefault().register(this);
        watchSoftKeyboard();
        CourseAPI.courseInfo(topicId, seminarId);
        contentCommentView.setSeminarId(seminarId, topicId);
    }

    private void initPlayer() {
        ImageUtils.display(iv_cover, preImg);
        // A missing URL or the literal text "null" leaves only the cover shown, and the player
        // never gets a source.
        if (TextUtils.isEmpty(mediaUrl) || "null".equals(mediaUrl)) {
            return;
        }
        // The cover hides only once the stream is prepared, so it stays up while the video
        // buffers.
        vv_player.setOnPreparedListener(mp -> {
            iv_cover.setVisibility(View.GONE);
            vv_player.start();
        });
        // On an error the cover stays in place.
        vv_player.setOnErrorListener((mp, what, extra) -> true);
        vv_player.setVideoURI(Uri.parse(mediaUrl));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(BaseResponse response) {
        Object data = response.getData();
        if (data instanceof CourseSeminarInfo) {
            CourseSeminarInfo courseInfo = (CourseSeminarInfo) data;
            tv_title.setText(courseInfo.getTitle());
            tv_lecture.setText(courseInfo.getLecturerName());
            tv_description.setText(courseInfo.getDescription());
            contentCommentView.setmCourseInfo(courseInfo);
        } else if (data instanceof SimpleWarpper) {
            // The comment just sent goes on top of the list.
            contentCommentView.addMessage((SimpleWarpper) data);
        }
    }

    @Override
    protected void onSoftKeyboardOpened(int keyboardHeight) {
        // The height comes from BaseActivity's watcher, which fires only when the visible frame
        // crosses a quarter of the screen height.
        contentCommentView.onSoftKeyboardOpened(keyboardHeight);
    }

    @Override
    protected void onSoftKeyboardClosed() {
        contentCommentView.onSoftKeyboardClosed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vv_player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vv_player.pause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps late answers from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        vv_player.stopPlayback();
        contentCommentView.onDestory();
        super.onDestroy();
    }
}
