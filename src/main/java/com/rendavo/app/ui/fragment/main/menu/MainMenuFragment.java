package com.rendavo.app.ui.fragment.main.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.UnReadInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.msg.ConversationInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.msg.MsgListProtocol;
import com.rendavo.app.http.protocol.user.UserInfoProtocol;
import com.rendavo.app.ui.holder.main.MenuHolder;
import com.rendavo.app.ui.widget.BadgeView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

/**
 * The bottom menu of MainActivity: four tabs (活动, 资讯, 消息, 我的). A tap on another tab is
 * reported through MenuChangeListener. Unread counts show as badges on 消息 (unread messages) and
 * 我的 (open invitations).
 */
public class MainMenuFragment extends Fragment implements View.OnClickListener {
    private MenuHolder mMenuHolder;
    private MenuChangeListener mListener;
    private int mCurrentTab;
    private BadgeView mMsgBadge;
    private BadgeView mMyBadge;

    public interface MenuChangeListener {
        void MenuChangeListener(int currentTab, int SelectedId);
    }

    public void setOnMenuChangeListener(MenuChangeListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMenuHolder = new MenuHolder();
        View view = mMenuHolder.getRootView();
        mMenuHolder.setData(mCurrentTab);
        view.findViewById(R.id.ll_menuitem1).setOnClickListener(this);
        view.findViewById(R.id.ll_menuitem2).setOnClickListener(this);
        view.findViewById(R.id.ll_menuitem3).setOnClickListener(this);
        view.findViewById(R.id.ll_menuitem4).setOnClickListener(this);
        mMsgBadge = createBadge(view.findViewById(R.id.iv_menuitem3));
        mMyBadge = createBadge(view.findViewById(R.id.iv_menuitem4));
        getUnReadInfo();
        return view;
    }

    private BadgeView createBadge(View target) {
        BadgeView badge = new BadgeView(getActivity(), target);
        badge.setTextColor(Color.WHITE);
        badge.setBadgeBackgroundColor(Color.RED);
        badge.setBadgePosition(Gravity.RIGHT | Gravity.TOP);
        badge.setTextSize(10);
        return badge;
    }

    @Override
    public void onClick(View v) {
        int selected = mCurrentTab;
        switch (v.getId()) {
            case R.id.ll_menuitem1:
                selected = 0;
                break;
            case R.id.ll_menuitem2:
                selected = 1;
                break;
            case R.id.ll_menuitem3:
                selected = 2;
                break;
            case R.id.ll_menuitem4:
                selected = 3;
                break;
        }
        if (selected != mCurrentTab) {
            int current = mCurrentTab;
            mCurrentTab = selected;
            mMenuHolder.setData(selected);
            if (mListener != null) {
                mListener.MenuChangeListener(current, selected);
            }
        }
    }

    /**
     * Fetches the unread counts (message conversations, then the user's invitations) and shows
     * them. Before the view exists this does nothing; onCreateView calls it again.
     */
    public void getUnReadInfo() {
        if (mMenuHolder == null) {
            return;
        }
        if (!UIUtils.hasLogin()) {
            showUnRead(new UnReadInfo());
            return;
        }
        final UnReadInfo unReadInfo = new UnReadInfo();
        new MsgListProtocol().load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                    List<ConversationInfo> list = ((BaseInfo<List<ConversationInfo>>) baseInfo).getDataInfo().getInfo();
                    int count = 0;
                    for (ConversationInfo info : list) {
                        count += info.getUnReadCount();
                    }
                    unReadInfo.setMsgCount(count);
                }
                new UserInfoProtocol().load(new BaseAsynProtocol.ResultCallBack() {
                    @Override
                    public void resultListener(BaseInfo baseInfo) {
                        if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                            TUser user = ((BaseInfo<TUser>) baseInfo).getDataInfo().getInfo();
                            unReadInfo.setMyCount(user.getInviteCount());
                        }
                        showUnRead(unReadInfo);
                    }
                });
            }
        });
    }

    private void showUnRead(UnReadInfo info) {
        showCount(mMsgBadge, info.getMsgCount());
        showCount(mMyBadge, info.getMyCount());
    }

    private void showCount(BadgeView badge, int count) {
        int max = UIUtils.getResources().getInteger(R.integer.unreadmsg_max_conut);
        if (count <= 0) {
            badge.hide();
        } else {
            badge.setText(count > max ? max + "+" : String.valueOf(count));
            badge.show();
        }
    }
}
