/*
 * Builds a login input row from a fixed layout. initAttr reads the LoginCombineLayout styleable by
 * index to set the leading icon, the right-hand operate icon and the row's top margin. It also
 * sets the visibility of a vertical divider and a title text. The EditText, operate icon and
 * rl_content container are kept in fields and handed out through getters. Callers wire up input
 * handling and clicks themselves, since this class attaches no listeners.
 */
package com.rendavo.app.ui.widget.CombineLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendavo.app.R;
import com.rendavo.app.util.UIUtils;

public class LoginCombineLayout extends LinearLayout {

private ImageView iv_title;
private EditText et_content;
private ImageView iv_operate;

private LinearLayout ll_base;
private RelativeLayout rl_content;


public LoginCombineLayout(Context context){
        this(context,null);
        }

public LoginCombineLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
        }

/**
 * Inflation into this view must come before initAttr, whose findViewById calls need the children
 * present. The TypedArray is recycled once every index has been read.
 */
public LoginCombineLayout(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        LayoutInflater inflater=(LayoutInflater)context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_login_basicitem_llayout,this);


        TypedArray typedArray=context.obtainStyledAttributes(attrs,
        R.styleable.LoginCombineLayout);
        initAttr(typedArray);
        typedArray.recycle();
        }


private void initAttr(TypedArray typedArray){
        //初始化图标
        iv_title=(ImageView)findViewById(R.id.iv_title);
        // Index 0 holds the icon resource, read as 0 when unset. Index 2 sizes the icon and falls
        // back to basicitem_ivtitle_size.
        int resourceId=typedArray.getResourceId(0,0);
        String mclIvTitleVisiable=typedArray.getString(1);
        int mclIvTitleSize=(int)typedArray.getDimension(2,UIUtils.getDimens((R.dimen.basicitem_ivtitle_size)));
        iv_title.setImageResource(resourceId);
        if((mclIvTitleVisiable!=null&&mclIvTitleVisiable.equals("0"))){
            iv_title.setVisibility(GONE);
        }
        // Both sides take the same value, so the icon stays square.
        ViewGroup.LayoutParams layoutParams=iv_title.getLayoutParams();
        layoutParams.width=mclIvTitleSize;
        layoutParams.height=mclIvTitleSize;
        iv_title.setLayoutParams(layoutParams);


        //初始化编辑框
        et_content=(EditText)findViewById(R.id.et_search_content);

        //初始化右操作
        iv_operate=(ImageView)findViewById(R.id.iv_operate);
        int iv_operateResourceId=typedArray.getResourceId(3,0);
        String mclIvRightVisiable=typedArray.getString(4);
        iv_operate.setImageResource(iv_operateResourceId);
        // "0" gives GONE and "2" gives INVISIBLE, which keeps the space. Any other value leaves
        // the operate icon as inflated.
        if(mclIvRightVisiable!=null&&mclIvRightVisiable.equals("0")){
                iv_operate.setVisibility(GONE);
        }else if(mclIvRightVisiable!=null&&mclIvRightVisiable.equals("2")){
                iv_operate.setVisibility(INVISIBLE);
        }

        //初始化选项top边距
        ll_base=(LinearLayout)findViewById(R.id.ll_base);
        int mclLLBaseMargintop=(int)typedArray.getDimension(5,0);
        LinearLayout.LayoutParams BaseLayoutParams=(LinearLayout.LayoutParams)ll_base.getLayoutParams();
        // setMargins replaces all four margins with (0, top, 0, 0). Reassigning the params asks
        // for a new layout pass.
        BaseLayoutParams.setMargins(0,mclLLBaseMargintop,0,0);
        ll_base.setLayoutParams(BaseLayoutParams);//需要

        //初始化自定义View
        rl_content=(RelativeLayout)findViewById(R.id.rl_content);

        //设置分隔竖线的显示
        String lclIvTitleVisiable=typedArray.getString(1);
        // The divider reads the same index 1 as the leading icon, so one attribute controls both.
        // With "0" both are GONE. With "2" the divider turns INVISIBLE but the icon stays shown,
        // because the icon check only tests "0".
        View  VerticalLine=findViewById(R.id.view_vertical_line);
        if((lclIvTitleVisiable!=null&&lclIvTitleVisiable.equals("0"))){
                VerticalLine.setVisibility(GONE);
        }else if(lclIvTitleVisiable!=null&&lclIvTitleVisiable.equals("2")){
                VerticalLine.setVisibility(INVISIBLE);
        }

        //设置文字的隐藏
        String lclTvTitleVisiable=typedArray.getString(7);
        // tv_title is a local lookup here, not a field, so no getter reaches it after
        // construction. Its visibility follows index 7 with the same "0"/"2" codes.
        View tv_title=findViewById(R.id.tv_title);
        if((lclTvTitleVisiable!=null&&lclTvTitleVisiable.equals("0"))){
                tv_title.setVisibility(GONE);
        }else if(lclTvTitleVisiable!=null&&lclTvTitleVisiable.equals("2")){
                tv_title.setVisibility(INVISIBLE);
        }
        }
        /**
         * Hands out the input field so callers can read, fill or watch the entered text.
         */
        public EditText getEdit(){
                return et_content;
        }

        public RelativeLayout getRl_content(){
                return rl_content;
        }

        public ImageView getIv_operate(){
                return iv_operate;
        }
        }
