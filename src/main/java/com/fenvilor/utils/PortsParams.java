/*
 * Builds the request URLs for the app's HTTP API. Each static method starts a PortsBuilder on a
 * fixed endpoint address, appends that endpoint's query pairs and returns the finished string.
 * Every base address already contains a "?r=" route, so the extra pairs are written with a leading
 * "&". Paging goes through appendSeparatorNp(page), and all methods but two finish with
 * appendRequiredParams, so the shared parameters come after the endpoint's own. Free-text values
 * go through URLEncoder.encode; ids, numbers and most codes are appended as given. The methods
 * hold no state and can be called in any order.
 */
package com.fenvilor.utils;

import android.content.Context;

import java.net.URLEncoder;

public class PortsParams {
    public static String getStartChart(Context context) {
        // The only builder here that ends with appendRequiredIosParams instead of
        // appendRequiredParams. It adds no endpoint-specific pairs.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/site/startChart")
                .appendRequiredIosParams();
        return pb.toString();
    }

    /**
     * This overload calls the v2_0 site route and sends no page. The paged overload below calls
     * the v2_1 forum route.
     */
    public static String getCarouselFigure(Context context) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/site/carouselFigure").appendRequiredParams();
        return pb.toString();
    }

    public static String getSiteEssenceParams(Context context, int page) {
        // The page number goes to appendSeparatorNp rather than being written as a literal pair.
        // The paged list methods below all follow this pattern.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/site/essence").appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getWeekHotThread(Context context, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/forum/getWeekHotThread").appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getThreadIndexInfo(Context context, String thread_id) {
        // zan_limit is fixed at 10. Example: thread_id "42" gives the route, then
        // "&thread_id=42&zan_limit=10", then the common parameters.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/getThreadIndexInfo").append("&thread_id=").append(thread_id).append("&zan_limit=").append("10").appendRequiredParams();
        return pb.toString();
    }

    /**
     * Uses the same getThreadIndexList route as getForumPostParams, but filters only by userid,
     * with no forum, essence or order filters.
     */
    public static String getMyThreadIndexList(Context context, String userid, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/getThreadIndexList").append("&userid=").append(userid).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getPostList(Context context, String thread_id, int page) {
        // own is always sent with an empty value, so the key appears in every request from this
        // method.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/getPostList").append("&thread_id=").append(thread_id).append("&own=").append("").appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getThreadPost(Context context) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/post").appendRequiredParams();
        return pb.toString();
    }

    public static String createPost(Context context, String thread_id, String pid, String userid, String content) {
        // Only content is URL-encoded. thread_id, userid and pid are appended as given, so callers
        // must pass values that are already safe in a query string.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/createPost").append("&thread_id=").append(thread_id).append("&userid=").append(userid).append("&content=").append(URLEncoder.encode(content)).append("&pid=").append(pid).appendRequiredParams();
        return pb.toString();
    }

    public static String createZan(Context context, String thread_id, String userid, String post_id) {
        // All three ids are appended unencoded, in the order thread_id, userid, post_id.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/createZan").append("&thread_id=").append(thread_id).append("&userid=").append(userid).append("&post_id=").append(post_id).appendRequiredParams();
        return pb.toString();
    }


    public static String getCarouselFigure(Context context, int page) {
        // The paged overload of getCarouselFigure, on the v2_1 forum route rather than the v2_0
        // site route.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/forum/carouselFigure").appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getHotTopic(Context context, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/forum/getHotTopic").appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getForumPostParams(Context context, int page, String forum_id, String essence, String order_field) {
        // Unlike getMyThreadIndexList on the same route, the page comes first here, followed by
        // the forum_id, essence and order_field filters, all appended as given.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/getThreadIndexList").appendSeparatorNp(page).append("&forum_id=").append(forum_id).append("&essence=").append(essence).append("&order_field=").append(order_field).appendRequiredParams();
        return pb.toString();
    }

    public static String getImageList(Context context, int page, String title, String classId) {
        // title is encoded because it is free search text. classId is appended raw before it.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/img/list").append("&class_id=").append(classId).append("&title=").append(URLEncoder.encode(title)).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getVideoList(Context context, int page, String title, String subClassId) {
        // Same shape as getImageList, but title comes before subclass_id.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/video/list").append("&title=").append(URLEncoder.encode(title)).append("&subclass_id=").append(subClassId).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getLiveList(Context context, int page, String title) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/liveIndex/list").append("&title=").append(URLEncoder.encode(title)).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getAskAndAnswerList(Context context, int page, String content) {
        // The search text is sent under the key content and is encoded, as in the ask and answer
        // create methods.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/ask/list").append("&content=").append(URLEncoder.encode(content)).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }


    public static String getCommentList(Context context, int docid, int type, int page) {
        // docid and type are ints handed straight to the builder, so no encoding is needed.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/comment/list").append("&doc_id=").append(docid).append("&type=").append(type).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getAnswerList(Context context, int askid, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/ask/detail").append("&ask_id=").append(askid).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    public static String getVideoDetail(Context context, int id) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/video/detail").append("&video_id=").append(id).appendRequiredParams();
        return pb.toString();
    }

    public static String getImageDetail(Context context, int id) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/img/detail").append("&img_id=").append(id).appendRequiredParams();
        return pb.toString();
    }

    public static String getLiveDetail(Context context, int liveid, String order) {
        // order is appended exactly as the caller passes it.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/liveIndex/detail").append("&liveIndex_id=").append(liveid).append("&order=").append(order).appendRequiredParams();
        return pb.toString();
    }

    public static String getSiteMenuParams(Context context) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/site/menu").appendRequiredParams();
        return pb.toString();
    }

    /**
     * postType chooses both the endpoint and the name of the id key: 1 gives imgZan/create with
     * img_id, and 2 gives videoZan/create with video_id. Example: postType 2, id 7, zanOrCai "1",
     * userId "u" gives the video route, "&userid=u", whatever appendSeparator writes, then
     * "video_id=7&type=1".
     */
    public static String getZanUrl(Context context, int id, int postType, String zanOrCai, String userId) {
        String url = "";
        String idParams = "";
        if (postType == 1) {
            url = "http://api.service.example/index.php?r=v1_0/imgZan/create";
            idParams = "img_id";
        } else if (postType == 2) {
            url = "http://api.service.example/index.php?r=v1_0/videoZan/create";
            idParams = "video_id";
        }
        // The builder is created only after the branch has picked url, because the address is
        // fixed at construction.
        PortsBuilder pb = new PortsBuilder(context, url);
        // The id key follows appendSeparator() rather than a literal "&" string, since its name
        // comes from idParams.
        pb.append("&userid=").append(userId).appendSeparator().append(idParams).append("=").append(id).append("&type=").append(zanOrCai);
        // Still called after every endpoint pair, as in the chained builders.
        pb.appendRequiredParams();
        return pb.toString();
    }

    public static String getCommentZanUrl(Context context, int commentId, int postType, String userId) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/commentZan/create");
        // Unlike getZanUrl, postType does not choose an endpoint here; it is sent as the type
        // value next to comment_id.
        pb.append("&userid=").append(userId).append("&comment_id=").append(commentId).append("&type=").append(postType);
        pb.appendRequiredParams();
        return pb.toString();
    }

    public static String getFeedbackParams(Context context, String content, String equipment, String phone, String userid, String version) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/feedback/create");
        // Only content is encoded. equipment, phone, userid and version are appended as given.
        pb.append("&content=").append(URLEncoder.encode(content)).append("&equipment=").append(equipment).append("&phone=").append(phone).append("&userid=").append(userid).append("&version=").append(version).appendRequiredParams();
        return pb.toString();
    }

    public static String getShareLogCreate(Context context, int docId, int type) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_0/shareLog/create");
        // doc_id and type are ints, so both go in without encoding.
        pb.append("&doc_id=").append(docId).append("&type=").append(type).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 获取验证码
     */
    public static String getVerificationCode(Context context, String phone, String type, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=site/getCode");
        // page is written here as a literal "&page=" pair, not through appendSeparatorNp.
        pb.append("&phone=").append(phone).append("&type=").append(type).append("&page=").append(page).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 注册
     */
    public static String getRegiste(Context context, String phone, String type, int page, String code, String passwd) {
        // Uses https, as do setPasswd and login. It repeats the phone, type and page pairs of
        // getVerificationCode and adds code and passwd, both appended as given.
        PortsBuilder pb = new PortsBuilder(context, "https://api.service.example/index.php?r=site/regist");
        pb.append("&phone=").append(phone).append("&type=").append(type)
                .append("&page=").append(page).append("&code=").append(code)
                .append("&passwd=").append(passwd).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 忘记密码（设置密码）
     */
    public static String getSetPassword(Context context, String phone, String type, int page, String code, String passwd) {
        // Sends the same pairs in the same order as getRegiste, only to the setPasswd route.
        PortsBuilder pb = new PortsBuilder(context, "https://api.service.example/index.php?r=site/setPasswd");
        pb.append("&phone=").append(phone).append("&type=").append(type)
                .append("&page=").append(page).append("&code=").append(code)
                .append("&passwd=").append(passwd).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 登录
     */
    public static String getLogin(Context context, String phone, String passwd) {
        PortsBuilder pb = new PortsBuilder(context, "https://api.service.example/index.php?r=site/login");
        // phone and passwd are appended unencoded, followed by the common parameters.
        pb.append("&phone=").append(phone).append("&passwd=").append(passwd).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 第三方登录
     */
    public static String getLoginOther(Context context, String openId, int type, String userName, String headPicUrl) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=site/loginOther");
        // username and head_pic_url are encoded, so characters such as ":" and "/" in the picture
        // address are escaped. openid is appended raw and type as an int.
        pb.append("&openid=").append(openId).append("&type=").append(type).append("&username=").append(URLEncoder.encode(userName))
                .append("&head_pic_url=").append(URLEncoder.encode(headPicUrl)).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo(Context context, String userId) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/index");
        pb.append("&userid=").append(userId).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 更改用户名
     */
    public static String getUpdateUserName(Context context, String userId, String userName) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateUsername");
        // Only the new username is encoded. userid is appended as given.
        pb.append("&userid=").append(userId).append("&username=").append(URLEncoder.encode(userName)).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改性别
     */
    public static String getUpdateSex(Context context, String userId, int sex) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateSex");
        // sex is an int and is appended directly.
        pb.append("&userid=").append(userId).append("&sex=").append(sex).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改邮箱
     */
    public static String getUpdateEmail(Context context, String userId, String email) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateEmail");
        // The email is encoded, so "@" becomes "%40" in the query.
        pb.append("&userid=").append(userId).append("&email=").append(URLEncoder.encode(email)).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改省份
     */
    public static String getUpdateProvince(Context context, String userId, int province) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateProvince");
        // The province number is sent under the key province_id.
        pb.append("&userid=").append(userId).append("&province_id=").append(province).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改车名称
     */
    public static String getUpdateCarBrand(Context context, String userId, String carBrand) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateCarBrand");
        // car_brand is encoded; the driving and centimetres updates below encode their values the
        // same way.
        pb.append("&userid=").append(userId).append("&car_brand=").append(URLEncoder.encode(carBrand)).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改驱动方式
     */
    public static String getUpdateCarDriving(Context context, String userId, String carDriving) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateCarDriving");
        pb.append("&userid=").append(userId)
                .append("&car_driving=").append(URLEncoder.encode(carDriving)).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改排量
     */
    public static String getUpdateCarCentimetres(Context context, String userId, String carCentimetres) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateCarCentimetres");
        pb.append("&userid=").append(userId).append("&car_centimetres=").append(URLEncoder.encode(carCentimetres)).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改年份
     */
    public static String getUpdateCarYear(Context context, String userId, String carYear) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateCarYear");
        // car_year, like car_tag and head_pic_name below, is appended without encoding.
        pb.append("&userid=").append(userId).append("&car_year=").append(carYear).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改车标签
     */
    public static String getUpdateCarTag(Context context, String userId, String carTag) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateCarTag");
        pb.append("&userid=").append(userId).append("&car_tag=").append(carTag).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 修改头像
     */
    public static String getUpdateHeadPic(Context context, String userId, String head_pic_name) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/user/updateHeadPic");
        pb.append("&userid=").append(userId).append("&head_pic_name=")
                .append(head_pic_name).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 语音问答
     */
    public static String getUpdateAudioAnswer(Context context, String userId, String title, String head_pic_name, String length, String dur_time) {
        // Goes to the upload host, with a route ending in "/" before the "&" pairs. Content-Length
        // and Content-Type are sent here as query pairs. type is always "1", and length and
        // dur_time (as file_long) are appended raw.
        PortsBuilder pb = new PortsBuilder(context, "http://api.upload.example" + "/index.php?r=v3_0/audio/create/");
        pb.append("&title=").append(URLEncoder.encode(title)).append("&userid=").append(userId)
                .append("&type=").append("1").append("&Content-Length=").append(length)
                .append("&Content-Type=").append("application/octet-stream").append("&description=").append("yinpin").append("&file_long=").append(dur_time).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 上传帖子图片（不附加公共参数）
     */
    public static String getUpdateAskPic(Context context, String userId, String thread_pic_name, String size) {
        // Same route as getUploadForumNotePic but on the upload host. The size pair is the fixed
        // text 200x200c.
        PortsBuilder pb = new PortsBuilder(context, "http://api.upload.example" + "/index.php?r=v2_1/thread/uploadThreadPic/");
        pb.append("&userid=").append(userId)
                .append("&thread_pic_name=")
                .append(thread_pic_name)
                .append("&size=")
                .append("200x200c");
        return pb.toString();
    }

    /**
     * 论坛发新帖选择图片请求
     */
    public static String getUploadForumNotePic(Context context, String userId, String thread_pic_name, String size) {
        // Service-host version of the thread picture upload. Unlike getUpdateAskPic, it appends
        // the common parameters after the fixed size pair.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v2_1/thread/uploadThreadPic");
        pb.append("&userid=").append(userId)
                .append("&thread_pic_name=")
                .append(thread_pic_name)
                .append("&size=")
                .append("200x200c").appendRequiredParams();
        return pb.toString();
    }

    /**
     * 我的提问
     */
    public static String getMyAskList(Context context, String userId, int page) {
        // userid comes first, then the page; the answer, comment and system message lists below
        // use the same shape.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/ask/myList").append("&userid=").append(userId).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 我的答题列表
     */
    public static String getMyAnswerList(Context context, String userId, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/answer/myList").append("&userid=").append(userId).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 评论我的列表
     */
    public static String getCommentMeList(Context context, String userId, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/comment/commentMe").append("&userid=").append(userId).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 系统消息列表
     */
    public static String getSystemMeList(Context context, String userId, int page) {
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/message/systemMe").append("&userid=").append(userId).appendSeparatorNp(page).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 评论操作
     */
    public static String getCommentCreate(Context context, String userId, int type, int docId, String content, String commentUserId, String pId) {
        // Pairs are sent in the order userid, type, doc_id, content, comment_userid, pid. Only
        // content is encoded.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/comment/create").append("&userid=").append(userId)
                .append("&type=").append(type)
                .append("&doc_id=").append(docId)
                .append("&content=").append(URLEncoder.encode(content))
                .append("&comment_userid=").append(commentUserId)
                .append("&pid=").append(pId)
                .appendRequiredParams();
        return pb.toString();
    }

    /**
     * 提问
     */
    public static String getAskCreate(Context context, String userId, String content) {
        // userid is raw and the question text is encoded.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/ask/create").append("&userid=").append(userId).append("&content=").append(URLEncoder.encode(content)).appendRequiredParams();
        return pb.toString();
    }

    /**
     * 回答提问
     */
    public static String getAnswerCreate(Context context, String userId, int askId, int askUserId, String content) {
        // ask_id and ask_userid are ints. Only the answer content is encoded.
        PortsBuilder pb = new PortsBuilder(context, "http://api.service.example/index.php?r=v1_0/answer/create").append("&userid=").append(userId).append("&ask_id=").append(askId).append("&ask_userid=").append(askUserId).append("&content=").append(URLEncoder.encode(content)).appendRequiredParams();
        return pb.toString();
    }

}
