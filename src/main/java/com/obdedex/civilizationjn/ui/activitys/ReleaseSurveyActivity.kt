/*
 * Builds a screen for publishing a post with a title, a description and picked images shown in a
 * four-column grid. mImgs backs the grid. It holds image paths plus an add entry kept at the end.
 * Picks arrive through onActivityResult, drags and swipes through the item touch listener, and
 * deletions through the adapter callback. Submitting checks the inputs, uploads each image through
 * MyOSSUtils and passes every returned URL through a Handler into imalist. When imalist matches
 * the image count, the presenter posts the snapshot, and its success or error callback closes the
 * progress dialog.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.SelectImgHolder
import com.obdedex.civilizationjn.adapter.SelectImgsAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.DefaultItemTouchHelpCallback
import com.obdedex.civilizationjn.callback.DefaultItemTouchHelper
import com.obdedex.civilizationjn.mvp.contract.PostSnapshotContract
import com.obdedex.civilizationjn.mvp.presenter.PostSnapshotPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.MyOSSUtils
import com.obdedex.civilizationjn.net.event.SnapShotEvent
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.utils.AlbumUtil
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.SystemUtil
import com.obdedex.civilizationjn.utils.UserInfoManager

import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.activity_release_survey.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class ReleaseSurveyActivity : BaseActivity(), PostSnapshotContract.View,SelectImgsAdapter.Callback {
    override fun getLayoutResId(): Int = R.layout.activity_release_survey

    private var adapter: SelectImgsAdapter? = null

    private var helper: DefaultItemTouchHelper? = null
    /**
     * Caps the whole list, add entry included. Seven images plus the add entry make eight. An
     * eighth image makes nine, so isNeedShowAdd drops the add entry and leaves eight images.
     */
    private var maxImg = 8
    /**
     * Local image paths plus the add entry. Every edit here is followed by an adapter notify call
     * so the grid stays in step.
     */
    private var mImgs = ArrayList<String>()
    /**
     * Uploaded URLs collected by the handler. They are cleared at the start of each submit, so a
     * new attempt counts from zero.
     */
    private var imalist = ArrayList<String>()
    private var presenter = PostSnapshotPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initView(){
        // Seeds the list with the add entry, so the grid starts with only the button for picking
        // images.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, this)
        adapter!!.setCallback(this)

        // The helper routes drag and swipe gestures to onItemTouchCallbackListener, which edits
        // mImgs and notifies the adapter.
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)

        recycleView.layoutManager = GridLayoutManager(this, 4)
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter//设置Adapter

    }

    /**
     * Spaces grid cells so every column ends up the same width while gaps are shared between
     * neighbours.
     */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

        /**
         * Converted from dp to pixels once, when the decoration is built.
         */
        private val spacing: Int = SystemUtil.dpToPx(this@ReleaseSurveyActivity, spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            if (includeEdge) {
                // Edge variant, with spacing 20px and four columns: lefts are 20, 15, 10, 5 and
                // rights are 5, 10, 15, 20, so outer edges also get the full 20.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                // Only the first row gets a top gap here. Every row gets a bottom gap.
                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // Example with spacing 20px and four columns: lefts are 0, 5, 10, 15 and rights
                // are 15, 10, 5, 0. Each cell gives up 15px, and each gap between neighbours sums
                // to 20, with nothing at the outer edges.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Rows after the first get a top gap, leaving none above the first row.
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "发布"

        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.sure_release)
        right.onClick {
            if(TextUtils.isEmpty(title_message.text.toString())){
                Toast.makeText(this@ReleaseSurveyActivity,"请输入标题",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(description.text.toString())){
                Toast.makeText(this@ReleaseSurveyActivity,"请输入描述",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // The add entry alone gives size 1, so this demands at least one picked image.
            if(mImgs.size<2){
                Toast.makeText(this@ReleaseSurveyActivity,"请选择图片",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // The dialog stays up until the handler reports a failed upload or the presenter
            // answers.
            showProgressDialog("提交中...")
            uploadImage()
        }
    }

    private val handler = @SuppressLint("HandlerLeak")
    object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Each upload's URL arrives here. Posts once the count of returned URLs equals the
                // count of real images (every entry except the add placeholder). With no images
                // this is 0 == 0, which posts at once.
                0 -> {
                    (msg.obj as? String)?.let { imalist.add(it) }
                    if (imalist.size == mImgs.count { it != "添加" }) {
                        presenter.PostSnapshot(ParamUtil.getSnapShotParam(title_message.text.toString(),description.text.toString(),imalist))
                    }
                }
                // Sent when an upload reports a null URL. It only closes the dialog and shows a
                // toast.
                1 ->{
                    hideDialog()
                    Toast.makeText(this@ReleaseSurveyActivity,"upload fail",Toast.LENGTH_SHORT).show()
                }
                else -> { }
            }
            super.handleMessage(msg)
        }
    }
    override fun click(position: Int) {
    }

    override fun startDrag(holder: SelectImgHolder?) {
        // Forwards a drag started from a grid holder to the touch helper. The holder must not be
        // null here.
        helper!!.startDrag(holder!!)
    }

    override fun delPicture(url: String?, position: Int) {
        // Removes the first entry equal to url, not the one at position. isNeedShowAdd then
        // restores the add entry if a full list had dropped it.
        mImgs.remove(url)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }
    private fun selectAlbum() {
        AlbumUtil().toReleaseSurveySelect(this@ReleaseSurveyActivity,3)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if(data != null){
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if(selectList.size>0){
                        for(media in selectList){
                            // Prefers the compressed file when the selector produced one, and
                            // otherwise uses the original path.
                            if(media.isCompressed){
                                addImgs(media.compressPath)
                            }else{
                                addImgs(media.path)
                            }
                        }
                    }
                }
            }
        }
    }
    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        override fun complete() {
            adapter!!.notifyDataSetChanged()
        }

        // A swipe deletes the entry at that position directly, without the add-entry check that
        // delPicture runs afterwards.
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs != null) {
                mImgs.removeAt(adapterPosition)
                adapter!!.notifyItemRemoved(adapterPosition)
            }
        }

        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (mImgs != null) {
                // Refuses to swap onto the add entry so it stays last. The move still reports true
                // even when nothing was swapped.
                if (mImgs!![targetPosition] != resources.getString(R.string.cp_open_review_add)) {
                    Collections.swap(mImgs, srcPosition, targetPosition)
                    adapter!!.notifyItemMoved(srcPosition, targetPosition)
                }

                return true
            } else {
                return false
            }
        }
    }
    private fun uploadImage(){
        // Starts one upload per real image, each named from the user id, a UUID and .jpg. Uploads
        // report back independently through the handler.
        imalist.clear()
        val size = mImgs.size
        if (size > 1) {
            for (i in 0 until size) {
                if (mImgs[i] != "添加") {
                    MyOSSUtils.getInstance().upImage(this,
                            object : MyOSSUtils.OssUpCallback {
                                override fun inProgress(progress: Long, zong: Long) {

                                }

                                override fun successImg(img_url: String?) {
                                    if(img_url!=null){
                                        Log.e("url",img_url)
                                        // Hands the URL to the handler, so imalist is only changed
                                        // from the handler's thread and the count check runs once
                                        // per URL.
                                        handler.obtainMessage(0, img_url).sendToTarget()
                                    }else{
                                        handler.sendEmptyMessage(1)
                                    }

                                }

                                override fun successVideo(video_url: String?) {

                                }
                            }, Api.IMAGE, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", mImgs[i]
                    )

                }
            }
        } else {
            // With only the add entry there is nothing to upload, so an empty message 0 runs the
            // count check directly.
            handler.sendEmptyMessage(0)
        }
    }
    override fun onPostSnapshotSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this,"发布成功")
        // Lets subscribers on the default EventBus know a snapshot was published.
        EventBus.getDefault().post(SnapShotEvent())
    }

    override fun onPostSnapshotError(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    /**
     * Keeps the list within maxImg and the add entry present while there is room. It is called
     * after every add or delete.
     */
    fun isNeedShowAdd() {
        // Past maxImg (8) entries the last one, the placeholder or a surplus image, is dropped. At
        // or below the limit the placeholder is put back if missing.
        if (mImgs!!.size > maxImg) {
            mImgs?.removeAt(mImgs.size - 1)
        } else if (!mImgs.contains("添加")) {
            mImgs?.add("添加")
        }
    }

    fun addImgs(img: String) {
        // Inserts just before the placeholder, keeping it at the end. Once maxImg has dropped it,
        // the image goes last, where isNeedShowAdd drops the surplus.
        mImgs.add(if (mImgs.contains("添加")) mImgs.size - 1 else mImgs.size, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }
}
