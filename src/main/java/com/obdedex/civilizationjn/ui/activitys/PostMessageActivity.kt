/*
 * Collects a title, body and category, plus up to nine images or one video, and publishes them as
 * a community post through the presenter. The intent's type extra picks which inputs initView
 * shows and which path the confirm button takes: type 1 publishes words at once, type 2 uploads
 * images and type 3 uploads a video through MyOSSUtils. Upload callbacks post to the handler,
 * which calls presenter.ReleaseCommunityArticle once the needed URLs are in. mImgs is shared by
 * the grid adapter, the swipe/drag callback and the add/delete helpers. The category picker exists
 * only after getMessageType succeeds, so publishing needs that call to finish first.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.SelectImgHolder
import com.obdedex.civilizationjn.adapter.SelectImgsAdapter
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.DefaultItemTouchHelpCallback
import com.obdedex.civilizationjn.callback.DefaultItemTouchHelper
import com.obdedex.civilizationjn.mvp.contract.ReleaseCommunityArticleContract
import com.obdedex.civilizationjn.mvp.model.ArtWorkLabelModel
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel
import com.obdedex.civilizationjn.mvp.presenter.RelesseCommunityArticlePresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.MyOSSUtils
import com.obdedex.civilizationjn.net.event.CommunityRefushEvent
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.utils.AlbumUtil
import com.obdedex.civilizationjn.utils.ChooseUtil
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.IsGpsWork
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.SystemUtil
import com.obdedex.civilizationjn.utils.UserInfoManager

import java.util.Collections

import kotlinx.android.synthetic.main.activity_post_message.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Serves as the adapter's Callback for adding, deleting and dragging grid tiles, and as the
 * presenter's View for category and publish results.
 */
class PostMessageActivity : BaseActivity(), SelectImgsAdapter.Callback, ReleaseCommunityArticleContract.View {

    /**
     * Built in initPop after categories load; while it is null, tapping messageType shows the
     * init-failure toast.
     */
    private var pvOptions: OptionsPickerView<Any>? = null
    /**
     * Read from the intent's type extra, default 0; it decides the visible sections and the
     * publish path.
     */
    private var type: Int = 0
    private var adapter: SelectImgsAdapter? = null
    private var helper: DefaultItemTouchHelper? = null
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Cap on picked images: 9 images plus the tile makes 10, which is over 9, so isNeedShowAdd
     * drops the tile.
     */
    private var maxImg = 9
    /**
     * Local image paths plus the add-tile entry, in grid order; the adapter shows this same list,
     * so each change here must be followed by a notify call.
     */
    private var mImgs: ArrayList<String> = ArrayList<String>()
    /**
     * Remote URLs from image uploads, appended in the order uploads finish rather than grid order.
     */
    private var imalist: ArrayList<String> = ArrayList<String>()
    /**
     * Path of the picked video; delete_video clears it together with videoUrlPath.
     */
    private var videoLocalPath = ""
    private var videoUrlPath = ""
    /**
     * Category id from the picker; while it is empty, the confirm button refuses to publish.
     */
    private var typeId = ""
    /**
     * Categories from getMessageType, indexed by the picker's first option.
     */
    private var listArtType = ArrayList<ArtWorkLabelModel>()
    private var presenter = RelesseCommunityArticlePresenter(this)

    /**
     * The progress dialog shown here is hidden by either onMessageTypeSuccess or
     * onMessageTypeError.
     */
    override fun init() {
        super.init()
        type = intent.getIntExtra("type", 0)
        initHeader()
        initView()
        initEvent()
        showProgressDialog()
        presenter.getMessageType()
    }

    private fun initEvent() {
        video.onClick {
            selectVideo()
        }
        delete_video.onClick {
            video_fram.visibility = View.GONE
            videoLocalPath = ""
            videoUrlPath = ""
        }
        // Tapping the preview plays the local file in PictureSelector's external player.
        video_fram.onClick {
            PictureSelector.create(this@PostMessageActivity).externalPictureVideo(videoLocalPath)
        }
        messageType.onClick {
            if (pvOptions != null) {
                pvOptions!!.show()
            } else {
                toast("初始化数据失败")
            }
        }
    }

