/*
 * Shows a map screen that is centered on a fixed point, moves to the device's first location fix,
 * and draws one custom marker whose picture is loaded from a URL. init sets up the map view, the
 * header and the location client before it adds the marker, and the lifecycle overrides pass each
 * event on to the map view. Marker icons are built asynchronously: customizeMarkerIcon renders an
 * inflated view to a bitmap and hands it to addCustomMarker through the shared bitmapDescriptor
 * field. Tapping a marker records it in nowMarker and opens an info window that render fills from
 * the marker's LocationModel, and tapping the map closes it.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.squareup.picasso.Picasso
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.LocationModel
import com.obdedex.civilizationjn.utils.NetWorkUtils
import com.obdedex.civilizationjn.utils.PxUtil
import com.obdedex.handover.base.BaseMapActivity

import kotlinx.android.synthetic.main.activity_health_map.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * @地图界面
 */
class HealthMapActivity: BaseMapActivity(), AMapLocationListener,
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    /**
     * Taken from the map view in initMap. Most map calls below dereference it with !!, so they
     * rely on initMap having run first.
     */
    var aMap: AMap? = null

    /**
     * Created in initMap with this activity as its listener. It is started only when the network
     * is connected and is stopped after the first successful fix.
     */
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    var myLocationStyle: MyLocationStyle? = null
    /**
     * Written by customizeMarkerIcon each time an image is ready and read right afterwards by the
     * marker listener, so it holds the most recently rendered icon.
     */
    var bitmapDescriptor: BitmapDescriptor? = null
    /**
     * The last tapped marker, kept so that a tap on the empty map can hide its info window.
     */
    var nowMarker: Marker? = null
    /*南京坐标*/
    private var lat_DS = LatLng(31.948647, 118.831887)

    /**
     * The layout must provide the map, back and headerTitle views used through the synthetic
     * imports.
     */
    override fun getLayoutResId(): Int =  R.layout.activity_health_map

    /**
     * Order matters: map.onCreate must get the saved state before initMap reads map.map, and the
     * marker is added only after aMap is set because the addCustomMarker callback uses aMap!!.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        map.onCreate(savedInstanceState)
        initHeader()
        initMap()
        // sign supplies markUrl for the marker picture, and title, description and imageUrl for
        // the info window that render shows.
        var sign = LocationModel("文明小江", "这是一条测试数据", "https://img03.sogoucdn.com/app/a/100520093/12400ee0679b6e1e-af640e269b3a3e1c-b1dc47a3bf48ced2b04810af3b1525ec.jpg",
                "https://assets.example/grid/tubiao.png")
        addCustomMarker(LatLng(31.983838,118.875734),sign)
    }

    private fun initMap() {
        if (aMap == null){
            aMap = map.map
        }
        // High accuracy mode with isOnceLocationLatest asks the client for its newest fix, and
        // onLocationChanged stops the client after the first success.
        mLocationOption = AMapLocationClientOption()
        //init定位
        mLocationOption?.let {
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationOption!!.isOnceLocationLatest = true
        }

        //声明mLocationClient对象
        mLocationClient = AMapLocationClient(applicationContext)
        mLocationClient?.let {
            mLocationClient!!.setLocationListener(this)
            mLocationClient!!.setLocationOption(mLocationOption)
            // 设置定位参数
            // 启动定位
            if (NetWorkUtils.isNetworkConnected(this)) {
                // Without a connection no location is requested, so the camera stays on lat_DS.
                mLocationClient!!.startLocation()
            }
        }
        /*********************定位初始化结束********************/

        /**********************地图初始化*******************/
        // 自定义定位蓝点图标
        myLocationStyle = MyLocationStyle()

        myLocationStyle?.let {
            myLocationStyle!!.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
            // showMyLocation(false) hides the location dot itself, while the map's location layer
            // is still enabled below.
            myLocationStyle!!.showMyLocation(false)
        }


        aMap?.let {
            // 将自定义的定位蓝点图标设置到地图上
            aMap!!.isMyLocationEnabled = true
            //隐藏缩放按钮
            aMap!!.uiSettings.isZoomControlsEnabled = false
            //通过aMap对象设置显示指南针
            aMap!!.uiSettings.isCompassEnabled = true
            aMap!!.moveCamera(CameraUpdateFactory.zoomTo(13.0f))  //设置地图缩放比例为13
            aMap!!.setMyLocationStyle(myLocationStyle)
            //改变高德地图的logo的位置
            val mUiSettings = aMap!!.uiSettings
            // A negative bottom margin moves the logo down past its default position.
            mUiSettings.logoBottomMargin = -100
            //显示默认的定位按钮
            mUiSettings.isMyLocationButtonEnabled = true
            //地图移动到指定地点
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_DS, 13.0f))
            //点击地图上覆盖物的事件
            aMap!!.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    return false
                }
            })
        }

        // These three calls make this activity the handler for marker taps, info window views and
        // map taps. The methods below share nowMarker to open and close the window.
        aMap!!.setOnMarkerClickListener(this)
        aMap!!.setInfoWindowAdapter(this)
        aMap!!.setOnMapClickListener(this)
    }


    /**
     * Sets the back icon, which calls onBackPressed when clicked, and the header title text.
     */
    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "健康地图"
    }

    /**
     * Loads url into the inflated marker_bg layout. Once Glide delivers a drawable, it turns the
     * whole layout into a bitmap with PxUtil.convertViewToBitmap, so the map gets a bitmap rather
     * than a view. With thumbnail(0.2f), a preview at 20% size may arrive first, so
     * onResourceReady and the listener can run twice for one call.
     */
    private fun customizeMarkerIcon(url: String, listener: OnMarkerIconLoadListener) {
        val markerView = LayoutInflater.from(this).inflate(R.layout.marker_bg, null)
        val icon = markerView.findViewById<ImageView>(R.id.marker_item_icon)
        Glide.with(this).load(url)
                .thumbnail(0.2f)
                .into(object : DrawableImageViewTarget(icon) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        icon.setImageDrawable(resource)
                        // Must be set before the listener call, because addCustomMarker reads
                        // bitmapDescriptor inside it.
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(PxUtil.convertViewToBitmap(markerView))
                        listener.markerIconLoadingFinished(markerView)
                    }
                })
    }

    /**
     * 根据自定义View添加覆盖物
     */
    private fun addCustomMarker(latLng: LatLng,sign:LocationModel) {
        Log.e("loh",latLng.latitude.toString()+"--"+latLng.longitude)
        val markerOptions = MarkerOptions()
        // isFlat lays the icon on the map surface, and anchor(0.5f, 0.5f) places the icon's
        // center, not its bottom edge, on the coordinate.
        markerOptions.isFlat = true
        markerOptions.anchor(0.5f, 0.5f)
        markerOptions.position(LatLng(latLng.latitude, latLng.longitude))
        // Stays null until the first icon arrives. The callback checks it to choose between adding
        // a new marker and updating the existing one.
        var marker: Marker? = null
        customizeMarkerIcon(sign.markUrl, object : OnMarkerIconLoadListener {
            override fun markerIconLoadingFinished(view: View) {
                markerOptions.icon(bitmapDescriptor)
                // The thumbnail comes first; the full image then replaces its icon on the same marker.
                marker?.let { return it.setIcon(bitmapDescriptor) }
                marker = aMap!!.addMarker(markerOptions)
                // render later casts this object back to LocationModel to fill the info window.
                marker!!.`object` = sign
            }
        })
    }


    interface OnMarkerIconLoadListener {
        fun markerIconLoadingFinished(view: View)
    }

    /**
     * 定位成功后回调函数
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // A null location is ignored. errorCode 0 means success, and any other code is only logged
        // while the client keeps running.
        aMapLocation ?: return
        aMapLocation?.let {
            if (aMapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                val latitude = aMapLocation.latitude
                val longitude = aMapLocation.longitude

                val latLng = LatLng(latitude, longitude)
                Log.d("888","纬度="+latitude+"精度="+longitude)
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
                // Stopping after the first fix means the camera jumps to the user once, at zoom
                // 12, and later moves are left to the user.
                mLocationClient!!.stopLocation()
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.errorCode + ", errInfo:"
                        + aMapLocation.errorInfo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        map.onDestroy()
        // Also releases the location client created in initMap.
        mLocationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        map.onSaveInstanceState(outState)
    }


    /**
     * Returning true marks the tap as handled here, and the window is opened directly through
     * showInfoWindow.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        nowMarker = marker
        nowMarker!!.showInfoWindow()
        return true
    }

    /**
     * getInfoWindow below always returns a complete view, so no separate contents view is
     * supplied.
     */
    override fun getInfoContents(marker: Marker?):View?{
        return null
    }

    /**
     * Only hides the window. nowMarker still points to the old marker, so a later map tap calls
     * hideInfoWindow on it again.
     */
    override fun onMapClick(latLng: LatLng) {
        if(nowMarker!=null){
            nowMarker!!.hideInfoWindow()
        }
    }

    /**
     * A new item_map_window view is inflated on each call and filled by render.
     */
    override fun getInfoWindow(marker: Marker?): View {
        var infoContent = LayoutInflater.from(this).inflate(R.layout.item_map_window,null)
        render(marker!!,infoContent,2)
        return infoContent
    }

    /**
     * Finds the window's image and text views and copies the marker's LocationModel into them. The
     * image is loaded asynchronously through Picasso, so it can arrive after the text is set.
     */
    fun render(marker: Marker, view: View, mark: Int) {

        var windowLinearLayout = view.findViewById<LinearLayout>(R.id.window_linearlayout)
        val badge = view.findViewById<ImageView>(R.id.image)
        val title = view.findViewById<TextView>(R.id.title)
        val snippet = view.findViewById<TextView>(R.id.content)

        // The cast throws if a marker does not carry a LocationModel, so any marker that opens an
        // info window must get its object as addCustomMarker sets it.
        val location = marker.getObject() as LocationModel

        if (location!=null) {
            Picasso.with(this).load(location.imageUrl).into(badge)
            title.text = location.title
            snippet.text = location.description
        }

        windowLinearLayout.onClick {

        }

    }


    /**
     * 移动地图到指定位置
     */
    private fun moveMapToPosition(position: LatLng) {
        val mCurrentCentralPosition = position

        // Builds a camera position at zoom 14 with tilt and bearing 0 and animates to it over 300
        // ms. The callback does nothing on finish or cancel.
        val updateCentral = CameraUpdateFactory.newCameraPosition(CameraPosition(mCurrentCentralPosition, 14f, 0f, 0f))
        aMap!!.animateCamera(updateCentral, 300, object : AMap.CancelableCallback {
            override fun onCancel() {

            }

            override fun onFinish() {

            }
        })
    }
}
