/*
 * Shows one help request on a map and lets the user complete it or navigate to it. On init the map
 * view is created, the map and a location client are configured, and the history presenter is
 * asked for the first page. Its success callback takes the first entry as model, and initView then
 * fills the text fields, drops a marker whose icon loads asynchronously, and centres the camera
 * there. The complete button sends the model id to the commit presenter, whose success reloads the
 * history and posts an event on the default bus. The navigation button opens one of three external
 * map clients by deep link, converting coordinates where that client needs it.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.squareup.picasso.Picasso
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseMapFragment
import com.obdedex.civilizationjn.callback.ChoiceMapCallBack
import com.obdedex.civilizationjn.mvp.contract.HelpCommitContract
import com.obdedex.civilizationjn.mvp.contract.HistoryHelpContract
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.mvp.model.LocationModel
import com.obdedex.civilizationjn.mvp.presenter.HelpCommitPresenter
import com.obdedex.civilizationjn.mvp.presenter.HistoryHelpPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.HelpCommitEvent
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.NetWorkUtils
import com.obdedex.civilizationjn.utils.PxUtil
import com.obdedex.civilizationjn.utils.TimeUtil1
import com.obdedex.civilizationjn.utils.VariableUtil

import kotlinx.android.synthetic.main.fragment_tohelp.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The fragment is its own listener for location fixes, marker and map clicks, info-window views
 * and both presenters' results, so every callback lands here and shares the fields below.
 */
