/*
 * Shows one job invitation and lets the user answer it. onCreate builds the title bar and an
 * InviteJobHolder from the InviteJobdetailInfo extra, and sends clicks on the holder's deliver and
 * not-interested buttons to onClick. Deliver asks for confirmation, and then acceptInvite posts
 * the acceptance. On success it broadcasts "ACTION_REFRESH" and calls reload, which fetches the
 * invite again so mHolder shows its new state. Not-interested pushes RejectFragment over the
 * screen. mInfo is the shared state: both buttons, both requests and the holder read it, and
 * reload replaces it.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.bean.invitetalent.InviteJobdetailInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteJobAcceptProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteJobDetailProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.usercenter.invitetalent.RejectFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.invitetalent.InviteJobHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.List;

/**
 * 邀请详情 (extra inviteDetailInfo). While the invite is open (status 1) its two buttons accept
 * (投递, which delivers the resume) or reject (不感兴趣, RejectFragment, which closes this screen).
 */
public class InviteTalentDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept so that reload can redraw the same holder with the fetched data.
     */
    private InviteJobHolder mHolder;
    /**
     * Comes from the intent in onCreate and is replaced by reload. Every request takes its id and
     * company type from this field.
     */
    private InviteJobdetailInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        View content = UIUtils.inflate(R.layout.fragment_uc_base);
        ((FrameLayout) findViewById(R.id.fl_fragment)).addView(content);
        BarHolder barHolder = new BarHolder();
        ((FrameLayout) content.findViewById(R.id.fl_bar)).addView(barHolder.getRootView());
        barHolder.setBackButtonVisibility(View.VISIBLE)
                .setTitle(UIUtils.getString(R.string.job_detail))
                .setOperateVisibility(View.GONE)
                .setIvOperateVisibility(View.GONE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackGround(R.color.loginbarbg);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        mHolder = new InviteJobHolder();
        mHolder.setBarHolder(barHolder);
        View holderView = mHolder.getRootView();
        ((FrameLayout) content.findViewById(R.id.fl_content)).addView(holderView);
        // The buttons are in the holder's layout, but the activity handles their clicks because
        // answering needs its dialogs, requests and fragment manager.
        holderView.findViewById(R.id.tv_deliver).setOnClickListener(this);
        holderView.findViewById(R.id.tv_nointerest).setOnClickListener(this);
        mInfo = (InviteJobdetailInfo) getIntent().getSerializableExtra("inviteDetailInfo");
        mHolder.setData(mInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deliver:
                // The confirmation text names the job by putting mInfo's title into the
                // deliver_deliver_job format string.
                String content = String.format(UIUtils.getString(R.string.deliver_deliver_job), mInfo.getTitle());
                // The first button only closes the dialog. The second sends the acceptance and
                // then closes the dialog, and operateClickListener does nothing.
                AlertDialogUtils.alertBaseTwoBtWithTitleOut(UIUtils.getString(R.string.deliver_deliver), content,
                        UIUtils.getString(R.string.deliver_deliver_cancel), UIUtils.getString(R.string.deliver_deliver_now),
                        new AlertDialogUtils.AlertDialogClickListener() {
                            @Override
                            public void operateClickListener(AlertDialog alertDialog) {
                            }

                            @Override
                            public void content1ClickListener(AlertDialog alertDialog) {
                                alertDialog.cancel();
                            }

                            @Override
                            public void content2ClickListener(AlertDialog alertDialog) {
                                acceptInvite();
                                alertDialog.cancel();
                            }
                        });
                break;
            case R.id.tv_nointerest:
                Bundle bundle = new Bundle();
                // The id is sent as a string: the "" + turns 42 into "42".
                bundle.putString("invite_id", "" + mInfo.getId());
                bundle.putString("company_type", mInfo.getCompanyType());
                // This screen always sends frompage 1 to RejectFragment.
                bundle.putInt("frompage", 1);
                RejectFragment fragment = new RejectFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                        R.anim.slide_left_in, R.anim.slide_right_out);
                // The page is added on top of the detail view already in the container. The
                // back-stack entry lets Back return to the invite.
                transaction.add(R.id.fl_fragment, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }

    /**
     * Posts the acceptance for mInfo's id and company type, then handles the reply by its code. A
     * null reply means the network failed, "200" means success, "401" means the login expired, and
     * any other code shows the first server error.
     */
    private void acceptInvite() {
        InviteJobAcceptProtocol protocol = new InviteJobAcceptProtocol();
        protocol.setId("" + mInfo.getId());
        protocol.setType(mInfo.getCompanyType());
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (baseInfo == null) {
                    UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
                } else if (baseInfo.getCode().equals("200")) {
                    UIUtils.showToastSafe(UIUtils.getString(R.string.invite_all_deliversuccess));
                    // InviteTalentNoteActivity listens for ACTION_REFRESH and reloads its list tab
                    // when it arrives.
                    sendBroadcast(new Intent("ACTION_REFRESH"));
                    // The invite is fetched again instead of editing mInfo here, so the holder
                    // shows the status as the server has it.
                    reload();
                } else if (baseInfo.getCode().equals("401")) {
                    // A 401 clears the local login and sends the user to the login flow.
                    UIUtils.logOut();
                    UIUtils.tendToLogin();
                } else {
                    List<ErrorInfo> errors = baseInfo.getErrorinofs();
                    // A failed reply with no error list shows nothing.
                    if (errors != null) {
                        // Only the first error is used, both for its code and for its message.
                        String code = errors.get(0).getCode();
                        // These two codes mean the resume or the contact email is incomplete. For
                        // them a dialog offers the resume screen instead of a plain toast.
                        if (code.equals("resume.notcomplete") || code.equals("contactEmail.notcomplete")) {
                            deliverError(errors.get(0).getMessage());
                        } else {
                            UIUtils.showToastSafe(errors.get(0).getMessage());
                        }
                    }
                }
            }
        });
    }

    /** Shows the invite again with its new status. */
    private void reload() {
        InviteJobDetailProtocol protocol = new InviteJobDetailProtocol();
        protocol.setId("" + mInfo.getId());
        protocol.setType(mInfo.getCompanyType());
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // On any other result the old mInfo and the current view stay as they are.
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                    // The reply is cast without a check to BaseInfo<InviteJobdetailInfo>. Its info
                    // replaces mInfo, so later clicks act on the reloaded invite.
                    mInfo = ((BaseInfo<InviteJobdetailInfo>) baseInfo).getDataInfo().getInfo();
                    mHolder.setData(mInfo);
                }
            }
        });
    }

    /**
     * Offers to complete the resume. The server's message is the dialog body. The first button
     * only closes the dialog, and the second closes it and opens ResumeActivity.
     */
    private void deliverError(String message) {
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(UIUtils.getString(R.string.deliver_deliver_noperfect), message,
                UIUtils.getString(R.string.deliver_deliver_didntdo), UIUtils.getString(R.string.deliver_deliver_donow),
                new AlertDialogUtils.AlertDialogClickListener() {
                    @Override
                    public void operateClickListener(AlertDialog alertDialog) {
                    }

                    @Override
                    public void content1ClickListener(AlertDialog alertDialog) {
                        alertDialog.cancel();
                    }

                    @Override
                    public void content2ClickListener(AlertDialog alertDialog) {
                        alertDialog.cancel();
                        UIUtils.startActivity(new Intent(InviteTalentDetailActivity.this, ResumeActivity.class));
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
