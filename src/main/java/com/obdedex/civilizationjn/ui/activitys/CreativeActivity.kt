/*
 * Shows a paged list from CreativePresenter in a RecyclerView, with pull-to-refresh and loading of
 * further pages at the bottom. init builds the header and the list, then asks for the first page
 * with getCreative(1), and a refresh repeats that same call. The presenter answers through the
 * four CreativeContract.View callbacks. First-page results replace the adapter list and toggle
 * Empty_layout, while further-page results are appended. Tapping a row that has content opens
 * CivilizationPraDetailActivity with the row and its title.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.CreativeContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.mvp.presenter.CreativePresenter
import com.obdedex.civilizationjn.adapter.CreativeListAdapter
import kotlinx.android.synthetic.main.activity_creative.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CreativeActivity :BaseActivity(),CreativeContract.View{


    var presenter= CreativePresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()
        presenter.getCreative(1)
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text="创新创业"
    }

    override fun getLayoutResId(): Int=R.layout.activity_creative



    /**
     * Being lazy, the adapter is created on its first use in initView, before any presenter
     * callback reaches it.
     */
    private val creativeListAdapter by lazy { CreativeListAdapter()}

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager=LinearLayoutManager(recycle_view.context)
        recycle_view.adapter= creativeListAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                presenter.getCreative(1)
                // The spinner is cleared as soon as the request starts, not when the result
                // arrives.
                refreshLayout.isRefreshing=false

            }
        })
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val mLayoutManager = recyclerView.layoutManager
                    // Load the next page once the last item is fully visible
                    if (mLayoutManager is LinearLayoutManager && mLayoutManager.findLastCompletelyVisibleItemPosition() == recycle_view.adapter!!.itemCount - 1) {
                        // The current row count is passed as the second argument, so with 10 rows
                        // loaded the call is getMoreCreative(1, 10).
                        presenter.getMoreCreative(1, recycle_view.adapter!!.itemCount)
                    }
                }
            }
        })

        creativeListAdapter.setMyListener {
            // Tapping a row with a null content does nothing.
            if (it.content!=null){
                startActivity(Intent(this, CivilizationPraDetailActivity::class.java)
                        .putExtra("data",it)
                        .putExtra("title",it.title))

            }
        }
    }

    override fun onCreativeSuccess(resultList: List<CivilizedPracticeModel.DataBean>) {
        // An empty result clears the earlier rows and shows Empty_layout.
        creativeListAdapter.updateList(resultList)
        if (resultList.size>0){
            Empty_layout.visibility= View.GONE

        }else{
            Empty_layout.visibility= View.VISIBLE

        }
    }

    override fun onCreativeError(error: String) {
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show()
        // On error, the earlier rows stay in the adapter while Empty_layout is shown over them.
        Empty_layout.visibility= View.VISIBLE

    }

    override fun onMoreCreativeSuccess(resultList: List<CivilizedPracticeModel.DataBean>) {
        // An empty further page adds nothing and leaves Empty_layout unchanged.
        if (resultList.size>0){
            creativeListAdapter.loadMore(resultList)
        }
    }

    /**
     * A failed further-page load is ignored and shows nothing to the user.
     */
    override fun onMoreCreativeError(error: String) {

    }
}
