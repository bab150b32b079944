/*
 * Builds a login screen with two modes: phone number plus verification code, or mail plus
 * password. initView inflates the layout, decodes the background bitmap, pulls the EditText and
 * icon out of each LoginCombineLayout and wires the local click handlers, so it must run before
 * any other method. refreshView reads the holder data as the mode, clears every field and shows
 * the matching rows. Clicks on the action views go to one listener supplied through
 * setOnClickListener. startCountDown ticks the verification label once a second through the shared
 * Handler, and recycle stops that ticking and frees the background bitmap.
 */
package com.rendavo.app.ui.holder.usercenter.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.LoginCombineLayout;
import com.rendavo.app.util.UIUtils;

public class LoginHolder extends BaseHolder<Integer> implements View.OnClickListener {

	private TextView tv_user_head;
	private ImageView iv_login_bg;
	private RelativeLayout rl_login_by_phone;
	private RelativeLayout rl_login_by_mail;

	private ImageView iv_by_phone;
	private ImageView iv_by_mail;

	private LoginCombineLayout lcl_phone;
	private LoginCombineLayout lcl_verification_code;
	private LoginCombineLayout lcl_mail;
	private LoginCombineLayout lcl_secret;

	private TextView tv_logfromweb;

	private EditText editPhone;
	private EditText editVerificate;
	private EditText editMail;
	private EditText editSecret;

	private ImageView phonereset;
	private ImageView iv_mail;
	private ImageView iv_secret;
	/**
	 * Current mode, one of the four STATUS constants below; initData sets phone login, refreshView
	 * replaces it with the holder data, and the mail clear icon checks it for bind-mail mode.
	 */
	public int LOGIN_STATUS;
	private final int STATUS_LOGINBYPHONE = 0;
	private final int STATUS_LOGINBYMAIL = 1;
	private final int STATUS_BINDPHONE = 2;
	private final int STATUS_BINDMAIL = 3;

	private RelativeLayout rl_phonecode;
	private ImageView iv_weixin;
	private LinearLayout ll_user_protocol;

	private TextView tv_user_protocol;
	private Button login_bt;
	private TextView tv_verificate;
	private TextView tv_forgetpass;

	/**
	 * Format string for the countdown label, reloaded from resources on each startCountDown.
	 */
	private String login_verificatetimeleft;
	/**
	 * Seconds remaining in the countdown; refreshLeftTime decrements it before each display.
	 */
	private int leftTime;

	private RelativeLayout rl_bottom;

	/**
	 * A Handler built with no arguments binds to the looper of the thread creating this holder, so
	 * that thread must have a looper for the countdown posts to run.
	 */
	Handler handler = new Handler();

	@Override
	public void recycle() {
		// Cancels any pending countdown tick first, so the runnable cannot update the label after
		// release.
		handler.removeCallbacks(runnable);
		// The cast relies on initView having set a BitmapDrawable as the background.
		BitmapDrawable bd = (BitmapDrawable) iv_login_bg.getBackground();
		// The background is detached before the bitmap is recycled, so the view never draws a
		// recycled bitmap.
		iv_login_bg.setBackgroundResource(0);
		bd.setCallback(null);
		bd.getBitmap().recycle();
		Runtime.getRuntime().gc();
	}

	@Override
	protected View initView() {
		View contentView = UIUtils.inflate(R.layout.fragment_login_main_new);

		FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.ll_login_base);
		iv_login_bg = (ImageView) contentView.findViewById(R.id.iv_login_bg);

		BitmapFactory.Options options = new BitmapFactory.Options();


		// Decoded through the foreground activity's resources with default options; recycle later
		// frees this same bitmap.
		Bitmap bm = BitmapFactory.decodeResource(BaseActivity.getForegroundActivity().getResources(), R.mipmap.iv_login_bg_new, options);
		BitmapDrawable bd = new BitmapDrawable(BaseActivity.getForegroundActivity().getResources(), bm);
		iv_login_bg.setBackground(bd);

		rl_login_by_phone = (RelativeLayout) contentView.findViewById(R.id.rl_login_by_phone);
		rl_login_by_mail = (RelativeLayout) contentView.findViewById(R.id.rl_login_by_mail);

