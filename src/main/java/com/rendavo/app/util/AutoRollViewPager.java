/*
 * Shows an endlessly scrolling banner of images loaded from URLs, with an optional title view and
 * a row of dot indicators. start() installs the adapter once, jumps to a page near the middle and
 * posts a Task after 5 seconds; the Task sends a message whose handler moves one page and calls
 * start() again, so the roll repeats. The adapter reports Integer.MAX_VALUE pages and every
 * position is reduced modulo the URL count, while the page-change listener keeps mCurrentPosition,
 * the title and the dots in step. Touching a page pauses the roll, releasing resumes it, and short
 * taps are reported as clicks.
 */
package com.rendavo.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;

import java.util.List;

/**
 * 自动滚动并且带着小圆点的viewpager
 *
 */
public class AutoRollViewPager extends ViewPager {

    // 指示图片集合(小圆点数组)
    private List<View> mDotLists = null;
    // 上下文
    private Context ct = null;
    // 图片地址集合
    private List<String> mImageUrlLists;
    // 标题
    private List<String> mTitleList;
    // 当前的页数
    public int mCurrentPosition = 0;

    /**
     * Set by the first start(); after that start() only posts the timer again, and
     * onAttachedToWindow and notifyDataSetChanged act only once it is true.
     */
    private boolean has_adapter = false;

    private ViewPagerAdapter pagerAdapter;

