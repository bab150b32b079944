/*
 * Shows the @-mention messages fetched from the server in a swipeable list, where a tap opens the
 * related detail screen and an edit mode allows selecting several messages for deletion.
 * onCreateView builds the views and the adapter, and onStart resets to normal mode, loads page 1
 * and sets up the title bar. Swipe delete, delete-selected and clear-all each collect seminar ids
 * and pass them to deleteMsgList, which reloads the list when the server reports success.
 * MSG_STATUS is shared with the inner adapter: it decides what a row tap does and is handed to
 * each row holder when the row is drawn. Selection is kept in each AtMsgInfo's selected flag.
 */
package com.rendavo.app.ui.fragment.msg;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.msg.AtMsgInfo;
import com.rendavo.app.bean.msg.OperateMsgInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.msg.atMsgDeletebatchProtocol;
import com.rendavo.app.http.protocol.msg.atMsgListProtocol;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.msg.AtMsgListHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the bottom control panel (select all, delete selected, clear
 * all), dispatched by view id in onClick.
 */
@Instrumented
public class AtMsgFragment extends Fragment implements View.OnClickListener{
    private FrameLayout fl_bar;
    private BarHolder bar;
    /**
     * Holds the empty view and the list page stacked in one FrameLayout; the list is added second,
     * so it is drawn on top.
     */
    private FrameLayout fl_msgcontent;
    /**
     * Created INVISIBLE in createEmptyView, and no code here changes its visibility afterwards.
     */
    private View loading_page_msgmpty;
    private View listpage;
    private SwipeMenuListView msgListView;
    private View mRootView;


    private LinearLayout ll_msg_panel;
    private LinearLayout ll_msg_all;
    private ImageView iv_msg_all;




