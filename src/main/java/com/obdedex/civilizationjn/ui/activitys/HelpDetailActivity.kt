/*
 * Shows one help request received through the intent as a serialized HelpListModel.DataBean, fills
 * the detail fields and sets the action button from the request's status, and marks the request's
 * location on an AMap view. init reads the request and then sets up the header, map and view in
 * that order, because initView dereferences aMap. Tapping the button asks for confirmation and
 * sends the request id to VolunteerAgreeHelpPresenter, which replies through
 * onVolunteerAgreeHelpSuccess or onVolunteerAgreeHelpError. The marker icon loads asynchronously
 * through Glide and the marker is added only once it is ready; tapping the marker opens an info
 * window that render fills from the LocationModel stored on the marker.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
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
import com.obdedex.civilizationjn.callback.CancerConfirmCallBack
import com.obdedex.civilizationjn.mvp.contract.VolunteerAgreeHelpContract
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.mvp.model.LocationModel
import com.obdedex.civilizationjn.mvp.presenter.VolunteerAgreeHelpPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.SendHelpEvent
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.NetWorkUtils
import com.obdedex.civilizationjn.utils.PxUtil
import com.obdedex.civilizationjn.utils.StatusBarUtil
import com.obdedex.civilizationjn.utils.TimeUtil1
import com.obdedex.handover.base.BaseMapActivity

import kotlinx.android.synthetic.main.activity_help_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as its own location listener, marker click listener, info window adapter, map click
 * listener and presenter view, so every map and presenter callback lands in this class.
 */
class HelpDetailActivity : BaseMapActivity(), AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, VolunteerAgreeHelpContract.View{
    /**
     * Created in initMap, started only when the network is connected, stopped after the first
     * successful fix and destroyed in onDestroy.
     */
    var mLocationClient: AMapLocationClient? = null

    var mLocationOption: AMapLocationClientOption? = null

    var myLocationStyle: MyLocationStyle? = null

    var aMap: AMap? = null
    private var lat_DS: LatLng? = null

    /**
     * Marker tapped most recently; it stays null until the first tap, and onMapClick hides its
     * info window.
     */
    var nowMarker: Marker? = null

    /**
     * Request passed in under the "data" extra; most code reads it with !!, so it must be non-null
     * once init has run.
     */
    private var model : HelpListModel.DataBean? = null

    /**
     * Built with this activity as its view, so results come back through the two
     * onVolunteerAgreeHelp callbacks below.
     */
    private var presenter: VolunteerAgreeHelpPresenter = VolunteerAgreeHelpPresenter(this)

    override fun getLayoutResId(): Int {

        return R.layout.activity_help_detail
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // The MapView needs this call before its map is used in initMap.
        map.onCreate(savedInstanceState)
        // The "data" extra must be present, since the next line dereferences the result with !!.
        model = intent.getSerializableExtra("data") as HelpListModel.DataBean?
        lat_DS = LatLng(model!!.latitude, model!!.longitude)
        // initMap must run before initView, which moves the camera through aMap!! and adds the
        // marker to it.
        initHeader()
        initMap()
        initView()
    }

