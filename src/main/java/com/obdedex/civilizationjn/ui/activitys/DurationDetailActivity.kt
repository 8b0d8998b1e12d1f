/*
 * Shows a paged list of service duration records. init sets up the header and the RecyclerView,
 * then asks the presenter for the first page, whose callbacks replace the list or show the empty
 * view. Pull-to-refresh reloads that first page. When scrolling stops at the last row, the next
 * page is requested with the current row count as its offset, and the more-callbacks append rows.
 * The loadingMore flag blocks further page requests until one of those callbacks clears it.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.DutationDetailAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.DurationDetailContract
import com.obdedex.civilizationjn.mvp.model.DutationDetailListModel
import com.obdedex.civilizationjn.mvp.presenter.DurationDetailPresenter

import kotlinx.android.synthetic.main.activity_duration_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class DurationDetailActivity : BaseActivity(), DurationDetailContract.View{
    private var presenter:DurationDetailPresenter = DurationDetailPresenter(this)
    private val mAdapter by lazy { DutationDetailAdapter() }
    /**
     * Set only when a next-page request starts and cleared by both more-callbacks, so if neither
     * callback arrives, paging stays blocked.
     */
    private var loadingMore = false
    override fun getLayoutResId(): Int {
        return R.layout.activity_duration_detail
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
        presenter.getDurationDetailData()
    }

    private fun initHeader(){
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text="服务时长明细"
    }

    private fun initView(){
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = mAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            presenter.getDurationDetailData()
            // The spinner is hidden as soon as the reload is sent, not when its result arrives.
            refreshLayout.isRefreshing = false
        }
        // Load the next page once the last item is fully visible
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        // For example, with 20 rows a request fires once index 19 is fully
                        // visible. With no rows, the method returns -1, which equals 0-1, so a
                        // request with offset 0 can start.
                        if(!loadingMore && (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()==recycle_view.adapter!!.itemCount-1){
                            loadingMore = true
                            // The current row count serves as the offset of the next page.
                            presenter.getMoreDurationDetailData(recycle_view.adapter!!.itemCount)
                        }
                    }
                }
            }
        })
    }

    override fun onDurationDetailSuccess(resultList: List<DutationDetailListModel.DataBean>) {
        // An empty first page clears the rows already in the adapter and shows Empty_layout.
        mAdapter.updateList(resultList)
        if(resultList.size>0){
            Empty_layout.visibility = View.GONE
        }else{
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onDurationDetailError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
        // Rows already shown stay in the adapter behind the empty view.
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreDurationDetailSuccess(resultList: List<DutationDetailListModel.DataBean>) {
        loadingMore = false
        // An empty page leaves the list unchanged and only unblocks paging.
        if(resultList.size>0){
            mAdapter.loadMore(resultList)
        }
    }
    override fun onMoreDurationDetailError(error: String) {
        loadingMore = false
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }
}
