/*
 * Shows a paged list of items loaded through VulnerableGroupPresenter, which reports back through
 * the View callbacks at the end of the class. init sets up the header and the list, then asks for
 * the first page. Pull-to-refresh asks for it again, and stopping on the last row asks for the
 * next page. A first page replaces the adapter rows and a next page is appended to them. Tapping
 * an item that has content opens CivilizationPraDetailActivity.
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
import com.obdedex.civilizationjn.adapter.VulnerableGroupsAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.VulnerableGroupContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.mvp.presenter.VulnerableGroupPresenter

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_vulnerable_group.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class VulnerableGroupsActivity : BaseActivity(), VulnerableGroupContract.View {
    override fun getLayoutResId(): Int = R.layout.activity_vulnerable_group

    private val vulnerableGroupsAdapter by lazy {
        VulnerableGroupsAdapter()
    }
    /**
     * Built with this activity as its view, so its results arrive in the onVulnerableGroup and
     * onMoreVulnerableGroup methods below.
     */
    var presenter = VulnerableGroupPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()
        presenter.getVulnerableGroupData(4)
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "弱势群体"
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = vulnerableGroupsAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getVulnerableGroupData(4)
                // The spinner is hidden as soon as the request is made, not when its result
                // arrives.
                refreshLayout.isRefreshing = false
            }

        })
        // Load the next page once the list comes to rest on its last item
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    var layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // With 10 rows, index 9 fully in view matches 10 - 1, so 10 is sent as the
                        // second argument. On an empty adapter both sides are -1 (NO_POSITION), so
                        // stopping on an empty list also requests a page with 0.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == recycle_view.adapter!!.itemCount - 1) {
                            presenter.getMoreVulnerableGroupData(4,recycle_view.adapter!!.itemCount)
                        }
                    }
                }
            }

        })
        vulnerableGroupsAdapter.setMyListener { data ->
            if (data.content != null) {
                // Only items with non-null content open the detail screen, which receives the
                // whole item as the Serializable extra data plus its title.
                startActivity(Intent(this, CivilizationPraDetailActivity::class.java)
                        .putExtra("data", data as Serializable)
                        .putExtra("title", data.title))
            }
        }
    }

    override fun onVulnerableGroupSuccess(resultList: List<CivilizedPracticeModel.DataBean>) {
        // An empty first page clears the rows already shown and shows the empty layout.
        vulnerableGroupsAdapter.updateList(resultList)
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onVulnerableGroupError(error: String) {
        Toast
                .makeText(this, error, Toast.LENGTH_SHORT)
                .apply {
                    show()
                }
        // The adapter is left alone here, so rows that were already loaded stay in it while the
        // empty layout is shown.
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreVulnerableGroupSuccess(resultList: List<CivilizedPracticeModel.DataBean>) {
        // An empty next page is dropped, so the list and the empty layout stay as they were.
        if (resultList.size > 0) {
            vulnerableGroupsAdapter.loadMore(resultList)
        }
    }

    override fun onMoreVulnerableGroupError(error: String) {

    }


}
