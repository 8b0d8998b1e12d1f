/*
 * Holds the app's server endpoints, page links and HTML head snippets as public static strings
 * that callers read and concatenate. Two bases read the civilizationjn.server system property:
 * BASE_FILE_URL for static files, and BSAEURL, which appends wmxj/ and is the base for the .do
 * service endpoints. Most other fields are one of these bases plus a path, and the share detail
 * URLs end in id= so an item id can be appended directly. Every field is computed once when the
 * class initializes, and none is final, so reassigning a base later leaves the endpoint strings
 * already built from it unchanged.
 */
package com.obdedex.civilizationjn.net;

public class Api {

    //图片
    public static String BASE_FILE_URL = System.getProperty("civilizationjn.server", "https://files.example/");
    /**
     * Both bases read the same system property, so setting it points file and service requests at
     * one host, and BSAEURL then differs only by the trailing wmxj/. Without the property, each
     * base uses its own default. A base should end in a slash because paths are appended directly:
     * a base ending in / plus wmxj/ plus user/login.do gives /wmxj/user/login.do.
     */
    public static String BSAEURL = System.getProperty("civilizationjn.server", "http://203.0.113.10/") + "wmxj/";
    /**
     * HTML head fragment to place before fetched HTML content. The viewport meta tag sizes the
     * page to the device width, and the !important rule keeps images, including ones with inline
     * widths, from growing wider than the screen.
     */
    public static String CSS_STYPE = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /><style>img{max-width:100% !important;}</style></head>";


    /**
     * Alternative head fragment that also turns off user zoom, clears every element's default
     * margin and padding, and stretches images and videos to full width, with height:auto keeping
     * each image's aspect ratio.
     */
    public static String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
            " <style>*{margin:0;padding:0;}img{max-width: 100%; width:100%; height:auto;}video{max-width:100%; width:100%; height:250;}</style></head>";
    /**
     * Built on the file base rather than the service base, like UPDATE_URL below.
     */
    public static String HOME_NOTIFY_IMAGE = BASE_FILE_URL + "notify_image/home_notify_image.png";

    /**
     * Points at a static text file under the file base, not at a .do service endpoint.
     */
    public static String UPDATE_URL = BASE_FILE_URL + "androidApp/json.txt";

    /**
     * MyOSSUtils hands this URL to OSSAuthCredentialsProvider, which gets the temporary
     * credentials used to sign uploads from it. Uploads depend on this endpoint answering.
     */
    public static String GET_FEDERATION_TOKEN = BSAEURL + "aliyun/getFederationToken.do";

    public static String SHARE_URL = BSAEURL + "html/login.html";

    //外部链接
    public static String JNJY = "http://www.jnjy.net.cn/";
    /**
     * Like JNJY above, this and the external links that follow are fixed absolute addresses and
     * ignore the civilizationjn.server property.
     */
    public static String JNQWHG = "http://www.jnqwhg.com/";
    public static String XJJH = "http://wx.xjjh.cn/";
    public static String JSNJJNKP = "http://www.jsnjjnkp.cn/";

    public static String NJJNYY = "http://www.njjnyy.cn/";
    public static String JNQZYY = "http://www.jnqzyy.com/";
    /**
     * The query ends with deptid= and no value, so anything concatenated onto this string becomes
     * the deptid value.
     */
    public static String ZWFW = "http://njjn.jszwfw.gov.cn/jszwfw/bscx/itemlist/gr_index.do?webId=22&themid=B101&deptid=";

    //活动分享链接
    public static String SHARE_ACTIVITY_URL = BSAEURL + "html/deatil.html?type=0&id=";
    //推荐学习详情
    public static String SHARE_RECOMMENT_URL = BSAEURL + "html/detailWord.html?type=0&id=";
    //最美抓拍详情
    public static String SHARE_SNAPSHOT_URL = BSAEURL + "html/detailWord.html?type=1&id=";
    //文明实践详情
    public static String SHARE_CIVILIZATIONPRA_URL = BSAEURL + "html/deatil.html?type=1&id=";

    /**
     * Folder prefixes for storage object keys. Each ends in a slash because MyOSSUtils builds a
     * key as filePath + name, so IMAGE with a.jpg yields image/a.jpg.
     */
    public static String AVATAR_NAME = "headportrait/";
    public static String IMAGE = "image/";
    public static String VIDEO = "video/";
    /**
     * Same text as the bucket name MyOSSUtils keeps in P_BUCKETNAME. The two are separate strings,
     * so changing one does not change the other.
     */
    public static String BUCKET = "civilizationjn";


