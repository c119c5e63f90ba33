/*
 * Exposes one method per server endpoint, and each one forwards its parameter map to the
 * ApiManagerImpl service method of the same or nearly the same name. Callers reach the shared
 * object through getInstance. ipHostChange must run before any request method, because it builds
 * the Retrofit client for BaseHttpUrl.BASE_URL and assigns the service that every method
 * dereferences. All but two endpoints yield an RxJava 1 Observable of a Retrofit Response around a
 * CheHttpResult payload, and that Observable is handed to wrapObservable. The two endpoints that
 * yield a bare ResponseBody use the two-argument wrapObservable with false.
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
import com.fenvilor.http.BaseApiManager;
import com.fenvilor.http.CheHttpResult;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

/**
 * Takes initRetrofit, create and both wrapObservable overloads from BaseApiManager. This subclass
 * adds the service field, the singleton holder, ipHostChange and the endpoint methods.
 */
public class ApiManager extends BaseApiManager {

    /**
     * Holds the Retrofit service built from the ApiManagerImpl interface. This class assigns it
     * only inside ipHostChange, so while it is still null every request method throws
     * NullPointerException on its first line. A later ipHostChange replaces it, but Observables
     * returned earlier keep the service they were built from.
     */
    private ApiManagerImpl mApiManagerImpl;
    /**
     * Uses the holder idiom. The JVM initialises HelperHolder, and so constructs this ApiManager,
     * only when getInstance first reads the field. Class initialisation runs once, so the holder
     * field is assigned a single time even when several threads make that first call together.
     */
    private static class HelperHolder {
        /**
         * This is the instance every getInstance caller shares, so a service swap done through
         * ipHostChange applies to all of them.
         */
        public static final ApiManager helper = new ApiManager();
    }

    /**
     * 获取实例 静态内部类单例
     *
     * @return ApiManager 实例
     */
    public static ApiManager getInstance() {
        // The first read triggers HelperHolder's initialisation. Later calls return the same
        // already-built object without further work.
        return HelperHolder.helper;
    }

    /**
     * Rebuilds the networking stack for the current base address. initRetrofit runs before create,
     * so the service is made only after the client for BASE_URL has been set up. Swapping the two
     * calls would build the service before that set-up had run.
     */
    @Override
    public void ipHostChange() {
        // The address comes from BaseHttpUrl.BASE_URL rather than from a parameter. To switch
        // hosts, update that value and then call this method again.
        initRetrofit(BaseHttpUrl.BASE_URL);
        // Overwrites the field in place. Requests already built through the previous service are
        // not redirected, and only methods called after this line use the new one.
        mApiManagerImpl = create(ApiManagerImpl.class);
    }

    /**
     * Every request method below follows this pattern: pass the caller's map to the service, keep
     * the typed Observable in a local, and return what wrapObservable makes of it. The local's
     * generic type records the expected payload, here TokenInfoVo. The raw Observable return type
     * drops that information, so to the compiler a subscriber receives plain Object values that it
     * must cast.
     */
    public Observable getToken(HashMap<String, Object> map) {
        // This line only builds the Observable; nothing in this method subscribes to it. The map
        // is handed over by reference, without being copied or checked, so a caller that changes
        // it before subscribing may affect what gets sent.
        Observable<Response<CheHttpResult<TokenInfoVo>>> observable = mApiManagerImpl.getToken(map);
        return wrapObservable(observable);
    }

    /**
     * The payload is a single WelComeAdVo object rather than a list.
     */
    public Observable getWelComeAd(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<WelComeAdVo>>> observable = mApiManagerImpl.getWelComeAd(map);
        return wrapObservable(observable);
    }

    /**
     * Here the envelope carries a List<HomeColumnItemVo>, so the consumer gets a collection,
     * unlike the single-object payloads of getToken and getWelComeAd.
     */
    public Observable getHomeColumn(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<HomeColumnItemVo>>>> observable = mApiManagerImpl.getHomeColumn(map);
        return wrapObservable(observable);
    }

    public Observable getHomeMenu(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<HomeMenuItemVo>>>> observable = mApiManagerImpl.getHomeMenu(map);
        return wrapObservable(observable);
    }

    /**
     * Returns a list of hot-search entries, while the three search methods that follow each return
     * one aggregate object.
     */
    public Observable getHotsearch(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<HotsearchListVo>>>> observable = mApiManagerImpl.getHotsearch(map);
        return wrapObservable(observable);
    }

