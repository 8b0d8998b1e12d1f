/*
 * Shows a list of VolunteerActivityModel.DataBean items that MyActivityListPresenter fetches with
 * VariableUtil.END and returns through the MyActivityListContract.View overrides. init sets up the
 * list, pull-to-refresh and paging when scrolling stops, then asks for the first page. A
 * first-page result replaces the adapter list and a later page is appended. Tapping a row opens
 * SJActivityDetailActivity with the item.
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
import com.obdedex.civilizationjn.mvp.contract.MyActivityListContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.MyActivityListPresenter
import com.obdedex.civilizationjn.ui.activitys.SJActivityDetailActivity
import com.obdedex.civilizationjn.utils.VariableUtil
import kotlinx.android.synthetic.main.fragment_complete_act.*

class CompleteActFragment:BaseFragment(),MyActivityListContract.View{
  private val mAdapter by lazy{
    FinishedServiceAdapter()
  }
  // The presenter is built with this fragment as its view, so its results come back through the
  // on...Success and on...Error overrides below.
  var presenter = MyActivityListPresenter(this)
  override fun getlayoutResId(): Int {
    return R.layout.fragment_complete_act
  }

  override fun init() {
    super.init()
    initView()
    // The first page is requested only after initView has attached the adapter that the success
    // callback fills.
    presenter.getMyActivityList(VariableUtil.END)
  }

  private fun initView() {
    recycle_view.run {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context)
      adapter = mAdapter
    }

    refreshLayout.setColorSchemeColors(Color.RED,Color.YELLOW,Color.GREEN)

    refreshLayout.setOnRefreshListener {
      presenter.getMyActivityList(VariableUtil.END)
      // The spinner is hidden as soon as the request is sent, not when its result comes back.
      refreshLayout.isRefreshing = false
    }

    recycle_view.addOnScrollListener(object :RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          when (recyclerView.layoutManager) {

            is LinearLayoutManager -> {
              val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
              // A page is requested only when scrolling has stopped and the last row is fully
              // visible, using the row count as the offset. With 10 rows, index 9 visible calls
              // getMoreMyActivityList(10, ...). On an empty list the position is -1, which equals
              // 0 - 1, so it requests offset 0.
              if (lastVisibleItem == recycle_view.adapter!!.itemCount - 1) {
                presenter.getMoreMyActivityList(recycle_view.adapter!!.itemCount,VariableUtil.END)
              }
            }
          }
        }
      }

    })


    mAdapter.setMyListener {
      startActivity(Intent(activity, SJActivityDetailActivity::class.java)
              .putExtra("data",it))
    }
  }

  override fun onMyActivityListSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
    // An empty result keeps any rows already in the adapter and only shows the empty layout over
    // them.
    if (resultList.size>0){
      Empty_layout.visibility = View.GONE
      mAdapter.updateList(resultList)
    }else{
      Empty_layout.visibility = View.VISIBLE
    }
  }
  override fun onMyActivityListError(error: String) {
    Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
    Empty_layout.visibility = View.VISIBLE
  }


  override fun onMoreMyActivityListSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
    if (resultList.size>0){
      mAdapter.loadMore(resultList)
    }
  }

  // A failed load-more leaves the list unchanged and shows no message.
  override fun onMoreMyActivityListError(error: String) {

  }


}
