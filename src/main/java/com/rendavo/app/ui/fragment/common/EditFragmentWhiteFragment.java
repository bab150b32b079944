/*
 * Edits one profile field on a customised bar with a live character counter. onCreateView reads
 * requestcode, content, hint and title from the arguments and pre-fills the EditText and counter,
 * then initEvent attaches focus and text listeners. setBar styles the bar and builds the save
 * button, and afterTextChanged keeps that button's colour and clickability in step with whether
 * the text differs from the original content. save maps requestcode to a server field and
 * upLoadInfo sends it, closing the page on success. doBack leaves at once when nothing changed and
 * otherwise asks for confirmation; onResume and onPause make it the activity's back handler while
 * in front.
 */
package com.rendavo.app.ui.fragment.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.ModifyProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class EditFragmentWhiteFragment extends BaseBarFragment implements BaseActivity.OnBackPressedListener {
    private  View mRootView;


    private BarHolder barHolder;
    private View contentView;

    private EditText et_content;

    /**
     * Arguments read in onCreateView; content is the original value that afterTextChanged and
     * doBack compare against.
     */
    private int requestcode;
    private String content;
    private String hint;

    private int name = 0;
    private int company = 1;
    private int title = 2;
    private int email = 3;
    private int selfIntroduction = 4;
    private int school = 5;
    private int major = 6;
    private int mobilePhone = 7;
    /**
     * Counter text under the input and the bar's save button; tv_bar_operate is only assigned in
     * setBar and is used by the text watcher.
     */
    private TextView tv_txt_left;
    private TextView tv_bar_operate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_bi_edit_new);
        et_content = (EditText)contentView.findViewById(R.id.et_search_content);
        tv_txt_left = (TextView)contentView.findViewById(R.id.tv_txt_left);
        view_msginput_bottomline = contentView.findViewById(R.id.view_msginput_bottomline);



        setContview(contentView);

        // A missing requestcode reads as 0, the fullname case in save.
        requestcode = getArguments().getInt("requestcode");
        content = getArguments().getString("content");
        hint = getArguments().getString("hint");

        String title = getArguments().getString("title");

        // The text is pre-filled before initEvent adds the TextWatcher, so this setText does not
        // fire afterTextChanged, and the counter is set by hand instead; for example content
        // "Alice" shows "5/30".
        if (!StringUtils.isEmpty(content )){
            et_content.setText(content);
            tv_txt_left.setText(content.length()+"/30");
        }

        // Unlike EditFragmentFragment, the fallback prompt uses the title argument, not the
        // current content; with neither hint nor title only the bare prompt is shown.
        if (!StringUtils.isEmpty(hint)) {
            et_content.setHint(hint);
        }else if (!StringUtils.isEmpty(title)){
            et_content.setHint("请填写您的" + title);
        }else {
            et_content.setHint("请填写" );
        }

        initEvent();

        return mRootView;
    }

    /**
     * Line under the input, selected while the EditText has focus and cleared when it loses it.
     */
    private View view_msginput_bottomline;
    private void initEvent() {
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    view_msginput_bottomline.setSelected(true);
                }else {
                    view_msginput_bottomline.setSelected(false);
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit. The counter shows the current length over a fixed 30, and
                // the save button turns orange and clickable only when the text differs from
                // content, then grey and unclickable when it matches again.
                String cur_content = et_content.getText().toString();
                tv_txt_left.setText(cur_content.length()+"/30");

                // When content is null, equals is always false, so any text, even empty, enables
                // saving.
                if (cur_content.equals(content)){
                    tv_bar_operate.setTextColor(Color.parseColor("#999999"));
                    tv_bar_operate.setClickable(false);
                }else {
                    tv_bar_operate.setTextColor(Color.parseColor("#ed711b"));
                    tv_bar_operate.setClickable(true);
                }

            }
        });
    }


    @Override
    public void setBar() {
        // The title comes from the arguments. The operate TextView is looked up inside the bar's
        // background view and starts grey and unclickable until the text changes.
        String title = getArguments().getString("title");
        barHolder.setBackButtonVisibility(View.VISIBLE)
                .setTitle(title);

        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setVisibility(View.VISIBLE);
        tv_bar_operate.setTextColor(Color.parseColor("#999999"));
        tv_bar_operate.setText(UIUtils.getString(R.string.basic_info_edit_save));
        tv_bar_operate.setClickable(false);

        barHolder.getBg();
        // Sets this page's own back icon; the bar background resource is applied last.
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                doBack();
            }
        });
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                save();
            }
        });


        barHolder.setBackGround(R.color.loginbarbg);
    }

    public void save() {
        String text = et_content.getText().toString();

        // Empty input is not uploaded and shows the hint argument as a toast.
        if (StringUtils.isEmpty(text)){
            UIUtils.showToastSafe(hint);
        }else {
            Map<String,Object> map = new HashMap<>();

            // One server key per code, with 8 being researchDirection; an unmatched code uploads
            // an empty map.
            switch (requestcode){
                case 0:
                    map.put("fullname",text);
                    break;
                case 1:
                    map.put("currentCompany",text);
                    break;
                case 2:
                    map.put("currentJobTitle",text);
                    break;
                case 3:
                    map.put("contactEmail",text);
                    break;
                case 4:
                    map.put("introduction",text);
                    break;
                case 5:
                    map.put("schoolName",text);
                    break;
                case 6:
                    map.put("profession",text);
                    break;
                case 7:
                    map.put("mobilePhone",text);
                    break;
                case 8:
                    map.put("researchDirection",text);
                    break;

                default:
                    break;
            }

            upLoadInfo(map);
        }

    }

    /**
     * Asynchronous update. On STATE_SUCCEED the keyboard is hidden and the page popped; other
     * results keep the page open.
     */
    public void upLoadInfo(final Map<String,Object> map) {

        ModifyProtocol modifyProtocol = new ModifyProtocol();
        modifyProtocol.setParames(map);
        modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);

                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        // Skips closing when the response arrives after the fragment has lost its
                        // activity.
                        if (getActivity() == null) {
                            break;
                        }
                        InputMethodManager imm =  (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Makes this fragment the activity's back handler only between resume and pause.
     */
    @Override
    public void onResume() {
        ((BaseActivity) getActivity()).setOnBackPressedListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ((BaseActivity) getActivity()).setOnBackPressedListener(null);
        super.onPause();
    }


    @Override
    public void doBack(){

        InputMethodManager imm =  (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);

        String cur_content = et_content.getText().toString();

        // With no content argument, content is null and this is false even for an empty field, so
        // the dialog still appears.
        if(cur_content.equals(content)){
            getActivity().getSupportFragmentManager().popBackStack();
        }else{

            String title = UIUtils.getString(R.string.txt_no_save);
            String lefttxt = UIUtils.getString(R.string.cacel);
            String righttxt = UIUtils.getString(R.string.enter);
            AlertDialogUtils.alertBaseTwoBtOut(title,lefttxt,righttxt,new AlertDialogUtils.AlertDialogClickListener(){
                @Override
                public void operateClickListener(AlertDialog dialog) {

                }
                @Override
                public void content1ClickListener(AlertDialog dialog) {
                    dialog.cancel();
                }
                @Override
                public void content2ClickListener(AlertDialog dialog) {
                    dialog.cancel();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }



    }




}
