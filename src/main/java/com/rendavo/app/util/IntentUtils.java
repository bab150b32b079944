/*
 * Static helpers that open app screens from whatever activity is in the foreground, most of them
 * only after a login check. Many helpers first run an asynchronous protocol request and start the
 * target activity from its callback. That happens only when LoadResult.check returns
 * STATE_SUCCEED; any other state leaves the user on the current screen with nothing shown by this
 * code. Some flows chain two requests: joining a seminar leads to getSeminars, and a company
 * lookup leads to getJobList or ToTrainDetail. Each stage adds extras to one shared Bundle before
 * the final activity starts.
 */
package com.rendavo.app.util;

import android.content.Intent;
import android.os.Bundle;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.CompanyInfo;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.JobDetailInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.deliver.DeliverDetailInfo;
import com.rendavo.app.bean.invitetalent.InviteJobdetailInfo;
import com.rendavo.app.bean.news.NewsDetailInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.CompanyProtocol;
import com.rendavo.app.http.protocol.aty.JobListSeminarsAsycProtocol;
import com.rendavo.app.http.protocol.aty.JobProtocol;
import com.rendavo.app.http.protocol.aty.SeminarsHeadProtocol;
import com.rendavo.app.http.protocol.aty.SeminarsJoinProtocol;
import com.rendavo.app.http.protocol.company.CompanySeminarListASynProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteJobDetailProtocol;
import com.rendavo.app.http.protocol.news.NewsDetailAyscProtocol;
import com.rendavo.app.http.protocol.user.deliver.DeliverDetailProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.ShareActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.ui.activity.aty.AtySignActivity;
import com.rendavo.app.ui.activity.aty.AtyTopicActivity;
import com.rendavo.app.ui.activity.company.CompanyActivity;
import com.rendavo.app.ui.activity.job.JobRecommendActivity;
import com.rendavo.app.ui.activity.msg.MsgDetailActivity;
import com.rendavo.app.ui.activity.news.NewsDetailActivity;
import com.rendavo.app.ui.activity.usercenter.DeliveryDetailActivity;
import com.rendavo.app.ui.activity.usercenter.DeliveryNoteActivity;
import com.rendavo.app.ui.activity.usercenter.InviteTalentDetailActivity;
import com.rendavo.app.ui.activity.usercenter.InviteTalentNoteActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.fragment.aty.detail.factory.AryDetailRelatedFragmentFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every method is static and looks up BaseActivity.getForegroundActivity() at the
 * moment it builds its Intent.
 */
public class IntentUtils {

