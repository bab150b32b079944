/*
 * Shows the operations messages of one message group as a swipeable list and turns row taps into
 * navigation or deletions, in either a normal mode or an edit mode. onCreateView builds a title
 * bar, an empty-state view stacked under the list page in one frame, and a bottom control panel.
 * Each onStart resets to normal mode, reloads the list from the server for the "group_id" argument
 * and titles the bar from "big_title". MSG_STATUS is the shared mode flag: it decides what a row
 * tap does and is handed to every row holder when drawn. Each successful delete request reloads
 * the list, so selection flags live only on the loaded items.
 */
package com.rendavo.app.ui.fragment.msg;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.rendavo.app.bean.msg.OperateMsgInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.msg.operateMsgDeletebatchProtocol;
import com.rendavo.app.http.protocol.msg.operateMsgListProtocol;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.msg.OperateMsgListHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class OperateMsgFragment extends Fragment implements View.OnClickListener {
    private View mRootView;
    private FrameLayout fl_bar;
    private FrameLayout fl_msgcontent;
    private BarHolder bar;
    /**
     * Shown over the empty list area only when the last successful load returned zero rows.
     */
    private View loading_page_msgmpty;
    private View listpage;
    private List<OperateMsgInfo> dataList;
    private SwipeMenuListView msgListView;
    private MsgListAdapter mAdapter;
    /**
     * The two values MSG_STATUS switches between; normal opens a tapped message, edit toggles its
     * selected flag.
     */
    private final int MSG_STATUS_NORMAL=0;
    private final int MSG_STATUS_EDIT=1;
    private int MSG_STATUS;
    /**
     * Only the first page is requested; nothing in this class advances page.
     */
    private int page=1;
    /**
     * Set to 100 in onCreateView, so one request returns up to 100 messages and delete-all covers
     * only those.
     */
    private int per_page;


    private LinearLayout ll_msg_panel;
    private ImageView iv_msg_all;
    private LinearLayout ll_msg_all;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through UIUtils rather than the passed inflater, and not attached to container.
        mRootView = UIUtils.inflate(R.layout.fragment_msg_operatemsg);
        fl_bar= (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        fl_msgcontent= (FrameLayout) mRootView.findViewById(R.id.fl_msgcontent);
        loading_page_msgmpty=createEmptyView();
        listpage=createMsgListView();
        // Adding the empty view first places it beneath the list page; later loads only toggle the
        // empty view and leave the list page in place.
        fl_msgcontent.addView(loading_page_msgmpty);
        fl_msgcontent.addView(listpage);

        ll_msg_panel= (LinearLayout) mRootView.findViewById(R.id.ll_msg_panel);

        // initBar and initControlBar must run here: onStart calls setBar and refreshStatus, which
        // use bar and iv_msg_all.
        initBar();
        per_page=100;
        initControlBar();

        return mRootView;
    }

    private void initControlBar() {
        iv_msg_all= (ImageView) mRootView.findViewById(R.id.iv_msg_all);

        ll_msg_all= (LinearLayout) mRootView.findViewById(R.id.ll_msg_all);
        TextView tv_msg_delete= (TextView) mRootView.findViewById(R.id.tv_msg_delete);
        TextView tv_msg_clear= (TextView) mRootView.findViewById(R.id.tv_msg_clear);

        // The fragment handles all three panel clicks itself, telling them apart by view id in
        // onClick.
        ll_msg_all.setOnClickListener(this);
        tv_msg_delete.setOnClickListener(this);
        tv_msg_clear.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the screen leaves edit mode and clears every selection before the reload.
        MSG_STATUS=MSG_STATUS_NORMAL;
        refreshStatus();
        getMsgList();
        setBar();
    }

    /**
     * Sends page and per_page as strings for the group id; on success replaces dataList with the
     * returned list, gives it to the adapter and updates the views. Any other result state is
     * ignored, so the previous list stays shown.
     */
    private void getMsgList() {
        // Bundle.getInt yields 0 when the argument is absent.
        final int group_id=getArguments().getInt("group_id");
        operateMsgListProtocol protocol=new operateMsgListProtocol();
        protocol.setId(""+group_id);
        Map map=new HashMap();
        map.put("page",""+page);
        map.put("per_page",""+per_page);
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result= LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        // Raw BaseInfo is assigned to the typed form; the success payload is
                        // expected to be a list of OperateMsgInfo.
                        final BaseInfo<List<OperateMsgInfo>> myBaseInfo=baseInfo;
                        dataList=myBaseInfo.getDataInfo().getInfo();
                        mAdapter.setData(dataList);
                        // View changes go through runInMainThread because Android views may only
                        // be changed on the main thread.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new list brings fresh items, so the select-all icon is reset
                                // to match. Example: a load of 3 items hides the empty view; a
                                // load of 0 shows it.
                                iv_msg_all.setSelected(false);
                                if(mAdapter.getCount()==0){
                                    loading_page_msgmpty.setVisibility(View.VISIBLE);
                                }else{
                                    loading_page_msgmpty.setVisibility(View.INVISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Fills its parent and starts INVISIBLE, so nothing shows before the first load finishes.
     */
    public View createEmptyView() {
        View view = UIUtils.inflate(R.layout.loading_page_msgmpty);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.INVISIBLE);
        return view;
    }
    /**
     * Also sets msgListView and, through initList, creates mAdapter, which refreshStatus and
     * getMsgList rely on.
     */
    private View createMsgListView(){
        View view=UIUtils.inflate(R.layout.fragment_page_msglist);
        msgListView= (SwipeMenuListView)view.findViewById(R.id.lv_msglist);
        initList();
        return view;
    }

    private void initList() {
        // Starts empty so getCount is 0 until the first load replaces the data.
        dataList=new ArrayList<OperateMsgInfo>();
        mAdapter=new MsgListAdapter(msgListView,dataList);
        msgListView.setAdapter(mAdapter);
        SwipeMenuCreator creator=new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            // Adds one button, 90dp wide with a white title, so it sits at menu index 0.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item2=new SwipeMenuItem(getActivity());
                item2.setBackground(R.color.colorDeleteBG);
                item2.setWidth(UIUtils.dip2px(90));
                item2.setTitle(UIUtils.getString(R.string.msg_operate_delete));
                item2.setTitleSize(18);
                // ARGB value for opaque white.
                item2.setTitleColor(0xffffffff);
                menu.addMenuItem(item2);
            }
        };
        msgListView.setMenuCreator(creator);
        msgListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only button createMenu adds, the delete button; it sends a
                // one-element id array for that row with the row's own group id.
                switch (index){
                    case 0:
                        int[] ids={dataList.get(position).getMessageId()};
                        deleteMsgList(ids,dataList.get(position).getGroupId());
                        break;
                }
                return false;
            }
        });
        // Only a leftward swipe reveals the delete button.
        msgListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Reads from the adapter's data, which is the list handed over by the last
                // successful load.
                OperateMsgInfo operateMsgInfo=( OperateMsgInfo)mAdapter.getData().get(position);
                switch (MSG_STATUS){
                    case MSG_STATUS_NORMAL:
                        dispatchClick(operateMsgInfo);
                        break;
                    // Flipping the flag and redrawing lets the row holder show its new selection
                    // state.
                    case MSG_STATUS_EDIT:
                        operateMsgInfo.setSelected(!operateMsgInfo.isSelected());
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Adds the bar's root view once; setBar reconfigures it on every onStart.
     */
    private void initBar(){
        bar=new BarHolder();
        fl_bar.addView(bar.getRootView());
    }
    public void setBar(){
        bar.setBackButtonVisibility(View.VISIBLE);
        String big_title=getArguments().getString("big_title");
        bar.setTitle(big_title);
        bar.setOperateVisibility(View.GONE);
        // The operate button gets the edit label before it is shown; its click toggles the mode.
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
     * Toggles between the two modes and lets refreshStatus apply the panel, label and selection
     * changes.
     */
    private void switchStatus() {
        if(MSG_STATUS==MSG_STATUS_NORMAL){
            MSG_STATUS=MSG_STATUS_EDIT;
        }else{
            MSG_STATUS=MSG_STATUS_NORMAL;
        }
        refreshStatus();
    }

    /**
     * Normal mode hides the panel, clears the select-all icon and every item's selection and
     * labels the button edit; edit mode shows the panel and labels it cancel-edit, keeping
     * selections as they are. Both end with a redraw so every row picks up the mode.
     */
    private void refreshStatus(){
        switch (MSG_STATUS){
            case MSG_STATUS_NORMAL:
                ll_msg_panel.setVisibility(View.GONE);
                iv_msg_all.setSelected(false);
                bar.setOperateTxt(UIUtils.getString(R.string.msg_bar_edit));
                List<OperateMsgInfo> data=mAdapter.getData();
                for(int i=0;i<data.size();i++){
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
    /**
     * One view type only; rows reuse a holder stored in the recycled view's tag.
     */
    class MsgListAdapter extends ListBaseAdapter<OperateMsgInfo>{

        public MsgListAdapter(AbsListView listView, List<OperateMsgInfo> OperateMsgInfo) {
            super(listView, OperateMsgInfo);
        }

        @Override
        protected BaseHolder getHolder() {
            OperateMsgListHolder holder=new OperateMsgListHolder();
            return holder;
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
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public void onItemClickInner(int position) {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OperateMsgListHolder holder=null;
            // A recycled view is reused only when its tag is a BaseHolder; otherwise a new holder
            // is made.
            if(convertView!=null && convertView.getTag() instanceof  BaseHolder){
                holder=(OperateMsgListHolder)convertView.getTag();
            }else{
                holder=(OperateMsgListHolder)getHolder();
            }
            // Each row receives the current MSG_STATUS along with its item, which is why mode
            // changes call notifyDataSetChanged.
            holder.setMSG_STATUS(MSG_STATUS);
            holder.setData(mDatas.get(position));
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }
    }
    @Override
    public void onPause() {
        // Each of these lifecycle overrides passes the event to VdsAgent alongside the super call.
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    /**
     * Puts the message ids into a JSONArray under "msgIds" and sends them with the group id as the
     * protocol id; on success it reloads the list. Failures are ignored and the list stays as it
     * was. Example: ids {12, 15} with id 3 send msgIds [12,15] for group "3".
     */
    private void deleteMsgList(int[] messageIds,int id) {
        BaseAsynProtocol protocol=new operateMsgDeletebatchProtocol();
        Map map=new HashMap();
        JSONArray jsonArray=new JSONArray();
        for(int i=0;i<messageIds.length;i++){
            jsonArray.put(messageIds[i]);
        }
        map.put("msgIds",jsonArray);
        protocol.setParames(map);
        protocol.setId(""+id);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result= LoadResult.check(baseInfo);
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
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Delete and clear show a toast and stop when there are no messages; select-all does its
        // own empty check.
        switch (v.getId()){
            case R.id.ll_msg_all:
                selectAll();
                break;
            case R.id.tv_msg_delete:
                if( mAdapter.getCount()==0){
                    UIUtils.showToastSafe("您还没有收到消息");
                    break;
                }
                delete();
                break;
            case R.id.tv_msg_clear:
                if( mAdapter.getCount()==0){
                    UIUtils.showToastSafe("您还没有收到消息");
                    break;
                }
                deleteAll();
                break;
        }
    }

    /**
     * Toggles from the icon's state: when selected, clears it and every item's flag; when not,
     * selects it and every item, unless the list is empty, which only shows a toast.
     */
    private void selectAll() {
        boolean selected=iv_msg_all.isSelected();
        //当前选择状态
        if(selected){
            iv_msg_all.setSelected(false);
            List<OperateMsgInfo>data=mAdapter.getData();
            for(int i=0;i<data.size();i++){
                data.get(i).setSelected(false);

            }
            mAdapter.notifyDataSetChanged();
        }else{
            //全选前检测数据大小
            if( mAdapter.getCount()==0){
                UIUtils.showToastSafe("您还没有收到消息");
            }else{
                iv_msg_all.setSelected(true);
                List<OperateMsgInfo>data=mAdapter.getData();
                for(int i=0;i<data.size();i++){
                    data.get(i).setSelected(true);

                }
                mAdapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * Collects the selected items in list order and returns silently when none are selected.
     * Example: items A (selected), B, C (selected) send the ids of A and C.
     */
    private void delete() {
        List<OperateMsgInfo> data=  mAdapter.getData();
        List deleteList=new ArrayList();
        for(int i=0;i<data.size();i++){
            if(data.get(i).isSelected()){
                deleteList.add(data.get(i));
            }
        }
        if(deleteList.size()==0){
            return;
        }
        int[]ids=new int[deleteList.size()];
        for(int i=0;i<deleteList.size();i++){
            ids[i]=((OperateMsgInfo)deleteList.get(i)).getMessageId();
        }
        // The group id is taken from the first item of the whole list, not from the first selected
        // item.
        deleteMsgList(ids,((OperateMsgInfo)data.get(0)).getGroupId());

    }

    /**
     * Asks for confirmation first; the left button only closes the dialog, the right one closes it
     * and deletes every loaded message.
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
                List<OperateMsgInfo> data=  mAdapter.getData();
                // Guards against the list having become empty while the dialog was open.
                if(data.size()==0){
                    return;
                }
                int[]ids=new int[data.size()];
                for(int i=0;i<data.size();i++){
                    ids[i]=((OperateMsgInfo)data.get(i)).getMessageId();
                }
                deleteMsgList(ids,((OperateMsgInfo)data.get(0)).getGroupId());
            }
        });



    }

    /**
     * msgType 1 opens WebViewActivity with the message url in the "url" extra, 2 goes through
     * intentToActivity, 3 shows a toast about an update; any other type does nothing.
     */
    private void dispatchClick(OperateMsgInfo operateMsgInfo) {
        int msgType=operateMsgInfo.getMsgType();
        switch (msgType){
            case 1:
                //打开url
                Bundle bundle = new Bundle();
                bundle.putString("url", operateMsgInfo.getUrl());
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
                break;
            case 2:
                //action指令
                intentToActivity(operateMsgInfo);
                break;
            case 3:
                //更新
                UIUtils.showToastSafe("有新版本，请在设置中的版本更新中更新");
                break;
        }
    }

    /**
     * The action string picks the target screen, and params is a JSON object whose keys depend on
     * the action. Parse and number errors are caught and ignored, so a bad payload makes the tap
     * do nothing; an unlisted action also does nothing.
     */
    private void intentToActivity(OperateMsgInfo operateMsgInfo) {
        String action=operateMsgInfo.getAction();
        switch (action){
            case "AtyTopicActivity":
                try {
                    String params=operateMsgInfo.getParams();
                    JSONObject jsonObject1=new JSONObject(params);
                    String id=jsonObject1.getString("id");
                    // The id is read as a string and then converted, so {"id":"42"} opens topic
                    // 42; a non-numeric id throws and is swallowed.
                    IntentUtils.ToAtyTopic(Integer.valueOf(id));
                }catch (Exception e){

                }
                break;
            case "jobDetail":
                try {
                    String params=operateMsgInfo.getParams();
                    JSONObject jsonObject1=new JSONObject(params);
                    String id=jsonObject1.getString("id");
                    String companyType=jsonObject1.getString("companyType");
                    IntentUtils.ToJobDetail(Integer.valueOf(id),Integer.valueOf(companyType),"OperateMsgIntent");
                }catch (Exception e){

                }
                break;
            case "companyDetail":
                try {
                    String params=operateMsgInfo.getParams();
                    JSONObject jsonObject1=new JSONObject(params);
                    String companyId=jsonObject1.getString("companyId");
                    String companyType=jsonObject1.getString("companyType");
                    String seminarId=jsonObject1.getString("seminarId");
                    // All three keys are required; a missing one throws JSONException and no
                    // screen opens.
                    IntentUtils.ToCompanyDetail(Integer.valueOf(companyId),Integer.valueOf(companyType),Integer.valueOf(seminarId));
                }catch (Exception e){

                }
                break;
            case "inviteDetail":
                try {
                    String params=operateMsgInfo.getParams();
                    JSONObject jsonObject1=new JSONObject(params);
                    String id=jsonObject1.getString("id");
                    String companyType=jsonObject1.getString("companyType");
                    // Here the id is passed on as a string; only companyType is converted.
                    IntentUtils.ToInviteJobDetail(id,Integer.valueOf(companyType));
                }catch (Exception e){

                }
                break;
            case "resumeComplete":
                // This action and the two note screens below need no params.
                IntentUtils.ToResumeComplete();
               break;
            case "seminarDetail":
                try {
                    String params=operateMsgInfo.getParams();
                    JSONObject jsonObject1=new JSONObject(params);
                    String id=jsonObject1.getString("id");
                    IntentUtils.ToAtyDetail(Integer.valueOf(id));
                }catch (Exception e){

                }
                break;
            case "deliverDetail":
                try {
                    String params=operateMsgInfo.getParams();
                    JSONObject jsonObject1=new JSONObject(params);
                    String id=jsonObject1.getString("id");
                    String companyType=jsonObject1.getString("companyType");
                    IntentUtils.ToDeliverNoteDetail(id,Integer.valueOf(companyType));
                }catch (Exception e){

                }
                break;
            case "DeliveryNoteActivity":
                IntentUtils.ToDeliveryNote();
                break;
            case "InviteTalentNoteActivity":
                IntentUtils.ToInviteTalentNote();
                break;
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

}
