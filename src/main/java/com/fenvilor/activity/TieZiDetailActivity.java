/*
 * Shows one forum post by its id: the post body loads as a mobile web page in a WebView, and the
 * comment list loads below it inside a pull-to-refresh scroll view. Every server call goes through
 * loadData, which tags the request with one of the REQUEST constants. The reply returns as a Map
 * to the shared handler, whose switch stores it in a field and calls the matching handle method to
 * update icons, toasts and the list. The like and favourite icons and the comment input panel
 * start requests from click listeners. The post id, page counters and the collect and reply flags
 * are fields that these listeners, requests and handlers share.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.RepeatTieziAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.Comment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帖子详情
 */
public class TieZiDetailActivity extends BaseActivity implements Animation.AnimationListener{

    private static final String TAG = "TieZiDetailActivity";

    /**
     * Each constant is both the type passed to loadData and the msg.what the handler switches on,
     * because the same value is handed to MyHttpRequestCallBack for that request.
     */
    private static final int REUQEST_COMMENT_LIST = 0;
    private static final int REQUEST_COLLECTION = 2;
    private static final int REQUEST_ZAN = 3;
    private static final int REQUEST_SEND_COMMENT = 4;
    private static final int REQUEST_REPEAT_COMMENT = 5;
    /**
     * No loadData case sends this value. A message with it only triggers a reload of comment page
     * one, and this handler is also passed to RepeatTieziAdapter.
     */
    private static final int REQUEST_COMMENNT_ZAN_up = 8;
    private static final int REQUEST_ISCOLLECTION = 9;
    private static final int REQUEST_CANCEL_COLLECT = 10;
    private static final int REQUEST_IS_ZAN = 11;

    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.lv_comment)
    CustomListView lvComment;
    @ViewInject(R.id.wv_tiezi)
    WebView wvTiezi;
    @ViewInject(R.id.iv_loading)
    ImageView ivLoading;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.ptr_content)
    PullToRefreshScrollView ptrContent;
    @ViewInject(R.id.iv_zan)
    ImageView ivZan;
    @ViewInject(R.id.iv_collect)
    ImageView ivCollect;
    @ViewInject(R.id.iv_comment)
    ImageView ivComment;
    @ViewInject(R.id.rl_bottom_function)
    RelativeLayout rlBottomFunction;
    @ViewInject(R.id.et_comment_content)
    EditText etCommentContent;
    @ViewInject(R.id.tv_publish_comment)
    TextView tvPublishComment;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    @ViewInject(R.id.tv_send)
    TextView tvSend;
    @ViewInject(R.id.ll_comment_dialog)
    LinearLayout llCommentDialog;
    @ViewInject(R.id.rl_comment_count)
    RelativeLayout rlCommentCount;
    @ViewInject(R.id.tv_reply_num)
    TextView tvReplyNum;
    @ViewInject(R.id.ll_hot_comment)
    LinearLayout llHotComment;


    private String ask_id;
    /**
     * Page number to request next. It resets to 1 for a fresh load, and a pull-up adds one only
     * while isMore is true.
     */
    private int pageNo;
    private String title;
    /**
     * Last page already appended to commentList. handleCommendResult compares it with pageNo so
     * that a repeated reply for the same page is not appended twice.
     */
    private int page;
    /**
     * Text of the comment being sent. The send click sets it just before loadData reads it for
     * either comment request.
     */
    private String content;
    private String commentUserName;
    /**
     * Id of the comment being replied to, set by a list item click and sent as pid for a reply.
     */
    private String parentId;

    private ScrollView mScrollView;
    private List<Comment> commentList;
    private RepeatTieziAdapter repeatTieziAdapter;
    private WebSettings webSettings;

    /**
     * Stays "0" until setData reads the intent extra. initWebView treats "0" as having no post to
     * show.
     */
    private String tieZiId = "0";
    /**
     * True when the last comment page returned at least 10 items, which allows the next pull-up to
     * request another page.
     */
    private boolean isMore = false;
    /**
     * Chooses which request the send button makes: false for a top-level comment, true for a reply
     * to parentId.
     */
    private boolean isRepeatComment = false;
    /**
     * Mirrors the favourite state shown by ivCollect, so one tap on it either creates or cancels
     * the favourite.
     */
    private boolean isCollect = false;
    /**
     * Original input hint, kept so the publish button can restore it after a reply set a "reply
     * to" hint.
     */
    private CharSequence defaultCommentHint;
    /**
     * Fades the loading image from fully opaque to fully transparent once the page finishes.
     */
    private AlphaAnimation hideAnimation = new AlphaAnimation(1f,0f);
    /**
     * Each map holds the last reply for its request type. The handler stores it here before
     * calling the handle method that reads it.
     */
    private Map<String,Object> commentListResult;
    private Map<String,Object> collectionReuslt;
    private Map<String,Object> zanResult;
    private Map<String,Object> sendCommentResult;
    private Map<String,Object> repeatCommentResult;
    private Map<String,Object> isCollecitonResult;
    private Map<String,Object> CancelColletResult;
    private Map<String,Object> isZanResult;


    /**
     * Created in a field initializer while the activity is built, so it is bound to the main
     * looper and every handle method runs on the UI thread. A bad cast or a missing key throws and
     * is passed to ExceptionUtil.handle, which leaves the screen unchanged for that reply.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REUQEST_COMMENT_LIST:
                        commentListResult = (Map<String, Object>) msg.obj;
                        if (commentListResult != null) {

                            handleCommendResult();
                        }
                        break;
                    case REQUEST_ZAN:
                        zanResult = (Map<String, Object>) msg.obj;
                        if (zanResult != null) {
                            LogUtil.i(TAG,zanResult.toString());
                            handleZanResult();
                        }
                        break;
                    case REQUEST_COLLECTION:
                        collectionReuslt = (Map<String, Object>) msg.obj;
                        if (collectionReuslt != null) {
                            LogUtil.i(TAG,collectionReuslt.toString());
                            handleCollectionResult();
                        }
                        break;
                    case REQUEST_SEND_COMMENT:
                        sendCommentResult = (Map<String, Object>) msg.obj;
                        if (sendCommentResult != null) {
                            LogUtil.i(TAG,sendCommentResult.toString());
                            handleSendCommentResult();
                        }
                        break;
                    // Comment likes are not reflected piecemeal. Page one is refetched, so the
                    // list shows the server's counts.
                    case REQUEST_COMMENNT_ZAN_up:
                        pageNo = 1;
                        loadData(REUQEST_COMMENT_LIST);
                        break;
                    case REQUEST_REPEAT_COMMENT:
                        repeatCommentResult = (Map<String, Object>) msg.obj;
                        if (repeatCommentResult != null) {
                            LogUtil.i(TAG,repeatCommentResult.toString());
                            handleRepeatCommentResult();
                        }
                        break;
                    case REQUEST_ISCOLLECTION:
                        isCollecitonResult = (Map<String, Object>) msg.obj;
                        if (isCollecitonResult != null) {
                            LogUtil.i(TAG,isCollecitonResult.toString());
                            handleIsCollectionResult();
                        }
                        break;
                    case REQUEST_CANCEL_COLLECT:
                        CancelColletResult = (Map<String, Object>) msg.obj;
                        if (CancelColletResult != null) {
                            handleCancelCollectResult();
                        }
                        break;
                    case REQUEST_IS_ZAN:
                        isZanResult = (Map<String, Object>) msg.obj;
                        if (isZanResult != null) {
                            handleIsZanResult();
                        }
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                ExceptionUtil.handle(e);
            }
        }
    };

    /**
     * Sets the like icon from the initial state check. When flag is false the icon is left as it
     * is.
     */
    private void handleIsZanResult(){
        try {
            // Unboxing casts: a missing or non-Integer code throws and is caught below.
            boolean flag = (boolean) isZanResult.get("flag");
            int code = (int) isZanResult.get("code");
            if (flag) {
                if (code == 1) {
                    //已经赞了
                    ivZan.setImageResource(R.mipmap.icon_has_zan);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_zan);
                }
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Runs only after the cancel request that ivCollect sends while isCollect is true.
     */
    private void handleCancelCollectResult(){
        try {
            boolean flag  = (boolean) CancelColletResult.get("flag");
            if (flag) {
                ToastUtils.show(context, "已取消收藏");
                ivCollect.setImageResource(R.mipmap.icon_collect);
                // Resetting the flag makes the next tap on ivCollect create the favourite again.
                isCollect = false;
            } else {
                ToastUtils.show(context, "取消收藏失败");
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * setData reads the injected views, so it runs after setContentView and init. Listeners are
     * attached last, once commentList and mScrollView exist for the click handlers to use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_tiezi_detail);
            init();
            setData();
            addListeners();
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }


    /**
     * Reads the post id and title from the intent, prepares the web view and comment list, then
     * starts the comment, favourite-state and like-state requests. These three run independently,
     * and their replies may arrive in any order.
     */
    @Override
    protected void setData()  throws Exception{
        tieZiId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        pageNo = 1;
        // Only pulling up from the bottom is enabled, because pull-up is used to load more
        // comments. Pull-down does nothing.
        ptrContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScrollView = ptrContent.getRefreshableView();
        // Captured before any reply click can replace the hint.
        defaultCommentHint = etCommentContent.getHint();
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        initWebView();
        initReplyListView();
        loadData(REUQEST_COMMENT_LIST);
        loadData(REQUEST_ISCOLLECTION);
        loadData(REQUEST_IS_ZAN);
    }

    /**
     * Builds the request for one type and sends it with xUtils. The callback carries the same type
     * so the reply reaches the right handler case. Like-state, favourite-state and comment-list
     * requests are POSTed or sent as GET exactly as each case shows, and any exception during
     * building or sending is handled here without a reply ever reaching the handler.
     */
    private void loadData(int type){
        try {
            RequestParams rp = null;
            String url = "";
            switch (type){
                case REUQEST_COMMENT_LIST://评论列表
                    url = "http://api.carforum.example/index.php?r=v2_1/thread/getPostList/";
                    rp = RequestUtils.getRequestParams(url,biz,context);
                    rp.addBodyParameter("thread_id",tieZiId);
                    LogUtil.i("thread_id", tieZiId);
                    rp.addBodyParameter("page", StringUtils.toString(pageNo));
                    // The comment list is the only request that works logged out: it sends user_id
                    // "0" when there is no user id. The other requests send the user id as it is.
                    if (StringUtils.isNotEmpty(biz.getUserId())) {
                        rp.addBodyParameter("user_id", biz.getUserId());
                    } else {
                        rp.addBodyParameter("user_id", "0");
                    }
                    x.http().post(rp, new MyHttpRequestCallBack(handler, REUQEST_COMMENT_LIST));
                    break;
                case REQUEST_ZAN:
                    url = "http://api.carforum.example/index.php?r=v3_0/praise/praise/";
                    rp = RequestUtils.getRequestParams(url, biz, context);
                    rp.addBodyParameter("type", "5");
                    rp.addBodyParameter("doc_id", tieZiId);
                    rp.addBodyParameter("user_id", biz.getUserId());
                    x.http().post(rp, new MyHttpRequestCallBack(handler, REQUEST_ZAN));
                    break;
                case REQUEST_COLLECTION://收藏
                    url = "http://api.carforum.example/index.php?r=v1_0/collection/create/";
                    rp = RequestUtils.getRequestParams(url,biz,context);
                    rp.addQueryStringParameter("userid",biz.getUserId());
                    rp.addQueryStringParameter("type","6");
                    rp.addQueryStringParameter("doc_id",tieZiId);
                    rp.addQueryStringParameter("title",title);
                    // Favourite create, cancel, both comment sends and the like-state check put
                    // their fields in the query string and use GET.
                    x.http().get(rp, new MyHttpRequestCallBack(handler, REQUEST_COLLECTION));
                    break;
                // A top-level comment is the same createPost call as a reply, with pid fixed at
                // "0".
                case REQUEST_SEND_COMMENT:
                    url = "http://api.carforum.example/index.php?r=v2_1/thread/createPost/";
                    rp = RequestUtils.getRequestParams(url, biz, context);
                    rp.addQueryStringParameter("userid", biz.getUserId());
                    rp.addQueryStringParameter("content", content);
                    rp.addQueryStringParameter("pid", "0");
                    rp.addQueryStringParameter("thread_id", tieZiId);
                    x.http().get(rp, new MyHttpRequestCallBack(handler, REQUEST_SEND_COMMENT));
                    break;
                // A reply differs from a top-level comment only by sending parentId as pid.
                case REQUEST_REPEAT_COMMENT:
                    url = "http://api.carforum.example/index.php?r=v2_1/thread/createPost/";
                    rp = RequestUtils.getRequestParams(url, biz, context);
                    rp.addQueryStringParameter("userid", biz.getUserId());
                    rp.addQueryStringParameter("content", content);
                    rp.addQueryStringParameter("pid", parentId);
                    rp.addQueryStringParameter("thread_id", tieZiId);
                    x.http().get(rp, new MyHttpRequestCallBack(handler, REQUEST_REPEAT_COMMENT));
                    break;
                case REQUEST_ISCOLLECTION:
                    url = "http://api.carforum.example/index.php?r=v1_0/collection/exists/";
                    rp = RequestUtils.getRequestParams(url, biz, context);
                    rp.addBodyParameter("type", "6");
                    rp.addBodyParameter("doc_id", tieZiId);
                    rp.addBodyParameter("userid", biz.getUserId());
                    x.http().post(rp, new MyHttpRequestCallBack(handler, REQUEST_ISCOLLECTION));
                    break;
                case REQUEST_CANCEL_COLLECT:
                    url = "http://api.carforum.example/index.php?r=v1_0/collection/cancel/";
                    rp = RequestUtils.getRequestParams(url, biz, context);
                    rp.addQueryStringParameter("userid", biz.getUserId());
                    rp.addQueryStringParameter("type", "6");
                    rp.addQueryStringParameter("doc_id", tieZiId);
                    x.http().get(rp, new MyHttpRequestCallBack(handler, REQUEST_CANCEL_COLLECT));
                    break;
                case REQUEST_IS_ZAN:
                    url = "http://api.carforum.example/index.php?r=v3_0/praise/PraiseJudge/";
                    rp = RequestUtils.getRequestParams(url, biz, context);
                    rp.addQueryStringParameter("user_id", biz.getUserId());
                    rp.addQueryStringParameter("type", "5");
                    rp.addQueryStringParameter("doc_id", tieZiId);
                    x.http().get(rp, new MyHttpRequestCallBack(handler, REQUEST_IS_ZAN));
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Must run before the first comment request, because handleCommendResult fills this list and
     * hands it to the adapter.
     */
    private void initReplyListView(){
        commentList = new ArrayList<Comment>();
        // The adapter gets the same list instance, the post id and the handler, so later
        // updateData calls pass a list it already holds.
        repeatTieziAdapter = new RepeatTieziAdapter(context,commentList,handler,tieZiId,"8");

        ptrContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvComment.setAdapter(repeatTieziAdapter);
    }

    /**
     * Merges one page of comments into commentList. Page one replaces the list and later pages are
     * appended. Anything other than code 0 with usable data hides the list and its header.
     */
    private void handleCommendResult(){
        try {
            // Called first so the pull-up spinner stops whether the reply succeeds, is empty or
            // throws.
            ptrContent.onRefreshComplete();
            int code = (int) commentListResult.get("code");
            if (code == 0) {
                // Data is parsed only when its string form is longer than four characters. Shorter
                // data hides the comment section instead.
                if (commentListResult.get("data").toString().length() > 4) {
                    Map<String, Object> data = (Map<String, Object>) commentListResult.get("data");
                    if (data.containsKey("count")) {
                        tvReplyNum.setVisibility(View.VISIBLE);
                        tvReplyNum.setText(data.get("count").toString());
                    } else {
                        tvReplyNum.setVisibility(View.GONE);
                    }
                    if (data != null) {
                        // A reload of page one after sending a comment or returning to the screen
                        // replaces the old items instead of adding to them.
                        if (pageNo == 1 && commentList != null) {
                            commentList.clear();
                        }
                        List<Comment> list = JSON.parseArray(data.get("list").toString(), Comment.class);
                        // Fewer than 10 items marks the last page. For example, 10 items set
                        // isMore and the next pull-up asks for page 2, while 7 items make the next
                        // pull-up show "no more data".
                        if (list.size() < 10) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                        // With page at 2 and a pull-up raising pageNo to 3, the reply is appended
                        // and page becomes 3. A second reply for page 3 then matches page and is
                        // dropped.
                        if (pageNo == 1) {
                            commentList.addAll(list);
                            page = 1;
                        } else if (page != pageNo) {
                            commentList.addAll(list);
                            page = pageNo;
                        }

                        if (commentList.size() > 0) {
                            lvComment.setVisibility(View.VISIBLE);
                            llHotComment.setVisibility(View.VISIBLE);
                            repeatTieziAdapter.updateData(commentList);
                        } else {
                            lvComment.setVisibility(View.GONE);
                            llHotComment.setVisibility(View.GONE);
                        }
                    }
                } else {
                    lvComment.setVisibility(View.GONE);
                    llHotComment.setVisibility(View.GONE);
                }
            } else {
                lvComment.setVisibility(View.GONE);
                llHotComment.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Initial favourite state: sets both the icon and isCollect, so the first tap chooses create
     * or cancel correctly.
     */
    private void handleIsCollectionResult(){
        try {
            boolean flag = (boolean) isCollecitonResult.get("flag");
            if (flag) {
                ivCollect.setImageResource(R.mipmap.icon_has_collection);
                isCollect = true;
            } else {
                ivCollect.setImageResource(R.mipmap.icon_collect);
                isCollect = false;
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Handles the create-favourite reply. Only code 0 changes state, and each listed error code
     * maps to its own toast.
     */
    private void handleCollectionResult(){
        try {
            int code = (int) collectionReuslt.get("code");
            // Setting isCollect makes the next tap send the cancel request.
            if (code == 0) {
                ToastUtils.show(context, "收藏成功");
                ivCollect.setImageResource(R.mipmap.icon_has_collection);
                isCollect = true;
            } else if (code == 9000) {
                ToastUtils.show(context, "添加收藏失败");
            } else if (code == 9001) {
                ToastUtils.show(context, "添加收藏参数错误");
            } else if (code == 9002) {
                ToastUtils.show(context, "查询我的收藏失败");
            } else if (code == 9003) {
                ToastUtils.show(context, "查询收藏参数错误");
            } else if (code == 9004) {
                ToastUtils.show(context, "删除收藏失败");
            } else if (code == 9005) {
                ToastUtils.show(context, "删除收藏参数错误");
            } else if (code == 9006) {
                ToastUtils.show(context, "当前用户id为空");
            } else if (code == 9007) {
                ToastUtils.show(context, "收藏类别为空");
            } else if (code == 9008) {
                ToastUtils.show(context, "文章id为空");
            } else if (code == 9009) {
                ToastUtils.show(context, "当前文章未被收藏");
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * On success the comment is not inserted locally. Page one is reloaded so the new comment
     * comes from the server.
     */
    private void handleSendCommentResult(){
        try {
            int code = (int) sendCommentResult.get("code");
            String msg = (String) sendCommentResult.get("msg");
            if (code == 0) {
                pageNo = 1;
                loadData(REUQEST_COMMENT_LIST);
            } else {
                ToastUtils.show(context, msg);
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Same flow as a top-level comment: success reloads page one, and failure shows the server's
     * msg.
     */
    private void handleRepeatCommentResult(){
        try {
            int code = (int) repeatCommentResult.get("code");
            String msg = (String) repeatCommentResult.get("msg");
            if (code == 0) {
                pageNo = 1;
                loadData(REUQEST_COMMENT_LIST);
            } else {
                ToastUtils.show(context, msg);
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * The like reply's code picks the icon, 1 meaning liked, and the server msg is toasted. When
     * flag is false nothing changes and no toast is shown.
     */
    private void handleZanResult(){
        try {
            int code = (int) zanResult.get("code");
            boolean flag = (boolean) zanResult.get("flag");
            String msg = (String) zanResult.get("msg");
            if (flag) {
                if (code == 1) {
                    //已经赞了
                    ivZan.setImageResource(R.mipmap.icon_has_zan);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_zan);
                }
                ToastUtils.show(context, msg);
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * The like, favourite, publish and reply-to-item actions run only when isNeedLogin() returns
     * true. Cancel, send, pull-up and the comment-count tap run unconditionally.
     */
    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ptrContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without isMore the refresh is completed here, because no request will arrive to
                // end it.
                if (isMore) {
                    pageNo++;
                    loadData(REUQEST_COMMENT_LIST);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    ptrContent.onRefreshComplete();
                }
            }
        });

        // Every tap sends the same like request, and the icon follows whatever code the reply
        // carries.
        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNeedLogin()){
                    loadData(REQUEST_ZAN);
                }
            }
        });

        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNeedLogin()){
                    // isCollect decides which request a tap sends, and only a successful reply
                    // flips it.
                    if (!isCollect) {
                        loadData(REQUEST_COLLECTION);
                    } else {
                        loadData(REQUEST_CANCEL_COLLECT);
                    }
                }
            }
        });

        tvPublishComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNeedLogin()){
                    llCommentDialog.setVisibility(View.VISIBLE);
                    // Restores the default hint that a previous reply may have replaced, and
                    // clears reply mode so send posts a top-level comment.
                    etCommentContent.setHint(defaultCommentHint);
                    showSoftKeyBoard(etCommentContent);
                    isRepeatComment = false;
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCommentDialog.setVisibility(View.GONE);
                hiddenKeyBoard();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = etCommentContent.getText().toString();
                // Empty input only shows a toast and keeps the panel open. Any non-empty text,
                // even spaces, is sent.
                if (content.length() < 1) {
                    ToastUtils.show(context, "请输入评论内容");
                } else {
                    if (isRepeatComment) {
                        loadData(REQUEST_REPEAT_COMMENT);
                    } else {
                        loadData(REQUEST_SEND_COMMENT);
                    }
                    // The panel closes and the keyboard hides as soon as the request is sent,
                    // before any reply arrives.
                    llCommentDialog.setVisibility(View.GONE);
                    hiddenKeyBoard();
                }
            }
        });

        // Sets up a reply: stores the tapped comment's id as parentId and shows its author in the
        // hint. Position is used directly as an index into commentList.
        lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isNeedLogin()){
                    //回复评论
                    parentId = commentList.get(position).getId();
                    commentUserName = commentList.get(position).getUsername();
                    llCommentDialog.setVisibility(View.VISIBLE);
                    etCommentContent.setHint("回复 "+commentUserName+"："  );
                    showSoftKeyBoard(etCommentContent);
                    isRepeatComment = true;
                }
            }
        });

        // Jumps the scroll view down by the web view's measured height, the position just past the
        // post content. With no comments it only shows a toast.
        rlCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentList.size() > 0) {
                    mScrollView.scrollTo(0, wvTiezi.getMeasuredHeight());
                } else {
                    ToastUtils.show(context, "当前无评论");
                }
            }
        });
    }

    /**
     * Enables JavaScript and DOM storage for the post page, fits it to the screen width with zoom
     * allowed, and loads the post's mobile page only when a real id arrived. The client keeps http
     * and https links in this view and hands any other scheme to the system.
     */
    private void initWebView(){
        webSettings = wvTiezi.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // Pages cannot open new windows from script on their own.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDomStorageEnabled(true);

        wvTiezi.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideAnimation();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // Returns true in both branches, so this client always decides itself where a link
            // goes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links are loaded into this same view instead of leaving the app.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    // Other schemes go to an ACTION_VIEW intent. If no app can open it, the
                    // exception is handled and the page stays as it was.
                    try {
                        // Otherwise allow the OS to handle it
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (Exception e) {
                        ExceptionUtil.handle(e);
                    }
                    return true;
                }
                return true;
            }
        });
        // A "0" id shows a failure toast and loads nothing, which leaves the loading image in
        // place.
        if (!"0".equals(tieZiId)){
            String url = "http://m.carforum-web.example/bbs/app/"+ tieZiId + "/";
            wvTiezi.loadUrl(url);
        } else {
            ToastUtils.show(context, "获取帖子详情失败");
        }
    }

    /**
     * The listener is attached after the animation starts. It still gets onAnimationEnd, because
     * the animation only ends 200 ms later.
     */
    private void hideAnimation(){
        hideAnimation.setDuration(200);
        ivLoading.clearAnimation();
        ivLoading.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Without fillAfter the image would jump back to full opacity after the fade, so it is hidden
     * here. The visibility check lets a second page finish pass harmlessly.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (ivLoading.getVisibility() == View.VISIBLE){
            ivLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Returning to this screen refreshes the like icon and replaces the comment list with page
     * one. The favourite state is not reloaded here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData(REQUEST_IS_ZAN);
        pageNo = 1;
        loadData(REUQEST_COMMENT_LIST);
    }
}
