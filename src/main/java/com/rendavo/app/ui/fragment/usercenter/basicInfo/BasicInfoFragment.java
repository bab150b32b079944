/*
 * Shows and edits the signed-in user's basic profile in a fragment with a custom title bar. Each
 * time the fragment starts, it loads the profile through UserInfoProtocol and passes it to
 * BasicInfoHolder, whose views send their clicks back to onClick. Free-text fields are edited by
 * asking the host BasicInfoActivity to switch fragments, passing a bundle that holds a request
 * code, title, current text and hint. Gender, education, working years and the two year fields are
 * chosen in a bottom wheel dialog and saved at once through upLoadInfo. Avatar changes run from
 * album or camera to the system crop activity to UploadAvatarProtocol, chained through
 * onActivityResult, with mTempFilePath shared across those steps.
 */
package com.rendavo.app.ui.fragment.usercenter.basicInfo;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.rendavo.app.ui.activity.usercenter.BasicInfoActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.basicinfo.BasicInfoHolder;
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

/**
 * 功能描述：用户个人信息
 */
public class BasicInfoFragment extends BaseBarFragment implements View.OnClickListener {
    /**
     * mRootView is the layout built by the base fragment, including the bar. contentView is the
     * holder's layout, which is handed to setContview.
     */
    private View contentView, mRootView;
    private BarHolder barHolder;
    private BasicInfoHolder basicInfoHolder;

    private RelativeLayout rl_avatar;
    private ImageView iv_user_head;
    private CombineLayout cl_name;
    private CombineLayout cl_gender;
    private CombineLayout cl_birthdayyear;
    private CombineLayout cl_english_level;
    private CombineLayout cl_company;
    private CombineLayout cl_title;
    private CombineLayout cl_school;
    private CombineLayout cl_graduate_year;
    private CombineLayout cl_major;
    private CombineLayout cl_work_year;
    private CombineLayout cl_education;
    private CombineLayout cl_cur_education;
    private CombineLayout cl_research_direction;
    private CombineLayout cl_email;
    private CombineLayout cl_mobilephone;

    /**
     * Request codes that onActivityResult uses to tell the four activity results apart, so they
     * must stay distinct.
     */
    private final int REQUEST_TAKEPHOTO = 1;
    private final int REQUEST_GALLERY = 2;
    private final int REQUEST_CUT = 3;
    /**
     * Set by onGallery or onCamera to the icon directory plus the current millisecond time plus a
     * fixed suffix. The camera writes to it, handleTakePhotoResult rewrites it, and
     * handlePicCutResult saves and uploads the cropped bitmap under it.
     */
    private String mTempFilePath;
    /**
     * Kept as a field so onDestroyView can drop the reference.
     */
    private alertBottomOutClick alertBottomOutClickListener;

    private final int REQUEST_BASICINFO_CITY = 4;

    private LinearLayout ll_male;//男
    private LinearLayout ll_female;//女

    /**
     * Filled from ConfigEnum each time a dialog opens. educationItems is indexed by wheel position
     * in the commit handler, so it must be the same array that was passed to the wheel.
     */
    private String[] sexItems;//性别
    private String[] mJobWorkingYear;
    private String[] educationItems;

    /**
     * Shared by every wheel dialog: showDialog overwrites wheelview and dialog, each show method
     * rebinds both buttons, and the cancel handler sets dialog to null.
     */
    private WheelView wheelview;
    private AlertDialog dialog;
    private View tv_wheel_commit;
    private View tv_wheel_cancel;

    private String userId;
    private TUser tUser;

    /**
     * These hold the last codes picked and are sent by upLoadInfo; each is 0 until the user makes
     * a pick in this fragment.
     */
    private int sex = 0;
    private int workingyear = 0;
    private int education = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root with its bar, so getBar is only valid after this call.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();

        // Passing this fragment as the holder's click listener is what routes taps on the holder's
        // rows into onClick.
        basicInfoHolder = new BasicInfoHolder();
        contentView = basicInfoHolder.getRootView();
        basicInfoHolder.setClickListener(this);
        setContview(contentView);

