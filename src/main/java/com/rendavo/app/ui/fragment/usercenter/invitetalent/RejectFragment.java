/*
 * Shows a single-choice list of reasons for rejecting an invitation, built from a string array
 * resource, and sends the chosen reason to the server. Tapping a row selects only that row. The
 * last row stands for a free-text reason and reveals an input box with the keyboard. The commit
 * button runs save, which checks the choice and passes a two-key map to uploadRejactInfo; on
 * success a refresh broadcast goes out and the screen closes. While resumed, the fragment is the
 * activity's back handler, so back presses go through doBack.
 */
package com.rendavo.app.ui.fragment.usercenter.invitetalent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.invitetalent.RejectReasonInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteJobRejectProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.adapter.SimpleBaseAdapter;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.invitetalent.RejectReasonHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拒绝原因
 *
 */
public class RejectFragment extends BaseBarFragment implements BaseActivity.OnBackPressedListener{

    private View mRootView;
    private View contentView;
    private BaseListView lv_list;
    private Button bt_commit;
    private BarHolder barHolder;
    /**
     * Invitation id and company type read from the arguments and passed unchanged to the reject
     * request.
     */
    private String invite_id;
    private String company_type;
    /**
     * One entry per string in the reason array, in array order. The last entry is the free-text
     * option, and once a row is tapped exactly one entry is selected.
     */
    private List<RejectReasonInfo> dataList;
    private EditText et_content;
    /**
     * Chooses how the screen closes after a successful upload: 0 pops the fragment back stack and
     * any other value finishes the activity. Bundle.getInt gives 0 when the key is absent.
     */
    private int frompage;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();

