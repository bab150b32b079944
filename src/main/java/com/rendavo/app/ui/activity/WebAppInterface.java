/*
 * Exposes methods that the page's JavaScript can call once this object is registered on a
 * WebViewActivity's WebView. The navigation methods parse the string ids the page passes and
 * forward them to IntentUtils. tendRendaVo stores share data on the activity and shows its share
 * button.
 */
package com.rendavo.app.ui.activity;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

/**
 * 供网页JS调用的本地接口.
 */
public class WebAppInterface {
    WebViewActivity mWebViewActivity;

    /**
     * Holds the activity so that page calls can close it or set its share fields.
     */
    WebAppInterface(WebViewActivity mWVA){
        this.mWebViewActivity=mWVA;
    }
    @JavascriptInterface
    public void closeWebView(){
        mWebViewActivity.finish();
    }

    @JavascriptInterface
    public void tendToAtyDetail(String id){
        // Ids arrive as strings. A value that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException.
        IntentUtils.ToAtyDetail(Integer.valueOf(id));
    }

    @JavascriptInterface
    public void tendToJobDetail(String id,String companyType){
        IntentUtils.ToJobDetail(Integer.valueOf(id),Integer.valueOf(companyType), "OperateMsgH5Intent");
    }

    @JavascriptInterface
    public void tendCompanyDetail(String companyId,String companyType,String seminarId) {
        IntentUtils.ToCompanyDetail(Integer.valueOf(companyId),Integer.valueOf(companyType),Integer.valueOf(seminarId));
    }

    @JavascriptInterface
    public void tendDeliverDetail(String id,String companyType) {
        // The id is passed through as given, and only companyType is parsed.
        IntentUtils.ToDeliverNoteDetail(id,Integer.valueOf(companyType));
    }

    @JavascriptInterface
    public void tendInviteDetail(String id,String companyType) {
        IntentUtils.ToInviteJobDetail(id,Integer.valueOf(companyType));
    }

    @JavascriptInterface
    public void tendResumeComplete() {
        IntentUtils.ToResumeComplete();
    }

    @JavascriptInterface
    public void tendRendaVo(String shareTitle,String shareContent, String targetUri,String shareImgPath,String bigImgAddr){
        // Bridge calls run off the main thread, so the view change is posted to it. The setters
        // below run on the calling thread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mWebViewActivity.bar.setIvOperateVisibility(View.VISIBLE);
            }
        });
        mWebViewActivity.setShareTitle(shareTitle);
        mWebViewActivity.setShareContent(shareContent);
        mWebViewActivity.setTargetUri(targetUri);
        mWebViewActivity.setShareImgPath(shareImgPath);
        mWebViewActivity.setBigImgAddr(bigImgAddr);
    }



}
