/*
 * Builds a profile-editing screen inside the BaseBarFragment frame and loads the current user into
 * EnglishLevelHolder each time the fragment starts. A tap on either English row opens a bottom
 * wheel dialog built by showDialog. Commit turns the wheel's 0-based position into a 1-based level
 * and sends it through upLoadInfo, then closes the dialog. The fields wheelview, dialog,
 * tv_wheel_commit and tv_wheel_cancel are shared by both dialogs and overwritten on each open, so
 * only the dialog opened last is tracked.
 */
package com.rendavo.app.ui.fragment.usercenter.basicInfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.ModifyProtocol;
import com.rendavo.app.http.protocol.user.UserInfoProtocol;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.basicinfo.EnglishLevelHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.FileUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the two English level fields of the user profile. Each wheel pick is sent to the server on
 * commit and shown in its row once the server accepts it.
 */
public class EnglishInfoFragment extends BaseBarFragment implements View.OnClickListener {
    /**
     * Taken from getBar() in onCreateView and styled in setBar.
     */
    private BarHolder barHolder;    //基本信息的Title

    /**
     * Both rows are looked up from mRootView and passed to upLoadInfo as the row whose text
     * changes after a save.
     */
    private CombineLayout cl_english_listen;//英语听力
    private CombineLayout cl_english_read;//英语阅读

    private int sex = 0;
    private int workingyear = 0;
    private int education = 0;


    /**
     * Read from preferences in onStart, with an empty string when no id is stored.
     */
    private String userId;
    /**
     * Replaced by every showDialog call, and the commit handlers read the position from whichever
     * wheel was built last.
     */
    private WheelView wheelview;
    private String[] sexItems;
    private String[] mJobWorkingYear;

    //view
    private View tv_wheel_cancel;
    private View tv_wheel_commit;
    /**
     * Set by showDialog and cleared to null by the cancel handlers.
     */
    private AlertDialog dialog;

    /**
     * The root built by BaseBarFragment, into which setContview places the holder's view, and the
     * row lookups search this root rather than contentView.
     */
    private View mRootView;
    private View contentView;
    private EnglishLevelHolder englishLevelHolder;
    private TUser tUser;

    /**
     * Set by onGallery and onCamera to a new timestamped path each time.
     */
    private String mTempFilePath;//临时文件

    /**
     * Request codes passed to startActivityForResult: 1 by onCamera and 2 by onGallery.
     */
    private final int REQUEST_TAKEPHOTO = 1;
    private final int REQUEST_GALLERY = 2;
    private final int REQUEST_CUT = 3;
    private final int REQUEST_BASICINFO_CITY = 4;

    public EnglishInfoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView must run first so that getBar and setContview have a root to work on,
        // and the row lookups come after setContview.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        englishLevelHolder = new EnglishLevelHolder();
        contentView = englishLevelHolder.getRootView();
        // The holder sends row clicks to onClick here, which switches on the view id.
        englishLevelHolder.setClickListener(this);
        setContview(contentView);

