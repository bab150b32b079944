/*
 * Loads topic details for the "topic_id" extra. On success, it adds a fragment chosen by the topic
 * type into fl_fragment, passing the intent extras plus the loaded SeminarTopicInfo under
 * "TopicInfo". After that, it sends a join request for the same id, whose result is checked but
 * not acted on. The detail request is skipped when fl_fragment already holds a fragment, as
 * happens when the system recreates the activity and restores its fragment.
 */
package com.rendavo.app.ui.activity.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarTopicInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.SeminarTopicDetailProtocol;
import com.rendavo.app.http.protocol.aty.SeminarsJoinTopicProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.aty.topic.CourseTopicFragment;
import com.rendavo.app.ui.fragment.aty.topic.SeminarTopicFragment;

/**
 * 主题详情
 *
 */
public class AtyTopicActivity extends BaseActivity {
    /**
     * Index values that switchFragment accepts; any other value adds nothing.
     */
    private final int SeminarTopic = 1;
    private final int CourseTopic = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) == null) {
            getTopicDetail();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void switchFragment(int index, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        switch (index) {
            case SeminarTopic:
                fragment = new SeminarTopicFragment();
                fragment.setArguments(bundle);
                break;
            case CourseTopic:
                fragment = new CourseTopicFragment();
                fragment.setArguments(bundle);
                break;
        }
        if (fragment != null) {
            // The fragment is added, not replaced, so a second call would stack another fragment
            // in the same container.
            fragmentTransaction.add(R.id.fl_fragment, fragment);
            fragmentTransaction.commit();
        }
    }

    public void getTopicDetail() {
        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests topic "0".
        int topic_id = getIntent().getExtras().getInt("topic_id");

        SeminarTopicDetailProtocol protocol = new SeminarTopicDetailProtocol();
        protocol.setLoading(true);
        protocol.setId("" + topic_id);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                // Only STATE_SUCCEED is handled; any other result leaves the container empty and
                // sends no join request.
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<SeminarTopicInfo> myBaseInfo = baseInfo;
                        SeminarTopicInfo TopicInfo = myBaseInfo.getDataInfo().getInfo();
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        bundle.putSerializable("TopicInfo", TopicInfo);

                        int topicType = TopicInfo.getTopicType();
                        // topicType 0 picks the seminar fragment and 1 the course fragment. Any
                        // other value adds no fragment but still sends the join.
                        if (topicType == 0) {
                            switchFragment(SeminarTopic, bundle);
                        } else if (topicType == 1) {
                            switchFragment(CourseTopic, bundle);
                        }
                        // The join is sent only after a successful detail load.
                        joinAty();
                        break;
                }
            }
        });
    }

    /**
     * 加入主题
     */
    private void joinAty() {
        int topic_id = getIntent().getExtras().getInt("topic_id");

        SeminarsJoinTopicProtocol seminarsJoinProtocol = new SeminarsJoinTopicProtocol();
        seminarsJoinProtocol.setId("" + topic_id);
        seminarsJoinProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Every result falls to the default branch, so the join outcome has no effect on
                // the screen.
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide animations used when leaving this screen.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

    }
}
