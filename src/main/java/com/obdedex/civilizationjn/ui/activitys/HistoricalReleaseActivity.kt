/*
 * Shows a list of past published opinion surveys. init sets up the header and the list, then asks
 * the presenter for data, and the presenter reports back through onHistoryReleaseSuccess, which
 * hands the results to the adapter. The activity itself acts as the contract's View, so the
 * presenter holds it from construction onward. Pull-to-refresh and load-more only close their
 * indicators after a 2000 ms delay.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.HistoryReleaseAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.HistoryReleaseContract
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel
import com.obdedex.civilizationjn.mvp.presenter.HistoryReleasePresenter
import kotlinx.android.synthetic.main.activity_historical_release.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 历史发布
 * */
class HistoricalReleaseActivity : BaseActivity(), HistoryReleaseContract.View {

    /**
     * Built lazily on first access, which happens in initView before any data can arrive.
     */
    private val mAdapter: HistoryReleaseAdapter by lazy { HistoryReleaseAdapter() }
    /**
     * Created with this activity as its view, so results come back through the two callbacks
     * below.
     */
    private var presenter = HistoryReleasePresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()
        // Runs after initView so the adapter is already attached when results reach it.
        presenter.getHistoryReleaseData()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick{
            onBackPressed()
        }
        headerTitle.text = "历史发布"
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = mAdapter
        refreshLayout.setOnRefreshListener {
            // The argument is the delay in milliseconds before the refresh indicator closes.
            it.finishRefresh(2000) }
        refreshLayout.setOnLoadMoreListener { it.finishLoadMore(2000) }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_historical_release
    }

    override fun onHistoryReleaseSuccess(resultList: List<OpinionSurveyModel>) {
        mAdapter.updateList(resultList)
    }

    override fun onHistoryReleaseError(error: String) {
    }

}
