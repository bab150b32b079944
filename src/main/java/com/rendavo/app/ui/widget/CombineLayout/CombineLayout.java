/*
 * Builds a reusable settings-style row. The constructor inflates a fixed item layout into this
 * LinearLayout, then initAttr reads the MooreCombineLayout styleable by index to set up several
 * parts: the title text and icon, the content text and hint, the right arrow, two divider lines,
 * and the row's top margin and height. Each child view is looked up once and kept in a field, so
 * the public setters and getters later work on those same views. Callers can put their own view
 * into the rl_content container through addContentView.
 */
package com.rendavo.app.ui.widget.CombineLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.util.UIUtils;

public class CombineLayout extends LinearLayout {

    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_title;
    private ImageView iv_right;

    private View line_top;
    private View line_bottom;
    private LinearLayout ll_base;
    private RelativeLayout rl_content;


    public CombineLayout(Context context) {
        this(context, null);
    }

    public CombineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated with this view as root before initAttr runs, because initAttr
     * finds every child with findViewById. The TypedArray is recycled only after all indices are
     * read. With the one-argument constructor attrs is null, so each read falls back to its
     * default.
     */
    public CombineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_uc_basicitem_llayout, this);


        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MooreCombineLayout);
        initAttr(typedArray);
        typedArray.recycle();
    }


    private void initAttr(TypedArray typedArray) {
        //初始化标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Indices are positions inside the styleable array, not attribute ids, so they must match
        // the declared attribute order. An unset string reads as null, which leaves the title
        // empty.
        String mclTitleTxt = typedArray.getString(0);
        int mclTitleColor = typedArray.getColor(2, UIUtils.getColor(R.color.colorUserName));
        // getDimension yields pixels and the int cast truncates, so 15.75px becomes 15.
        int mclTitleSize = (int) typedArray.getDimension(1, UIUtils.getDimens((R.dimen.basicitem_tvtitle_txtsize)));
        tv_title.setText(mclTitleTxt);
        tv_title.setTextColor(mclTitleColor);
        // setTextSize takes scaled-pixel units, so the pixel value goes through UIUtils.px2dip
        // first instead of being applied as is.
        tv_title.setTextSize(UIUtils.px2dip(mclTitleSize));

        //初始化标题图标
        iv_title = (ImageView) findViewById(R.id.iv_title);
        int resourceId = typedArray.getResourceId(3, 0);
        String mclIvTitleVisiable = typedArray.getString(4);
        int mclIvTitleSize = (int) typedArray.getDimension(5, UIUtils.getDimens((R.dimen.basicitem_ivtitle_size)));
        iv_title.setImageResource(resourceId);
        // Only the string "0" hides the icon. Null or any other value leaves the visibility from
        // the layout file.
        if ((mclIvTitleVisiable != null && mclIvTitleVisiable.equals("0"))) {
            iv_title.setVisibility(GONE);
        }
        // Width and height both take the one size value, so the icon is always square. The params
        // come from the inflated XML and are edited in place.
        ViewGroup.LayoutParams layoutParams = iv_title.getLayoutParams();
        layoutParams.width = mclIvTitleSize;
        layoutParams.height = mclIvTitleSize;
        iv_title.setLayoutParams(layoutParams);

        //初始化内容
        tv_content = (TextView) findViewById(R.id.tv_content);
        String mclTvContentTxt = typedArray.getString(6);
        int mclTvContentColor = typedArray.getColor(7, UIUtils.getColor((R.color.colorPrimary2)));
        int mclTvContentSize = (int) typedArray.getDimension(8, UIUtils.getDimens((R.dimen.basicitem_tvcontent_txtsize)));
        String mclTvContentVisiable = typedArray.getString(9);

        int mclTvContentHintColor = typedArray.getColor(10, UIUtils.getColor((R.color.colorPrimary2)));
        String mclTvContentHintTxt = typedArray.getString(11);

        tv_content.setText(mclTvContentTxt);
        tv_content.setTextColor(mclTvContentColor);
        tv_content.setTextSize(UIUtils.px2dip(mclTvContentSize));
        if (mclTvContentVisiable != null && mclTvContentVisiable.equals("0")) {
            tv_content.setVisibility(GONE);
        }
        tv_content.setHintTextColor(mclTvContentHintColor);
        tv_content.setHint(mclTvContentHintTxt);

        //初始化右箭头
        iv_right = (ImageView) findViewById(R.id.iv_right);
        String mclIvRightVisiable = typedArray.getString(12);
        // Visibility codes: "0" removes the arrow from layout (GONE), and "2" hides it but keeps
        // its space (INVISIBLE). Anything else, including an unset attribute, leaves it as
        // inflated.
        if (mclIvRightVisiable != null && mclIvRightVisiable.equals("0")) {
            iv_right.setVisibility(GONE);
        } else if (mclIvRightVisiable != null && mclIvRightVisiable.equals("2")) {
            iv_right.setVisibility(INVISIBLE);
        }

        //初始化上分割线
        line_top = findViewById(R.id.line_top);
        String mclTopLineVisiable = typedArray.getString(13);
        int mclTopLineMarginleft = (int) typedArray.getDimension(14, 0);
        // The cast needs the divider's parent in the inflated layout to be a LinearLayout.
        // setMargins overwrites all four margins, so any XML margins become (left, 0, 0, 0).
        LinearLayout.LayoutParams line_topLayoutParams = (LinearLayout.LayoutParams) line_top.getLayoutParams();
        line_topLayoutParams.setMargins(mclTopLineMarginleft, 0, 0, 0);
        if (mclTopLineVisiable != null && mclTopLineVisiable.equals("0")) {
            line_top.setVisibility(GONE);
        }
        // Reassigning the mutated params makes the view request a fresh layout pass, so the new
        // margin takes effect.
        line_top.setLayoutParams(line_topLayoutParams);//需要

        //初始化下分割线
        line_bottom = findViewById(R.id.line_bottom);
        String mclBottomLineVisiable = typedArray.getString(15);
        int mclBottomLineMarginleft = (int) typedArray.getDimension(16, 0);
        LinearLayout.LayoutParams line_bottomLayoutParams = (LinearLayout.LayoutParams) line_bottom.getLayoutParams();
        line_bottomLayoutParams.setMargins(mclBottomLineMarginleft, 0, 0, 0);
        if (mclBottomLineVisiable != null && mclBottomLineVisiable.equals("0")) {
            line_bottom.setVisibility(GONE);
        }
        line_bottom.setLayoutParams(line_bottomLayoutParams);//需要


        //初始化选项top边距
        ll_base = (LinearLayout) findViewById(R.id.ll_base);
        int mclLLBaseMargintop = (int) typedArray.getDimension(17, 0);
        LinearLayout.LayoutParams BaseLayoutParams = (LinearLayout.LayoutParams) ll_base.getLayoutParams();
        BaseLayoutParams.setMargins(0, mclLLBaseMargintop, 0, 0);
        int mclLLBaseHeight = (int) typedArray.getDimension(18, 0);
        // A height of 0, the default when the attribute is missing, keeps the XML height. For
        // example, 48dp on a density-2 screen reads as 96px and replaces it.
        if (mclLLBaseHeight > 0) {
            BaseLayoutParams.height = mclLLBaseHeight;
        }
        ll_base.setLayoutParams(BaseLayoutParams);//需要

        //初始化自定义View
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
    }


    public void setContentTxt(String txt) {
        tv_content.setText(txt);
    }

    public void setContentTitle(String txt) {
        tv_title.setText(txt);
    }

    public void setContentColor(int color) {
        tv_content.setTextColor(color);
    }

    /**
     * The added view becomes a child of rl_content and gets the container's default layout params
     * if it carries none.
     */
    public void addContentView(View view) {
        rl_content.addView(view);
    }


    public String getContentTxt() {
        String str = tv_content.getText().toString();
        return str == null ? "" : str;
    }

    /**
     * Exposes the content view itself, so callers can change properties this class has no setter
     * for.
     */
    public TextView getContentTextView() {
        return tv_content;
    }

    public void setContentBackound(Drawable drawable) {
        tv_content.setBackground(drawable);
    }

    public void setContentBackoundColor(int color) {
        tv_content.setBackgroundColor(color);
    }


}
