/*
 * Shows a list of popular cities and hands the chosen city on to the next screen. A HotCityHolder
 * supplies the content view and is filled by HotCityProtocol each time the fragment starts. A
 * click on either side of a row reads a city code from the clicked view's tag and writes it into
 * this fragment's own argument bundle as "zipCode". It then asks the host SchoolActivity to switch
 * to fragment 3 with that bundle. It needs a SchoolActivity host and arguments set before
 * onCreateView.
 */
package com.rendavo.app.ui.fragment.aty.school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.school.CityInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.school.HotCityProtocol;
import com.rendavo.app.ui.activity.school.SchoolActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.school.HotCityHolder;

public class HotCityFragment extends BaseBarFragment implements View.OnClickListener {
    private View mRootView;
    private HotCityHolder hotcityHolder;
    private View contentView;
    private BarHolder barHolder;
    private CityInfo info;
    /**
     * Holds the object returned by getArguments, so values put here also change this fragment's
     * own arguments.
     */
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the bar-plus-content layout; getBar is read after it so the holder
        // exists.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        hotcityHolder = new HotCityHolder();
        contentView = hotcityHolder.getRootView();
        // This fragment receives the holder's clicks and routes them by view id in onClick.
        hotcityHolder.setOnClickListener(this);
        bundle = getArguments();
        // Places the holder's view into the content area of the base layout.
        setContview(contentView);
        return mRootView;
    }



    @Override
    public void onStart() {
        super.onStart();
        // A fresh request is sent on every onStart, so coming back to this screen reloads the
        // cities.
        HotCityProtocol hotCityJobListProtocol = new HotCityProtocol();
        hotCityJobListProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                // Only the success state is handled; any other result leaves the holder showing
                // whatever it had before.
                switch (result) {
                    // 加载成功
                    case LoadResult.STATE_SUCCEED:
                        // Unchecked cast: the payload of a successful response is taken to be
                        // CityInfo.
                        info = ((BaseInfo<CityInfo>) baseInfo).getDataInfo().getInfo();
                        hotcityHolder.setData(info);
                        break;
                }
            }
        });
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setTitle("热门城市");
        barHolder.setOperateVisibility(View.GONE);


        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // popBackStackImmediate returns false when there is nothing to pop, and only then
                // is the whole activity closed.
                boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
                if (!b) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the operate listener before the base class tears down.
        barHolder.setOperateClickListener(null);
        super.onDestroy();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.view_left: {
                // The tag must be a String set by the holder, or the cast throws
                // ClassCastException.
                String cityCode = (String) v.getTag();
                // Throws NullPointerException if the fragment was created without arguments.
                bundle.putString("zipCode", cityCode);
                ((SchoolActivity) getActivity()).switchFragment(3,bundle);
                break;
            }
            // Handled the same way as the left view: each side of a row carries its own city code
            // in its tag.
            case R.id.view_right: {
                String cityCode = (String) v.getTag();
                bundle.putString("zipCode", cityCode);
                ((SchoolActivity) getActivity()).switchFragment(3,bundle);
                break;
            }
        }
    }
}
