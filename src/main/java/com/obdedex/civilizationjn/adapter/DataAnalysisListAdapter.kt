/*
 * Shows CompanyInfoModel.DataBean records in DataAnalysisItemView rows. The adapter holds no state
 * of its own and leaves every display decision to bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CompanyInfoModel
import com.obdedex.civilizationjn.widget.DataAnalysisItemView

class DataAnalysisListAdapter : BaseListAdapter<CompanyInfoModel.DataBean, DataAnalysisItemView>() {

    override fun refreshItemView(itemView: DataAnalysisItemView, data: CompanyInfoModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): DataAnalysisItemView {
        return DataAnalysisItemView(context)
    }
}
