/*
 * Holds the server endpoint URLs as string constants built on API_HOST, together with a few fixed
 * request values. Most endpoints end with '?', which suits CommonRequest: it drops the leading '&'
 * of its parameter string after a '?'. uploadHeaderImage appends its own query directly after
 * URL_ENTRE_GET.
 */
package com.renvelia.android.human.jhuman.netconnect;

public class URLConst {

    // 配置域名
    public static final String API_HOST = "https://qjrsapp.example";

    /**
     * Every path is joined to API_HOST, so pointing requests at another server needs only that
     * constant changed.
     */
    public static final String URL_PROJECT_CLASS = API_HOST + "/subject/getSubTypelist.html?";
    public static final String URL_PROJECT_LIST = API_HOST + "/subject/getlistByColumnName.html?";
    /**
     * URL_FABU_BANNER, URL_ZHENGC_LIST, URL_ZHAOPING, URL_INDEX and URL_INDEX_LAN are five names
     * for one identical string, so any one of them can be moved to another path without touching
     * the rest.
     */
    public static final String URL_FABU_BANNER = API_HOST + "/article/getArticleListToClicentShow.html?";
    public static final String URL_ZHENGC_LIST = API_HOST + "/article/getArticleListToClicentShow.html?";
    public static final String URL_ZIXUN_MESSAGE = API_HOST + "/mescon/getTotalCountToWapIndex.html?";
    public static final String URL_ZHAOPING = API_HOST + "/article/getArticleListToClicentShow.html?";
    public static final String URL_INDEX = API_HOST + "/article/getArticleListToClicentShow.html?";
    /**
     * Identical to URL_PERSONNEL_CLASS.
     */
    public static final String URL_INDEX_POST = API_HOST + "/jobtype/getjobtypeList.html?";
    public static final String URL_INDEX_LAN = API_HOST + "/article/getArticleListToClicentShow.html?";
    public static final String URL_EXPERT_CLASS = API_HOST + "/excpertlib/gettypelist.html?";
    public static final String URL_EXPERT_LIST = API_HOST + "/excpertlib/getExpertByEtype.html?";
    public static final String URL_LOW_LIST = API_HOST + "/lawyer/getlawyerList.html?";
    public static final String URL_PERSONNEL_CLASS = API_HOST + "/jobtype/getjobtypeList.html?";
    public static final String URL_LOGIN = API_HOST + "/user/loginUserInfo.html?";
    public static final String URL_PERSONNEL_LIST = API_HOST + "/userdetail/getuserdetailedByJobType.html?";
    public static final String URL_INDEX_POST_LIST = API_HOST + "/jobreq/getJobReqList.html?";
    public static final String URL_INDEX_MESSAGE = API_HOST + "/mescon/getTotalCount.html?";
    public static final String URL_CHUANGYE_INFO = API_HOST + "/mescon/getMessageConsult.html?";
    public static final String URL_CHUANGYE_ANS = API_HOST + "/mescon/getListByShowMulu.html?";
    public static final String URL_CHUANGYE_MESSAGE = API_HOST + "/mescon/addMessageCont.html?";
    public static final String URL_CHUANGYE_MESSAGE_CHAKAN = API_HOST + "/mescon/setIsSeeMessag.html?";
    public static final String URL_CHUANGYE_ADMIN = API_HOST + "/mescon/addAdminReply.html?";
    public static final String URL_REGISTER = API_HOST + "/user/regUserInfo.html?";
    public static final String URL_REGISTER_CODE = API_HOST + "/user/sendMsmToUserInfo.html?";
    /**
     * Has no trailing '?', so CommonRequest keeps the leading '&' of any parameter string appended
     * to it.
     */
    public static final String URL_SET_USERINFO = API_HOST + "/userdetail/updateUserDetailedInfo.html";
    public static final String URL_USERINFO = API_HOST + "/userdetail/getUserDetailedInfo.html?";
    public static final String URL_ENTRE_INFO_LIST = API_HOST + "/product/getListProduct.html?";
    public static final String URL_ENTRE_GET_LIST = API_HOST + "/product/getListProductByUserId.html?";
    /**
     * Base for uploadHeaderImage, which appends uid and __sid directly after the '?'.
     */
    public static final String URL_ENTRE_GET = API_HOST + "/product/addProduct.html?";

    public static final String URL_TRAIN_YUYUE_INFO = API_HOST + "/traproInfo/getTraProInfoById.html?";
    public static final String URL_TRAIN_DELETE = API_HOST + "/traproInfo/deleteTrainingProduct.html?";
    public static final String URL_TRAIN_CHAK = API_HOST + "/trauser/getUserInfoListByTpId.html?";
    public static final String URL_YUYUE_CHAK = API_HOST + "/traproInfo/getTraProListByUid.html?";
    public static final String URL_TRAIN_YUYUE = API_HOST + "/trauser/addTraUserInfo.html?";
    /**
     * Like URL_SET_USERINFO, it ends without '?'.
     */
    public static final String URL_TRAIN_FABU = API_HOST + "/traproInfo/addTraProInfo.html";
    public static final String URL_TRAIN_LIST = API_HOST + "/traproInfo/getTraProInfoListByUid.html?";
    public static final String URL_TRAIN_JOIN = API_HOST + "/traproInfo/getTraProInfoList.html?";
    /**
     * These last values are fixed request values, not endpoint URLs.
     */
    public static final String DEVTYPE = "android"; //用户登录设备
    public static final String APP_ID = "app_id";
    public static final String TIMESTAMP = "";
    public static final String VERSION = "1.0"; // 版本
    public static final String UID = "0";  // 用户id，默认为0

}
