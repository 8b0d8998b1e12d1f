/*
 * Shows a pull-to-refresh, scroll-to-load list of items fetched through GoodSamaritanPresenter,
 * which answers through the four success and error callbacks below. init registers with EventBus,
 * sets up the list, then requests the first batch with argument 1. Every reload passes 1 again,
 * while appending also passes the current item count. The EventBus registration made in init is
 * released only in onDestroy, so any TalkAboutEvent can reload the list for the fragment's whole
 * lifetime.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.GoodSamaritanListAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.GoodSamaritanContract
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.mvp.presenter.GoodSamaritanPresenter
import com.obdedex.civilizationjn.net.event.TalkAboutEvent
import com.obdedex.civilizationjn.ui.activitys.TalkAboutCivilizationDetailActivity
import kotlinx.android.synthetic.main.fragment_online_xianxiang_pavilion.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineXianXiangPavilionFragment : BaseFragment(), GoodSamaritanContract.View {

    private val goodSamaritanListAdapter: GoodSamaritanListAdapter by lazy { GoodSamaritanListAdapter() }

    var presenter = GoodSamaritanPresenter(this)

    override fun getlayoutResId(): Int = R.layout.fragment_online_xianxiang_pavilion

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initView()
        presenter.getGoodSamaritanData(1)
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = goodSamaritanListAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)

        // Reloads from scratch and clears the spinner at once, without waiting for the presenter's
        // callback.
        refreshLayout.setOnRefreshListener { presenter.getGoodSamaritanData(1); refreshLayout.isRefreshing = false }

        // 设置 recycleView 的上滑加载更多监听
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Loads more only when the very last adapter item is fully visible after
                        // scrolling stops. With 10 items, position 9 triggers
                        // getMoreGoodSamaritanData(1, 10), so the count serves as the offset.
                        if (lastCompletelyVisibleItemPosition == recycle_view.adapter!!.itemCount - 1) {
                            presenter.getMoreGoodSamaritanData(1, recycle_view.adapter!!.itemCount)
                        }
                    }
                }
            }
        })

        // 设置 Item 点击事件
        goodSamaritanListAdapter.setMyListener { it ->

            if (it.content != null) {
                // Items without content open nothing; otherwise the whole item goes to the detail
                // screen under "data" and its title under "title".
                startActivity(Intent(activity, TalkAboutCivilizationDetailActivity::class.java)
                        .putExtra("data", it)
                        .putExtra("title", it.title))
            }
        }
    }

    override fun onGoodSamaritanSuccess(resultList: List<TalkCivilizationModel.DataBean>) {
        // A successful reload hides the empty placeholder and replaces, rather than extends, the
        // adapter's list.
        Empty_layout.visibility = View.GONE

        goodSamaritanListAdapter.updateList(resultList)
    }

    override fun onGoodSamaritanError(error: String) {
        Toast
                .makeText(requireActivity(), error, Toast.LENGTH_SHORT)
                .apply {
                    show()
                }
        // The placeholder is shown on error even if earlier items are still in the list.
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreGoodSamaritanSuccess(resultList: List<TalkCivilizationModel.DataBean>) {
        // An empty page leaves the list untouched, so scrolling to the end again simply asks once
        // more.
        if (resultList.size > 0)
            goodSamaritanListAdapter.loadMore(resultList)
    }

    override fun onMoreGoodSamaritanError(error: String) {

    }

    /**
     * Delivered on the main thread; any TalkAboutEvent posted to the default bus triggers a full
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TalkAboutEvent) {
        // 刷新数据
        presenter.getGoodSamaritanData(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in init; skipping it would leave the bus
        // holding this fragment.
        EventBus.getDefault().unregister(this)
    }
}