        // These lookups run after setContview and search mRootView. The fields are then used to
        // read row text for edit bundles and to write values chosen in dialogs.
        rl_avatar = (RelativeLayout) mRootView.findViewById(R.id.rl_avatar);
        iv_user_head = (ImageView) mRootView.findViewById(R.id.iv_user_head);//头像
        ll_female = (LinearLayout) mRootView.findViewById(R.id.ll_female);//女
        ll_male = (LinearLayout) mRootView.findViewById(R.id.ll_male);//男
        cl_name = (CombineLayout) mRootView.findViewById(R.id.cl_name);//姓名
        cl_gender = (CombineLayout) mRootView.findViewById(R.id.cl_gender);//性别
        cl_birthdayyear = (CombineLayout) mRootView.findViewById(R.id.cl_birthdayyear);//出生年
        cl_english_level = (CombineLayout) mRootView.findViewById(R.id.cl_english_level);//英语等级
        cl_company = (CombineLayout) mRootView.findViewById(R.id.cl_company);//公司
        cl_title = (CombineLayout) mRootView.findViewById(R.id.cl_title);//职位
        cl_school = (CombineLayout) mRootView.findViewById(R.id.cl_school);//学校
        cl_graduate_year = (CombineLayout) mRootView.findViewById(R.id.cl_graduate_year);//毕业的年份
        cl_major = (CombineLayout) mRootView.findViewById(R.id.cl_major);//专业
        cl_work_year = (CombineLayout) mRootView.findViewById(R.id.cl_work_year);//工作年限
        cl_education = (CombineLayout) mRootView.findViewById(R.id.cl_education);//毕业的学历
        cl_cur_education = (CombineLayout) mRootView.findViewById(R.id.cl_cur_education);//当前的学历
        cl_research_direction = (CombineLayout) mRootView.findViewById(R.id.cl_research_direction);//研究方向
        cl_email = (CombineLayout) mRootView.findViewById(R.id.cl_email);//邮箱
        cl_mobilephone = (CombineLayout) mRootView.findViewById(R.id.cl_mobilephone);//手机号

