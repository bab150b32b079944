/*
 * Renders one chat message from the messaging SDK as a list cell, on the right when its sender id
 * equals the local user id and on the left otherwise. refreshView first copies the message's body
 * and attributes into fields through parseDate, then one side renderer reads those fields to set
 * visibility, text, colours and the time tip. Callers must set the local user id and the click
 * listener before a refresh. The holder's map supplies the previous message under "lastMsg" so
 * that the time tip is worked out relative to it. Left cells also switch between text, image and
 * job-card layouts by message type.
 */
package com.rendavo.app.ui.holder.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.rendavo.app.R;
import com.rendavo.app.service.ImplService.ImplJobService;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatCellHolder extends BaseHolder<EMMessage> {

    private View rl_left;
    private RelativeLayout rl_textmsg_left;
    private RelativeLayout rl_job_cell;
    private View rl_right;
    private LinearLayout ll_chat_cell;

    private ImageView iv_avatar;
    private ImageView iv_right_avatar;
    private TextView tv_chatcell;
    private TextView tv_right_chatcell;
    private TextView tv_title;
    private TextView tv_right_title;
    private TextView tv_bigtitle;
    private TextView tv_right_bigtitle;
    private TextView tv_title1_title2; //title1 | title2
    private TextView tv_right_title1_title2; //title1 | title2
    private ImageView iv_left_ask;
    private RelativeLayout rl_left_tips;
    private TextView tv_left_tips;

    private ImageView iv_right_ask;
    private RelativeLayout rl_right_tips;
    private TextView tv_right_tips;
    private ImageView iv_imagemsg_left;

    /**
     * Shared click handler for left image messages and job cards, each of which carries a tag for
     * it to read. It is attached during refresh, so it must be set before then.
     */
    private View.OnClickListener listener;

    /**
     * Previous message, used only to decide the time tip. parseDate overwrites it from the holder
     * map on every refresh, so a value given through setLastMsg does not survive a refresh.
     */
    private EMMessage lastMsg;

    /**
     * Local user id, compared with chatFromId to pick the side and with each mention target to set
     * atFlag. It is 0 until set.
     */
    private int MyHXUserId;

    private String content;
    private int chatFromId;
    private String avatar;
    private String bigTitle;
    private String title1;
    private String title2;
    private int groupRoleType;//角色类型(接收)
    private int msgType;//1 文字 2图片 6问题 7回答 8职位
    private int isClear;//1.被清除 0.没被清除
    /**
     * True when some mention entry targets the local id or 0. It outranks the cleared grey when
     * the text colour is chosen.
     */
    private boolean atFlag;
    private String extText;//扩展字段
    private long msgTime;

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public EMMessage getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(EMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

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
        View view = UIUtils.inflate(R.layout.list_item_chatcell);
        rl_left = view.findViewById(R.id.rl_left);
        rl_textmsg_left = (RelativeLayout)view.findViewById(R.id.rl_textmsg_left);
        rl_job_cell = (RelativeLayout)view.findViewById(R.id.rl_job_cell);

        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tv_chatcell = (TextView) view.findViewById(R.id.tv_chatcell);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_bigtitle = (TextView) view.findViewById(R.id.tv_bigtitle);
        tv_title1_title2 = (TextView) view.findViewById(R.id.tv_title1_title2);
        rl_left_tips = (RelativeLayout) view.findViewById(R.id.rl_left_tips);
        tv_left_tips = (TextView) view.findViewById(R.id.tv_left_tips);
        iv_imagemsg_left = (ImageView) view.findViewById(R.id.iv_imagemsg_left);
        iv_left_ask= (ImageView) view.findViewById(R.id.iv_left_ask);
        ll_chat_cell= (LinearLayout) view.findViewById(R.id.ll_chat_cell);

        rl_right = view.findViewById(R.id.rl_right);
        iv_right_avatar = (ImageView) view.findViewById(R.id.iv_right_avatar);
        tv_right_chatcell = (TextView) view.findViewById(R.id.tv_right_chatcell);
        tv_right_title = (TextView) view.findViewById(R.id.tv_right_title);
        tv_right_bigtitle = (TextView) view.findViewById(R.id.tv_right_bigtitle);
        tv_right_title1_title2 = (TextView) view.findViewById(R.id.tv_right_title1_title2);
        rl_right_tips = (RelativeLayout) view.findViewById(R.id.rl_right_tips);
        tv_right_tips = (TextView) view.findViewById(R.id.tv_right_tips);
        iv_right_ask= (ImageView) view.findViewById(R.id.iv_right_ask);

        return view;
    }

    @Override
    public void refreshView() {
        parseDate();

        // Both ids default to 0, so a message without chatFromId lands on the right while
        // MyHXUserId is still unset.
        if(chatFromId == MyHXUserId)
        {
            parseRight();
        }
        else
        {
            parseLeftMsg();

        }
    }

    private void parseDate() {
        // Reset first because the holder is reused for other messages and the loop below only ever
        // sets the flag to true.
        atFlag = false;
        EMMessage msg = getData();
        String msgBody = msg.getBody().toString();
        // Drops the first five characters and the last one of the body's string form, e.g. a
        // 12-character string keeps characters 5 to 10. The string needs at least six characters,
        // otherwise substring throws.
        content = msgBody.substring(5,msgBody.length()-1);
        msg.getIntAttribute("chatGroupId",0);
        msg.getIntAttribute("chatToId",0);
        chatFromId = msg.getIntAttribute("chatFromId",0);
        avatar = msg.getStringAttribute("avatar","");
        bigTitle = msg.getStringAttribute("bigTitle","");
        title1 = msg.getStringAttribute("title1","");
        title2 = msg.getStringAttribute("title2","");
        msg.getIntAttribute("roleType",0);
        groupRoleType = msg.getIntAttribute("groupRoleType",0);
        msgType = msg.getIntAttribute("msgType",1);//1 文字 2图片
        isClear = msg.getIntAttribute("isClear",0);//0.没被删除 1. 清除


        //获取at成员列表

        try
        {
            //解析 atChat
            JSONArray atArray = msg.getJSONArrayAttribute("atChat");
            // Any entry whose target equals the local id or 0 sets the flag. A missing or
            // malformed atChat ends the loop in the catch below, and entries read before that
            // still count.
            for (int i = 0;i<atArray.length();i++)
            {
                JSONObject jsonObject = (JSONObject) atArray.get(i);
                int to = jsonObject.getInt("to");//被at的userid
                jsonObject.getString("name");//@的名字

                if(to == MyHXUserId || to == 0)
                {
                    atFlag = true;
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        msgTime = msg.getMsgTime();

        // An absent entry leaves lastMsg null, which makes the side renderers show this message's
        // own full time. A present entry must be an EMMessage for the cast to hold.
        Map<String, Object> map = getmMap();
        lastMsg = null;
        Object obj = map.get("lastMsg");
        if(obj == null)
        {

        }
        else
        {
            lastMsg = (EMMessage) obj;

        }

    }

    private void parseRight() {

        rl_left.setVisibility(View.GONE);
        rl_right.setVisibility(View.VISIBLE);

        // Only group role 1 shows the right title. Its text is not set in this method.
        if(groupRoleType == 1)
        {
            tv_right_title.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_right_title.setVisibility(View.GONE);
        }

        tv_right_bigtitle.setText(bigTitle);
        // Both titles are needed for the joined form: "A" and "B" give "A | B". An empty title2
        // shows just "A", and an empty title1 shows an empty line.
        if(StringUtils.isEmpty(title1) || StringUtils.isEmpty(title2))
        {
            tv_right_title1_title2.setText(title1);
        }
        else
        {
            tv_right_title1_title2.setText(title1 + " | " + title2);
        }
        ImageUtils.displayAvatar(iv_right_avatar,avatar);
        setTipsText(tv_right_chatcell,content,isClear);
        // A mention takes the highlight colour even on a cleared message. Otherwise isClear 1
        // turns the text grey, and anything else uses the normal chat colour.
        if(atFlag)
        {
            tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.colorPrimary2));
        }
        else
        {
            if(isClear == 1)
            {
                tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.mooregray));
            }
            else
            {
                tv_right_chatcell.setTextColor(UIUtils.getColor(R.color.colorChatTxt));
            }


        }

        // With a previous message, the tip appears only when MsgTime returns non-empty text for
        // the two times. Without one, the tip always shows this message's own time.
        if(lastMsg != null)
        {
            long lastTime = lastMsg.getMsgTime();
            String time = DateUtils.MsgTime(lastTime,msgTime);

            if(!StringUtils.isEmpty(time))
            {
                rl_right_tips.setVisibility(View.VISIBLE);
                tv_right_tips.setText(time);
            }
            else
            {
                rl_right_tips.setVisibility(View.GONE);
            }
        }
        else
        {
            rl_right_tips.setVisibility(View.VISIBLE);
            String timeStr = DateUtils.MsgTime(msgTime);
            tv_right_tips.setText(timeStr);
        }

        // The right side always shows the message as text. Types 6 and 7 show the ask or answer
        // icon; every other type hides it.
        switch (msgType)
        {
            case 1://文字
                iv_right_ask.setVisibility(View.GONE);
                iv_right_ask.setBackgroundResource(R.mipmap.ic_msg_ask);
                break;
            case 6://问题
                iv_right_ask.setVisibility(View.VISIBLE);
                iv_right_ask.setBackgroundResource(R.mipmap.ic_msg_ask);
                break;
            case 7://回答
                iv_right_ask.setVisibility(View.VISIBLE);
                iv_right_ask.setBackgroundResource(R.mipmap.ic_msg_answer);
                break;
            default:
                iv_right_ask.setVisibility(View.GONE);
                break;
        }



    }

    private void parseLeftMsg() {

        rl_right.setVisibility(View.GONE);
        rl_left.setVisibility(View.VISIBLE);

        // Roles 1 and 2 label the sender with the lecturer or customer-service string, and 0 and 3
        // hide the label. Other values leave the label as the last bind set it.
        switch (groupRoleType)
        {
            case 0:
                tv_title.setVisibility(View.GONE);
                break;
            case 1://	演讲者
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(UIUtils.getString(R.string.atyrelated_lecturer));
                break;
            case 2://	客服
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(UIUtils.getString(R.string.atyrelated_customer_service));
                break;
            case 3:
                tv_title.setVisibility(View.GONE);
                break;
        }

        tv_bigtitle.setText(bigTitle);
        if(StringUtils.isEmpty(title1) || StringUtils.isEmpty(title2))
        {
            tv_title1_title2.setText(title1);
        }
        else
        {
            tv_title1_title2.setText(title1 + " | " + title2);
        }

        ImageUtils.displayAvatar(iv_avatar,avatar);
        if(lastMsg != null)
        {
            long lastTime = lastMsg.getMsgTime();
            String time = DateUtils.MsgTime(lastTime,msgTime);

            if(!StringUtils.isEmpty(time))
            {
                rl_left_tips.setVisibility(View.VISIBLE);
                tv_left_tips.setText(time);
            }
            else
            {
                rl_left_tips.setVisibility(View.GONE);
            }
        }
        else
        {
            rl_left_tips.setVisibility(View.VISIBLE);
            String timeStr = DateUtils.MsgTime(msgTime);
            tv_left_tips.setText(timeStr);
        }


        // Chooses between the text bubble, the image and the job card. A type with no case here
        // leaves those views as the previous bind set them.
        switch (msgType)
        {
            case 1://文字
                parseLeftTxtMsg();
                iv_left_ask.setVisibility(View.GONE);

                break;
            case 2://图片
                // An uncleared image message treats content as the image source, shows the image
                // alone and stores content as the view tag for the click listener. A cleared one
                // falls back to the text bubble, which shows the clear notice instead.
                if(isClear == 0)
                {
                    iv_imagemsg_left.setVisibility(View.VISIBLE);
                    ll_chat_cell.setVisibility(View.GONE);
                    rl_job_cell.setVisibility(View.GONE);
                    ImageUtils.display(iv_imagemsg_left,content);
                    LogUtils.e("content:"+ content);

                    iv_imagemsg_left.setClickable(true);
                    iv_imagemsg_left.setOnClickListener(listener);
                    iv_imagemsg_left.setTag(content);

                    iv_left_ask.setVisibility(View.GONE);
                }
                else
                {
                    parseLeftTxtMsg();
                    iv_imagemsg_left.setVisibility(View.GONE);
                    iv_left_ask.setVisibility(View.GONE);
                }
                break;
            case 6://问题
                parseLeftTxtMsg();
                iv_left_ask.setVisibility(View.VISIBLE);
                iv_left_ask.setBackgroundResource(R.mipmap.ic_msg_ask);
                break;
            case 7://回答
                parseLeftTxtMsg();
                iv_left_ask.setVisibility(View.VISIBLE);
                iv_left_ask.setBackgroundResource(R.mipmap.ic_msg_answer);
                break;
            // This case hides iv_left_ask, since a job message has no ask or answer icon.
            case 8://职位
                iv_left_ask.setVisibility(View.GONE);
                iv_imagemsg_left.setVisibility(View.GONE);
                ll_chat_cell.setVisibility(View.GONE);
                rl_job_cell.setVisibility(View.VISIBLE);
                parseLeftJobMsg();
                break;
        }

    }

    /**
     * Holds the fields of a job message as read from its JSON body. It is filled only by
     * parseLeftJobMsg.
     */
    class JobMsgInfo{
        public long id;
        public String cityName;
        public int commission;
        public String degreeRequirement;
        public String jobTime;
        public int recommendedAward;
        public String refreshTime;
        public double salaryLimit;
        public double salaryStart;
        public String title;
        public String workingYear;
    }


    private void parseLeftJobMsg() {

        JobMsgInfo info = null;
        try
        {
            // Each key is read with a throwing getter. If content does not parse, info stays null.
            // If a key is missing after parsing, info already exists, so the fields not yet read
            // keep their defaults (null or 0) and are still shown.
            JSONObject jsonObject = new JSONObject(content);
            info = new JobMsgInfo();
            info.id = jsonObject.getLong("id");
            info.cityName = jsonObject.getString("cityName");
            info.commission = jsonObject.getInt("commission");
            info.degreeRequirement = jsonObject.getString("degreeRequirement");
            info.jobTime = jsonObject.getString("jobTime");
            info.recommendedAward = jsonObject.getInt("recommendedAward");
            info.refreshTime = jsonObject.getString("refreshTime");
            info.salaryLimit = jsonObject.getDouble("salaryLimit");
            info.salaryStart = jsonObject.getDouble("salaryStart");
            info.title = jsonObject.getString("title");
            info.workingYear = jsonObject.getString("workingYear");

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // content was not valid JSON
        if(info == null)
        {
            return;
        }

        TextView tv_job_title = (TextView) rl_job_cell.findViewById(R.id.tv_job_title);
        TextView tv_job_salary = (TextView)rl_job_cell.findViewById(R.id.tv_job_salary);
        TextView tv_job_detail = (TextView)rl_job_cell.findViewById(R.id.tv_job_detail);
        TextView tv_releasetime = (TextView)rl_job_cell.findViewById(R.id.tv_releasetime);

        tv_job_title.setText(info.title);
        double salaryStart = info.salaryStart;
        double salaryLimit = info.salaryLimit;
        String salary = new ImplJobService().parseSalary(salaryStart,salaryLimit,0,0);
        tv_job_salary.setText(salary);
        StringBuilder s = new StringBuilder();
        // Joins the non-empty fields with slashes, e.g. city C, years Y, degree D and job time T
        // give "C/Y/D/T". Because the slash is written before each later field, an empty city
        // gives "/Y/D/T".
        if(!StringUtils.isEmpty(info.cityName))
        {
            s.append(info.cityName);
        }
        if(!StringUtils.isEmpty(info.workingYear))
        {
            s.append("/"+info.workingYear);
        }

        if(!StringUtils.isEmpty(info.degreeRequirement))
        {
            s.append("/"+info.degreeRequirement);
        }

        if(!StringUtils.isEmpty(info.jobTime))
        {
            s.append("/"+info.jobTime);
        }

        tv_job_detail.setText(s.toString());
        tv_releasetime.setText("发布于"+info.refreshTime);
        // The job id is stored as a boxed Long tag while image cells carry a String tag, so the
        // shared listener receives different tag types.
        rl_job_cell.setTag(info.id);
        rl_job_cell.setClickable(true);
        rl_job_cell.setOnClickListener(listener);


    }

    private void parseLeftTxtMsg() {
        // Switches every left content view to text mode, since a recycled cell may still show an
        // image or a job card. The image view's click handler is removed at the end for the same
        // reason.
        iv_imagemsg_left.setVisibility(View.GONE);
        ll_chat_cell.setVisibility(View.VISIBLE);
        rl_job_cell.setVisibility(View.GONE);
        setTipsText(tv_chatcell,content,isClear);



        // Uses the same colour order as the right side: a mention first, then the cleared grey,
        // then the normal colour.
        if(atFlag)
        {
            tv_chatcell.setTextColor(UIUtils.getColor(R.color.colorPrimary2));
        }
        else
        {
            if(isClear == 1)
            {
                tv_chatcell.setTextColor(UIUtils.getColor(R.color.mooregray));
            }
            else
            {
                tv_chatcell.setTextColor(UIUtils.getColor(R.color.colorChatTxt));
            }
        }

        iv_imagemsg_left.setClickable(false);
        iv_imagemsg_left.setOnClickListener(null);
    }

    private void setTipsText(TextView textView,String content,int isClear)
    {
        // Any isClear other than 0 shows the clear notice, but the grey colour applies only to 1.
        // So a value such as 2 shows the notice in the normal colour.
        String str = "";
        if(isClear == 0) //没有被清除
        {
            str = content;
        }
        else  //被清除了
        {
            str = UIUtils.getString(R.string.toast_msg_clear);
        }
        textView.setText(str);


    }

}
