/*
 * Binds a SeminarMoreInfo to a detail layout with three sections. The seminar section shows the
 * time, lecturer name and introduction. The lecturer section shows the avatar, name, company and
 * title, profile and level badge. The company section shows a short description. initView inflates
 * the layout once and caches each view in a field, and refreshView later fills those cached views
 * from the holder's data, so it depends on initView having run first.
 */
package com.rendavo.app.ui.holder.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarMoreInfo;
import com.rendavo.app.bean.aty.SimpleCompanyInfo;
import com.rendavo.app.bean.aty.SimpleLecturer;
import com.rendavo.app.bean.aty.SimpleSeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

public class AtyRelatedDetailHolder extends BaseHolder<SeminarMoreInfo> {

    private TextView tv_aty_time;
    private TextView tv_aty_lecturer;
    private TextView tv_aty_introduction;
    private ImageView iv_lecturer_avatar;
    private TextView tv_lecturer_name;
    private TextView tv_lecturer_title;
    private TextView tv_lecturer_introduction;
    private ImageView iv_level;
    private TextView tv_company_introduction;

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        // Looks up every view that refreshView writes to. A view id absent from this layout would
        // leave its field null, and the failure would surface only at refresh time.
        View view = UIUtils.inflate(R.layout.fragment_atyrelated_detail);
        tv_aty_time = (TextView) view.findViewById(R.id.tv_aty_time);
        tv_aty_lecturer = (TextView) view.findViewById(R.id.tv_aty_lecturer);
        tv_aty_introduction = (TextView) view.findViewById(R.id.tv_aty_introduction);

        iv_lecturer_avatar = (ImageView) view.findViewById(R.id.iv_lecturer_avatar);
        tv_lecturer_name = (TextView) view.findViewById(R.id.tv_lecturer_name);
        tv_lecturer_title = (TextView) view.findViewById(R.id.tv_lecturer_title);
        tv_lecturer_introduction = (TextView) view.findViewById(R.id.tv_lecturer_introduction);
        iv_level = (ImageView) view.findViewById(R.id.iv_level);
        tv_company_introduction = (TextView) view.findViewById(R.id.tv_company_introduction);
        return view;
    }

    @Override
    public void refreshView() {
        SeminarMoreInfo info = getData();
        // The three parts are read without null checks, so the data must carry a seminar, a
        // lecturer and a company object before this runs.
        SimpleSeminarInfo simpleSeminarInfo = info.getSimpleSeminarInfo();
        SimpleLecturer simpleLecturer = info.getSimpleLecturer();
        SimpleCompanyInfo simpleCompanyInfo = info.getSimpleCompanyInfo();

        tv_aty_time.setText(simpleSeminarInfo.getTimeStr());
        tv_aty_lecturer.setText(simpleSeminarInfo.getLecturerName());
        tv_aty_introduction.setText(simpleSeminarInfo.getBriefIntroduction());

        String AvatarUrl = simpleLecturer.getAvatar();
        ImageUtils.displayAvatar(iv_lecturer_avatar,AvatarUrl);
        tv_lecturer_name.setText(simpleLecturer.getLecturerName());
        // Joins the company short name and the title with a bar, e.g. X and Y give "X | Y". An
        // empty part still leaves the bar, as in " | Y".
        tv_lecturer_title.setText(simpleLecturer.getCompanyShortname()+" | "+simpleLecturer.getTitle());
        tv_lecturer_introduction.setText(simpleLecturer.getPersonalProfile());
        int lecturerLevel = simpleLecturer.getLecturerLevel();
        // Levels 1 to 5 map to their badge images. Any other level sets no image, so the view
        // keeps whatever a previous bind gave it.
        switch (lecturerLevel)
        {
            case 1:
                iv_level.setImageResource(R.mipmap.ic_level1);
                break;
            case 2:
                iv_level.setImageResource(R.mipmap.ic_level2);
                break;
            case 3:
                iv_level.setImageResource(R.mipmap.ic_level3);
                break;
            case 4:
                iv_level.setImageResource(R.mipmap.ic_level4);
                break;
            case 5:
                iv_level.setImageResource(R.mipmap.ic_level5);
                break;
        }
        tv_company_introduction.setText(simpleCompanyInfo.getShortDescription());
    }
}
