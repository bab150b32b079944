/*
 * Binds one group member to a list row showing the avatar, a name taken from the title field, two
 * title parts with a separator between them, and a lecture tag. initView finds the widgets once.
 * refreshView reads the current MemberInfo and sets text, visibility and the avatar image.
 */
package com.rendavo.app.ui.holder.aty;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.MemberInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ListMemberHolder extends BaseHolder<MemberInfo> {

    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_title_last;
    private TextView tv_lecture;
    private ImageView iv_avatar;
    private View line;

    @Override
    protected View initView() {
        //加载布局
        View view = UIUtils.inflate(R.layout.list_item_atymember);
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title_last = (TextView) view.findViewById(R.id.tv_title_last);
        tv_lecture = (TextView) view.findViewById(R.id.tv_lecture);
        line = view.findViewById(R.id.line);
        return view;
    }

    @Override
    public void refreshView() {
        MemberInfo info = getData();
        // A null title shows as empty.
        tv_name.setText(info.getTitle() == null ? "" : info.getTitle());
        String titleDetail = info.getTitleDetail();
        String titleLast = info.getTitleLast();
        // The separator is shown only when both title parts are non-empty. INVISIBLE keeps its
        // space, so the text beside it does not move.
        if (!StringUtils.isEmpty(titleDetail)&&!StringUtils.isEmpty(titleLast)) {
            line.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(titleDetail);
        tv_title_last.setText(titleLast);
        String avatarAddr = info.getAvatar();
        // Rebuilt on every refresh. The member placeholder covers loading, empty URI and failure,
        // so a member without an avatar still shows an image.
        DisplayImageOptions options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_member) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_avatar_member) // resource
                // or
                // drawable
                .showImageOnFail(R.mipmap.ic_avatar_member) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).
                // 使用RGB_565可以减少内存压力
                        bitmapConfig(Bitmap.Config.RGB_565).

                        build();
        ImageUtils.displayAvatar(iv_avatar,avatarAddr,options);
        int groupRoleType = info.getGroupRoleType();
        // Only role type 1 shows the lecture tag; every other value hides it while keeping its
        // space.
        if (groupRoleType==1) {
            tv_lecture.setVisibility(View.VISIBLE);
        }else {
            tv_lecture.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void recycle() {
    }
}
