/*
 * Builds an editable form row for resume input. The constructor inflates a fixed layout, and
 * initAttr reads the ResumeCombineLayout styleable by index for the icons, hint, dividers and top
 * margin. Only then does initEvent attach listeners to the views that initAttr stored in fields.
 * Focus on the input selects and animates the leading icon and shows the operate icon, which
 * clears the text when tapped. Every text change, whether typed or set in code, is forwarded to
 * the one optional ResumeEditTxtChangeListener, and addEditText lets extra EditTexts share the
 * icon and change behaviour.
 */
package com.rendavo.app.ui.widget.CombineLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.util.UIUtils;

public class ResumeCombineLayout extends LinearLayout {

private ImageView iv_title;
private EditText et_content;
private ImageView iv_operate;

private View line_top;
private View line_bottom;
private LinearLayout ll_base;
private RelativeLayout rl_content;


public ResumeCombineLayout(Context context){
        this(context,null);
        }

public ResumeCombineLayout(Context context,AttributeSet attrs){
        this(context,attrs,0);
        }

public ResumeCombineLayout(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        LayoutInflater inflater=(LayoutInflater)context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_resume_basicitem_llayout,this);


        TypedArray typedArray=context.obtainStyledAttributes(attrs,
        R.styleable.ResumeCombineLayout);
        initAttr(typedArray);
        typedArray.recycle();
        // initEvent must run after initAttr, since its listeners use et_content, iv_operate and
        // iv_title, which stay null until initAttr assigns them.
        initEvent();
        }


private void initAttr(TypedArray typedArray){
        //初始化图标
        iv_title=(ImageView)findViewById(R.id.iv_title);
        int resourceId=typedArray.getResourceId(0,0);
        String rclIvTitleVisiable=typedArray.getString(1);
        int rclIvTitleSize=(int)typedArray.getDimension(2,UIUtils.getDimens((R.dimen.basicitem_ivtitle_size)));
        iv_title.setImageResource(resourceId);
        if((rclIvTitleVisiable!=null&&rclIvTitleVisiable.equals("0"))){
            iv_title.setVisibility(GONE);
        }
        ViewGroup.LayoutParams layoutParams=iv_title.getLayoutParams();
        layoutParams.width=rclIvTitleSize;
        layoutParams.height=rclIvTitleSize;
        iv_title.setLayoutParams(layoutParams);


        //初始化编辑框
        et_content=(EditText)findViewById(R.id.et_search_content);
        String rclEditHintTxt=typedArray.getString(3);
        // Hint text comes from index 3, and null leaves no hint. Its colour comes from index 4 and
        // defaults to colorResumeEditHint.
        int rclEditHintTxtColor=typedArray.getColor(4, UIUtils.getColor((R.color.colorResumeEditHint)));
        et_content.setHint(rclEditHintTxt);
        et_content.setHintTextColor(rclEditHintTxtColor);

        //初始化右操作
        iv_operate=(ImageView)findViewById(R.id.iv_operate);
        int iv_operateResourceId=typedArray.getResourceId(5,0);
        String rclIvRightVisiable=typedArray.getString(6);
        iv_operate.setImageResource(iv_operateResourceId);
        // The attribute only sets the starting state. initEvent's focus listener sets the operate
        // icon to VISIBLE or INVISIBLE on every focus change, which overrides a GONE from "0".
        if(rclIvRightVisiable!=null&&rclIvRightVisiable.equals("0")){
            iv_operate.setVisibility(GONE);
        }else if(rclIvRightVisiable!=null&&rclIvRightVisiable.equals("2")){
            iv_operate.setVisibility(INVISIBLE);
        }

        //初始化上分割线
        line_top=findViewById(R.id.line_top);
        String rclTopLineVisiable=typedArray.getString(7);
        int rclTopLineMarginleft=(int)typedArray.getDimension(8,0);
        LinearLayout.LayoutParams line_topLayoutParams=(LinearLayout.LayoutParams)line_top.getLayoutParams();
        // setMargins overwrites all four margins, keeping only the left inset, and the later
        // setLayoutParams call triggers a relayout.
        line_topLayoutParams.setMargins(rclTopLineMarginleft,0,0,0);
        if(rclTopLineVisiable!=null&&rclTopLineVisiable.equals("0")){
            line_top.setVisibility(GONE);
        }
        line_top.setLayoutParams(line_topLayoutParams);//需要

        //初始化下分割线
        line_bottom=findViewById(R.id.line_bottom);
        String rclBottomLineVisiable=typedArray.getString(9);
        int rclBottomLineMarginleft=(int)typedArray.getDimension(10,0);
        LinearLayout.LayoutParams line_bottomLayoutParams=(LinearLayout.LayoutParams)line_bottom.getLayoutParams();
        line_bottomLayoutParams.setMargins(rclBottomLineMarginleft,0,0,0);
        if(rclBottomLineVisiable!=null&&rclBottomLineVisiable.equals("0")){
            line_bottom.setVisibility(GONE);
        }
        line_bottom.setLayoutParams(line_bottomLayoutParams);//需要


        //初始化选项top边距
        ll_base=(LinearLayout)findViewById(R.id.ll_base);
        // A missing attribute gives 0, which clears any top margin set in XML.
        int rclLLBaseMargintop=(int)typedArray.getDimension(11,0);
        LinearLayout.LayoutParams BaseLayoutParams=(LinearLayout.LayoutParams)ll_base.getLayoutParams();
        BaseLayoutParams.setMargins(0,rclLLBaseMargintop,0,0);
        ll_base.setLayoutParams(BaseLayoutParams);//需要

        //初始化自定义View
        rl_content=(RelativeLayout)findViewById(R.id.rl_content);
        }


