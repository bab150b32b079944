/*
 * Pager adapter over a fixed set of ten pages, each inflated from the job-recommendation child
 * layout when the adapter is constructed. instantiateItem attaches the prebuilt view for a
 * position to the container and returns that view as the page key; isViewFromObject matches by
 * identity, and destroyItem detaches the view again. setSimpleJobInfoList stores the list and
 * notifies the pager. Because getItemPosition answers POSITION_NONE, every page is then removed
 * and instantiated again.
 */
package com.rendavo.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class UltraPagerAdapter extends PagerAdapter {
    private final List<View> viewList;
    private boolean isMultiScr;
    private List<SimpleJobInfo> simpleJobInfoList;


    public List<SimpleJobInfo> getSimpleJobInfoList() {
        return simpleJobInfoList;
    }

    public void setSimpleJobInfoList(List<SimpleJobInfo> simpleJobInfoList) {
        this.simpleJobInfoList = simpleJobInfoList;
        notifyDataSetChanged();//主要由此方法更新数据

    }



    public boolean isMultiScr() {
        return isMultiScr;
    }

    public void setMultiScr(boolean multiScr) {
        isMultiScr = multiScr;
    }

    public UltraPagerAdapter(boolean isMultiScr) {
        this.isMultiScr = isMultiScr;
        viewList=new ArrayList<>();
        // All ten children get the same id, item_id.
        for(int i=0; i < 10; i++) {
            ViewGroup linearLayout = (ViewGroup) UIUtils.inflate(R.layout.layout_job_recommand_child);
            linearLayout.setId(R.id.item_id);
            viewList.add(linearLayout);

        }
    }

    @Override
    public int getCount() {
        return viewList != null && viewList.size() > 0 ? viewList.size() : 0;
    }

    public void refreshViewPager()
    {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance comes back each time a page is shown. This works only because
        // destroyItem removed it from its parent first, since a view that already has a parent
        // cannot be added again.
        container.addView(viewList.get(position));
        return viewList.get(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override

    public int getItemPosition(Object object) {
        return POSITION_NONE;//必须加这句刷新屏幕才需要

    }



}