        contentView = UIUtils.inflate(R.layout.fragment_invite_reject);
        et_content = (EditText) contentView.findViewById(R.id.et_search_content);
        bt_commit = (Button) contentView.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                save();
            }

            
        });

        // initList must run after contentView is inflated, because it looks up the list inside
        // that view.
        initList();
        setContview(contentView);
        // getArguments must be non-null here, otherwise the getString call throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        invite_id = bundle.getString("invite_id");
        company_type = bundle.getString("company_type");
        frompage = bundle.getInt("frompage");
        return mRootView;
    }

    private void initList() {
        lv_list = (BaseListView) contentView.findViewById(R.id.lv_list);
        // Each string becomes one unselected entry, so nothing is selected until a row is tapped,
        // and save refuses a commit before then.
        String[] stringArray = UIUtils.getStringArray(R.array.invite_reject_reason);
        dataList = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            RejectReasonInfo rejectReasonInfo = new RejectReasonInfo();
            rejectReasonInfo.setSelected(false);
            rejectReasonInfo.setReason(stringArray[i]);
            dataList.add(rejectReasonInfo);
        }

        RejectAdapter mAdapter = new RejectAdapter(lv_list,dataList);
        lv_list.setAdapter(mAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The last row is the free-text option: each tap clears, shows and focuses the box
                // and opens the keyboard. Any other row hides the box and the keyboard but keeps
                // its old text, which save then ignores.
                if(position == dataList.size() - 1){
                    et_content.setText("");
                    et_content.setVisibility(View.VISIBLE);
                    et_content.requestFocus();
                    imm.showSoftInput(et_content, 0);
                }else{
                    et_content.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                }

                // Selection is exclusive. For example, tapping position 2 of 5 sets entry 2 to
                // true and the other four to false, and the adapter redraws every row.
                for (int i = 0; i < dataList.size(); i++) {
                    RejectReasonInfo rejectReasonInfo = dataList.get(i);
                    if(i == position){
                        rejectReasonInfo.setSelected(true);
                    }else{
                        rejectReasonInfo.setSelected(false);

                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds each entry to a RejectReasonHolder. Row taps are handled by the listener set in
     * initList, so onItemClickInner does nothing.
     */
    class RejectAdapter extends SimpleBaseAdapter<RejectReasonInfo>{

        public RejectAdapter(AbsListView absListView, List<RejectReasonInfo> data) {
            super(absListView, data);
        }

        @Override
        protected com.rendavo.app.ui.holder.BaseHolder getHolder() {
            return new RejectReasonHolder();
        }

        @Override
        public void onItemClickInner(int position) {

        }
    }

	    @Override
	    public void setBar() {
	        // The operate button gets the save text but stays invisible, so committing goes only
	        // through bt_commit. The bar's back arrow uses the same doBack as the system back key.
	        barHolder.setBackButtonVisibility(View.VISIBLE)
	                .setTitle(UIUtils.getString(R.string.invite_reject_title))
	                .setOperateVisibility(View.INVISIBLE)
	                .setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save))
	                .setBackClickListener(new BarHolder.BackClickListener() {
	                    @Override
	                    public void BackClick() {
	                        doBack();
	                    }
	                });
	    }

	    /**
	     * Checks the selection and builds the request body. With nothing selected it only shows a
	     * toast. If the last (free-text) entry is chosen with empty text, it shows another toast
	     * and returns. Otherwise rejectReason holds the selected entry's text, and
	     * rejectOtherReason holds the typed text for the last entry or an empty string for any
	     * other.
	     */
	    public void save(){
	        String  rejectReason = "";
	        String rejectOtherReason = "";
	        int  index = -1 ;
	        // Scans every entry; because row taps keep at most one selected, index ends as that
	        // entry's position or -1.
	        for (int j = 0; j < dataList.size(); j++) {
	            RejectReasonInfo rejectReasonInfo = dataList.get(j);
	            if(rejectReasonInfo.isSelected()){
	                rejectReason = rejectReasonInfo.getReason();
	                index = j;
	            }
	        }

	        Map<String, Object> map = new HashMap<>();

	        if(index == -1){
	            UIUtils.showToastSafe(UIUtils.getString(R.string.invite__reject_reasontips));
	        }else{
	            if(index == dataList.size() - 1){
	                rejectOtherReason = et_content.getText().toString();
	                if(StringUtils.isEmpty(rejectOtherReason)){
	                    UIUtils.showToastSafe(UIUtils.getString(R.string.invite__reject_reasonothertips));
	                   return;
	                }
	            }

	            map.put("rejectReason",rejectReason);
	            map.put("rejectOtherReason",rejectOtherReason);
	            uploadRejactInfo(map);
	        }


	    }

	    /**
	     * Sends the reject request with the invite id and company type from the arguments. Only
	     * STATE_SUCCEED has an effect: a refresh broadcast is sent, then, if the fragment still
	     * has an activity, the keyboard is hidden and the screen closes according to frompage. Any
	     * other result leaves the screen open with no message.
	     */
	    public void uploadRejactInfo(Map<String, Object> map){
	        InviteJobRejectProtocol inviteJobRejectProtocol = new InviteJobRejectProtocol();
	        inviteJobRejectProtocol.setId(invite_id);
	        inviteJobRejectProtocol.setType(company_type);
	        inviteJobRejectProtocol.setParames(map);
	        inviteJobRejectProtocol.load(new BaseAsynProtocol.ResultCallBack() {
	            @Override
	            public void resultListener(BaseInfo baseInfo) {
	                int result = LoadResult.check(baseInfo);
	                switch (result) {
	                    case LoadResult.STATE_SUCCEED:
	                        //发送广播
	                        Intent intent = new Intent("ACTION_REFRESH");
	                        // Sent through the application context before the activity check, so
	                        // receivers hear of the rejection even after the fragment has left its
	                        // activity.
	                        UIUtils.getContext().sendBroadcast(intent);
	                        if (getActivity() == null) break;

	                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	                        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
	                        
	                        if(frompage == 0) {
	                            getActivity().getSupportFragmentManager().popBackStack();
	                        }else{
	                            getActivity().finish();
	                        }

	                        break;
	                    default:
	                        break;
	                }
	            }
	        });
	    }

	    /**
	     * Registering here and clearing in onPause routes the activity's back key to this fragment
	     * only while it is resumed.
	     */
	    @Override
	    public void onResume() {
	        ((BaseActivity) getActivity()).setOnBackPressedListener(this);
	        super.onResume();
	    }

	    @Override
	    public void onPause() {
	        ((BaseActivity) getActivity()).setOnBackPressedListener(null);
	        super.onPause();
	    }

	    /**
	     * Hides the keyboard before popping so it does not stay open over the previous screen.
	     * This path always pops the back stack, whatever frompage is.
	     */
	    @Override
	    public void doBack() {
	        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
	        getActivity().getSupportFragmentManager().popBackStack();
	    }

}
