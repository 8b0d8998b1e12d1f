/*
 * Shows a scrolling list of hot-news items. On init it wires the list and pull-to-refresh to the
 * presenter and then asks the presenter for data. The result comes back through the View
 * callbacks, and onHotNewsSuccess replaces the adapter's list.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.HotNewsAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.HotNewsContract
import com.obdedex.civilizationjn.mvp.model.GeneralModel
import com.obdedex.civilizationjn.mvp.presenter.HotNewsPresenter
import com.obdedex.civilizationjn.ui.activitys.ImageDetailActivity

import kotlinx.android.synthetic.main.fragment_hot_news.*

class HotNewsFragment : BaseFragment(), HotNewsContract.View {
    private var presenter = HotNewsPresenter(this)
    private val mAdapter: HotNewsAdapter by lazy { HotNewsAdapter() }
    // Views are set up before the first request, so the adapter is already attached when
    // onHotNewsSuccess delivers results.
    override fun init() {
        super.init()
        initView()
        presenter.getHotNewsData()
    }

    private fun initView() {
        recycle_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        //设置刷新布局颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            presenter.getHotNewsData()
            // The spinner is cleared right after the request is issued, not when the result
            // arrives.
            refreshLayout.isRefreshing = false
        }
        // A tapped item opens ImageDetailActivity, passing its contentUrl and title under the keys
        // url and title.
        mAdapter.setMyListener {
            startActivity(
                Intent(activity, ImageDetailActivity::class.java)
                    .putExtra("url", it.contentUrl)
                    .putExtra("title",it.title)
            )
        }

    }

    override fun onHotNewsSuccess(resultList: List<GeneralModel>) {
        mAdapter.updateList(resultList)
    }

    override fun onHotNewsError(error: String) {

    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_hot_news
    }
}
