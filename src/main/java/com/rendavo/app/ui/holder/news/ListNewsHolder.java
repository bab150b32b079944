/*
 * Renders one news list item. initView inflates the row and caches its image and text views, and
 * refreshView fills them from the NewsItemInfo returned by getData with the head image, title,
 * author and release time.
 */
package com.rendavo.app.ui.holder.news;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.news.NewsItemInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ListNewsHolder extends BaseHolder<NewsItemInfo> {

    private ImageView iv_head;
    private TextView tv_title;
    private TextView tv_source;
    private TextView tv_releasetime;
    private DisplayImageOptions options;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_news);

        // The options are created once per holder. The loading icon serves as the placeholder for
        // loading, an empty URL and failure, and RGB_565 decoding uses two bytes per pixel instead
        // of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loading) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_loading) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_loading) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//是否緩存都內存中
                .cacheOnDisk(true)//是否緩存到sd卡上
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();

        iv_head = (ImageView) view.findViewById(R.id.iv_head);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_source = (TextView) view.findViewById(R.id.tv_source);
        tv_releasetime = (TextView) view.findViewById(R.id.tv_releasetime);
        return view;
    }

    @Override
    public void refreshView() {
        NewsItemInfo data = getData();

        String headImg = data.getHeadImg();
        // The head image is loaded through the two-argument ImageUtils.display, so the options
        // field is not passed to this call.
        ImageUtils.display(iv_head,headImg);
        tv_title.setText(data.getTitle());
        // The author value, not a source field, is what fills tv_source.
        tv_source.setText(data.getAuthor());
        // Release time passes through DateUtils.parseNewsDate with a pattern that includes hours
        // and minutes.
        tv_releasetime.setText(DateUtils.parseNewsDate(data.getReleaseTime(),"yyyy.MM.dd HH:mm"));
    }

    @Override
    public void recycle() {

    }
}