class ToHelpFragment : BaseMapFragment(), AMapLocationListener, AMap.OnMarkerClickListener,
    AMap.InfoWindowAdapter, AMap.OnMapClickListener, HistoryHelpContract.View, HelpCommitContract.View {

    var myLocationStyle: MyLocationStyle? = null
    var aMap: AMap? = null
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Last marker clicked, used by onMapClick to hide its window; it stays null until a marker is
     * clicked.
     */
    var nowMarker: Marker? = null
    /**
     * Set by customizeMarkerIcon right before it calls its listener, and read straight away in
     * addCustomMarker's listener, which is how the rendered icon is handed over.
     */
    var bitmapDescriptor: BitmapDescriptor? = null
    private lateinit var lat_DS: LatLng
    /**
     * The request on screen, taken only from the first history entry; each action below reads it
     * at the moment it runs.
     */
    private var model: HelpListModel.DataBean? = null
    private val presenter = HistoryHelpPresenter(this)
    private var helpCommitPresenter = HelpCommitPresenter(this)
    /**
     * Address plus detail as shown on screen, kept for the navigation URIs; it stays empty until a
     * model is bound.
     */
    private var mAddressStr: String = ""

    /**
     * The map view gets the saved state before initMap reads map.map, and the history load started
     * last drives the rest of the screen through its callbacks.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        map.onCreate(savedInstanceState)
        lat_DS = LatLng(31.948647, 118.831887)
        initMap()
        presenter.getHistoryHelp(VariableUtil.BEGIN)
    }

    /**
     * Runs after onHistoryHelpSuccess sets model; with a null model only the button handlers are
     * attached.
     */
    private fun initView() {
        if (model != null) {
            ImageLoadUtil.LoadImage(activity, model!!.avatar, image)
            name.text = model!!.nickName
            // Address and detail are joined with no separator, so "Main St" and "No. 5" give "Main
            // StNo. 5".
            address.text = model!!.address + model!!.detailedAd
            phone.text = model!!.phoneNumber
            description.text = model!!.description
            // Only the exact string "1" shows the urgent badge; any other value hides it.
            if (model!!.urgent == "1") {
                if_urgent.visibility = View.VISIBLE
            } else {
                if_urgent.visibility = View.GONE
            }
            dateTime.text = TimeUtil1.formatTime(model!!.createTime, "MM-dd HH:mm")
            // Clearing first means that after a reload only the marker for the current request
            // remains.
            aMap!!.clear(true)
            // The icon comes from the LocationModel's markUrl, and the same object, stored on the
            // marker, later feeds render's image, title and description.
            addCustomMarker(
                LatLng(model!!.latitude, model!!.longitude),
                LocationModel(
                    model!!.nickName,
                    model!!.address,
                    Api.BASE_FILE_URL + model!!.avatar,
                    "https://cdn.example/image/dibiao_ceng.png"
                )
            )
            // The camera jumps without animation to zoom 13, the level initMap also sets.
            aMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        model!!.latitude,
                        model!!.longitude
                    ), 13f
                )
            )
            mAddressStr = model!!.address + model!!.detailedAd
        }
        // Each initView call registers this handler again, replacing the previous one, and model
        // is checked at click time rather than when the handler is set.
        complete.onClick {
            if (model != null) {
                // Either commit callback closes this dialog through hideDialog.
                showProgressDialog("提交中...")
                helpCommitPresenter.helpCommit(model!!.id.toString() + "")
            } else {
                Toast.makeText(requireActivity(), "初始化数据失败", Toast.LENGTH_SHORT).show()
            }
        }
        navigation.onClick {
            // The choice arrives as a string: "0", "1" and "2" each pick a client, and any other
            // value does nothing.
            DialogUtil.showChoiceMapDialog(activity, object : ChoiceMapCallBack {
                override fun onChoice(type: String?) {
                    when (type) {
                        "0" -> goToGaodeMap()
                        "1" -> goToBaiduMap()
                        "2" -> goToTencentMap()
                    }
                }
            })
        }
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_tohelp
    }


    /**
     * The map object is fetched only once; a new location client is created on every call and
     * started only when a network connection is present.
     */
    private fun initMap() {
        if (aMap == null) {
            aMap = map.map
        }
        mLocationOption = AMapLocationClientOption()
        mLocationOption?.run {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocationLatest = true

        }
        mLocationClient = AMapLocationClient(activity)
        mLocationClient?.run {
            setLocationListener(this@ToHelpFragment)
            setLocationOption(mLocationOption)
            if (NetWorkUtils.isNetworkConnected(activity)) {
                startLocation()
            }
        }


        myLocationStyle = MyLocationStyle()
        myLocationStyle?.run {
            myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
            showMyLocation(false)//是否显示定位小蓝点，true：显示，false：不显示
        }
        aMap?.run {
            isMyLocationEnabled = true//可触发定位并显示当前位置
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = true
            moveCamera(CameraUpdateFactory.zoomTo(13f))
            setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
            uiSettings.run {
                setLogoBottomMargin(-100)
                isMyLocationButtonEnabled = true
            }
            setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    return false
                }
            })
        }
        // This replaces the listener set inside run above, so the fragment's onMarkerClick is the
        // one in effect.
        aMap!!.setOnMarkerClickListener(this)
        aMap!!.setInfoWindowAdapter(this)
        aMap!!.setOnMapClickListener(this)
    }

    /**
     * The layout is rendered to a bitmap only after Glide delivers the image, so the marker is
     * added later; if the load never succeeds, no marker is added.
     */
    private fun customizeMarkerIcon(url: String, listener: OnMarkerIconLoadListener) {
        var markerView = LayoutInflater.from(activity).inflate(R.layout.marker_bg, null)
        var markerIcon = markerView.findViewById<ImageView>(R.id.marker_item_icon)

        Glide.with(this).load(url).into(object : DrawableImageViewTarget(markerIcon) {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // super puts the drawable in the target view, and the explicit set repeats it
                // before the whole layout is captured.
                super.onResourceReady(resource, transition)
                markerIcon.setImageDrawable(resource)
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                    PxUtil.convertViewToBitmap(markerView)
                )
                listener.markerIconLoadingFinished(markerView)
            }
        })
    }

    /**
     * The options are built now, flat and anchored at the centre, but the marker is added only in
     * the icon callback.
     */
    private fun addCustomMarker(latLng: LatLng, sign: LocationModel) {
        Log.e("loh", latLng.latitude.toString() + "--" + latLng.longitude)
        var markerOptions = MarkerOptions()
        markerOptions.run {
            setFlat(true)
            anchor(0.5f, 0.5f)
            position(LatLng(latLng.latitude, latLng.longitude))
        }

        customizeMarkerIcon(sign.markUrl, object : OnMarkerIconLoadListener {
            override fun markerIconLoadingFinished(view: View) {
                markerOptions.icon(bitmapDescriptor)
                // The LocationModel is kept as the marker's object so render can cast it back.
                aMap!!.addMarker(markerOptions).`object` = sign
            }
        })
    }


    //声明定位回调监听器
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Error code 0 counts as success: the fix is logged and updates stop after the first
        // success, while a failure is only logged and leaves the client running.
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
//定位成功回调信息，设置相关消息
                val latitude = amapLocation.latitude//获取纬度
                val longitude = amapLocation.longitude//获取经度
                Log.d("888", "纬度=" + latitude + "精度=" + longitude)
                mLocationClient!!.stopLocation()

            } else {
//定位失败
                Log.e(
                    "AmapError", "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo
                )
            }
        }
    }

    /**
     * The location client is released along with the map view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.onDestroy()
        if (map != null) {
            map.onDestroy()

        }
    }

    /**
     * The map view depends on the fragment forwarding these lifecycle calls to it.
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
     * Returning true marks the click as handled, so the window is shown here and the marker is
     * remembered for onMapClick.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        nowMarker = marker
        nowMarker!!.showInfoWindow()
        return true
    }

    /**
     * A non-null view here means the complete window comes from this layout, which is inflated
     * anew on every call.
     */
    override fun getInfoWindow(marker: Marker?): View {
        var infoWindowView = LayoutInflater.from(activity).inflate(R.layout.item_map_window, null)
        render(marker!!, infoWindowView, 2)
        return infoWindowView
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    /**
     * Any tap on the map hides the last clicked marker's window; nowMarker keeps its value
     * afterwards.
     */
    override fun onMapClick(latLng: LatLng) {
        if (nowMarker != null) {
            nowMarker!!.hideInfoWindow()
        }
    }

    /**
     * The marker's object must be a LocationModel, as addCustomMarker stores; any other object
     * makes the cast throw.
     */
    fun render(marker: Marker, view: View, type: Int) {
        val windowLinear = view.findViewById<LinearLayout>(R.id.window_linearlayout)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val titleUi = view.findViewById<TextView>(R.id.title)
        val content = view.findViewById<TextView>(R.id.content)
        val signModel = marker.getObject() as LocationModel
        if (signModel != null) {
            Picasso.with(activity).load(signModel.imageUrl).into(imageView)
            titleUi.text = signModel.title
            content.text = signModel.description
        }
        windowLinear.onClick {

        }

    }


    /**
     * 腾讯地图
     */
    fun goToTencentMap() {
        if (isInstalled("com.tencent.map")) { // 先判断是否安装腾讯地图客户端
            // The stored coordinates go through BD2GCJ before going into the route URI, and the
            // encoded address becomes the destination name.
            val lat_BD = LatLng(model!!.latitude, model!!.longitude)
            val destination = BD2GCJ(lat_BD)
            val uri = Uri.parse(
                StringBuffer(
                    "qqmap://map/routeplan?type=drive"
                ).append("&tocoord=")
                    .append(destination.latitude).append(",").append(destination.longitude)
                    .append("&to=" + Uri.encode(mAddressStr)).toString()
            )
            // No package is set, so any app that handles this scheme can open the URI.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } else {
            Toast.makeText(requireActivity(), "请先安装腾讯地图客户端", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 高德地图
     */
    fun goToGaodeMap() {
        if (isInstalled("com.autonavi.minimap")) { // 先判断是否安装高德客户端
            val lat_BD = LatLng(model!!.latitude, model!!.longitude)
            // As in goToTencentMap, the stored coordinates are converted with BD2GCJ first.
            val destination = BD2GCJ(lat_BD)
            val uri = Uri.parse(
                StringBuffer(
                    "androidamap://navi?sourceApplication="
                ).append("amap").append("&lat=")
                    .append(destination.latitude)
                    .append("&lon=").append(destination.longitude)
                    .append("&keywords=" + Uri.encode(mAddressStr)).append("&dev=").append(0) // 是否偏移(0:lat
                    // 和 lon 是已经加密后的,
                    // 不需要国测加密; 1:需要国测加密)
                    .append("&style=").append(2).toString()
            )
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Setting the package restricts the intent to the client that was just checked.
            intent.setPackage("com.autonavi.minimap")
            startActivity(intent)
        } else {
            Toast.makeText(requireActivity(), "请先安装高德地图客户端", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 百度地图
     */
    fun goToBaiduMap() {
        if (isInstalled("com.baidu.BaiduMap")) { // 先判断是否安装百度客户端
            val intent = Intent()
            // This client gets the stored coordinates unconverted, with the encoded address as the
            // name and driving mode.
            intent.data = Uri.parse(
                "baidumap://map/direction?destination=latlng:" + model!!.latitude + "," + model!!.longitude + "|name:" + Uri.encode(mAddressStr) + "&mode=driving" + "&src=" + "com.obdedex.civilizationjn"
            )
            startActivity(intent)
        } else {
            Toast.makeText(requireActivity(), "请先安装百度地图客户端", Toast.LENGTH_SHORT).show()
        }
    }


    private fun isInstalled(packageName: String): Boolean {
        // Every installed package is scanned for an exact name match; a null or empty list gives
        // false.
        val packageInfo = activity!!.packageManager.getInstalledPackages(0)
        if (packageInfo != null) {
            for (i in packageInfo.indices) {
                if (packageInfo[i].packageName == packageName) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * bd09 -> gcj02
     */
    fun BD2GCJ(bd: LatLng): LatLng {
        // The fixed offsets are removed first, then the polar radius and angle are corrected by
        // small sine and cosine terms and turned back into a point; longitude 118.8, for example,
        // gives x = 118.7935 before the correction.
        val x = bd.longitude - 0.0065
        val y = bd.latitude - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * Math.PI * 3000 / 180)
        val theta = atan2(y, x) - 0.000003 * cos(x * Math.PI * 3000 / 180)
        val gcjLng = z * cos(theta)
        val gcjLat = z * sin(theta)
        return LatLng(gcjLat, gcjLng)
    }

    /**
     * gcj02 -> bd09
     */
    fun GCJ2BD(gcj: LatLng): LatLng {
        // This reverses BD2GCJ: the same correction terms are added instead of subtracted, and the
        // offsets are applied last.
        val x = gcj.longitude
        val y = gcj.latitude
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * Math.PI * 3000 / 180)
        val theta = atan2(y, x) + 0.000003 * cos(x * Math.PI * 3000 / 180)
        val bdLng = z * cos(theta) + 0.0065
        val bdLat = z * sin(theta) + 0.006
        return LatLng(bdLat, bdLng)
    }

    /**
     * 接口回调
     */
    interface OnMarkerIconLoadListener {
        /**
         * Called once the icon image is ready, with the inflated marker layout.
         */
        fun markerIconLoadingFinished(view: View)
    }

    override fun onHistoryHelpSuccess(resultList: List<HelpListModel.DataBean>) {
        // Results can arrive after the view is destroyed; returning early keeps the synthetic view
        // properties from being touched then.
        if (view == null) return
        // Only the first entry is shown; an empty list shows the empty layout and leaves the
        // previous model and marker in place.
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
            model = resultList[0]
            initView()
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onHistoryHelpError(error: String) {
        if (view == null) return
        Empty_layout.visibility = View.VISIBLE
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * After closing the dialog and confirming, the history is reloaded so the next entry or the
     * empty state replaces the finished one, and other screens are notified through the bus.
     */
    override fun onHelpCommitSuccess(result: String) {
        hideDialog()
        DialogUtil.showInfoDialog(activity, "相助任务已完成")
        presenter.getHistoryHelp(VariableUtil.BEGIN)
        EventBus.getDefault().post(HelpCommitEvent());
    }

    override fun onHelpCommitError(error: String) {
        hideDialog()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
}
