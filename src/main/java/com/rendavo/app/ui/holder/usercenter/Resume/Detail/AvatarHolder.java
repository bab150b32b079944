/*
 * Shows the resume owner's avatar: initView inflates the avatar layout and keeps its ImageView,
 * and refreshView takes the user's avatar URL from the bound ResumeInfo and passes it to
 * ImageUtils for display.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.ImageView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

public class AvatarHolder extends BaseHolder<ResumeInfo> {


    private ImageView iv_user_head;
    private View.OnClickListener listener;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.resume_view_avatar);
        iv_user_head = (ImageView) contentView.findViewById(R.id.iv_user_head);

        return contentView;
    }

    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();

        String avatarUrl = resumeInfo.getUser().getAvatar();
        if (null!=avatarUrl) {
            // Each pair of backslashes in the URL becomes a single one before loading. A null URL
            // skips loading, so the image keeps whatever it showed before.
            avatarUrl = avatarUrl.replace("\\\\", "\\");
            ImageUtils.displayAvatar(iv_user_head,avatarUrl);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
    }
}