		iv_by_phone = (ImageView) contentView.findViewById(R.id.iv_by_phone);
		iv_by_mail = (ImageView) contentView.findViewById(R.id.iv_by_mail);
		tv_user_protocol = (TextView) contentView.findViewById(R.id.tv_user_protocol);

		lcl_phone = (LoginCombineLayout) contentView.findViewById(R.id.lcl_phone);
		lcl_verification_code = (LoginCombineLayout) contentView.findViewById(R.id.lcl_verification_code);
		lcl_mail = (LoginCombineLayout) contentView.findViewById(R.id.lcl_mail);
		lcl_secret = (LoginCombineLayout) contentView.findViewById(R.id.lcl_secret);

		// Each LoginCombineLayout supplies its own EditText and operate icon, and those are all
		// the holder keeps of it.
		editPhone = lcl_phone.getEdit();
		editVerificate = lcl_verification_code.getEdit();
		editMail = lcl_mail.getEdit();
		editSecret = lcl_secret.getEdit();

		editPhone.setHint(UIUtils.getString(R.string.login_hint_phone));
		editVerificate.setHint(UIUtils.getString(R.string.login_hint_code));
		editMail.setHint(UIUtils.getString(R.string.login_hint_mail));
		editSecret.setHint(UIUtils.getString(R.string.login_hint_pass));

		// Phone and code take digits only; the secret field starts masked and the eye icon below
		// switches it.
		editPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		editVerificate.setInputType(InputType.TYPE_CLASS_NUMBER);
		editMail.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		editSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		phonereset = lcl_phone.getIv_operate();
		iv_mail = lcl_mail.getIv_operate();
		iv_secret = lcl_secret.getIv_operate();
		// Unselected means the password is hidden; the icon's click handler flips this state
		// together with the input type.
		iv_secret.setSelected(false);

