/*
 * Hosts an AtyDetailFragment for one seminar, using the SeminarJoinInfo and HeadInfo serializables
 * passed in the intent extras. onCreate registers a broadcast receiver, keeps the screen on and
 * reports a "seminar_join" event; onDestroy unregisters the receiver and reports "seminar_leave"
 * with the trackId returned by the join call. The fragment is built in onResume whenever the field
 * is null. onNewIntent clears it and reloads the extras, so the next onResume swaps in a fresh
 * fragment with the new data. Broadcasts and the public methods forward video events to the
 * fragment, and back presses in landscape switch to portrait.
 */
package com.rendavo.app.ui.activity.aty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.data.DataCollectionProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.fragment.aty.detail.AtyDetailFragment;
import com.rendavo.app.ui.fragment.aty.detail.factory.AryDetailRelatedFragmentFactory;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播详细信息
 */
public class AtyDetailActivity extends BaseActivity {
	private AtyDetailFragment fragment;
	/**
	 * Stays 0 until the join report succeeds, so a leave report sent earlier carries 0.
	 */
	private Long trackId= 0L;
    private Bundle bundle;
    private SeminarJoinInfo mSeminarJoinInfo;
    private HeadInfo headInfo;
    /**
     * These plain action names are the filter for mReceiver; any broadcast with one of them
     * reaches it.
     */
    private String ACTION_CANCEL_CLICK= "ACTION_CANCEL_CLICK";
    private String VIDEO_PLAY_COMPLETED= "VIDEO_PLAY_COMPLETED";
    private String VIDEO_PLAY_ERROR= "VIDEO_PLAY_ERROR";
	/**
	 * Set to VIDEODISPLAY (1) on each create; VIDEOHIDE (2) is the other declared state.
	 */
	public int VideoSHOWStatus= 1;
	public final int VIDEODISPLAY= 1;
	public final int VIDEOHIDE= 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.e("seminar:AtyDetailActivity:" + "onCreate");
		registerActionReceiver();
		VideoSHOWStatus= VIDEODISPLAY;		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//long screen
		bundle= getIntent().getExtras();
		mSeminarJoinInfo= (SeminarJoinInfo) bundle.getSerializable("SeminarJoinInfo");
		headInfo= (HeadInfo) bundle.getSerializable("HeadInfo");
		dataCollectionJoin();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent lets the extras reads below, and any later getIntent() call, see
		// the new seminar.
		setIntent(intent);
		// Nulling the fragment makes the next onResume build and swap in a fragment for the new
		// extras.
		fragment= null;
		bundle= getIntent().getExtras();
		mSeminarJoinInfo= (SeminarJoinInfo) bundle.getSerializable("SeminarJoinInfo");
		headInfo= (HeadInfo) bundle.getSerializable("HeadInfo");
		LogUtils.e("seminar:" + "onNewIntent");

	}

	/**
	 * 调度点
	 * 
	 * @return 是否已跳转回主页
	 */
	private boolean dispatch() {
		//判断是否登陆，判断是否完善个人信息；
		if (!UIUtils.hasLogin()) {
			// Returns true after sending the user to MainActivity and finishing when no user is
			// logged in, or when the basic-info preference is false (with a toast); false means
			// the caller may continue.
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			finish();
			return true;
		} else {
			boolean iscompletebasicinfo= AppPreference.getBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), false);
			if (!iscompletebasicinfo) {
				UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_completebasicinfo));
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				finish();
				return true;
			} else {
				return false;
			}
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fragment == null) {
			// The layout and fragment are set up here, not in onCreate, so that a fragment cleared
			// by onNewIntent is rebuilt on the next resume.
			setContentView(R.layout.activity_base);
			fragment = new AtyDetailFragment();
			fragment.setArguments(bundle);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			// replace rather than add removes any earlier fragment in fl_fragment, so only the
			// current seminar's fragment remains.
			fragmentTransaction.replace(R.id.fl_fragment, fragment);
			// commitAllowingStateLoss lets the commit go through even if state has already been
			// saved, accepting that this transaction may be lost on restore.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void registerActionReceiver() {
		final IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(ACTION_CANCEL_CLICK);
		localIntentFilter.addAction(VIDEO_PLAY_COMPLETED);
		localIntentFilter.addAction(VIDEO_PLAY_ERROR);
		registerReceiver(mReceiver, localIntentFilter);
	}

	/**
	 * Cancel finishes the activity; completion and error are passed to the current fragment.
	 */
	private final BroadcastReceiver mReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_CANCEL_CLICK)) {
				finish();
			} else if (action.equals(VIDEO_PLAY_COMPLETED)) {
				fragment.onCompletion();
			} else if (action.equals(VIDEO_PLAY_ERROR)) {
				fragment.onError();
			}
		}
	};
  //打开详细信息更多界面
	public void tendToMore(int whichFragment, Bundle bundle) {
		// Writes into the caller's bundle; the "index" value picks the fragment in
		// AtyDetailMoreActivity (0 company, 1 job, 2 lecture, 3 job list).
		bundle.putInt("seminar_id", headInfo.getId());
		bundle.putInt("index", whichFragment);
		Intent intent = new Intent(this, AtyDetailMoreActivity.class);
		intent.putExtras(bundle);
		UIUtils.startActivity(intent);	
	}

	public void ChangeVideoStatus() {
		fragment.ChangeVideoStatus();
	}

	public void getSeminars(){
		fragment.changePlayStatus();
	}
   
	public void liveOver() {

		fragment.liveOver();
	}

	   @Override
		public void finish() {
			super.finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}

	@Override
	protected void onDestroy() {
		// Teardown is paired with onCreate: the receiver registered there is unregistered, and the
		// leave report uses the headInfo read there.
		AryDetailRelatedFragmentFactory.removeAll();
		unregisterReceiver(mReceiver);
		fragment= null;
		dataCollectionLeave();
		super.onDestroy();
	}
	//全屏和半屏的转换处理
	@Override
	public void onBackPressed() {
		// In landscape, back only asks for portrait and keeps the activity; in portrait it follows
		// the normal back behaviour.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏时返回竖屏
			getForegroundActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			super.onBackPressed();
		}
	}
	/**
	 * 统计进入直播间，并保存返回的trackId
	 */

    private void dataCollectionJoin() {
        Map<String, Object> parames = new HashMap<String, Object>();
        DataCollectionProtocol dataCollectionProtocol = new DataCollectionProtocol();
        parames.put("utm_campaign", "seminar_join");
        parames.put("bussness_id", headInfo.getId());
        dataCollectionProtocol.setParames(parames);
        dataCollectionProtocol.setLoading(false);
        dataCollectionProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            public void resultListener(BaseInfo result) {
                // Only STATE_SUCCEED is acted on; every other result leaves trackId at its
                // previous value.
                int checkResult = LoadResult.check(result);
                switch (checkResult) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<Long> baseInfo = result;
                        trackId= (Long) baseInfo.getDataInfo().getInfo();
                        // The id is also saved as a string preference, so a trackId of 42 is
                        // stored as "42".
                        AppPreference.setString(UIUtils.getString(R.string.apf_trick_id), trackId+"" );
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void dataCollectionLeave() {
        Map<String, Object> parames = new HashMap<String, Object>();
        DataCollectionProtocol dataCollectionProtocol = new DataCollectionProtocol();
        parames.put("utm_campaign", "seminar_leave");
        parames.put("trackId", trackId);
        parames.put("bussness_id", headInfo.getId());
        dataCollectionProtocol.setParames(parames);
        dataCollectionProtocol.setLoading(false);
        // The null callback sends the leave report without handling its result, because the
        // activity is being destroyed.
        dataCollectionProtocol.load(null);
    }
}
