/*
 * Shows the user's resume inside a bar fragment, using a ResumeHolder view as the content and
 * refreshing it from the server each time the fragment starts. Taps on holder rows are routed by
 * view id and string tag to numbered screens in ResumeActivity. The host must therefore be a
 * ResumeActivity, since every route casts getActivity() to it. Changing the avatar runs a chain
 * through onActivityResult: a bottom dialog picks camera or gallery, the image goes through the
 * system crop, and the cropped bitmap is saved, uploaded and shown. mTempFilePath carries the file
 * path across those steps and is set before camera or gallery is launched.
 */
package com.rendavo.app.ui.fragment.usercenter.resume;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.UploadAvatarProtocol;
import com.rendavo.app.http.protocol.user.resume.ResumeInfoProtocol;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.Resume.ResumeHolder;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.FileUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 我的简历
 */
public class ResumeFragment extends BaseBarFragment implements View.OnClickListener {

    /**
     * Taken from the base class after super.onCreateView; onStart, setBar and onDestroy all use
     * it.
     */
    private BarHolder barHolder;
    private ResumeHolder resumeHolder;
    /**
     * Kept as a field so the dialog callback object stays referenced while the bottom dialog is
     * open.
     */
    private alertBottomOutClick alertBottomOutClickListener;
    /**
     * The holder's root view, which becomes this fragment's content; it is null until initHolder
     * runs.
     */
    private View contentView;
    private LinearLayout ll_topc;
    private FrameLayout fl_scan_success;
    private View mRootView;
    private ImageView iv_user_head;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        // Must run before the findViewById calls below, because it is what assigns contentView.
        initHolder();