        return mRootView;
    }

    /**
     * Shows the back arrow, which closes the host activity, sets the grey title, and shows the
     * operate text in the primary color.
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

    /**
     * Closes the whole host activity, not just this fragment.
     */
    private void finish() {
        getActivity().finish();
    }

    /**
     * Runs on every start, so coming back from the edit fragment or the city picker reloads the
     * profile from the server into the holder.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Falls back to an empty string when no id is stored.
        userId = AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "");
        if (!StringUtils.isEmpty(userId)) {

        }

        // On success, keeps the TUser, fills the holder and caches the completeBasicInfo flag in
        // preferences. Any other result is ignored, so the rows keep what they showed before.
        UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // The raw BaseInfo is assigned to BaseInfo<TUser>, which depends on this
                        // protocol returning a TUser payload.
                        com.rendavo.app.bean.common.BaseInfo<TUser> myBaseInfo = baseInfo;
                        tUser = myBaseInfo.getDataInfo().getInfo();
                        basicInfoHolder.setData(tUser);
                        AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo),tUser.getCompleteBasicInfo());
                        break;

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // One bundle serves every case; only the text-edit cases fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_user_head:
            case R.id.rl_avatar:
                replaceAvatar();
                break;
            // Opens the city picker with update set to true. The chosen city comes back under
            // REQUEST_BASICINFO_CITY.
            case R.id.cl_city:
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), CityPickerActivity.class);
                bundle.putBoolean("update", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_BASICINFO_CITY);
                break;
            // Free-text rows all switch to fragment index 0, with requestcode saying which field
            // is being edited: 0 name, 1 company, 2 title, 3 email, 5 school, 6 major, 7 mobile, 8
            // research direction. The current row text is passed as content.
            case R.id.cl_name://姓名
                bundle.putInt("requestcode", 0);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_name));
                bundle.putString("content", cl_name.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_namehint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);

                break;
            case R.id.cl_gender://性别
                showSexDialog();
                break;
            // Both education rows open the same dialog, and its commit writes the chosen value to
            // both rows.
            case R.id.cl_education://毕业的学历
                showEducationDialog();
                break;
            case R.id.cl_cur_education://当前的学历
                showEducationDialog();
                break;
            // Two view ids share the research-direction editor, requestcode 8. It reuses the major
            // hint string.
            case R.id.cl_research_direction2://研究方向
            case R.id.cl_research_direction://研究方向

                bundle.putInt("requestcode", 8);
                bundle.putString("title", UIUtils.getString(R.string.basic_research_direction));
                bundle.putString("content", cl_research_direction.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_major_hint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);
                break;
            case R.id.cl_work_year://工作年限
                showWorkDialog();
                break;
            case R.id.cl_company://公司
                bundle.putInt("requestcode", 1);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_company));
                bundle.putString("content", cl_company.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_company_hint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);
                break;
            case R.id.cl_title://职位
                bundle.putInt("requestcode", 2);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_title));
                bundle.putString("content", cl_title.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_title_hint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);
                break;
            case R.id.cl_graduate_year://毕业的年份
                showFinishYearDialog();
                break;
            case R.id.cl_school://学校
                bundle.putInt("requestcode", 5);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_school));
                bundle.putString("content", cl_school.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_school_hint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);
                break;
            case R.id.cl_major://专业
                bundle.putInt("requestcode", 6);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_major));
                bundle.putString("content", cl_major.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_major_hint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);
                break;
            case R.id.cl_birthdayyear://出生年
                showBirthYearDialog();
                break;
            // English level switches to fragment index 1 with an empty bundle.
            case R.id.cl_english_level://英语等级
                ((BasicInfoActivity)getActivity()).switchFragment(1,bundle);
                break;
            case R.id.cl_mobilephone://手机号
                bundle.putInt("requestcode", 7);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_mobile));
                bundle.putString("content", cl_mobilephone.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info__mobilehint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);
                break;
            case R.id.cl_email://邮箱
                bundle.putInt("requestcode", 3);
                bundle.putString("title", UIUtils.getString(R.string.basic_info_email));
                bundle.putString("content", cl_email.getContentTxt());
                bundle.putString("hint", UIUtils.getString(R.string.basic_info_emailhint));
                ((BasicInfoActivity)getActivity()).switchFragment(0,bundle);
                break;
        }
    }

    /**
     * Offers a bottom sheet whose first entry is the album and second entry is the camera;
     * alertBottomOutClick maps them to onGallery and onCamera.
     */
    private void replaceAvatar() {
        String content1 = UIUtils.getString(R.string.basic_info_avatar_from_album);
        String content2 = UIUtils.getString(R.string.basic_info_avatar_takepic);
        alertBottomOutClickListener = new alertBottomOutClick();
        AlertDialogUtils.alertBottomOut(content1, content2, alertBottomOutClickListener, 0);
    }

    private void onGallery() {
        // The picker ignores this path; it is set now because handlePicCutResult later saves the
        // cropped bitmap here.
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void onCamera() {
        // The camera writes the full-size photo to this file through EXTRA_OUTPUT, given as a file
        // Uri, rather than returning it in the intent.
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        File mTempFile = new File(mTempFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        startActivityForResult(intent, REQUEST_TAKEPHOTO);
    }

    /**
     * Only RESULT_OK results are handled. A cancelled camera, gallery, crop or city pick does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();

        if (resultCode == activity.RESULT_OK) {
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
                    //地址选择结果
                    Bundle bunde = data.getExtras();
                    String cityName = bunde.getString("CityName");
                    bunde.getString("ZipCode");
                    basicInfoHolder.setCity(cityName);
                    break;
            }
        }
    }

    /**
     * Sends the picked image's Uri straight to the crop step. A result with no intent does
     * nothing.
     */
    private void handleAlbumResult(Intent data) {
        if (data != null) {
            Uri GALLERY_uri = data.getData();
            startPhotoCrop(GALLERY_uri);
        }
    }

    /**
     * Reads the photo's EXIF rotation, decodes it downscaled to about 420 by 420, and rotates it
     * upright. The bitmap is in memory before the file is deleted and rewritten, so crop receives
     * a smaller, upright image at the same path.
     */
    private void handleTakePhotoResult() {
        int degree = ImageUtils.readPictureDegree(mTempFilePath);
        Bitmap bitmap = ImageUtils.rotaingImageView(degree, ImageUtils.compressBySize(mTempFilePath, 420, 420));
        File file = new File(mTempFilePath);
        deleteTempFile(file);

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 99, fOut);
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Freed once it is written; crop works from the file, not this bitmap.
        bitmap.recycle();
        startPhotoCrop(Uri.fromFile(file));
    }

    /**
     * Because crop was started with return-data, the cropped bitmap comes back in the "data"
     * extra. It is saved to mTempFilePath and uploaded along with that file's name, and on success
     * the avatar URL from the server is loaded into the head image.
     */
    private void handlePicCutResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap mBitmap = bundle.getParcelable("data");
                if (mBitmap != null) {
                    ImageUtils.saveBitmapFile(mBitmap, mTempFilePath);

                    UploadAvatarProtocol uploadAvatarProtocol = new UploadAvatarProtocol();
                    uploadAvatarProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                        @Override
                        public void resultListener(BaseInfo baseInfo) {
                            int result = LoadResult.check(baseInfo);
                            switch (result) {
                                case LoadResult.STATE_SUCCEED:
                                    // Same generic cast as in onStart; the upload reply is read as
                                    // a TUser.
                                    com.rendavo.app.bean.common.BaseInfo<TUser> myBaseInfo = baseInfo;
                                    TUser tUser = myBaseInfo.getDataInfo().getInfo();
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
     * Asks the system crop activity for a 1:1 square output of 320 by 320. return-data makes the
     * result arrive as a bitmap extra, which handlePicCutResult reads.
     */
    private void startPhotoCrop(Uri uri) {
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
     * Does nothing for a null or missing file, so callers need not check first.
     */
    private void deleteTempFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Drops the dialog listener so it does not hold the fragment after its view is gone.
     */
    @Override
    public void onDestroyView() {
        if (alertBottomOutClickListener != null) {
            alertBottomOutClickListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Bottom-sheet callbacks: content1 starts the album, content2 starts the camera, and the
     * operate button only closes the sheet. Each start happens before the sheet is cancelled.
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
     * 更新用户信息
     */
    public void upLoadInfo(int index) {
        // Sends only the field chosen by index: 0 sex, 1 working year, 2 education, 3 graduation
        // year, 4 birth year. Any other index sends an empty map. The reply is ignored, and the
        // row has already been updated, so a failed save still leaves the new value on screen.
        ModifyProtocol modifyProtocol = new ModifyProtocol();
        Map<String, Object> map = new HashMap<String, Object>();
        String txt;
        String birthtxt;
        switch (index) {
            case 0://性别

                map.put("sex", sex);
                break;
            // groupType is 1 only when workingyear is 1, and 2 otherwise; the holder shows the
            // recruit status from it. For example, a workingyear of 3 sends groupType 2.
            case 1://工作年限
                map.put("workingYear", workingyear);
                if(workingyear==1)
                    map.put("groupType",1);
                else
                    map.put("groupType",2);
                basicInfoHolder.setRecruitStatus((Integer)map.get("groupType"));
                break;
            case 2://教育程度
                map.put("education", education);
                basicInfoHolder.setEducation(education);
                break;
            case 3://毕业的年份
                // Reads the year back from the row and strips the year character, so a row showing
                // 1990年 sends "1990".
                txt = cl_graduate_year.getContentTxt().replace("年", "");
                map.put("finishSchoolYear", txt);
                break;
            case 4://出生的年份
                // Same stripping as the graduation year, read from the birth-year row.
                birthtxt = cl_birthdayyear.getContentTxt().replace("年", "");
                map.put("birthdayYear", birthtxt);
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
     * Stores the array in sexItems and returns a fixed-size list view backed by it.
     */
    private List<String> creatSexItems() {
        sexItems = ConfigEnum.Sex.getArray();
        List<String> strings = Arrays.asList(sexItems);
        return strings;
    }

    /**
     * The commit handler stores the wheel position plus one, so the second row gives sex 2. It
     * labels the row with ConfigEnum.Sex.getName of that code, saves index 0, and then clicks
     * cancel to close the dialog.
     */
    public void showSexDialog() {
        View view = showDialog(creatSexItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_gender));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = wheelview.getCurrentPosition();
                sex = currentPosition + 1;

                cl_gender.setContentTxt(ConfigEnum.Sex.getName(sex));
                upLoadInfo(0);
                tv_wheel_cancel.performClick();
            }
        });
        // Assigned after the commit handler is set, but read only when commit is clicked. Cancel
        // closes the dialog, unhooks both buttons and clears dialog, and every commit ends by
        // triggering it.
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });

    }

    /**
     * The birth-year wheel lists DateUtils.getWorkYearList(60, ""). The chosen item's text is
     * shown in the row and then read back by upLoadInfo(4).
     */
    public void showBirthYearDialog() {
        View view = showDialog(DateUtils.getWorkYearList(60, ""));
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_birthdayyear));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = "" + wheelview.getSelectionItem();
                cl_birthdayyear.setContentTxt(s);

                upLoadInfo(4);
                tv_wheel_cancel.performClick();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });

    }

    /**
     * The graduation-year wheel lists DateUtils.getNextYearList(4, ""). The selected text goes
     * into the row, and upLoadInfo(3) reads it back.
     */
    public void showFinishYearDialog() {

        View view = showDialog(DateUtils.getNextYearList(4, ""));
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_education));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = "" + wheelview.getSelectionItem();
                cl_graduate_year.setContentTxt(s);

                upLoadInfo(3);
                tv_wheel_cancel.performClick();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });

    }

    /**
     * The code is the wheel position plus one, so the first entry gives 1. The label comes from
     * educationItems at the same position and is written to both education rows before index 2 is
     * saved.
     */
    public void showEducationDialog() {
        View view = showDialog(creatEducationItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_education));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = wheelview.getCurrentPosition();
                education = currentPosition + 1;

                cl_education.setContentTxt(educationItems[currentPosition]);
                cl_cur_education.setContentTxt(educationItems[currentPosition]);
                upLoadInfo(2);
                tv_wheel_cancel.performClick();
            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });

    }

    /**
     * workingyear is the index that ConfigEnum.UserWorkingYear.getIndex gives for the selected
     * text, and the row shows that text. It is then saved under index 1, which also sets
     * groupType.
     */
    public void showWorkDialog() {
        View view = showDialog(creatWorkYearItems());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(UIUtils.getString(R.string.basic_info_workyear));
        tv_wheel_commit = view.findViewById(R.id.tv_right);
        tv_wheel_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workingyear = ConfigEnum.UserWorkingYear.getIndex("" + wheelview.getSelectionItem());
                cl_work_year.setContentTxt("" + wheelview.getSelectionItem());
                upLoadInfo(1);
                tv_wheel_cancel.performClick();

            }
        });
        tv_wheel_cancel = view.findViewById(R.id.tv_left);
        tv_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                tv_wheel_commit.setOnClickListener(null);
                tv_wheel_cancel.setOnClickListener(null);
                dialog = null;
            }
        });

    }

    /**
     * Keeps the array for label lookup by position in the education commit handler.
     */
    private List<String> creatEducationItems() {
        educationItems = ConfigEnum.UserDegree.getArray();
        return Arrays.asList(educationItems);
    }

    /**
     * Keeps the working-year labels in mJobWorkingYear and returns them as a list backed by that
     * array.
     */
    private List<String> creatWorkYearItems() {
        mJobWorkingYear = ConfigEnum.UserWorkingYear.getArray();
        return Arrays.asList(mJobWorkingYear);
    }

    /**
     * Inflates the picker layout and sets up the shared wheel with a text adapter, Holo skin, five
     * visible rows, and selected text at 20 against 16 for the rest. It stores the dialog, then
     * returns the view so the caller can set the title and wire both buttons.
     */
    private View showDialog(List list) {
        View view = UIUtils.inflate(R.layout.alert_select_layout);
        wheelview = (WheelView) view.findViewById(R.id.main_wheelview);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(UIUtils.getContext())); // 文本数据源
        wheelview.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelview.setWheelData(list);  // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        wheelview.setWheelSize(5);
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = UIUtils.getColor(R.color.colorWheelDiliver);
        wheelview.setStyle(style);

        // Kept in the field so the cancel handler can close this dialog.
        dialog = AlertDialogUtils.alertBottomOut(view);
        return view;
    }

}
