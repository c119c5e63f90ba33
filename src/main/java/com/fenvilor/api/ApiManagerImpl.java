/*
 * Declares the server's HTTP endpoints as a Retrofit interface, whose implementation Retrofit
 * generates at runtime. Each method binds one relative path to one parameter map. GET methods put
 * the HashMap into the URL query string through @QueryMap. @FormUrlEncoded POST methods send it as
 * a url-encoded form body through @FieldMap. Most methods return an RxJava 1 Observable of a
 * Retrofit Response around CheHttpResult<T>, so callers get the HTTP status as well as the decoded
 * payload. Several paths are declared more than once with different payload types, and the decoded
 * type depends on which method the caller picks.
 */
package com.fenvilor.api;

import com.fenvilor.adapter.HotSalesFilterVo;
import com.fenvilor.entity.AllCarBrandVo;
import com.fenvilor.entity.AnswerExpertListVo;
import com.fenvilor.entity.AnswerListVo;
import com.fenvilor.entity.AskAnswerListVo;
import com.fenvilor.entity.AskDetailVo;
import com.fenvilor.entity.AskMyListVo;
import com.fenvilor.entity.AskThumbsVo;
import com.fenvilor.entity.BannerItemVo;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.BbsMyPostVo;
import com.fenvilor.entity.CarMenuDetaile;
import com.fenvilor.entity.CarModelDetailsVidoListVo;
import com.fenvilor.entity.CarModelDetailsVo;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.entity.CarownerEvaluationVo;
import com.fenvilor.entity.ChooseCarFilterVo;
import com.fenvilor.entity.ChooseCarResultVo;
import com.fenvilor.entity.CommentMeListVo;
import com.fenvilor.entity.CommentSuccessBean;
import com.fenvilor.entity.CommentVo;
import com.fenvilor.entity.CommunityFilterItemVo;
import com.fenvilor.entity.CommunityItemVo;
import com.fenvilor.entity.CommunityListVo;
import com.fenvilor.entity.DaySignInBean;
import com.fenvilor.entity.ExchageDetaileBean;
import com.fenvilor.entity.ExchageHistroyBean;
import com.fenvilor.entity.ExpertInfoVo;
import com.fenvilor.entity.GoldDetaileBean;
import com.fenvilor.entity.HomeAdvertisementVo;
import com.fenvilor.entity.HomeColumnItemVo;
import com.fenvilor.entity.HomeExpertsVo;
import com.fenvilor.entity.HomeMenuItemVo;
import com.fenvilor.entity.HomeVideoVo;
import com.fenvilor.entity.HotCarModelVo;
import com.fenvilor.entity.HotTopicVo;
import com.fenvilor.entity.HotsearchListVo;
import com.fenvilor.entity.ImageInfoVo;
import com.fenvilor.entity.InvitemeVo;
import com.fenvilor.entity.IsCollection;
import com.fenvilor.entity.IsCollectionVo;
import com.fenvilor.entity.MessageSystemmeVo;
import com.fenvilor.entity.MyAddressModel;
import com.fenvilor.entity.MyCommentListVo;
import com.fenvilor.entity.MyFavListQuestionVo;
import com.fenvilor.entity.MyFavListVideoVo;
import com.fenvilor.entity.MyReviewsMyListVo;
import com.fenvilor.entity.MyScoreVo;
import com.fenvilor.entity.MySignVo;
import com.fenvilor.entity.NewsDetailsVo;
import com.fenvilor.entity.NewsListVo;
import com.fenvilor.entity.QuestionAnswerListVo;
import com.fenvilor.entity.ScoreShareBean;
import com.fenvilor.entity.SearcSeriesVo;
import com.fenvilor.entity.SearchCarVo;
import com.fenvilor.entity.SearchVideoVo;
import com.fenvilor.entity.SignInBean;
import com.fenvilor.entity.SignInClickBean;
import com.fenvilor.entity.StarAdVo;
import com.fenvilor.entity.TaskListBean;
import com.fenvilor.entity.TipsDialogBean;
import com.fenvilor.entity.TokenInfoVo;
import com.fenvilor.entity.TopicDetailsVo;
import com.fenvilor.entity.TopicListVo;
import com.fenvilor.entity.UserInfoVo;
import com.fenvilor.entity.VIPHistroyBean;
import com.fenvilor.entity.VIPResultBean;
import com.fenvilor.entity.VideoDetailListVo;
import com.fenvilor.entity.WantQustionBean;
import com.fenvilor.entity.WelComeAdVo;
import com.fenvilor.http.CheHttpResult;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * @Description: Retrofit的请求接口
 */
