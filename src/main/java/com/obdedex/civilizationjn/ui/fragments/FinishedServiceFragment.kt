/*
 * Lists VolunteerActivityModel.DataBean items that MyFinishedServicePresenter fetches with
 * VariableUtil.END, with pull-to-refresh and paging when scrolling stops at the last row. The
 * presenter reports through the MyFinishedServiceContract.View overrides: a first-page result
 * replaces the adapter list and a later page is appended. Tapping a row opens
 * ActivityDetailActivity.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.FinishedServiceAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.MyFinishedServiceContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.MyFinishedServicePresenter
import com.obdedex.civilizationjn.ui.activitys.ActivityDetailActivity
import com.obdedex.civilizationjn.utils.VariableUtil
import kotlinx.android.synthetic.main.fragment_finished_service.*

class FinishedServiceFragment :BaseFragment(),MyFinishedServiceContract.View{
  // The presenter holds this fragment as its view from construction, before any layout exists. The
  // first-page callbacks return early when view is null, so a result that arrives without a layout
  // touches no views.
  var presenter = MyFinishedServicePresenter(this)
  private val mAdapter by lazy { FinishedServiceAdapter() }
  override fun getlayoutResId(): Int {
    return R.layout.fragment_finished_service
  }

  override fun init() {
    super.init()
    initView()
    presenter.getMyFinishedService(VariableUtil.END)
  }

  private fun initView() {
    recycle_view.run {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context)
      adapter = mAdapter
    }


    refreshLayout.setColorSchemeColors(Color.RED,Color.YELLOW,Color.GREEN)

    refreshLayout.setOnRefreshListener {
      presenter.getMyFinishedService(VariableUtil.END)
      // The spinner is hidden as soon as the request is sent, not when the result arrives.
      refreshLayout.isRefreshing = false
    }

    recycle_view.addOnScrollListener(object :RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          when (recyclerView.layoutManager) {

            is LinearLayoutManager -> {
              val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
              // The current row count is passed as the offset. With 20 rows, index 19 fully
              // visible calls getMoreMyFinishedService(20, ...). On an empty list the position -1
              // equals 0 - 1, so offset 0 is requested.
              if (lastVisibleItem == recycle_view.adapter!!.itemCount - 1) {
                presenter.getMoreMyFinishedService(recycle_view.adapter!!.itemCount,VariableUtil.END)
              }
            }
          }
        }
      }

    })


    mAdapter.setMyListener {
      // The detail screen gets type 2 with the item.
      startActivity(Intent(activity, ActivityDetailActivity::class.java)
              .putExtra("type",2)
              .putExtra("data",it))
    }
  }



  override fun onMyFinishedServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
    // With no view, the synthetic Empty_layout and the list are left alone, so a result that
    // arrives after the view is destroyed does nothing.
    if (view == null) return
    // An empty result clears the adapter and shows the empty layout.
    mAdapter.updateList(resultList)
    if (resultList.size>0){
      Empty_layout.visibility = View.GONE
    }else{
      Empty_layout.visibility = View.VISIBLE
    }
  }
  override fun onMyFinishedServiceError(error: String) {
    if (view == null) return
    Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
    Empty_layout.visibility = View.VISIBLE
  }

  // This callback has no view check, unlike the first-page callbacks. An empty page appends
  // nothing.
  override fun onMoreMoreMyFinishedServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
    if (resultList.size>0){
      mAdapter.loadMore(resultList)
    }
  }
  // A failed load-more is ignored and no message is shown.
  override fun onMoreMoreMyFinishedServiceError(error: String) {

  }


}
