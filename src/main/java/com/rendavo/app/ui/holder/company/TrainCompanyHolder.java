/*
 * Builds the company detail view, binds a CompanyInfo to it and lets the description expand or
 * collapse. initView inflates the layout, gives the zoom image a bitmap background it decodes
 * itself, sizes the top area from the screen width and hooks the "more" row to onClick.
 * refreshView loads the logo, fills the texts and clamps the description to three lines. Half a
 * second later it shows the "more" row only if the last line is ellipsized. onClick flips the
 * arrow's selected state and switches between three and 100 lines, and fragmentRecycle releases
 * the decoded background bitmap.
 */
package com.rendavo.app.ui.holder.company;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.CompanyInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.aty.company.TrainCompanyDetailFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class TrainCompanyHolder extends BaseHolder<CompanyInfo> implements View.OnClickListener {

    /**
     * Its background is the BitmapDrawable built in initView, and fragmentRecycle casts it back to
     * that type to free the bitmap.
     */
    private ImageView iv_zoom;

    private RelativeLayout rl_base;

    private ImageView iv_user_head;

    private TextView tv_company_introduction;
    private RelativeLayout rl_top;
    private RelativeLayout rl_more;
    private ImageView iv_more;

    private TextView company_name, company_brief_introduction;

    public TrainCompanyDetailFragment getFragment() {
        return fragment;
    }

    public void setFragment(TrainCompanyDetailFragment fragment) {
        this.fragment = fragment;
    }

    private TrainCompanyDetailFragment fragment;

    public ImageView getIv_zoom() {
        return iv_zoom;
    }

    @Override
    public void recycle() {
    }

    /**
     * Expects iv_zoom's background to still be the BitmapDrawable from initView, so it should run
     * once, after initView.
     */
    public void fragmentRecycle() {
        BitmapDrawable bd = (BitmapDrawable) iv_zoom.getBackground();
        // The background is cleared and the drawable's callback dropped before the bitmap is
        // recycled, so the view no longer points at a recycled bitmap.
        iv_zoom.setBackgroundResource(0);
        bd.setCallback(null);
        bd.getBitmap().recycle();
        Runtime.getRuntime().gc();
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_train_company);

        rl_base = (RelativeLayout) view.findViewById(R.id.rl_base);
        iv_zoom = (ImageView) rl_base.findViewById(R.id.iv_zoom);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding the resource here gives this holder the Bitmap object that fragmentRecycle
        // later recycles; resources come from the foreground activity, so one must exist when
        // initView runs.
        Bitmap bm = BitmapFactory.decodeResource(BaseActivity.getForegroundActivity().getResources(), R.mipmap.ic_img_profile_bg2, options);
        BitmapDrawable bd = new BitmapDrawable(BaseActivity.getForegroundActivity().getResources(), bm);
        iv_zoom.setBackground(bd);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        // rl_top has to be found before this call, since initHeaderHeight sets its layout params.
        initHeaderHeight();

        View inc_headview = rl_base.findViewById(R.id.inc_headview);
        iv_user_head = (ImageView) inc_headview.findViewById(R.id.iv_user_head);
        company_name = (TextView) inc_headview.findViewById(R.id.tv_name);
        company_brief_introduction = (TextView) inc_headview.findViewById(R.id.tv_brief_introduction);
        tv_company_introduction = (TextView) rl_base.findViewById(R.id.tv_company_introduction);
        rl_more = (RelativeLayout) rl_base.findViewById(R.id.rl_more);
        iv_more = (ImageView) rl_base.findViewById(R.id.iv_more);
        rl_more.setOnClickListener(this);
        return view;
    }

    // Header spans the screen width with a 4:3 aspect ratio
    private void initHeaderHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        BaseActivity.getForegroundActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenWidth = displayMetrics.widthPixels;
        // Height is width / 16 * 12, i.e. three quarters of the width: a 1080 px wide screen gives
        // 67.5 * 12 = 810 px. The new params replace any rules or margins rl_top had in its
        // layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenWidth, (int) ((mScreenWidth / 16f) * 12f));
        rl_top.setLayoutParams(layoutParams);
    }

    @Override
    public void refreshView() {
        CompanyInfo companyInfo = getData();
        String AvatarUrl = companyInfo.getCompanyLogo();
        // A null logo skips the loader, leaving whatever image iv_user_head already shows.
        if (AvatarUrl != null) {
            // Each pair of backslash characters in the URL becomes one, since the Java literal
            // "\\\\" is two backslashes.
            String replace = AvatarUrl.replace("\\\\", "\\");
            // The company placeholder covers loading, empty URI and failure; RGB_565 uses 2 bytes
            // per pixel instead of the 4 of ARGB_8888.
            DisplayImageOptions displayoptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_avatar_company)
                    .showImageForEmptyUri(R.mipmap.ic_avatar_company).showImageOnFail(R.mipmap.ic_avatar_company).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageUtils.displayAvatar(iv_user_head, replace, displayoptions);
        }
        company_name.setText(companyInfo.getCompanyShortname());
        company_brief_introduction.setText(companyInfo.getShortDescription());
        // Two full-width spaces indent the first line; a null description would show as the text
        // "null" through string concatenation.
        tv_company_introduction.setText("　　" + companyInfo.getDescription());
        // Each refresh starts collapsed at three lines, the limit the ellipsis check below
        // measures against.
        tv_company_introduction.setMaxLines(3);
        // Show the "more" toggle only when the text is cut off after layout
        tv_company_introduction.postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean flag = false;
                // getLayout is null until the TextView has been laid out, and in that case the row
                // is hidden.
                Layout l = tv_company_introduction.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0) {
                        // A positive ellipsis count on the last visible line means the text was
                        // cut off at the three-line limit.
                        if (l.getEllipsisCount(lines - 1) > 0) {
                            flag = true;
                            rl_more.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (flag) {
                    rl_more.setVisibility(View.VISIBLE);
                } else {
                    rl_more.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_more:
                // The arrow's selected state is the only record of expanded or collapsed; 100
                // lines is the expanded limit, so longer text is still clipped.
                iv_more.setSelected(!iv_more.isSelected());
                boolean selected = iv_more.isSelected();
                if (selected) {
                    tv_company_introduction.setMaxLines(100);
                } else {
                    tv_company_introduction.setMaxLines(3);
                }
                break;
        }
    }
}