	/**
	 * 去招聘会详情
	 * 
	 * @param id
	 */
	public static void ToAtyDetail(final int id) {

		// A logged-out user goes straight to UIUtils.tendToLogin, and no request is sent.
		if (UIUtils.hasLogin()) {// 是否登录

			// When the preference key is missing this reads false, so a user with no stored state
			// is routed to the profile-completion form rather than into the seminar.
			boolean completebasicinfo = AppPreference.getBoolean(UIUtils
					.getString(R.string.apf_user_completebasicinfo), false);
			if (completebasicinfo) {
				// joinAty and then getSeminars must both succeed before AtyDetailActivity opens.
				joinAty(id);
			} else {// 跳转到完善信息页面 为完善校园信息或者未完善就业信息

				
				 // The routing below repeats ToCompleteBasicInfo, so a change to one should be
				 // made in both. A missing key reads as 0.
				 int groupType = AppPreference.getInt(UIUtils
						.getString(R.string.apf_user_group_type), 0 );//是否已填写过招聘状态

				Bundle bundle = new Bundle();

				// Group type 0 opens LoginActivity with index 3 and no toast. Types 1 and 2 open
				// it with index 0, pass the type as Recruit_Status and show the completion toast.
				// Any other value matches no case, so LoginActivity starts with an empty bundle.
				switch (groupType) {
				case 0:
					bundle.putInt("index", 3);

					break;

				case 1:
					bundle.putInt("Recruit_Status", groupType);
					bundle.putInt("index", 0);
					UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_completebasicinfo));
					break;

				case 2:
					bundle.putInt("Recruit_Status", groupType);
					bundle.putInt("index", 0);
					UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_completebasicinfo));
					break;

				
				}

				// This runs after whichever case was taken, including the no-match case.
				Intent intent = new Intent(BaseActivity.getForegroundActivity(),
						LoginActivity.class);
				intent.putExtras(bundle);
				UIUtils.startActivity(intent);
			}

		} else {
			UIUtils.tendToLogin();
		}
	}

	/**
	 * 去资讯详情
	 * 
	 * @param id
	 */
	public static void ToNewsDetail(long id) {

		// Unlike most helpers here, this one has no login check, so logged-out users can open
		// news.
		NewsDetailAyscProtocol protocol = new NewsDetailAyscProtocol();
		protocol.setLoading(true);
		// The long id is sent as decimal text, for example 1024 becomes "1024".
		protocol.setId("" + id);

		protocol.load(new BaseAsynProtocol.ResultCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void resultListener(BaseInfo baseInfo) {
				// Only STATE_SUCCEED opens the screen; every other result is dropped without a
				// message.
				int result = LoadResult.check(baseInfo);
				switch (result) {
				case LoadResult.STATE_SUCCEED:

					// This is an unchecked assignment. If the response holds something other than
					// NewsDetailInfo, the ClassCastException appears on the next line, where
					// getInfo's result is stored.
					BaseInfo<NewsDetailInfo> myBaseInfo = baseInfo;

					NewsDetailInfo info = myBaseInfo.getDataInfo().getInfo();
					Bundle bundle = new Bundle();
					// The whole loaded object is passed under "info", so NewsDetailActivity
					// receives the data without a second request.
					bundle.putSerializable("info", info);

					Intent intent = new Intent(BaseActivity
							.getForegroundActivity(), NewsDetailActivity.class);
					intent.putExtras(bundle);
					UIUtils.startActivity(intent);

					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 跳转到完善信息页面
	 */
	public static void ToCompleteBasicInfo() {
		
		// There is no login check here. ToAtyDetail reaches the same routing only for logged-in
		// users, but callers of this method are not gated.
		int groupType = AppPreference.getInt(UIUtils
						.getString(R.string.apf_user_group_type), 0 );//是否已填写过招聘状态

		Bundle bundle = new Bundle();

		// 0 goes to index 3 silently. 1 and 2 go to index 0 with Recruit_Status set and a toast.
		// Other values leave the bundle empty.
		switch (groupType) {
		case 0:
			bundle.putInt("index", 3);

			break;

		case 1:
			bundle.putInt("Recruit_Status", groupType);
			bundle.putInt("index", 0);
			UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_completebasicinfo));
			break;

		case 2:
			bundle.putInt("Recruit_Status", groupType);
			bundle.putInt("index", 0);
			UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_completebasicinfo));
			break;
		}

		Intent intent = new Intent(BaseActivity.getForegroundActivity(),LoginActivity.class);
		intent.putExtras(bundle);
		UIUtils.startActivity(intent);

	}

	/**
	 * 参加招聘会 并获取 招聘会信息 和公司信息
	 * 
	 * @param seminar_id
	 *            招聘会Id
	 */
	private static void joinAty(final int seminar_id) {

		// Private; it is reached only from ToAtyDetail, after the login check and the
		// completed-profile check.
		SeminarsJoinProtocol seminarsJoinProtocol = new SeminarsJoinProtocol();
		seminarsJoinProtocol.setLoading(true);
		seminarsJoinProtocol.setId("" + seminar_id);

		seminarsJoinProtocol
				.load(new BaseAsynProtocol.ResultCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void resultListener(BaseInfo baseInfo) {

						int result = LoadResult.check(baseInfo);
						switch (result) {
						case LoadResult.STATE_SUCCEED:

							BaseInfo<SeminarJoinInfo> myBaseInfo = baseInfo;

							SeminarJoinInfo info = myBaseInfo.getDataInfo().getInfo();
							Bundle bundle = new Bundle();
							// This bundle is not launched here; it is handed to getSeminars, which
							// adds HeadInfo and then starts the activity.
							bundle.putSerializable("SeminarJoinInfo", info);

							// The second request starts only after the join succeeds. If the join
							// fails, no detail screen opens.
							getSeminars(seminar_id, bundle);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 获取招聘会 信息
	 * 
	 * @param seminars_id
	 *            招聘会Id
	 * @param bundle
	 */
	public static void getSeminars(final int seminars_id,
			final Bundle bundle) {

		// The bundle passed in is changed in place, so callers should not reuse it for another
		// launch.
		SeminarsHeadProtocol seminarsHeadProtocol = new SeminarsHeadProtocol();
		seminarsHeadProtocol.setLoading(true);
		seminarsHeadProtocol.setId("" + seminars_id);

		seminarsHeadProtocol.load(new BaseAsynProtocol.ResultCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void resultListener(BaseInfo baseInfo) {
				int result = LoadResult.check(baseInfo);
				switch (result) {
				case LoadResult.STATE_SUCCEED:

					BaseInfo<HeadInfo> myBaseInfo = baseInfo;

					HeadInfo info = myBaseInfo.getDataInfo().getInfo();

					// HeadInfo is added next to whatever the caller already put in, for example
					// SeminarJoinInfo from joinAty.
					bundle.putSerializable("HeadInfo", info);

					Intent intent = new Intent(BaseActivity
							.getForegroundActivity(), AtyDetailActivity.class);
					
					// The related-fragment factory is cleared on every launch of AtyDetailActivity
					// from this path, just before the intent is started.
					AryDetailRelatedFragmentFactory.removeAll();
					
					intent.putExtras(bundle);
					UIUtils.startActivity(intent);
					break;

				default:
					break;
				}
			}

		});
	}

	/**
	 * 去新鲜事
	 * 
	 * @param topic_id
	 */
	public static void ToAtyTopic(int topic_id) {
		if (UIUtils.hasLogin()) {
			// Only the topic id is passed; unlike the detail helpers, nothing is loaded before the
			// screen opens.
			Bundle bundle = new Bundle();
			bundle.putInt("topic_id", topic_id);
			Intent intent = new Intent(BaseActivity.getForegroundActivity(),AtyTopicActivity.class);
		
			intent.putExtras(bundle);

			UIUtils.startActivity(intent);
		} else {
			UIUtils.tendToLogin();
		}

	}

	/**
	 * 简历投递记录
	 * 
	 * @param id
	 * @param type
	 */
	public static void ToDeliverNoteDetail(String id, int type) {

		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		} else {

			DeliverDetailProtocol protocol = new DeliverDetailProtocol();
			protocol.setLoading(true);
			// Because of the string concatenation, a null id is sent as the text "null" rather
			// than failing here.
			protocol.setId("" + id);
			// The int type becomes text, for example 2 becomes "2".
			protocol.setType(type + "");

			protocol.load(new BaseAsynProtocol.ResultCallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void resultListener(BaseInfo baseInfo) {
					int result = LoadResult.check(baseInfo);
					switch (result) {
					case LoadResult.STATE_SUCCEED:

						BaseInfo<DeliverDetailInfo> myBaseInfo = baseInfo;

						DeliverDetailInfo deliverDetailInfo = myBaseInfo
								.getDataInfo().getInfo();

						Bundle bundle = new Bundle();

						// DeliveryDetailActivity has to read the extra under this exact key.
						bundle.putSerializable("deliverDetailInfo",
								deliverDetailInfo);

						Intent intent = new Intent(BaseActivity
								.getForegroundActivity(),
								DeliveryDetailActivity.class);
						intent.putExtras(bundle);
						UIUtils.startActivity(intent);

						break;

					default:
						break;
					}

				}
			});

		}

	}

	/**
	 * 去公司详情
	 * 
	 * @param companyId
	 * @param companyType
	 * @param seminarsId
	 *            招聘会id
	 */

	public static void ToCompanyDetail(final int companyId, final int companyType,final int seminarsId) {
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		} else {

			// The numeric id and type are sent as text, for example companyId 37 becomes "37".
			CompanyProtocol protocol = new CompanyProtocol();
			protocol.setId("" + companyId);
			protocol.setType(companyType + "");
			protocol.setLoading(true);

			protocol.load(new BaseAsynProtocol.ResultCallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void resultListener(BaseInfo baseInfo) {

					int result = LoadResult.check(baseInfo);
					switch (result) {
					case LoadResult.STATE_SUCCEED:

						BaseInfo<CompanyInfo> myBaseInfo = baseInfo;

						CompanyInfo companyinfo = myBaseInfo.getDataInfo()
								.getInfo();

						Bundle bundle = new Bundle();
						// Index 0 here, and index 1 in ToJobDetail, are the values these helpers
						// put under "index" when they open AtyDetailMoreActivity.
						bundle.putInt("index", 0);
						bundle.putInt("companyId", companyId);
						bundle.putInt("companyType", companyType);

						bundle.putSerializable("companyinfo", companyinfo);
						// A positive seminarsId adds a job-list request before the screen opens.
						// With 15, getJobList asks for page 1 with 5 entries and adds seminar_id
						// 15. With 0 or a negative value, AtyDetailMoreActivity opens at once with
						// company data only.
						if(seminarsId>0){//当有招聘会Id时候
							getJobList(bundle,seminarsId);
						}else{
							Intent intent = new Intent(BaseActivity
									.getForegroundActivity(),
									AtyDetailMoreActivity.class);
							intent.putExtras(bundle);
							UIUtils.startActivity(intent);
						}
						

						break;
					default:
						break;
					}

				}
			});

		}
	}

	/**
	 * 去培训公司详情
	 * 
	 * @param companyId
	 * @param companyType
	 */
	public static void ToTrainCompanyDetail(final int companyId,final int companyType) {
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		} else {

			// This sends the same company request as ToCompanyDetail. On success it always
			// continues to the training list and then CompanyActivity, never to
			// AtyDetailMoreActivity.
			CompanyProtocol protocol = new CompanyProtocol();
			protocol.setId(companyId + "");
			protocol.setType(companyType + "");
			protocol.setLoading(true);

			protocol.load(new BaseAsynProtocol.ResultCallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void resultListener(BaseInfo baseInfo) {

					int result = LoadResult.check(baseInfo);
					switch (result) {
					case LoadResult.STATE_SUCCEED:

						BaseInfo<CompanyInfo> myBaseInfo = baseInfo;

						CompanyInfo companyinfo = myBaseInfo.getDataInfo().getInfo();

						Bundle bundle = new Bundle();
						bundle.putInt("index", 0);
						bundle.putInt("companyId", companyId);
						bundle.putInt("companyType", companyType);

						bundle.putSerializable("companyinfo", companyinfo);

						
						// Same shared-bundle chaining as getSeminars: ToTrainDetail adds list
						// extras to this bundle and launches it.
						IntentUtils.ToTrainDetail(companyId,bundle);

						break;
					default:
						break;
					}

				}
			});

		}
	}
	
	/**
	 * 获取培训列表信息
	 * @param companudId
	 * @param bundle
	 */
	public static void ToTrainDetail(final int companudId,final Bundle bundle ) {
		// This always requests the first page. The page size comes from the list_per_page integer
		// resource.
		int start = 1;
		int count = UIUtils.getResources().getInteger(R.integer.list_per_page);

		CompanySeminarListASynProtocol protocol = new CompanySeminarListASynProtocol();
		protocol.setId(companudId + "");
		protocol.setLoading(true);
		// This endpoint takes "start" and "count", while getJobList sends "page" and "per_page".
		// Both send their values as strings.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("start", start+"");
		map.put("count", count+"");
		protocol.setParames(map);

		protocol.load(new BaseAsynProtocol.ResultCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void resultListener(BaseInfo baseInfo) {
				int result = LoadResult.check(baseInfo);
				boolean hasMore;
				// This start is a separate variable from the request's start of 1. It receives the
				// server's cur value, which is passed on as the "start" extra.
				int start;
				List<SeminarInfo> TopicInfo;
				switch (result) {
				case LoadResult.STATE_SUCCEED:

					BaseInfo<List<SeminarInfo>> myBaseInfo = baseInfo;

					TopicInfo = myBaseInfo.getDataInfo()
							.getInfo();
					hasMore =baseInfo.getDataInfo().isHasMore();
					start = baseInfo.getDataInfo().getCur();
					
					// The cast to Serializable succeeds only if the list returned at runtime
					// implements Serializable; otherwise a ClassCastException is thrown and
					// nothing opens.
					bundle.putSerializable("TopicInfo", (Serializable)TopicInfo);
					bundle.putBoolean("hasMore", hasMore);
					bundle.putInt("start", start);

					Intent intent = new Intent(BaseActivity
							.getForegroundActivity(), CompanyActivity.class);
					intent.putExtras(bundle);
					UIUtils.startActivity(intent);

					break;

				default:
					break;
				}

			}
		});

	}
	

	/**
	 * 获取相应公司的招聘会的 职位列表信息
	 * @param bundle
	 * @param id 招聘会的id
	 */
	private static void getJobList(final Bundle bundle,final int id){
		
		// The login state is checked again here, even though ToCompanyDetail, its only caller, has
		// already checked it.
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		}else{
			
			// The first page is fixed at 1, with 5 entries per page.
			int start = 1;
			int count=5;
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("page", start+"");
			map.put("per_page", count+"");
			
			JobListSeminarsAsycProtocol protocol =new JobListSeminarsAsycProtocol();
			protocol.setLoading(true);
			protocol.setParames(map);
			protocol.setId(""+id);
			
			protocol.load(new BaseAsynProtocol.ResultCallBack() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void resultListener(BaseInfo baseInfo) {
					int result = LoadResult.check(baseInfo);
					List<SimpleJobInfo> simpleJobInfoList;
					switch (result) {
					case LoadResult.STATE_SUCCEED:
						
						BaseInfo<List<SimpleJobInfo>> myBaseInfo= baseInfo;
						
						simpleJobInfoList= myBaseInfo.getDataInfo().getInfo();
						
						
						// These extras join the company extras already in the bundle from
						// ToCompanyDetail, so AtyDetailMoreActivity receives the company and its
						// seminar jobs together.
						bundle.putInt("seminar_id", id);
						bundle.putSerializable("simpleJobInfoList", (Serializable)simpleJobInfoList);
						
						
						Intent intent = new Intent(BaseActivity.getForegroundActivity(), AtyDetailMoreActivity.class);
						intent.putExtras(bundle);
						UIUtils.startActivity(intent);
						
						break;
						
					default:
						break;
					}
					
				}
			});
			
			
		}
		
	}

	/**
	 * 去人才邀约详情
	 * @param id
	 * @param type
	 */
	public static void ToInviteJobDetail(String id, int type) {

		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		} else {

			// Same load-then-open pattern as ToDeliverNoteDetail, but it uses the invite detail
			// endpoint.
			InviteJobDetailProtocol protocol = new InviteJobDetailProtocol();
			protocol.setLoading(true);
			protocol.setId("" + id);
			protocol.setType(type + "");

			protocol.load(new BaseAsynProtocol.ResultCallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void resultListener(BaseInfo baseInfo) {
					int result = LoadResult.check(baseInfo);
					switch (result) {
					case LoadResult.STATE_SUCCEED:

						BaseInfo<InviteJobdetailInfo> myBaseInfo = baseInfo;

						InviteJobdetailInfo inviteDetailInfo = myBaseInfo
								.getDataInfo().getInfo();

						Bundle bundle = new Bundle();

						// InviteTalentDetailActivity has to read the extra under this key.
						bundle.putSerializable("inviteDetailInfo",
								inviteDetailInfo);

						Intent intent = new Intent(BaseActivity
								.getForegroundActivity(),
								InviteTalentDetailActivity.class);
						intent.putExtras(bundle);
						UIUtils.startActivity(intent);

						break;

					default:
						break;
					}

				}
			});

		}

	}

	/**
	 * 去职位详情
	 * @param sourceFlag
	 */
	public static void ToJobDetail(
			final int jobId,final int companyType,final String sourceFlag ) {
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		}else{
			
			// Job id and company type are both sent as text.
			JobProtocol protocol =new JobProtocol();
			protocol.setLoading(true);
			protocol.setId(""+jobId);
			protocol.setType(""+companyType);
			
			protocol.load(new BaseAsynProtocol.ResultCallBack() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void resultListener(BaseInfo baseInfo) {
					
					int result =LoadResult.check(baseInfo);
					
					switch(result){
					case LoadResult.STATE_SUCCEED:
					
						BaseInfo<JobDetailInfo> myBaseInfo =baseInfo;
						
						JobDetailInfo jobDetailInfo= myBaseInfo.getDataInfo().getInfo();
						
						
						
						Bundle bundle = new Bundle();
						
						// sourceFlag is passed through unchanged; a null value is stored as null.
						bundle.putString("sourceFlag", sourceFlag);
						bundle.putInt("jobId", jobId);
						bundle.putInt("companyType",companyType);
						bundle.putInt("index", 1);
						bundle.putSerializable("jobDetailInfo", jobDetailInfo);
						
						Intent intent = new Intent(BaseActivity
								.getForegroundActivity(),
								AtyDetailMoreActivity.class);
						intent.putExtras(bundle);
						UIUtils.startActivity(intent);
						
						break;
					default:
						break;
					}
					
				}
			});
			
		}
		
	}

	/**
	 * 去简历填写检测
	 */
	public static void ToResumeComplete() {
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		} else {

			// No extras are passed; ResumeActivity starts bare.
			Intent intent = new Intent(BaseActivity.getForegroundActivity(),
					ResumeActivity.class);
			UIUtils.startActivity(intent);
			

		}
	}

	/**
	 * 跳转到WebView页面
	 * 
	 * @param url
	 */
	public static void ToWebView(String url) {

		// There is no login check, and the url goes through without validation.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Intent intent = new Intent(BaseActivity.getForegroundActivity(),
				WebViewActivity.class);
		intent.putExtras(bundle);
		UIUtils.startActivity(intent);
	}

	/**
	 * 跳转到分享页面
	 * 
	 * @param shareTitle
	 *            分享标题
	 * @param shareContent
	 *            分享内容
	 * @param targetUri
	 *            目标链接
	 * @param shareImgPath
	 *            分享时显示的缩略图
	 * @param bigImgAddr
	 */
	public static void ToShareActivity(String shareTitle, String shareContent,
			String targetUri, String shareImgPath, String bigImgAddr) {
		Bundle bundle = new Bundle();

		bundle.putString("shareTitle", shareTitle);
		bundle.putString("shareContent", shareContent);
		bundle.putString("targetUri", targetUri);
		bundle.putString("shareImgPath", shareImgPath);
		bundle.putString("bigImgAddr", bigImgAddr);

		// The foreground activity is used directly, not through UIUtils.startActivity, so
		// overridePendingTransition can be called on it. If there is no foreground activity,
		// nothing happens.
		BaseActivity baseActivity = BaseActivity.getForegroundActivity();

		if (baseActivity != null) {
			Intent intent = new Intent(baseActivity, ShareActivity.class);
			intent.putExtras(bundle);
			baseActivity.startActivity(intent);
			// Called right after startActivity so the bottom slide animation applies to this
			// launch.
			baseActivity
					.overridePendingTransition(
							R.anim.umeng_socialize_slide_in_from_bottom,
							R.anim.umeng_socialize_slide_out_from_bottom);
		}

	}

	/**
	 * 跳转到签到页面
	 * 
	 * @param type
	 * @param id
	 */
	public static void ToSignActivity(int type, String id) {
		Bundle bundle = new Bundle();
		
		bundle.putInt("type",type);
		bundle.putString("id", id);
		
		// Same launch pattern as ToShareActivity, but the exit animation resource keeps the
		// current screen in place.
		BaseActivity baseActivity = BaseActivity.getForegroundActivity();

		if (baseActivity != null) {
			Intent intent = new Intent(baseActivity, AtySignActivity.class);
			intent.putExtras(bundle);
			baseActivity.startActivity(intent);
			baseActivity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,
							R.anim.umeng_socialize_slide_out_stay);
		}

	}

	/**
	 * 简历投递记录
	 */
	public static void ToDeliveryNote() {
		
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		}else{
			// Only the login state is checked; the note list receives no extras.
			Intent intent = new Intent(BaseActivity.getForegroundActivity(), DeliveryNoteActivity.class);
			UIUtils.startActivity(intent);
		}
		
		
	}

	/**
	 * 去人才邀约投递记录
	 */
	public static void ToInviteTalentNote() {
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		}else{
			
			// Opens the invite note list with no extras once the user is logged in.
			Intent intent = new Intent(BaseActivity.getForegroundActivity(), InviteTalentNoteActivity.class);
			UIUtils.startActivity(intent);
			
		}
	}

	/**
	 * 去消息列表页面
	 * @param index
	 * @param group_id
	 */
	public static void ToMsgDetailActivity(String index,String group_id) {
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		}else{
			
			Intent intent = new Intent(BaseActivity.getForegroundActivity(), MsgDetailActivity.class);
			
			Bundle bundle = new Bundle();
			// Both strings are parsed to ints, for example "2" becomes 2. A null or non-numeric
			// string throws NumberFormatException, and the activity never starts.
			bundle.putInt("index", Integer.valueOf(index));
			bundle.putInt("group_id", Integer.valueOf(group_id));
			
			intent.putExtras(bundle);
			
			
			UIUtils.startActivity(intent);
			
			
			
		}
	}

	/**
	 * 积极投职
	 */
	public static void ToJobRecommand() {
		if (!UIUtils.hasLogin()) {
			UIUtils.tendToLogin();
		}else{
			// Requires login like the other list screens and passes no extras.
			Intent intent = new Intent(BaseActivity.getForegroundActivity(), JobRecommendActivity.class);
			UIUtils.startActivity(intent);
		}
	}

}