public interface ApiManagerImpl {

    /**
     * No request is sent until the Observable is subscribed. Because the result is wrapped in
     * Response, a non-2xx status arrives as an emitted Response rather than an error, and the
     * caller must check isSuccessful() before reading the body. Retrofit throws
     * IllegalArgumentException for a null key or value in the map, so optional parameters must be
     * left out, not set to null.
     */
    @GET("token/get")
    Observable<Response<CheHttpResult<TokenInfoVo>>> getToken(@QueryMap HashMap<String, Object> querys);

    @FormUrlEncoded
    @POST("user/login")
    Observable<Response<CheHttpResult<UserInfoVo>>> accountLogin(@FieldMap HashMap<String, Object> params);

    /**
     * Same form POST shape as accountLogin and the same UserInfoVo payload, so one result type
     * serves both login and registration.
     */
    @FormUrlEncoded
    @POST("user/regist")
    Observable<Response<CheHttpResult<UserInfoVo>>> questRegister(@FieldMap HashMap<String, Object> params);

    /**
     * A third user/ POST that decodes to UserInfoVo.
     */
    @FormUrlEncoded
    @POST("user/loginother")
    Observable<Response<CheHttpResult<UserInfoVo>>> thirdPartyLogin(@FieldMap HashMap<String, Object> params);

    @GET("user/smscode")
    Observable<Response<CheHttpResult<List<String>>>> getPhoneCode(@QueryMap() HashMap<String, Object> querys);

    /**
     * A GET whose payload type matches the three form POSTs above.
     */
    @GET("user/baseinfo")
    Observable<Response<CheHttpResult<UserInfoVo>>> getUserInfo(@QueryMap() HashMap<String, Object> querys);

    /**
     * The payload is declared as List<String>, not BaseVo, so success is read from the
     * CheHttpResult wrapper.
     */
    @FormUrlEncoded
    @POST("user/updateinfo")
    Observable<Response<CheHttpResult<List<String>>>> updataUserInfo(@FieldMap HashMap<String, Object> params);

    /**
     * The path is user/setpassword, which is separate from user/setpasswd declared further down
     * with a BaseVo payload.
     */
    @FormUrlEncoded
    @POST("user/setpassword")
    Observable<Response<CheHttpResult<List<String>>>> findBackPsw(@FieldMap HashMap<String, Object> params);

    /**
     * Unlike findBackPsw, this password method decodes to BaseVo.
     */
    @FormUrlEncoded
    @POST("user/modifypassword")
    Observable<Response<CheHttpResult<BaseVo>>> updataPassword(@FieldMap HashMap<String, Object> params);

    /**
     * The payload here is a single object, while the next four g/ endpoints return lists.
     */
    @GET("g/startad")
    Observable<Response<CheHttpResult<WelComeAdVo>>> getWelComeAd(@QueryMap HashMap<String, Object> queryMap);

    /**
     * The payload is a list; an empty list is a valid decoded result.
     */
    @GET("g/indexfocus")
    Observable<Response<CheHttpResult<List<HomeAdvertisementVo>>>> getHomeAdvertisement(@QueryMap HashMap<String, Object> queryMap);

    @GET("g/androidmenu")
    Observable<Response<CheHttpResult<List<HomeMenuItemVo>>>> getHomeMenu(@QueryMap HashMap<String, Object> queryMap);

    @GET("g/experts")
    Observable<Response<CheHttpResult<List<HomeExpertsVo>>>> getHomeExperts(@QueryMap HashMap<String, Object> queryMap);

    @GET("g/column")
    Observable<Response<CheHttpResult<List<HomeColumnItemVo>>>> getHomeColumn(@QueryMap HashMap<String, Object> queryMap);