        LogUtils.e("onCreateView");
        ll_topc = (LinearLayout) contentView.findViewById(R.id.ll_topc);
        fl_scan_success = (FrameLayout) contentView.findViewById(R.id.fl_scan_success);
        ll_topc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentSao();
            }
        });


        // Hands the holder's view to the base class, which places it under the bar inside
        // mRootView.
        setContview(contentView);

        return mRootView;
    }

    /**
     * Two listeners are attached. This fragment handles fixed rows and tagged add or edit rows,
     * while MyClickListener handles per-item buttons that carry a type and an id tag.
     */
    private void initHolder() {

        resumeHolder = new ResumeHolder();
        resumeHolder.setOnClickListener(this);
        resumeHolder.setOnEditClickListener(new MyClickListener());
        contentView = resumeHolder.getRootView();
        iv_user_head = (ImageView) contentView.findViewById(R.id.iv_user_head);
    }

    @Override
    public void onStart() {
        LogUtils.e("onStart");
        super.onStart();


        // A new request is made on every onStart, so returning from an edit screen reloads the
        // data. Any result other than STATE_SUCCEED leaves the current view as it is.
        ResumeInfoProtocol resumeInfoProtocol = new ResumeInfoProtocol();
        resumeInfoProtocol.setLoading(true);
        resumeInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<ResumeInfo> myBaseInfo = baseInfo;
                        ResumeInfo info = myBaseInfo.getDataInfo().getInfo();
                        // This replaces the title set in setBar with the completion score; a score
                        // of 80 gives the title "完成度:80%".
                        barHolder.setTitle("完成度:" + info.getUserScore()+"%");
                        // The holder is cleared before the new info is bound, so the reload starts
                        // from an empty view.
                        resumeHolder.clearView();
                        resumeHolder.setData(info);
                        break;

                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume");


    }


    @Override
    public void setBar() {
        barHolder
                .setBackButtonVisibility(View.VISIBLE)
                .setTitle(UIUtils.getString(R.string.uc_myresume))
                .setOperateVisibility(View.GONE)
                .setIvOperateVisibility(View.GONE)
                .setBackButtonVisibility(View.VISIBLE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackGround(R.color.loginbarbg);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        barHolder.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
                intentSao();
            }
        });

    }

    /**
     * Casts the host to ResumeActivity; any other host activity would throw ClassCastException
     * here.
     */
    private void intentSao() {
        ((ResumeActivity) getActivity()).intentSao();
    }

    private void finish() {
        getActivity().finish();

    }


    @Override
    public void onDestroy() {
        // Drops the operate listener, which holds a reference to this fragment, before the
        // fragment is destroyed.
        barHolder.setOperateClickListener(null);
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Edit rows mostly open screens 8 to 15. "basicinfo" is the only one that goes through
            // switchFragment instead of switchFragment2.
            case R.id.ll_edit:
                String tag = view.getTag() + "";
                switch (tag) {
                    case "basicinfo":
                        // 跳转到基本信息界面
                        ((ResumeActivity) getActivity()).switchFragment(6, null);
                        break;
                    case "company":
                        // 跳转到工作经历界面
                        ((ResumeActivity) getActivity()).switchFragment2(8, null);
                        break;
                    case "edu":
                        // 跳转到教育经历界面
                        ((ResumeActivity) getActivity()).switchFragment2(9, null);
                        break;

                    case "project":
                        // 跳转到项目经历界面
                        ((ResumeActivity) getActivity()).switchFragment2(10, null);
                        break;
                    case "intension":
                        // 跳转到期望工作界面
                        ((ResumeActivity) getActivity()).switchFragment2(3, null);
                        break;
                    case "selfIntroduction":
                        // 跳转到自我评价界面
                        ((ResumeActivity) getActivity()).switchFragment2(14, null);
                        break;
                    case "custom":
                        // 跳转到自定义模块界面
                        ((ResumeActivity) getActivity()).switchFragment2(15, null);
                        break;
                    case "publication":
                        // 跳转到出版物界面
                        ((ResumeActivity) getActivity()).switchFragment2(12, null);
                        break;
                    case "honor":
                        // 跳转到荣誉证书界面
                        ((ResumeActivity) getActivity()).switchFragment2(11, null);
                        break;
                    case "publish":
                        // 跳转到过往演讲界面
                        ((ResumeActivity) getActivity()).switchFragment2(13, null);
                        break;
                }
                break;

            case R.id.rl_workadd:
                // 跳转到工作经历界面
                ((ResumeActivity) getActivity()).switchFragment2(0, null);
                break;
            case R.id.rl_education:
                // 跳转到教育经历界面
                ((ResumeActivity) getActivity()).switchFragment2(1, null);
                break;

            case R.id.rl_project:
                // 跳转到项目经历界面
                ((ResumeActivity) getActivity()).switchFragment2(2, null);
                break;
            // Add rows reuse 0, 1 and 2 for work, education and project, the same numbers as the
            // rl_workadd, rl_education and rl_project rows above.
            case R.id.ll_add:
                String tag1 = view.getTag() + "";
                switch (tag1) {
                    case "company":
                        ((ResumeActivity) getActivity()).switchFragment2(0, null);
                        break;
                    case "edu":
                        // 跳转到教育经历界面
                        ((ResumeActivity) getActivity()).switchFragment2(1, null);
                        break;

                    case "project":
                        // 跳转到项目经历界面
                        ((ResumeActivity) getActivity()).switchFragment2(2, null);
                        break;

                    case "intension":
                        // 跳转到期望工作界面
                        ((ResumeActivity) getActivity()).switchFragment2(3, null);
                        break;
                    case "selfIntroduction":
                        // 跳转到自我评价界面
                        ((ResumeActivity) getActivity()).switchFragment2(14, null);
                        break;
                    case "custom":
                        // 跳转到自定义界面
                        ((ResumeActivity) getActivity()).switchFragment2(15, null);
                        break;
                    case "publication":
                        // 跳转到出版物界面
                        ((ResumeActivity) getActivity()).switchFragment2(16, null);
                        break;

                    case "publish":
                        ((ResumeActivity) getActivity()).switchFragment2(17, null);
                        // 跳转到往期演讲界面
                        break;
                    case "honor":
                        // 跳转到荣誉证书界面
                        ((ResumeActivity) getActivity()).switchFragment2(18, null);
                        break;
                }
                break;
            case R.id.cl_expectwork:
                // 跳转到期望工作界面
                ((ResumeActivity) getActivity()).switchFragment2(3, null);
                break;
            case R.id.cl_attachment:
                intentSao();
                break;
            // Starts the avatar chain; the later steps arrive in onActivityResult.
            case R.id.ll_user_head:
                replaceAvatar();
                break;
        }

    }

    /**
     * Only makes the success frame visible; nothing in this class hides it again.
     */
    public void scanSuccess() {
        fl_scan_success.setVisibility(View.VISIBLE);
    }


    /**
     * Callbacks for the avatar dialog. content1 opens the camera and content2 the gallery, while
     * the operate button only dismisses. In each case the dialog is cancelled after the launch
     * call.
     */
    class alertBottomOutClick implements AlertDialogUtils.AlertDialogClickListener {

        @Override
        public void operateClickListener(AlertDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void content1ClickListener(AlertDialog dialog) {
            //拍照
            onCamera();
            dialog.cancel();
        }

        @Override
        public void content2ClickListener(AlertDialog dialog) {
            //从相册
            onGallery();
            dialog.cancel();

        }
    }


    /**
     * The two option labels and the layout are passed to AlertDialogUtils, which reports taps back
     * through alertBottomOutClickListener.
     */
    private void replaceAvatar() {

        String content1 = UIUtils.getString(R.string.basic_info_avatar_takepic);
        String content2 = UIUtils.getString(R.string.basic_info_avatar_from_album);


        alertBottomOutClickListener = new alertBottomOutClick();
        AlertDialogUtils.alertBottomOut(content1, content2, alertBottomOutClickListener, R.layout.alert_bottom_layout_avatar);

    }


    private void onGallery() {
        // The gallery returns a URI rather than a file, but the path is still needed:
        // handlePicCutResult later saves the cropped bitmap to it. The millisecond prefix gives
        // each attempt a distinct file name.
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        //获取相册
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }


    private void onCamera() {
        mTempFilePath = FileUtils.getIconDir() + System.currentTimeMillis() + "avatar.jpg";
        File mTempFile = new File(mTempFilePath);

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT makes the camera write the full-size photo to mTempFilePath, so the result
        // Intent carries no image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        startActivityForResult(intent, REQUEST_TAKEPHOTO);
    }

    /**
     * The three request codes are distinct so onActivityResult can tell which step has returned.
     */
    private final int REQUEST_TAKEPHOTO = 1;  //拍照

    private final int REQUEST_GALLERY = 2;     //从图库选择

    private final int REQUEST_CUT = 3;            //裁剪

    /**
     * Written by onCamera and onGallery; read by the take-photo handler and the crop handler.
     */
    private String mTempFilePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();
        //返回结果判断
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY:
                    handleAlbumResult(data);

                    break;
                case REQUEST_TAKEPHOTO:
                    handleTakePhotoResult();

                    break;
                case REQUEST_CUT:
                    handlePicCutResult(data);
                    break;
            }
        }
    }

    /**
     * A null Intent is ignored. The picked URI goes straight to crop, and no file is written at
     * this step.
     */
    private void handleAlbumResult(Intent data) {
        if (data != null) {
            Uri GALLERY_uri = data.getData();

            startPhotoCrop(GALLERY_uri);

        }
    }

    /**
     * The rotation is read from the original file first, because the file is deleted and rewritten
     * below. The photo is scaled toward 420×420, rotated upright and rewritten at the same path as
     * PNG. PNG is lossless, so the 99 quality value has no effect. The bitmap is then recycled,
     * and the crop is started from that file.
     */
    private void handleTakePhotoResult() {
        //旋转照片
        int degree = ImageUtils.readPictureDegree(mTempFilePath);


        Bitmap bitmap = ImageUtils.compressBySize(mTempFilePath, 420, 420);

        bitmap = ImageUtils.rotaingImageView(degree, bitmap);

        File file = new File(mTempFilePath);
        // The original is removed before the stream reopens the same path, so the path ends up
        // holding only the rotated image.
        deleteTempFile(file);

        try {
            FileOutputStream fOut = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 99, fOut);
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after compress has written the file; the bitmap must not be used after this.
        bitmap.recycle();

        startPhotoCrop(Uri.fromFile(file));


    }


    /**
     * Because return-data was set, the crop sends the image back as a small bitmap in the "data"
     * extra, not as a file. A null Intent, a missing extras bundle or a missing bitmap ends the
     * chain silently.
     */
    private void handlePicCutResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap mBitmap = bundle.getParcelable("data");

                if (mBitmap != null) {
                    // The bitmap is saved to mTempFilePath, and that path's file name is sent with
                    // the upload.
                    ImageUtils.saveBitmapFile(mBitmap, mTempFilePath);
                    /*LoadAvatar to Server*/
                    UploadAvatarProtocol uploadAvatarProtocol = new UploadAvatarProtocol();
                    uploadAvatarProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                        @Override
                        public void resultListener(BaseInfo baseInfo) {
                            int result = LoadResult.check(baseInfo);
                            switch (result) {
                                case LoadResult.STATE_SUCCEED:
                                    BaseInfo<TUser> myBaseInfo = baseInfo;
                                    //获取数据
                                    TUser tUser = myBaseInfo.getDataInfo().getInfo();
                                    //更新头像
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
     * Asks the system crop for a 1:1 selection scaled to 320×320 and returned inline. Its result
     * comes back under REQUEST_CUT and is handled by handlePicCutResult.
     */
    private void startPhotoCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        // 调用系统的裁剪功能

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
     * 删除某个file
     *
     * @param file
     */
    private void deleteTempFile(File file) {
        // A null or non-existent file is a no-op; the return value of delete is not checked.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * These are compared against the tag_first value on per-item buttons, and they match the
     * screen numbers passed to switchFragment.
     */
    private final int ADDTYPE_WORK = 0;
    private final int ADDTYPE_EDU = 1;
    private final int ADDTYPE_PROJECT = 2;

    /**
     * Opens the screen for an existing work, education or project entry, passing the entry's id in
     * the bundle under "id". Both tags must be set: putLong unboxes the id, and the switch unboxes
     * the type, so a null tag throws NullPointerException. Any other type does nothing.
     */
    public class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Integer Type = (Integer) v.getTag(R.id.tag_first);
            Long id = (Long) v.getTag(R.id.tag_second);
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            switch (Type) {
                case ADDTYPE_WORK:
                    ((ResumeActivity) getActivity()).switchFragment(0, bundle);
                    break;
                case ADDTYPE_EDU:
                    ((ResumeActivity) getActivity()).switchFragment(1, bundle);

                    break;

                case ADDTYPE_PROJECT:
                    ((ResumeActivity) getActivity()).switchFragment(2, bundle);

                    break;

            }
        }
    }
}
