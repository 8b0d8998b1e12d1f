/*
 * Robolectric tests for the volunteer screens: registering as a volunteer, applying to found a
 * team, completing volunteer details, and enrolling in an activity from five entry points. Each
 * test logs in an account, starts a screen and fills in its views. It then checks what the UI
 * shows (toasts, dialogs, row labels) and the server records read back through record. The tests
 * use until wherever the UI updates asynchronously. The scan test passes its code to the scanner
 * through a system property and clears that property afterwards.
 */
package com.obdedex.civilizationjn

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import com.obdedex.civilizationjn.ui.activitys.ActivityDetailPublicActivity
import com.obdedex.civilizationjn.ui.activitys.CivilizationPracticeActivity
import com.obdedex.civilizationjn.ui.activitys.MainActivity
import com.obdedex.civilizationjn.ui.activitys.RegisteVolunteerActivity
import com.obdedex.civilizationjn.ui.activitys.UserInfoActivity
import com.obdedex.civilizationjn.ui.activitys.VolunteerCertificationActivity
import com.obdedex.civilizationjn.ui.activitys.VolunteerGroupRegisterActivity
import com.obdedex.civilizationjn.ui.activitys.VolunteerServiceActivity
import com.obdedex.civilizationjn.ui.fragments.CivilizationCounterpartsFragment
import com.obdedex.civilizationjn.ui.fragments.CivilizationPracticeFragment
import com.obdedex.civilizationjn.ui.fragments.MineFragment
import com.obdedex.civilizationjn.utils.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Section G of jobs.md: volunteers. A tall screen, so that every row of a list is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class VolunteerJobsTest : AccountJobsBase() {

    /** An account of our own that the stand-in has made a volunteer (team 1, street 1), logged in in the app. */
    private fun volunteer(): String {
        // Registration goes through the server API with team 1 and street 1, not through the
        // screen, which g1 covers. Registration changes the user record (g1 sees userType become
        // "1"), and the second logIn comes after that change so the app's session holds the
        // volunteer.
        val phone = account()
        logIn(phone)
        api("user/registerVolunteer.do", """{"name":"志愿者","phone":"$phone","validCode":"${sendCode(phone)}","listTeamId":["1"],"streetId":"1"}""")
        logIn(phone)
        return phone
    }

    /**
     * Looks only at rows the RecyclerView has already laid out as children and never scrolls, so
     * it depends on the tall screen in the class config. until keeps trying until some child's
     * texts contain title, and returns that row.
     */
    override fun row(rv: RecyclerView, title: String): View =
        until { (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { title in texts(it) } }

    /**
     * True when the current uid is in the _enrolled array of the activity record with this id; a
     * missing record fails the test through !!.
     */
    private fun enrolled(activityId: String) = uid in record("activities", "id", activityId)!!.getAsJsonArray("_enrolled").map { it.asString }

    /** Picks the [index]th entry of the picker dialog now shown. */
    private fun pick(index: Int) = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)

    @Test
    fun g1RegisterAsVolunteer() {
        val phone = account()
        logIn(phone)
        val list = start(VolunteerServiceActivity::class.java).get()
        list.root.click(R.id.right)
        val a = startedBy(list).get()
        assertEquals("志愿者注册", a.root.text(R.id.headerTitle))
        val teams = a.findViewById<ViewGroup>(R.id.flowlayout)
        val sites = a.findViewById<AutoCompleteTextView>(R.id.spinner)
        // Waits until both lists have loaded, with three team views and four site entries, before
        // the test picks from them.
        until { teams.childCount == 3 && sites.adapter.count == 4 }
        assertEquals("秣陵爱心志愿服务队", texts(teams.getChildAt(1)).single())

        // The register button opens a dialog, and only its next button carries on with the
        // submission, so every attempt needs both clicks.
        fun submit() = a.root.click(R.id.register).also { dialog().findViewById<View>(R.id.next).performClick() }
        submit()
        assertEquals("请输入姓名", toast())
        a.root.edit(R.id.name, "赵敏")
        a.root.edit(R.id.phoneNum, phone)
        a.root.click(R.id.sendCode)
        // The send button is disabled once the code has gone out; reading smsCode earlier could
        // give null and fail at !!.
        until { !a.findViewById<View>(R.id.sendCode).isEnabled }
        a.root.edit(R.id.verification_code, smsCode(phone)!!)
        submit()
        assertEquals("请选择志愿者团队", toast())
        // Team view 1 and site entry 1 are stored below as team "2" and siteId "2".
        teams.getChildAt(1).performClick()
        sites.setText(sites.adapter.getItem(1) as String)
        submit()
        until { dialogShows("志愿者注册成功") }
        val v = record("volunteers", "userId", uid)!!
        assertEquals("赵敏", v["name"].asString)
        assertEquals(listOf("2"), v.getAsJsonArray("teams").map { it.asString })
        assertEquals("2", v["siteId"].asString)
        // Registration changes the user type both on the server and in the app's cached user info.
        assertEquals("1", record("users", "userName", phone)!!["userType"].asString)
        assertEquals("1", UserInfoManager.getInstance().userInfo.userType)
    }

    @Test
    fun g2ApplyToFoundTeam() {
        logIn(account())
        val register = start(RegisteVolunteerActivity::class.java).get()
        register.root.click(R.id.right)
        val a = startedBy(register).get()
        assertEquals(VolunteerGroupRegisterActivity::class.java, a.javaClass)
        a.root.click(R.id.apply_volunteer_group)
        assertEquals("请输入团队名称", toast())
        // A fresh number makes the team name unique, so the lookup by name below finds this run's
        // application.
        val name = "青年突击队" + freshPhone()
        a.root.edit(R.id.teamName, name)
        a.root.edit(R.id.peoNum, "12")
        // until repeats the click until a picker dialog is showing, so the test does not depend on
        // the first click opening it.
        until { a.root.click(R.id.company) && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Entry 1 is the street 秣陵街道, which is stored below as streetId "2".
        pick(1)
        assertEquals("秣陵街道", a.root.text(R.id.company))
        a.root.edit(R.id.company_leader_name, "李雷")
        a.root.edit(R.id.company_leader_phone, "13912345678")
        a.root.edit(R.id.description, "周末到社区开展助老服务")
        a.root.click(R.id.apply_volunteer_group)
        until { dialogShows("志愿团队申请成功") }
        // leader phone and description each in their own field (U10)
        val t = record("teamApplies", "name", name)!!
        assertEquals(listOf("12", "2", "李雷", "13912345678", "周末到社区开展助老服务"),
            listOf("number", "streetId", "headName", "headPhone", "description").map { t[it].asString })
    }

    @Test
    fun g3CompleteInformationAndApplyAsGridMember() {
        volunteer()
        val info = start(UserInfoActivity::class.java).get()
        // A registered volunteer sees this status once user info has loaded, and clicking it opens
        // the certification screen.
        until { info.root.text(R.id.info_status) == "申请成为网格员/白金志愿者" }
        info.root.click(R.id.info_status)
        val a = startedBy(info).get()
        assertEquals(VolunteerCertificationActivity::class.java, a.javaClass)
        a.root.click(R.id.commit)
        assertEquals("请输入身份证号码", toast())
        a.root.edit(R.id.idCardNum, "320115199001010011")
        // Sets 1 January of the given year in the birth picker and confirms it. Idling the main
        // looper afterwards lets work posted by the confirmation run before the caller checks the
        // toast or the field.
        fun birthday(year: Int) {
            a.root.click(R.id.birth)
            val d = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            find(d.window!!.decorView, DatePicker::class.java)!!.updateDate(year, 0, 1)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A future birthday is refused with a toast and leaves the field empty. 1990 is accepted,
        // shown as 1990-01-01 and stored with a midnight time.
        birthday(2099)
        assertEquals("您來之未來麽?", toast())
        assertEquals("", a.root.text(R.id.birth))
        birthday(1990)
        assertEquals("1990-01-01", a.root.text(R.id.birth))
        a.root.click(R.id.education)
        pick(2)
        a.root.edit(R.id.school, "南京大学")
        until { a.root.click(R.id.community) && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        pick(1)
        assertEquals("上坊社区文明实践站", a.root.text(R.id.community))
        a.root.edit(R.id.company, "江宁区图书馆")
        // With rb2 checked, the record gets isWgy "1".
        a.root.click(R.id.rb2)
        a.root.click(R.id.commit)
        until { dialogShows("志愿者信息完善成功，待审核！") }
        val v = record("volunteers", "userId", uid)!!
        assertEquals(listOf("320115199001010011", "1990-01-01 00:00:00", "本科", "南京大学", "江宁区图书馆", "2", "1", "1"),
            listOf("idCard", "birthday", "education", "graduate", "company", "siteId", "isWgy", "status").map { v[it].asString })
    }

    @Test
    fun g4aEnrollFromVolunteerServiceList() {
        volunteer()
        val a = start(VolunteerServiceActivity::class.java).get()
        val rv = a.findViewById<RecyclerView>(R.id.recycle_view)
        // An activity that has ended is refused with a toast.
        row(rv, "春节文明交通劝导").click(R.id.btn_apply)
        assertEquals("活动已结束，不可报名", toast())
        // Enrolment shows both a success dialog and a toast; this title is the activity with
        // record id 1.
        row(rv, "社区环境清洁志愿活动").click(R.id.btn_apply)
        until { dialogShows("您已成功报名该活动!") }
        assertEquals("活动报名成功", toast())
        assertTrue(enrolled("1"))
        // The label changes only after the list reloads, so the test waits for it.
        until { row(rv, "社区环境清洁志愿活动").text(R.id.btn_apply) == "已报名" }
    }

    @Test
    fun g4bEnrollFromActivityDetail() {
        volunteer()
        val list = start(VolunteerServiceActivity::class.java).get()
        val rv = list.findViewById<RecyclerView>(R.id.recycle_view)
        // Clicking the row itself, not its button, opens the public detail screen.
        row(rv, "社区环境清洁志愿活动").performClick()
        val a = startedBy(list).get()
        assertEquals(ActivityDetailPublicActivity::class.java, a.javaClass)
        assertEquals("社区环境清洁志愿活动", a.root.text(R.id.headerTitle))
        a.root.click(R.id.apply)
        until { dialogShows("您已成功报名该活动!") }
        assertEquals(View.GONE, a.findViewById<View>(R.id.apply_linear).visibility)
        assertTrue(enrolled("1"))
        // the list hears of it and reloads
        until { row(rv, "社区环境清洁志愿活动").text(R.id.btn_apply) == "已报名" }
    }

    @Test
    fun g4cEnrollFromPracticeCard() {
        // A plain account that is not registered as a volunteer is enough to enrol from the
        // practice card.
        logIn(account())
        val main = start(MainActivity::class.java).get() as FragmentActivity
        // The card is the view of the practice fragment nested inside the main screen's
        // counterparts fragment; until waits until both fragments are attached and the view
        // exists.
        val card = until {
            main.supportFragmentManager.fragments.filterIsInstance<CivilizationCounterpartsFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<CivilizationPracticeFragment>()?.firstOrNull()?.view
        }
        // Waiting for the register label first makes sure the card holds loaded data before its
        // title is checked; this card is activity 4.
        until { card.text(R.id.activity_register) == "活动报名" }
        assertEquals("家风家训故事分享会", card.text(R.id.title))
        card.click(R.id.activity_register)
        until { dialogShows("报名成功") }
        assertTrue(enrolled("4"))
        until { card.text(R.id.activity_register) == "已报名" }
    }

    @Test
    fun g4dEnrollFromPracticeList() {
        logIn(account())
        val a = start(CivilizationPracticeActivity::class.java).get()
        val rv = a.findViewById<RecyclerView>(R.id.recycle_view)
        // An activity that is under way has closed enrolment and is refused with a toast.
        row(rv, "非遗剪纸体验课").click(R.id.activity_register)
        assertEquals("活动进行中，已截止报名", toast())
        row(rv, "家风家训故事分享会").click(R.id.activity_register)
        until { dialogShows("报名成功") }
        assertTrue(enrolled("4"))
        until { row(rv, "家风家训故事分享会").text(R.id.activity_register) == "已报名" }
    }

    @Test
    fun g4eEnrollByScanningItsCode() {
        volunteer()
        val main = start(MainActivity::class.java).get() as FragmentActivity
        val mine = until { main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.view }
        // The scanner reads its result from this property and posts it to the callback; actApply_1
        // enrols in activity 1. The finally block clears the property so no later scan in the run
        // picks it up.
        System.setProperty("zbar.scan.result", "actApply_1")
        try {
            mine.click(R.id.scan_linear)
            until { toast() == "活动报名成功" }
        } finally {
            System.clearProperty("zbar.scan.result")
        }
        assertTrue(enrolled("1"))
    }
}
