/*
 * Shows one user's profile. init reads "userId" from the arguments and asks the presenter to load
 * it. The presenter answers through onUserInfoSuccess, which fills the nickname, sex and birthday
 * views, or through onUserInfoError, which shows a toast. The argument has to be set before init
 * runs, which newInstance does.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.UserInfoContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.presenter.UserInfoPresenter

/**
 * 个人资料界面
 */
class UserInfoFragment : BaseFragment(),UserInfoContract.View{


    private var presenter = UserInfoPresenter(this)

    private var userId = ""

    override fun getlayoutResId(): Int {
        return R.layout.fragment_user_info
    }

    /**
     * This is a member, not a companion function, so it is called on an existing instance and
     * returns a separate fragment whose arguments hold the id under the key that init reads.
     */
    fun newInstance(userId:String):UserInfoFragment{
        var fragment = UserInfoFragment()
        val bundle = Bundle()
        bundle.putString("userId",userId)
        fragment.arguments = bundle

        return fragment
    }

    /**
     * 初始化
     */
    override fun init() {
        super.init()
        // Both non-null assertions throw if the fragment was created without arguments or without
        // the "userId" key.
        userId = arguments!!.getString("userId")!!

        presenter.getUserInfo(userId)
    }

    /**
     * 获取用户资料信息
     */
    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        requireView().findViewById<TextView>(R.id.tv_nick_name).text = result.nickName
        // Sex code 1 shows 男 and 2 shows 女; every other value, including 0 or negative codes,
        // shows 保密.
        if (result.sex == 1){
            requireView().findViewById<TextView>(R.id.tv_sex).text = "男"
        }else if (result.sex == 2){
            requireView().findViewById<TextView>(R.id.tv_sex).text = "女"
        }else{
            requireView().findViewById<TextView>(R.id.tv_sex).text = "保密"
        }

        // Keeps only the text before the first space, so a date followed by a time shows just the
        // date part; a null birthday shows the masked placeholder.
        requireView().findViewById<TextView>(R.id.tv_birthday).text = result.birthday?.split(" ")?.get(0)?:"****-**-**"
    }

    override fun onUserInfoError(error: String) {
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
    }

}
