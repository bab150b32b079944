/*
 * Shows one "more details" screen for a seminar, choosing the fragment from the "index" extra:
 * company, job, lecture or job list. addFragment places the first fragment without a back stack
 * entry. switchFragment stacks another one on top with slide animations and a back stack entry, so
 * back pops it and shows the one below. An index outside 0 to 3 adds nothing.
 */
package com.rendavo.app.ui.activity.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.fragment.aty.detailmore.CompanyFragment;
import com.rendavo.app.ui.fragment.aty.detailmore.JobFragment;
import com.rendavo.app.ui.fragment.aty.detailmore.JobListFragment;
import com.rendavo.app.ui.fragment.aty.detailmore.LectureFragment;

/**
 * 嘉宾、直播间详细信息更多界面
 */
public class AtyDetailMoreActivity extends BaseActivity {
	/**
	 * These values must match the "index" that AtyDetailActivity.tendToMore puts into the bundle.
	 */
	private final int Company= 0;
	private final int Job= 1;
	private final int Lecture = 2;
	public final int JOBLIST= 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		Intent intent= getIntent();
		Bundle bundle= intent.getExtras();
		int index = bundle.getInt("index");
		//传入相应的页面参数
		if (savedInstanceState == null) {
			addFragment(index, bundle);
		}
	}

	//添加Fragment
	public void addFragment(int index, Bundle bundle) {
		FragmentManager supportFragmentManager= getSupportFragmentManager();
		FragmentTransaction fragmentTransaction= supportFragmentManager.beginTransaction();
		// Stays null for an unknown index, which skips the transaction below.
		BaseBarFragment fragment= null;
		switch (index) {
		case Company:// 公司
			fragment= new CompanyFragment();
			fragment.setArguments(bundle);
			break;
		case Job:// 职位
			fragment= new JobFragment();
			fragment.setArguments(bundle);
			break;
		case Lecture:// 授课
			fragment= new LectureFragment();
			fragment.setArguments(bundle);
			break;
		case JOBLIST:// 更多职位
			fragment = new JobListFragment();
			fragment.setArguments(bundle);
			break;
		default:
			break;
		}
		if (fragment != null) {
			// add with no back stack entry makes this the bottom screen, so back leaves the
			// activity.
			fragmentTransaction.add(R.id.fl_fragment, fragment);
			fragmentTransaction.commit();
		}
	}
//切换Fragment
	public void switchFragment(int index, Bundle bundle) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
		// Enter and exit slides for the push, plus reversed slides used when the back stack pops
		// this transaction.
		fragmentTransaction.setCustomAnimations(R.anim.slide_right_in,
                R.anim.slide_left_out,R.anim.slide_left_in,R.anim.slide_right_out); 
		//设置转场动画，然后添加到返回栈
		BaseBarFragment fragment= null;
		switch (index) {
		case Company:// 公司
			fragment = new CompanyFragment();
			fragment.setArguments(bundle);
			break;
		case Job:// 职位
			fragment = new JobFragment();
			fragment.setArguments(bundle);
			break;
		case Lecture:// 授课
			fragment = new LectureFragment();
			fragment.setArguments(bundle);
			break;
		case JOBLIST:// 更多职位
			fragment = new JobListFragment();
			fragment.setArguments(bundle);
			break;
		default:
			break;
		}

		if (fragment != null) {
			// add stacks the new fragment over the current one without removing it, and the back
			// stack entry lets back restore the one below.
			fragmentTransaction.add(R.id.fl_fragment, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();

		}

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

}
