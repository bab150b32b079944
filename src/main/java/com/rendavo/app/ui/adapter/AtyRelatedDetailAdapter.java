/*
 * List adapter that puts two header rows above the data rows and one load-more row below them.
 * getItemViewType maps each position to a type. getView uses that type to reuse a tagged holder or
 * to pick the load-more holder, a header holder or a new ListAtyHolder. Only data rows receive an
 * item. Both header holders must be set through the setters before the list asks for rows 0 and 1.
 */
package com.rendavo.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.ListAtyHolder;

import java.util.List;

public abstract class AtyRelatedDetailAdapter<Data> extends DefaultAdapter<Data> {
    public static final int ITEM_VIEW_HEAD1=2;
    public static final int ITEM_VIEW_HEAD2=3;

    private BaseHolder HeadHold1;

    private BaseHolder HeadHold2;

    public BaseHolder getHeadHold1() {
        return HeadHold1;
    }

    public void setHeadHold1(BaseHolder headHold1) {
        HeadHold1 = headHold1;
    }

    public BaseHolder getHeadHold2() {
        return HeadHold2;
    }

    public void setHeadHold2(BaseHolder headHold2) {
        HeadHold2 = headHold2;
    }

    public AtyRelatedDetailAdapter(AbsListView listView, List<Data> datas) {
        super(listView, datas);
    }
    @Override
    protected BaseHolder getHolder() {
        return new ListAtyHolder();
    }

    //父类的getcount需要提供数据加载后的总数据，父类的getcount返回响应内容的总数量，但该adapter中除了
    //包括父类的所有数据的数量，也包含其他内容的索引
@Override
    public int getCount(){
    // Three rows are added to the data count: two headers and one load-more row. With 5 items the
    // count is 8, and a null list shows no rows at all, headers included.
    if (mDatas!= null) {
    return mDatas.size() + 3;
} else {
          return 0;
        }
    }
//此方法中convertView是当前的视图，convertView不为空，说明之前创建过。不为空时就什么都不做
    //为空的话就去判断是标题还是内容，是什么类型就创建什么类型的holder。当前view的类型要通过 position来获取
    //创建holder之前应该判断view是不是之前创建了View此时可以复用。如果没有就创建，有就不管了，
    //在update也就是下一步中，根据holder的内容设置不同的数据

@Override
public View getView(int position,View convertView,ViewGroup parent) {//position是ListView中的位置，前两个是头部
    BaseHolder<Data> holder;
    if (convertView != null&&convertView.getTag() instanceof BaseHolder) {//如果converview不为空，并且，类型是baseholder，才赋值。
        holder=(BaseHolder<Data>) convertView.getTag();


    }
    else {//当前view不存在，创建
      if(getItemViewType(position)==0){
      //如果是加载更多的holder
          holder = getMoreHolder();
      }else if(getItemViewType(position)==ITEM_VIEW_HEAD1){
          holder=getHeadHold1();
      }else if (getItemViewType(position)==ITEM_VIEW_HEAD2)
      {  holder=getHeadHold2();}
      else {
          holder = getHolder();//上边几种都不是的话应该是子类，也就是子类实现的holder。
      }

    }

    if(getItemViewType(position)==1) {//如果是普通的holder,
        // Data rows start at position 2. With 5 items, positions 2 to 6 show items 0 to 4 and
        // position 7 is the load-more row.
        holder.setData(mDatas.get(position-2));

    }
    mDisplayedHolders.add(holder);
    return holder.getRootView();
}
    @Override
    public int getViewTypeCount() {
       return super.getViewTypeCount()+2;
    }

    @Override
    public int getItemViewType(int position) {
       // The position checks run in this order, so with an empty list (count 3) positions 0 and 1
       // are headers and position 2 is the load-more row.
       return position==0?ITEM_VIEW_HEAD1:position==1?ITEM_VIEW_HEAD2:position==getCount()-1?0:1;
    }

    @Override
    public abstract void onItemClickInner(int position);
}