		// The code field is constrained to the left of ll_verificate, while the inflated item is
		// pinned to the right edge and inserted at index 0 of the code row.
		RelativeLayout.LayoutParams editVerificateLayoutParams = (RelativeLayout.LayoutParams) editVerificate.getLayoutParams();
		editVerificateLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_verificate);
		RelativeLayout rl_verification_code_content = lcl_verification_code.getRl_content();
		View verificationitem = UIUtils.inflate(R.layout.item_login_verification);
		RelativeLayout.LayoutParams verificationitemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		verificationitemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		verificationitem.setLayoutParams(verificationitemLayoutParams);
		rl_verification_code_content.addView(verificationitem, 0);
		// Looked up only after the item is attached, so the search from contentView also covers
		// the views inside the item.
		tv_verificate = (TextView) contentView.findViewById(R.id.tv_verificate);

		rl_phonecode = (RelativeLayout) contentView.findViewById(R.id.rl_phonecode);
		iv_weixin = (ImageView) contentView.findViewById(R.id.iv_weixin);
		ll_user_protocol = (LinearLayout) contentView.findViewById(R.id.ll_user_protocol);
		login_bt = (Button) contentView.findViewById(R.id.login_bt);
		tv_forgetpass = (TextView) contentView.findViewById(R.id.tv_forgetpass);

		// Called last because both use the fields assigned above; the mode starts as phone login.
		initData();
		initEvent();
		return contentView;
	}

	private void initData() {
		LOGIN_STATUS = STATUS_LOGINBYPHONE;
	}


	private void initEvent() {

		phonereset.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Clears the phone number only; the verification code is left as typed.
				editPhone.setText("");
			}
		});

		iv_mail.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// In bind-mail mode the mail field is left untouched; in every other mode the icon
				// clears it.
				if (LOGIN_STATUS != STATUS_BINDMAIL) {
					editMail.setText("");
				}
			}
		});

		iv_secret.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Example: the first click finds selected false, marks the icon selected and shows
				// the password as plain text; the next click masks it again.
				boolean selected = iv_secret.isSelected();
				iv_secret.setSelected(!selected);
				if (!selected) {
					editSecret.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					editSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});

		rl_login_by_phone.setOnClickListener(this);
		rl_login_by_mail.setOnClickListener(this);
	}


	@Override
	public void refreshView() {
		// All four fields are cleared first, so switching mode drops anything typed.
		editPhone.setText("");
		editVerificate.setText("");
		editMail.setText("");
		editSecret.setText("");

		// Only phone and mail login are laid out here; any other value leaves the rows as they
		// were.
		LOGIN_STATUS = getData();
		switch (LOGIN_STATUS) {
			case STATUS_LOGINBYPHONE:
				rl_login_by_phone.setSelected(true);
				rl_login_by_mail.setSelected(false);
				iv_by_phone.setVisibility(View.VISIBLE);
				iv_by_mail.setVisibility(View.INVISIBLE);

				lcl_phone.setVisibility(View.VISIBLE);
				lcl_verification_code.setVisibility(View.VISIBLE);
				lcl_mail.setVisibility(View.GONE);
				lcl_secret.setVisibility(View.GONE);

				tv_forgetpass.setVisibility(View.GONE);
				rl_phonecode.setVisibility(View.VISIBLE);
				break;
			case STATUS_LOGINBYMAIL:
				rl_login_by_mail.setSelected(true);
				rl_login_by_phone.setSelected(false);
				iv_by_phone.setVisibility(View.INVISIBLE);
				iv_by_mail.setVisibility(View.VISIBLE);

				lcl_phone.setVisibility(View.GONE);
				lcl_verification_code.setVisibility(View.GONE);
				lcl_mail.setVisibility(View.VISIBLE);
				lcl_secret.setVisibility(View.VISIBLE);
				tv_forgetpass.setVisibility(View.VISIBLE);
				rl_phonecode.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * One listener receives clicks from all six views, so it has to tell them apart itself, for
	 * example by view id.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		login_bt.setOnClickListener(listener);
		tv_verificate.setOnClickListener(listener);
		rl_phonecode.setOnClickListener(listener);
		iv_weixin.setOnClickListener(listener);
		tv_user_protocol.setOnClickListener(listener);
		tv_forgetpass.setOnClickListener(listener);
	}

	/**
	 * Example with left_time of 3: the label shows 2 at once, 1 after one second, 0 after two
	 * seconds, and after three seconds it returns to the get-code text and becomes clickable.
	 */
	public void startCountDown() {
		login_verificatetimeleft = UIUtils.getString(R.string.login_verificatetimeleft);
		leftTime = BaseActivity.getForegroundActivity().getResources().getInteger(R.integer.left_time);
		// Stays unclickable until the runnable finds no time left.
		tv_verificate.setClickable(false);

		refreshLeftTime();
		// The first tick is posted one second later, because refreshLeftTime has already shown the
		// first value.
		handler.postDelayed(runnable, 1000);
	}

	public void setPhoneCodeUnclickable() {
		// Only the phone-code row loses the listener set by setOnClickListener; the other action
		// views keep it.
		rl_phonecode.setOnClickListener(null);
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each tick decrements and reposts while time remains; at zero it restores the label
			// text and clickability and stops posting.
			if (leftTime > 0) {
				refreshLeftTime();
				handler.postDelayed(this, 1000);
			} else {
				tv_verificate.setText(UIUtils.getString(R.string.login_getverificate));
				tv_verificate.setClickable(true);
			}

		}
	};

	private void refreshLeftTime() {
		// The decrement comes before formatting, so the first value shown is one less than
		// left_time.
		leftTime--;
		String leftTimeText = String.format(login_verificatetimeleft, leftTime);
		tv_verificate.setText("" + leftTimeText);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.rl_login_by_phone:
				// Switches only from the other login mode; clicking the active tab, or a tab while
				// in a bind mode, does nothing.
				if (LOGIN_STATUS == STATUS_LOGINBYMAIL) {
					setData(STATUS_LOGINBYPHONE);
				}
				break;
			case R.id.rl_login_by_mail:
				if (LOGIN_STATUS == STATUS_LOGINBYPHONE) {
					setData(STATUS_LOGINBYMAIL);
				}
				break;
		}
	}

}
