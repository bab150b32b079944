/*
 * Collects feedback text and delivers it in one of two ways, chosen by login state each time the
 * user submits. Guests post it to a feedback endpoint. Logged-in users have it sent as a Hyphenate
 * chat message to a customer-service account, which takes four chained asynchronous steps:
 * SendMsgToService fetches the chat info, sendMsgToService() checks it, sendMsg builds and sends
 * the message, and the send's success callback calls sendMsgToService(String) to record it on the
 * server. Both paths end in the same thank-you dialog, whose button hides the keyboard and pops
 * this fragment. The privateChatInfo, extCell and outMessage fields carry state between these
 * steps.
 */
package com.rendavo.app.ui.fragment.usercenter.systemsetting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.msg.PrivateChatInfo;
import com.rendavo.app.bean.msg.chat.ExtCell;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.msg.messageAddProtocol;
import com.rendavo.app.http.protocol.user.FeedbackProtocol;
import com.rendavo.app.http.protocol.user.GetPrivateChatProtocol;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FeedBackFragment extends BaseBarFragment {
    private BarHolder barHolder;
    private View mRootView;
    private View contentView;
    private EditText et_content;
    private Button bt_commit;
    /**
     * Assigned only when the private-chat request succeeds; while it is null, sendMsgToService()
     * sends nothing.
     */
    private PrivateChatInfo privateChatInfo;
    private ExtCell extCell;
    /**
     * Both this field and extCell are overwritten by every sendMsg call and restored in that
     * send's success callback just before the server record reads them.
     */
    private EMMessage outMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = super.getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_ss_feedback);
        super.setContview(contentView);
        et_content = (EditText) contentView.findViewById(R.id.et_search_content);
        bt_commit = (Button)contentView.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The text is submitted as typed with no length check, so an empty field is sent
                // as an empty string on either path.
                if (UIUtils.hasLogin())
                {
                    //发送私信给客服
                    SendMsgToService();
                }
                else
                {
                    //走接口  提交意见
                    commitFeedBack();
                }

            }
        });

        return mRootView;
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.ss_feedback));
        barHolder.setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save));
        barHolder.setOperateVisibility(View.VISIBLE);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // The bar's operate button runs the same login-based branch as the submit button, so
        // either one submits.
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                if (UIUtils.hasLogin())
                {
                    //发送私信给客服
                    SendMsgToService();
                }
                else
                {
                    //走接口  提交意见
                    commitFeedBack();
                }

            }
        });
    }
    //提交意见的接口
    private void commitFeedBack() {
        // Posts the text under the key "feedback"; only STATE_SUCCEED shows the dialog, and this
        // callback does nothing for any other result.
        FeedbackProtocol protocol = new FeedbackProtocol();
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("feedback",et_content.getText().toString());
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result)
                {
                    case LoadResult.STATE_SUCCEED:
                        DialogOut();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    private void DialogOut() {
        //        弹出提示框
        String content = UIUtils.getString(R.string.ss_feedback_thankfeed);
        String btcontent = UIUtils.getString(R.string.ss_feedback_colse);
        // Only the operate button has behaviour: it cancels the dialog and then leaves the screen
        // through back(); the two content listeners are left empty.
        AlertDialogUtils.alertBaseOut(content, btcontent, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog alertDialog) {
                alertDialog.cancel();
                back();
            }

            @Override
            public void content1ClickListener(AlertDialog alertDialog) {

            }

            @Override
            public void content2ClickListener(AlertDialog alertDialog) {

            }
        });
    }

    /**
     * Step one of the logged-in path; it differs from the two sendMsgToService overloads only by
     * the capital S, so the three names must not be confused.
     */
    private  void SendMsgToService() {
        GetPrivateChatProtocol getPrivateChatProtocol = new GetPrivateChatProtocol();
        getPrivateChatProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);

                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // Assumes that on success the raw BaseInfo carries a PrivateChatInfo
                        // payload; the assignment is unchecked, so a different type would fail
                        // only when getInfo's result is used.
                        BaseInfo<PrivateChatInfo> myBaseInfo= baseInfo;
                        privateChatInfo=myBaseInfo.getDataInfo().getInfo();
                        sendMsgToService();

                        break;

                    default:
                        break;
                }
            }
        });
    }
    private void sendMsgToService() {
        if (privateChatInfo!=null) {
            sendMsg();
        }
    }
    private void sendMsg() {
        // The message goes to the customer-service chat id from the fetched info, not to a group.
        EMMessage message = EMMessage.createTxtSendMessage(et_content.getText().toString(),privateChatInfo.getHxChatServiceId());
        extCell = new ExtCell();
        extCell.cloneFromServiceChatUserselfInfo(privateChatInfo.getChatUserSelf(), privateChatInfo.getChatGroupId(), privateChatInfo.getChatServiceId());
        UUID uuid = UUID.randomUUID();
        // setExt attaches the ext data plus a fresh random UUID and returns the message that is
        // actually sent.
        outMessage = extCell.setExt(message,uuid.toString());
        // These locals pin this send's message, ext and text. If the user taps twice, the second
        // sendMsg overwrites the fields before the first callback fires. The first callback then
        // restores its own values, so each server record matches its own message.
        final EMMessage sentMessage = outMessage;
        final ExtCell sentExt = extCell;
        // The text is read now rather than in the callback, because the user may edit the field
        // before delivery succeeds.
        final String sentText = et_content.getText().toString();
        // The callback is attached before sendMessage so that a fast success cannot be missed.
        outMessage.setMessageStatusCallback(new EMCallBack() {
            //消息发送成功，服务器也成功收到此消息
            @Override
            public void onSuccess() {
                // The status callback may arrive off the main thread, so the server record and the
                // later dialog are moved onto it.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The restore and the server call run in one main-thread runnable, so
                        // nothing can overwrite the fields between the assignments and their
                        // reads.
                        outMessage = sentMessage;
                        extCell = sentExt;
                        sendMsgToService(sentText);
                    }
                });
            }

            // On a send error there is no server record and no dialog, so the screen stays open
            // with the text intact.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(outMessage);
    }

    /**
     * Reads the outMessage and extCell fields, so it is only correct right after the success
     * callback has restored them. It copies the Hyphenate message id, sender and receiver, plus
     * the ext values nested under "ext", together with fixed chatType, msgType, isMark and os
     * values.
     */
    private void sendMsgToService(String text) {
        messageAddProtocol protocol = new messageAddProtocol();
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("chatType",1);
        map.put("hxMsgId",outMessage.getMsgId());
        map.put("msgType",1);
        map.put("text",text);
        map.put("isMark",0);
        map.put("hxMsgFrom",outMessage.getFrom());
        map.put("hxMsgTo",outMessage.getTo());
        Map<String ,Object> extmap = new HashMap<String ,Object>();

        extmap.put("chatGroupId",extCell.getChatGroupId());
        extmap.put("chatToId",extCell.getChatToId());
        extmap.put("os","android");
        extmap.put("mid",extCell.getMid());
        extmap.put("title1",extCell.getTitle1());
        extmap.put("title2",extCell.getTitle2());
        extmap.put("avatar",extCell.getAvatar());
        extmap.put("chatFromId",extCell.getChatFromId());
        extmap.put("groupRoleType",extCell.getGroupRoleType());
        extmap.put("roleType",extCell.getRoleType());
        extmap.put("bigTitle",extCell.getBigTitle());
        map.put("ext",extmap);
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);

                switch (result)
                {
                    case LoadResult.STATE_SUCCEED:

                        DialogOut();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //点击返回退出并隐藏软键盘
    private void back()
    {
        // Hides the keyboard through the root view's window token before popping, because the
        // keyboard could otherwise stay up over the previous screen.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(),0);
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
