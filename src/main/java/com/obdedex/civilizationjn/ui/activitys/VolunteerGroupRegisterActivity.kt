/*
 * Activity with a form for applying to register a volunteer team. init sets up the header and
 * click handlers, then requests the street/unit list. A successful list fills listArtType and
 * builds the picker, and choosing an entry sets streetId and the company label. The submit button
 * checks the fields, shows a progress dialog and passes the values to the apply presenter, whose
 * success or error callback closes that dialog.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.TeamStreetContract
import com.obdedex.civilizationjn.mvp.contract.VolunteerTeamApplyContract
import com.obdedex.civilizationjn.mvp.model.ArtWorkLabelModel
import com.obdedex.civilizationjn.mvp.model.TeamStreetModel
import com.obdedex.civilizationjn.mvp.presenter.TeamStreetPresenter
import com.obdedex.civilizationjn.mvp.presenter.VolunteerTeamApplyPresenter
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.utils.ChooseUtil
import com.obdedex.civilizationjn.utils.DialogUtil

import kotlinx.android.synthetic.main.activity_volunteer_group_register.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/*
 * 志愿团队注册
 */

class VolunteerGroupRegisterActivity : BaseActivity(), VolunteerTeamApplyContract.View , TeamStreetContract.View{

    /**
     * Stays null until a non-empty street list arrives, so tapping company before then shows the
     * failure toast.
     */
    private var pvOptions: OptionsPickerView<*>? = null
    private var presenter = VolunteerTeamApplyPresenter(this)
    private var streetPresenter = TeamStreetPresenter(this)
    /**
     * An empty value means no unit has been picked, and submission is blocked until one is.
     */
    private var streetId = ""
    /**
     * Entries are kept in the same order as the picker rows, so a picker position indexes straight
     * into this list.
     */
    private var listArtType: ArrayList<ArtWorkLabelModel> = ArrayList()
    override fun init() {
        super.init()

        initHeader()
        initEvent()
        // Runs after initEvent, so the click handlers are live while the list is still loading.
        streetPresenter.getTeamStreet()
    }


    private fun initEvent() {
        apply_volunteer_group.onClick {

            // Fields are checked in order, and the first empty one shows its toast and stops
            // submission. isEmpty does not trim, so a field holding only spaces passes.
            if (TextUtils.isEmpty(teamName.text.toString())) {
                Toast.makeText(this@VolunteerGroupRegisterActivity, "请输入团队名称", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(peoNum.text.toString())) {
                Toast.makeText(this@VolunteerGroupRegisterActivity, "请输入人数", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (streetId == "") {
                Toast.makeText(this@VolunteerGroupRegisterActivity, "请选择所属单位", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(company_leader_name.text.toString())) {
                Toast.makeText(this@VolunteerGroupRegisterActivity, "请输入团队负责人姓名", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(company_leader_phone.text.toString())) {
                Toast.makeText(this@VolunteerGroupRegisterActivity, "请输入团队负责人电话", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@VolunteerGroupRegisterActivity, "请输入团队介绍", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // Closed by hideDialog in whichever apply callback runs.
            showProgressDialog("提交中...")

            presenter.VolunteerTeamApply(
                ParamUtil.getVolunteerTeamApplyParam(
                    teamName.text.toString(),
                    peoNum.text.toString(),
                    streetId,
                    company_leader_name.text.toString(),
                    company_leader_phone.text.toString(),
                    description.text.toString()
                )
            )
        }

        company.onClick {
            pvOptions?.run {
                show()
            } ?: {
                Toast.makeText(
                    this@VolunteerGroupRegisterActivity,
                    "初始化数据失败",
                    Toast.LENGTH_SHORT
                ).show()
            }()
        }
    }

    private fun initPop() {

        //条件选择器初始化
        pvOptions = ChooseUtil.initTypePickview(
            this@VolunteerGroupRegisterActivity,
            listArtType,
            object : OnOptionsSelectListener {
                // Only options1 is used because the list has a single level. For example, picking
                // the third row sets streetId to listArtType[2].id.
                override fun onOptionsSelect(
                    options1: Int,
                    options2: Int,
                    options3: Int,
                    v: View?
                ) {

                    //返回的分别是三个级别的选中位置
                    streetId = listArtType[options1].id

                    company.text = listArtType[options1].typeName
                }
            },
            "选择街道或单位"
        )
    }

    override fun onVolunteerTeamApplySuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this@VolunteerGroupRegisterActivity, "志愿团队申请成功")

    }

    override fun onVolunteerTeamApplyError(error: String) {
        hideDialog()
        Toast.makeText(
            this@VolunteerGroupRegisterActivity, error,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onTeamStreetSuccess(resultList: List<TeamStreetModel.DataBean>) {
        // An empty result leaves the old list and picker as they were, so the picker stays null if
        // no data ever arrived.
        if (resultList.size > 0) {
            // Clearing first stops entries from doubling up if this callback runs more than once.
            listArtType.clear()

            for (teamStreetModel in resultList) {
                listArtType.add(
                    ArtWorkLabelModel(
                        teamStreetModel.id.toString() + "",
                        teamStreetModel.name
                    )
                )
            }

            // Builds a fresh picker from the new list each time, replacing the previous one.
            initPop()
        }
    }
    /**
     * Nothing to hide here, because the street request opens no progress dialog.
     */
    override fun onTeamStreetError(error: String) {
        Toast.makeText(
            this@VolunteerGroupRegisterActivity, error,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "志愿团队申请"

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_volunteer_group_register

    }
}
