/*
 * Builds a lecturer profile page inside a pull-to-zoom scroll view, with a header (avatar, name,
 * level badge, company, position), a zoomable background image, and a content area (profile text
 * plus one clickable row per seminar). initView must run before refreshView, because refreshView
 * only fills widgets that initView found. Inside initView, loadBaseView, initHeaderHeight and
 * initChildView depend on one another in that order. Tapping a seminar row hands its id to the
 * LectureFragment, so setFragment must be called before any tap. recycle undoes the listener and
 * bitmap work done by the other methods.
 */
package com.rendavo.app.ui.holder.aty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.LecturesInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.aty.SeminarTypeInfo;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.aty.detailmore.LectureFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.TextViewWD;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LectureHolder extends BaseHolder<LecturesInfo> {
    /**
     * Read only when a row is tapped, not when rows are built, so it can be set after refreshView
     * but must be set before the first tap.
     */
    private LectureFragment fragment;
    private View headView;
    private TextViewWD tv_user_name;
    private View contentView;
    private TextView tv_company_introduction;
    private TextView tv_title;
    private TextView tv_company_introduction1;
    /**
     * Its background is the BitmapDrawable created in loadBaseView; recycle() casts the background
     * back to BitmapDrawable, so that type must not change.
     */
    private ImageView iv_zoom;
    private ImageView iv_gender;
    private TextViewWD tv_user_position;
    private TextViewWD tv_user_company;
    private TextView tv_seminartype;
    private TextView tv_seminarstarttime;
    private TextView tv_seminarjoinamt;
    private ImageView iv_seminarstatus;
    private PullToZoomScrollViewEx scrollView;

    public LectureFragment getFragment() {
        return fragment;
    }

    public void setFragment(LectureFragment fragment) {
        this.fragment = fragment;
    }

    public PullToZoomScrollViewEx getScrollView() {
        return scrollView;
    }

    private CircleImageView iv_user_head;
    private LinearLayout ll_launchaty;
    /**
     * Id-to-name table for seminar types, taken from the application in initView and scanned once
     * per seminar row in refreshView.
     */
    private List<SeminarTypeInfo> seminarTypeInfoList;

    @Override
    protected View initView() {
        //加载布局
        View view = View.inflate(BaseActivity.getForegroundActivity(),R.layout.fragment_main_usercenter,null);
        // mRootView must be set before loadBaseView, which looks up the scroll view in it; the
        // header can only be sized once that scroll view exists.
        mRootView=view;
        loadBaseView();
        initHeaderHeight();
        initChildView();

        seminarTypeInfoList= BaseApplication.getApplication().getSeminarTypeInfoList();
        return view;
    }

    @Override
    public void recycle() {

        // Clearing listeners releases the anonymous click handlers, each of which refers back to
        // this holder and its fragment.
        for (int i = 0; i < ll_launchaty.getChildCount(); i++) {
            ll_launchaty.getChildAt(i).setOnClickListener(null);
        }
        // 收回图片
        BitmapDrawable bd = (BitmapDrawable) iv_zoom.getBackground();
        iv_zoom.setBackgroundResource(0);
        bd.setCallback(null);
        bd.getBitmap().recycle();
        Runtime.getRuntime().gc();
    }



    /*
     * 加载Base的的view对象
     */
    private void loadBaseView() {
        scrollView= (PullToZoomScrollViewEx) mRootView.findViewById(R.id.scroll_view);
        headView = UIUtils.inflate(R.layout.lecturecenter_head_view);
        View zoomView = UIUtils.inflate(R.layout.usercenter_zoom_view);
        iv_zoom= (ImageView) zoomView.findViewById(R.id.iv_zoom);
        BitmapFactory.Options options=new BitmapFactory.Options();
        // Decoded with default options; this bitmap is the one recycle() frees.
        Bitmap bm=BitmapFactory.decodeResource(BaseActivity.getForegroundActivity().getResources(),R.mipmap.ic_img_profile_bg2,options);
        BitmapDrawable bd=new BitmapDrawable(BaseActivity.getForegroundActivity().getResources(),bm);
        iv_zoom.setBackground(bd);


        contentView = UIUtils.inflate(R.layout.lecture_content_view);

        // Header, zoom and content views are all handed to the scroll view here; initChildView
        // later searches headView and contentView for their widgets.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);


    }

    /**
     * 初始化头部View的高度
     */
    private void initHeaderHeight() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        BaseActivity.getForegroundActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // Header height keeps a 16:10 ratio to the screen width: a 1080 px wide screen gives 10 ×
        // 67.5 = 675 px.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, (int) (10.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(localObject);
    }

    /*
     * 加载子view对象
     *
     */
    private void initChildView() {
        iv_user_head = (CircleImageView) headView.findViewById(R.id.iv_user_head);
        tv_user_name = (TextViewWD) headView.findViewById(R.id.tv_user_name);
        iv_gender= (ImageView) headView.findViewById(R.id.iv_gender);
        tv_user_company = (TextViewWD) headView.findViewById(R.id.tv_user_company);
        tv_user_position = (TextViewWD) headView.findViewById(R.id.tv_user_position);
        tv_company_introduction = (TextView) contentView.findViewById(R.id.tv_company_introduction);
        ll_launchaty = (LinearLayout) contentView.findViewById(R.id.ll_launchaty);
    }



    @Override
    public void refreshView() {

        // Fills the header and content from the current LecturesInfo, then appends one row per
        // seminar to ll_launchaty.
        LecturesInfo  lecturesInfo=getData();
        String AvatarUrl=lecturesInfo.getLecturerAvatar();
        // With a null avatar nothing is loaded and the avatar view keeps what it already shows.
        if (AvatarUrl!=null) {
            //将地址中的双反斜杠替换为单反斜杠
            AvatarUrl = AvatarUrl.replace("\\\\", "\\");
            ImageUtils.displayAvatar(iv_user_head,AvatarUrl);
        }
        tv_user_name.setTextWD(lecturesInfo.getLecturerName());
        iv_gender= (ImageView) headView.findViewById(R.id.iv_gender);
        // Levels 1 to 5 each choose a level badge for iv_gender; a null level or any other value
        // leaves its image unchanged.
        Integer lecturerLevel=lecturesInfo.getLecturerLevel();
        if (lecturerLevel!=null) {
            switch (lecturerLevel) {
                case 1:
                    iv_gender.setImageResource(R.mipmap.ic_level1);
                    break;
                case 2:
                    iv_gender.setImageResource(R.mipmap.ic_level2);
                    break;
                case 3:
                    iv_gender.setImageResource(R.mipmap.ic_level3);
                    break;
                case 4:
                    iv_gender.setImageResource(R.mipmap.ic_level4);
                    break;
                case 5:
                    iv_gender.setImageResource(R.mipmap.ic_level5);
                    break;
            }
        }

        tv_user_company.setTextWD(lecturesInfo.getCompanyName());
        tv_user_position.setTextWD(lecturesInfo.getLecturerTitle());
        tv_company_introduction.setText(lecturesInfo.getLecturerProfile());



        final List<SeminarInfo> appSeminars = lecturesInfo.getAppSeminars();

        for (int i = 0; i <appSeminars.size() ; i++) {
            View view= UIUtils.inflate(R.layout.item_launch_aty);

            final SeminarInfo seminarInfo=appSeminars.get(i);
            // The divider of the last row is hidden. INVISIBLE keeps its height, so every row
            // stays the same size.
            if (i==appSeminars.size()-1) {
                view.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
            }

            tv_title= (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(seminarInfo.getSeminarName());
            tv_seminartype= (TextView) view.findViewById(R.id.tv_seminartype);
            int seminarType= seminarInfo.getSeminarType();
            // The first type whose id equals the seminar's type supplies the name; if no type
            // matches, the text keeps its layout default.
            for (SeminarTypeInfo seminarTypeInfo : seminarTypeInfoList) {
                if (seminarType==seminarTypeInfo.getId()) {
                    tv_seminartype.setText(seminarTypeInfo.getName());
                    break;
                }
            }

            tv_seminarstarttime= (TextView) view.findViewById(R.id.tv_seminarstarttime);
            tv_seminarstarttime.setText(DateUtils.parseDate(seminarInfo.getSeminarStartTime(),"yyyy-MM-dd HH:mm"));
            tv_seminarjoinamt= (TextView) view.findViewById(R.id.tv_seminarjoinamt);
            int SeminarJoinAmt=seminarInfo.getSeminarJoinAmt();
            // Counts are abbreviated in units of 10,000 (w): 150000 shows 10w＋, 60000 shows 5w＋,
            // 12000 shows 1w＋, and 9999 shows 9999人.
            if (SeminarJoinAmt>99999) {
                tv_seminarjoinamt.setText("10w＋");
            } else if (SeminarJoinAmt>49999) {
                tv_seminarjoinamt.setText("5w＋");
            } else if (SeminarJoinAmt>9999) {
                tv_seminarjoinamt.setText("1w＋");
            } else {
                tv_seminarjoinamt.setText(SeminarJoinAmt+"人");
            }
            iv_seminarstatus= (ImageView) view.findViewById(R.id.iv_seminarstatus);
            int seminarStatus=seminarInfo.getSeminarStatus();
            // Only statuses 1 to 3 set a badge; other values leave the layout's image.
            switch (seminarStatus) {
                case 1:
                    iv_seminarstatus.setImageResource(R.mipmap.seminar_status1);
                    break;
                case 2:
                    iv_seminarstatus.setImageResource(R.mipmap.seminar_status2);
                    break;
                case 3:
                    iv_seminarstatus.setImageResource(R.mipmap.seminar_status3);
                    break;
            }
            tv_company_introduction1= (TextView) view.findViewById(R.id.tv_company_introduction);
            tv_company_introduction1.setText(seminarInfo.getBriefIntroduction());

            // Captured as a final local so the listener opens the seminar this row was built for.
            final int seminarId = seminarInfo.getSeminarId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The GrowingIO agent receives the click before navigation is delegated to the
                    // fragment.
                    VdsAgent.onClick(this, v);
                    fragment.tendToAtyDetail(seminarId);
                }
            });
            // Rows are added in the order of getAppSeminars, so the last one added is the one
            // without a divider.
            ll_launchaty.addView(view);
        }
    }
}