private void initEvent(){
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener(){
@Override
public void onFocusChange(View v,boolean hasFocus){
        // Gaining focus marks the icon selected and starts the animation. setFillAfter keeps the
        // last frame after it ends instead of snapping back.
        if(hasFocus){
        iv_operate.setVisibility(VISIBLE);
        iv_title.setSelected(true);
    // The animation is loaded with BaseActivity.getForegroundActivity() as the context, not this
    // view's own context.
    Animation animation=AnimationUtils.loadAnimation(BaseActivity.getForegroundActivity(),R.anim.umeng_socialize_fade_in);
        animation.setFillAfter(true);
        iv_title.startAnimation(animation);
        }else{
        // Losing focus hides the clear icon with INVISIBLE, so the row keeps its width and the
        // text does not shift.
        iv_operate.setVisibility(INVISIBLE);
        iv_title.setSelected(false);
        }
        }
        });


        et_content.addTextChangedListener(new TextWatcher(){
@Override
public void beforeTextChanged(CharSequence s,int start,int count,int after){

        }

@Override
public void onTextChanged(CharSequence s,int start,int before,int count){

        }

@Override
public void afterTextChanged(Editable s){
        // Only afterTextChanged reports, and a null listener means changes are ignored. Text set
        // in code, through setEditContent or the clear icon, also passes through here.
        if(resumeEditTxtChangeListener!=null){
        resumeEditTxtChangeListener.onEditTxtChangeListener();
        }
        }
        });

        iv_operate.setOnClickListener(new OnClickListener(){
@Override
@Instrumented
public void onClick(View v){
        // VdsAgent.onClick receives the listener and view before the field is emptied. The
        // setText("") that follows notifies the change listener like any other edit.
        VdsAgent.onClick(this,v);
        et_content.setText("");
        }
        });



        }

        public EditText getEdit(){
        return et_content;
        }

/**
 * Setting text in code also fires the TextWatcher, so the change listener is called for
 * programmatic updates too.
 */
public void setEditContent(String txt){
        et_content.setText(txt);
        }


public RelativeLayout getRl_content(){
        return rl_content;
        }

public ImageView getIv_operate(){
        return iv_operate;
        }

public void addEditText(EditText et){
        // setOnFocusChangeListener replaces any focus listener the EditText already had. Unlike
        // et_content, focus here touches only iv_title and never iv_operate.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener(){
@Override
public void onFocusChange(View v,boolean hasFocus){
        if(hasFocus){
            iv_title.setSelected(true);
            Animation animation=AnimationUtils.loadAnimation(BaseActivity.getForegroundActivity(),R.anim.umeng_socialize_fade_in);
            animation.setFillAfter(true);
            iv_title.startAnimation(animation);
        }else{
            iv_title.setSelected(false);
        }
        }
        });


        // Each call adds another watcher, so passing the same EditText twice reports each change
        // twice.
        et.addTextChangedListener(new TextWatcher(){
@Override
public void beforeTextChanged(CharSequence s,int start,int count,int after){

        }

@Override
public void onTextChanged(CharSequence s,int start,int before,int count){

        }

@Override
public void afterTextChanged(Editable s){
        if(resumeEditTxtChangeListener!=null){
        resumeEditTxtChangeListener.onEditTxtChangeListener();
        }
        }
        });

        }

/**
 * Lets callers drive the icon's selected state and animation by hand, for example when focus sits
 * in a view not registered through addEditText.
 */
public void setIvTitleFocus(boolean flag){
        if(flag){
        iv_title.setSelected(true);

        Animation animation=AnimationUtils.loadAnimation(BaseActivity.getForegroundActivity(),R.anim.umeng_socialize_fade_in);
        animation.setFillAfter(true);
        iv_title.startAnimation(animation);

        }else{
        iv_title.setSelected(false);
        }
        }


public interface ResumeEditTxtChangeListener{
        void onEditTxtChangeListener();
        }


        /**
         * A single listener slot shared by et_content and every EditText passed to addEditText.
         * Setting a new listener replaces the old one, and null turns reporting off.
         */
        private ResumeEditTxtChangeListener resumeEditTxtChangeListener;

public ResumeEditTxtChangeListener getResumeEditTxtChangeListener(){
        return resumeEditTxtChangeListener;
        }

public void setResumeEditTxtChangeListener(ResumeEditTxtChangeListener resumeEditTxtChangeListener){
        this.resumeEditTxtChangeListener=resumeEditTxtChangeListener;
        }
        }
