/*
 * Shows performance information strings in a pull-to-refresh list. init sets the header title and
 * back button, then binds the adapter to the list. It then asks the presenter once for the data,
 * and the success callback hands the result to the adapter.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.TextView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.PerformanceInfoAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.PerformanceInfoContract
import com.obdedex.civilizationjn.mvp.presenter.PerformanceInfoPresenter

import kotlinx.android.synthetic.main.activity_performance_info.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class PerformanceInformationActivity : BaseActivity(), PerformanceInfoContract.View {
    /**
     * The adapter is created on first use, which is when initView binds it to the list.
     */
    private val mAdapter: PerformanceInfoAdapter by lazy { PerformanceInfoAdapter() }
    private var presenter: PerformanceInfoPresenter = PerformanceInfoPresenter(this)
    override fun getLayoutResId(): Int = R.layout.activity_performance_info

    override fun init() {
        super.init()
        initHeader()
        initView()
        presenter?.getPerformanceInfoData()
    }
    /**
     * 标题
     */
    private fun initHeader() {
        val back = findViewById<ImageView>(R.id.back)
        back.imageResource = R.mipmap.back_ceng
        back.onClick {
            this@PerformanceInformationActivity.onBackPressed()
        }
        findViewById<TextView>(R.id.headerTitle).text = "演出信息"
    }

    private fun initView() {
        recycle_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        refreshLayout.run{
            // Neither pulling down nor pulling up loads anything; each only closes its indicator
            // after 2000 ms. The list changes only when onPerformanceInfoSuccess runs.
            setOnRefreshListener { refreshlayout ->
                refreshlayout.finishRefresh(2000) }
            setOnLoadMoreListener { refreshlayout -> refreshlayout.finishLoadMore(2000)
            }
        }

    }

    override fun onPerformanceInfoSuccess(resultList: List<String>) {
        mAdapter.updateList(resultList)
    }

    override fun onPerformanceInfoError(error: String) {
    }
}
