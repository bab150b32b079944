/*
 * Shows a TUser's English listening and reading levels in two CombineLayout rows, turning each
 * nonzero code into a name with ConfigEnum. A zero code leaves that row's text unchanged. initView
 * must run before refreshView or setClickListener.
 */
package com.rendavo.app.ui.holder.usercenter.basicinfo;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.UIUtils;

/**
 * 英语等级
 */

public class EnglishLevelHolder extends BaseHolder<TUser> {



    private CombineLayout cl_english_listen;
    private CombineLayout cl_english_read;

    private TUser tUser;

    //点击事件
    private View.OnClickListener listener;

    //招聘求职状态
    public int groupType;

    //学历
    public int education;


    @Override
    protected View initView() {

        mRootView = UIUtils.inflate(R.layout.fragment_uc_bi_english);

        cl_english_listen = (CombineLayout) mRootView.findViewById(R.id.cl_english_listen);
        cl_english_read = (CombineLayout) mRootView.findViewById(R.id.cl_english_read);

        return mRootView;
    }

    @Override
    public void refreshView() {
        tUser = getData();

        int englishListenLevel = tUser.getEnglishListenLevel();

        // Zero means not set; any other code is passed to the lookup as is.
        if (englishListenLevel != 0) {
            cl_english_listen.setContentTxt(ConfigEnum.EnglishListenLevel.getName(englishListenLevel));
        }

        int englishReadLevel = tUser.getEnglishReadLevel();

        if (englishReadLevel != 0) {
            cl_english_read.setContentTxt(ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        }

         // Stored for callers to read; nothing in this class uses it.
         groupType = tUser.getGroupType();

    }



    /**
     * Both rows share one listener, which can tell them apart by view id.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
        cl_english_listen.setOnClickListener(listener);
        cl_english_read.setOnClickListener(listener);

    }

}
