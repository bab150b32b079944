// Stand-in for com.wx.wheelview.adapter.ArrayWheelAdapter (not served): the rows of a WheelView,
// one text per item, padded with blank rows so the first and last items can reach the middle.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> data = new ArrayList<>();
    private int padding;
    private int itemHeight;
    private int selected;
    private int textSize = 16;
    private int selectedTextSize = 16;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** Called by WheelView: the items, blank rows at each end, the row height and the text sizes (sp). */
    public void setup(List<T> data, int padding, int itemHeight, int textSize, int selectedTextSize) {
        this.data = data;
        this.padding = padding;
        this.itemHeight = itemHeight;
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size() + 2 * padding;
    }

    @Override
    public T getItem(int position) {
        int index = position - padding;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        text.setGravity(Gravity.CENTER);
        T item = getItem(position);
        boolean isSelected = position - padding == selected;
        text.setText(item == null ? "" : item.toString());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? selectedTextSize : textSize);
        text.setTextColor(isSelected ? Color.BLACK : Color.GRAY);
        return text;
    }
}