    /**
     * From here on, each endpoint is BSAEURL plus controller/action.do, where the first path
     * segment is content, user, community or civilization.
     */
    public static String GET_CAROUSELS = BSAEURL + "content/getCarousels.do";
    public static String GET_NOTICE = BSAEURL + "content/getNotice.do";


    public static String GET_VERIFICATION_CODE = BSAEURL + "user/getVerificationCode.do";
    public static String BIND_ACCOUNT = BSAEURL + "user/bindAccount.do";
    public static String REGISTER = BSAEURL + "user/register.do";
    public static String LOGIN = BSAEURL + "user/login.do";
    public static String UPDATE_NICKNAME_AVATAR = BSAEURL + "user/updateNickNameAvatar.do";
    public static String UPDATE_PASSWORD = BSAEURL + "user/updatePassword.do";
    public static String FORGET_PASSWORD = BSAEURL + "user/forgetPassword.do";

    public static String GET_USER_INFO = BSAEURL + "user/getUserInfo.do";

    public static String CHECK_IN = BSAEURL + "user/checkIn.do";

    public static String GET_CHECKIN_STATUS = BSAEURL + "user/getCheckInStatus.do";

    public static String GET_ACTIVITY_VOLUNTEER_TEAMCOUNT = BSAEURL + "content/getActivityVolunteerTeamCount.do";

    //志愿活动
    public static String VOLUNTEER_ACTIVITY = BSAEURL + "content/volunteerActivity.do";
    //获取热点活动
    public static String GET_HOT_ACTIVITY = BSAEURL + "content/getHotActivity.do";


    //查询所有文明实践所和文明实践数据
    public static String GET_ALL_PRACTICE_SITE = BSAEURL + "user/getAllPracticeSite.do";
    //查询志愿者所属街道下的志愿服务队信息
    public static String GET_TEAM_STREET = BSAEURL + "user/getTeamStreet.do";
    //查询所有志愿服务队信息
    public static String GET_ALL_TEAM = BSAEURL + "user/getAllTeam.do";
    //注册志愿者信息
    public static String REGISTER_VOLUNTEER = BSAEURL + "user/registerVolunteer.do";
    //注册为队长
    public static String REGISTER_TEAMMAPPER = BSAEURL + "user/registerTeamMapper.do";

    //文明社区
    public static String RELEASE_COMMUNITYARTICLE = BSAEURL + "community/releaseCommunityArticle.do";
    public static String GET_COMMUNITY_ARTICLE = BSAEURL + "community/getCommunityArticle.do";
    public static String GET_MY_COMMUNITY = BSAEURL + "community/getMyCommunity.do";
    public static String INSERT_COMMUNITY_COMMENT = BSAEURL + "community/insertCommunityComment.do";
    public static String GET_COMMUNITY_COMMENT = BSAEURL + "community/getCommunityComment.do";
    public static String DELETE_COMMUNITY_ARTICLE = BSAEURL + "community/deleteCommunityArticle.do";
    public static String LIKED_COMMUNITY_ARTICLE = BSAEURL + "community/likedCommunityArticle.do";
    /**
     * The field name says liked while the path says likeCommunityComment; only the path string is
     * sent, so the name carries no meaning for the server.
     */
    public static String LIKED_COMMENT = BSAEURL + "community/likeCommunityComment.do";
    public static String REPLY_COMMENT = BSAEURL + "community/replyCommunityComment.do";
    public static String GET_COMMUNITY_COMMENTREPLY = BSAEURL + "community/getCommunityCommentReply.do";
    public static String SEND_HELP = BSAEURL + "community/sendHelp.do";
    public static String GET_ALL_HELP = BSAEURL + "community/getAllHelp.do";
    /**
     * These scene entries sit in the community block but use the civilization path, while
     * GET_CIVILIZATION_TALK and ACTIVITY_ENROLL below use content. The path segment inside each
     * string decides where it is sent, not its position in this file.
     */
    public static String RELEASE_CIVILIZED_SCENE = BSAEURL + "civilization/releaseCivilizedScene.do";
    public static String GET_CIVILIZED_SCENE = BSAEURL + "civilization/getCivilizedScene.do";
    public static String GET_MY_CIVILIZEDSCENE = BSAEURL + "civilization/getMyCivilizedScene.do";
    public static String LIKED_SCENE = BSAEURL + "civilization/likedScene.do";
    public static String GET_SCENE_COMMENT = BSAEURL + "civilization/getSceneComment.do";
    public static String ADD_SCENE_COMMENT = BSAEURL + "civilization/addSceneComment.do";
    public static String LIKE_SCENE_COMMENT = BSAEURL + "civilization/likeSceneComment.do";
    public static String SCENE_COMMENT_REPLY = BSAEURL + "civilization/sceneCommentReply.do";
    public static String GET_SCENE_COMMENTREPLY = BSAEURL + "civilization/getSceneCommentReply.do";
    public static String GET_CIVILIZATION_TALK = BSAEURL + "content/getCivilizationTalk.do";
    public static String GET_ACTIVITY_CHOICE = BSAEURL + "civilization/getActivityChoice.do";
    public static String LIKE_ACTIVITY_CHOICE = BSAEURL + "civilization/likeActivityChoice.do";
    public static String ACTIVITY_ENROLL = BSAEURL + "content/activityEnroll.do";
    public static String VOLUNTEER_AGREE_HELP = BSAEURL + "community/volunteerAgreeHelp.do";
    public static String GET_MY_HELP = BSAEURL + "community/getMyHelp.do";


