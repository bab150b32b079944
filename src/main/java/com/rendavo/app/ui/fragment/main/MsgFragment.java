/*
 * Shows the message conversation list, with a swipe menu on each row to mark it read or delete it.
 * An empty-state view and the list view are stacked in fl_msgcontent, and only their visibility is
 * switched. onStart reloads the list through MsgListProtocol each time the fragment starts. Both
 * swipe actions choose a server protocol from the conversation type (1, 2 or 3) and reload the
 * list on success. Deleting a type-3 conversation also removes the local chat conversation through
 * EMClient. Tapping a row opens MsgDetailActivity with the row's type, group id and title.
 * createMsgListView must run before onStart, because the loader and menu handlers use mAdapter and
 * msgListView.
 */
package com.rendavo.app.ui.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.ConversationInfo;
import com.rendavo.app.bean.msg.HxServiceInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.msg.CSMsgDeleteListProtocol;
import com.rendavo.app.http.protocol.msg.CSMsgReadedProtocol;
import com.rendavo.app.http.protocol.msg.MsgListProtocol;
import com.rendavo.app.http.protocol.msg.atMsgDeleteListProtocol;
import com.rendavo.app.http.protocol.msg.atMsgReadedProtocol;
import com.rendavo.app.http.protocol.msg.operateMsgDeleteListProtocol;
import com.rendavo.app.http.protocol.msg.operateMsgReadedProtocol;
import com.rendavo.app.ui.activity.msg.MsgDetailActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.msg.MsgListHolder;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MsgFragment extends Fragment {

    private BarHolder bar;
    private View mRootView;
    private View loading_page_msgmpty;//数据源为空时的Fragment布局页面
    private FrameLayout fl_bar, fl_msgcontent;
    private View listpage;
    private SwipeMenuListView msgListView;//创建LISTVIEW对象
    /**
     * Row positions from the list view index directly into this list in the click handlers. The
     * list and the adapter stay aligned because the same reference is handed to setData.
     */
    private List<ConversationInfo> dataList;//用于接收消息列表返回的数据对象
    private MsgListAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_main_msg);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        fl_msgcontent = (FrameLayout) mRootView.findViewById(R.id.fl_msgcontent);
        loading_page_msgmpty = createEmptyView();
        listpage = createMsgListView();
        // The list is added after the empty view, so it is drawn on top. The empty view starts
        // INVISIBLE, so the list with no data shows until the first load answers.
        fl_msgcontent.addView(loading_page_msgmpty);
        fl_msgcontent.addView(listpage);
        initBar();
        return mRootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloading in onStart refreshes the list again after returning from MsgDetailActivity.
        getMsgList();
        // Run on every start, after initBar has created the bar in onCreateView.
        setBar();
    }


    /**
     * 获取消息列表
     */
    private void getMsgList() {
        BaseAsynProtocol protocol = new MsgListProtocol();
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Only STATE_SUCCEED is handled. Any other result leaves both views and the
                // current data as they were.
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    //数据请求成功
                    case LoadResult.STATE_SUCCEED:
                        //强制类型转化
                        BaseInfo<List<ConversationInfo>> myBaseInfo = baseInfo;
                        DataInfo<List<ConversationInfo>> dataInfo = myBaseInfo.getDataInfo();
                        // A success with no data section is treated the same as an empty list: the
                        // empty view is shown and the list is hidden.
                        if (dataInfo == null) {
                            loading_page_msgmpty.setVisibility(View.VISIBLE);
                            listpage.setVisibility(View.INVISIBLE);
                        } else {
                            // Replaces the shared dataList reference, so later clicks read the
                            // newly loaded conversations.
                            dataList = myBaseInfo.getDataInfo().getInfo();
                            //判断数据集是否为空
                            if (null != dataList && dataList.size() > 0) {
                                loading_page_msgmpty.setVisibility(View.INVISIBLE);
                                listpage.setVisibility(View.VISIBLE);
                                mAdapter.setData(dataList);
                                // The adapter refresh is posted through UIUtils.runInMainThread so
                                // that notifyDataSetChanged runs on the UI thread.
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                loading_page_msgmpty.setVisibility(View.VISIBLE);
                                listpage.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 列表数据为空时显示的FragemntView
     */
    public View createEmptyView() {
        View view = UIUtils.inflate(R.layout.loading_page_msgmpty);
        // MATCH_PARENT on both axes makes the empty view fill the frame it shares with the list.
        ViewGroup.LayoutParams par = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(par);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * 消息列表数据不为空时，显示的FragmentView
     */
    private View createMsgListView() {
        View view = UIUtils.inflate(R.layout.fragment_page_msglist);
        msgListView = (SwipeMenuListView) view.findViewById(R.id.lv_msglist);
        initList();
        return view;
    }

    /**
     * 给ListView设置数据适配器
     */
    private void initList() {
        // Starts as an empty list, so the adapter has non-null data before the first server
        // answer.
        dataList = new ArrayList<>();
        mAdapter = new MsgListAdapter(msgListView, dataList);
        msgListView.setAdapter(mAdapter);

        //创建侧滑元素菜单
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {//创建自定义的侧滑菜单
                // The view type comes from getItemViewType (conversation type minus 1), so types 1
                // to 3 map to 0 to 2. All three get the same read and delete menu, and any other
                // view type gets no items.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu3(menu);
                        break;
                    case 1:
                        createMenu3(menu);
                        break;
                    case 2:
                        createMenu3(menu);
                        break;
                }

            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem itemtop = new SwipeMenuItem(
                        getActivity());
                itemtop.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x18,
                        0x5E)));
                itemtop.setWidth(UIUtils.dip2px(90));
                itemtop.setIcon(R.mipmap.ic_launcher);
                menu.addMenuItem(itemtop);

                SwipeMenuItem itemread = new SwipeMenuItem(
                        getActivity());
                itemread.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                itemread.setWidth(UIUtils.dip2px(90));
                itemread.setIcon(R.mipmap.ic_launcher);
                menu.addMenuItem(itemread);
            }

            private void createMenu2(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getActivity());
                item1.setBackground(new ColorDrawable(Color.parseColor("ffffff")));
                item1.setWidth(UIUtils.dip2px(90));
                item1.setIcon(R.mipmap.ic_launcher);
                menu.addMenuItem(item1);
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getActivity());
                // set item background
                item2.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                item2.setWidth(UIUtils.dip2px(90));
                item2.setIcon(R.mipmap.ic_launcher);
                menu.addMenuItem(item2);
            }

            // The first item added here is menu index 0 and the second is index 1, and
            // onMenuItemClick relies on that order (0 marks read, 1 deletes). Each item is 90 dp
            // wide, with an 18-size white title.
            private void createMenu3(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(R.color.colorReadBG);
                // set item width
                openItem.setWidth(UIUtils.dip2px(90));
                // set item title
                openItem.setTitle(UIUtils.getString(R.string.msg_operate_readed));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(R.color.colorDeleteBG);
                // set item width
                deleteItem.setWidth(UIUtils.dip2px(90));
                deleteItem.setTitle(UIUtils.getString(R.string.msg_operate_delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        msgListView.setMenuCreator(swipeMenuCreator);//使之生效
        msgListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes the shared dataList, which holds the same conversations the
                // adapter shows.
                ConversationInfo conversationInfo = dataList.get(position);

                switch (index) {
                    case 0:
                        //设置已读
                        setMsgReaded(conversationInfo.getType(), conversationInfo.getGroupId());
                        break;
                    case 1:
                        deleteMsgList(conversationInfo.getType(), conversationInfo.getGroupId());
                        break;
                }
                // Returning false lets the swipe menu close after the action.
                return false;
            }
        });
        msgListView.setSwipeDirection(1);
        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                VdsAgent.onItemClick(this, parent, view, i, l);
                // The detail screen receives the conversation type as "index", plus "group_id" and
                // "big_title".
                Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
                ConversationInfo conversationInfo = dataList.get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("index", conversationInfo.getType());
                bundle.putInt("group_id", conversationInfo.getGroupId());
                bundle.putString("big_title", conversationInfo.getBigTitle());
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
            }
        });
    }

    /**
     * 设置工具栏
     */
    private void initBar() {
        bar = new BarHolder();
        fl_bar.addView(bar.getRootView());
    }

    /**
     * Hides the back button and shows the title and the operate area, each time the fragment
     * starts.
     */
    private void setBar() {
        bar.setBackButtonVisibility(View.GONE)
                .setTitleVisibility(View.VISIBLE)
                .setOperateVisibility(View.VISIBLE)
                .setTitle(UIUtils.getString(R.string.msg_bar_title));
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    /**
     * Row views come from MsgListHolder, with three view types matching the three conversation
     * types.
     */
    class MsgListAdapter extends ListBaseAdapter<ConversationInfo> {

        public MsgListAdapter(AbsListView absListView, List<ConversationInfo> datas) {
            super(absListView, datas);
        }

        @Override
        public void onItemClickInner(int pos) {

        }

        @Override
        protected BaseHolder getHolder() {
            MsgListHolder msgListHolder = new MsgListHolder();
            return msgListHolder;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder holder = null;
            // A recycled row is reused only when its tag is a BaseHolder. Otherwise getHolder
            // creates a new one.
            if (convertView != null && convertView.getTag() instanceof BaseHolder) {
                holder = (BaseHolder) convertView.getTag();
            } else {
                holder = getHolder();
            }

            holder.setData(mDatas.get(position));
            // Every call adds the bound holder to mDisplayedHolders, including reused ones.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getItemViewType(int position) {
            // Maps conversation type 1 to 3 onto view types 0 to 2, which must stay below
            // getViewTypeCount (3).
            return mDatas.get(position).getType() - 1;
        }

        @Override
        public int getCount() {
            // A null data list counts as zero rows.
            return mDatas != null ? mDatas.size() : 0;
        }

    }

    /**
     * 通知服务器，将消息提醒设置为已读
     */
    private void setMsgReaded(int index, int id) {
        BaseAsynProtocol protocol = null;
        // The conversation type chooses the read endpoint: 1 uses atMsgReadedProtocol, 2 uses
        // operateMsgReadedProtocol, and 3 uses CSMsgReadedProtocol.
        switch (index) {
            case 1:
                protocol = new atMsgReadedProtocol();
                break;
            case 2:
                protocol = new operateMsgReadedProtocol();
                break;
            case 3:
                protocol = new CSMsgReadedProtocol();
                break;
        }
        // The group id is sent as its decimal string; for example, 42 becomes "42".
        protocol.setId(id + "");
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {

                int result = LoadResult.check(baseInfo);

                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // Reloads the server list so the row shows its new read state.
                        getMsgList();
                        break;
                }
            }
        });

    }

    /**
     * 删除消息提醒列表
     */
    private void deleteMsgList(int index, int id) {
        BaseAsynProtocol protocol = null;

        // The same type-to-protocol mapping as setMsgReaded, using the delete endpoints.
        switch (index) {
            case 1:
                protocol = new atMsgDeleteListProtocol();
                break;
            case 2:
                protocol = new operateMsgDeleteListProtocol();
                break;
            case 3:
                protocol = new CSMsgDeleteListProtocol();
                break;
        }
        protocol.setId(id + "");
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);

                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        //成功后删除本地会话信息和聊天记录
                        if (index == 3) {
                            BaseInfo<HxServiceInfo> myBaseInfo = baseInfo;
                            DataInfo<HxServiceInfo> dataInfo = myBaseInfo.getDataInfo();
                            String chatServiceId = dataInfo.getInfo().getHxChatServiceId();
                            deleteCSLocalMsgList(chatServiceId);
                        }
                        getMsgList();
                        break;
                }
            }
        });

    }

    /**
     * 删除本地聊天记录
     */
    private void deleteCSLocalMsgList(String chatServiceId) {
        // Passing true also deletes the stored messages of that conversation, not only the
        // conversation entry.
        EMClient.getInstance().chatManager().deleteConversation(chatServiceId, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