    /**
     * The payload is a single NewsListVo object, not a bare list.
     */
    @GET("g/articlelist")
    Observable<Response<CheHttpResult<NewsListVo>>> getHomeArticlelist(@QueryMap HashMap<String, Object> queryMap);

    /**
     * The same HomeVideoVo type is reused by getExpertVideolist on the expert/ path.
     */
    @GET("g/videolist")
    Observable<Response<CheHttpResult<HomeVideoVo>>> getHomeVideolist(@QueryMap HashMap<String, Object> queryMap);

    //资讯详情
    @GET("g/articledetail")
    Observable<Response<CheHttpResult<NewsDetailsVo>>> getNewsDetais(@QueryMap HashMap<String, Object> queryMap);

    //资讯详情评论数据
    @GET("comment/list")
    Observable<Response<CheHttpResult<CommentVo>>> getNewsCommentList(@QueryMap HashMap<String, Object> queryMap);

    //添加资讯评论数据
    @FormUrlEncoded
    @POST("comment/create")
    Observable<Response<CheHttpResult<BaseVo>>> addNewsComment(@FieldMap HashMap<String, Object> queryMap);

    //是否收藏了资讯文章（是否收藏了视频）
    @GET("fav/exists")
    Observable<Response<CheHttpResult<IsCollection>>> getIsCollection(@QueryMap HashMap<String, Object> queryMap);

    //资讯文章收藏
    @GET("fav/create")
    Observable<Response<CheHttpResult<IsCollection>>> getCollection(@QueryMap HashMap<String, Object> queryMap);

    //资讯文章点赞
    @GET("praise/praise")
    Observable<Response<CheHttpResult<BaseVo>>> questZan(@QueryMap HashMap<String, Object> queryMap);

    //意见反馈
    @FormUrlEncoded
    @POST("feedback/create")
    Observable<Response<CheHttpResult<String>>> postFeedback(@FieldMap HashMap<String, Object> queryMap);

    //视频资讯
    @GET("g/videodetail")
    Observable<Response<CheHttpResult<VideoDetailListVo>>> getVideoDetail(@QueryMap HashMap<String, Object> queryMap);

    //视频资讯_收藏
    @GET("fav/create")
    Observable<Response<CheHttpResult<BaseVo>>> questCollection(@QueryMap HashMap<String, Object> queryMap);

    //视频资讯_是否收藏
    @GET("fav/exists")
    Observable<Response<CheHttpResult<IsCollectionVo>>> questIsCollection(@QueryMap HashMap<String, Object> queryMap);

    //视频资讯_我要问
    @FormUrlEncoded
    @POST("audio/create")
    Observable<Response<CheHttpResult<BaseVo>>> addAudioCreate(@FieldMap HashMap<String, Object> queryMap);

    //视频评论列表
    @GET("comment/list")
    Observable<Response<CheHttpResult<CommentVo>>> getCommentList(@QueryMap HashMap<String, Object> queryMaps);

    //添加评论
    @FormUrlEncoded
    @POST("comment/create")
    Observable<Response<CheHttpResult<CommentSuccessBean>>> addCommentVideo(@FieldMap HashMap<String, Object> queryMaps);

    //视频专家资讯
    @GET("expert/videolist")
    Observable<Response<CheHttpResult<HomeVideoVo>>> getExpertVideolist(@QueryMap HashMap<String, Object> queryMaps);

    //专家页面信息
    @GET("expert/info")
    Observable<Response<CheHttpResult<ExpertInfoVo>>> getExpertInfo(@QueryMap HashMap<String, Object> queryMaps);

    //车型列表
    @GET("car/getcar")
    Observable<ResponseBody> getAllCarModel(@QueryMap HashMap<String, Object> querys);

    //车款列表
    @GET("car/getseries")
    Observable<Response<CheHttpResult<CarModelDetailsVo>>> getCarModelInfo(@QueryMap HashMap<String, Object> querys);

