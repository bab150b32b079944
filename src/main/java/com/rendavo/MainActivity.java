/*
 * Hosts the Flutter view and bridges it to native screens. A method channel takes calls from Dart,
 * reads string arguments from the call's map, and opens one of three native activities with those
 * values in a Bundle. A single push receiver with empty callbacks is registered, and the extras of
 * the current intent are logged on creation and on each new intent. The receiver is created once
 * per activity instance and removed in onDestroy.
 */
package com.rendavo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.vodplayerview.activity.AliyunPlayerCourseActivity;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.aliyun.vodplayerview.activity.EasyWebActivity;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Map;
import java.util.Set;

public class MainActivity extends FlutterActivity {
    /**
     * Dart code must open its MethodChannel with this exact name, or its calls never reach the
     * handler below.
     */
    private final String CHANNEL = "com.moore.Moore/Method/info";

    private final String TAG = MainActivity.class.getSimpleName()+"---";

    private MobPushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the channel is set up, while getIntent() still returns the intent that
        // launched the activity.
        parsePush();
        GeneratedPluginRegistrant.registerWith(this);
        // Method names other than the three handled below get notImplemented, which the Dart side
        // receives as a MissingPluginException.
        new MethodChannel(getFlutterView(), CHANNEL).setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        // Each value is read with an empty-string concatenation, so a missing key
                        // becomes the text "null". For example, a call without "status" passes
                        // "null" to the player.
                        final Map args = (Map) call.arguments();
                        if (call.method.equals("ActivityDetails")) {
                            String mediaUrl =""+args.get("mediaUrl");
                            String preImg = ""+args.get("preImg");
                            String status =""+args.get("status");
                            String seminarId =""+args.get("seminarId");
                            // The helper takes seminarId second and preImg third, which is not the
                            // order the keys are read in.
                            startAliyunplayer(mediaUrl,seminarId,preImg,status);
                            // Each call is answered: the Dart future of invokeMethod waits for it.
                            result.success(null);
                        }else if(call.method.equals("EECourseDetails")){
                            String mediaUrl =""+args.get("mediaUrl");
                            String preImg = ""+args.get("preImg");
                            String seminarId =""+args.get("seminarId");
                            String topicId =""+args.get("topicId");
                            // topicId goes before seminarId here, matching the parameter order of
                            // startCourseplayer.
                            startCourseplayer(mediaUrl,topicId,seminarId,preImg);
                            result.success(null);
                        }else if(call.method.equals("WebView")){
                            String url =""+args.get("url");
                            startWebView(url);
                            result.success(null);
                        }else{
                            result.notImplemented();
                        }
                    }
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, parsePush's getIntent() would still return the intent that first
        // created this activity, not the one just delivered.
        setIntent(intent);
        parsePush();
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after removal leaves nothing registered with MobPush once this
        // instance is gone.
        if (pushReceiver != null) {
            MobPush.removePushReceiver(pushReceiver);
            pushReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 解析推送消息
     */
    private void parsePush() {
        //设置监听
        if (pushReceiver == null) {
            // The null check above means repeated onNewIntent calls reuse this receiver instead of
            // adding another one.
            pushReceiver = new MobPushReceiver() {
                @Override
                public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {

                }

                @Override
                public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {

                }

                @Override
                public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {

                }

                @Override
                public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {

                }

                @Override
                public void onAliasCallback(Context context, String alias, int operation, int errorCode) {

                }
            };
            MobPush.addPushReceiver(pushReceiver);
        }

        //可以拿到额外参数
        Bundle bundle = getIntent().getExtras();
        System.out.println(TAG+":parsePush");
        // Logs each extra key on its own line and then the whole bundle. An intent with no extras,
        // or an empty key set, only logs a notice.
        if (bundle != null){
            Set<String> keySet = bundle.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                for(String key : keySet) {
                    System.out.println(TAG+"key:"+key);
                }
                System.out.println(TAG+"value:"+bundle.toString());
            }else{
                System.out.println(TAG+":keySet为空");
            }

        }else{
            System.out.println(TAG+":bundle为空");
        }
    }

    private void startAliyunplayer(String url,String seminarId,String preImg,String status) {
        // The extras reuse the key names of the channel arguments, so the player activity reads
        // the same keys the Dart call sent.
        Intent intent = new Intent(this,AliyunPlayerSkinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mediaUrl", url);
        bundle.putString("preImg", preImg);
        bundle.putString("status", status);
        bundle.putString("seminarId", seminarId);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    private void startCourseplayer(String url,String topicId,String seminarId,String preImg) {
        // Builds the same kind of bundle as startAliyunplayer, but passes topicId in place of
        // status.
        Intent intent = new Intent(this,AliyunPlayerCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mediaUrl", url);
        bundle.putString("preImg", preImg);
        bundle.putString("seminarId", seminarId);
        bundle.putString("topicId", topicId);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    private void startWebView(String url) {
        // The URL is passed to the web activity unchanged and is also printed to standard output.
        Intent intent = new Intent(this, EasyWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        System.out.println("访问地址："+url);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }


}
