package com.rendavo.app.ui.activity.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.PropertiesUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 微信报名
 *
 */
public class AtySignActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout fl_fragment;
    private ImageView iv_cancel, iv_qrcode;
    private Button bt_commit;
    /**
     * A value of 0 sends the id as seminarId; any other value sends it as topicId.
     */
    private int type;
    private String id,params;
    private RelativeLayout rl_qrcode1, rl_qrcode2, rl_qrcode3;
    private ImageView iv_next1, iv_next2;
    /**
     * Current step, 1 to 3. Only commit changes it, and refreshState draws it.
     */
    private int scancodestep;
    private final int STEP_ONE = 1;
    private final int STEP_TWO = 2;
    private final int STEP_THREE = 3;
    /**
     * Image URI from the last successful response. It is null until a response arrives and keeps
     * its previous value when a later request fails.
     */
    private String qrcode;
    /**
     * One client per activity; every QR request is queued on it.
     */
    private final OkHttpClient client=new OkHttpClient();
    private final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_base only supplies the fl_fragment container; activity_sign is inflated
        // separately and added to it at the end of onCreate.
        setContentView(R.layout.activity_base);

        fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);
        View view = UIUtils.inflate(R.layout.activity_sign);

        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        bt_commit = (Button) view.findViewById(R.id.bt_commit);
        rl_qrcode1 = (RelativeLayout) view.findViewById(R.id.rl_qrcode1);
        rl_qrcode2 = (RelativeLayout) view.findViewById(R.id.rl_qrcode2);
        rl_qrcode3 = (RelativeLayout) view.findViewById(R.id.rl_qrcode3);
        iv_next1 = (ImageView) view.findViewById(R.id.iv_next1);
        iv_next2 = (ImageView) view.findViewById(R.id.iv_next2);

        iv_cancel.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        iv_qrcode.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getInt("type");
        id = bundle.getString("id");
        // Example: with stored user id "u1" and id "42", type 0 gives "userId=u1&seminarId=42",
        // while type 1 gives "userId=u1&topicId=42".
        if (type == 0) {
        //微信链接参数
            params="userId="
                    +AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "")
                    +"&seminarId="
                    +id;

        } else {
            params="userId="
                    +AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "")
                    +"&topicId="
                    +id;
        }

        // Every new instance starts at step one, so a recreated activity restarts the flow.
        scancodestep = STEP_ONE;
        refreshState();

        // Built in onCreate, which runs before onStart sends the first request, so the callbacks
        // always find options set.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loading)       // 加载时显示的图片
                .showImageForEmptyUri(R.mipmap.ic_qrcode_reload)    // 路径为空时显示的图片
                .showImageOnFail(R.mipmap.ic_qrcode_reload)        // 加载失败是显示的图片
                .cacheInMemory(true)                        // 缓存在内存
                .cacheOnDisk(true)                          // 缓存在硬盘
                .considerExifParams(true)                   // 考虑JPEG旋转
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型,此方法解码更快
                .build();

        fl_fragment.addView(view);
    }

    @Override
    protected void onStart() {
        try {
            // Runs on every onStart, so coming back from WeChat or from the background fetches a
            // fresh code. Errors while building the request are swallowed here.
            sendWxCodeRequest();
        } catch (Exception e) {
        }
        super.onStart();
    }

    /**
     * 请求微信二维码
     *
     * @throws Exception
     */
    private void sendWxCodeRequest() throws Exception {
        // The body has the shape {"params": "userId=...&seminarId=...", "type":
        // "moorelive_seminar_pay"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("params", params);
        jsonObject.put("type", "moorelive_seminar_pay");
        // The endpoint comes from the config key "wxurl".
        String wxurl=PropertiesUtils.getconfig("wxurl");
        String s = jsonObject.toString();
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, s);
        Request request = new Request.Builder()
                .url(wxurl)
                .post(body)
                .build();
        // Matched by LoadingStop in both callback paths, each posted to the main thread.
        LoadingStart();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, the view shows whatever qrcode already holds, either the
                // previous code or nothing fetched yet.
                iv_qrcode.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingStop();
                        ImageUtils.display(iv_qrcode, qrcode, options);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The indicator is stopped before the body is parsed, so it closes even when
                // parsing throws.
                iv_qrcode.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingStop();
                    }
                });

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only a code of 200 counts as success; the image URI is read from
                    // module.qrcode.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject module = jsonObject.getJSONObject("module");
                        // Written on the callback thread, then read by the posted runnable and
                        // later by commit.
                        qrcode = module.getString("qrcode");

                        iv_qrcode.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.display(iv_qrcode, qrcode, options);
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("二维码获取失败");
                    }
                } catch (Exception e) {
                    // On a malformed body, the last known code is shown again, as in the
                    // network-failure path.
                    UIUtils.showToastSafe("二维码获取失败");
                    iv_qrcode.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.display(iv_qrcode, qrcode, options);
                        }
                    });

                }
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        // Applies the slide-out exit animation after the activity is finished.
        overridePendingTransition(R.anim.umeng_socialize_slide_out_stay, R.anim.umeng_socialize_slide_out_from_bottom);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_qrcode:
                try {
                    // Tapping the image retries the request and restarts the loading indicator.
                    sendWxCodeRequest();
                } catch (Exception e) {
                }
                break;
            case R.id.bt_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Step N selects the step views 1..N and the arrows before step N. rl_qrcode3 is only set in
     * step three; the other branches leave it as it is.
     */
    private void refreshState() {
        switch (scancodestep) {
            case STEP_ONE:
                rl_qrcode1.setSelected(true);
                rl_qrcode2.setSelected(false);
                iv_next1.setSelected(false);
                iv_next2.setSelected(false);
                break;
            case STEP_TWO:
                rl_qrcode1.setSelected(true);
                rl_qrcode2.setSelected(true);
                iv_next1.setSelected(true);
                iv_next2.setSelected(false);
                break;
            case STEP_THREE:
                rl_qrcode1.setSelected(true);
                rl_qrcode2.setSelected(true);
                rl_qrcode3.setSelected(true);
                iv_next1.setSelected(true);
                iv_next2.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void commit() {
        switch (scancodestep) {
            case STEP_ONE:
                // Loads the bitmap for the current qrcode URI synchronously and saves it. Only a
                // true result moves to step two and relabels the button; otherwise the user is
                // asked to take a screenshot.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(qrcode);
                boolean flag = ImageUtils.saveImageToGallery(this, bitmap);
                if (flag) {
                    scancodestep = 2;
                    refreshState();
                    bt_commit.setText("打开微信扫一扫");
                    UIUtils.showToastSafe("二维码保存成功，马上打开微信扫一扫~");
                } else {
                    UIUtils.showToastSafe("二维码保存失败，您可以手动截屏保存二维码哦");
                }
                break;
            case STEP_TWO:
                // The step advances before the launch, so a failed launch still leaves step three,
                // where the button just retries the launch.
                scancodestep = 3;
                refreshState();
                toWeChatScan();
                break;
            case STEP_THREE:
                toWeChatScan();
                break;
            default:
                break;
        }
    }

    private void toWeChatScan() {
        try {
            Uri uri = Uri.parse("weixin://");
            Intent weixin = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(weixin);
        } catch (Exception e) {
            UIUtils.showToastSafe("无法跳转到微信，请检查您是否安装了微信！");
        }
    }
}