    /**
     * This method and getCommunityHomeList both decode CommunityListVo and differ only in path.
     * The caller chooses the endpoint, not the model.
     */
    @GET("forum/threadlist")
    Observable<Response<CheHttpResult<CommunityListVo>>> getCommunityHomeFiltedList(@QueryMap HashMap<String, Object> querys);

    @GET("forum/threadindexlist")
    Observable<Response<CheHttpResult<CommunityListVo>>> getCommunityHomeList(@QueryMap HashMap<String, Object> querys);

    /**
     * Shares the CommunityFilterItemVo element type with getCommunityChooseModule below.
     */
    @GET("forum/forumnav")
    Observable<Response<CheHttpResult<List<CommunityFilterItemVo>>>> getCommunityHomeFilter(@QueryMap HashMap<String, Object> querys);

    @GET("forum/ChooseModule")
    Observable<Response<CheHttpResult<List<CommunityFilterItemVo>>>> getCommunityChooseModule(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a list of BannerItemVo.
     */
    @GET("forum/focus")
    Observable<Response<CheHttpResult<List<BannerItemVo>>>> getCommunityBanner(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a single CommunityItemVo, not a list.
     */
    @GET("forum/topthread")
    Observable<Response<CheHttpResult<CommunityItemVo>>> getTopTopic(@QueryMap HashMap<String, Object> querys);

    @GET("forum/topic")
    Observable<Response<CheHttpResult<HotTopicVo>>> getHotTopic(@QueryMap HashMap<String, Object> querys);

    /**
     * Decodes to the same CommentVo type as the comment/list methods, so replies and comments
     * share one model.
     */
    @GET("forum/replylist")
    Observable<Response<CheHttpResult<CommentVo>>> getReplyList(@QueryMap HashMap<String, Object> querys);

    //话题详情
    @GET("forum/detail")
    Observable<Response<CheHttpResult<TopicDetailsVo>>> getTopicDetails(@QueryMap HashMap<String, Object> querys);

    /**
     * This method uses GET, so every map entry, including any body text, is sent in the URL query
     * string, not a form body. The reply is read only as BaseVo.
     */
    @GET("forum/post")
    Observable<Response<CheHttpResult<BaseVo>>> creatTopice(@QueryMap HashMap<String, Object> querys);

    /**
     * Form POST with a BaseVo payload, the same result type as creatTopice.
     */
    @FormUrlEncoded
    @POST("forum/reply")
    Observable<Response<CheHttpResult<BaseVo>>> addCommentQuest(@FieldMap HashMap<String, Object> queryMaps);

    @GET("car/reviews")
    Observable<Response<CheHttpResult<CarownerEvaluationVo>>> getCarOwnerEvaluation(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a list of ImageInfoVo.
     */
    @GET("car/photo")
    Observable<Response<CheHttpResult<List<ImageInfoVo>>>> getCarModelIamges(@QueryMap HashMap<String, Object> querys);

    /**
     * Decodes CarModelDetailsVo, the same type that getCarModelInfo reads from car/getseries.
     */
    @GET("car/seriesdetail")
    Observable<Response<CheHttpResult<CarModelDetailsVo>>> getCarModelDetails(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a CarModelDetailsVidoListVo.
     */
    @GET("car/seriesvideo")
    Observable<Response<CheHttpResult<CarModelDetailsVidoListVo>>> carModelDetailsVidos(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a CarModelParamsResult.
     */
    @GET("car/compareparams")
    Observable<Response<CheHttpResult<CarModelParamsResult>>> getCarModelParams(@QueryMap HashMap<String, Object> querys);

    /**
     * Each search/ method decodes its own result type.
     */
    @GET("search/result")
    Observable<Response<CheHttpResult<SearcSeriesVo>>> getSearchResult(@QueryMap HashMap<String, Object> querys);

    @GET("search/video")
    Observable<Response<CheHttpResult<SearchVideoVo>>> getSearchVideo(@QueryMap HashMap<String, Object> querys);

    @GET("search/car")
    Observable<Response<CheHttpResult<SearchCarVo>>> getSearchCar(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is an AllCarBrandVo object.
     */
    @GET("car/manuall")
    Observable<Response<CheHttpResult<AllCarBrandVo>>> getAllCarBrand(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a list of HotCarModelVo.
     */
    @GET("car/hotseries")
    Observable<Response<CheHttpResult<List<HotCarModelVo>>>> getHotCarModel(@QueryMap HashMap<String, Object> querys);

    /**
     * Returns the raw OkHttp ResponseBody with no Response or CheHttpResult wrapper. The
     * subscriber parses the bytes itself and must consume or close the body. With Retrofit's
     * RxJava adapter, a non-2xx status reaches onError as an HttpException, not as an emitted
     * value.
     */
    @GET("car/manuseries")
    Observable<ResponseBody> getCarBrandAllModel(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a list of InvitemeVo.
     */
    @GET("answer/inviteme")
    Observable<Response<CheHttpResult<List<InvitemeVo>>>> getInviteme(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a TopicListVo.
     */
    @GET("forum/topiclist")
    Observable<Response<CheHttpResult<TopicListVo>>> getWangQiTopic(@QueryMap HashMap<String, Object> querys);

    @GET("answer/expertlist")
    Observable<Response<CheHttpResult<AnswerExpertListVo>>> getAnswerExpertList(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a BbsMyPostVo.
     */
    @GET("forum/mypost")
    Observable<Response<CheHttpResult<BbsMyPostVo>>> getMyPost(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a list of AnswerListVo.
     */
    @GET("answer/mylist")
    Observable<Response<CheHttpResult<List<AnswerListVo>>>> getAnswerList(@QueryMap HashMap<String, Object> querys);

    /**
     * Shares the car/ query style; decodes ChooseCarFilterVo.
     */
    @GET("car/filter")
    Observable<Response<CheHttpResult<ChooseCarFilterVo>>> chooseCarFilter(@QueryMap HashMap<String, Object> querys);

    /**
     * chooseCarResult and newCarResult decode the same ChooseCarResultVo from two different paths.
     */
    @GET("car/filterresult")
    Observable<Response<CheHttpResult<ChooseCarResultVo>>> chooseCarResult(@QueryMap HashMap<String, Object> querys);

    @GET("car/newcar")
    Observable<Response<CheHttpResult<ChooseCarResultVo>>> newCarResult(@QueryMap HashMap<String, Object> querys);


    /**
     * Form POST whose payload is a VIPResultBean.
     */
    @FormUrlEncoded
    @POST("user/buy")
    Observable<Response<CheHttpResult<VIPResultBean>>> userBuy(@FieldMap HashMap<String, Object> querys);

    /**
     * Decodes the same MessageSystemmeVo list as systemFeedback further down, which uses a form
     * POST instead.
     */
    @GET("message/systemme")
    Observable<Response<CheHttpResult<List<MessageSystemmeVo>>>> getMessageSystemme(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a CommentMeListVo.
     */
    @GET("comment/commentme")
    Observable<Response<CheHttpResult<CommentMeListVo>>> getCommentMe(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a MyCommentListVo.
     */
    @GET("comment/mycomment")
    Observable<Response<CheHttpResult<MyCommentListVo>>> getMyComment(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a MyReviewsMyListVo.
     */
    @GET("reviews/mylist")
    Observable<Response<CheHttpResult<MyReviewsMyListVo>>> getReviewsMylist(@QueryMap HashMap<String, Object> querys);

    /**
     * fav/list is declared three times. This one reads MyFavListQuestionVo elements and the next
     * two read MyFavListVideoVo. The query map must make the server return entries that match the
     * element type of the method chosen.
     */
    @GET("fav/list")
    Observable<Response<CheHttpResult<List<MyFavListQuestionVo>>>> getfavListQuestion(@QueryMap HashMap<String, Object> querys);

    /**
     * Same path and element type as getfavListPost; the two differ only in name.
     */
    @GET("fav/list")
    Observable<Response<CheHttpResult<List<MyFavListVideoVo>>>> getfavListVideo(@QueryMap HashMap<String, Object> querys);

    /**
     * Favourite posts are decoded with the same MyFavListVideoVo element type as getfavListVideo.
     */
    @GET("fav/list")
    Observable<Response<CheHttpResult<List<MyFavListVideoVo>>>> getfavListPost(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a list of HotsearchListVo.
     */
    @GET("g/hotsearch")
    Observable<Response<CheHttpResult<List<HotsearchListVo>>>> getHotsearch(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload type HotSalesFilterVo comes from the adapter package, not entity.
     */
    @GET("car/hotparams")
    Observable<Response<CheHttpResult<HotSalesFilterVo>>> getHotSalerFilterData(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a bare list of the nested ChooseCarResultVo.ChooseCarResultItemVo type, not
     * the outer ChooseCarResultVo.
     */
    @GET("car/rank")
    Observable<Response<CheHttpResult<List<ChooseCarResultVo.ChooseCarResultItemVo>>>> getHotSalerDatas(@QueryMap HashMap<String, Object> querys);

    /**
     * score/myscore is also declared further down as a form POST that decodes SignInBean. This GET
     * decodes MyScoreVo, and the two methods are unrelated Java members.
     */
    @GET("score/myscore")
    Observable<Response<CheHttpResult<MyScoreVo>>> getMyScore(@QueryMap HashMap<String, Object> querys);

    /**
     * score/sign is likewise declared again as a POST that decodes SignInClickBean. This GET
     * variant decodes MySignVo.
     */
    @GET("score/sign")
    Observable<Response<CheHttpResult<MySignVo>>> getMySign(@QueryMap HashMap<String, Object> querys);

    //更新问题
    @GET("ask/list")
    Observable<Response<CheHttpResult<List<QuestionAnswerListVo>>>> getAskList(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a list of AskAnswerListVo.
     */
    @GET("ask/answer")
    Observable<Response<CheHttpResult<List<AskAnswerListVo>>>> getAskAnswer(@QueryMap HashMap<String, Object> querys);

    /**
     * The payload is a single AskDetailVo.
     */
    @GET("ask/detail")
    Observable<Response<CheHttpResult<AskDetailVo>>> getAskDetail(@QueryMap HashMap<String, Object> querys);

    /**
     * Form POST whose payload is a WantQustionBean, not BaseVo.
     */
    @FormUrlEncoded
    @POST("answer/create")
    Observable<Response<CheHttpResult<WantQustionBean>>> addAnswerQuest(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST whose payload is a BaseVo.
     */
    @FormUrlEncoded
    @POST("ask/create")
    Observable<Response<CheHttpResult<BaseVo>>> addAskCreate(@FieldMap HashMap<String, Object> querys);

    /**
     * The payload is a list of AskMyListVo.
     */
    @GET("ask/mylist")
    Observable<Response<CheHttpResult<List<AskMyListVo>>>> getAskMyList(@QueryMap HashMap<String, Object> querys);

    //点赞
    @GET("ask/thumbs")
    Observable<Response<CheHttpResult<List<AskThumbsVo>>>> getAskThumbs(@QueryMap HashMap<String, Object> querys);

    //车型车款参数
    @POST("car/menu")
    @FormUrlEncoded
    Observable<Response<CheHttpResult<List<CarMenuDetaile>>>> carMenu(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST whose payload is a plain String inside the wrapper.
     */
    @FormUrlEncoded
    @POST("address/express")
    Observable<Response<CheHttpResult<String>>> addressExpress(@FieldMap HashMap<String, Object> addressInfo);

    /**
     * Several address/ calls decode a single MyAddressModel, so the caller gets the affected
     * address back.
     */
    @FormUrlEncoded
    @POST("address/create")
    Observable<Response<CheHttpResult<MyAddressModel>>> addAddress(@FieldMap HashMap<String, Object> querys);

    /**
     * This list is read with a form POST, not a GET, so its parameters go in the request body.
     */
    @FormUrlEncoded
    @POST("address/MyAddress")
    Observable<Response<CheHttpResult<List<MyAddressModel>>>> getMyAddress(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST that decodes a single MyAddressModel.
     */
    @FormUrlEncoded
    @POST("address/Remove")
    Observable<Response<CheHttpResult<MyAddressModel>>> removeAddress(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST that decodes a single MyAddressModel.
     */
    @FormUrlEncoded
    @POST("address/Update")
    Observable<Response<CheHttpResult<MyAddressModel>>> modifyAddress(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST that decodes a single MyAddressModel.
     */
    @FormUrlEncoded
    @POST("address/SetDefault")
    Observable<Response<CheHttpResult<MyAddressModel>>> setAddressDetalut(@FieldMap HashMap<String, Object> querys);

    /**
     * POST counterpart of getMessageSystemme that reads the same element type.
     */
    @FormUrlEncoded
    @POST("message/SystemFeedback")
    Observable<Response<CheHttpResult<List<MessageSystemmeVo>>>> systemFeedback(@FieldMap HashMap<String, Object> querys);

    /**
     * The payload is a TipsDialogBean.
     */
    @FormUrlEncoded
    @POST("user/scoretips")
    Observable<Response<CheHttpResult<TipsDialogBean>>> userScoretips(@FieldMap HashMap<String, Object> querys);


    /**
     * The payload is a list of GoldDetaileBean.
     */
    @FormUrlEncoded
    @POST("user/scorelog")
    Observable<Response<CheHttpResult<List<GoldDetaileBean>>>> userScorelog(@FieldMap HashMap<String, Object> querys);

    /**
     * Like updataUserInfo, the payload is declared as List<String>.
     */
    @FormUrlEncoded
    @POST("user/bindphone")
    Observable<Response<CheHttpResult<List<String>>>> userBindPhone(@FieldMap HashMap<String, Object> querys);


    /**
     * Separate path from user/setpassword; decodes BaseVo.
     */
    @FormUrlEncoded
    @POST("user/setpasswd")
    Observable<Response<CheHttpResult<BaseVo>>> userSetPasswd(@FieldMap HashMap<String, Object> querys);

    /**
     * The payload is a list of DaySignInBean.
     */
    @FormUrlEncoded
    @POST("user/buylist")
    Observable<Response<CheHttpResult<List<DaySignInBean>>>> userBuyList(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST counterpart of getMyScore, decoded as SignInBean.
     */
    @FormUrlEncoded
    @POST("score/myscore")
    Observable<Response<CheHttpResult<SignInBean>>> scoreMyscore(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST counterpart of getMySign, decoded as SignInClickBean.
     */
    @FormUrlEncoded
    @POST("score/sign")
    Observable<Response<CheHttpResult<SignInClickBean>>> scoreSign(@FieldMap HashMap<String, Object> querys);

    /**
     * The payload is an ExchageDetaileBean.
     */
    @FormUrlEncoded
    @POST("user/buyinfo")
    Observable<Response<CheHttpResult<ExchageDetaileBean>>> userBuyInfo(@FieldMap HashMap<String, Object> querys);

    /**
     * scoreExchage and scoreShare decode the same ScoreShareBean type.
     */
    @FormUrlEncoded
    @POST("score/exchange")
    Observable<Response<CheHttpResult<ScoreShareBean>>> scoreExchage(@FieldMap HashMap<String, Object> querys);

    /**
     * The payload is a VIPHistroyBean.
     */
    @FormUrlEncoded
    @POST("user/buyhistoryinfo")
    Observable<Response<CheHttpResult<VIPHistroyBean>>> userBuyHistoryInfo(@FieldMap HashMap<String, Object> querys);

    /**
     * The payload is a list of ExchageHistroyBean.
     */
    @FormUrlEncoded
    @POST("user/buyhistorylist")
    Observable<Response<CheHttpResult<List<ExchageHistroyBean>>>> userBuyhistorylist(@FieldMap HashMap<String, Object> querys);

    /**
     * Form POST whose payload is a ScoreShareBean.
     */
    @FormUrlEncoded
    @POST("score/share")
    Observable<Response<CheHttpResult<ScoreShareBean>>> scoreShare(@FieldMap HashMap<String, Object> querys);

    /**
     * The payload is a single TaskListBean, not a list.
     */
    @FormUrlEncoded
    @POST("user/tasklist")
    Observable<Response<CheHttpResult<TaskListBean>>> userTaskList(@FieldMap HashMap<String, Object> querys);


}
