// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (1.3 API; not served). A ListView that
// puts each row in a frame with the row's menu (built by the SwipeMenuCreator for the row's view
// type) hidden at its side; a swipe in the set direction shows it, the opposite swipe or a touch
// on another row hides it, and a tap on an item calls back with the row position and item index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;
import android.database.DataSetObserver;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    private Row openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isSwipe(ev)) {
                    swiping = true;
                    // Unlike the library, where the row's content follows the finger and the menu
                    // opens or springs back on release, the menu here is shown or hidden at once
                    // as soon as the swipe passes the slop.
                    showMenu(touchPosition, (ev.getX() - downX) * direction < 0);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchPosition = pointToPosition((int) downX, (int) downY);
        if (openRow != null && openRow.position != touchPosition) {
            closeMenu();
        }
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return touchPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    private void showMenu(int position, boolean open) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (!(child instanceof Row) || ((Row) child).menuView == null) {
            return;
        }
        Row row = (Row) child;
        if (open) {
            closeMenu();
            row.menuView.setVisibility(VISIBLE);
            openRow = row;
        } else if (row == openRow) {
            closeMenu();
        }
    }

    private void closeMenu() {
        if (openRow != null) {
            openRow.menuView.setVisibility(GONE);
            openRow = null;
        }
    }

    private static class Row extends FrameLayout {
        View content;
        View menuView;
        int position;

        Row(Context context) {
            super(context);
        }
    }

    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = adapter.getView(position, row.content, parent);
            if (content != row.content) {
                row.removeAllViews();
                row.menuView = null;
                row.content = content;
                row.addView(content);
            }
            if (row.menuView != null) {
                row.removeView(row.menuView);
                row.menuView = null;
            }
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            if (menuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
                menuCreator.create(menu);
                if (!menu.getMenuItems().isEmpty()) {
                    row.menuView = menuView(row, menu);
                    row.menuView.setVisibility(GONE);
                    // The menu is laid over the content at the row's side and only toggled between
                    // GONE and VISIBLE, while the library places it beside the content and scrolls
                    // both with an animation.
                    row.addView(row.menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            direction == DIRECTION_LEFT ? Gravity.END : Gravity.START));
                }
            }
            return row;
        }

        private View menuView(final Row row, final SwipeMenu menu) {
            LinearLayout layout = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                LinearLayout button = new LinearLayout(getContext());
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                if (item.icon != null) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(item.icon);
                    button.addView(icon);
                }
                if (item.title != null) {
                    TextView title = new TextView(getContext());
                    title.setText(item.title);
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                    title.setTextColor(item.titleColor);
                    button.addView(title);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null
                                || !onMenuItemClickListener.onMenuItemClick(row.position, menu, index)) {
                            closeMenu();
                        }
                    }
                });
                layout.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
