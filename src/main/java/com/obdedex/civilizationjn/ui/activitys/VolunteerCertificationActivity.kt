/*
 * Runs a form where a volunteer fills in their certification details and submits them for review.
 * On start it loads the user's volunteer record; that record's street id is used to fetch the
 * sites on that street, and those sites become the options of the community picker. The commit
 * button checks the fields, then sends them with the chosen siteId and isWg flag. A successful
 * submit shows a pending-review dialog and posts a VolunteerRegisterEvent. The progress dialog
 * opened in init stays up across the two chained loads until the site result or an error arrives.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.text.TextUtils
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.MyVolunteerInfoContract
import com.obdedex.civilizationjn.mvp.contract.SiteByStreetIdContract
import com.obdedex.civilizationjn.mvp.contract.VolunteerWgyApplyContract
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel
import com.obdedex.civilizationjn.mvp.model.ArtWorkLabelModel
import com.obdedex.civilizationjn.mvp.model.MyVolunteerInfoModel
import com.obdedex.civilizationjn.mvp.presenter.MyVolunteerInfoPresenter
import com.obdedex.civilizationjn.mvp.presenter.SiteByStreetIdPresenter
import com.obdedex.civilizationjn.mvp.presenter.VolunteerWgyApplyPresenter
import com.obdedex.civilizationjn.net.event.VolunteerRegisterEvent
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.utils.ChooseUtil
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.activity_volunteer_certification.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class VolunteerCertificationActivity : BaseActivity(), MyVolunteerInfoContract.View,
        SiteByStreetIdContract.View, VolunteerWgyApplyContract.View{
    override fun getLayoutResId(): Int {
        return R.layout.activity_volunteer_certification
    }
    /**
     * Last picked date as yyyy-MM-dd; it is updated even when the date is rejected as being in the
     * future.
     */
    private var birthday: String? = null
    // 1 when the second radio option (rb2) is checked, otherwise 0
    private var isWg: Int = 0
    private var mTimePickerView: TimePickerView? = null
    private var pickerView: OptionsPickerView<String>? = null
    /**
     * Stays null until a non-empty site list arrives, so the community click handler must check
     * it.
     */
    private var pvOptions: OptionsPickerView<*>? = null
    private val optionsType = ArrayList<String>()
    private var presenter = MyVolunteerInfoPresenter(this)
    private var sitePresenter = SiteByStreetIdPresenter(this)
    private var applyPresenter = VolunteerWgyApplyPresenter(this)
    /**
     * Empty means no community has been chosen yet; commit refuses to submit in that case.
     */
    private var siteId: String = ""
    /**
     * Site id and name pairs; the community picker's selected index points into this list.
     */
    private var listArtType: ArrayList<ArtWorkLabelModel> = ArrayList()
    /**
     * The progress dialog shown here is not hidden when the volunteer info loads; it stays up
     * until a site or error callback runs.
     */
    override fun init() {
        super.init()
        initHeader()
        initEvent()
        initData()
        showProgressDialog()
        presenter.MyVolunteerInfo()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "志愿者信息完善"
    }

    private fun initEvent() {
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == rb2.id) {
                isWg = 1
            } else {
                isWg = 0
            }
        }
        birth.onClick {
            // Safe to dereference because initData creates this picker within the same init call,
            // before any click can be handled.
            mTimePickerView!!.show()
        }
        education.onClick {
            pickerView!!.show()
        }
        community.onClick {
            // Null when the volunteer info or site request failed, or when the street returned no
            // sites.
            if (pvOptions != null) {
                pvOptions!!.show()
            } else {
                Toast.makeText(this@VolunteerCertificationActivity, "初始化数据失败", Toast.LENGTH_SHORT).show()
            }

        }
        // Fields are checked in screen order and only the first empty one is reported; the
        // community is checked through siteId, not through the text shown.
        commit.onClick {
            if (TextUtils.isEmpty(idCardNum.text.toString())) {
                Toast.makeText(this@VolunteerCertificationActivity, "请输入身份证号码", Toast.LENGTH_SHORT)
                        .show()
                return@onClick
            }
            if (TextUtils.isEmpty(birth.text.toString())) {
                Toast.makeText(this@VolunteerCertificationActivity, "请选择出生年月", Toast.LENGTH_SHORT)
                        .show()
                return@onClick
            }
            if (TextUtils.isEmpty(education.text.toString())) {
                Toast.makeText(this@VolunteerCertificationActivity, "请选择学历", Toast.LENGTH_SHORT)
                        .show()
                return@onClick
            }
            if (TextUtils.isEmpty(school.text.toString())) {
                Toast.makeText(this@VolunteerCertificationActivity, "请输入毕业院校", Toast.LENGTH_SHORT)
                        .show()
                return@onClick
            }
            if ("" == siteId) {
                Toast.makeText(this@VolunteerCertificationActivity, "请选择所属社区", Toast.LENGTH_SHORT)
                        .show()
                return@onClick
            }
            if (TextUtils.isEmpty(company.text.toString())) {
                Toast.makeText(this@VolunteerCertificationActivity, "请输入工作单位", Toast.LENGTH_SHORT)
                        .show()
                return@onClick
            }
            // Hidden again by one of the apply success or error callbacks.
            showProgressDialog()
            // isWg is sent as "0" or "1".
            applyPresenter.VolunteerWgyApply(ParamUtil.getRegisterCertificationParam(
                    idCardNum.text.toString(), birth.text.toString(), education.text.toString(),
                    school.text.toString(), company.text.toString(), siteId, isWg.toString()
            ))
        }
    }

    private fun initData() {
        mTimePickerView = ChooseUtil.initTimePickView(this, TimePickerView.OnTimeSelectListener { date, v ->
            birthday = TimeUtil1.formatTime(date, "yyyy-MM-dd")
            // The formatted date is parsed back to millis so a future birthday can be rejected;
            // the birth field then keeps its old text.
            if (TimeUtil1.parseTime(birthday, "yyyy-MM-dd") > System.currentTimeMillis()) {
                Toast.makeText(this@VolunteerCertificationActivity, "您來之未來麽?", Toast.LENGTH_SHORT).show()
            } else {
                birth.text = birthday
            }
        }, "选择生日")
        optionsType.add("博士")
        optionsType.add("硕士")
        optionsType.add("本科")
        optionsType.add("专科")
        optionsType.add("高中")
        // There is a single column, so only options1 is used, as an index into optionsType.
        pickerView = ChooseUtil.initPickview(this, "选择学历", optionsType) { options1, options2, options3, v ->
            education.text = optionsType[options1]
        }
    }

    private fun initPop() {
        // Rebuilt on every successful site load, so it always reflects the current listArtType.
        pvOptions = ChooseUtil.initTypePickview(this,
                listArtType, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, v ->
            siteId = listArtType[options1].id
            community.text = listArtType[options1].typeName;
        }, "选择社区")
    }

    override fun onMyVolunteerInfoSuccess(result: MyVolunteerInfoModel.DataBean) {
        // The progress dialog stays visible through this second request.
        sitePresenter.getSiteByStreetId(result.streetId)
    }

    override fun onMyVolunteerInfoError(error: String) {
        hideDialog()
        Toast.makeText(this@VolunteerCertificationActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onSiteByStreetIdSuccess(resultList: List<AllPracticeSiteModel.DataBean>) {
        hideDialog()
        // For an empty list the dialog is hidden but pvOptions keeps its previous value, which is
        // null on the first load.
        if (resultList.size > 0) {
            listArtType.clear()
            for (childbean in resultList) {
                // The "" + prefix turns the site id into the String that the pair stores.
                val bean = ArtWorkLabelModel("" + childbean.id, childbean.siteName)
                listArtType.add(bean)
            }
            initPop()
        }
    }

    override fun onSiteByStreetIdError(error: String) {
        hideDialog()
        Toast.makeText(this@VolunteerCertificationActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onVolunteerWgyApplySuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "志愿者信息完善成功，待审核！")
        // Tells EventBus subscribers that registration finished; this activity itself stays open.
        EventBus.getDefault().post(VolunteerRegisterEvent())
    }

    override fun onVolunteerWgyApplyError(error: String) {
        hideDialog()
        Toast.makeText(this@VolunteerCertificationActivity, error, Toast.LENGTH_SHORT).show()
    }
}
