/*
 * Lists theory-study items in a RecyclerView and opens InfoDetailActivity for a tapped item. init
 * sets up the header and list before it asks TheoryEPresenter for data. The data comes back
 * through onTheoryESuccess and replaces the adapter's contents.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.TheoryListAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.TheoryEContract
import com.obdedex.civilizationjn.mvp.model.GeneralModel
import com.obdedex.civilizationjn.mvp.presenter.TheoryEPresenter

import kotlinx.android.synthetic.main.activity_theory.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class TheoryEActivity : BaseActivity(), TheoryEContract.View {

    private var presenter = TheoryEPresenter(this)


    /**
     * Created on first use in initView, so the same adapter instance is attached to the list and
     * receives later updates.
     */
    private val theoryListAdapter by lazy {
        TheoryListAdapter()
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
        // Requested only after initView, so the adapter is already attached to the list when
        // results arrive.
        presenter.getTheoryEData()
    }


    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "理论e学"
    }

    private fun initView() {
        with(recycle_view) {
            //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = theoryListAdapter
        }


        // Passes the clicked item as the "data" extra of the new activity.
        theoryListAdapter.setMyListener {
            startActivity(
                Intent(this, InfoDetailActivity::class.java)
                    .putExtra("data", it)
            )
        }


        refreshLayout.setOnRefreshListener({
            it.finishRefresh(2000)
        })

        refreshLayout.setOnLoadMoreListener({
            it.finishLoadMore(2000)
        })


    }

    override fun onTheoryESuccess(resultList: List<GeneralModel>) {
        // Hands the whole result list to the adapter in one call.
        theoryListAdapter.updateList(resultList)
    }

    override fun onTheoryError(error: String) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_theory
    }

}
