/*
 * Renders one chat message from the messaging SDK as a bubble on the right when the sender id
 * matches MyHXUserId, and on the left otherwise. The text comes from the body's string form, while
 * the avatar and sender id come from message attributes; an "atChat" list decides whether the text
 * is highlighted. A time tip above the bubble is computed from this message's time and, when
 * present, the previous message stored under "lastMsg" in the holder's shared map. setMyHXUserId
 * must be called before refreshView, because both the side and the highlight compare against it.
 */
package com.rendavo.app.ui.holder.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSChatCellHolder extends BaseHolder<EMMessage> {

	private TextView tv_title;
	private TextView tv_bigtitle;
	private TextView tv_title1_title2;
	private ImageView iv_avatar;
	private TextView tv_chatcell;
	private TextView tv_right_title;
	private TextView tv_right_bigtitle;
	private TextView tv_right_title1_title2;
	private ImageView iv_right_avatar;
	private TextView tv_right_chatcell;
	private RelativeLayout rl_left_tips;
	private TextView tv_left_tips;
	private RelativeLayout rl_right_tips;
	private TextView tv_right_tips;
	private View rl_left;
	private View rl_right;

	private EMMessage lastMsg;


	public EMMessage getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(EMMessage lastMsg) {
		this.lastMsg = lastMsg;
	}

	/**
	 * Stays 0 until setMyHXUserId is called.
	 */
	private int MyHXUserId;

	public int getMyHXUserId() {
		return MyHXUserId;
	}

	public void setMyHXUserId(int myHXUserId) {
		MyHXUserId = myHXUserId;
	}




	@Override
	public void recycle() {

	}

	@Override
	protected View initView() {
		View view=UIUtils.inflate(R.layout.list_item_cschatcell);
		rl_left = view.findViewById(R.id.rl_left);
		iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
		tv_chatcell = (TextView) view.findViewById(R.id.tv_chatcell);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_bigtitle = (TextView) view.findViewById(R.id.tv_bigtitle);
		tv_title1_title2 = (TextView) view.findViewById(R.id.tv_title1_title2);
		rl_left_tips = (RelativeLayout) view.findViewById(R.id.rl_left_tips);
		tv_left_tips = (TextView) view.findViewById(R.id.tv_left_tips);

		rl_right = view.findViewById(R.id.rl_right);
		iv_right_avatar = (ImageView) view.findViewById(R.id.iv_right_avatar);
		tv_right_chatcell = (TextView) view.findViewById(R.id.tv_right_chatcell);
		tv_right_title = (TextView) view.findViewById(R.id.tv_right_title);
		tv_right_bigtitle = (TextView) view.findViewById(R.id.tv_right_bigtitle);
		tv_right_title1_title2 = (TextView) view.findViewById(R.id.tv_right_title1_title2);
		rl_right_tips = (RelativeLayout) view.findViewById(R.id.rl_right_tips);
		tv_right_tips = (TextView) view.findViewById(R.id.tv_right_tips);
		return view;
	}

	@Override
	public void refreshView() {
		boolean atFlag=false;
		EMMessage data = getData();


		// strip the body's type prefix and the trailing quote
		String msgTxt = data.getBody().toString();
		String substring = msgTxt.substring(5, msgTxt.length()-1);
		// Missing integer attributes fall back to 0, and missing string attributes to the empty
		// string.
		int chatGroupId = data.getIntAttribute("chatGroupId",0);
		int chatToId = data.getIntAttribute("chatToId",0);
		int chatFromId = data.getIntAttribute("chatFromId",0);
		String avatar = data.getStringAttribute("avatar", "");
		String msgbigTitle = data.getStringAttribute("bigTitle", "");
		String msgTitle1 = data.getStringAttribute("title1", "");
		String msgTitle2 = data.getStringAttribute("title2", "");
		int roleType = data.getIntAttribute("roleType",0);
		int groupRoleType = data.getIntAttribute("groupRoleType",0);

		try {
			// A mention is flagged when any entry's "to" equals MyHXUserId or is 0. If the atChat
			// attribute is missing or malformed, the exception is caught and printed, and atFlag
			// keeps whatever earlier entries set, false if none.
			JSONArray atChatArray = data.getJSONArrayAttribute("atChat");
			for(int j=0; j<atChatArray.length(); j++){
				JSONObject atobj = (JSONObject)atChatArray.get(j);
				int userId = atobj.getInt("to");
				String userName = atobj.getString("name");
				if(userId==MyHXUserId||userId==0){
					atFlag=true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		long msgTime = data.getMsgTime();
		// The previous message is read from the holder's shared map under "lastMsg". When it is
		// absent, the tip shows this message's own time alone.
		Map<String, Object> map = getmMap();
		EMMessage lastMsg = null;
		Object object = map.get("lastMsg");
		if(object!=null){
			lastMsg=(EMMessage) object;
		}
		// The opposite side is set to GONE on every refresh because the row view may be reused for
		// a message from the other side.
		if(chatFromId==MyHXUserId){
			rl_left.setVisibility(View.GONE);
			rl_right.setVisibility(View.VISIBLE);
			ImageUtils.displayAvatar(iv_right_avatar, avatar);
			tv_right_chatcell.setText(substring);
			// Mentioned messages are coloured colorPrimary and others colorChatTxt. Both branches
			// set a colour, so a reused row doesn't keep the previous one.
			if(atFlag){
				tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.colorPrimary));
			}else{
				tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.colorChatTxt));
			}
			if(lastMsg!=null){
				// The two-time overload compares this message with the previous one. An empty
				// result hides the tip, while any text shows it.
				String msgTime2 = DateUtils.MsgTime(Long.valueOf(lastMsg.getMsgTime()),Long.valueOf(msgTime));
				if(!StringUtils.isEmpty(msgTime2)){
					rl_right_tips.setVisibility(View.VISIBLE);
					tv_right_tips.setText(msgTime2);
				}else{
					rl_right_tips.setVisibility(View.GONE);
				}
			}else{
				rl_right_tips.setVisibility(View.VISIBLE);
				tv_right_tips.setText(DateUtils.MsgTime(Long.valueOf(msgTime)));
			}

		}else{
			rl_right.setVisibility(View.GONE);
			rl_left.setVisibility(View.VISIBLE);
			ImageUtils.displayAvatar(iv_avatar, avatar);
			tv_chatcell.setText(substring);

			tv_chatcell.setText(substring);


			if(atFlag){
				tv_chatcell.setTextColor(UIUtils.getColor(R.color.colorPrimary));
			}else{
				tv_chatcell.setTextColor(UIUtils.getColor(R.color.colorChatTxt));
			}
			// Same tip rule as the right side, applied to the left tip views.
			if(lastMsg!=null){
				String msgTime2 = DateUtils.MsgTime(Long.valueOf(lastMsg.getMsgTime()),Long.valueOf(msgTime));
				if(!StringUtils.isEmpty(msgTime2)){
					rl_left_tips.setVisibility(View.VISIBLE);
					tv_left_tips.setText(msgTime2);
				}else{
					rl_left_tips.setVisibility(View.GONE);
				}
			}else{
				rl_left_tips.setVisibility(View.VISIBLE);
				tv_left_tips.setText(DateUtils.MsgTime(Long.valueOf(msgTime)));
			}
		

		}


	}
}
