/*
 * Sets text with a fallback when the given string is empty: either an explicit default or, in the
 * one-argument form, a placeholder string in debug builds and nothing otherwise.
 */
package com.rendavo.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class TextViewWD extends TextView {

    public TextViewWD(Context context) {
        super(context);
    }

    public TextViewWD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TextViewWD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextWD(String txt,String dftxt){
        // A null default also ends as an empty string, so the view never receives null from this
        // method.
        if(StringUtils.isEmpty(txt)){
            setText(dftxt==null?"":dftxt);
        }else{
            setText(txt);
        }
    }

    public void setTextWD(String txt){
        // Debug builds show the txtWrongDefault string so missing values stand out; other builds
        // leave the view blank.
        if(BaseApplication.debug){
            setTextWD(txt, UIUtils.getString(R.string.txtWrongDefault));
        }else{
            setTextWD(txt, "");
        }

    }


}
