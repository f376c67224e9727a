/*
 * Gathers app-wide constants: server URLs, navigation source tags, activity request and result
 * codes, third-party login identifiers, article deletion flags, browser intent keys, an event code
 * and the names of remote API methods. Because they are declared in an interface, every field is
 * implicitly public, static and final, and the nested interfaces are implicitly static. Callers
 * therefore refer to them as, for example, Constants.RequestMethod.getList. String fields
 * initialized with literals are compile-time constants, so they are inlined into the code that
 * uses them.
 */
package com.ixnefen.app.toutiao.common;

public interface Constants {
    String URL = "http://m.news.example/";

    /**
     * URL ends with a slash, so appending a relative path such as top/aboutus yields a full
     * address without a doubled or missing separator.
     */
    String URL_ABOUT = URL + "top/aboutus";

    String URL_STATEMENT = URL +  "top/rule";

    /**
     * Starts with a slash, so it can be appended to a directory path that has no trailing slash.
     */
    String FILE_DIR = "/utan/top";
    String FROM_PUSH = "push";
    //首页二级界面
    String FROM_BIGV = "from_bigV";
    //系统消息动态跳转
    String FROM_SYSTEMINFO_TRENDS = "from_systemInfo_trends";
    //系统消息推送通知
    String FROM_SYSTEMINFO_PUSH = "from_push";
    //系统消息推广活动
    String FROM_SYSTEMINFO_ACTIVE = "from_systemInfo_active";
    //足迹跳转
    String FROM_FOOT = "from_foot";

    // 详情转回复详情的类型
    String COMMENT_DETAIL = "comment";
    // 回复详情转回复的类型
    String REPLAY_COMMENT_DETAIL = "replay_comment";

    // 微视频标签
    String VIDEO_TAG = "微视频";
    String FROM_DETAIL = "from_detail";
    String FROM_COMMENT = "from_comment";
    String FROM_SEARCH = "from_search";

    // 进入EditorActivity的标识
    String from = "";

    String PRE_GUIDE_PAGER_NAME = "config";
    // 微视频录制
    String PRE_KEY_MY_VIDEO_ONE_TIME = "my_video_one_time";
    int FROM_TO_DETAIL_ACTIVITY = 11;
    int FROM_TO_EDITOR_ACTIVITY = 12;
    /**
     * RESULT_FROM_DETAIL_EDITOR and RESULT_FROM_EDITOR are both 1, so comparing the value alone
     * can't tell them apart. RESULT_FROM_DETAIL_REMOVE is 2, distinct from both.
     */
    int RESULT_FROM_DETAIL_EDITOR = 1;
    int RESULT_FROM_EDITOR = 1;
    int RESULT_FROM_DETAIL_REMOVE = 2;

    //微视频图片intent传值
    String KEY_VIDEO_NAME = "x:video_name";

    // 第三方登录标识
    String OTHERLOGIN_QQ = "qqhltoutiao";
    /**
     * Identifiers come in pairs per provider, one plain and one with a womentoutiao suffix.
     */
    String OTHERLOGIN_QQ_WOMENTOUTIAO = "qqhlwomentoutiao";
    String OTHERLOGIN_SINA_WB = "weibotoutiao";
    String OTHERLOGIN_SINA_WB_WOMENTOUTIAO = "weibowomentoutiao";
    String OTHERLOGIN_WX = "wechattoutiao";
    String OTHERLOGIN_WX_WOMENTOUTIAO = "wechatwomentoutiao";

    // 删除投稿的类型与标识
    String DEL_ARTICLE_FLAG_ARTICLE = "0";
    /**
     * Both pairs reuse the strings 0 and 1, so a bare value doesn't say whether it is a flag
     * (article or video) or a type (users or admin).
     */
    String DEL_ARTICLE_FLAG_VIDEO = "1";
    String DEL_ARTICLE_TYPE_ADMIN = "1";
    String DEL_ARTICLE_TYPE_USERS = "0";

    //Browser activity
    String WEBVIEW_ACTION = "utan.toutiao.intent.action.url";
    /**
     * The browser screen's extra keys share one prefix, which keeps them apart from other extras
     * carried in the same intent.
     */
    String WEBVIEW_TITLE = "broweractivity_webview_title";
    String WEBVIEW_RUL = "broweractivity_webview_url";
    String WEBVIEW_IS_SHARE = "broweractivity_webview_is_share";

