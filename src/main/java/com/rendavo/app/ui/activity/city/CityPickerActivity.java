/*
 * Lists the cities from HotCityProtocol and returns the chosen one to the caller as an activity
 * result. mNames and mZipCodes stay parallel by index and mAdapter shows mNames directly, so a
 * list position maps to both. In single mode a tap goes straight to choose; in multiselect mode
 * taps only toggle checks and the bar's 确定 runs confirmMultiselect. choose either returns at once
 * or first saves the city through ModifyProtocol.
 */
package com.rendavo.app.ui.activity.city;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.school.CityInfo;
import com.rendavo.app.bean.school.CityItemInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.school.HotCityProtocol;
import com.rendavo.app.http.protocol.user.ModifyProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市 from the city list the server gives (hot cities first). Returns CityName and ZipCode.
 * Extras: multiselect (several cities, comma-joined, confirmed with 确定; CityName/ZipCode are the
 * current choice) and update (the chosen city is saved as the user's current city first).
 */
public class CityPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<String> mNames = new ArrayList<>();
    private final List<String> mZipCodes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private BaseListView mListView;
    private boolean mUpdate;
    private boolean mMultiselect;
    /**
     * Zip codes to pre-check, taken from the comma-separated ZipCode extra; empty when there is no
     * such extra or the screen is not in multiselect mode.
     */
    private List<String> mSelectedZipCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Bundle bundle = getIntent().getExtras();
        mUpdate = bundle.getBoolean("update");
        mMultiselect = bundle.getBoolean("multiselect");
        String zipCode = bundle.getString("ZipCode");
        // e.g. ZipCode "100000,200000" gives two entries, and those matching loaded cities are
        // checked once loading ends.
        if (mMultiselect && zipCode != null) {
            mSelectedZipCodes = new ArrayList<>(Arrays.asList(zipCode.split(",")));
        }
        View content = UIUtils.inflate(R.layout.fragment_uc_base);
        ((FrameLayout) findViewById(R.id.fl_fragment)).addView(content);
        BarHolder barHolder = new BarHolder();
        ((FrameLayout) content.findViewById(R.id.fl_bar)).addView(barHolder.getRootView());
        barHolder.setBackButtonVisibility(View.VISIBLE)
                .setTitle("选择城市")
                .setIvOperateVisibility(View.GONE)
                .setOperateVisibility(mMultiselect ? View.VISIBLE : View.GONE)
                .setOperateTxt("确定");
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
                confirmMultiselect();
            }
        });
        mListView = new BaseListView(this);
        mListView.setBackgroundColor(Color.WHITE);
        // CHOICE_MODE_MULTIPLE lets the ListView track checked rows itself, which
        // confirmMultiselect later reads.
        mListView.setChoiceMode(mMultiselect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        mAdapter = new ArrayAdapter<>(this, mMultiselect ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, mNames);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        ((FrameLayout) content.findViewById(R.id.fl_content)).addView(mListView);
        loadCities();
    }

    private void loadCities() {
        HotCityProtocol protocol = new HotCityProtocol();
        protocol.setLoading(true);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                    // The unchecked cast relies on HotCityProtocol putting a CityInfo into the
                    // data of a successful result.
                    CityInfo info = ((BaseInfo<CityInfo>) baseInfo).getDataInfo().getInfo();
                    addCities(info.getHotlist());
                    addCities(info.getCitylist());
                    // The adapter wraps mNames, so it only needs notifying once both lists are
                    // filled.
                    mAdapter.notifyDataSetChanged();
                    // Checks are restored only after the rows exist, with positions taken from
                    // mZipCodes, which matches the adapter order.
                    for (int i = 0; i < mZipCodes.size(); i++) {
                        mListView.setItemChecked(i, mSelectedZipCodes.contains(mZipCodes.get(i)));
                    }
                }
            }
        });
    }

    /**
     * Hot cities are added first, so a city that also appears in the full list keeps its hot
     * position and is skipped the second time, with the zip code as the duplicate key. A null list
     * adds nothing.
     */
    private void addCities(List<CityItemInfo> cities) {
        if (cities == null) {
            return;
        }
        for (CityItemInfo city : cities) {
            if (!mZipCodes.contains(city.getCityZipCode())) {
                mZipCodes.add(city.getCityZipCode());
                mNames.add(city.getCityName());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiselect mode the ListView toggles the check itself, so nothing else happens here.
        if (!mMultiselect) {
            choose(mNames.get(position), mZipCodes.get(position));
        }
    }

    private void confirmMultiselect() {
        StringBuilder names = new StringBuilder();
        StringBuilder zipCodes = new StringBuilder();
        // Joins the checked cities in list order, e.g. checked rows 0 and 2 give "nameA,nameC" and
        // the matching zip codes in the same order.
        for (int i = 0; i < mNames.size(); i++) {
            if (mListView.isItemChecked(i)) {
                if (names.length() > 0) {
                    names.append(',');
                    zipCodes.append(',');
                }
                names.append(mNames.get(i));
                zipCodes.append(mZipCodes.get(i));
            }
        }
        // With no row checked, a toast shows and the screen stays open.
        if (names.length() == 0) {
            UIUtils.showToastSafe("请选择城市");
            return;
        }
        choose(names.toString(), zipCodes.toString());
    }

    private void choose(final String cityName, final String zipCode) {
        if (!mUpdate) {
            returnCity(cityName, zipCode);
            return;
        }
        // With update set, the city is saved as the user's current city first, and the screen
        // returns only when the save succeeds; on failure it stays open.
        Map<String, Object> map = new HashMap<>();
        map.put("currentCityName", cityName);
        map.put("currentZipCode", zipCode);
        ModifyProtocol protocol = new ModifyProtocol();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED) {
                    returnCity(cityName, zipCode);
                }
            }
        });
    }

    private void returnCity(String cityName, String zipCode) {
        Intent data = new Intent();
        data.putExtra("CityName", cityName);
        data.putExtra("ZipCode", zipCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Every exit, including returning a result, slides out with this animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
