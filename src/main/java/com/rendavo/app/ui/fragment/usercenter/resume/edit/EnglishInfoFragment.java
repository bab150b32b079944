/*
 * Lets the user pick English listening and reading levels for the resume from a bottom wheel
 * dialog, one dialog per level. The view comes from a holder whose rows send clicks to onClick,
 * which tells the rows apart by their String tag. onStart reloads the profile from the server each
 * time and fills the holder. Both dialogs share the same wheel, dialog and button fields, so every
 * handler reads whichever dialog was opened last. The host activity must implement pullData,
 * because onAttach casts it. A bottom-out listener class also holds gallery and camera handlers,
 * which write to a timestamped temporary avatar path.
 */
package com.rendavo.app.ui.fragment.usercenter.resume.edit;

import android.app.Activity;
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
import com.rendavo.app.ui.holder.usercenter.Resume.Edit.ResumeEnglishLevelHolder;
import com.rendavo.app.ui.widget.CombineLayout.ResumeCombineLayout;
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
 * Screen for the resume's English listening and reading levels. Each confirmed choice is sent to
 * the server right away, with no separate save step, and goes to the host activity through pullData
 * once the server has saved it.
 */
public class EnglishInfoFragment extends BaseBarFragment implements View.OnClickListener {
    private View mRootView;
    private View contentView;
    private BarHolder barHolder;
    /**
     * Set only in onAttach by casting the host activity, so a host that does not implement
     * pullData fails with ClassCastException at attach time. Each map saved by upLoadInfo is
     * passed here.
     */
    private pullData mCallback;
    /*判断请求*/
    private final int REQUEST_TAKEPHOTO = 1;
    private final int REQUEST_GALLERY = 2;
    private final int REQUEST_CUT = 3;
    private final int REQUEST_BASICINFO_CITY = 4;

    private String userId;
    //alert
    private WheelView wheelview;
    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    private String[] sexItems;
    private String[] mJobWorkingYear;
    /**
     * Holds the label array of the dialog opened most recently. The list shown in the wheel is a
     * view over this array.
     */
    private String[] listenItem;
    private int sex = 0;
    private int workingyear = 0;
    private int education = 0;
    private AlertDialog dialog;
    private alertBottomOutClick alertBottomOutClickListener;
    private TUser tUser;
    private ResumeCombineLayout cl_english_listen;
    private ResumeCombineLayout cl_english_read;

