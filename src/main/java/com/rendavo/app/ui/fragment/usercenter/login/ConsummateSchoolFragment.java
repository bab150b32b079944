/*
 * Drives a form where a student user completes basic profile details: an avatar, an expected city,
 * a job direction and an optional contact email, then submits them. On creation it loads the
 * function catalogue and the user record in parallel; the user load then chains into loading the
 * saved job intention. Avatar changes go through a chain of activity results: album or camera,
 * then crop, then upload. The city comes back from a picker activity, and the job direction comes
 * from a wheel dialog built from the catalogue. After each field changes, commitButSelectControll
 * re-runs the validators silently to enable or disable the commit button.
 */
package com.rendavo.app.ui.fragment.usercenter.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.FunctionInfo;
import com.rendavo.app.bean.resume.FunctionItemInfo;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.UploadAvatarProtocol;
import com.rendavo.app.http.protocol.user.UserInfoProtocol;
import com.rendavo.app.http.protocol.user.industry.FunctionAllProtocol;
import com.rendavo.app.http.protocol.user.resume.JobIntent.SchoolIntentModifyProtocol;
import com.rendavo.app.http.protocol.user.resume.JobIntent.SchoolJobIntentionProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.login.ConsummateSchoolHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.FileUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the holder's views, and for the commit, avatar, city and
 * direction rows that its onClick dispatches on.
 */
public class ConsummateSchoolFragment extends BaseBarFragment implements View.OnClickListener
{

    private View mRootView;
    private BarHolder barHolder;
    private ConsummateSchoolHolder consummateSchoolHolder;
    private ImageView iv_user_head;
    private CombineLayout cl_city;
    private CombineLayout cl_employment_direction;
    private CombineLayout cl_mail;
    private Button bt_commit;
    private EditText edit_email;
    private TextView tv_city;
    private WheelView wheelview;
    private View tv_wheel_commit;
    private View tv_wheel_cancel;
    private AlertDialog dialog;
    /**
     * Stays null until getFunctionAll succeeds. Until then the direction dialog does not open, and
     * ValidateSchool falls back to an empty list, so no oneFunctionId is sent.
     */
    private FunctionInfo mFunctionInfo;
    /**
     * Set only when the user info load succeeds. While it is null, commitButSelectControll keeps
     * the commit button unselected and unclickable.
     */
    private TUser tUser;
    private String[] sexItems;
    private String[] worksItems;
    private String[] educationItems;
    /***
     * 头像文件
     */
    private String mTempFilePath;
    /**
     * Held in a field so onDestroyView can drop it.
     */
    private alertBottomOutClick alertBottomOutClickListener;//系统弹窗底部
    private String userId;

    /**
     * These codes are the only way onActivityResult tells the four returning activities apart, so
     * they must stay distinct.
     */
    private final int REQUEST_TAKEPHOTO = 1;//相机拍照请求码
    private final int REQUEST_GALLERY = 2;//从相册选取
    private final int REQUEST_CUT = 3;//裁剪
    private final int REQUEST_BASICINFO_CITY = 4; // 基本信息期望城市
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The base class builds the bar and a content container. The holder's view is attached
        // with setContview before the findViewById lookups, which search mRootView and need the
        // content in place.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        consummateSchoolHolder = new ConsummateSchoolHolder();
        consummateSchoolHolder.setClickListener(this);
        View contentView = consummateSchoolHolder.getRootView();
        setContview(contentView);

        iv_user_head = (ImageView) mRootView.findViewById(R.id.iv_user_head);
        cl_city = (CombineLayout) mRootView.findViewById(R.id.cl_city);
        cl_employment_direction = (CombineLayout) mRootView.findViewById(R.id.cl_employment_direction);
        bt_commit = (Button) mRootView.findViewById(R.id.bt_commit);
        cl_mail = (CombineLayout) mRootView.findViewById(R.id.cl_mail);
        // The email input is the inner et_txt view of the mail row, not a separate widget.
        edit_email = (EditText) cl_mail.findViewById(R.id.et_txt);
        tv_city = cl_city.getContentTextView();
        initEvent();
        // Both requests start at once. The catalogue is only needed when the direction dialog
        // opens; the user load goes on to fetch the job intention.
        getFunctionAll();
        getUserInfo();
        return mRootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void initEvent()
    {

    }

