/*
 * Builds the user-center screen and fills it from a TUser. The screen is a pull-to-zoom scroll
 * view; its zoom background, profile header and menu content are inflated separately and attached
 * to it. initView must run first: it sets the root view and then calls loadBaseView, which creates
 * the header and content views that initHeaderHeight and initChildView search. refreshView maps
 * the user's fields onto the header texts, gender icon, avatar, menu rows and invite badge.
 * setRecommand is driven separately by a RecommandJobInfo plus a stored group type, and recycle
 * frees the background bitmap decoded in loadBaseView.
 */
package com.rendavo.app.ui.holder.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.jobrecommand.RecommandJobInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.BadgeView;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.ui.widget.TextViewWD;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterHolder extends BaseHolder<TUser> {

	private CircleImageView iv_user_head;
	private CombineLayout cl_basinfo;
	private CombineLayout cl_myresume;
	private BadgeView badge;
	private CombineLayout cl_vipseminars;
	private ImageView iv_gender;
	private View center_line;
	private TextViewWD tv_user_company;
	private TextViewWD tv_user_name;
	private TextViewWD tv_user_position;

	private View headView;

	private View contentView;

	private ImageView iv_zoom;

	private PullToZoomScrollViewEx scrollView;

	private RelativeLayout rl_recommand;

	private TextView tv_recommand;

	@Override
	protected View initView() {
		View view=View.inflate(BaseActivity.getForegroundActivity(), R.layout.fragment_main_usercenter, null);
		// mRootView must be set before loadBaseView and initChildView run, because both look up
		// widgets from it.
		mRootView=view;
		loadBaseView();
		initHeaderHeight();
		initChildView();
		return view;
	}


	@Override
	public void recycle() {
		// The cast holds because loadBaseView installed a BitmapDrawable as the background. The
		// view's background and the drawable's callback are cleared before the bitmap is recycled,
		// so nothing still points at it when it is freed.
		BitmapDrawable bd = (BitmapDrawable) iv_zoom.getBackground();
		iv_zoom.setBackgroundResource(0);
		bd.setCallback(null);
		bd.getBitmap().recycle();
		Runtime.getRuntime().gc();
	}


	private void loadBaseView() {
		scrollView=(PullToZoomScrollViewEx) mRootView.findViewById(R.id.scroll_view);
		headView=UIUtils.inflate(R.layout.usercenter_head_view);
		View zoomView=UIUtils.inflate( R.layout.usercenter_zoom_view);
		iv_zoom = (ImageView) zoomView.findViewById(R.id.iv_zoom);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The profile background is decoded with default options and kept as a BitmapDrawable on
		// iv_zoom; recycle later casts it back and frees its bitmap.
		Bitmap bm= BitmapFactory.decodeResource(BaseActivity.getForegroundActivity().getResources(), R.drawable.ic_img_profile_bg,options);
		BitmapDrawable bd = new BitmapDrawable(BaseActivity.getForegroundActivity().getResources(),bm);
		iv_zoom.setBackground(bd);
		contentView=UIUtils.inflate(R.layout.usercenter_content_view);
		// The scroll view gets the header, the zoom view that scales when the user pulls, and the
		// scrolling content. initChildView reads its widgets from headView and contentView after
		// this.
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
	}
	private void initHeaderHeight() {
		// 获取屏幕像素
		DisplayMetrics displayMetrics = new DisplayMetrics();
		BaseActivity.getForegroundActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		// The header height is 10/16 of the screen width, a 16:10 box. For a 1080-pixel-wide
		// screen, 1080 / 16 = 67.5, and times 10 gives 675 pixels, cast to an int.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				mScreenWidth, (int) (10.0f * (mScreenWidth / 16.0f)));
		scrollView.setHeaderLayoutParams(layoutParams);
	}
	private void initChildView() {
		iv_user_head = (CircleImageView) headView.findViewById(R.id.iv_user_head);
		tv_user_name = (TextViewWD) headView.findViewById(R.id.tv_user_name);
		iv_gender = (ImageView) headView.findViewById(R.id.iv_gender);
		tv_user_company = (TextViewWD) headView.findViewById(R.id.tv_user_company);
		tv_user_position = (TextViewWD) headView.findViewById(R.id.tv_user_position);
		center_line = headView.findViewById(R.id.center_line);

		cl_basinfo = (CombineLayout) contentView.findViewById(R.id.cl_basinfo);
		cl_myresume = (CombineLayout) contentView.findViewById(R.id.cl_myresume);
		CombineLayout cl_diliverrecode = (CombineLayout) contentView.findViewById(R.id.cl_diliverrecode);
		CombineLayout cl_systemsetting = (CombineLayout) contentView.findViewById(R.id.cl_systemsetting);
		cl_vipseminars = (CombineLayout) contentView.findViewById(R.id.cl_vipseminars);
		// Unlike the rows above, these two are searched from mRootView, so they are found only if
		// they sit inside the root's view hierarchy.
		CombineLayout cl_invitetalent = (CombineLayout) mRootView.findViewById(R.id.cl_invitetalent);
		rl_recommand = (RelativeLayout) mRootView.findViewById(R.id.rl_recommend);
		tv_recommand = (TextView) rl_recommand.findViewById(R.id.tv_txt);


		TextView tv_content = (TextView) cl_invitetalent.findViewById(R.id.tv_content);
		// The badge is anchored to the invite row's content text and styled once here; refreshView
		// only changes its text and visibility.
		badge = new BadgeView(BaseActivity.getForegroundActivity(), tv_content);
		badge.setTextColor(Color.WHITE);
		badge.setBadgeBackgroundColor(Color.RED);
		badge.setBadgePosition(Gravity.RIGHT);
		badge.setTextSize(12);

	}

	@Override
	public void refreshView() {
		TUser tUser = getData();

		tv_user_name.setTextWD(tUser.getFullname());

		// 性别
		Integer sex = tUser.getSex();
		// A null sex leaves the gender icon unchanged. Code 1 picks the woman icon, 2 the man
		// icon, and any other value clears the image with resource 0.
		if(sex!=null){
			switch (tUser.getSex()) {
			case 1:
				iv_gender.setImageResource(R.mipmap.ic_gender_woman);
				break;
			case 2:
				iv_gender.setImageResource(R.mipmap.ic_gender_man);
				break;

			default:
				iv_gender.setImageResource(0);
				break;
			}
		}
		//1.职位 /职业
		Integer workingYear = tUser.getWorkingYear();
		// A working-year value of 1 fills the two header lines with school and profession; any
		// other value uses the current company and job title. In both cases the divider between
		// the lines is hidden only when both strings are empty.
		if (workingYear == 1) {
			String schoolName = tUser.getSchoolName();
			String profession = tUser.getProfession();
			if(StringUtils.isEmpty(schoolName) && StringUtils.isEmpty(profession)){
				center_line.setVisibility(View.GONE);
			}else{
				center_line.setVisibility(View.VISIBLE);
			}
			tv_user_company.setTextWD(schoolName);
			tv_user_position.setTextWD(profession);
		}else{
			String currentCompany = tUser.getCurrentCompany();
			String currentJobTitle = tUser.getCurrentJobTitle();
			if(StringUtils.isEmpty(currentCompany) && StringUtils.isEmpty(currentJobTitle)){
				center_line.setVisibility(View.GONE);
			}else{
				center_line.setVisibility(View.VISIBLE);
			}
			tv_user_company.setTextWD(currentCompany);
			tv_user_position.setTextWD(currentJobTitle);
		}

		//2.头像
		String AvatarUrl = tUser.getAvatar();
		if (AvatarUrl != null) {
			// Doubled backslashes in the avatar path are collapsed to single ones before loading.
			// A null avatar leaves the previous image in place.
			String replace = AvatarUrl.replace("\\\\", "\\");
			ImageUtils.displayAvatar(iv_user_head, replace);
		}

		//3.参加VIP是否显示
		boolean hasBought=tUser.isHasBought();
		if(hasBought){
			cl_vipseminars.setVisibility(View.VISIBLE);

		}else{
			cl_vipseminars.setVisibility(View.GONE);
		}

		//4.基本信息是否完成
		Boolean completeBasicInfo = tUser.getDeliverCompleteBasicInfo();
		// The basic-info row shows the incomplete text only when the flag is explicitly false;
		// true and null both clear it.
		if(completeBasicInfo!=null){
			if(completeBasicInfo){
				cl_basinfo.setContentTxt("");
			}else{
				cl_basinfo.setContentTxt(UIUtils.getString(R.string.incomplete));
			}
		}else{
			cl_basinfo.setContentTxt("");
		}
		//5.简历是否完整
		Boolean deliverable = tUser.getDeliverable();
		// True and null are drawn alike, as the padded perfect label on the drawable background.
		// False switches to the imperfect text in colorPrimary2 and removes the padding and
		// background; these have to be reset because the row's text view keeps whatever the
		// previous refresh set.
		if(deliverable!=null){
			if(deliverable){
				cl_myresume.setContentTxt(UIUtils.getString(R.string.perfect));
				cl_myresume.setContentColor(UIUtils.getColor(R.color.white));
				TextView contentTextView = cl_myresume.getContentTextView();
				contentTextView.setPadding(8,5,8,5);
				contentTextView.setBackground(UIUtils.getDrawable(R.drawable.shape_diliverable_bg));  
			}else{
				cl_myresume.setContentTxt(UIUtils.getString(R.string.imperfect));
				cl_myresume.setContentColor(UIUtils.getColor(R.color.colorPrimary2));
				TextView contentTextView = cl_myresume.getContentTextView();
				contentTextView.setPadding(0,0,0,0);
				contentTextView.setBackground(null);
			}
		}else{
			cl_myresume.setContentTxt(UIUtils.getString(R.string.perfect));
			cl_myresume.setContentColor(UIUtils.getColor(R.color.white));
			TextView contentTextView = cl_myresume.getContentTextView();
			contentTextView.setPadding(8,5,8,5);
			contentTextView.setBackground(UIUtils.getDrawable(R.drawable.shape_diliverable_bg));  

		}
		//6.集团人才推荐数量判断显示是否显示
		int inviteCount = tUser.getInviteCount();
		// A zero count hides the badge with INVISIBLE. Any other count is written as its decimal
		// text, so 3 becomes "3".
		if(inviteCount==0){
			badge.setVisibility(View.INVISIBLE);
		}else{
			badge.setVisibility(View.VISIBLE);
			badge.setText(inviteCount+"");
			badge.show();
		}

	}

	public void setRecommand(RecommandJobInfo recommandInfo) {
		int all=recommandInfo.getAll();
		int wait=recommandInfo.getWait();

		// The recommendation row shows only when at least one job exists and the stored group type
		// is 1. The default is 0, so with no stored value the row stays hidden. The text reads
		// waiting over all, so wait 2 and all 5 give "2/5".
		int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
		if(all>0&&groupType==1){
			rl_recommand.setVisibility(View.VISIBLE);
			tv_recommand.setText(wait+"/"+all);
		}else{
			rl_recommand.setVisibility(View.GONE);
			
		}
	}

}
