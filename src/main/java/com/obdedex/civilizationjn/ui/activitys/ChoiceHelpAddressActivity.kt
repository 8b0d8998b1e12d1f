/*
 * Lets the user pick an address from points of interest around a map position and hands the choice
 * back through EventBus. On start the map is wired up, and a one-shot, high-accuracy location
 * request centres the camera on the device. That fix, and every finished camera move, stores the
 * centre in latlng and starts an asynchronous POI search within 2000 metres of it. Results for the
 * newest query fill the list, and tapping an entry posts a ChoiceAddressEvent with its coordinates
 * and address text before closing the screen. The MapView is driven through the activity's
 * lifecycle callbacks, so each of them must forward to it.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.overlay.PoiOverlay
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.ChoiceAddressAdapter
import com.obdedex.civilizationjn.net.event.ChoiceAddressEvent
import com.obdedex.handover.base.BaseMapActivity

import kotlinx.android.synthetic.main.choice_adress_activity_layout.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as the camera listener, location source, location listener and POI search listener for its
 * own map, so all of these callbacks land on this one instance.
 */
class ChoiceHelpAddressActivity : BaseMapActivity(), AMap.OnCameraChangeListener, LocationSource, AMapLocationListener,
        PoiSearch.OnPoiSearchListener {
    private var aMap: AMap? = null
    private var poiResult: PoiResult? = null // poi返回的结果
    private var poiSearch: PoiSearch? = null
    /**
     * Holds the latest query sent; onPoiSearched compares each result against it so that only the
     * newest search updates the list.
     */
    private var query: PoiSearch.Query? = null // Poi查询条件类
    private var choiceAddress = ""
    private var mLocationClient: AMapLocationClient? = null
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var poiItems: ArrayList<PoiItem>? = null// poi数据

    private var poiOverlay: PoiOverlay? = null// poi图层
    private var latlng: LatLng? = null
    /**
     * Category filter joined with "|" so that one query covers every listed POI type; it is filled
     * in initMap.
     */
    private var deepType = ""
    private var longitude: String? = null
    private var latitude: String? = null
    private var city: String? = null
    private val mAdapter by lazy { ChoiceAddressAdapter() }
    override fun getLayoutResId(): Int = R.layout.choice_adress_activity_layout

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // The MapView needs its own onCreate with the saved state before initMap reads
        // mapView.map.
        mapView.onCreate(savedInstanceState)

        initHeader()
        initMap()
        initView()

    }

    @SuppressLint("SetTextI18n")
    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }


        headerTitle.text = "选择地址"
    }

    private fun initView() {
        recyclerAddress.layoutManager = LinearLayoutManager(this)
        recyclerAddress.adapter = mAdapter

        mAdapter.setMyListener {
            // Builds the address text by joining province, city and snippet with no separators.
            choiceAddress = it.provinceName + it.cityName + it.snippet

            EventBus.getDefault().post(
                    ChoiceAddressEvent(
                            LatLng(it.latLonPoint.latitude, it.latLonPoint.longitude),
                            choiceAddress
                    )
            )

            // Closes the screen right after the pick has been posted.
            finish()
        }
    }

    private fun initMap() {
        // The guard keeps the map, its camera listener and the location setup from being installed
        // twice.
        if (aMap == null) {
            aMap = mapView.map
            aMap!!.setOnCameraChangeListener(this)

            setUpMap()
        }
        deepType = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|" +
                "生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|" +
                "政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息"
    }

    private fun setUpMap() {
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(applicationContext)
            val mLocationOption = AMapLocationClientOption()
            mLocationClient!!.setLocationListener(this)
            // One-shot mode: the client reports a single fix for each startLocation call instead
            // of a stream of updates.
            mLocationOption.isOnceLocation = true
            // 设置定位模式
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationClient!!.setLocationOption(mLocationOption)
            mLocationClient!!.startLocation()//启动定位
        }
        // Registering this as the location source makes the map call activate, which starts
        // locating and supplies the listener that onLocationChanged needs.
        aMap!!.setLocationSource(this)// 设置定位监听
        val mUiSettings = aMap!!.uiSettings
        mUiSettings.isMyLocationButtonEnabled = true // 设置默认定位按钮是否显示
        aMap!!.isMyLocationEnabled = true
    }

    protected fun doSearchQuery() {
        latitude = latlng!!.latitude.toString()
        longitude = latlng!!.longitude.toString()
        aMap!!.setOnMapClickListener(null)
        // Empty keyword and empty city, so the search relies only on deepType and the circular
        // bound.
        query = PoiSearch.Query("", deepType, "")
        // 设置查询页码
        query!!.pageSize = 20
        query!!.pageNum = 0
        // A circle of 2000 metres around latlng; the final true asks for results sorted by
        // distance.
        val bound = PoiSearch.SearchBound(
                LatLonPoint(
                        latlng!!.latitude,
                        latlng!!.longitude
                ), 2000, true
        )

        // A new PoiSearch is built on each call, and latlng must already be set, which both
        // callers do first.
        poiSearch = PoiSearch(this, query)

        poiSearch!!.setOnPoiSearchListener(this)
        poiSearch!!.setBound(bound)
        poiSearch!!.searchPOIAsyn()
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {

    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        latlng = cameraPosition.target
        // Clears overlays from the map before searching around the new centre.
        aMap!!.clear()
        doSearchQuery()
    }

    // 销毁
    override fun deactivate() {
        // Releasing the client stops further fixes once the map no longer needs location.
        mListener = null
        if (null != mLocationClient) {
            mLocationClient!!.stopLocation()
            mLocationClient!!.onDestroy()
        }
        mLocationClient = null
    }

    // 激活定位
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        mLocationClient!!.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 means a valid fix; any other code shows a toast and logs the code and
            // message.
            if (amapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(amapLocation)// 显示系统小蓝点
                latlng = LatLng(amapLocation.latitude, amapLocation.longitude)
                aMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                latlng,
                                17f
                        ), 1000, null
                )// Zoom为地图放大级别
                city = amapLocation.province
                choiceAddress = amapLocation.address//获取完整地址
                doSearchQuery()
            } else {
                // 显示错误信息，ErrCode是错误码，errInfo是错误信息
                Toast.makeText(this@ChoiceHelpAddressActivity, "定位失败,请打开定位权限", Toast.LENGTH_SHORT).show()
                Log.e(
                        "AmapErr", "定位失败," + amapLocation.errorCode
                        + ": " + amapLocation.errorInfo
                )
            }
        }
    }

    // poi返回的结果
    override fun onPoiSearched(result: PoiResult, rCode: Int) {
        // 1000 is the search service's success code; any other code only prints a message.
        if (rCode == 1000) {
            if (result.query != null) {
                // 只处理当前查询的结果
                if (result.query == query) {
                    poiResult = result
                    poiItems = poiResult!!.pois // 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null) {
                        // An empty page leaves the list showing the previous results.
                        if (poiItems!!.size > 0) {
                            mAdapter.updateList(poiItems!!)
                        }
                    }
                } else println("无结果")
            }
        } else println("无结果")
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {

    }

    /**
     * Each lifecycle override forwards to mapView after calling super, keeping the map's state in
     * step with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }


}
