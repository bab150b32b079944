/*
 * Shows a map with two markers, the device's own position and a company's geocoded address, and
 * hands a route between them to an external navigation app. onCreate reads the company name,
 * address and city from the intent extras, inflates the map layout into the base frame and calls
 * initMap. initMap starts a location request and an asynchronous address-to-coordinate query. The
 * location callback stores myLocationlatLng and the geocode callback stores CompanyAddress, and
 * both route builders read these two fields, so a route can only be built after both callbacks
 * have delivered. The MapView lifecycle calls are forwarded from the matching activity callbacks
 * so the map renders and releases with the activity.
 */
package com.rendavo.app.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.util.AMapUtil;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.UIUtils;

public class MapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener ,View.OnClickListener{

    private MapView mMapView;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private GeocodeSearch geocodeSearch;
    /**
     * First geocode hit for the company address. It stays null until onGeocodeSearched succeeds,
     * and both navigation builders read its coordinates.
     */
    private GeocodeAddress CompanyAddress;
    private GeocodeQuery mComanyQuery;
    private CameraUpdate cameraUpdate;
    private Marker locationMarker;
    private Marker companyMarker;
    private AMapLocationClient mLocationClient;
    /**
     * Last successful location fix, used as the route origin; null until the first good fix
     * arrives.
     */
    private LatLng myLocationlatLng;

    private String companyName;
    private String addressName;
    private String cityName;
    /**
     * Only the locate button sets this, so that the next successful fix moves the camera. The
     * initial fix just places the marker and leaves the camera on the company.
     */
    private boolean moveToMyLocation=false;
    public AMapLocationClientOption mLocationOption = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        FrameLayout fl_fragment=(FrameLayout) findViewById(R.id.fl_fragment);
        View view= UIUtils.inflate(R.layout.activity_map);
        mMapView=(MapView)view.findViewById(R.id.map);
        TextView tv_companyname=(TextView)view.findViewById(R.id.tv_companyname);
        TextView tv_companyaddress=(TextView)view.findViewById(R.id.tv_companyaddress);
        ImageView ic_back=(ImageView)view.findViewById(R.id.ic_back);
        RelativeLayout rl_companyaddress=(RelativeLayout)view.findViewById(R.id.rl_companyaddress);
        RelativeLayout rl_navigation=(RelativeLayout)view.findViewById(R.id.rl_navigation);
        Button bt_location=(Button)view.findViewById(R.id.bt_location);

        // The extras must carry companyName, addressName and cityName before initMap runs, because
        // the geocode query is built from addressName and cityName.
        Intent intent=this.getIntent();
        Bundle bundle=intent.getExtras();
        companyName=bundle.getString("companyName");
        addressName=bundle.getString("addressName");
        cityName=bundle.getString("cityName");
        tv_companyname.setText(companyName);
        tv_companyaddress.setText(addressName);
        ic_back.setOnClickListener(this);
        rl_companyaddress.setOnClickListener(this);
        rl_navigation.setOnClickListener(this);
        bt_location.setOnClickListener(this);
        // MapView.onCreate has to run before initMap calls getMap, so that the map is set up when
        // it is fetched.
        mMapView.onCreate(savedInstanceState);
        fl_fragment.addView(view);
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initLocation so that it stops delivering fixes
        // to this activity.
        mLocationClient.onDestroy();
        mMapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void initMap(){
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        initLocation();

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        mComanyQuery = new GeocodeQuery(addressName,cityName);
        // The answer arrives later in onGeocodeSearched. The same query object is reused when the
        // address row is tapped.
        geocodeSearch.getFromLocationNameAsyn(mComanyQuery);
    }

