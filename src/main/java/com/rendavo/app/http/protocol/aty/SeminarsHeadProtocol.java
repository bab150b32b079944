/*
 * Fetches the header data for one seminar's detail page from v1.0/seminars/{id}. That data covers
 * video addresses, timing, pricing, share text, the current user's chat identity and a list of
 * image anchors. getUri builds the path from getId(), and loadFromNet sends the request through
 * VolleyHelper without waiting for it. Each success listener passes the response to ParseFromJson
 * and hands the result to callBack. dataParseFromJson fills a HeadInfo only when the code is
 * "200", and any missing or unconvertible key makes it return null.
 */
package com.rendavo.app.http.protocol.aty;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.AnchorsInfo;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.chat.ChatUserSelfInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.request.VolleyHelper;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *会议详情顶部视频区协议
 */
public class SeminarsHeadProtocol extends BaseAsynProtocol<HeadInfo> {


    @Override
    protected String getUri() {
        // getId() replaces %s, so an id of 42 gives "v1.0/seminars/42".
        String uri = "v1.0/seminars/%s";
        uri = String.format(uri,getId());
        return uri;
    }

    @Override
    protected int getRequestMethod() {
        // GET makes loadFromNet take its VolleyAsynJsonGet branch, so the POST branch below is
        // reached only if getRequestMethod is overridden to return POST.
        return Request.Method.GET;
    }