    /**
     * The two modes MSG_STATUS switches between: 0 means a tap opens the detail screen, 1 means a
     * tap toggles the row's selection.
     */
    private final int MSG_STATUS_NORMAL=0;
    private final int MSG_STATUS_EDIT=1;
    private int MSG_STATUS;
    //adapter
    private MsgListAdapter mAdapter;
    /**
     * Replaced by the server result on each successful load and handed to the adapter; the
     * swipe-menu handler reads seminar ids from it by row position.
     */
    private List<AtMsgInfo> dataList;
    /**
     * Never changed here, so every load requests the first page only.
     */
    private int page=1;
    /**
     * Set to 100 in onCreateView, so one request returns at most 100 messages, and clear-all can
     * only send ids of those loaded.
     */
    private int per_page;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_msg_operatemsg);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        fl_msgcontent = (FrameLayout) mRootView.findViewById(R.id.fl_msgcontent);
        loading_page_msgmpty = createEmptyView();

        // Building the list page also creates mAdapter, which refreshStatus and getMsgList rely on
        // from onStart onwards.
        listpage = createMsgListView();
        fl_msgcontent.addView(loading_page_msgmpty);
        fl_msgcontent.addView(listpage);
        ll_msg_panel = (LinearLayout) mRootView.findViewById(R.id.ll_msg_panel);
        // The bar must exist before onStart, because setBar and refreshStatus call into it.
        initBar();
        // Must be set before onStart runs getMsgList, otherwise the request would send per_page as
        // 0.
        per_page=100;
        // Looks up iv_msg_all, which refreshStatus and getMsgList touch, so this has to run before
        // onStart.
        initControlBar();
        return mRootView;
    }

    private void initControlBar() {

        iv_msg_all = (ImageView) mRootView.findViewById(R.id.iv_msg_all);
        ll_msg_all = (LinearLayout) mRootView.findViewById(R.id.ll_msg_all);
        TextView tv_msg_delete = (TextView) mRootView.findViewById(R.id.tv_msg_delete);
        TextView tv_msg_clear = (TextView) mRootView.findViewById(R.id.tv_msg_clear);
        ll_msg_all.setOnClickListener(this);
        tv_msg_delete.setOnClickListener(this);
        tv_msg_clear.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start forces normal mode, so returning to the screen drops any edit-mode selection.
        MSG_STATUS=MSG_STATUS_NORMAL;
        refreshStatus();
        getMsgList();
        setBar();
    }

    private void getMsgList() {
        getArguments().getInt("group_id");
        atMsgListProtocol protocol=new atMsgListProtocol();
        Map<String,Object> map=new HashMap<>();
        // Paging values are sent as strings, e.g. page "1" and per_page "100".
        map.put("page",""+page);
        map.put("per_page",""+per_page);
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Only STATE_SUCCEED changes anything; any other result keeps the list already
                // shown.
                int result=LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<List<AtMsgInfo>> baseInfo2= baseInfo;
                        // The raw list from the response becomes both dataList and the adapter
                        // data, so the swipe handler and the adapter index the same items.
                        dataList=(List) baseInfo2.getDataInfo().getInfo();
                        mAdapter.setData(dataList);
                        // The view updates go through UIUtils.runInMainThread so they run on the
                        // UI thread; the select-all icon is cleared because the list has just been
                        // replaced.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_msg_all.setSelected(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Fills the whole content frame and starts hidden, so only the list page is seen.
     */
    public View createEmptyView() {
        View view;
        view = UIUtils.inflate(R.layout.loading_page_msgmpty);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setVisibility(View.INVISIBLE);
        return view;
    }




    private View createMsgListView() {
        View view = UIUtils.inflate(R.layout.fragment_page_msglist);
        msgListView = (SwipeMenuListView) view.findViewById(R.id.lv_msglist);
        initList();

        return view;
    }


    private void initList() {
        //adapter
        dataList=new ArrayList<>();
        mAdapter = new MsgListAdapter(msgListView,dataList);
        msgListView.setAdapter(mAdapter);
        //slideMenu
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            // Each row gets a single red delete item 90dp wide, converted to pixels for the swipe
            // menu.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getActivity());
                item2.setBackground(R.color.colorDeleteBG);
                item2.setWidth(UIUtils.dip2px(90));
                item2.setTitle(UIUtils.getString(R.string.msg_operate_delete));
                item2.setTitleSize(18);
                item2.setTitleColor(Color.WHITE);
                menu.addMenuItem(item2);
            }
        };
        msgListView.setMenuCreator(creator);
        msgListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item createMenu adds, the delete button.
                switch (index) {
                    case 0:
                        // Deletes just the swiped message, e.g. swiping row 2 sends a one-element
                        // array holding dataList.get(2)'s seminar id.
                        int[] ids={dataList.get(position).getSeminarId()};
                    deleteMsgList(ids);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // Rows open their menu only when swiped to the left.
        msgListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                AtMsgInfo info = mAdapter.getData().get(position);
                // In normal mode the tap navigates; in edit mode it flips the row's flag and
                // redraws so the holder shows the new selection.
                switch (MSG_STATUS){
                    case MSG_STATUS_NORMAL:
                        dispatchClick(info);
                        break;
                    case MSG_STATUS_EDIT:
                        info.setSelected(!info.isSelected());
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });



    }


    private void initBar() {
        bar = new BarHolder();
        fl_bar.addView(bar.getRootView());
    }

    /**
     * Runs on every onStart, so the title, the edit button text and both listeners are set again
     * each time the fragment starts.
     */
    public void setBar() {
        bar.setBackButtonVisibility(View.VISIBLE);
        getArguments().getString("big_title");
        bar.setTitle(UIUtils.getString(R.string.msg_attitle));
        //需要设置visible才生效

        bar.setOperateVisibility(View.GONE);
        bar.setOperateTxt(UIUtils.getString(R.string.msg_bar_edit));
        bar.setOperateVisibility(View.VISIBLE);
        bar.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                switchStatus();
            }
        });
        bar.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
    }
    /**
     * Toggles between the two modes, then lets refreshStatus bring the panel, the button text and
     * the rows into line.
     */
    private void switchStatus() {
        if (MSG_STATUS==MSG_STATUS_NORMAL ){
            MSG_STATUS=MSG_STATUS_EDIT;

        }else {
            MSG_STATUS=MSG_STATUS_NORMAL;

        }
        refreshStatus();
    }
    /**
     * Normal mode hides the control panel, resets the select-all icon, clears every row's flag and
     * shows the edit label; edit mode shows the panel and the cancel label. Both end with a
     * redraw, so getView passes the new MSG_STATUS to each holder.
     */
    private void refreshStatus() {
        switch (MSG_STATUS){
            case MSG_STATUS_NORMAL:
                ll_msg_panel.setVisibility(View.GONE);
                iv_msg_all.setSelected(false);
                bar.setOperateTxt(UIUtils.getString(R.string.msg_bar_edit));
                //清空选择
                List<AtMsgInfo> data = mAdapter.getData();
                for (int i=0;i<data.size();i++){
                    data.get(i).setSelected(false);
                }
                break;
            case MSG_STATUS_EDIT:
                ll_msg_panel.setVisibility(View.VISIBLE);
                bar.setOperateTxt(UIUtils.getString(R.string.msg_bar_canceledit));
                break;
        }
        mAdapter.notifyDataSetChanged();


    }
    private void finish() {
        getActivity().finish();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    /**
     * Sends ids as a JSON array under "seminarIds", e.g. {3, 7} becomes [3,7]. On success the
     * whole list is reloaded from the server rather than edited locally; on any other result
     * nothing changes.
     */
    private void deleteMsgList(int[] messageIds) {
        BaseAsynProtocol<String> protocol = new atMsgDeletebatchProtocol();
        Map<String,Object> map=new HashMap<>();
        JSONArray jsonArray=new JSONArray();
        for (int i=0;i<messageIds.length;i++){
            jsonArray.put(messageIds[i]);
        }
        map.put("seminarIds",jsonArray);
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        getMsgList();
                        break;
                }
            }
        });
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is first forwarded to VdsAgent, then routed by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.ll_msg_all:
                selectAll();
                break;
            case R.id.tv_msg_delete:
                delete();
                break;
            case R.id.tv_msg_clear:
                deleteAll();
                break;
        }
    }

    /**
     * The icon's selected state drives the toggle: if it is off, every loaded row is marked and
     * the icon turned on; if it is on, every row is cleared and the icon turned off. Toggling
     * single rows does not change the icon.
     */
    private void selectAll() {
        boolean selected = iv_msg_all.isSelected();
        if (selected){
            iv_msg_all.setSelected(false);

            List<AtMsgInfo> data = mAdapter.getData();
            for (int i=0;i<data.size();i++){
                data.get(i).setSelected(false);
            }
            mAdapter.notifyDataSetChanged();
        }else {
            iv_msg_all.setSelected(true);
            List<AtMsgInfo> data = mAdapter.getData();
            for (int i=0;i<data.size();i++){
                data.get(i).setSelected(true);
            }
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Collects the rows whose flag is set and sends their seminar ids in one request; with no row
     * selected, no request is made.
     */
    private void delete() {
        List<AtMsgInfo> data = mAdapter.getData();
        List<AtMsgInfo> deleteList=new ArrayList<>();
        for (int i=0;i<data.size();i++){
            if (data.get(i).isSelected()){
                deleteList.add(data.get(i));
            }
        }
        if (!(deleteList.size()==0)){
            int[] ids=new int[deleteList.size()];
            for (int i=0;i<deleteList.size();i++){
                ids[i]=deleteList.get(i).getSeminarId();
            }
            deleteMsgList(ids);
        }
    }



    /**
     * Asks for confirmation first; content1ClickListener only closes the dialog, while
     * content2ClickListener closes it and deletes every loaded message.
     */
    private void deleteAll() {
        String title=UIUtils.getString(R.string.msg_operate_deleteall_tips);
        String lefttxt=UIUtils.getString(R.string.cacel);
        String righttxt=UIUtils.getString(R.string.msg_bar_clear);
        AlertDialogUtils.alertBaseTwoBtOut(title, lefttxt, righttxt, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog dialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog dialog) {
                dialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog dialog) {
                dialog.cancel();
                List<AtMsgInfo> data = mAdapter.getData();
                // With an empty list no request is sent; otherwise all loaded ids go in one batch,
                // e.g. 3 rows give a 3-element array.
                if (!(data.size()==0)){
                    int[] ids=new int[data.size()];
                    for (int i=0;i<data.size();i++){
                        ids[i]=data.get(i).getSeminarId();
                    }
                    deleteMsgList(ids);
                }

            }
        });
    }
    /**
     * Opens the detail screen for the message's seminar id.
     */
    private void dispatchClick(AtMsgInfo operateMsgInfo) {
        int seminarId=operateMsgInfo.getSeminarId();
        IntentUtils.ToAtyDetail(seminarId);
    }

    /**
     * Maps the message's action string to a screen: "resumeComplete" builds an Intent started at
     * the end, and the detail cases read "id" (and "companyType" where used) from the params JSON
     * and navigate through IntentUtils directly. A missing key or a non-numeric value throws
     * inside the try, and the catch then skips navigation.
     */
    private void intentToActivity(OperateMsgInfo operateMsgInfo) {
        Intent intent=null;
        String action = operateMsgInfo.getAction();
        switch (action){
            case "resumeComplete":
                intent=new Intent(getActivity(), ResumeActivity.class);
                break;
            case "deliverDetail":
                try {
                    String params = operateMsgInfo.getParams();
                    JSONObject jsonObject=new JSONObject(params);
                    String id=jsonObject.getString("id");
                    String companyType=jsonObject.getString("companyType");
                    IntentUtils.ToDeliverNoteDetail(id,Integer.valueOf(companyType));
                }catch (Exception e){

                }
                break;
            case "inviteDetail":
                try {
                    String params = operateMsgInfo.getParams();
                    JSONObject jsonObject=new JSONObject(params);
                    String id=jsonObject.getString("id");
                    String companyType=jsonObject.getString("companyType");
                    IntentUtils.ToInviteJobDetail(id,Integer.valueOf(companyType));
                }catch (Exception e){

                }
                break;
            case "companyDetail":

                break;
            case "seminarDetail":
                try {
                    String params = operateMsgInfo.getParams();
                    JSONObject jsonObject=new JSONObject(params);
                    String seminarId=jsonObject.getString("id");
                    IntentUtils.ToAtyDetail(Integer.valueOf(seminarId));
                }catch (Exception e){

                }
                break;
        }
        // Only the "resumeComplete" case sets intent, so the other actions never start an activity
        // here.
        if (intent!=null){
            UIUtils.startActivity(intent);
        }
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


    /**
     * Row adapter with one view type; each row's look depends on the fragment's current
     * MSG_STATUS.
     */
    class MsgListAdapter extends ListBaseAdapter<AtMsgInfo> {

        public  MsgListAdapter(AbsListView listView, List<AtMsgInfo> dataList) {
            super(listView, dataList);
        }

        @Override
        protected BaseHolder getHolder() {
            BaseHolder holder = new AtMsgListHolder();
            return holder;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AtMsgListHolder holder;
            // Reuses the holder stored in the recycled view's tag when there is one, otherwise
            // builds a new AtMsgListHolder through getHolder.
            if (convertView!=null && convertView.getTag() instanceof BaseHolder){
                 holder = (AtMsgListHolder) convertView.getTag();

            }else {
                holder = (AtMsgListHolder) getHolder();
            }
            // The mode must be set before setData so the row is bound in the current normal or
            // edit layout.
            holder.setMSG_STATUS(MSG_STATUS);
            holder.setData(mDatas.get(position));
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public void onItemClickInner(int position) {

        }

        @Override
        public int getCount() {
            // A null list counts as 0 rows instead of throwing.
            return mDatas !=null ? mDatas.size() :0;
        }
    }
}
