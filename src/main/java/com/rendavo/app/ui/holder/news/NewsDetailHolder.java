/*
 * Builds the news detail page from a NewsDetailInfo. initView inflates the layout and looks up two
 * author blocks that share the same child ids. refreshView fills the title, the authors, a
 * time-and-source line, the banner image, the article body and a row of tag chips. The article
 * HTML is rendered twice: once into an HtmlTextView with a remote image getter, and once into a
 * WebView wrapped in a page that links a stylesheet from the app assets. A BarHolder can be stored
 * and read back through the accessors, but the rendering does not use it.
 */
package com.rendavo.app.ui.holder.news;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.news.NewsDetailInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.FlowLayout;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class NewsDetailHolder extends BaseHolder<NewsDetailInfo> {

    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_source;
    private TextView tv_author2;
    private TextView tv_source2;
    private ImageView iv_banner;
    private HtmlTextView tv_content;
    private FlowLayout fl_newsattract;
    private LinearLayout ll_auther1;
    private LinearLayout ll_auther2;
    private WebView mWebView;
    private BarHolder barHolder;

    public BarHolder getBarHolder() {
        return barHolder;
    }

    public void setBarHolder(BarHolder barHolder) {
        this.barHolder = barHolder;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_news_detail);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
        ll_auther1 = (LinearLayout) view.findViewById(R.id.ll_auther1);
        // Both author blocks use the tv_author and tv_source ids, so each lookup is scoped to its
        // own LinearLayout to get distinct views.
        tv_author = (TextView) ll_auther1.findViewById(R.id.tv_author);
        tv_source = (TextView) ll_auther1.findViewById(R.id.tv_source);
        ll_auther2 = (LinearLayout) view.findViewById(R.id.ll_auther2);
        tv_author2 = (TextView) ll_auther2.findViewById(R.id.tv_author);
        tv_source2 = (TextView) ll_auther2.findViewById(R.id.tv_source);
        tv_content = (HtmlTextView) view.findViewById(R.id.tv_content);
        fl_newsattract = (FlowLayout) view.findViewById(R.id.fl_newsattract);
        mWebView = (WebView) view.findViewById(R.id.my_webview);
        return view;
    }

    @Override
    public void refreshView() {
        NewsDetailInfo info = getData();
        tv_title.setText(info.getTitle());
        tv_author.setText(info.getAuthor());
        tv_author2.setText(info.getAuthor());

        String releasetime = DateUtils.parseNewsDate(info.getReleaseTime(),"yyyy.MM.dd HH:mm");
        String source = info.getSource();
        // Both author blocks get the same text: the formatted release time, a spaced middle dot,
        // then the source name.
        tv_source.setText(releasetime + "  ·  " + source);
        tv_source2.setText(releasetime + "  ·  " + source);

        String headImg = info.getHeadImg();
        // Without a head image the banner is left as it was. The Java literal with four
        // backslashes means two backslash characters, and each such pair is collapsed to one
        // before loading.
        if (headImg != null){
            String replace = headImg.replace("\\\\", "\\");
            ImageUtils.display(iv_banner, replace);
        }
        LogUtils.e(info.getContent());
        tv_content.setHtml(info.getContent(), new HtmlHttpImageGetter(tv_content));

        String webContent = " <html>\n" +
                "<head>\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/news.css\" type=\"text/css\" />\n" +
                "</head>\n" +
                "<body>" + info.getContent() + "</body>\n" + "</html>";

        mWebView.requestFocusFromTouch();
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);//支持viewport属性，整个网页页面完整显示
        settings.setLoadWithOverviewMode(true);//缩放至适合webView大小的屏幕
        mWebView.setVerticalFadingEdgeEnabled(false);//滚动条有关
        mWebView.setFadingEdgeLength(0);//滚动条有关
        mWebView.setHorizontalFadingEdgeEnabled(false);//水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//水平滚动条


        // The same WebView's settings are configured again for JavaScript, no caching, DOM
        // storage, no zoom and plugins, all before the page is loaded on the following lines.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);//设置适应Html5
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The page comes from the webContent string as text/html in UTF-8, with null base and
        // history URLs.
        mWebView.loadDataWithBaseURL(null, webContent, "text/html", "UTF-8", null);

        String special = info.getTag();
        // The tag string is split on commas, so a,b,c gives three chips. Each chip is inflated
        // with the flow layout as parent so its layout params apply, then added explicitly because
        // attachToRoot is false. Chips are appended to the existing children each time refreshView
        // runs.
        if (!StringUtils.isEmpty(special)) {
            String[] split = special.split(",");
            for (int i = 0; i < split.length; i++) {
                TextView tagTv = (TextView) LayoutInflater.from(BaseActivity.getForegroundActivity()).inflate(R.layout.view_news_tag, fl_newsattract, false);
                tagTv.setText(split[i]);
                fl_newsattract.addView(tagTv);
            }
        }

    }

    @Override
    public void recycle() {

    }
}
