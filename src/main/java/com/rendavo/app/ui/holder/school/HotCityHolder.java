/*
 * Builds the city section of the school page. initView finds a "more" label and two row
 * containers. refreshView turns the bound CityInfo's hot list and full city list into rows of two
 * cells, inflating one row per pair and appending it to ll_hot_city or ll_city. Each cell gets the
 * shared click listener and its city zip code as its tag, so setOnClickListener must be called
 * before refreshView for the cells to respond. The more label shows only when the hot list has
 * entries.
 */
package com.rendavo.app.ui.holder.school;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.school.CityInfo;
import com.rendavo.app.bean.school.CityItemInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

import java.util.List;

/**
 * <p>
 * 描述：热点城市
 * </p>
 *
 */
public class HotCityHolder extends BaseHolder<CityInfo> {
    private TextView tv_more; // 点击展开更多
    private LinearLayout ll_hot_city; // 热点城市
    private LinearLayout ll_city; // 城市

    // 点击事件
    private View.OnClickListener listener;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_school_hotcity);
        tv_more = (TextView) contentView.findViewById(R.id.tv_more);
        ll_hot_city = (LinearLayout) contentView.findViewById(R.id.ll_hot_city);
        ll_city = (LinearLayout) contentView.findViewById(R.id.ll_city);

        return contentView;
    }

    @Override
    public void refreshView() {
        final CityInfo data = getData();

        // 城市列表
        List<CityItemInfo> citylist = data.getCitylist();

        // 热点城市列表
        List<CityItemInfo> hotlist = data.getHotlist();

        // 是否有更多 -- 需要扩充
        if (hotlist != null && hotlist.size() > 0) {
            // 动态扩充
            for (int i = 0; i < hotlist.size(); i++) {
                // 两个的时候绘制
                if (i % 2 == 0 && i + 1 < hotlist.size()) {
                    // Cells are paired starting from even indices, and odd indices are only used
                    // as right cells. With 5 hot cities: i=0 adds 0 and 1, i=2 adds 2 and 3, and
                    // i=4 adds 4 alone with an invisible right cell.
                    addHotView(hotlist.get(i), hotlist.get(i + 1));
                }
                // 处理一个
                else if (i % 2 == 0 && i + 1 == hotlist.size()) {
                    addHotView(hotlist.get(i), null);
                }
            }
            // 显示更多
            tv_more.setVisibility(View.VISIBLE);
        } else {
            // A null or empty hot list adds no hot rows and hides the more label.
            tv_more.setVisibility(View.GONE);
        }

        // 动态扩充
        for (int i = 0; i < citylist.size(); i++) {
            // 两个的时候绘制
            if (i % 2 == 0 && i + 1 < citylist.size()) {
                // Same pairing as the hot list. Unlike hotlist, citylist has no null check, so
                // CityInfo must supply a list, even if it is empty.
                addCityView(citylist.get(i), citylist.get(i + 1));
            }
            // 处理一个
            else if (i % 2 == 0 && i + 1 == citylist.size()) {
                addCityView(citylist.get(i), null);
            }
        }
    }

    /**
     * 添加左右两个热点城市列表 -- Element_1*2:item_school_hotcity.xml
     *
     * @param leftinfo  左侧
     * @param rightInfo 右侧
     */
    private void addHotView(CityItemInfo leftinfo, CityItemInfo rightInfo) {
        // Inflates one row per pair. A null rightInfo leaves the right cell INVISIBLE, so it still
        // keeps its space in the row.
        View view = UIUtils.inflate(R.layout.item_school_hotcity);

        View view_left = view.findViewById(R.id.view_left);
        addHotElement(view_left, leftinfo);

        View view_right = view.findViewById(R.id.view_right);
        if (rightInfo == null) {
            view_right.setVisibility(View.INVISIBLE);
        } else {
            addHotElement(view_right, rightInfo);
        }
        ll_hot_city.addView(view);
    }

    /**
     * 添加单个元素 -- View
     */
    private void addHotElement(View view, CityItemInfo Info) {
        // 设置监听
        view.setOnClickListener(listener);
        // The zip code is the only per-city value stored on the cell, and the shared listener can
        // get it through getTag.
        view.setTag(Info.getCityZipCode());

        ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo); // 图片
        TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name); // 城市
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company); // 公司
        TextView tv_job = (TextView) view.findViewById(R.id.tv_job); // 职位

        // 图片
        String leftlogo = Info.getCityLogo();
        ImageUtils.displayAvatar(iv_logo, leftlogo);

        // 城市
        tv_city_name.setText(Info.getCityName());
        // 背景设置
        GradientDrawable drawable = new GradientDrawable();
        // Draws a rounded background behind the city name with 30-pixel corners, where the fill
        // and the 1-pixel stroke both use the city's own colour.
        drawable.setCornerRadius(30);
        // getCityColor must return a string that Color.parseColor accepts, such as #RRGGBB;
        // otherwise it throws IllegalArgumentException.
        drawable.setStroke(1, Color.parseColor(Info.getCityColor()));
        drawable.setColor(Color.parseColor(Info.getCityColor()));
        tv_city_name.setBackground(drawable);

        // 公司
        tv_company.setText("共计" + Info.getCompanyCount() + "家公司");
        // The prefix 共计 is two characters long, so the count starts at index 2. Example: 12
        // companies gives 共计12家公司, and the span colours indices 2 up to 4, which is just the
        // digits.
        Spannable span = new SpannableString(tv_company.getText());
        span.setSpan(new ForegroundColorSpan(Color.parseColor(Info.getCityColor())), 2, 2 + ("" + Info.getCompanyCount()).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_company.setText(span);

        // 职位
        tv_job.setText("共计" + Info.getJobCount() + "个职位在热招");
        // Same index arithmetic for the job count: 305 jobs colours indices 2 up to 5.
        Spannable span2 = new SpannableString(tv_job.getText());
        span2.setSpan(new ForegroundColorSpan(Color.parseColor(Info.getCityColor())), 2, 2 + ("" + Info.getJobCount()).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_job.setText(span2);
    }

    /**
     * 添加左右两个城市列表 -- Element_2*2:item_school_normalcity.xml
     *
     * @param leftinfo  左侧
     * @param rightInfo 右侧
     */
    private void addCityView(CityItemInfo leftinfo, CityItemInfo rightInfo) {
        // Uses the same pairing as addHotView, but with the plainer cell layout, and appends to
        // ll_city.
        View view = UIUtils.inflate(R.layout.item_school_normalcity);

        View view_left = view.findViewById(R.id.view_left);
        addNormalElement(view_left, leftinfo);

        View view_right = view.findViewById(R.id.view_right);
        if (rightInfo == null) {
            view_right.setVisibility(View.INVISIBLE);
        } else {
            addNormalElement(view_right, rightInfo);
        }
        ll_city.addView(view);
    }

    /**
     * 添加城市元素 -- View
     */
    private void addNormalElement(View view, CityItemInfo info) {
        // 设置监听
        view.setOnClickListener(listener);
        // Tagged with the zip code like the hot cells, so one listener serves both lists.
        view.setTag(info.getCityZipCode());

        TextView tv_city = (TextView) view.findViewById(R.id.tv_city); // 城市
        TextView tv_job = (TextView) view.findViewById(R.id.tv_job); // 职位

        // 城市
        tv_city.setText(info.getCityName());
        // 职位
        tv_job.setText("（" + info.getJobCount() + "个职位）");
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // Only stores the listener; cells that are already built keep whatever listener they were
        // given.
        this.listener = listener;
    }

    public void clearView() {
    }
}
