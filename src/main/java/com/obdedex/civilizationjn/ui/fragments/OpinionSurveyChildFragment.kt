/*
 * Lists opinion survey entries for one category number passed in as the "type" argument. init
 * reads that number, sets up the list and asks OpinionSurveyPresenter for that category, whose
 * success callback replaces the adapter's contents. The refresh and load-more gestures only end
 * their animations and fetch nothing.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.OpinionSurveyAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.OpinionSurveyContract
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel
import com.obdedex.civilizationjn.mvp.presenter.OpinionSurveyPresenter
import kotlinx.android.synthetic.main.fragment_opinion_survey_child.*

class OpinionSurveyChildFragment : BaseFragment(), OpinionSurveyContract.View {

    private var type: Int = 0

    private val mAdapter: OpinionSurveyAdapter by lazy { OpinionSurveyAdapter() }

    private var presenter = OpinionSurveyPresenter(this)

    // Called on an existing instance but returns a separate fragment carrying pageIndex under
    // "type", which init relies on.
    fun newInstance(pageIndex: Int): OpinionSurveyChildFragment {
        val newFragment = OpinionSurveyChildFragment()
        val bundle = Bundle()
        bundle.putInt("type", pageIndex)
        newFragment.arguments = bundle
        return newFragment
    }

    override fun getlayoutResId(): Int = R.layout.fragment_opinion_survey_child

    override fun init() {
        super.init()
        // Throws if the fragment was created without arguments, for example not through
        // newInstance; a missing "type" key reads as 0.
        type = arguments!!.getInt("type")
        initView()
        presenter.getOpinionSurveyData(type)
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = mAdapter

        refreshLayout.setOnRefreshListener { refreshlayout ->
            refreshlayout.finishRefresh(2000)
        }
        refreshLayout.setOnLoadMoreListener { refreshlayout ->
            refreshlayout.finishLoadMore(2000)
        }
    }

    override fun onOpinionSurveySuccess(resultList: List<OpinionSurveyModel>) {
        mAdapter.updateList(resultList)
    }

    override fun onOpinionSurveyError(error: String) {

    }
}
