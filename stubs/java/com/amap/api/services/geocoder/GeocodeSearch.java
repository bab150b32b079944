// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch (not served in a fitting
// version). A map-server stand-in: it answers a query, on the main thread, with the centre of the
// query's city (or of the first city named in the address) from the small table below; an unknown
// city gives an empty list. Result code 1000 is AMap's success code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final int CODE_SUCCESS = 1000;
    // name, full pinyin, latitude, longitude (city centres)
    private static final String[] CITIES = {
            "北京,beijing,39.904200,116.407396", "上海,shanghai,31.230416,121.473701",
            "广州,guangzhou,23.129110,113.264385", "深圳,shenzhen,22.543099,114.057868",
            "天津,tianjin,39.084158,117.200983", "重庆,chongqing,29.563010,106.551557",
            "杭州,hangzhou,30.274084,120.155070", "南京,nanjing,32.060255,118.796877",
            "苏州,suzhou,31.298979,120.585315", "成都,chengdu,30.572815,104.066801",
            "武汉,wuhan,30.592849,114.305539", "西安,xian,34.341568,108.940174",
            "长沙,changsha,28.228209,112.938814", "郑州,zhengzhou,34.746600,113.625368",
            "青岛,qingdao,36.067082,120.382639", "厦门,xiamen,24.479833,118.089425",
    };

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> addresses = new ArrayList<>();
        String[] city = find(query);
        if (city != null) {
            addresses.add(new GeocodeAddress(new LatLonPoint(
                    Double.parseDouble(city[2]), Double.parseDouble(city[3]))));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(addresses), CODE_SUCCESS);
                }
            }
        });
    }

    private static String[] find(GeocodeQuery query) {
        String city = query.getCity() == null ? "" : query.getCity().trim().toLowerCase(Locale.ROOT);
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        String name = query.getLocationName() == null ? "" : query.getLocationName();
        for (String row : CITIES) {
            String[] c = row.split(",");
            if (city.isEmpty() ? name.contains(c[0]) : city.equals(c[0]) || city.equals(c[1])) {
                return c;
            }
        }
        return null;
    }
}
