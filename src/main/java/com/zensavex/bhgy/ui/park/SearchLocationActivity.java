/*
 * Screen for picking a place. It starts continuous AMap location updates, shows the located city,
 * and runs POI keyword searches in that city; the results fill a list that has a fixed placeholder
 * item first. Tapping a row returns that PoiItem and the city name to the caller and closes the
 * screen. Searches need currentMemberLocation, which only onLocationChanged sets, so nothing can
 * be searched until a fix with error code 0 arrives. multitemPoiItemList is replaced on each
 * search result, and row clicks index into it.
 */
package com.zensavex.bhgy.ui.park;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.utils.LocationUtils;
import com.zensavex.bhgy.presenter.impl.SearchLocationContract;
import com.zensavex.bhgy.presenter.impl.SearchLocationPresenter;
import com.zensavex.bhgy.ui.park.adapter.LocationSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends AppBarActivity<SearchLocationPresenter> implements SearchLocationContract.View,
        PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMapLocationListener {
    public static final float ZOOMTO = 16f;
    private AMap aMap = null;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.et_location_search)
    EditText etLocationSearch;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;

    private Location local;
    /**
     * Rows shown by the adapter. Whenever initView or a successful search fills the list, position
     * 0 holds the placeholder.
     */
    private List<PoiItem> multitemPoiItemList = new ArrayList<>();
    private CameraPosition cameraBean;
    /**
     * Created in init, then stopped, destroyed and set to null in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocation currentMemberLocation = null;
    private LocationSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        setTitle("请选择节目地点");
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped and the client destroyed before the base teardown, so no further
        // updates reach this listener.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void initView() {
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocationSearchAdapter(R.layout.item_search_location_layout);
        rvLocation.setAdapter(adapter);
        adapter.setOnItemClick(new LocationSearchAdapter.OnItemClick() {
            @Override
            public void onClick(View view, int position) {
                // If a failed search emptied the list while the adapter still shows old rows, the
                // position is out of range and the user is asked to search again.
                if(multitemPoiItemList != null && position < multitemPoiItemList.size()){
                    Intent intent = new Intent();
                    intent.putExtra("location_poi", (Parcelable) multitemPoiItemList.get(position));
                    intent.putExtra("city", tvCityName.getText().toString());
                    // Returns result code 10002 with two extras: "location_poi", the PoiItem as a
                    // Parcelable, and "city", the current label text.
                    setResult(10002, intent);
                    finish();
                }else{
                    T.centerToast("请重新搜索");
                }
            }
        });
        etLocationSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etLocationSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        etLocationSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the IME search action and a hardware Enter key. The event is consumed
            // either way, even when no search runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //执行搜索功能
                if (!TextUtils.isEmpty(etLocationSearch.getText().toString()) && currentMemberLocation != null) {
                    // Empty text or no location fix yet means no search, because query reads the
                    // city from currentMemberLocation.
                    query(etLocationSearch.getText().toString(),  currentMemberLocation.getLongitude(), currentMemberLocation.getLatitude());
                }
                return true;
            }
            return false;
        });
        // Placeholder row with zero coordinates and empty region names, so the list offers a first
        // choice before any search.
        PoiItem poiItem = new PoiItem("", new LatLonPoint(0, 0), "待定", "");
        poiItem.setProvinceName("");
        poiItem.setAdName("");
        poiItem.setCityName("");
        multitemPoiItemList = new ArrayList<>();
        multitemPoiItemList.add(poiItem);
        adapter.notifyDataChanged(multitemPoiItemList, true);
    }

    private void init() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        // The options object is stored in the shared static LocationUtils.mLocationOption, so each
        // call to init replaces whatever was there.
        LocationUtils.mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        LocationUtils.mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        LocationUtils.mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        LocationUtils.mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        LocationUtils.mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        LocationUtils.mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        LocationUtils.mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(LocationUtils.mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Moves the camera to the point with the given zoom, tilt 0 and bearing 30 degrees, then draws
     * a marker there.
     */
    private void initAMap(double latitude, double longitude, float zoomTo) {
        CameraPosition cameraPosition = new CameraPosition(
                new LatLng(latitude, longitude),
                zoomTo,
                0f,
                30f);
        mMapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        drawMarkers(latitude, longitude);
    }

    /**
     * Clears the map, adds one draggable marker at the point with its info window open, and lists
     * nearby POIs with an empty keyword.
     */
    public void drawMarkers(double latitude, double longitude) {
        aMap.clear(true);
        LatLng point = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions().position(point).draggable(true);
        aMap.addMarker(markerOptions).showInfoWindow();
        query("", latitude, longitude);

    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The list is replaced before the code check. On any code other than 1000 it stays empty
        // while the adapter keeps its old rows, so a tap falls into the toast branch of the click
        // handler.
        multitemPoiItemList = new ArrayList<>();
        if (rCode == 1000) {
            PoiItem poiItem = new PoiItem("  ", new LatLonPoint(0, 0), "待定", "  ");
            poiItem.setProvinceName("");
            poiItem.setAdName("");
            poiItem.setCityName("");
            multitemPoiItemList.add(poiItem);
            // With 20 results the list has 21 rows: the placeholder at 0, then the results in
            // search order.
            multitemPoiItemList.addAll(poiResult.getPois());

            adapter.notifyDataChanged(multitemPoiItemList, true);
            for (PoiItem item : poiResult.getPois()) {
                Log.e("kzg", "**********************poiItem:" + item + "  , " + item.getAdName() + "," + item.getProvinceName() + "," + item.getSnippet());
            }
        }

    }

    /**
     * Searches by keyword within currentMemberLocation's city, up to 100 results from page 0. The
     * lon and lat arguments do not enter the query, and results arrive in onPoiSearched.
     */
    private void query(String keyword, double lon, double lat) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", currentMemberLocation.getCity());
        query.setPageSize(100);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Code 1000 runs an empty-keyword search. Every other code shows a toast, and 1802, 1804
        // and 1806 share one message.
        switch (rCode) {
            case 1000:
                Log.e("kzg","**********************regeocodeResult.getRegeocodeAddress().getCity():"+regeocodeResult.getRegeocodeAddress().getCity());
                query("", local.getLatitude(), local.getLongitude());
                break;
            case 1200:
                T.centerToast("定位失败,请检查您的定位服务是否已经开启!");
                break;
            case 1802:
            case 1804:
            case 1806:
                T.centerToast("定位失败,请检查您的网络!");
                break;
            case 1008:
                T.centerToast("定位失败,MD5安全码未通过验证!");
                break;
            case 1012:
                T.centerToast("定位失败,请检查您的权限!");
                break;
            default:
                T.centerToast("定位失败!");
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 is accepted, so a failed fix keeps the previous location and city
            // label. Because updates repeat every 2000 ms, the label follows the latest successful
            // fix.
            if (aMapLocation.getErrorCode() == 0) {
                currentMemberLocation = aMapLocation;
                this.tvCityName.setText(currentMemberLocation.getCity());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

}