    /**临时的头像文件*/
    private String mTempFilePath;
    /**
     * Set in onCreateView. It supplies the content view, passes row clicks to this fragment, and
     * is filled by the profile load in onStart.
     */
    private ResumeEnglishLevelHolder englishLevelHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root view with the bar. The two rows are looked up only after
        // setContview has placed the holder's view under mRootView, because before that
        // findViewById cannot reach them.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        englishLevelHolder = new ResumeEnglishLevelHolder();
        contentView = englishLevelHolder.getRootView();
        englishLevelHolder.setClickListener(this);
        setContview(contentView);
        cl_english_listen = (ResumeCombineLayout) mRootView.findViewById(R.id.cl_english_listen);
        cl_english_read = (ResumeCombineLayout) mRootView.findViewById(R.id.cl_english_read);
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // The cast happens only when activity is non-null. The callback is used later, when a
            // level has been saved.
            mCallback = (pullData) activity;

        }
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("英语水平");
        // The operate label is made visible, but its click listener below does nothing, so this
        // screen saves only through the dialogs.
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        TextView tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        tv_bar_operate.setVisibility(View.VISIBLE);
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
            }
        });
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
    }

    private void finish() {
        // Pops this fragment when it sits on the back stack. If nothing was popped, the whole host
        // activity is closed instead.
        boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
        if (!b) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reads the stored user id with "" as the default. The result of this read is not used by
        // anything else in this method.
        userId = AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "");
        if (!StringUtils.isEmpty(userId)) {
        }
        // Runs on every onStart, so returning to this screen refreshes both rows from the server.
        // Failed loads are ignored and leave the rows as they were.
        UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<TUser> myBaseInfo = baseInfo;
                        EnglishInfoFragment.this.tUser = (myBaseInfo.getDataInfo().getInfo());
                        englishLevelHolder.setData(tUser);

                        // Caches the server's completeBasicInfo flag in preferences so that other
                        // screens can read it without making a request.
                        AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), tUser.getCompleteBasicInfo());

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle bundle = new Bundle();
        // Only views with id et_search_content are handled. Each such row must carry a String tag,
        // because a switch on a null String throws NullPointerException. Unknown tags do nothing.
        switch (view.getId()) {
            case R.id.et_search_content: {
                String tag = (String) view.getTag();
                switch (tag) {
                    case "edit_listen":
                        showEngLishListenDialog();
                        break;
                    case "edit_read":
                        showEngLishReadDialog();
                        break;
                }

                break;
            }
        }


    }

    /**
     * 读取存储卡图片
     */
    private void onGallery() {
        /** 临时文件 **/
        mTempFilePath = FileUtils.getIconDir()+ System.currentTimeMillis()+"avatar.jpg";
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, REQUEST_GALLERY);
    }


    /** 从相机获取 **/
    private void onCamera() {
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis()+ "avatar.jpg";
        File mTempFile = new File(mTempFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full-size photo to this file Uri rather than
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        startActivityForResult(intent, REQUEST_TAKEPHOTO);
    }

    @Override
    public void onDestroyView() {
        // Drops the listener reference when the view is torn down, so the listener cannot hold on
        // to the dead view.
        if (alertBottomOutClickListener != null) {
            alertBottomOutClickListener = null;
        }
        super.onDestroyView();
    }

    //协议
    public void upLoadInfo(final Map<String, Object> map, final ResumeCombineLayout row, final String text) {
        // The row text and the host callback are updated only once the server has saved the level.
        final ModifyProtocol modifyProtocol = new ModifyProtocol();
        // The load is asynchronous. The map passed here is kept unchanged so that the success
        // callback can pass it on.
        modifyProtocol.setParames(map);
        modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                    // On any result other than STATE_SUCCEED, neither the host nor the row
                    // changes, and the row keeps showing its old level.
                    mCallback.pullMap(map);
                    row.setEditContent(text);
                }
            }
        });
    }

    /**
     * 弹出英文听说水平Dialog
     *
     */
    public void showEngLishListenDialog() {
        // The row title stays highlighted while the dialog is open. Both confirm and cancel clear
        // the highlight.
        cl_english_listen.setIvTitleFocus(true);
        List<String> sexs = creatEnglistenListenItems();
        View view = showDialog(sexs);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("英文听说水平");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_english_listen.setIvTitleFocus(false);
                // Wheel positions start at 0 and level codes start at 1. For example, choosing the
                // third item gives position 2, which sends englishListenLevel 3, and the row shows
                // getName(3).
                int currentPosition = wheelview.getCurrentPosition();
                Map map = new HashMap();
                map.put("englishListenLevel", currentPosition + 1);
                // The same map instance goes to the upload and then to the host callback.
                upLoadInfo(map, cl_english_listen, ConfigEnum.EnglishListenLevel.getName(currentPosition + 1));
                // Reuses the cancel handler to clear the focus, close the dialog and detach both
                // listeners. The upload is already in flight, and its callback touches only the
                // row, not the dialog.
                tv_wheel_cancel.performClick();

            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_english_listen.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                // Clearing the field after cancel means the next showDialog starts from a fresh
                // dialog reference.
                dialog = null;
            }
        });
    }

    private List<String> creatEnglistenListenItems() {
        listenItem = ConfigEnum.EnglishListenLevel.getArray();
        // Arrays.asList returns a fixed-size list backed by listenItem, so the wheel shows exactly
        // the configured labels in array order.
        List<String> list = Arrays.asList(listenItem);
        return list;
    }

    /**
     * 弹出英文读写水平Dialog
     *
     */
    public void showEngLishReadDialog() {
        // Works like the listening dialog but writes under the englishReadLevel key and updates
        // the reading row.
        cl_english_read.setIvTitleFocus(true);
        List<String> sexs = creatEnglistenReadItems();
        View view = showDialog(sexs);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("英文读写水平");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_english_read.setIvTitleFocus(false);
                int currentPosition = wheelview.getCurrentPosition();
                Map map = new HashMap();
                // Uses the same +1 mapping as listening. For example, position 0 sends level 1.
                map.put("englishReadLevel", currentPosition + 1);
                upLoadInfo(map, cl_english_read, ConfigEnum.EnglishReadLevel.getName(currentPosition + 1));
                tv_wheel_cancel.performClick();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cl_english_read.setIvTitleFocus(false);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    private List<String> creatEnglistenReadItems() {
        // Replaces listenItem with the reading labels, so after this call the field no longer
        // holds the listening labels.
        listenItem = ConfigEnum.EnglishReadLevel.getArray();
        List<String> list = Arrays.asList(listenItem);
        return list;
    }

    /**
     * Inflates the bottom layout, fills the wheel with the given labels, sets five visible rows
     * with 20 and 16 text sizes, shows the dialog, and stores it in the shared dialog field.
     * Callers look up the title and buttons in the returned view.
     */
    private View showDialog(List ArryList) {

        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelview.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelview.setWheelData(ArryList);  // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);

        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    /**
     * 选择图库或相机的监听
     */
    class alertBottomOutClick implements AlertDialogUtils.AlertDialogClickListener {

        @Override
        public void operateClickListener(AlertDialog alertDialog) {
            alertDialog.cancel();
        }

        @Override
        public void content1ClickListener(AlertDialog alertDialog) {
            onGallery();
            alertDialog.cancel();
        }

        @Override
        public void content2ClickListener(AlertDialog alertDialog) {
            onCamera();
            alertDialog.cancel();
        }
    }
}
