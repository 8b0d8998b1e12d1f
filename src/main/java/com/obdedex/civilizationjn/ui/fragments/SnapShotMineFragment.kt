/*
 * Shows the current user's own snapshots in a list. The presenter loads the list on init, on
 * pull-to-refresh and on every SnapShotEvent, and reports back through the contract callbacks
 * below, which switch the empty layout or fill the adapter. EventBus registration in init is
 * paired with unregistration in onDestroy. Tapping an item opens the detail screen with that item.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.SnapShotSuggestAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.SnapShotMineContract
import com.obdedex.civilizationjn.mvp.model.SnapShotModel
import com.obdedex.civilizationjn.mvp.presenter.SnapShotMinePresenter
import com.obdedex.civilizationjn.net.event.SnapShotEvent
import com.obdedex.civilizationjn.ui.activitys.SnapShotDetailActivity
import kotlinx.android.synthetic.main.fragment_snapshot_mine.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.toast

class SnapShotMineFragment : BaseFragment(), SnapShotMineContract.View {
    private val mAdapter by lazy { SnapShotSuggestAdapter() }

    /**
     * Created with this fragment as its view, so its results come back through the onSnapShotMine
     * callbacks.
     */
    private var presenter = SnapShotMinePresenter(this)

    override fun getlayoutResId() = R.layout.fragment_snapshot_mine

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)//注册
        initView()
        presenter.getSnapShotMine()
    }

    private fun initView() {
        view!!.recycle_view.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        view!!.refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        view!!.refreshLayout.setOnRefreshListener {
            presenter.getSnapShotMine()
            // The spinner is cleared at once, not when the reload finishes.
            view!!.refreshLayout.isRefreshing = false
        }

        // The tapped item is passed under the extra key "data", which requires DataBean to be
        // Serializable or Parcelable for putExtra to accept it.
        mAdapter.setMyListener { dataBean ->
            startActivity(Intent(activity, SnapShotDetailActivity::class.java).putExtra("data", dataBean))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode makes the reload start on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SnapShotEvent) {
        presenter.getSnapShotMine()
    }

    override fun onSnapShotMineSuccess(resultList: List<SnapShotModel.DataBean>) {
        // An empty result only shows the empty layout; items already in the adapter stay in place.
        if (resultList.size > 0) {
            view!!.Empty_layout.visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            view!!.Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onSnapShotMineError(error: String) {
        toast(error)
        // A failed load also shows the empty layout, after the toast with the error text.
        view!!.Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreSnapShotMineSuccess(resultList: List<SnapShotModel.DataBean>) {
        // An empty next page appends nothing.
        if(resultList.size>0){
            mAdapter.loadMore(resultList)
        }
    }

    override fun onMoreSnapShotMineError(error: String) {
    }

}
