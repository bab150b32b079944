/*
 * Lets a signed-in user fill in a basic profile and an avatar, then submits it to the server.
 * getUserInfo loads the current TUser into ConsummateInfoHolder, and the submit button stays
 * disabled until that user arrives and the validator chosen by its group type returns a map
 * (ValidateSchool for 1, ValidateSocity for 2). Picks made in the bottom wheel dialogs for sex,
 * education, working year and graduation year are sent at once through upLoadInfo(int), while the
 * button sends the full validated map through upLoadInfo(). The avatar path runs gallery or
 * camera, then crop, then upload, and each step shares mTempFilePath through onActivityResult. The
 * wheel pickers share the wheelview, dialog and tv_wheel_* fields, so only the most recently
 * opened picker is tracked.
 */
package com.rendavo.app.ui.fragment.usercenter.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.ModifyProtocol;
import com.rendavo.app.http.protocol.user.UploadAvatarProtocol;
import com.rendavo.app.http.protocol.user.UserInfoProtocol;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.city.CityPickerActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.login.ConsummateInfoHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.FileUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsummateBaseInfoFragment extends BaseBarFragment implements View.OnClickListener, TextWatcher {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the city
     * picker is started with the literal 4, which equals REQUEST_BASICINFO_CITY, so its result
     * lands in that case.
     */
    private final int REQUEST_TAKEPHOTO = 1;
    private final int REQUEST_GALLERY = 2;
    private final int REQUEST_CUT = 3;
    private final int REQUEST_BASICINFO_CITY = 4;
    private BarHolder barHolder;
    private ConsummateInfoHolder consummateInfoHolder;

    private CombineLayout cl_name;
    private CombineLayout cl_gender;
    private CombineLayout cl_education;
    private CombineLayout cl_work_year;
    private CombineLayout cl_title;
    private CombineLayout cl_city;
    private CombineLayout cl_school;
    private CombineLayout cl_major;
    private CombineLayout cl_graduate_year;
    private CombineLayout cl_cur_education;
    private CombineLayout cl_research_direction;
    private CombineLayout cl_company;
    private CombineLayout cl_research_direction2;
    private ImageView iv_user_head;
    private Button bt_commit;
    private EditText edit_name;
    private EditText edit_company;
    private EditText edit_major;
    private EditText edit_school;
    private EditText edit_title;
    private EditText edit_research_direction;
    private EditText edit_research_direction2;
    private TextView tv_city;
    private WheelView wheelview;
    /**
     * Kept in a field only so onDestroyView can drop the reference.
     */
    private alertBottomOutClick alertBottomOutClickListener;
    /**
     * Chosen afresh by onGallery or onCamera at the start of each avatar flow, then read by the
     * photo, crop and upload steps, so all of them work on the same file.
     */
    private String mTempFilePath;
    /**
     * Bottom dialog built by showDialog; each picker's cancel handler cancels it and sets it back
     * to null.
     */
    private AlertDialog dialog;
    /**
     * Reassigned by every show*Dialog call, so the commit handler's performClick always reaches
     * the cancel button of the same dialog.
     */
    private View tv_wheel_cancel;
    private View tv_wheel_commit;
    /**
     * Refilled from ConfigEnum each time a picker is built; educationItems is indexed by the wheel
     * position when education is confirmed.
     */
    private String[] sexItems;
    private String userId;
    private String[] educationItems;
    private String[] worksItems;
    /**
     * Null until getUserInfo succeeds; commitButSelectControll keeps the submit button disabled
     * while it is null, and upLoadInfo() reads its group type.
     */
    private TUser tUser;
    private View mRootView;
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass builds the root that holds the bar; the holder's content is then
        // installed with setContview before the rows are looked up.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        consummateInfoHolder = new ConsummateInfoHolder();
        // With this fragment as click and text listener, taps on the holder's rows reach onClick
        // and every edit reaches afterTextChanged.
        consummateInfoHolder.setClickListener(this);
        consummateInfoHolder.setTextChangeListener(this);
        View contentView = consummateInfoHolder.getRootView();
        setContview(contentView);
        iv_user_head = (ImageView) mRootView.findViewById(R.id.iv_user_head);
        cl_name = (CombineLayout) mRootView.findViewById(R.id.cl_name);
        cl_gender = (CombineLayout) mRootView.findViewById(R.id.cl_gender);
        cl_education = (CombineLayout) mRootView.findViewById(R.id.cl_education);
        cl_work_year = (CombineLayout) mRootView.findViewById(R.id.cl_work_year);
        cl_company = (CombineLayout) mRootView.findViewById(R.id.cl_company);
        cl_title = (CombineLayout) mRootView.findViewById(R.id.cl_title);
        cl_city = (CombineLayout) mRootView.findViewById(R.id.cl_city);
        cl_research_direction2 = (CombineLayout) mRootView.findViewById(R.id.cl_research_direction2);
        cl_graduate_year = (CombineLayout) mRootView.findViewById(R.id.cl_graduate_year);
        cl_school = (CombineLayout) mRootView.findViewById(R.id.cl_school);
        cl_major = (CombineLayout) mRootView.findViewById(R.id.cl_major);
        cl_cur_education = (CombineLayout) mRootView.findViewById(R.id.cl_cur_education);
        cl_research_direction = (CombineLayout) mRootView.findViewById(R.id.cl_research_direction);
        // The rows reuse the same child ids (tv_content, et_txt), so each lookup is scoped to its
        // own CombineLayout to reach the right field.
        tv_city = (TextView) cl_city.findViewById(R.id.tv_content);
        edit_name = (EditText) cl_name.findViewById(R.id.et_txt);
        edit_company = (EditText) cl_company.findViewById(R.id.et_txt);
        edit_title = (EditText) cl_title.findViewById(R.id.et_txt);
        edit_school = (EditText) cl_school.findViewById(R.id.et_txt);
        edit_major = (EditText) cl_major.findViewById(R.id.et_txt);
        edit_research_direction = (EditText) cl_research_direction.findViewById(R.id.et_txt);
        edit_research_direction2 = (EditText) cl_research_direction2.findViewById(R.id.et_txt);

        bt_commit = (Button) mRootView.findViewById(R.id.bt_commit);
        initEvent();
        // Asynchronous; the button state is set again when the response arrives.
        getUserInfo();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getArguments();
    }

    private void initEvent() {
    }

    @Override
    public void setBar() {
        // 0 is the value of View.VISIBLE.
        barHolder.setBackButtonVisibility(0);
        barHolder.setTitle("完善基本信息");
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

        // The cast requires fl_bar to sit in a LinearLayout; the top margin pushes the bar down by
        // the login_bar_margintop dimension.
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0, UIUtils.getDimens(R.dimen.login_bar_margintop), 0, 0);
        fl_bar.setLayoutParams(layoutParams);
    }

    /**
     * Pops this fragment if the back stack has an entry; when nothing was popped, closes the
     * hosting activity instead.
     */
    private void finish() {
        boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
        if (!b) {
            getActivity().finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One bundle serves every branch; only the city branch passes it on, as intent extras.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.bt_commit:
                upLoadInfo();
                break;
            case R.id.iv_user_head:
                replaceAvatar();
                break;
            case R.id.cl_city:
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), CityPickerActivity.class);
                // The city result is handled in onActivityResult under request code 4, which fills
                // tv_city and its zip-code tag.
                bundle.putBoolean("update", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
            case R.id.cl_gender:
                showSexDialog();
                break;
            // Both education rows open the same picker, and its confirm handler writes the chosen
            // label into both rows.
            case R.id.cl_education:
            case R.id.cl_cur_education:
                showEducationDialog();
                break;
            case R.id.cl_work_year:
                showWorkDialog();
                break;
            case R.id.cl_company:
                bundle.putInt("requestcode", 1);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_company));
                bundle.putString("content", cl_company.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_company_hint));
                break;
            case R.id.cl_title:
                bundle.putInt("requestcode", 2);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_title));
                bundle.putString("content", cl_title.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_title_hint));
                break;
            case R.id.cl_graduate_year:
                showFinishYearDialog();
                break;
            case R.id.cl_school:
                bundle.putInt("requestcode", 5);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_school));
                bundle.putString("content", cl_school.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_school_hint));
                break;
            case R.id.cl_major:
                bundle.putInt("requestcode", 6);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_major));
                bundle.putString("content", cl_major.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_major_hint));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-validates after every edit, with prompts turned off, so the button tracks the form as
        // the user types.
        commitButSelectControll();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getUserInfo() {
        // The stored id must be a numeric string, because the success branch parses it with
        // Long.valueOf; the default is used only when no id is stored.
        userId = AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "");
        UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Only STATE_SUCCEED is handled; any other result leaves tUser null, which keeps
                // the submit button disabled.
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<TUser> myBaseInfo = (BaseInfo<TUser>) baseInfo;
                        tUser = (TUser) myBaseInfo.getDataInfo().getInfo();
                        // The holder is filled from the server's user first, then the id is copied
                        // onto it and the button state is recomputed from the filled fields.
                        consummateInfoHolder.setData(tUser);
                        tUser.setUserId(Long.valueOf(userId));
                        commitButSelectControll();
                        break;
                }
            }
        });
    }

    private void replaceAvatar() {
        String content1 = UIUtils.getString(R.string.basic_info_avatar_from_album);
        String content2 = UIUtils.getString(R.string.basic_info_avatar_takepic);
        alertBottomOutClickListener = new alertBottomOutClick();
        // The first option opens the gallery and the second the camera, through
        // alertBottomOutClick.
        AlertDialogUtils.alertBottomOut(content1, content2, alertBottomOutClickListener, 0);
    }

    // 从相册选择
    private void onGallery() {
        // Built as icon directory + current millis + "avatar.jpg"; the picked image is not written
        // here, and the path is first used when the crop result is saved.
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    // 拍摄照片
    private void onCamera() {
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        File mTempFile = new File(mTempFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full image straight to this file, so handleTakePhotoResult reads
        // it from mTempFilePath, not from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        startActivityForResult(intent, REQUEST_TAKEPHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();
        // -1 is Activity.RESULT_OK; cancelled or failed results for any request are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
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
                    // The picker returns "CityName" and "ZipCode"; the zip code is kept as the
                    // view's tag, and ValidateSocity reads that tag as the required city code.
                    Bundle bunde = data.getExtras();
                    String cityName = bunde.getString("CityName");
                    String zipCode = bunde.getString("ZipCode");
                    tv_city.setText(cityName);
                    tv_city.setSelected(true);
                    tv_city.setTag(zipCode);
                    commitButSelectControll();
                    break;
            }
        }
    }

    /**
     * 相册结果
     *
     * @param data
     */
    private void handleAlbumResult(Intent data) {
        // A null intent means no URI came back, and the flow stops without cropping.
        if (data != null) {
            Uri GALLERY_uri = data.getData();
            startPhotoCrop(GALLERY_uri);
        }
    }

    /**
     * 拍照结果
     */
    private void handleTakePhotoResult() {
        // Reads the EXIF rotation, decodes the file within 420 by 420 bounds, and rotates the
        // bitmap upright before the crop step.
        int degree = ImageUtils.readPictureDegree(mTempFilePath);
        Bitmap bitmap = ImageUtils.rotaingImageView(degree, ImageUtils.compressBySize(mTempFilePath, 420, 420));
        // The same path is reused: the original file is deleted and the processed bitmap is
        // written back under that name.
        File file = new File(mTempFilePath);
        // 删除图片
        deleteTempFile(file);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 99 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 99, fOut);
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bitmap has been written to disk by now, and the crop activity reads the file through
        // its URI.
        bitmap.recycle();
        startPhotoCrop(Uri.fromFile(file));
    }

    /**
     * 剪切结果
     *
     * @param data
     */
    private void handlePicCutResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Because startPhotoCrop asks for return-data, the cropped image comes back as a
                // Bitmap under the "data" extra rather than as a file.
                Bitmap mBitmap = bundle.getParcelable("data");
                if (mBitmap != null) {
                    // The crop is saved to mTempFilePath; the upload sends the bitmap together
                    // with that file's name.
                    ImageUtils.saveBitmapFile(mBitmap, mTempFilePath);
                    UploadAvatarProtocol uploadAvatarProtocol = new UploadAvatarProtocol();
                    uploadAvatarProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                        @Override
                        public void resultListener(BaseInfo baseInfo) {
                            int result = LoadResult.check(baseInfo);
                            switch (result) {
                                case LoadResult.STATE_SUCCEED:
                                    BaseInfo<TUser> myBaseInfo = (BaseInfo<TUser>) baseInfo;
                                    TUser tUser = (TUser) myBaseInfo.getDataInfo().getInfo();
                                    // 加载图片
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

    /*
     * 设置照片截取尺寸
     * */
    private void startPhotoCrop(Uri uri) {
        // Requests a square crop (aspect 1:1) scaled to 320 by 320, with the bitmap returned in
        // the result intent; the result comes back under REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CUT);
    }

    /**
     * 删除临时文件
     *
     * @param file
     */
    private void deleteTempFile(File file) {
        // A missing file is skipped, so deleting twice is harmless.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onDestroyView() {
        if (alertBottomOutClickListener != null) {
            alertBottomOutClickListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Sends one field at once: index 0 sex, 1 workingYear, 2 education, 3 finishSchoolYear; any
     * other index sends an empty map, and the response is not inspected.
     */
    public void upLoadInfo(final int index) {
        // Updates the submit button first, since each picker changes one of the fields the
        // validators check.
        commitButSelectControll();
        final ModifyProtocol modifyProtocol = new ModifyProtocol();
        Map<String, Object> map = new HashMap<String, Object>();
        switch (index) {
            case 0:
                map.put("sex", consummateInfoHolder.sex);
                break;
            case 1:
                map.put("workingYear", consummateInfoHolder.workingyear);
                break;
            case 2:
                map.put("education", consummateInfoHolder.education);
                break;
            case 3:
                // Strips the "年" character from the row label so only the number is sent.
                String txt = cl_graduate_year.getContentTxt().replace("年", "");
                map.put("finishSchoolYear", txt);
                break;
        }

        modifyProtocol.setParames(map);
        modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
            }
        });
    }

    /**
     * 毕业年份选择
     */
    public void showFinishYearDialog() {
        // The wheel is filled from DateUtils.getNextYearList(4, ""); confirming stores the
        // selected label, sends it at once, then closes the dialog.
        View view = showDialog(DateUtils.getNextYearList(4, ""));
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("毕业时间");
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String s = "" + String.valueOf(wheelview.getSelectionItem());
                cl_graduate_year.setContentTxt(s);
                upLoadInfo(3);
                // Reuses the cancel handler to close the dialog and release both listeners.
                tv_wheel_cancel.performClick();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancels the dialog, detaches both handlers and drops the dialog reference, so a
                // stale picker cannot write to the form.
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });
    }

    /*
    * 学历调用方法
    * */
    public void showEducationDialog() {
        View view = showDialog(creatEducationItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_education));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int currentPosition = wheelview.getCurrentPosition();
                // Stored as position + 1, so 0 stays free to mean "not chosen", which both
                // validators reject.
                consummateInfoHolder.education = currentPosition + 1;
                cl_education.setContentTxt(educationItems[currentPosition]);
                cl_cur_education.setContentTxt(educationItems[currentPosition]);
                // Example: the third item gives position 2 and education 3, which shows the
                // research row for group 1 or the second research row for group 2; lower picks
                // hide both rows.
                if (consummateInfoHolder.education > 2 && tUser.getGroupType() == 1) {
                    cl_research_direction.setVisibility(View.VISIBLE);
                } else {
                    cl_research_direction.setVisibility(View.GONE);
                }
                if (consummateInfoHolder.education > 2 && tUser.getGroupType() == 2) {
                    cl_research_direction2.setVisibility(View.VISIBLE);
                } else {
                    cl_research_direction2.setVisibility(View.GONE);
                }
                upLoadInfo(2);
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

    /*
    * 工作年限方法
    * */
    public void showWorkDialog() {

        View view = showDialog(creatWorkYearItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_workyear));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The stored value is the index ConfigEnum.UserWorkingYear gives for the selected
                // label, not the wheel position.
                consummateInfoHolder.workingyear = ConfigEnum.UserWorkingYear.getIndex("" + String.valueOf(wheelview.getSelectionItem()));
                cl_work_year.setContentTxt("" + String.valueOf(wheelview.getSelectionItem()));
                upLoadInfo(1);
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

    /*
    * 性别选择方法
    * */
    public void showSexDialog() {
        View view = showDialog(creatSexItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_gender));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int currentPosition = wheelview.getCurrentPosition();
                // Like education, position + 1 keeps 0 as "not chosen"; the row shows the name
                // ConfigEnum.Sex maps to that value.
                consummateInfoHolder.sex = (currentPosition + 1);
                cl_gender.setContentTxt(ConfigEnum.Sex.getName(currentPosition + 1));
                upLoadInfo(0);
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

    /**
     * Arrays.asList returns a fixed-size list backed by the array just stored in the field, so
     * wheel positions index educationItems directly.
     */
    private List<String> creatEducationItems() {
        educationItems = ConfigEnum.UserDegree.getArray();
        List<String> strings = Arrays.asList(educationItems);
        return strings;
    }

    /**
     * 性别选项
     */
    private List<String> creatSexItems() {
        sexItems = ConfigEnum.Sex.getArray();
        List<String> strings = Arrays.asList(sexItems);
        return strings;
    }

    private List<String> creatWorkYearItems() {
        worksItems = ConfigEnum.SocityUserWorkingYear.getArray();
        List<String> list = Arrays.asList(worksItems);
        return list;
    }

    /**
     * Builds a five-row Holo wheel from the given labels and shows it in a bottom dialog,
     * overwriting the shared wheelview and dialog fields; callers then fill in the title and the
     * two buttons.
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
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }


    /**
     * 点击提交按钮，向服务器提交数据
     */
    public void upLoadInfo() {
        // Validation runs with prompts on, so the first missing field is reported in a toast and
        // nothing is sent; an unknown group type also leaves the map null.
        final ModifyProtocol modifyProtocol = new ModifyProtocol();
        Map<String, Object> map = null;
        switch (tUser.getGroupType()) {
            case 1:
                map = ValidateSchool(true);
                break;
            case 2:
                map = ValidateSocity(true);
                break;
            default:
                UIUtils.showToastSafe("用户身份信息错误，请返回上一级重新选择用户身份或重新登录");
                break;
        }
        if (map != null) {
            modifyProtocol.setParames(map);
            modifyProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            // Records that basic info is complete; group 1 then moves the host
                            // LoginActivity to fragment 5, and every other group closes the
                            // activity.
                            AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), true);
                            if (tUser.getGroupType() == 1) {
                                ((LoginActivity) getActivity()).switchFragment(5, null);
                            } else {
                                getActivity().finish();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 学生用户和社会用户都需要的信息
     *
     * @param isTracked 验证失败是否提示
     * @return
     */
    public Map<String, Object> ValidateCommon(Boolean isTracked) {
        // Checks the name, then the sex; the first failure returns null, with a single toast only
        // if isTracked. On success the map holds fullname and sex, and the callers add their own
        // fields to it.
        Map<String, Object> map = new HashMap<>();
        String name = edit_name.getText().toString();
        if (StringUtils.isEmpty(name)) {
            map = null;
            if (isTracked)
                UIUtils.showToastSafe("请输入姓名");
        } else if (consummateInfoHolder.sex == 0) {
            map = null;
            if (isTracked)
                UIUtils.showToastSafe("请选择性别");
        } else {
            map.put("fullname", name);
            map.put("sex", consummateInfoHolder.sex);
        }
        return map;
    }

    /**
     * 社会用户验证,并提交服务器验证的基本信息
     *
     * @param isTracked 验证失败是否提示，是否输出错误
     * @return 返回提交的键值对
     */
    public Map<String, Object> ValidateSocity(Boolean isTracked) {
        // Starts from the shared fields, then checks education, working year, company, job title
        // and city code in that order, stopping at the first gap.
        Map<String, Object> map = ValidateCommon(isTracked);
        if (map == null) {
            map = null;
        } else {
            String company = edit_company.getText().toString();
            String jobtitle = edit_title.getText().toString();
            String city = tv_city.getText().toString();
            // The code comes from the tag set by the city picker result, not from the visible
            // text.
            String citycode = (String) tv_city.getTag();
            String researchDirection = edit_research_direction2.getText().toString();
            if (consummateInfoHolder.education == 0) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请选择最高学历");
            } else if (consummateInfoHolder.workingyear == 0) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请选择工作年限");
            } else if (StringUtils.isEmpty(company)) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请输入当前公司");
            } else if (StringUtils.isEmpty(jobtitle)) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请输入当前职位");
            } else if (StringUtils.isEmpty(citycode)) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请选择现居城市");
            } else {
                map.put("education", consummateInfoHolder.education);
                map.put("workingYear", consummateInfoHolder.workingyear);
                map.put("currentCityName", city);
                map.put("currentZipCode", citycode);
                map.put("currentCompany", company);
                map.put("currentJobTitle", jobtitle);
                // The research direction is not checked and is sent even when empty.
                map.put("researchDirection", researchDirection);
            }
        }
        return map;
    }

    /**
     * 学生用户验证
     *
     * @param isTracked 验证失败是否提示，是否输出错误
     * @return
     */
    public Map<String, Object> ValidateSchool(Boolean isTracked) {
        // Starts from the shared fields, then checks graduation year, school, major and education
        // in that order; the research direction is optional.
        Map<String, Object> map = ValidateCommon(isTracked);
        if (map == null) {
            map = null;
        } else {
            String graduateYear = cl_graduate_year.getContentTxt();
            String school = edit_school.getText().toString();
            String major = edit_major.getText().toString();
            String researchDirection = edit_research_direction.getText().toString();
            if (StringUtils.isEmpty(graduateYear)) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请选择毕业年份");
            } else if (StringUtils.isEmpty(school)) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请输入毕业院校");
            } else if (StringUtils.isEmpty(major)) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请输入所学专业");
            } else if (consummateInfoHolder.education == 0) {
                map = null;
                if (isTracked)
                    UIUtils.showToastSafe("请选择当前学历");
            } else {
                // As in upLoadInfo(3), the "年" character is removed so only the year number is
                // sent.
                map.put("finishSchoolYear", cl_graduate_year.getContentTxt().replace("年", ""));
                map.put("schoolName", school);
                map.put("profession", major);
                map.put("education", consummateInfoHolder.education);
                map.put("researchDirection", researchDirection);
            }
        }
        return map;
    }

    /**
     * 根据用户身份进行不同的分支验证，学生和社会用户验证字段不一致
     * 验证结果控制完成按钮点击事件
     */
    public void commitButSelectControll() {
        // The validators run with isTracked false, so missing fields give no toast, but an unknown
        // group type still shows its toast on every call, including each text change.
        Map<String, Object> map = null;
        if (tUser == null) {
            bt_commit.setSelected(false);
            bt_commit.setClickable(false);
            return;
        }
        switch (tUser.getGroupType()) {
            case 1:
                map = ValidateSchool(false);
                break;
            case 2:
                map = ValidateSocity(false);
                break;
            default:
                UIUtils.showToastSafe("用户身份信息错误，请返回上一级重新选择用户身份或重新登录");
                break;
        }
        // Selected and clickable are always set together, so the button's look matches whether it
        // can be pressed.
        if (map == null) {
            bt_commit.setSelected(false);
            bt_commit.setClickable(false);
        } else {
            bt_commit.setSelected(true);
            bt_commit.setClickable(true);
        }
    }

    /**
     * Handles the avatar source dialog: the operate button only dismisses it, and the two content
     * buttons start the gallery or camera flow before dismissing.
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
}