    override fun setStatusBar(){
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, header)
        StatusBarUtil.setLightMode(this)
    }

    private fun initView(){
        if (model != null){
            ImageLoadUtil.LoadImage(this, model!!.avatar, image)
            name.text = model!!.nickName
            // Address and detailed address are joined with no separator.
            address.text = model!!.address + model!!.detailedAd
            phone.text = model!!.phoneNumber
            description.text = model!!.description

            // The urgent flag is a string; only "1" shows the badge, and any other value, null
            // included, hides it.
            if ("1" == model!!.urgent){
                if_urgent.visibility = View.VISIBLE
            }else{
                if_urgent.visibility = View.GONE
            }

            // Status "0" leaves the button enabled with the red "offer help" style; "1", "2" and
            // "3" disable it in grey with their own labels. Any other status leaves the button as
            // the layout defines it.
            when(model!!.status){
                "0" -> {
                    complete.text = "提供帮助"
                    complete.setBackgroundResource(R.drawable.btn_red_line_bg)
                    complete.isEnabled = true
                    complete.setTextColor(resources.getColor(R.color.red))
                }
                "1" -> {
                    complete.text = "已接单"
                    complete.setBackgroundResource(R.drawable.btn_grey_line_bg)
                    complete.isEnabled = false
                    complete.setTextColor(resources.getColor(R.color.text_gray))
                }
                "2" -> {
                    complete.text = "已完成"
                    complete.setBackgroundResource(R.drawable.btn_grey_line_bg)
                    complete.isEnabled = false
                    complete.setTextColor(resources.getColor(R.color.text_gray))
                }
                "3" -> {
                    complete.text = "已过期"
                    complete.setBackgroundResource(R.drawable.btn_grey_line_bg)
                    complete.isEnabled = false
                    complete.setTextColor(resources.getColor(R.color.text_gray))
                }
            }
            // The year is dropped, so a request created at 09:05 on 3 March shows as "03-03
            // 09:05".
            time.text = TimeUtil1.formatTime(model!!.createTime, "MM-dd HH:mm")

            // The LocationModel built here is stored on the marker; addCustomMarker reads its
            // markUrl for the icon, and render reads its title, description and imageUrl for the
            // info window.
            addCustomMarker(LatLng(model!!.latitude, model!!.longitude), LocationModel(model!!.nickName, model!!.address,
                    Api.BASE_FILE_URL + model!!.avatar, "https://assets.example/image/dibiao_ceng.png"))
            // The camera centres on the request at once at zoom 13, while the marker appears
            // later, after its icon has loaded.
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(model!!.latitude, model!!.longitude), 13f))
        }

        // The progress dialog opened on confirm is closed by whichever presenter callback answers.
        complete.onClick {
            DialogUtil.showConfirmDialog(this@HelpDetailActivity,
                    "确认接受此相助任务？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("接单中")
                    presenter.volunteerAgreeHelp("${model!!.id}")
                }
            })
        }
    }

    private fun initHeader(){
        back.onClick {
            onBackPressed()
        }
    }

    private fun initMap(){

        // The AMap instance is taken from the map view only once.
        if (aMap == null) {
            aMap = map.map
        }

        //初始化定位
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //是否单次定位
        mLocationOption?.isOnceLocationLatest = true
        //初始化AMapLocationClient
        mLocationClient = AMapLocationClient(applicationContext)
        // Fixes are delivered to onLocationChanged on this activity.
        mLocationClient?.setLocationListener(this)
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        if (NetWorkUtils.isNetworkConnected(this)) {
            // Without a network connection, location is not started here and nothing later starts
            // it.
            mLocationClient?.startLocation()
        }

        // showMyLocation(false) hides the location dot, while isMyLocationEnabled below still
        // turns on the map's location layer.
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.apply {
            myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
            showMyLocation(false)
        }

        aMap?.apply {
            //地图相关设置
            isMyLocationEnabled = true
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = true
            // The starting zoom matches the zoom of 13 that initView uses when it centres on the
            // request.
            moveCamera(CameraUpdateFactory.zoomTo(13f))
            setMyLocationStyle(this@HelpDetailActivity.myLocationStyle)
            uiSettings.apply {
                //其中0-1范围作为底部按钮样式，大于1则会往上移动相应的像素
                logoBottomMargin = -100
                //显示我的位置按钮
                isMyLocationButtonEnabled = true
            }
            setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    return false
                }
            })
        }
        // After the anonymous listener above, the activity registers itself, so marker taps are
        // handled by onMarkerClick below.
        aMap!!.setOnMarkerClickListener(this)
        aMap!!.setInfoWindowAdapter(this)
        aMap!!.setOnMapClickListener(this)
    }

    /**
     * Holds the icon built most recently by customizeMarkerIcon; it is assigned just before that
     * method's listener runs, and reading it before any icon has loaded throws.
     */
    private lateinit var  bitmapDescriptor : BitmapDescriptor

    /**
     * Called once the marker view has its loaded image and has been turned into bitmapDescriptor.
     */
    interface OnMarkerIconLoadListener {
        fun markerIconLoadingFinished(view: View)
    }

    /**
     * Inflates marker_bg, loads url into its image view with Glide, then renders the whole view to
     * a bitmap. If the image never loads, onResourceReady never runs, so no icon is built and the
     * listener is never called.
     */
    private fun customizeMarkerIcon(url : String, listener: OnMarkerIconLoadListener) {
        val markerView = LayoutInflater.from(this@HelpDetailActivity).inflate(R.layout.marker_bg, null)
        val icon = markerView.findViewById<ImageView>(R.id.marker_item_icon)
        //用 目标view 的Target ，来获取holder 中的View
        Glide.with(this)
                .load(url)
                .into(object : DrawableImageViewTarget(icon) {
                    // The bitmap is taken only after the drawable is set, so the image appears in
                    // the rendered marker.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        //使用 resource 为view 设置背景
                        icon.setImageDrawable(resource)

                        //马克点
                        bitmapDescriptor = BitmapDescriptorFactory
                                .fromBitmap(PxUtil.convertViewToBitmap(markerView))

                        //回调结束
                        listener.markerIconLoadingFinished(markerView)
                    }
                })

    }

    /**
     * Sets up the options at once, but adds the marker only when the icon is ready, so no marker
     * appears until the image has loaded.
     */
    private fun addCustomMarker(latLng: LatLng, sign: LocationModel) {

        Log.e("loh", "${latLng.latitude}--${latLng.longitude}")
        val markerOptions = MarkerOptions()
        markerOptions.setFlat(true)
        // An anchor of 0.5, 0.5 centres the bitmap on the coordinate.
        markerOptions.anchor(0.5F, 0.5F)
        markerOptions.position(LatLng(latLng.latitude, latLng.longitude))
        customizeMarkerIcon(sign.markUrl, object : OnMarkerIconLoadListener {
            override fun markerIconLoadingFinished(view: View) {
                markerOptions.icon(bitmapDescriptor)
                val marker = aMap!!.addMarker(markerOptions)
                // render later casts this object back to LocationModel to fill the info window.
                marker.`object` = sign
            }
        })
    }

    private fun moveMapToPosition(latLng: LatLng) {
        // Zoom 14, tilt 0 and bearing 0, animated over 300 ms, with empty finish and cancel
        // callbacks.
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 14f, 0.toFloat(), 0.toFloat()))
        aMap!!.animateCamera(update, 300, object : AMap.CancelableCallback {
            override fun onFinish() {

            }

            override fun onCancel() {

            }
        })
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded; any other code is only logged, and the
            // client keeps running.
            if (aMapLocation.errorCode == 0) {
                val lat = aMapLocation.latitude
                val lng = aMapLocation.longitude
                Log.d("888", "纬度=$lat" + "精度=" + lng)

                LatLng(lat, lng)

                // Stops after the first good fix; the coordinates are only logged.
                mLocationClient!!.stopLocation()
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.errorCode + ", errInfo:"
                        + aMapLocation.errorInfo)
            }
        }
    }

    /**
     * Releases the map view and the location client along with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
        mLocationClient?.onDestroy()
    }

    /**
     * Each map lifecycle call is forwarded from the matching activity callback, as the MapView
     * requires.
     */
    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }

    /**
     * Hides the progress dialog and puts the button into the same grey state as status "1". It
     * also posts SendHelpEvent on EventBus so any subscribers can react to the accepted request.
     */
    override fun onVolunteerAgreeHelpSuccess(result: String) {
        hideDialog()
        DialogUtil.showInfoDialog(this, "接单成功，请到我的相助里面查看详情!")

        complete.text = "已接单"
        complete.setBackgroundResource(R.drawable.btn_grey_line_bg)
        complete.isEnabled = false
        complete.setTextColor(resources.getColor(R.color.text_gray))
        EventBus.getDefault().post(SendHelpEvent())
    }

    /**
     * Two error strings lead to sign-up screens: "40012" offers VolunteerCertificationActivity and
     * "40011" offers RegisteVolunteerActivity. Any other string, for example a server message, is
     * shown as it is.
     */
    override fun onVolunteerAgreeHelpError(error: String) {
        hideDialog()
        if ("40012" == error){
            DialogUtil.showToApplyDialog(this, "您目前无法接相助单，请先申请成为白金志愿者或网格员",
                    object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    startActivity(Intent(this@HelpDetailActivity, VolunteerCertificationActivity::class.java))
                }
            })
        }else if ("40011" == error){
            DialogUtil.showToApplyDialog(this, "您目前无法接相助单，请先注册为志愿者",
                    object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    startActivity(Intent(this@HelpDetailActivity, RegisteVolunteerActivity::class.java))
                }
            })
        }else{
            DialogUtil.showInfoDialog(this, error)
        }
    }

    /**
     * Returning true marks the tap as handled, so the info window is opened explicitly here.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        nowMarker = marker
        nowMarker!!.showInfoWindow()
        return true
    }

    /**
     * A new view is inflated for each call and filled by render from the marker's stored
     * LocationModel.
     */
    override fun getInfoWindow(marker: Marker?): View {
        val infoWindow = LayoutInflater.from(this@HelpDetailActivity).inflate(R.layout.item_map_window, null)

        render(marker!!, infoWindow, 2)

        return infoWindow
    }

    /**
     * Tapping anywhere on the map closes the info window of the last tapped marker, if there is
     * one.
     */
    override fun onMapClick(latLng: LatLng) {
        if (nowMarker != null) {
            nowMarker!!.hideInfoWindow()
        }
    }

    /**
     * The cast throws unless the marker carries a LocationModel; Picasso fills the icon
     * asynchronously, after the title and content are already set.
     */
    fun render(marker: Marker, view: View, mark: Int) {
        val layout = view.findViewById<LinearLayout>(R.id.window_linearlayout)
        val icon = view.findViewById<ImageView>(R.id.image)
        val title = view.findViewById<TextView>(R.id.title)
        val content = view.findViewById<TextView>(R.id.content)

        val model = marker.`object` as LocationModel

        Picasso.with(this).load(model.imageUrl).into(icon)
        title.text = model.title
        content.text = model.description

        layout.onClick {

        }
    }

    /**
     * Since getInfoWindow always returns a complete view, this contents-only variant returns null.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
