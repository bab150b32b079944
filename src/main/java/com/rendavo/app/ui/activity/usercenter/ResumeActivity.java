/*
 * Hosts the resume editor. onCreate shows ResumeFragment and keeps it in mResumeFragment, so
 * refreshDate and a successful scan can reach it. switchFragment and switchFragment2 each map an
 * index to a new edit page and pass it to showFragment, which pushes the page onto the back stack
 * with the caller's bundle; unknown indexes push nothing. The basic-info editor opened by
 * switchFragment(6) is kept in mBaseInfoEditFragment, so pullMap can pass it the English levels
 * chosen on the page above it. intentSao starts an outside QR scanner, and onActivityResult posts
 * the scanned text with ScanProtocol.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.resume.ScanProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.fragment.common.EditFragmentFragment;
import com.rendavo.app.ui.fragment.usercenter.jobintent.JobIntentFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.AddWorkFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.ResumeFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddEduFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddExpectFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddHonorFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddProFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddPublicationFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.AddPublishFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.CustomerFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.EnglishInfoFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.ResumeBaseInfoEditFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.edit.SelfInductionFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeCompanyListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeEduListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeHonoristFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumeProjectListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumePublicationListFragment;
import com.rendavo.app.ui.fragment.usercenter.resume.list.ResumePublishListFragment;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的简历: ResumeFragment, with its edit pages opened on top by switchFragment/switchFragment2.
 * English levels picked in 英语水平 are handed to 基本信息 through pullMap.
 */
public class ResumeActivity extends BaseActivity implements BaseBarFragment.pullData {
    /**
     * The request code that onActivityResult matches to recognise the scanner's reply.
     */
    private static final int REQUEST_SCAN = 1;
    private ResumeFragment mResumeFragment;
    /**
     * Set only by switchFragment(6). Until then it is null, and pullMap drops whatever it is
     * given.
     */
    private ResumeBaseInfoEditFragment mBaseInfoEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mResumeFragment = new ResumeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, mResumeFragment).commit();
    }

    /** Pages of the first resume screen: 0 工作, 1 教育, 2 项目, 3 期望工作, 4 one-field editor, 6 基本信息. */
    public void switchFragment(int index, Bundle bundle) {
        Fragment fragment = null;
        // Index 5 and any index outside 0 to 6 leave fragment null, so showFragment does nothing.
        switch (index) {
            case 0:
                fragment = new AddWorkFragment();
                break;
            case 1:
                fragment = new AddEduFragment();
                break;
            case 2:
                fragment = new AddProFragment();
                break;
            case 3:
                fragment = new AddExpectFragment();
                break;
            case 4:
                fragment = new EditFragmentFragment();
                break;
            case 6:
                // Stored before it is shown so that pullMap reaches this instance. A later call to
                // switchFragment(6) replaces the reference.
                mBaseInfoEditFragment = new ResumeBaseInfoEditFragment();
                fragment = mBaseInfoEditFragment;
                break;
        }
        showFragment(fragment, bundle);
    }

    /**
     * Pages of the resume's detailed sections. Indexes 1 and 2 open the same pages as
     * switchFragment, 0 opens the edit package's AddWorkFragment and 3 opens JobIntentFragment.
     * Indexes 4 to 6 and anything outside 0 to 18 push nothing.
     */
    public void switchFragment2(int index, Bundle bundle) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                // Written out in full because the imported AddWorkFragment is a different class in
                // the resume package.
                fragment = new com.rendavo.app.ui.fragment.usercenter.resume.edit.AddWorkFragment();
                break;
            case 1:
                fragment = new AddEduFragment();
                break;
            case 2:
                fragment = new AddProFragment();
                break;
            case 3:
                fragment = new JobIntentFragment();
                break;
            case 7:
                // This is the resume-edit EnglishInfoFragment, the one page that showFragment adds
                // instead of using replace.
                fragment = new EnglishInfoFragment();
                break;
            case 8:
                fragment = new ResumeCompanyListFragment();
                break;
            case 9:
                fragment = new ResumeEduListFragment();
                break;
            case 10:
                fragment = new ResumeProjectListFragment();
                break;
            case 11:
                fragment = new ResumeHonoristFragment();
                break;
            case 12:
                fragment = new ResumePublicationListFragment();
                break;
            case 13:
                fragment = new ResumePublishListFragment();
                break;
            case 14:
                fragment = new SelfInductionFragment();
                break;
            case 15:
                fragment = new CustomerFragment();
                break;
            case 16:
                fragment = new AddPublicationFragment();
                break;
            case 17:
                fragment = new AddPublishFragment();
                break;
            case 18:
                fragment = new AddHonorFragment();
                break;
        }
        showFragment(fragment, bundle);
    }

    /**
     * A null fragment, from an index that no switch case matches, is ignored.
     */
    private void showFragment(Fragment fragment, Bundle bundle) {
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
            // The page below rebuilds on return (its onCreateView/onStart load), so lists show saves;
            // 英语水平 goes over 基本信息, which keeps its form and takes the levels through pullMap.
            if (fragment instanceof EnglishInfoFragment) {
                transaction.add(R.id.fl_fragment, fragment);
            } else {
                transaction.replace(R.id.fl_fragment, fragment);
            }
            // Both the add and the replace are recorded, so Back undoes either one and shows the
            // page below.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /** Reloads the resume shown under the edit pages (ResumeFragment loads in onStart). */
    public void refreshDate() {
        // isAdded is false while an edit page has replaced ResumeFragment. Nothing reloads here
        // then; ResumeFragment reloads in its own onStart when Back brings it back.
        if (mResumeFragment.isAdded()) {
            // Calls the lifecycle method directly only to run its load again.
            mResumeFragment.onStart();
        }
    }

    @Override
    public void pullMap(Map<String, Object> map) {
        // With no editor opened yet there is nothing to receive the map, so it is dropped.
        if (mBaseInfoEditFragment != null) {
            mBaseInfoEditFragment.getData(map);
        }
    }

    /** Scans the QR code shown on the PC site, then completes the resume there. */
    public void intentSao() {
        // An implicit intent for an outside scanner app, and the mode extra limits it to QR codes.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            UIUtils.showToastSafe("没有找到扫描二维码的程序");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, other request codes and empty results are all ignored.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            Map<String, Object> map = new HashMap<>();
            // Placeholder key: the scanned text goes to the server as "qrcode".
            map.put("qrcode", data.getStringExtra("SCAN_RESULT"));
            // The scanned text is posted; ScanProtocol sends the map as its parameters.
            ScanProtocol protocol = new ScanProtocol();
            protocol.setParames(map);
            protocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    // ResumeFragment is told only when the scan succeeds. Failures show nothing
                    // here.
                    if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                        mResumeFragment.scanSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
