// Stand-in for com.wx.wheelview.widget.WheelView (not served). A ListView showing wheelSize rows
// with the selected item in the middle: scrolling snaps the nearest item to the middle and a tap
// on a row selects it; it keeps and reports the selected item and tells the listener of each
// selection. The Holo skin draws two lines in holoBorderColor around the middle row.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {
    public enum Skin { Common, Holo, None }

    public static class WheelViewStyle {
        public int textSize = 16;
        public int selectedTextSize = 16;
        public int holoBorderColor = 0xFFCCCCCC;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final int itemHeight;
    private final Paint borderPaint = new Paint();
    private ArrayWheelAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private int wheelSize = 3;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private int currentPosition;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View top = getChildAt(0);
                    int first = getFirstVisiblePosition() + (top.getBottom() < itemHeight / 2 ? 1 : 0);
                    select(first);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position - wheelSize / 2);
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        refresh();
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        refresh();
        select(currentPosition);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        refresh();
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        refresh();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Selects the item at this index of the data and brings it to the middle row. */
    @Override
    public void setSelection(int position) {
        select(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public T getSelectionItem() {
        return currentPosition < data.size() ? data.get(currentPosition) : null;
    }

    private void select(int position) {
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        super.setSelection(currentPosition);
        if (adapter != null) {
            adapter.setSelected(currentPosition);
        }
        if (listener != null && currentPosition < data.size()) {
            listener.onItemSelected(currentPosition, data.get(currentPosition));
        }
    }

    private void refresh() {
        if (adapter != null) {
            adapter.setup(data, wheelSize / 2, itemHeight, style.textSize, style.selectedTextSize);
        }
        borderPaint.setColor(style.holoBorderColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            int top = itemHeight * (wheelSize / 2);
            canvas.drawRect(0, top, getWidth(), top + 2, borderPaint);
            canvas.drawRect(0, top + itemHeight - 2, getWidth(), top + itemHeight, borderPaint);
        }
    }
}
