/*
 * Shows a user's profile page. init reads the userId extra, builds two tabbed fragments for that
 * user and asks UserInfoPresenter for the user's data. The presenter answers through the
 * UserInfoContract.View callbacks: onUserInfoSuccess fills the avatar, nickname, volunteer badge
 * and level icons, and onUserInfoError shows a toast. The header backdrop gets a blurred, shrunken
 * copy of the avatar through Picasso and the inner transformer. userId must be set before the
 * fragments and the request are created, and init's order of calls ensures this.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.graphics.Bitmap
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.TabFragmentAdapter
import com.obdedex.civilizationjn.base.BaseFragmentActivity
import com.obdedex.civilizationjn.mvp.contract.UserInfoContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.presenter.UserInfoPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.fragments.HistoreReleaseFragment
import com.obdedex.civilizationjn.ui.fragments.UserInfoFragment
import com.obdedex.civilizationjn.utils.FastBlur
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_home_page.*

/**
 * -类名: 用户主页
 */
class HomePageActivity : BaseFragmentActivity(), UserInfoContract.View {
    // ImageLoadUtil loads the avatar into both image views, and a Picasso request with the blur
    // transformer then also targets backdrop. userType "1" picks one badge, "2" or "3" picks the
    // other, and any other value hides the badge.
    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        ImageLoadUtil.LoadImage(this, result.avatar, image)
        ImageLoadUtil.LoadImage(this, result.avatar, backdrop)
        nikeName.text = result.nickName
        if (result.userType == "1") {
            volunteers_icon.visibility = View.VISIBLE
            volunteers_icon.setImageResource(R.mipmap.zhiyuanzhe_icon)
        } else if (result.userType == "2" || result.userType == "3") {
            volunteers_icon.visibility = View.VISIBLE
            volunteers_icon.setImageResource(R.mipmap.bj_zhiyuanzhe_icon)
        } else {
            volunteers_icon.visibility = View.GONE
        }
        // The level arrives as a string and initLevel matches it text for text, so "3" and "03"
        // are different values.
        initLevel(result.level)

        // Picasso gets a full URL by putting Api.BASE_FILE_URL in front of the avatar path.
        Picasso.with(this).load(Api.BASE_FILE_URL + result.avatar).transform(customTransformer()).into(backdrop)
    }

    // Built with this activity as its view when the activity is constructed, so the presenter's
    // results arrive through the callbacks above.
    private val presenter = UserInfoPresenter(this);


    override fun onUserInfoError(error: String) {
        var toast: Toast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Stays empty until init copies the intent extra into it.
    private var userId: String = ""

    // Makes the status bar transparent and sets light mode, so the collapsing header shows beneath
    // the status bar.
    override fun setStatusBar() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
    }

    // Levels 1-5 show that many icons; 6-8 each show a single badge
    private fun initLevel(leve: String) {
        // "0" hides the whole level container instead of the single icons. A value outside "0" to
        // "8" matches no branch and leaves every view as it was. For example, "3" shows l1 to l3
        // and hides l4 to l8.
        when (leve) {
            "0" -> {
                level.visibility = View.GONE
            }
            "1" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "2" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "3" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.VISIBLE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "4" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.VISIBLE
                l4.visibility = View.VISIBLE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE


            }
            "5" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.VISIBLE
                l4.visibility = View.VISIBLE
                l5.visibility = View.VISIBLE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "6" -> {
                l1.visibility = View.GONE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.VISIBLE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "7" -> {
                l1.visibility = View.GONE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.VISIBLE
                l8.visibility = View.GONE
            }
            "8" -> {
                l1.visibility = View.GONE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.VISIBLE
            }
        }

    }

    override fun init() {
        super.init()
        // Clears the collapsing toolbar's title so no text is drawn over the header.
        collapsing_toolbar.title = ""
        // The launching intent must carry a "userId" extra. If it is missing, the !! throws and
        // init fails.
        userId = intent.getStringExtra("userId")!!
        // Must run after userId is assigned, because both fragments are created with it.
        initFragments()
        toolbar.setNavigationOnClickListener { onBackPressed() }
        presenter.getUserInfo(userId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_home_page
    }


    private var fAdapter: FragmentPagerAdapter? = null


    private fun initFragments() {

        // With MODE_FIXED the two tabs share the bar's width instead of scrolling.
        tabs.tabMode = TabLayout.MODE_FIXED

        val titles: MutableList<String> = mutableListOf()
        titles.add("个人信息")
        titles.add("历史发布")
        val fragments: MutableList<Fragment> = mutableListOf()
        fragments.add(UserInfoFragment().newInstance(userId))
        fragments.add(HistoreReleaseFragment().newInstance(userId))
        for (i in titles.indices) {
            tabs.addTab(tabs.newTab().setText(titles[i]))
        }
        // Titles and fragments are paired by index, so the profile tab and the history tab must
        // keep the same order in both lists.
        fAdapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        viewpager.adapter = fAdapter
        tabs.setupWithViewPager(viewpager)
    }


    // Shrinks the avatar to a fifth and blurs it for the header backdrop
    private inner class customTransformer : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            // Uses integer division, so a 1000x800 avatar becomes 200x160 and the blur runs on a
            // twenty-fifth of the pixels.
            val scaledBitmap = Bitmap.createScaledBitmap(source, source.getWidth() / 5, source.getHeight() / 5, false);
            // Picasso's Transformation contract requires the source to be recycled when a
            // different bitmap is returned. Only the scaled copy is used after this point.
            source.recycle();
            val transformedBitmap = FastBlur.doBlur(scaledBitmap, 10, true);
            return transformedBitmap
        }

        override fun key(): String {
            // Picasso uses this key to tell transformed results apart in its cache, so it has to
            // stay fixed for this transformation.
            return "RoundImage"
        }

    }
}
