/*
 * Shows a list of image URLs as pages of a ViewPager, optionally keeping a title TextView in step
 * with the selected page. start creates the adapter and page listener on its first call and
 * refreshes the adapter on later calls. dispatchTouchEvent keeps the parent from stealing
 * horizontal drags while letting it take vertical ones. Each page's touch listener reports touches
 * shorter than 500 ms as pager clicks and calls start on release or cancel.
 */
package com.rendavo.app.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.util.ImageUtils;

import java.util.List;

public class RollViewPager extends ViewPager {




    /**
     * Index of the last selected page, written by the page change listener.
     */
    public int mCurrentPosition = 0;
    private MyOnTouchListener myOnTouchListener;
    private Context ct = null;
    private MyPagerOnClickListener mMyPagerOnClickListener;
    private ViewPagerAdapter pagerAdapter;
    private float downX;
    private float downY;
    private List<String> mImageUrlLists;
    private TextView top_news_title;
    private List<String> mTitleList;



    public RollViewPager(Context context) {
        super(context);
    }


    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the context used to inflate pages and the click callback used by
     * the touch listener.
     */
    public RollViewPager(Context context, MyPagerOnClickListener myPagerOnClickListener) {
        super(context);
        ct = context;
        myOnTouchListener = new MyOnTouchListener();
        mMyPagerOnClickListener = myPagerOnClickListener;

    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down the parent is asked not to intercept, so the pager gets the start
                // of every gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float moveX = ev.getX();
                float moveY = ev.getY();
                // Example: a move of 30 px across and 10 px down keeps the pager in charge; 10
                // across and 30 down hands the gesture back to the parent.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                float x = ev.getX();
                float y = ev.getY();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    public void setImageUrlLists(List<String> mImageUrlLists) {
        this.mImageUrlLists = mImageUrlLists;
    }

    /**
     * The title list is indexed by page position, so it needs at least as many entries as the
     * image list.
     */
    public void setTitleLists(TextView top_news_title, List<String> mTitleLists) {
        this.top_news_title = top_news_title;
        this.mTitleList = mTitleLists;

        if (top_news_title != null && this.mTitleList != null && this.mTitleList.size() > 0) {
            top_news_title.setText(this.mTitleList.get(0));
        }
    }

    private boolean has_adapter = false;

    /**
     * The first call attaches the adapter and page listener; every later call only refreshes the
     * adapter.
     */
    public void start() {
        if (!has_adapter) {
            has_adapter = true;
            pagerAdapter = new ViewPagerAdapter();
            setAdapter(pagerAdapter);
            this.setOnPageChangeListener(new MyOnPageChangeListener());
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    public void notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged();
        setCurrentItem(mImageUrlLists.size());
    }

    private class MyOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            mCurrentPosition = arg0;
            // The title is updated only when both the TextView and a non-empty title list were
            // given.
            if (top_news_title != null && mTitleList != null && mTitleList.size() > 0) {
                top_news_title.setText(mTitleList.get(arg0));
            }
        }

    }

    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view= View.inflate(ct,R.layout.viewpager_item,null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // Page positions map directly onto the image URL list.
            ImageUtils.display(image,mImageUrlLists.get(position));

            view.setOnTouchListener(new MyOnTouchListener());
            container.addView(image);
            return view;
        }

        @Override
        public int getCount() {
            // The page count is the size of the image URL list, which must be set before start.
            return mImageUrlLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private class MyOnTouchListener implements OnTouchListener {

        /**
         * Written on touch down.
         */
        private float touchDownX;
        /**
         * Timestamp of the touch down, compared on release to tell a tap from a hold.
         */
        private long startCurrentTimeMillis;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startCurrentTimeMillis = System.currentTimeMillis();

                    touchDownX = event.getX();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    start();
                    break;
                case MotionEvent.ACTION_UP:
                    long endCurrentTimeMillis = System.currentTimeMillis();
                    long time = endCurrentTimeMillis - startCurrentTimeMillis;

                    float touchUpX = event.getX();
                    // Only the press duration is tested: a touch released within 500 ms counts as
                    // a click however far it moved, for example 300 ms triggers the callback and
                    // 600 ms does not.
                    if (time < 500) {
                        mMyPagerOnClickListener.OnPagerClickListener();
                    }
                    start();
                    break;
            }
            // Returning true consumes the touch, so later events of the gesture reach this
            // listener.
            return true;
        }
    }

    public interface MyPagerOnClickListener {
        public void OnPagerClickListener();
    }

}
