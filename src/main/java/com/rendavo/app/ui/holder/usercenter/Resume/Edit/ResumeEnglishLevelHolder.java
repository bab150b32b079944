/*
 * Shows the user's English listening and reading levels in two read-only fields and sends taps on
 * them to one outside click listener. initView must run before setClickListener, because that
 * method uses the edit fields initView looks up. refreshView reads both levels from the bound
 * TUser and turns each non-zero level into a display name through ConfigEnum.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Edit;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
import com.rendavo.app.util.UIUtils;

public class ResumeEnglishLevelHolder extends BaseHolder<TUser> {
    private EditText edit_listen;
    private EditText edit_read;
    private ResumeCombineLayout cl_english_listen;
    private ResumeCombineLayout cl_english_read;


    private TUser tUser;
    private OnClickListener listener;

    @Override
    protected View initView() {
        mRootView = UIUtils.inflate(R.layout.fragment_uc_resume_english);
        cl_english_listen = (ResumeCombineLayout) mRootView.findViewById(R.id.cl_english_listen);
        cl_english_read = (ResumeCombineLayout) mRootView.findViewById(R.id.cl_english_read);

        edit_listen = cl_english_listen.getEdit();
        edit_read = cl_english_read.getEdit();

        // With focus turned off, neither field can be typed into, so a tap goes to the click
        // listener instead of starting text entry.
        edit_listen.setFocusable(false);
        edit_read.setFocusable(false);
        return mRootView;
    }

    @Override
    public void refreshView() {
        tUser = getData();

        int englishListenLevel = tUser.getEnglishListenLevel();
        // A level of 0 leaves the field's current text as it is; any other value is looked up as a
        // name, and the same rule applies to the reading level below.
        if (englishListenLevel != 0) {
            cl_english_listen.setEditContent(ConfigEnum.EnglishListenLevel.getName(englishListenLevel));
        }

        int englishReadLevel = tUser.getEnglishReadLevel();
        if (englishReadLevel != 0) {
            cl_english_read.setEditContent(ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        }
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
        edit_listen.setOnClickListener(listener);
        edit_read.setOnClickListener(listener);


        // One listener serves both fields, so these tags are what it can read to tell the
        // listening field from the reading field.
        edit_listen.setTag("edit_listen");
        edit_read.setTag("edit_read");
    }
}