    // 设置Bar
    @Override
    public void setBar()
    {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("完善基本信息");
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        TextView tv_bar_operate = (TextView) barHolder.getBg().findViewById(R.id.tv_bar_operate);
        tv_bar_operate.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        tv_bar_operate.setVisibility(View.VISIBLE);
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackClickListener(new BarHolder.BackClickListener()
        {
            @Override
            public void BackClick()
            {
                finish();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_bar.getLayoutParams();
        // Pushes the bar down by the login bar top margin. This assumes the bar's parent is a
        // LinearLayout, because of the cast above.
        layoutParams.setMargins(0, UIUtils.getDimens(R.dimen.login_bar_margintop), 0, 0);
        fl_bar.setLayoutParams(layoutParams);
    }

    private void finish()
    {
        // popBackStackImmediate returns false when the back stack is empty. Then the whole host
        // activity is closed.
        boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
        if (!b)
        {
            getActivity().finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        // Created on every click but only filled for the city case.
        Bundle bundle = new Bundle();
        switch (view.getId())
        {
            case R.id.bt_commit:// 完成
                upLoadSchoolJobIntent();
                break;
            case R.id.iv_user_head:// 更换头像
                replaceAvatar();
                break;
            case R.id.cl_city:
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), CityPickerActivity.class);
                bundle.putBoolean("update", false);
                bundle.putBoolean("multiselect", true);
                bundle.putString("CityName", tv_city.getText().toString());
                // The zip code lives in the city text view's tag. The picker gets the current name
                // and code so it can show the current choice, and returns them under the same
                // keys.
                bundle.putString("ZipCode", (String) tv_city.getTag());
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_BASICINFO_CITY);
                break;
            case R.id.cl_employment_direction:
                showJobDirectionDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * 加载个人信息
     */
    private void getUserInfo()
    {
        userId = AppPreference.getString(UIUtils.getString(R.string.apf_user_id),"");
        UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack()
        {
            @Override
            public void resultListener(BaseInfo baseInfo)
            {
                int resultCode = LoadResult.check(baseInfo);
                switch (resultCode)
                {
                    case LoadResult.STATE_SUCCEED://如果页面数据获取成功
                        // Unchecked assignment of the raw BaseInfo to its typed form. The protocol
                        // is expected to return a TUser payload.
                        BaseInfo<TUser> myBaseInfo = baseInfo;
                        tUser = myBaseInfo.getDataInfo().getInfo();
                        // The holder is filled before the user id from preferences is stored on
                        // the object. The job intention is requested only after this, so tUser is
                        // already set when its callback re-checks the button.
                        consummateSchoolHolder.setData(tUser);
                        tUser.setUserId(Long.valueOf(userId));
                        getJobIntentInfo();
                        break;
                }
            }
        });
    }

    /**
     * 获取职业意向信息
     */
    private void getJobIntentInfo()
    {
        SchoolJobIntentionProtocol userInfoProtocol = new SchoolJobIntentionProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack()
        {
            @Override
            public void resultListener(BaseInfo baseInfo)
            {
                int resultCode = LoadResult.check(baseInfo);
                switch (resultCode)
                {
                    case LoadResult.STATE_SUCCEED://如果页面数据获取成功
                        BaseInfo<JobIntention> myBaseInfo = baseInfo;
                        consummateSchoolHolder.setJobIntent(myBaseInfo.getDataInfo().getInfo());
                        // Runs after the holder has put the saved intention into the fields, so a
                        // fully saved profile enables the commit button straight away.
                        commitButSelectControll();
                        break;
                }
            }
        });
    }

    /**
     * 更换头像
     */
    private void replaceAvatar()
    {
        String content1 = UIUtils.getString(R.string.basic_info_avatar_from_album);
        String content2 = UIUtils.getString(R.string.basic_info_avatar_takepic);
        alertBottomOutClickListener = new alertBottomOutClick();
        // Content1 is the album option and content2 the camera option. They map to
        // content1ClickListener and content2ClickListener below.
        AlertDialogUtils.alertBottomOut(content1, content2, alertBottomOutClickListener, 0);
    }

    /**
     * 从本地选择照片
     */
    private void onGallery()
    {
        // The millisecond timestamp makes each avatar file name unique, for example
        // "<iconDir>1700000000000avatar.jpg". The path is later used to save the crop and to name
        // the upload.
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 打开相机拍照
     */
    private void onCamera()
    {
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        File mTempFile = new File(mTempFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image into this file, so handleTakePhotoResult reads the file
        // rather than the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        startActivityForResult(intent, REQUEST_TAKEPHOTO);
    }

    /**
     * 打开相机、相册、裁剪返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Activity mContext = getActivity();
        // Cancelled or failed results fall through, so the form keeps its previous values.
        if (resultCode == mContext.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_TAKEPHOTO:
                    handleTakePhotoResult();
                    break;
                case REQUEST_GALLERY:
                    handleAlbumResult(data);
                    break;
                case REQUEST_CUT:
                    handlePicCutResult(data);
                    break;
                case REQUEST_BASICINFO_CITY:
                    Bundle bunde = data.getExtras();
                    String cityName = bunde.getString("CityName");
                    String zipCode = bunde.getString("ZipCode");
                    tv_city.setText(cityName);
                    tv_city.setSelected(true);
                    // ValidateCommon treats the city as chosen only through this tag, not through
                    // the displayed name.
                    tv_city.setTag(zipCode);
                    commitButSelectControll();
                    break;
            }
        }
    }

    /**
     * 处理相册选取结果 图库 裁剪图片
     *
     * @param data
     */
    private void handleAlbumResult(Intent data)
    {
        if (data != null)
        {
            Uri GALLERY_uri = data.getData();
            startPhotoCrop(GALLERY_uri);
        }
    }

    /**
     * 处理拍照结果
     */
    private void handleTakePhotoResult()
    {
        // The rotation read from the saved photo is applied to a bitmap decoded at a bounded size
        // (420 by 420), so the crop screen gets an upright, smaller image.
        int degree = ImageUtils.readPictureDegree(mTempFilePath);
        Bitmap bitmap = ImageUtils.rotaingImageView(degree, ImageUtils.compressBySize(mTempFilePath, 420, 420));
        File file = new File(mTempFilePath);
        // The original is deleted and the rotated bitmap is written back under the same path, so
        // the crop below opens the corrected image.
        deleteTempFile(file);
        try
        {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 99 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 99, fOut);
            fOut.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        bitmap.recycle();
        // Runs after the catch as well, so the crop is attempted even if writing the file failed.
        startPhotoCrop(Uri.fromFile(file));
    }

    /**
     * 截图后的操作
     */
    private void handlePicCutResult(Intent data)
    {
        if (data != null)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                // The crop intent asks for return-data, so the cropped bitmap arrives in the
                // "data" extra instead of a file.
                Bitmap mBitmap = (Bitmap) bundle.getParcelable("data");
                if (mBitmap != null)
                {
                    // The crop is saved over the temp path, and only that file's name is passed
                    // along with the bitmap to the upload.
                    ImageUtils.saveBitmapFile(mBitmap, mTempFilePath);
                    UploadAvatarProtocol uploadAvatarProtocol = new UploadAvatarProtocol();
                    uploadAvatarProtocol.load(new BaseAsynProtocol.ResultCallBack()
                    {
                        @Override
                        public void resultListener(BaseInfo baseInfo)
                        {
                            int resultCode = LoadResult.check(baseInfo);
                            switch (resultCode)
                            {
                                case LoadResult.STATE_SUCCEED://如果页面数据获取成功
                                    BaseInfo<TUser> myBaseInfo = baseInfo;
                                    TUser tUser = myBaseInfo.getDataInfo().getInfo();
                                    // Shows the avatar URL returned by the server rather than the
                                    // local bitmap.
                                    ImageUtils.displayAvatar(iv_user_head, tUser.getAvatar());
                                    break;
                            }
                        }
                    }, mBitmap, new File(mTempFilePath).getName());
                    mBitmap.recycle();
                }
            }
        }
    }

    /**
     * 打开截图界面
     *
     * @param uri
     */
    private void startPhotoCrop(Uri uri)
    {
        // Asks for a square crop (aspect 1:1) scaled to 320 by 320, with face detection off. The
        // small, fixed size keeps the bitmap that comes back in the result extras small.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CUT);
    }

    /**
     * 删除文件
     *
     * @param file
     */
    private void deleteTempFile(File file)
    {
        // Checks for existence so a missing file is a no-op.
        if (file != null && file.exists())
            file.delete();
    }

    /**
     * alertDiaLog中头部内容点击事件
     */
    class alertBottomOutClick implements AlertDialogUtils.AlertDialogClickListener
    {

        @Override
        public void operateClickListener(AlertDialog dialog)
        {
            dialog.cancel();
        }

        @Override
        public void content1ClickListener(AlertDialog dialog)
        {
            // The album intent starts before the dialog closes. It sets mTempFilePath first, so
            // the later crop result has a path to save to.
            onGallery();
            dialog.cancel();
        }

        @Override
        public void content2ClickListener(AlertDialog dialog)
        {
            onCamera();
            dialog.cancel();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Releases the dialog listener when the view goes away.
        if (alertBottomOutClickListener != null)
            alertBottomOutClickListener = null;
        super.onDestroyView();
    }

    /**
     * 获取产业与职能信息
     */
    private void getFunctionAll()
    {
        FunctionAllProtocol protocol = new FunctionAllProtocol();
        protocol.setLoading(true);
        protocol.load(new BaseAsynProtocol.ResultCallBack()
        {
            @Override
            public void resultListener(BaseInfo baseInfo)
            {
                int resultCode = LoadResult.check(baseInfo);
                switch (resultCode)
                {
                    case LoadResult.STATE_SUCCEED://如果页面数据获取成功
                        BaseInfo<FunctionInfo> myBaseInfo = baseInfo;
                        mFunctionInfo = myBaseInfo.getDataInfo().getInfo();
                        break;
                }
            }
        });
    }

    /**
     * Builds a wheel of level-one function names. On confirm, it writes the selected name into the
     * direction row and re-checks the commit button.
     */
    public void showJobDirectionDialog()
    {
        // If the catalogue has not loaded yet, the tap does nothing.
        if (mFunctionInfo == null)
            return;
        List<FunctionItemInfo> levelOne = mFunctionInfo.getLevelOne();
        List<String> JobDirectionList = new ArrayList<>();
        // Only names are shown. ValidateSchool maps the chosen name back to its id by matching
        // names.
        for (int i = 0; i < levelOne.size(); i++)
        {
            JobDirectionList.add(levelOne.get(i).getName());
        }
        View view = showDialog(JobDirectionList);
        ((TextView) view.findViewById(R.id.tv_title)).setText("就业方向");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                // The wheel yields the selected object, turned into text with String.valueOf. With
                // a list of names, that is the name itself.
                cl_employment_direction.setContentTxt(String.valueOf(wheelview.getSelectionItem()));
                // Reuses the cancel handler to close the dialog and detach both listeners.
                tv_wheel_cancel.performClick();
                commitButSelectControll();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                // The dialog field is cleared so the next showDialog assigns a fresh one.
                dialog = null;
            }
        });

    }

    private View showDialog(List list)
    {
        // Inflates a new selection layout on every call. wheelview and dialog are stored in fields
        // that the confirm and cancel handlers read.
        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext()));
        // 皮肤和数据
        wheelview.setSkin(WheelView.Skin.Holo);
        wheelview.setWheelData(list);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Five rows are visible at once. The selected row uses 20 text size and the others 16.
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

    /**
     * 数据注入
     *
     * @return
     */
    public Map<String, Object> ValidateCommon(Boolean flag)
    {
        // Returns a map with the expected city name and zip code, or null if no city was chosen.
        // When flag is true, a failed check shows a toast; commitButSelectControll passes false so
        // its checks stay silent.
        Map<String, Object> map = new HashMap<>();
        String city = tv_city.getText().toString();
        String citycode = (String) tv_city.getTag();
        // A city name shown without a zip code tag still counts as not chosen.
        if (StringUtils.isEmpty(citycode))
        {
            if (flag)
                UIUtils.showToastSafe("请选择期望城市");
            return null;
        }
        map.put("expectCityName", city);
        map.put("expectZipcode", citycode);
        return map;
    }

    /**
     * Adds the job direction, the email and, where it matches, the direction's id to the common
     * map. It returns null at the first failed check.
     */
    public Map<String, Object> ValidateSchool(Boolean flag)
    {
        Map<String, Object> map = ValidateCommon(flag);
        if (map == null)
            return null;
        String jobDirection = cl_employment_direction.getContentTxt();
        String contactEmail = edit_email.getText().toString();
        if (StringUtils.isEmpty(jobDirection))
        {
            if (flag)
                UIUtils.showToastSafe("请选择就业方向");
            return null;
        }
        if (!StringUtils.isEmpty(contactEmail))
        {
            String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(contactEmail);
            boolean isMatched = matcher.matches();
            if (!isMatched)
            {
                // Unlike the other checks, this toast does not depend on flag.
                UIUtils.showToastSafe("邮箱格式非法");
                return null;
            }
        }
        map.put("oneFunctionName", jobDirection);
        // An empty email is still sent, as an empty string.
        map.put("contactEmail", contactEmail);
        List<FunctionItemInfo> levelOne = mFunctionInfo == null ? new ArrayList<FunctionItemInfo>() : mFunctionInfo.getLevelOne();
        for (int i = 0; i < levelOne.size(); i++)
        {
            // The loop has no break, so with duplicate names the last match's id wins. With no
            // match, oneFunctionId is left out of the map.
            if (jobDirection.equals(levelOne.get(i).getName()))
            {
                map.put("oneFunctionId", levelOne.get(i).getId());
            }
        }
        return map;
    }
    // 修改职业意向
    private void upLoadSchoolJobIntent()
    {
        SchoolIntentModifyProtocol protocol = new SchoolIntentModifyProtocol();
        // flag is true here, so the user sees why a submit was refused. A null map means nothing
        // is sent.
        Map<String,Object> map = ValidateSchool(true);
        if (map != null){
            protocol.setParames(map);
            protocol.load(new BaseAsynProtocol.ResultCallBack()
            {
                @Override
                public void resultListener(BaseInfo baseInfo)
                {
                    int resultCode = LoadResult.check(baseInfo);
                    switch (resultCode)
                    {
                        case LoadResult.STATE_SUCCEED://如果页面数据获取成功
                            // On success the host activity closes directly, without the back-stack
                            // pop that finish() tries first.
                            getActivity().finish();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Enables the commit button only when the user is loaded and every school check passes. It is
     * called after each field change and after the saved intention loads.
     */
    public void commitButSelectControll(){
        Map<String, Object> map = null;
        if (tUser == null){
            bt_commit.setSelected(false);
            bt_commit.setClickable(false);
            return;
        }
        // Only group type 1 is validated. Any other type shows an error toast and leaves the map
        // null, so the button stays disabled.
        switch (tUser.getGroupType()){
            case 1://学生
                map = ValidateSchool(false);
                break;
            default:
                UIUtils.showToastSafe("用户身份信息错误，请返回上一级重新选择用户身份或重新登录");
                break;
        }
        // The selected state and the clickable state move together, so a button that looks active
        // is also tappable.
        if (map == null){
            bt_commit.setSelected(false);
            bt_commit.setClickable(false);
        }else{
            bt_commit.setSelected(true);
            bt_commit.setClickable(true);
        }
    }
}
