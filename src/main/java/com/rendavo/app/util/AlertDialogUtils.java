/*
 * Builds and shows app-wide AlertDialogs over the current foreground activity: centered messages
 * with one or two buttons and an optional title, a bottom sheet with two choice rows and an action
 * row, an image card with a share button, and a bottom sheet wrapping a view the caller built.
 * Each builder creates the dialog with the mydialog style, sets gravity and window animation,
 * shows it, then sets its content and finally sizes and dims the window. All but the view-wrapping
 * builder inflate a layout, fill its texts and route clicks to the caller's
 * AlertDialogClickListener. Each returns the dialog already on screen.
 */
package com.rendavo.app.util;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AlertDialogUtils {
    /**
     * Centered message with one action row. The row calls operateClickListener when a listener is
     * given; with a null listener it cancels the dialog itself, so the row still closes it. The
     * foreground activity from BaseActivity supplies the dialog context, the inflater context and
     * the display size, so one must be present when this runs.
     */
    public static AlertDialog alertBaseOut(final String content, final String operate, final AlertDialogClickListener alertDialogClickListener) {
        // create() only builds the dialog; nothing is on screen until the show step below.
        final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.getForegroundActivity(), R.style.mydialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.alertanimfade);
        // Showing comes before setContentView because the platform AlertDialog installs its own
        // layout when it is first shown, so content set earlier would be replaced by that default
        // layout.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
        View contentView = View.inflate(BaseActivity.getForegroundActivity(), R.layout.alert_base_layout, null);
        RelativeLayout rl_operate = (RelativeLayout) contentView.findViewById(R.id.rl_operate);
        // The callback receives the dialog, and this utility does not dismiss it afterwards, so
        // the listener decides whether to close it.
        rl_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.operateClickListener(dialog);
                } else {
                    dialog.cancel();
                }
            }
        });
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_operate = (TextView) contentView.findViewById(R.id.tv_operate);
        tv_operate.setText(operate);
        dialog.setContentView(contentView);
        WindowManager windowManager = BaseActivity.getForegroundActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Size is set after the content is in place, in whole pixels. On a 1080×1920 display the
        // width is 1080*4/5 = 864 and the height is 1920/4 = 480; multiplying before dividing
        // keeps 4/5 from truncating to 0 in integer math.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims the activity behind with strength 0.7 out of 1; the two-button variants use a
        // lighter 0.3.
        lp.dimAmount = 0.7f;
        lp.width = display.getWidth() * 4 / 5;
        lp.height = display.getHeight() / 4;
        dialog.getWindow().setAttributes(lp);
        // Touching outside cancels, so the dialog can be left without tapping the action row.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    /**
     * Same flow as alertBaseOut, using the title layout and filling its title view; the action
     * row, size and dim behave the same.
     */
    public static AlertDialog alertBaseWithTitleOut(final String title,final String content, final String operate, final AlertDialogClickListener alertDialogClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.getForegroundActivity(), R.style.mydialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.alertanimfade);
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
        View contentView = View.inflate(BaseActivity.getForegroundActivity(), R.layout.alert_base_title_layout, null);
        RelativeLayout rl_operate = (RelativeLayout) contentView.findViewById(R.id.rl_operate);
        rl_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.operateClickListener(dialog);
                } else {
                    dialog.cancel();
                }
            }
        });
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_operate = (TextView) contentView.findViewById(R.id.tv_operate);
        tv_operate.setText(operate);
        dialog.setContentView(contentView);
        WindowManager windowManager = BaseActivity.getForegroundActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = display.getWidth() * 4 / 5;
        lp.height = display.getHeight() / 4;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    /**
     * Two-button message: the left button calls content1ClickListener and the right one calls
     * content2ClickListener. There is no fallback here, so with a null listener neither button
     * closes the dialog, and only touching outside or the back key cancels it.
     */
    public static AlertDialog alertBaseTwoBtOut(final String content,
                                                final String operateleft,final String operateright, final AlertDialogClickListener alertDialogClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.getForegroundActivity(), R.style.mydialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.alertanimfade);
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
        View contentView = View.inflate(BaseActivity.getForegroundActivity(), R.layout.alert_basetwobt_layout, null);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_operate_left = (TextView) contentView.findViewById(R.id.tv_operate_left);
        TextView tv_operate_right = (TextView) contentView.findViewById(R.id.tv_operate_right);
        tv_operate_left.setText(operateleft);
        tv_operate_right.setText(operateright);
        tv_operate_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.content1ClickListener(dialog);
                }
            }
        });
        tv_operate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.content2ClickListener(dialog);
                }
            }
        });
        dialog.setContentView(contentView);
        WindowManager windowManager = BaseActivity.getForegroundActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Lighter dim than the one-button dialogs; width and height use the same 4/5 and 1/4
        // screen fractions.
        lp.dimAmount = 0.3f;
        lp.width = display.getWidth() * 4 / 5;
        lp.height = display.getHeight() / 4;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    /**
     * Titled two-button variant with clicks routed as in alertBaseTwoBtOut. The height is
     * WRAP_CONTENT, so the window grows with the title and message instead of taking a fixed
     * quarter of the screen.
     */
    public static AlertDialog alertBaseTwoBtWithTitleOut(final String title,final String content,
                                                final String operateleft,final String operateright, final AlertDialogClickListener alertDialogClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.getForegroundActivity(), R.style.mydialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.alertanimfade);
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
        View contentView = View.inflate(BaseActivity.getForegroundActivity(), R.layout.alert_basetwobtwithtitle_layout, null);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_operate_left = (TextView) contentView.findViewById(R.id.tv_operate_left);
        TextView tv_operate_right = (TextView) contentView.findViewById(R.id.tv_operate_right);
        tv_operate_left.setText(operateleft);
        tv_operate_right.setText(operateright);
        tv_operate_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.content1ClickListener(dialog);
                }
            }
        });
        tv_operate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.content2ClickListener(dialog);
                }
            }
        });
        dialog.setContentView(contentView);
        WindowManager windowManager = BaseActivity.getForegroundActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        lp.width = display.getWidth() * 4 / 5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    /**
     * Bottom-anchored choice sheet: rl_content1 and rl_content2 call content1ClickListener and
     * content2ClickListener, and rl_operate calls operateClickListener or cancels when no listener
     * is set. Passing 0 for layout selects alert_bottom_layout. Any other value is inflated as a
     * layout resource and must contain tv_content1, tv_content2, rl_operate, rl_content1 and
     * rl_content2, because every lookup result is used without a null check.
     */
    public static AlertDialog alertBottomOut(final String content1,final String content2, final AlertDialogClickListener alertDialogClickListener, final int layout) {
        final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.getForegroundActivity(), R.style.mydialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.alertanimbottom);
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
        View contentView;
        if (layout == 0) {
            contentView = View.inflate(BaseActivity.getForegroundActivity(), R.layout.alert_bottom_layout, null);
        } else {
            contentView = View.inflate(BaseActivity.getForegroundActivity(), layout, null);
        }
        TextView tv_content1 = (TextView) contentView.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView) contentView.findViewById(R.id.tv_content2);
        tv_content1.setText(content1);
        tv_content2.setText(content2);
        RelativeLayout rl_operate = (RelativeLayout) contentView.findViewById(R.id.rl_operate);
        rl_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.operateClickListener(dialog);
                } else {
                    dialog.cancel();
                }
            }
        });
        contentView.findViewById(R.id.rl_content1).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.content1ClickListener(dialog);
                }
            }
        });
        contentView.findViewById(R.id.rl_content2).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.content2ClickListener(dialog);
                }
            }
        });
        dialog.setContentView(contentView);
        WindowManager windowManager = BaseActivity.getForegroundActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        // The built-in layout leaves a margin: on a 1080-pixel-wide display it gets 1080*19/20 =
        // 1026 pixels, while a custom layout spans the full 1080.
        if (layout == 0) {
            lp.width = display.getWidth() * 19 / 20;
        } else {
            lp.width = display.getWidth();
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    /**
     * Image card: iv_close always cancels, bt_share calls operateClickListener and tapping the
     * image calls content1ClickListener. With a null listener only the close icon and the back key
     * dismiss it, because touching outside is disabled below.
     */
    public static AlertDialog ImageAlertBaseOut(final String imgAddr, final String operate, final AlertDialogClickListener alertDialogClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.getForegroundActivity(), R.style.mydialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.alertanimfade);
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
        View contentView = View.inflate(BaseActivity.getForegroundActivity(), R.layout.alert_base_image_layout, null);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
            }
        });
        ImageView iv_content = (ImageView) contentView.findViewById(R.id.iv_content);
        Button bt_share = (Button) contentView.findViewById(R.id.bt_share);
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                    if (alertDialogClickListener != null) {
                        alertDialogClickListener.operateClickListener(dialog);
                    }
                }
        });
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (alertDialogClickListener != null) {
                    alertDialogClickListener.content1ClickListener(dialog);
                }
            }
        });
        // With a null imgAddr no load is started, and iv_content keeps whatever image its layout
        // gives it.
        if(imgAddr!=null) {
            // The Java literals are two backslashes and one, so each doubled backslash in the
            // address collapses to a single one before loading.
            String header = imgAddr.replace("\\\\", "\\");
            // The same image is used while loading, for an empty address and on failure, so the
            // card shows it unless the load succeeds.
            DisplayImageOptions displayoptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_media_portrait_share)            //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.ic_media_portrait_share)          //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.ic_media_portrait_share)               //设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)                       //设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)                         //设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)                  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .displayer(new RoundedBitmapDisplayer(20)) //设置成圆角图片
                    .bitmapConfig(Bitmap.Config.RGB_565)       //设置图片的解码类型
                    .build();
            ImageUtils.displayAvatar(iv_content, header, displayoptions);
        }
        bt_share.setText(operate);
        dialog.setContentView(contentView);
        // Width comes from the application context's DisplayMetrics, not the activity's display. A
        // 1080-pixel screen gives a 756-pixel window (1080*7/10), and the image is sized to the
        // same 756 wide by 756*4/3 = 1008 tall, a 3:4 portrait.
        Resources resources = UIUtils.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = width *7/10;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams=iv_content.getLayoutParams();
        layoutParams.width=lp.width;
        layoutParams.height = layoutParams.width *4/3;
        iv_content.setLayoutParams(layoutParams);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    /**
     * Wraps a view the caller built in a full-width bottom sheet without wiring any clicks, so the
     * view must handle its own actions and dismissal; outside touches do not cancel it. The view
     * becomes the window content, so it must not already have a parent.
     */
    public static AlertDialog alertBottomOut(View contentView) {
        final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.getForegroundActivity(), R.style.mydialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.alertanimbottom);
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
        dialog.setContentView(contentView);
        WindowManager windowManager = BaseActivity.getForegroundActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = display.getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    private ImageView iv_close;
    /**
     * Callbacks receive the dialog, and the utility never dismisses it after calling them, so each
     * implementation decides whether to close it. content1 covers the left button, the first
     * bottom row or the tapped image; content2 covers the right button or the second row; operate
     * covers the action row or the share button.
     */
    public interface AlertDialogClickListener {
        void content1ClickListener(AlertDialog dialog);
        void content2ClickListener(AlertDialog dialog);
        void operateClickListener(AlertDialog dialog);
    }
}
