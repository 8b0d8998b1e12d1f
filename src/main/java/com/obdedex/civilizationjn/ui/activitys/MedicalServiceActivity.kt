/*
 * Shows a list of medical service entries as plain strings. init sets up the header and the list,
 * then asks the presenter for data. The presenter reports back through onMedicalServiceSuccess,
 * which hands the strings to the adapter. Pull-to-refresh and load-more only close their
 * indicators and request nothing new.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.MedicalServiceAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.MedicalServiceContract
import com.obdedex.civilizationjn.mvp.presenter.MedicalServicePresenter

import kotlinx.android.synthetic.main.activity_medical_service.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Description:    功能模块:医疗服务
 */
class MedicalServiceActivity : BaseActivity(),MedicalServiceContract.View {
    private val mAdapter: MedicalServiceAdapter by lazy { MedicalServiceAdapter() }
    /**
     * The presenter is built with this activity as its view, so results arrive through the two
     * callbacks below.
     */
    private var presenter=MedicalServicePresenter(this)
    override fun init() {
        super.init()
        initHeader()
        initView()
        // Runs after initView, so the RecyclerView already has its adapter when results come in.
        presenter.getMedicalServiceData()
    }

    private fun initHeader() {
        back.imageResource=R.mipmap.back_ceng
        back.onClick { onBackPressed() }
        headerTitle.text="医疗服务"
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager= LinearLayoutManager(recycle_view.context)
        recycle_view.adapter=mAdapter
        // Both listeners close their indicators after a 2000 ms delay and fetch nothing.
        refreshLayout.setOnRefreshListener {
            it.finishRefresh(2000)
        }
        refreshLayout.setOnLoadMoreListener {
            it.finishLoadMore(2000)
        }
    }
    override fun getLayoutResId(): Int = R.layout.activity_medical_service

    /**
     * The adapter's updateList gets the whole result list, and this is the only place data reaches
     * the list.
     */
    override fun onMedicalServiceSuccess(resultList: List<String>) {
        mAdapter.updateList(resultList)
    }

    override fun onMedicalServiceError(error: String) {
    }



}
