/*
 * Edits one profile field and sends it to the server. onCreateView builds the content under the
 * base bar, reads requestcode, content and hint from the arguments and pre-fills the EditText.
 * setBar wires the back button to doBack and the operate button, labelled with the save string, to
 * save. save turns requestcode into one server field name, and upLoadInfo posts it through
 * ModifyProtocol and closes the page on success. While resumed the fragment is the activity's
 * back-pressed listener, so system back also goes through doBack's confirmation dialog.
 */
package com.rendavo.app.ui.fragment.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

public class EditFragmentFragment extends BaseBarFragment implements BaseActivity.OnBackPressedListener {
    private  View mRootView;


    private BarHolder barHolder;
    private View contentView;

    private EditText et_content;

    /**
     * Arguments read once in onCreateView: requestcode picks the server field in save, content is
     * the current value and hint is the empty-input prompt.
     */
    private int requestcode;
    private String content;
    private String hint;

    /**
     * Field codes 0 to 7 as carried by requestcode; save switches on the same numbers written as
     * literals.
     */
    private int name = 0;
    private int company = 1;
    private int title = 2;
    private int email = 3;
    private int selfIntroduction = 4;
    private int school = 5;
    private int major = 6;
    private int mobilePhone = 7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        contentView = UIUtils.inflate(R.layout.fragment_uc_bi_edit);
        et_content = (EditText) contentView.findViewById(R.id.et_search_content);

        setContview(contentView);

        // Bundle.getInt returns 0 for a missing key, so a page opened without requestcode edits
        // the fullname field.
        requestcode = getArguments().getInt("requestcode");
        content = getArguments().getString("content");
        hint = getArguments().getString("hint");

        if (!StringUtils.isEmpty(content )){
            et_content.setText(content);
        }

        // Hint precedence is the hint argument, else the prompt prefix followed by the current
        // content, else the bare prompt; for example content "Acme" with no hint gives the prefix
        // plus "Acme".
        if (!StringUtils.isEmpty(hint)) {
            et_content.setHint(hint);
        }else if (!StringUtils.isEmpty(content)){
            et_content.setHint("请填写您的" + content);
        }else {
            et_content.setHint("请填写");
        }


        return mRootView;
    }


    @Override
    public void setBar() {
        // The title is read from the arguments again here rather than kept in a field.
        String title = getArguments().getString("title");
        barHolder.setBackButtonVisibility(View.VISIBLE)
                .setOperateTxt(UIUtils.getString(R.string.basic_info_edit_save))
                .setTitle(title)
                .setOperateVisibility(View.VISIBLE)
                .setBackClickListener(new BarHolder.BackClickListener() {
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
    }

    public void save() {
        String text = et_content.getText().toString();

        // Empty input is not sent; the toast shows the hint argument instead.
        if (StringUtils.isEmpty(text)){
            UIUtils.showToastSafe(hint);
        }else {
            Map<String,Object> map = new HashMap<>();

            // Each code selects one server key, and 8 adds researchDirection beyond the named
            // constants; any other code leaves the map empty, and it is still uploaded.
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
     * Posts the map asynchronously. Only a STATE_SUCCEED result hides the keyboard and pops this
     * page; any other result leaves the user on the page with the text intact.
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
                        // The callback can arrive after the fragment has left its activity, and in
                        // that case there is nothing to close.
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
     * Registering on resume and clearing on pause keeps the activity's back press routed to this
     * fragment only while it is in front.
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