    private void initLocation(){
        mLocationClient=new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                VdsAgent.onLocationChanged(this, aMapLocation);
                parseLocationResult(aMapLocation);
            }
        });
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        // Keeps running until parseLocationResult gets a fix with error code 0 and stops it, so
        // failed fixes leave the request active.
        mLocationClient.startLocation();
    }

    private void parseLocationResult(AMapLocation aMapLocation){
        // Only a non-null location with error code 0 is used. Any other result is ignored, and no
        // marker is drawn or moved.
        if(null!=aMapLocation&&aMapLocation.getErrorCode()==0){
            double lat=aMapLocation.getLatitude();
            double lng=aMapLocation.getLongitude();
            myLocationlatLng=new LatLng(lat,lng);
            // The marker is created once and then moved, so repeated fixes never stack markers.
            if(locationMarker==null) {
                locationMarker = aMap.addMarker(new MarkerOptions()
                        .position(myLocationlatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_my)));
            }else{
                locationMarker.setPosition(myLocationlatLng);
            }
            // Builds a camera at zoom 18 with tilt 0 and bearing 0 on the fix, but applies it only
            // when the locate button asked for it.
            cameraUpdate=CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocationlatLng,18,0,0));
            if(moveToMyLocation){
                aMap.moveCamera(cameraUpdate);
                moveToMyLocation=false;
            }
            // Stopping after one good fix makes each request one-shot. The locate button restarts
            // it.
            mLocationClient.stopLocation();
        }
    }

    /**
     * 经纬度转到地址回调
     * @param result
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        UIUtils.showToastSafe("onRegeocodeSearched");
    }

    /**
     * 地址转到经纬度回调
     * @param result
     * @param rCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        parseGeoSearchResult(result,rCode);
    }

    private void parseGeoSearchResult(GeocodeResult result, int rCode){
        if (rCode == 1000) {// 返回结果成功或者失败的响应码。1000为成功，其他为失败
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first entry of the result list is used.
                CompanyAddress=result.getGeocodeAddressList().get(0);
                double lat=CompanyAddress.getLatLonPoint().getLatitude();
                double lng=CompanyAddress.getLatLonPoint().getLongitude();
                LatLng companyLatLng=new LatLng(lat,lng);
                if(companyMarker==null) {
                    companyMarker = aMap.addMarker(new MarkerOptions().position(companyLatLng).title(companyName)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_company)));
                    }else{
                    companyMarker.setPosition(companyLatLng);
                    }
                // Animates to the company at zoom 15, so after the query the camera shows the
                // company rather than the device.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(CompanyAddress.getLatLonPoint()), 15));
            } else {
                // A success code with a null or empty list gets the same toast as a failed query.
                UIUtils.showToastSafe(R.string.no_campany_location_result);
            }
        } else {
            UIUtils.showToastSafe(R.string.no_campany_location_result);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ic_back:
                this.finish();
                break;
            case R.id.rl_companyaddress:
                // Resends the stored query. The callback then moves the existing company marker
                // and re-centres the camera on it.
                geocodeSearch.getFromLocationNameAsyn(mComanyQuery);
                break;
            case R.id.rl_navigation:
                selectNaviMap();
                break;
            case R.id.bt_location:
                // The flag is set before restarting, so the fix handled by parseLocationResult
                // moves the camera to zoom 18 on the device.
                moveToMyLocation=true;
                mLocationClient.startLocation();
                break;
            default:
                break;

        }
    }

    /**
     *  跳转到百度APP
     */
    private void toBDMap(){
        try {
            StringBuffer sbs=new StringBuffer();
            // Origin is the current fix and destination is the geocoded company, with transit mode
            // and the city as region. The destination name and region are URI-encoded.
            sbs.append("intent://map/direction?")
                    .append("origin=latlng:").append(myLocationlatLng.latitude).append(",").append(myLocationlatLng.longitude).append("|name:").append(getResources().getString(R.string.map_my_position))
                    .append("&destination=latlng:").append(CompanyAddress.getLatLonPoint().getLatitude()).append(",").append(CompanyAddress.getLatLonPoint().getLongitude()).append("|name:").append(Uri.encode(addressName))
                    .append("&mode=transit&region=").append(Uri.encode(cityName))
                    .append("&src=thirdapp.navi.ExampleCorp.exampleApp")
                    .append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // parseUri reads the part after # into the scheme and target package of the intent.
            Intent intent = Intent.parseUri(sbs.toString(), 0);
            startActivity(intent); //启动调用
        } catch (Exception e) {
            // Any failure lands here and copies the address instead. This covers a null origin or
            // destination before the callbacks arrived, a parse error, or no app to handle the
            // intent.
            saveToClip();
        }
    }

    /**
     * 跳转到高德地图
     */
    private void toGDMap(){
        try {
            Intent intent = new Intent();
            // Restricting the intent to one package means startActivity throws when that app is
            // not installed, and that case falls into the catch.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setAction("android.intent.action.VIEW");
            StringBuffer sb=new StringBuffer();
            // Source is the current fix and destination is the company's geocoded point. Only the
            // destination name is encoded.
            sb.append("androidamap://route?sourceApplication=").append("exampleapp")
                    .append("&slat=").append(myLocationlatLng.latitude).append("&slon=").append(myLocationlatLng.longitude)
                    .append("&dlat=").append(CompanyAddress.getLatLonPoint().getLatitude()).append("&dlon=").append(CompanyAddress.getLatLonPoint().getLongitude())
                    .append("&dname=").append(Uri.encode(addressName))
                    .append("&dev=").append(1)
                    .append("&t=").append(1);
            intent.setData(Uri.parse(sb.toString()));
            startActivity(intent);
        }catch(Exception e){
            saveToClip();
        }
    }

    /**
     * 选择百度或者高德地图进行导航
     */
    private void selectNaviMap(){
        //获取弹框
        String bdmap= UIUtils.getString(R.string.map_baidu);
        String gdmap=UIUtils.getString(R.string.map_gd);
        // The first option calls toBDMap and the second calls toGDMap. The operate button only
        // dismisses the dialog.
        AlertDialogUtils.alertBottomOut(bdmap, gdmap, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void content1ClickListener(AlertDialog dialog) {
                toBDMap();
                dialog.dismiss();
            }

            @Override
            public void content2ClickListener(AlertDialog dialog) {
                toGDMap();
                dialog.dismiss();
            }
        },0);
    }

    /**
     * Fallback when no navigation app can be opened. It copies the raw address as plain text under
     * the label "text" and shows a tip toast.
     */
    private void saveToClip(){
        //保存到剪切板提示
        ClipboardManager myClipboard=(ClipboardManager)getSystemService(this.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", addressName);
        myClipboard.setPrimaryClip(myClip);
        UIUtils.showToastSafe(UIUtils.getString(R.string.share_copy_tips));
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide animation to every finish, including the one triggered by the back
        // icon.
        this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }
}
