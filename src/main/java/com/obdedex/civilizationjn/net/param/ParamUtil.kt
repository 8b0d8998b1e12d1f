/*
 * Builds the request-body objects for login, registration, password, verification-code, volunteer,
 * community-post, help-message, snapshot and avatar calls. Each method creates a new param object,
 * sets only the fields that call needs and returns it, so nothing is shared between calls. The
 * login and third-party register builders also fetch the push registration id, and the builders
 * that take picture lists pass them through DataUtil.getPicture before setting them.
 */
package com.obdedex.civilizationjn.net.param

import com.obdedex.civilizationjn.jpush.JpushInit
import com.obdedex.civilizationjn.utils.DataUtil

/**
 * 网络请求参数工具类，返回用于请求的参数类实体
 */
object ParamUtil {

    /**
     * Each login request calls JpushInit.getRegistrationId() again, and its result is sent as pushToken so
     * the server can tie the session to this device.
     */
    fun getLoginParam(user: String, password: String): LoginParam {
        val loginParam = LoginParam()
        loginParam.userName = user
        loginParam.password = password
        loginParam.pushToken = JpushInit.getRegistrationId()
        return loginParam
    }

    /**
     * The openId goes into one of three fields chosen by type: "qq" sets only qqLogin, for
     * example. A type matching no branch leaves all three unset, so only pushToken is filled. No
     * user name or password is set here.
     */
    fun getThreeLoginParam(openId: String, type: String): LoginParam {
        val loginParam = LoginParam()
        when (type) {
            "weixin" -> loginParam.weChatLogin = openId
            "qq" -> loginParam.qqLogin = openId
            "sina" -> loginParam.microBlogLogin = openId
        }
        loginParam.pushToken = JpushInit.getRegistrationId()
        return loginParam
    }

    fun getThreeRegisterParam(nickName: String, avatar: String, openId: String, type: String, userName: String, password: String, code: String): LoginParam {
        val loginParam = LoginParam()
        // In this builder WeChat is matched by "wx", so callers must pass exactly that string for
        // weChatLogin to be set.
        when (type) {
            "wx" -> loginParam.weChatLogin = openId
            "qq" -> loginParam.qqLogin = openId
            "sina" -> loginParam.microBlogLogin = openId
        }
        loginParam.userName = userName
        loginParam.password = password
        loginParam.validCode = code
        loginParam.nickName = nickName
        loginParam.avatar = avatar
        loginParam.pushToken = JpushInit.getRegistrationId()
        return loginParam
    }

    /**
     * Unlike the login builders, this one sends no pushToken.
     */
    fun getRegisterParam(phone: String, password: String, code: String): RegisterParam {
        val registerParam = RegisterParam()
        registerParam.phoneNumber = phone
        registerParam.password = password
        registerParam.validCode = code
        return registerParam

    }

    /**
     * This reuses RegisterParam, but the password goes into newPassword rather than password, so a
     * reset and a registration fill different fields.
     */
    fun getFindPasswordParam(phone: String, password: String, code: String): RegisterParam {
        val registerParam = RegisterParam()
        registerParam.phoneNumber = phone
        registerParam.newPassword = password
        registerParam.validCode = code
        return registerParam

    }

    /**
     * 修改密码
     * @param oldPassword 旧密码
     * @return UpdatePasswordParam
     */
    fun getUpdatePasswordParam(oldPassword: String, newPassword: String): UpdatePasswordParam {
        val updatePasswordParam = UpdatePasswordParam()
        // The old password goes into the field named password, and the new one into newPassword.
        updatePasswordParam.password = oldPassword
        updatePasswordParam.newPassword = newPassword
        return updatePasswordParam
    }

    fun getVerificationCodeParam(phone: String): VerifycationCodeParam {
        return VerifycationCodeParam(phone)
    }

    fun getRegisterVollParam(name: String, phone: String, verCode: String, listTeamId: List<String>, streetId: String): RegisterVolunteerParam {
        val param = RegisterVolunteerParam()
        param.name = name
        param.phone = phone
        param.validCode = verCode
        param.streetId = streetId
        // The team ids are stored as the list passed in, without any checks.
        param.listTeamId = listTeamId
        return param
    }

    /**
     * This fills a RegisterVolunteerParam with fields that don't overlap those set by
     * getRegisterVollParam, so the two calls build separate requests from the same class.
     */
    fun getRegisterCertificationParam(idCard: String, birthday: String, education: String, graduate: String, company: String, siteId: String, isWgy: String): RegisterVolunteerParam {
        val param = RegisterVolunteerParam()
        param.idCard = idCard
        param.birthday = birthday
        param.education = education
        param.graduate = graduate
        param.company = company
        param.siteId = siteId
        param.isWgy = isWgy
        return param
    }

    fun getVolunteerTeamApplyParam(name: String, number: String, streetId: String, headName: String, headPhone: String, description: String): VolunteerTeamApplyParam {
        val param = VolunteerTeamApplyParam()
        param.name = name
        param.streetId = streetId
        param.headName = headName
        param.headPhone = headPhone
        param.number = number
        param.description = description
        return param
    }

    fun getReleaseCommunityParam(type: String, title: String, content: String, categoryId: String, pictures: List<String>, video: String, latitude: Double, longitude: Double): ReleaseCommunityParam {
        val param = ReleaseCommunityParam()
        param.type = type
        param.title = title
        param.video = video
        param.categoryId = categoryId
        // The content argument is sent as description, not under a content field.
        param.description = content
        // The raw list is not sent; it is converted by DataUtil.getPicture first.
        param.picture = DataUtil.getPicture(pictures)
        param.latitude = latitude
        param.longitude = longitude
        return param

    }

    fun getHelpMessageParam(description: String, address: String, urgent: String, detailedAd: String, latitude: Double, longitude: Double): PostHelpMessageParam {
        val param = PostHelpMessageParam()
        param.description = description
        param.address = address
        param.detailedAd = detailedAd
        param.urgent = urgent
        param.latitude = latitude
        param.longitude = longitude
        return param
    }

    fun getSnapShotParam(title: String, description: String, pics: List<String>): SnapShotParam {
        val param = SnapShotParam()
        param.description = description
        param.title = title
        param.picture = DataUtil.getPicture(pics)
        return param
    }

    fun getUpdateAvater(avatarPath: String): UserInfoParam {
        val param=UserInfoParam()
        // Only avatar is set, so every other user-info field stays at its default.
        param.avatar=avatarPath
        return param
    }

}