    /**
     * Nested interface, so its int is read as Constants.EventBus.loginOutUpdateUi.
     */
    interface EventBus {
        //退出
        int loginOutUpdateUi = 1;
    }



    /**
     * Each name is a module and an action joined by a dot. Case differs between entries, for
     * example video.getVideoToken beside Video.getRecommentList, so a name can't be rebuilt from a
     * shared prefix.
     */
    interface RequestMethod {

        // 版本，更新，广告
        String SystemStartUp = "system.startup";
        // 首页列表
        String getList = "todayHeadline.getList";
        // 登录
        String UserLogin = "user.login";
        // 验证码获取
        String getCaptcha = "system.getCaptcha";
        // 退出
        String userExit = "user.logout";
        //获取消息
        String SystemInfo = "todayHeadline.getNoticeCenter";
        //setPush
        String setSendNotice = "system.setSendNotice";
        // 修改用户信息
        String SetUserInfo = "user.setUserInfo";
        // 全局搜索
        String GetSearchResult = "todayHeadline.getSearchResult";
        //根据关键字查询下拉搜索关键词列表
        String GetSearchWord = "todayHeadline.getSearchWord";
        //获取热词搜索
        String GetHotTop = "todayHeadline.getHotTop";
        //获取Ads信息流
        String InfoFlow = "adv.getInfoFlow";
        //下发粗头广告
        String StickyAds = "adv.getSticky";

        String setZan = "todayHeadline.setZan";

        String setComment = "todayHeadline.setComment";

        //获取文章内容
        String getContent = "todayHeadline.getContent";

        String getCommentList = "todayHeadline.getCommentList";

        String getVideoToken = "video.getVideoToken";

        String getRecommentList = "Video.getRecommentList";

        String footPrint = "todayHeadline.getfootPrint";

        // 获取系统消息
        String getSystemMsg = "todayHeadline.getSystemMsg";
        // 修改为已读
        String setMsgRead = "todayHeadline.SetSystemMsgReadStatus";
        // 获取未读消息个数
        String getUnreadCount = "todayHeadline.GetUnreadCountByMsg";
        // 我的订阅栏目列表
        String getSubscribeChannelList = "user.getSubscribeChannelList";
        // 我的订阅bigV列表
        String getSubscribeAuthorList = "user.getSubscribeAuthorList";
        // 搜索我的订阅bigV列表
        String searchSubscribeAuthorList = "user.SearchSubscribeAuthorList";
        // 我的订阅攻略文章列表
        String getSubscribeAuthorArticleList = "user.getSubscribeAuthorArticleList";
        // 获取投稿详情
        String getArticleDetail = "Articles.GetArticleDetail";
        //删除投稿
        String delArticle = "Articles.DelArticle";
        // 取消订阅BigV
        String unsubscribeAuthor = "user.unsubscribeAuthor";
        //获取大V信息
        String getBigVInfo = "user.getBigVInfo";
        //添加订阅bigV
        String subscribeAuthor = "user.subscribeAuthor";
        //添加订阅栏目
        String subscribeChannel = "user.subscribeChannel";
        /**
         * Article calls appear under both articles and Articles, for example
         * articles.recommendArticle here and Articles.DelArticle above.
         */
        String recommendArticle = "articles.recommendArticle";
        //编辑投稿图文
        String editAppArticle = "articles.editAppArticle";
        String getVideoList = "user.getVideoList";
        String SetShareUdou = "todayHeadline.setShareUdou";
        String getArticleHtml = "articles.getArticleHtml";
        //重置密码
        String SetPwd = "user.setPwd";
        //push 上传接口
        String pushArticle = "articles.pushArticle";
        // 大图广告详情推荐列表
        String DetailRecom = "adv.getDetailRecom";
        //更改tag列表
        String getTagList = "todayHeadline.getTagList";
        /**
         * Belongs to the adv module, alongside InfoFlow, StickyAds and DetailRecom.
         */
        String CancelInfoAd = "adv.setDisableAdv";

        //清零系统消息
        String clearZeroOfSystemMsg = "todayHeadline.clearZeroOfSystemMsg";

    }


}
