/*
 * Shows a lecture's detail, built by LectureHolder from the LecturesInfo in the arguments, under a
 * translucent bar. The holder receives a reference to this fragment, and tendToAtyDetail opens an
 * activity's detail and then finishes the current activity. getLectureInfo can refill the holder
 * from a LecturerProtocol request by id and type. On destroy, the holder is recycled before the
 * base teardown.
 */
package com.rendavo.app.ui.fragment.aty.detailmore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.LecturesInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.LecturerProtocol;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.aty.LectureHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

public class LectureFragment extends BaseBarFragment implements View.OnClickListener {

    private View contentView;
    private BarHolder barHolder;
    private LectureHolder lectureHolder;

    /**
     * Builds the holder before reading the arguments, then fills it with the lectureInfo object
     * and installs its view as the content.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);
        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);

        initBarFragment();
        barHolder = getBar();
        lectureHolder=new LectureHolder();
        lectureHolder.setFragment(this);
        contentView =lectureHolder.getRootView();
        Bundle bundle = getArguments();
        LecturesInfo lecturesInfo=(LecturesInfo)bundle.getSerializable("lectureInfo");
        lectureHolder.setData(lecturesInfo);

        setContview(contentView);
        return mRootView;
    }

    private void setScrollListener() {

    }


    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }

    /**
     * Loads a lecture by id and type and refreshes the holder with the returned LecturesInfo on
     * success; any other result leaves the current content in place.
     */
    private void getLectureInfo(int id,int type) {
        LecturerProtocol lecturerProtocol=new LecturerProtocol();
        lecturerProtocol.setId(""+id);
        lecturerProtocol.setType(""+type);
        lecturerProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<LecturesInfo> myBaseInfo=baseInfo;
                        LecturesInfo lecturesInfo=(LecturesInfo)myBaseInfo.getDataInfo().getInfo();
                        lectureHolder.setData(lecturesInfo);
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Configures the bar like the other detail screens, but with a translucent back button and the
     * login background colour on the content frame.
     */
    @Override
    public void setBar() {

        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setTitle(UIUtils.getString(R.string.atyrelated_lecture_title));
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // Back pops the fragment back stack and finishes the activity when nothing was
                // popped.
                boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
                if(!b){
                    getActivity().finish();
                }

            }
        });
        barHolder.setBackTranslucent();



        FrameLayout fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_content.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));

        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(layoutParams);
        RelativeLayout innerLayout = barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams2 = innerLayout.getLayoutParams();
        layoutParams2.height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams2);



    }



    /**
     * Forwards the click only to the VdsAgent hook; no view action follows.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }


    /**
     * Recycles the holder before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        lectureHolder.recycle();
        super.onDestroy();
    }
    /**
     * Opens the detail of the activity with this id, then finishes the host activity so the
     * lecture screen does not stay beneath it.
     */
    public void tendToAtyDetail(int id) {
        IntentUtils.ToAtyDetail(id);
        getActivity().finish();
    }
}
