/*
 * Lists notifications and opens a web detail screen for the one tapped. It reuses HomePresenter
 * through HomeContract.View, so it must implement every home callback. getNotifyData is the only
 * presenter request made here, and it runs once in init and again on each pull-to-refresh. The
 * results go to the adapter through onNotifyDataSuccess. The adapter's click listener starts
 * WebHtmlDetailActivity with the item's content and title as extras.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.NotifyListAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.HomeContract
import com.obdedex.civilizationjn.mvp.model.ActivityVolunteerTeamInfoModel
import com.obdedex.civilizationjn.mvp.model.CarouseModel
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.HomePresenter

import kotlinx.android.synthetic.main.activity_more_notify.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Description:    功能模块:  更多通知
 */
class MoreNotifyActivity : BaseActivity(), HomeContract.View {
    private val mAdapter: NotifyListAdapter by lazy { NotifyListAdapter() }
    /**
     * The same presenter type serves the home screen, which is why carousel and volunteer
     * callbacks appear below.
     */
    private var presenter = HomePresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()
        // Called after initView, so the adapter and the refresh listener are ready before results
        // arrive.
        presenter.getNotifyData()
    }


    private fun initHeader() {
        back.imageResource = R.mipmap.back_ceng
        back.onClick { onBackPressed() }
        headerTitle.text = "通知信息"
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = mAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getNotifyData()
                // The spinner is hidden as soon as the request is issued, not when
                // onNotifyDataSuccess runs.
                refreshLayout.isRefreshing = false
            }
        })
        //设置RecyclerView滚动事件
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    //判断是当前layoutManager是否为LinearLayoutManager
                    if (layoutManager is LinearLayoutManager) {
                        //获取最后一个完全显示的ItemPosition

                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                        // This is the last adapter index, so 10 items give 9. The !! relies on the
                        // adapter set in initView above.
                        val itemCount = recycle_view.adapter!!.itemCount - 1
                    }
                }
            }

        })
        //点击跳转到详情
        mAdapter.setMyListener {
            // Items without content open nothing. The content is turned into a String by "" +
            // before it is passed as the "data" extra.
            if (it.content != null) {
                startActivity(Intent(this, WebHtmlDetailActivity::class.java).putExtra("data", "" + it.content).putExtra("title", it.title))
            }
        }


    }

    /**
     * Each successful load, including one from a refresh, hands the full list to updateList.
     */
    override fun onNotifyDataSuccess(resultList: List<NotifyModel.DataBean>) {
        mAdapter.updateList(resultList)
    }

    override fun getLayoutResId(): Int = R.layout.activity_more_notify

    /**
     * This callback and the others below come from HomeContract.View. This screen only calls
     * getNotifyData, so they are left empty.
     */
    override fun onCarouselsSuccess(resultList: List<CarouseModel.DataBean>) {
    }

    override fun onCarouselsError(error: String) {
    }

    override fun onVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
    }

    override fun onVolunteerServiceError(error: String) {
    }

    override fun onMoreVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
    }

    override fun onMoreVolunteerServiceError(error: String) {
    }

    override fun onNotifyDataError(error: String) {
    }

    override fun onActivityVolunteerInfoSuccess(resultList: ActivityVolunteerTeamInfoModel.DataBean) {
    }

    override fun onActivityVolunteerInfoError(error: String) {
    }


}
