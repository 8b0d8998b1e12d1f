/*
 * Shows a paged list of volunteer service activities with pull-to-refresh, loading of the next
 * page when the list is scrolled to its end, and a popup that filters the list by practice site.
 * Two presenters fetch the data, and their callbacks feed the list adapter and the site lists that
 * back the filter tags. selectList holds the chosen site ids and goes with every list request, so
 * refreshes, paging and event-driven reloads all keep the current filter. EventBus is registered
 * in init and unregistered in onDestroy. Its events either reload the first page or start an
 * activity registration.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.VolunteerServiceAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.AllPracticeSiteContract
import com.obdedex.civilizationjn.mvp.contract.VolunteerServiceContract
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.AllPracticeSitePresenter
import com.obdedex.civilizationjn.mvp.presenter.VolunteerServicePresenter
import com.obdedex.civilizationjn.net.event.ActivityRegistrationEvent
import com.obdedex.civilizationjn.net.event.RefushVolunteerServiceEvent
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.view.flowlayout.FlowLayout
import com.obdedex.civilizationjn.view.flowlayout.TagAdapter
import com.obdedex.civilizationjn.view.flowlayout.TagFlowLayout

import java.util.HashSet

import kotlinx.android.synthetic.main.activity_volunteer_service.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class VolunteerServiceActivity : BaseActivity(), VolunteerServiceContract.View, AllPracticeSiteContract.View {
    private val volunteerServiceAdapter by lazy { VolunteerServiceAdapter() }
    var presenter = VolunteerServicePresenter(this)
    private var sitePresenter = AllPracticeSitePresenter(this)
    /**
     * Stops duplicate page requests. It is set before getMoreVolunteerServiceData is called and
     * cleared in both of its callbacks.
     */
    private var loadingMore = false
    /**
     * Site names shown as filter tags, kept index-aligned with listPracticeSite so that a tag
     * position maps to the site at the same index.
     */
    private var selectDataList = ArrayList<String>()
    private var listPracticeSite = ArrayList<AllPracticeSiteModel.DataBean>()
    /**
     * Ids of the sites in the current filter. It stays empty until the user confirms the popup.
     */
    var selectList = ArrayList<String>()
    var popupWindow: PopupWindow? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_volunteer_service
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        // initView runs before initData, so the adapter and listeners are attached before the
        // first results can arrive.
        initView()
        initData()
    }

    private fun initData() {
        // Offset 0 requests the first page. The site list is fetched alongside it to fill the
        // filter tags.
        presenter.getVolunteerServiceData(0, selectList)
        sitePresenter.getAllPracticeSite()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "志愿服务"
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.apply_icon)
        right.onClick {
            startActivity(Intent(this@VolunteerServiceActivity, RegisteVolunteerActivity::class.java))
        }
    }

    private fun initView() {
        filtrate.onClick {
            showChoicePopDialog(it!!)
        }
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = volunteerServiceAdapter

        refreshLayout.setColorSchemeColors(
                Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object : android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getVolunteerServiceData(0, selectList)
                // The spinner is hidden at once, not when the reload finishes.
                refreshLayout.isRefreshing = false
            }
        })
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // A page is requested only when scrolling stops with the last item fully
                        // visible. For example, with 10 items and position 9 visible, 10 is passed
                        // as the start offset.
                        if (!loadingMore && lastVisibleItemPosition == recycle_view.adapter!!.itemCount - 1) {
                            loadingMore = true
                            presenter.getMoreVolunteerServiceData(recycle_view.adapter!!.itemCount, selectList)
                        }
                    }

                }
            }

        })
        // Tapping an item opens its detail screen, passing the item and its title as extras.
        volunteerServiceAdapter.setMyListener({
            startActivity(Intent(this, ActivityDetailPublicActivity::class.java).putExtra("title",it.title).putExtra("data",it))
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushVolunteerServiceEvent) {

        presenter.getVolunteerServiceData(0, selectList)

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityRegistrationEvent) {
        // The progress dialog is hidden by whichever registration callback runs.
        showProgressDialog("报名中...")
        presenter.activityRegistration(event.activityId)
    }

    override fun onActivityRegistrationError(error: String) {
        hideDialog()
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onActivityRegistrationSuccess(result: String) {
        hideDialog()
        val toast = Toast.makeText(this, result, Toast.LENGTH_SHORT)
        toast.show()
        DialogUtil.showInfoDialog(this, "您已成功报名该活动!")
        // The first page is reloaded so the list reflects the new registration.
        presenter.getVolunteerServiceData(0, selectList)
    }


    override fun onVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // The first page replaces the adapter's list; an empty one also shows the empty view.
        volunteerServiceAdapter.updateList(resultList)
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    /**
     * The empty view is shown, but the adapter keeps any items it already had.
     */
    override fun onVolunteerServiceError(error: String) {
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        loadingMore = false
        // An empty page leaves the list unchanged. Because loadingMore is cleared, a later stop at
        // the end requests the same offset again.
        if (resultList.size > 0) {
            volunteerServiceAdapter.loadMore(resultList)
        }
    }

    override fun onMoreVolunteerServiceError(error: String) {
        loadingMore = false
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun onAllPracticeSiteSuccess(resultList: List<AllPracticeSiteModel.DataBean>) {
        // Both lists are rebuilt together so names and sites stay aligned by index.
        listPracticeSite.clear()
        listPracticeSite.addAll(resultList)
        selectDataList.clear()
        if (resultList.size > 0) {
            for (index in 0..resultList.size - 1) {
                selectDataList.add(resultList[index].siteName)
            }
        }

    }

    //    筛选
    fun showChoicePopDialog(view: View) {
        // A new popup is built on every call. Its tags come from selectDataList as it is now, so
        // if the sites have not loaded yet there are no tags, and earlier choices are not shown as
        // selected.
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null)
        val cancer = contentView.findViewById<TextView>(R.id.cancer)
        val sure = contentView.findViewById<TextView>(R.id.sure)
        var flowLayout = contentView.findViewById<TagFlowLayout>(R.id.id_flowlayout)
        sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // selectedList holds the positions of the chosen tags. Each position is looked up
                // in listPracticeSite and turned into an id string, so positions {0, 2} give the
                // ids of the first and third sites.
                var size = flowLayout.selectedList as HashSet<Int>
                var iterator = size.iterator();

                // Clearing first means confirming with no tag selected leaves an empty filter.
                selectList.clear()
                while (iterator.hasNext()) {
                    selectList.add("" + listPracticeSite[iterator.next()].id)
                }
                // The list restarts at offset 0 under the new filter.
                presenter.getVolunteerServiceData(0, selectList)
                popupWindow!!.dismiss()
                // The field is nulled so the next call starts with a fresh popup.
                popupWindow = null
            }

        })
        cancer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow!!.dismiss()
                popupWindow = null
            }

        })
        val mInflater = LayoutInflater.from(this)
        flowLayout.adapter = object : TagAdapter<String>(selectDataList) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val tv = mInflater.inflate(R.layout.tv2, flowLayout, false) as TextView
                tv.setText(t)
                return tv
            }

        }
        // The final argument makes the popup focusable.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow!!.setTouchable(true)
        // Returning false lets every touch go on to normal handling.
        popupWindow!!.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
        popupWindow!!.setBackgroundDrawable(resources.getDrawable(R.drawable.dialog_bg))
        // The popup opens below the filter button that was tapped.
        popupWindow!!.showAsDropDown(view)
    }

    /**
     * The site lists stay as they were, so the filter keeps any tags it had before.
     */
    override fun onAllPracticeSiteError(error: String) {
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }
}