        cl_english_listen = (CombineLayout) mRootView.findViewById(R.id.cl_english_listen);
        cl_english_read = (CombineLayout) mRootView.findViewById(R.id.cl_english_read);
        return mRootView;
    }

    /**
     * 设置标题
     */
    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle(UIUtils.getString(R.string.basic_info));
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));


        TextView tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        tv_bar_operate.setVisibility(View.VISIBLE);

        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
    }

    private void finish() {
        // popBackStackImmediate returns false when nothing was popped; in that case the activity
        // itself is closed. For example, with an empty back stack the activity finishes, and with
        // one entry only that entry is removed.
        boolean state = getActivity().getSupportFragmentManager().popBackStackImmediate();
        if (!state) {
            getActivity().finish();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        userId = AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "");
        if (!StringUtils.isEmpty(userId)) {

        }
        // The profile is fetched on every onStart, so coming back to the screen refreshes the
        // rows. Only STATE_SUCCEED is handled, and any other result leaves the holder showing its
        // earlier data.
        UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED: {
                        // The raw BaseInfo is assigned to BaseInfo<TUser> without a check, so this
                        // relies on the protocol returning a TUser payload.
                        BaseInfo<TUser> myBaseInfo = baseInfo;
                        tUser = myBaseInfo.getDataInfo().getInfo();
                        englishLevelHolder.setData(tUser);
                        // Stores the server's complete-basic-info flag in preferences under the
                        // apf_user_completebasicinfo key.
                        AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), tUser.getCompleteBasicInfo());
                        break;
                    }
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle cBundle = new Bundle();
        switch (view.getId()) {
            case R.id.cl_english_listen:
                showEngLishListenDialog();
                break;
            case R.id.cl_english_read:
                showEngLishReadDialog();
                break;
            default:
                break;
        }
    }

    //////////////////////////////拍照、相册 、取消三个Item/////////////////////////////////////////////////
    private alertBottomOutClick alertBottomOutClickListener;

    //////////////////////////////////相册或拍照////////////////////////////////////////////////////////

    /**
     * 从相册中获取图片
     */
    private void onGallery() {
        // The path is the icon dir plus the current millis plus "avatar.jpg", so millis 123 gives
        // "<iconDir>123avatar.jpg". The pick intent itself is not given this path.
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 使用相机拍照
     */
    private void onCamera() {
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        File mTempFile = new File(mTempFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is asked to write the full image to the file at mTempFilePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        startActivityForResult(intent, REQUEST_TAKEPHOTO);
    }



    @Override
    public void onDestroyView() {
        // The listener reference is dropped before super.onDestroyView runs.
        if (alertBottomOutClickListener != null) {
            alertBottomOutClickListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Sends the map to the server. The row's text is set only after a confirmed save.
     */
    public void upLoadInfo(Map<String,Object> map, final CombineLayout row, final String text){
        // The server result arrives later through the callback. The row text is computed by the
        // caller before the request, and any result other than STATE_SUCCEED leaves the row
        // unchanged.
        ModifyProtocol modifyProtocol = new ModifyProtocol();
        modifyProtocol.setParames(map);
        modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                    row.setContentTxt(text);
                }
            }
        });
    }

    /**
     * Maps the three bottom-dialog actions to work: operate only closes the dialog, content1 opens
     * the gallery and content2 opens the camera. Each action starts its intent before cancelling
     * the dialog.
     */
    class alertBottomOutClick implements AlertDialogUtils.AlertDialogClickListener {

        @Override
        public void operateClickListener(AlertDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void content1ClickListener(AlertDialog dialog) {
            onGallery();
            dialog.cancel();
        }

        @Override
        public void content2ClickListener(AlertDialog dialog) {
            onCamera();
            dialog.cancel();
        }
    }

    /**
     * 英语听力
     */
    public void showEngLishListenDialog() {
        // showDialog fills wheelview and dialog and returns the inflated view, and the title and
        // buttons are then wired on that view.
        View view = showDialog(creatEnglistenListenItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("英文听说水平");
        //确认取消按钮
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The wheel position is 0-based while the stored level is 1-based, so position 0
                // is sent as level 1. The same level value is used for the name lookup, so the row
                // text matches what was sent.
                int currentPosition = wheelview.getCurrentPosition();
                Map<String,Object> map = new HashMap<>();
                map.put("englishListenLevel",currentPosition+1);
                upLoadInfo(map, cl_english_listen, ConfigEnum.EnglishListenLevel.getName(currentPosition+1));
                // Reuses the cancel handler's teardown: cancel the dialog, drop both listeners and
                // null the dialog. The upload has already been started and completes on its own.
                tv_wheel_cancel.performClick();
            }
        });
        // This field is assigned after the commit listener is set, but the listener reads it only
        // when clicked, by which time it holds this dialog's cancel view.
        tv_wheel_cancel = view.findViewById(R.id.tv_left);

        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                // Removing both listeners means a later click on either button does nothing, so
                // the nulled dialog is never cancelled again.
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });

    }

    /**
     * Holds whichever level array was built last, for listening or for reading.
     */
    private String[] listenItem;//听力等级

    private List<String> creatEnglistenListenItems() {
        // The order of this array decides which level each wheel index maps to: index i stands for
        // level i+1.
        listenItem = ConfigEnum.EnglishListenLevel.getArray();
        return Arrays.asList(listenItem);
    }

    /**
     * 英语阅读
     */
    public void showEngLishReadDialog() {
        View view = showDialog(creatEnglistenReadItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("英文读写水平");
        //确认取消按钮
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int currentPosition = wheelview.getCurrentPosition();
                Map<String,Object> map = new HashMap<>();
                // Same flow as the listening dialog, but it sends the key englishReadLevel and
                // updates the reading row.
                map.put("englishReadLevel",currentPosition+1);
                upLoadInfo(map, cl_english_read, ConfigEnum.EnglishReadLevel.getName(currentPosition+1));
                tv_wheel_cancel.performClick();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });

    }

    private List<String> creatEnglistenReadItems() {
        listenItem = ConfigEnum.EnglishReadLevel.getArray();
        return Arrays.asList(listenItem);
    }

    /**
     * Builds a Holo-skinned wheel over the given items with five visible rows, selected text at 20
     * and other text at 16. It then wraps the view in a bottom dialog and stores it in the shared
     * fields.
     */
    private View showDialog(List list) {
        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        wheelview.setSkin(WheelView.Skin.Holo);
        wheelview.setWheelData(list);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);
        // Overwrites any earlier dialog reference, so an earlier dialog is no longer reachable
        // through this field.
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }
}