    //活动签到
    public static String ACTIVITY_CHECK = BSAEURL + "content/activityCheck.do";
    //意见反馈
    public static String SUBMIT_ADVICE = BSAEURL + "user/submitAdvice.do";

    //收藏
    public static String COLLECTION_ARTICLE = BSAEURL + "user/collectionArticle.do";
    //我的收藏
    public static String MY_COLLECTION = BSAEURL + "user/myCollection.do";
    //完成帮助
    public static String FINISH_HELP = BSAEURL + "community/finishHelp.do";

    /**
     * Like the other uncommented endpoints, this is BSAEURL plus a path, and the path is the only
     * thing that distinguishes one endpoint from another.
     */
    public static String GET_MYVOLUNTEER_ACTIVITY = BSAEURL + "content/getMyVolunteerActivity.do";

    //根据类别获取实践数据
    public static String GET_CIVILIZED_PRACTICE_BYCATEGORY = BSAEURL + "civilization/getCivilizedPracticeByCategory.do";

    //获取文明实践活动
    public static String GET_CIVILIZED_ACTIVITY = BSAEURL + "civilization/getCivilizedActivity.do";

    //查询个人文明实践活动
    public static String GET_MY_ACTIVITY = BSAEURL + "civilization/getMyActivity.do";

    //根据文明社区类型取数据
    public static String GET_COMMUNITY_CATEGORY = BSAEURL + "community/getCommunityCategory.do";

    //获取社区类别
    public static String GET_COMMU_CATEGORY = BSAEURL + "community/getCommuCategory.do";

    //查询浏览记录时长信息
    public static String GET_DURATION_DTL = BSAEURL + "user/getDurationDtl.do";

    //点赞实践活动
    public static String LIKE_CIVILIZED_PRACTICE = BSAEURL + "civilization/likeCivilizedPractice.do";

    //点赞志愿活动
    public static String LIKE_VOLUNTEER_ACTIVITY = BSAEURL + "content/likeVolunteerActivity.do";

    //记录浏览时长
    public static String RECORD_BROWSE_DURATION = BSAEURL + "civilization/recordBrowseDuration.do";

    //查询所有单位信息
    public static String GET_COMPANY_INFO = BSAEURL + "user/getCompanyInfo.do";
    //查询所有街道
    public static String GET_STREET_INFO = BSAEURL + "user/getStreetInfo.do";
    //查询全部志愿者信息
    public static String GET_VOLUNTEER_INFO = BSAEURL + "user/getVolunteerInfo.do";
    //根据street_id查站
    public static String GET_SITE_BY_STREETID = BSAEURL + "user/getSiteByStreetId.do";

    public static String SUPPLY_VOLUNTEER_INFO = BSAEURL + "user/supplyVolunteerInfo.do";

    public static String GET_SERVICE_VOTE = BSAEURL + "civilization/getServiceVote.do";

    public static String SERVICE_APPOINT = BSAEURL + "civilization/serviceAppoint.do";

    //举报
    public static String TIP_OFF = BSAEURL + "community/tipOff.do";
}