    /**
     * getSearchResult, getSearchCar and getSearchVideo all take a map and differ only in payload
     * type: SearcSeriesVo, SearchCarVo and SearchVideoVo.
     */
    public Observable getSearchResult(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<SearcSeriesVo>>> observable = mApiManagerImpl.getSearchResult(map);
        return wrapObservable(observable);
    }

    public Observable getSearchCar(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<SearchCarVo>>> observable = mApiManagerImpl.getSearchCar(map);
        return wrapObservable(observable);
    }

    public Observable getSearchVideo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<SearchVideoVo>>> observable = mApiManagerImpl.getSearchVideo(map);
        return wrapObservable(observable);
    }

    /**
     * The payload is a list of HomeAdvertisementVo, like the other list-returning home endpoints.
     */
    public Observable getHomeAdvertisement(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<HomeAdvertisementVo>>>> observable = mApiManagerImpl.getHomeAdvertisement(map);
        return wrapObservable(observable);
    }

    public Observable getHomeExperts(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<HomeExpertsVo>>>> observable = mApiManagerImpl.getHomeExperts(map);
        return wrapObservable(observable);
    }

    /**
     * getHomeVideolist and getExpertVideolist both yield HomeVideoVo, so the same subscriber code
     * can render either result.
     */
    public Observable getHomeVideolist(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<HomeVideoVo>>> observable = mApiManagerImpl.getHomeVideolist(map);
        return wrapObservable(observable);
    }

    public Observable getExpertVideolist(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<HomeVideoVo>>> observable = mApiManagerImpl.getExpertVideolist(map);
        return wrapObservable(observable);
    }

    /**
     * VideoDetailListVo is used by this method alone.
     */
    public Observable getVideoDetail(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<VideoDetailListVo>>> observable = mApiManagerImpl.getVideoDetail(map);
        return wrapObservable(observable);
    }

    /**
     * getIsCollection and getCollection share the IsCollection payload type, so one subscriber can
     * read the state from either call.
     */
    public Observable getIsCollection(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<IsCollection>>> observable = mApiManagerImpl.getIsCollection(map);
        return wrapObservable(observable);
    }

    public Observable getCollection(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<IsCollection>>> observable = mApiManagerImpl.getCollection(map);
        return wrapObservable(observable);
    }

    /**
     * getCommentList, getReplyList and getNewsCommentList all yield CommentVo. A screen can switch
     * between these endpoints without changing how it parses the result.
     */
    public Observable getCommentList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommentVo>>> observable = mApiManagerImpl.getCommentList(map);
        return wrapObservable(observable);
    }

    public Observable getReplyList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommentVo>>> observable = mApiManagerImpl.getReplyList(map);
        return wrapObservable(observable);
    }

    public Observable getNewsCommentList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommentVo>>> observable = mApiManagerImpl.getNewsCommentList(map);
        return wrapObservable(observable);
    }

    public Observable getTopicDetails(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<TopicDetailsVo>>> observable = mApiManagerImpl.getTopicDetails(map);
        return wrapObservable(observable);
    }

    /**
     * Unlike addCommentQuest and addNewsComment, which return BaseVo, this comment call returns a
     * CommentSuccessBean payload.
     */
    public Observable addCommentVideo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommentSuccessBean>>> observable = mApiManagerImpl.addCommentVideo(map);
        return wrapObservable(observable);
    }

    public Observable getNewsDetais(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<NewsDetailsVo>>> observable = mApiManagerImpl.getNewsDetais(map);
        return wrapObservable(observable);
    }

    public Observable addCommentQuest(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.addCommentQuest(map);
        return wrapObservable(observable);
    }

    /**
     * The answer submission returns WantQustionBean rather than BaseVo, so its subscriber reads a
     * specific result object.
     */
    public Observable addAnswerQuest(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<WantQustionBean>>> observable = mApiManagerImpl.addAnswerQuest(map);
        return wrapObservable(observable);
    }

    public Observable addNewsComment(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.addNewsComment(map);
        return wrapObservable(observable);
    }

    /**
     * addAudioCreate, addAskCreate, questZan and questCollection all return BaseVo. Each is
     * handled as a plain success-or-failure envelope.
     */
    public Observable addAudioCreate(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.addAudioCreate(map);
        return wrapObservable(observable);
    }

    public Observable addAskCreate(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.addAskCreate(map);
        return wrapObservable(observable);
    }

    public Observable questZan(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.questZan(map);
        return wrapObservable(observable);
    }

    public Observable questCollection(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.questCollection(map);
        return wrapObservable(observable);
    }

    /**
     * The question check returns IsCollectionVo. This is a different type from the IsCollection
     * returned by getIsCollection, so the two results are not interchangeable.
     */
    public Observable questIsCollection(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<IsCollectionVo>>> observable = mApiManagerImpl.questIsCollection(map);
        return wrapObservable(observable);
    }

    public Observable getMyPost(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BbsMyPostVo>>> observable = mApiManagerImpl.getMyPost(map);
        return wrapObservable(observable);
    }

    public Observable getMyComment(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MyCommentListVo>>> observable = mApiManagerImpl.getMyComment(map);
        return wrapObservable(observable);
    }

    public Observable getCommentMe(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommentMeListVo>>> observable = mApiManagerImpl.getCommentMe(map);
        return wrapObservable(observable);
    }

    public Observable getReviewsMylist(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MyReviewsMyListVo>>> observable = mApiManagerImpl.getReviewsMylist(map);
        return wrapObservable(observable);
    }

    /**
     * The payload is a list of MessageSystemmeVo, the same type that systemFeedback returns
     * further down.
     */
    public Observable getMessageSystemme(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<MessageSystemmeVo>>>> observable = mApiManagerImpl.getMessageSystemme(map);
        return wrapObservable(observable);
    }

    public Observable getMyScore(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MyScoreVo>>> observable = mApiManagerImpl.getMyScore(map);
        return wrapObservable(observable);
    }

    public Observable getMySign(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MySignVo>>> observable = mApiManagerImpl.getMySign(map);
        return wrapObservable(observable);
    }

    public Observable getAskMyList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<AskMyListVo>>>> observable = mApiManagerImpl.getAskMyList(map);
        return wrapObservable(observable);
    }

    public Observable getAnswerList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<AnswerListVo>>>> observable = mApiManagerImpl.getAnswerList(map);
        return wrapObservable(observable);
    }

    /**
     * getfavListVideo and getfavListPost both declare List<MyFavListVideoVo> as their payload,
     * while getfavListQuestion declares List<MyFavListQuestionVo>.
     */
    public Observable getfavListVideo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<MyFavListVideoVo>>>> observable = mApiManagerImpl.getfavListVideo(map);
        return wrapObservable(observable);
    }

    public Observable getfavListQuestion(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<MyFavListQuestionVo>>>> observable = mApiManagerImpl.getfavListQuestion(map);
        return wrapObservable(observable);
    }

    public Observable getfavListPost(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<MyFavListVideoVo>>>> observable = mApiManagerImpl.getfavListPost(map);
        return wrapObservable(observable);
    }

    public Observable getInviteme(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<InvitemeVo>>>> observable = mApiManagerImpl.getInviteme(map);
        return wrapObservable(observable);
    }

    public Observable getHomeArticlelist(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<NewsListVo>>> observable = mApiManagerImpl.getHomeArticlelist(map);
        return wrapObservable(observable);
    }

    public Observable getExpertInfo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<ExpertInfoVo>>> observable = mApiManagerImpl.getExpertInfo(map);
        return wrapObservable(observable);
    }

    /**
     * The envelope's payload is a plain String, as it is for addressExpress.
     */
    public Observable postFeedback(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<String>>> observable = mApiManagerImpl.postFeedback(map);
        return wrapObservable(observable);
    }

    /**
     * accountLogin, thirdPartyLogin and questRegister all yield UserInfoVo, the same type
     * getUserInfo returns.
     */
    public Observable accountLogin(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<UserInfoVo>>> observable = mApiManagerImpl.accountLogin(map);
        return wrapObservable(observable);
    }

    public Observable getUserInfo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<UserInfoVo>>> observable = mApiManagerImpl.getUserInfo(map);
        return wrapObservable(observable);
    }

    /**
     * The public name uses a capital D but calls the service method updataUserInfo. Renaming
     * either side requires keeping this link by hand, since the names do not match mechanically.
     */
    public Observable upDataUserInfo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<String>>>> observable = mApiManagerImpl.updataUserInfo(map);
        return wrapObservable(observable);
    }

    public Observable thirdPartyLogin(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<UserInfoVo>>> observable = mApiManagerImpl.thirdPartyLogin(map);
        return wrapObservable(observable);
    }

    /**
     * getPhoneCode, findBackPsw, upDataUserInfo and userBindPhone all declare List<String> as
     * their payload.
     */
    public Observable getPhoneCode(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<String>>>> observable = mApiManagerImpl.getPhoneCode(map);
        return wrapObservable(observable);
    }

    public Observable questRegister(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<UserInfoVo>>> observable = mApiManagerImpl.questRegister(map);
        return wrapObservable(observable);
    }

    public Observable findBackPsw(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<String>>>> observable = mApiManagerImpl.findBackPsw(map);
        return wrapObservable(observable);
    }

    /**
     * Returns a BaseVo envelope, like userSetPasswd further down.
     */
    public Observable updataPassword(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.updataPassword(map);
        return wrapObservable(observable);
    }

    /**
     * chooseCarFilter yields ChooseCarFilterVo.
     */
    public Observable chooseCarFilter(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<ChooseCarFilterVo>>> observable = mApiManagerImpl.chooseCarFilter(map);
        return wrapObservable(observable);
    }

    /**
     * Returns a list of BannerItemVo entries.
     */
    public Observable getCommunityBanner(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<BannerItemVo>>>> observable = mApiManagerImpl.getCommunityBanner(map);
        return wrapObservable(observable);
    }

    /**
     * getCommunityHomeList and getCommunityHomeFiltedList share CommunityListVo, so a filtered
     * reload can reuse the unfiltered list's handling.
     */
    public Observable getCommunityHomeList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommunityListVo>>> observable = mApiManagerImpl.getCommunityHomeList(map);
        return wrapObservable(observable);
    }

    public Observable getCommunityHomeFiltedList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommunityListVo>>> observable = mApiManagerImpl.getCommunityHomeFiltedList(map);
        return wrapObservable(observable);
    }

    /**
     * getTopTopic yields a single CommunityItemVo, while getHotTopic and getWangQiTopic use their
     * own HotTopicVo and TopicListVo types.
     */
    public Observable getTopTopic(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CommunityItemVo>>> observable = mApiManagerImpl.getTopTopic(map);
        return wrapObservable(observable);
    }

    public Observable getHotTopic(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<HotTopicVo>>> observable = mApiManagerImpl.getHotTopic(map);
        return wrapObservable(observable);
    }

    public Observable getWangQiTopic(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<TopicListVo>>> observable = mApiManagerImpl.getWangQiTopic(map);
        return wrapObservable(observable);
    }

    /**
     * getCommunityHomeFilter and getCommunityChooseModule both return List<CommunityFilterItemVo>.
     */
    public Observable getCommunityHomeFilter(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<CommunityFilterItemVo>>>> observable = mApiManagerImpl.getCommunityHomeFilter(map);
        return wrapObservable(observable);
    }

    public Observable getCommunityChooseModule(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<CommunityFilterItemVo>>>> observable = mApiManagerImpl.getCommunityChooseModule(map);
        return wrapObservable(observable);
    }

    public Observable creatTopice(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.creatTopice(map);
        return wrapObservable(observable);
    }

    /**
     * chooseCarResult and newCarResult both return ChooseCarResultVo. getHotSalerDatas returns a
     * list of its nested item type.
     */
    public Observable chooseCarResult(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<ChooseCarResultVo>>> observable = mApiManagerImpl.chooseCarResult(map);
        return wrapObservable(observable);
    }

    public Observable newCarResult(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<ChooseCarResultVo>>> observable = mApiManagerImpl.newCarResult(map);
        return wrapObservable(observable);
    }

    public Observable getCarOwnerEvaluation(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CarownerEvaluationVo>>> observable = mApiManagerImpl.getCarOwnerEvaluation(map);
        return wrapObservable(observable);
    }

    public Observable carModelDetailsVidos(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CarModelDetailsVidoListVo>>> observable = mApiManagerImpl.carModelDetailsVidos(map);
        return wrapObservable(observable);
    }

    /**
     * The service call here yields a bare ResponseBody, with no Retrofit Response and no
     * CheHttpResult envelope, so no typed payload is declared.
     */
    public Observable getAllCarModel(HashMap<String, Object> map) {
        Observable<ResponseBody> observable = mApiManagerImpl.getAllCarModel(map);
        // Passes false as the second argument of the two-argument overload. Only this method and
        // getCarBrandAllModel use that overload, and both are the ResponseBody endpoints.
        return wrapObservable(observable, false);
    }

    public Observable getCarModelIamges(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<ImageInfoVo>>>> observable = mApiManagerImpl.getCarModelIamges(map);
        return wrapObservable(observable);
    }

    /**
     * getCarModelInfo and getCarModelDetails both yield CarModelDetailsVo, so callers handle
     * either result with the same model type.
     */
    public Observable getCarModelInfo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CarModelDetailsVo>>> observable = mApiManagerImpl.getCarModelInfo(map);
        return wrapObservable(observable);
    }

    public Observable getCarModelDetails(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CarModelDetailsVo>>> observable = mApiManagerImpl.getCarModelDetails(map);
        return wrapObservable(observable);
    }

    public Observable getCarModelParams(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<CarModelParamsResult>>> observable = mApiManagerImpl.getCarModelParams(map);
        return wrapObservable(observable);
    }

    /**
     * HotSalesFilterVo is imported from the adapter package, while every other payload type here
     * comes from the entity package.
     */
    public Observable getHotSalerFilterData(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<HotSalesFilterVo>>> observable = mApiManagerImpl.getHotSalerFilterData(map);
        return wrapObservable(observable);
    }

    /**
     * The payload element is the nested type ChooseCarResultVo.ChooseCarResultItemVo, so hot-sale
     * rows have the same shape as the items inside a chooseCarResult response.
     */
    public Observable getHotSalerDatas(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<ChooseCarResultVo.ChooseCarResultItemVo>>>> observable = mApiManagerImpl.getHotSalerDatas(map);
        return wrapObservable(observable);
    }

    public Observable getHotCarModel(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<HotCarModelVo>>>> observable = mApiManagerImpl.getHotCarModel(map);
        return wrapObservable(observable);
    }

    /**
     * getAllCarBrand is typed with AllCarBrandVo, while the per-brand model list in
     * getCarBrandAllModel stays an untyped body.
     */
    public Observable getAllCarBrand(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<AllCarBrandVo>>> observable = mApiManagerImpl.getAllCarBrand(map);
        return wrapObservable(observable);
    }

    public Observable getCarBrandAllModel(HashMap<String, Object> map) {
        Observable<ResponseBody> observable = mApiManagerImpl.getCarBrandAllModel(map);
        // Uses the same two-argument call with false as getAllCarModel, for the same reason: the
        // service returns a raw ResponseBody.
        return wrapObservable(observable, false);
    }

    public Observable getAskThumbs(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<AskThumbsVo>>>> observable = mApiManagerImpl.getAskThumbs(map);
        return wrapObservable(observable);
    }

    public Observable getAskList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<QuestionAnswerListVo>>>> observable = mApiManagerImpl.getAskList(map);
        return wrapObservable(observable);
    }

    /**
     * getAnswerExpertList yields a single AnswerExpertListVo object, while getAskThumbs,
     * getAskList and getAskAnswer each yield a list.
     */
    public Observable getAnswerExpertList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<AnswerExpertListVo>>> observable = mApiManagerImpl.getAnswerExpertList(map);
        return wrapObservable(observable);
    }

    public Observable getAskAnswer(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<AskAnswerListVo>>>> observable = mApiManagerImpl.getAskAnswer(map);
        return wrapObservable(observable);
    }

    public Observable getAskDetail(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<AskDetailVo>>> observable = mApiManagerImpl.getAskDetail(map);
        return wrapObservable(observable);
    }
    /**
     * userBindPhone shares the List<String> payload type with the other phone-code and
     * account-recovery calls above.
     */
    public Observable userBindPhone(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<String>>>> observable = mApiManagerImpl.userBindPhone(map);
        return wrapObservable(observable);
    }

    public Observable userBuyList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<DaySignInBean>>>> observable = mApiManagerImpl.userBuyList(map);
        return wrapObservable(observable);
    }

    public Observable userBuyhistorylist(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<ExchageHistroyBean>>>> observable = mApiManagerImpl.userBuyhistorylist(map);
        return wrapObservable(observable);
    }

    /**
     * userBuyHistoryInfo yields one VIPHistroyBean, while userBuyhistorylist yields a list of
     * ExchageHistroyBean.
     */
    public Observable userBuyHistoryInfo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<VIPHistroyBean>>> observable = mApiManagerImpl.userBuyHistoryInfo(map);
        return wrapObservable(observable);
    }

    public Observable userTaskList(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<TaskListBean>>> observable = mApiManagerImpl.userTaskList(map);
        return wrapObservable(observable);
    }

    /**
     * The public name is userScoreLog, but it calls the service method userScorelog with a
     * lowercase l. The payload is a list of GoldDetaileBean.
     */
    public Observable userScoreLog(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<GoldDetaileBean>>>> observable = mApiManagerImpl.userScorelog(map);
        return wrapObservable(observable);
    }

    public Observable userScoretips(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<TipsDialogBean>>> observable = mApiManagerImpl.userScoretips(map);
        return wrapObservable(observable);
    }

    /**
     * scoreMyscore yields a SignInBean, and scoreSign yields a SignInClickBean.
     */
    public Observable scoreMyscore(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<SignInBean>>> observable = mApiManagerImpl.scoreMyscore(map);
        return wrapObservable(observable);
    }

    public Observable scoreSign(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<SignInClickBean>>> observable = mApiManagerImpl.scoreSign(map);
        return wrapObservable(observable);
    }

    public Observable userBuyInfo(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<ExchageDetaileBean>>> observable = mApiManagerImpl.userBuyInfo(map);
        return wrapObservable(observable);
    }

    /**
     * userBuy yields a VIPResultBean, while userBuyInfo yields an ExchageDetaileBean.
     */
    public Observable userBuy(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<VIPResultBean>>> observable = mApiManagerImpl.userBuy(map);
        return wrapObservable(observable);
    }

    /**
     * scoreShare and scoreExchage both declare ScoreShareBean as their payload, so one result
     * handler fits both.
     */
    public Observable scoreShare(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<ScoreShareBean>>> observable = mApiManagerImpl.scoreShare(map);
        return wrapObservable(observable);
    }

    public Observable userSetPasswd(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<BaseVo>>> observable = mApiManagerImpl.userSetPasswd(map);
        return wrapObservable(observable);
    }

    public Observable scoreExchage(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<ScoreShareBean>>> observable = mApiManagerImpl.scoreExchage(map);
        return wrapObservable(observable);
    }

    /**
     * getMyAddress returns a list of MyAddressModel. addAddress, setAddressDetalut, removeAddress
     * and modifyAddress each return a single MyAddressModel.
     */
    public Observable getMyAddress(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<MyAddressModel>>>> observable = mApiManagerImpl.getMyAddress(map);
        return wrapObservable(observable);
    }

    public Observable addAddress(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MyAddressModel>>> observable = mApiManagerImpl.addAddress(map);
        return wrapObservable(observable);
    }

    public Observable setAddressDetalut(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MyAddressModel>>> observable = mApiManagerImpl.setAddressDetalut(map);
        return wrapObservable(observable);
    }

    public Observable removeAddress(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MyAddressModel>>> observable = mApiManagerImpl.removeAddress(map);
        return wrapObservable(observable);
    }

    public Observable modifyAddress(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<MyAddressModel>>> observable = mApiManagerImpl.modifyAddress(map);
        return wrapObservable(observable);
    }

    /**
     * Uses the same List<MessageSystemmeVo> payload as getMessageSystemme, so the feedback screen
     * can reuse the system-message item type.
     */
    public Observable systemFeedback(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<MessageSystemmeVo>>>> observable = mApiManagerImpl.systemFeedback(map);
        return wrapObservable(observable);
    }

    /**
     * The payload is a plain String, like the payload of postFeedback.
     */
    public Observable addressExpress(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<String>>> observable = mApiManagerImpl.addressExpress(map);
        return wrapObservable(observable);
    }

    /**
     * carMenu yields a list of CarMenuDetaile and, like the other methods, depends on ipHostChange
     * having assigned the service first.
     */
    public Observable carMenu(HashMap<String, Object> map) {
        Observable<Response<CheHttpResult<List<CarMenuDetaile>>>> observable = mApiManagerImpl.carMenu(map);
        return wrapObservable(observable);
    }
}