    private Task task;
    private TextView top_news_title;
    private MyPagerOnClickListener mMyPagerOnClickListener;
    private MyPagerOnScrollListener mMyPagerOnScrollListener;
    private MyOnTouchListener myOnTouchListener;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. Each message moves one page to the right and calls start() to post the
     * next Task, which keeps the 5-second loop going until callbacks and messages are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCurrentItem(getCurrentItem() + 1);
            start();
        }


    };

    public AutoRollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        task = new Task();
        this.ct = context;
    }

    public AutoRollViewPager(Context context) {
        super(context);
        task = new Task();
        this.ct = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (has_adapter) {
            // Clears any pending Task or message first, so reattaching does not leave two timers
            // posting in parallel.
            handler.removeCallbacksAndMessages(null);
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Only this constructor stores the click and scroll listeners; with the other constructors
     * both stay null and those callbacks are skipped.
     */
    public AutoRollViewPager(Context ct, MyPagerOnClickListener myPagerOnClickListener, MyPagerOnScrollListener mPagerOnScrollListener) {
        super(ct);
        task = new Task();
        this.ct = ct;
        myOnTouchListener = new MyOnTouchListener();
        mMyPagerOnClickListener = myPagerOnClickListener;
        mMyPagerOnScrollListener = mPagerOnScrollListener;
    }

    public List<View> getmDotLists() {
        return mDotLists;
    }

    public void setmDotLists(List<View> mDotLists) {
        this.mDotLists = mDotLists;
    }

    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下
                getParent().requestDisallowInterceptTouchEvent(true);//请求不让父控件获取这个事件
                // The down point is the reference for every later move: 30 px across and 10 px
                // down keeps the gesture here, while 5 px across and 20 px down hands it back to
                // the parent.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: //移动
                float moveX = ev.getX();
                float scollX = Math.abs(moveX - downX);
                if (scollX > Math.abs(ev.getY() - downY)) { //X方向上的移动大于Y方向时说明用户正在滑动ViewPager
                    //请求父控件不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //把事件传递给父控件,让父控件去处理相应的事情
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    // 设置图片集的地址
    public void setImageUrlLists(List<String> list) {
        this.mImageUrlLists = list;
    }

    // 设置标题集合
    public void setTitleLists(TextView textView, List<String> list) {
        this.top_news_title = textView;
        this.mTitleList = list;
        if (top_news_title != null && mTitleList != null) {
            if (mTitleList.size() > 0)
                top_news_title.setText(mTitleList.get(0));
        }
    }

    // 开始滚动
    public void start() {

        // Preconditions for the first call: the URL list and the dot list must be set and
        // non-empty, because the modulo by the list size throws ArithmeticException on zero and
        // the dot at index 0 is read directly. Each call posts one more delayed Task.
        if (!has_adapter) {
            has_adapter = true;
            pagerAdapter = new ViewPagerAdapter();
            setAdapter(pagerAdapter);
            setOnPageChangeListener(new MyOnPageChangeListener());
            // Starts near the middle, rounded down to a multiple of the image count, so the page
            // maps to image 0 with about a billion pages to its left. With 5 URLs, 1073741823 % 5
            // is 3, which gives 1073741820.
            int firstPosition = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mImageUrlLists.size();
            setCurrentItem(firstPosition);// 这里可以保证用户一进来就可以向左滑动
            mDotLists.get(0).setBackgroundResource(R.mipmap.dot_focus);
        }

        // 发送延迟消息
        handler.postDelayed(task, 5000);
    }

    //数据更新
    public void notifyDataSetChanged() {
        if (has_adapter) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    // 是否已经开始
    public boolean started() {
        return has_adapter;
    }

    // 发送任务
    public class Task implements Runnable {
        @Override
        public void run() {
            // Advances the index ahead of the page change; onPageSelected then overwrites it with
            // the index of the page actually shown.
            mCurrentPosition = (mCurrentPosition + 1) % mImageUrlLists.size();
            handler.obtainMessage().sendToTarget();
        }
    }

    // page发生改变的状态监听
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Maps the virtual position back to a real image. With 3 URLs, position 1073741824
            // gives index 1.
            int index=position % mImageUrlLists.size();

            if (mMyPagerOnScrollListener != null)
                mMyPagerOnScrollListener.OnPagerOnScrolListener(index, mImageUrlLists.get(index));
            mCurrentPosition = index;
            // The title list is read at the same index, so it needs at least as many entries as
            // there are URLs.
            if (top_news_title != null && mTitleList != null
                    && mTitleList.size() > 0) {
                if (mTitleList.size() > 0)
                    top_news_title.setText(mTitleList.get(index));
            }
            // Every dot is reset to the 4 dp normal look, then the selected one is enlarged to 6
            // dp with the focus image. The casts require the dots to sit in a LinearLayout, and
            // the list needs at least one dot per URL.
            if (mDotLists != null) {
                for (int i = 0; i < mDotLists.size(); i++) {
                    mDotLists.get(i).setBackgroundResource(R.mipmap.dot_normal);
                    LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mDotLists.get(i).getLayoutParams();
                    layoutParams.width= UIUtils.dip2px(4);
                    layoutParams.height= UIUtils.dip2px(4);
                    layoutParams.gravity= Gravity.CENTER_VERTICAL;

                    mDotLists.get(i).setLayoutParams(layoutParams);
                }
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mDotLists.get(index).getLayoutParams();
                layoutParams.width= UIUtils.dip2px(6);
                layoutParams.height= UIUtils.dip2px(6);
                layoutParams.gravity= Gravity.CENTER_VERTICAL;
                mDotLists.get(index).setLayoutParams(layoutParams);

                mDotLists.get(index).setBackgroundResource(R.mipmap.dot_focus);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    // 适配器
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(ct, R.layout.viewpager_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            ImageUtils.display(image, mImageUrlLists.get(position % mImageUrlLists.size()));
            view.setOnTouchListener(new MyOnTouchListener());
            container.addView(image);
            return view;
        }

        @Override
        public int getCount() {
            // An effectively unbounded page count lets the user keep swiping in either direction
            // from the middle start.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    private class MyOnTouchListener implements OnTouchListener {

        // 用户点按屏幕时的触摸时间
        private long startCurrentTimeMillis;
        // 用户点按屏幕时手指x的坐标
        private float touchDownX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 刚点击下去的时候
                    // Removes both the pending Task and any queued message, so the roll stays
                    // still while the finger is down.
                    handler.removeCallbacksAndMessages(null);
                    startCurrentTimeMillis = System.currentTimeMillis();
                    touchDownX = event.getX();
                    break;
                //当手指离开屏幕的时候
                case MotionEvent.ACTION_UP:
                    // 手指抬起的时间减去刚开始点击屏幕的时间小于100毫秒的话判定为点击事件
                    long endCurrentTimeMillis = System.currentTimeMillis() - startCurrentTimeMillis;
                    // A press shorter than 100 ms counts as a tap: down and up 60 ms apart reports
                    // the current image, 150 ms apart does not. The roll restarts in both cases.
                    if (endCurrentTimeMillis < 100 && mMyPagerOnClickListener != null) {
                        mMyPagerOnClickListener.OnPagerClickListener(mCurrentPosition, mImageUrlLists.get(mCurrentPosition));
                    }
                    start();

                    break;
                //事件被取消的时候
                case MotionEvent.ACTION_CANCEL:
                    // 重新开始滚动
                    start();
                    break;
                case MotionEvent.ACTION_MOVE:// 移动的时候
                    // Only the pending Task is removed here, so a message that is already queued
                    // still advances one page.
                    handler.removeCallbacks(task);
                    break;
                default:
                    break;
            }
            // Consuming every event keeps this listener receiving the later MOVE and UP events of
            // the same gesture.
            return true;
        }

    }


    // 点击接口
    public interface MyPagerOnClickListener {
        public void OnPagerClickListener(int position, String url);
    }

    //页面滚动接口
    public interface MyPagerOnScrollListener {
        public void OnPagerOnScrolListener(int position, String url);
    }

}