    @Override
    protected String loadFromNet(){

        // jsonStr is never assigned, so this method always returns null; the parsed result reaches
        // the caller only through callBack once the request completes.
        String jsonStr = null;
        // The activity is read once, before sending; if it is null, no loading indicator is
        // started here or stopped in any listener.
        final BaseActivity context= BaseActivity.getForegroundActivity();

        // The same isLoading() and non-null test guards every LoadingStop below, so each stop
        // pairs with this start.
        if(isLoading()&&context!=null){
            context.LoadingStart();
        }
        if(getRequestMethod()== Request.Method.POST){
            // The POST form sends both the query parameters from getParames() and the body from
            // getJSONObject().
            VolleyHelper.VolleyAsynJsonPost(getUri(),getParames(),getJSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // The indicator is stopped on the activity it was started on.
                    if(isLoading()&&context!=null){
                        context.LoadingStop();
                    }
                    // callBack must be set before the response arrives; otherwise the reply is
                    // parsed by no one and is dropped after the indicator stops.
                    if(callBack!=null){
                        BaseInfo<HeadInfo> baseInfo = ParseFromJson(response);
                        callBack.resultListener(baseInfo);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(isLoading()&&context!=null){
                        context.LoadingStop();
                    }
                    // On a POST failure the user sees the network toast, and callBack is not
                    // called at all.
                    UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
                }
            });
        }else {
            VolleyHelper.VolleyAsynJsonGet(getUri(), getParames(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if(isLoading()&&context!=null){
                        context.LoadingStop();
                    }
                    if(callBack!=null){
                        BaseInfo<HeadInfo> baseInfo = ParseFromJson(response);
                        callBack.resultListener(baseInfo);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(isLoading()&&context!=null){
                        context.LoadingStop();
                    }
                    // On a GET failure callBack receives null instead of a BaseInfo, so a listener
                    // must treat null as a failed load.
                    if(callBack!=null){
                        callBack.resultListener(null);
                    }
                }
            });
        }
        return jsonStr;
    }

    @Override
    protected BaseInfo<HeadInfo> dataParseFromJson(BaseInfo<HeadInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            // A null code makes the String switch throw NullPointerException, which the catch
            // turns into a null result; any code other than "200" returns baseInfo with no data
            // set.
            String code = baseInfo.getCode();
            switch (code){

                case "200":

                    // dataInfo is linked to the HeadInfo first but attached to baseInfo only after
                    // every field below has parsed.
                    DataInfo<HeadInfo> dataInfo = new DataInfo<HeadInfo>();

                    HeadInfo seminarHeadInfo = new HeadInfo();
                    dataInfo.setInfo(seminarHeadInfo);
                    // Each read uses org.json get methods, which throw JSONException when a key is
                    // absent or cannot be converted; one bad key discards the whole header.
                    seminarHeadInfo.setEndTime(dataJsonObject.getString("endTime"));
                    seminarHeadInfo.setFakeLikeAmt(dataJsonObject.getInt("fakeLikeAmt"));
                    seminarHeadInfo.setId(dataJsonObject.getInt("id"));
                    seminarHeadInfo.setLiked(dataJsonObject.getBoolean("isLiked"));
                    seminarHeadInfo.setLikeAmt(dataJsonObject.getString("likeAmt"));
                    seminarHeadInfo.setMediaAddr(dataJsonObject.getString("mediaAddr")); // 视频地址
                    seminarHeadInfo.setStartTime(dataJsonObject.getString("startTime"));
                    seminarHeadInfo.setTitle(dataJsonObject.getString("title"));
                    seminarHeadInfo.setChatGroupId(dataJsonObject.getInt("chatGroupId"));
                    seminarHeadInfo.setHxChatGroupId(dataJsonObject.getString("hxChatGroupId"));
                    seminarHeadInfo.setPreImg(dataJsonObject.getString("preImg"));
                    seminarHeadInfo.setPreImgThumb(dataJsonObject.getString("preImgThumb"));
                    seminarHeadInfo.setCurrentTime(dataJsonObject.getString("currentTime")); // 当前服务器时间
                    seminarHeadInfo.setBriefIntroduction(dataJsonObject.getString("briefIntroduction"));
                    seminarHeadInfo.setCompanyName(dataJsonObject.getString("companyName"));
                    seminarHeadInfo.setSeminarStatus(dataJsonObject.getInt("seminarStatus"));
                    seminarHeadInfo.setShareTitle(dataJsonObject.getString("shareTitle"));
                    seminarHeadInfo.setShareDescription(dataJsonObject.getString("shareDescription"));
                    seminarHeadInfo.setShareImgUrl(dataJsonObject.getString("shareImgUrl"));
                    seminarHeadInfo.setShareUrl(dataJsonObject.getString("shareUrl"));
                    seminarHeadInfo.setLectureName(dataJsonObject.getString("lectureName"));
                    seminarHeadInfo.setMediaType(dataJsonObject.getInt("mediaType"));
                    seminarHeadInfo.setType(dataJsonObject.getInt("type"));
                    seminarHeadInfo.setMediaPlayer720p(dataJsonObject.getString("mediaPlayer720p"));
                    seminarHeadInfo.setMediaPlayer480p(dataJsonObject.getString("mediaPlayer480p"));
                    seminarHeadInfo.setMediaPlayer240p(dataJsonObject.getString("mediaPlayer240p"));

                    seminarHeadInfo.setSeminarType(dataJsonObject.getInt("seminarType"));

                    seminarHeadInfo.setPayType(dataJsonObject.getInt("payType"));
                    seminarHeadInfo.setPrice(dataJsonObject.getInt("price"));
                    seminarHeadInfo.setCostPrice(dataJsonObject.getInt("costPrice"));
                    seminarHeadInfo.setMediaTime(dataJsonObject.getInt("mediaTime"));
                    seminarHeadInfo.setHasBought(dataJsonObject.getBoolean("hasBought"));
                    seminarHeadInfo.setTime(dataJsonObject.getInt("time"));
                    seminarHeadInfo.setIsCompleted(dataJsonObject.getInt("isCompleted"));

                    seminarHeadInfo.setLiveStatus(dataJsonObject.getInt("liveStatus"));// 直播状态

                    // chatUserSelf must be a nested JSON object; if it is absent or JSON null,
                    // getJSONObject throws and the result becomes null.
                    JSONObject chatUserSelf = dataJsonObject.getJSONObject("chatUserSelf");
                    ChatUserSelfInfo userSelfInfo = new ChatUserSelfInfo();
                    userSelfInfo.setChatGroupUserId(chatUserSelf.getInt("chatGroupUserId"));
                    userSelfInfo.setChatUserId(chatUserSelf.getInt("chatUserId"));
                    userSelfInfo.setRelationId(chatUserSelf.getInt("relationId"));
                    userSelfInfo.setRoleType(chatUserSelf.getInt("roleType"));
                    userSelfInfo.setGroupRoleType(chatUserSelf.getInt("groupRoleType"));
                    userSelfInfo.setHxUsername(chatUserSelf.getString("hxUsername"));
                    userSelfInfo.setAvatar(chatUserSelf.getString("avatar"));
                    userSelfInfo.setTitle(chatUserSelf.getString("title"));
                    userSelfInfo.setTitleDetail(chatUserSelf.getString("titleDetail"));
                    userSelfInfo.setTitleLast(chatUserSelf.getString("titleLast"));
                    userSelfInfo.setIsDumb(chatUserSelf.getInt("isDumb"));
                    userSelfInfo.setIsMark(chatUserSelf.getInt("isMark"));
                    userSelfInfo.setMobile(chatUserSelf.getString("mobile"));

                    seminarHeadInfo.setChatUserSelfInfo(userSelfInfo);

                    // Each anchor pairs an image address with an integer timeDot; the list keeps
                    // the array order, and an empty array gives an empty list rather than null.
                    JSONArray anchors = dataJsonObject.getJSONArray("anchors");
                    List<AnchorsInfo> anchorsInfoList = new ArrayList<AnchorsInfo>();
                    for (int i=0;i<anchors.length();i++){

                        AnchorsInfo anchorsInfo = new AnchorsInfo();
                        JSONObject anchor = anchors.getJSONObject(i);
                        anchorsInfo.setImgAddr(anchor.getString("imgAddr"));
                        anchorsInfo.setTimeDot(anchor.getInt("timeDot"));
                        anchorsInfoList.add(anchorsInfo);
                    }

                    seminarHeadInfo.setAnchorsList(anchorsInfoList);

                    baseInfo.setDataInfo(dataInfo);
                    break;

            }

        }catch (Exception e){
            LogUtils.e(e);
            // Any failure, including a null baseInfo or code, yields null rather than a partly
            // filled object, which is the same value a GET network error gives callBack.
            baseInfo=null;
        }
        return baseInfo;
    }
}