    /**
     * Links swipe and drag to mImgs; each handler changes the list first and then notifies the
     * adapter, so positions stay in step.
     */
    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        override fun onSwiped(adapterPosition: Int) {
            if (null != mImgs) {
                // Removes whatever entry sits at the swiped position and animates its removal.
                mImgs!!.removeAt(adapterPosition)
                adapter!!.notifyItemRemoved(adapterPosition)
            }
        }

        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (null != mImgs) {
                // 更换数据源中的数据Item的位置
                if (mImgs!![targetPosition] != resources.getString(R.string.cp_open_review_add)) {
                    Collections.swap(mImgs, srcPosition, targetPosition)
                    // 更新UI中的Item的位置，主要是给用户看到交互效果
                    adapter!!.notifyItemMoved(srcPosition, targetPosition)
                }
                return true
            }
            return false
        }

        override fun complete() {
            // After a drag ends, rebinds all tiles so each holder's stored position matches the
            // swapped order.
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "发布"
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.sure_release)
        // Checks login, then title, then content, then category; the first failure shows a toast
        // and stops. Once past them, the dialog stays up until a publish or upload result hides
        // it.
        right.onClick {
            if (!CApp.instance.login) {
                toast("请先登录")
                startActivity(Intent(this@PostMessageActivity, LoginAndRegistActivity::class.java))
                return@onClick
            }
            if (TextUtils.isEmpty(title_message.text.toString())) {
                toast("请输入标题")
                return@onClick
            }
            if (TextUtils.isEmpty(content.text.toString())) {
                toast("请输入内容")
                return@onClick
            }
            if (typeId == null || typeId == "") {
                toast("请选择发布类别")
                return@onClick
            }
            showProgressDialog("发布中...")
            when (type) {
                // A text post has nothing to upload, so imalist and videoUrlPath go out as they
                // are.
                1 -> {
                    presenter.ReleaseCommunityArticle(ParamUtil.getReleaseCommunityParam("words", title_message.text.toString(), content.text.toString(),
                            typeId, imalist, videoUrlPath, latitude, longitude))
                }
                // Types 2 and 3 publish later, from the handler, once uploads return their URLs.
                2 -> uploadImage()
                3 -> uploadVideo()
            }
        }

    }

    /**
     * The upload calls run side by side. Each success hands its URL to the handler in message 0, and
     * the handler decides when all of them are done.
     */
    private fun uploadImage() {
        // Clears URLs from an earlier attempt so the handler's count starts at zero.
        imalist.clear()
        // With only the add tile (size 1), nothing is uploaded; the empty message 0 publishes at
        // once because 0 URLs equal 0 images.
        if (mImgs.size > 1) {
            for (i in 0..mImgs.size - 1) {
                // The add tile is skipped; each other path gets its own upload, named from the
                // user id and a UUID.
                if (mImgs[i] != "添加") {
                    MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                        override fun successVideo(video_url: String?) {
                        }

                        override fun successImg(img_url: String?) {
                            if (img_url != null) {
                                Log.e("url", img_url)
                                handler.obtainMessage(0, img_url).sendToTarget()
                            } else {
                                // A null URL is treated as a failed upload.
                                handler.sendEmptyMessage(1)
                            }
                        }

                        override fun inProgress(progress: Long, zong: Long) {
                        }

                    }, Api.IMAGE, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", mImgs[i])
                }
                if (i == mImgs.size - 1) {
                    break
                }
            }
        } else {
            handler.sendEmptyMessage(0)
        }

    }

    private fun uploadVideo() {
        // On success it stores videoUrlPath before sending message 2, because the handler reads
        // that field to publish.
        MyOSSUtils.getInstance().upVideo(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {
                if (video_url != null) {
                    Log.e("url", video_url)
                    videoUrlPath = video_url
                    handler.sendEmptyMessage(2)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successImg(img_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.VIDEO, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".mp4", videoLocalPath)
    }

    private fun selectAlbum() {
        AlbumUtil().toImageSelect(this, 9)
    }

    private fun selectVideo() {
        AlbumUtil().toVideoSelect(this, 1)
    }

    private fun initView() {
        when (type) {
            1 -> {
                imageLinear.visibility = View.GONE
                video_linear.visibility = View.GONE
            }
            2 -> {
                imageLinear.visibility = View.VISIBLE
                video_linear.visibility = View.GONE
            }
            3 -> {
                imageLinear.visibility = View.GONE
                video_linear.visibility = View.VISIBLE
            }
        }
        // Seeds the list with the add tile before the adapter is built, so the grid starts with
        // only that tile.
        mImgs!!.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, this@PostMessageActivity)
        adapter!!.setCallback(this)
        // The touch helper gets onItemTouchCallbackListener, whose swaps and removals act on
        // mImgs.
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)
        recycleView.layoutManager = GridLayoutManager(this@PostMessageActivity, 4)
        // Four columns with 5dp gaps and no outer-edge spacing.
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter

    }

    /**
     * Splits a fixed gap among grid columns so that the space between any two neighbouring tiles
     * equals spacing.
     */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        private val spacing: Int = SystemUtil.dpToPx(this@PostMessageActivity, spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column
            if (includeEdge) {
                // With spacing 10px over 4 columns, column 0 gets left 10 and right 2, and column
                // 3 gets left 3 and right 10, so the outer edges also get the full gap.
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // With spacing 10px, columns 0 to 3 get left 0, 2, 5, 7 and right 8, 5, 3, 0. Each
                // right plus the next left sums to 10, and integer division makes item totals 8 or
                // 7.
                outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get a top gap, so the grid has none above its first
                // row.
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }

    }

    /**
     * Fixes from this client arrive in mLocationListener; onStart, onPause and onDestroy act on
     * the client only after it has been created here.
     */
    private fun getCurrentLocationLatLng() {
        //初始化定位
        mLocationClient = AMapLocationClient(applicationContext)
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption!!.interval = 3500
        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient!!.startLocation()
    }

    var mLocationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {

            // With GPS off, a centered toast is shown and the fix is ignored; otherwise error code
            // 0 means success, and any other code is logged with its info.
            if (!IsGpsWork.isGpsEnabled(applicationContext)) {
                // Gps不可用,请打开GPS
                var toast = Toast.makeText(applicationContext, getString(R.string.hasNotOpenGps), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            } else if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析aMapLocation获取相应内容。
                    val str = aMapLocation.getLocationType()//
                    var locationInfo = aMapLocation.getAccuracy()
                } else {
                    //定位失败:
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo())
                }
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK leave the lists and the video unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                if (data != null) {
                    var selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size > 0) {
                        for (i in 0..selectList.size - 1) {
                            // Uses the compressed file when the picker produced one, else the
                            // original path.
                            if (selectList[i].isCompressed) {
                                addImgs(selectList[i].compressPath)
                            } else {
                                addImgs(selectList[i].path)
                            }
                            if (i == selectList.size - 1) {
                                break
                            }
                        }
                    }
                }
            } else if (requestCode == 2 && data != null) {
                // Request code 2 carries the video pick: the first item's path becomes
                // videoLocalPath, and Glide loads it into the preview frame.
                val localMedias = PictureSelector.obtainMultipleResult(data)
                video_fram.visibility = View.VISIBLE
                videoLocalPath = localMedias[0].path
                Glide.with(this).load(videoLocalPath).into(video_image)
            }
        }
    }

    // 0: 图片上传成功, 1: 上传失败, 2: 视频上传成功
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // The handler is created with the activity, so messages run one at a time on the main
        // thread and concurrent upload callbacks never append to imalist at the same time.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // Each upload's URL arrives here. Publishes once, when every picked image (every
                    // entry but the add tile) has a URL. With no images, 0 == 0 publishes at once.
                    (msg.obj as? String)?.let { imalist.add(it) }
                    if (imalist.size == mImgs.count { it != "添加" }) {
                        presenter.ReleaseCommunityArticle(ParamUtil.getReleaseCommunityParam("picture", title_message.text.toString(), content.text.toString(),
                                typeId, imalist, videoUrlPath, latitude, longitude))
                    }
                }
                1 -> {
                    // A failed upload ends the wait by hiding the dialog.
                    hideDialog()
                    toast("upload fail")
                }
                2 -> {
                    // Guards against an empty URL string before publishing the video post.
                    if (videoUrlPath != "") {
                        presenter.ReleaseCommunityArticle(ParamUtil.getReleaseCommunityParam("video", title_message.text.toString(), content.text.toString(),
                                typeId, imalist, videoUrlPath, latitude, longitude))
                    } else {
                        toast("请上传视频")
                    }
                }
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_post_message

    override fun startDrag(holder: SelectImgHolder?) {
        // Lets a tile start the same ItemTouchHelper drag that onMove handles.
        helper!!.startDrag(holder!!)
    }

    override fun delPicture(url: String?, position: Int) {
        // remove drops only the first entry equal to url, so with duplicate paths one copy goes;
        // the position argument is not used. isNeedShowAdd then puts back the add tile if the cap
        // had removed it.
        mImgs!!.remove(url)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun click(position: Int) {
    }

    override fun addPicture() {
        // The add tile's tap opens the album.
        selectAlbum()
    }

    /**
     * Each category becomes an id/name pair; an empty list leaves pvOptions null, so tapping a
     * category keeps showing the failure toast.
     */
    override fun onMessageTypeSuccess(resultList: List<MessageTypeModel.DataBean>) {
        hideDialog()
        if (resultList.size > 0) {
            for (dataBean in resultList) {
                listArtType.add(ArtWorkLabelModel("${dataBean.id}", "${dataBean.name}"))
            }
            initPop()
        }
    }

    /**
     * Only hides the dialog; pvOptions stays null.
     */
    override fun onMessageTypeError(error: String) {
        hideDialog()
    }

    override fun onReleaseCommunityArticleSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "发布成功")
        // Posts CommunityRefushEvent for any EventBus subscriber that reloads community content.
        EventBus.getDefault().post(CommunityRefushEvent())
    }

    override fun onReleaseCommunityArticleError(error: String) {
        hideDialog()
        toast(error)
    }

    private fun initPop() {
        // A selection stores the id that the publish check needs and shows the name on
        // messageType.
        pvOptions = ChooseUtil.initTypePickview(this, listArtType, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            typeId = listArtType[options1].id
            messageType.text = listArtType[options1].typeName
        }, "选择类别")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each lifecycle hook acts on the location client only if one was created.
        mLocationClient?.let {
            mLocationClient!!.onDestroy()
        }

    }

    override fun onStart() {
        super.onStart()
        mLocationClient?.let {
            mLocationClient!!.startLocation()
        }

    }

    override fun onPause() {
        super.onPause()
        mLocationClient?.let {
            mLocationClient!!.stopLocation()
        }
    }

    /**
     * Removes at most one entry per call. Past maxImg the last entry goes; otherwise a missing add
     * tile is appended. Deleting one of 9 images leaves 8 and no tile, so the tile comes back.
     */
    fun isNeedShowAdd() {
        if (mImgs!!.size > maxImg) {
            mImgs!!.removeAt(mImgs!!.size - 1)
        } else if (!mImgs!!.contains("添加")) {
            mImgs!!.add("添加")
        }
    }

    fun addImgs(img: String) {
        // Inserts before the add tile so it stays last; once maxImg has dropped the tile, the image
        // goes last, where isNeedShowAdd drops the surplus.
        mImgs!!.add(if (mImgs!!.contains("添加")) mImgs!!.size - 1 else mImgs!!.size, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }
}
