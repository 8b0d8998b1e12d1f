/*
 * Lists the help history with pull-to-refresh and opens a detail screen for a tapped item.
 * HistoryHelpPresenter is asked for the history with VariableUtil.END on init, on refresh and on
 * every HelpCommitEvent. The results come back through the contract callbacks, which return early
 * once the view is gone. init registers with EventBus, and onDestroy unregisters.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.HistoryHelpAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.HistoryHelpContract
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.mvp.presenter.HistoryHelpPresenter
import com.obdedex.civilizationjn.net.event.HelpCommitEvent
import com.obdedex.civilizationjn.ui.activitys.HelpDetailActivity
import com.obdedex.civilizationjn.utils.VariableUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryHelpFragment : BaseFragment(), HistoryHelpContract.View {
    private var presenter = HistoryHelpPresenter(this)
    private val mAdapter by lazy {
        HistoryHelpAdapter()
    }
    /**
     * The result replaces the adapter contents. An empty one also shows the empty layout. A view
     * destroyed by then is left alone.
     */
    override fun onHistoryHelpSuccess(resultList: List<HelpListModel.DataBean>) {
        if (view == null) return
        mAdapter.updateList(resultList)
        if (resultList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    /**
     * The early return skips the toast as well as the empty layout. An error shows the empty
     * layout without clearing the adapter.
     */
    override fun onHistoryHelpError(error: String) {
        if (view == null) return
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_history_help
    }

    /**
     * Order matters: initView needs the created view, and the first request comes after the
     * listeners and adapter are in place.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initView()
        // The same VariableUtil.END argument is used for every request in this fragment, so each
        // load asks for the same data again.
        presenter.getHistoryHelp(VariableUtil.END)
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recycle_view).apply {
            setHasFixedSize(true)//提高RecyclerView的性能
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter

        }
        // 设置刷新时的颜色变化
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
            Color.RED,
            Color.YELLOW,
            Color.GREEN
        )
        // 设置下拉刷新的监听
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    //加载数据，
                    //结束刷新
                    presenter.getHistoryHelp(VariableUtil.END)
                    // As with the first request, the spinner is stopped right after the call,
                    // before any result arrives.
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                }
            })
        view!!.findViewById<RecyclerView>(R.id.recycle_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // 在RecyclerView的滚动监听中进行判断
                    // 判断RecyclerView的状态 是空闲时，同时，是否是最后一个可见的item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView
                            .layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            //找到屏幕上最后一个完全可见的子项的position
                            val lastVisibleItemPosition = layoutManager
                                .findLastCompletelyVisibleItemPosition()
                            // 获取总数 -1
                            val totalItemCount = view!!.findViewById<RecyclerView>(R.id.recycle_view).adapter!!.getItemCount() - 1
                            if (lastVisibleItemPosition == totalItemCount) {
                            }
                        }
                    }
                }
            })
        // A tap starts HelpDetailActivity with the tapped item under the "data" extra.
        mAdapter.setMyListener {
            startActivity(
                Intent(
                    activity,
                    HelpDetailActivity::class.java
                ).putExtra("data", it)
            )
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for any HelpCommitEvent received between init and onDestroy. The
     * event's contents are ignored, and the whole history is requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HelpCommitEvent) {
        presenter.getHistoryHelp(VariableUtil.END)
    }

}
