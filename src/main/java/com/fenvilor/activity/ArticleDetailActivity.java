/*
 * Shows one article in a WebView, with a paged comment list below it in a pull-to-refresh scroll
 * view, and lets the user like, collect or uncollect, comment on, reply to and share the article.
 * loadData builds one HTTP request per request code and passes the handler and that same code to
 * MyHttpRequestCallBack. The handler switches on msg.what, stores the response map in that
 * request's field and calls the matching handle method, which updates icons, isCollect or the
 * comment lists. pageNo and isMore are shared between the pull-up listener and the comment-list
 * branch of the handler. isRepeatComment, pid and commentUserId carry the reply target from a list
 * item click to the Send button.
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

import butterknife.internal.DebouncingOnClickListener;

import com.fenvilor.R;
import com.fenvilor.adapter.ReplyAdapter;
import com.fenvilor.base.BaseActivity;
import com.alibaba.fastjson.JSON;
import com.fenvilor.entity.Comment;
import com.fenvilor.entity.CommentListVo;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.share.ShareType;
import com.fenvilor.share.ShareUtils;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity implements Animation.AnimationListener{
	
	@ViewInject(R.id.wv_article)
	WebView wvArticle;
	@ViewInject(R.id.lv_comment)
	CustomListView lvComment;
	@ViewInject(R.id.iv_share_wb)
	ImageView ivShareWb;
	@ViewInject(R.id.iv_share_wx_circle)
	ImageView ivShareWxCircle;
	@ViewInject(R.id.iv_share_wx)
	ImageView ivShareWx;
	@ViewInject(R.id.iv_function_left)
	ImageView ivFunctionLeft;
	@ViewInject(R.id.iv_function_right)
	ImageView ivFunctionRight;
	@ViewInject(R.id.tv_function_left)
	TextView tvFunctionLeft;
	@ViewInject(R.id.tv_function_right)
	TextView tvFunctionRight;
	@ViewInject(R.id.title_bar)
	LinearLayout titleBar;
	@ViewInject(R.id.ll_hot_comment)
	LinearLayout llHotComment;
	@ViewInject(R.id.iv_zan)
	ImageView ivZan;
	@ViewInject(R.id.iv_comment)
	ImageView ivComment;
	@ViewInject(R.id.iv_collect)
	ImageView ivCollect;
	@ViewInject(R.id.tv_publish_comment)
	TextView tvPublishComment;
	@ViewInject(R.id.rl_bottom_function)
	RelativeLayout rlBottomFunction;
	@ViewInject(R.id.tv_reply_num)
	TextView tvReplyNum;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.tv_button_left)
	TextView tvButtonLeft;
	@ViewInject(R.id.tv_button_right)
	TextView tvButtonRight;
	@ViewInject(R.id.ll_comment_dialog)
	LinearLayout llCommentDialog;
	@ViewInject(R.id.et_comment_content)
	EditText etCommentContent;
	@ViewInject(R.id.tv_cancel)
	TextView tvCancel;
	@ViewInject(R.id.tv_send)
	TextView tvSend;
	@ViewInject(R.id.rl_comment_count)
	RelativeLayout rlCommentCount;
	@ViewInject(R.id.iv_loading) 
	ImageView ivLoading;
	@ViewInject(R.id.rl_function_left)
	RelativeLayout rlFunctionLeft;
	@ViewInject(R.id.rl_function_right)
	RelativeLayout rlFunctionRight;
	@ViewInject(R.id.ptr_content)
	PullToRefreshScrollView ptrContent;

	/**
	 * Keeps "0" when the intent has no "id" extra, and initWebView then shows an error toast
	 * instead of loading a page.
	 */
	private String articleId = "0";
	/**
	 * One-based page of the comment list. Every path that should show fresh comments resets it to
	 * 1, and page 1 makes the handler clear both lists before adding rows.
	 */
	private int pageNo;
	private WebSettings webSettings;
	private Bundle bundle;
	
	private Map<String,Object> commentListResult;
	private Map<String,Object> collectionReuslt;
	private Map<String,Object> zanResult;
	private Map<String,Object> sendCommentResult;
	private Map<String,Object> repeatCommentResult;
	private Map<String,Object> isCollecitonResult;
	private Map<String,Object> cancelCollectResult;
	private Map<String,Object> isZanResult;
	private Map<String,Object> shareInfoResult;
	
	/**
	 * Filled from the same JSON rows as commentRows, so the two lists stay in step. commentRows
	 * backs the adapter, while this list serves item clicks and the empty check on the
	 * comment-count bar.
	 */
	private List<Comment> commentList;
	private List<CommentListVo> commentRows = new ArrayList<CommentListVo>();
	private ReplyAdapter replyAdapter;
	private boolean isRepeatComment = false;//true回复，false评论
	/**
	 * content is read from the edit box when Send is pressed. pid and commentUserId are set by a
	 * list item click and are sent only by the reply request.
	 */
	private String content,pid,commentUserId,commentUserName;
	/**
	 * Fades the loading image from opaque to transparent; its duration and listener are set in
	 * hideAnimation().
	 */
	private AlphaAnimation hideAnimation = new AlphaAnimation(1.0f,0.0f);
	/**
	 * True when the last page returned at least 10 rows; it decides whether a pull-up asks for the
	 * next page.
	 */
	private boolean isMore = false;
	/**
	 * Mirrors the server's collection state from the exists, create and cancel responses, and
	 * decides which of the two requests the collect icon sends.
	 */
	private boolean isCollect = false;
	
	private String artitleTitle;
	private ScrollView mScrollView;
	
	private ShareInfo shareInfo;
	
	//请求列表
	private static final int REUQEST_COMMENT_LIST = 0;
	private static final int REQUEST_COLLECTION = 2;
	private static final int REQUEST_ZAN = 3;
	private static final int REQUEST_SEND_COMMENT = 4;
	private static final int REQUEST_REPEAT_COMMENT = 5;
	/**
	 * loadData never sends this code. When a message with it reaches handler, the comment list
	 * reloads from page 1.
	 */
	private static final int REQUEST_COMMENNT_ZAN_up = 8;
	private static final int REQUEST_ISCOLLECTION = 9;
	private static final int REQUEST_CANCEL_COLLEC = 10;
	private static final int REQUEST_IS_ZAN = 11;
	private static final int REQUEST_GET_ARTICLE_SHARE_INFO = 12;
	
	private int page;
	
	/**
	 * The Handler is created during activity construction, so its messages run on the main thread
	 * and may touch views. Any exception from a branch, such as a bad cast or a missing "data"
	 * key, is caught here.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			try {
				switch (msg.what) {
				case REUQEST_COMMENT_LIST :
					commentListResult = (Map<String, Object>) msg.obj;
					if(commentListResult != null){
						// Stops the refresh spinner before parsing, so it still stops if parsing
						// throws.
						ptrContent.onRefreshComplete();
						// The rows sit in the "list" field of "data" and are parsed twice, once
						// into Comment and once into CommentListVo.
						String rows = JSON.parseObject(commentListResult.get("data").toString()).getString("list");
						List<Comment> list = JSON.parseArray(rows, Comment.class);
						// Treats 10 rows as a full page: 10 rows sets isMore to true, 7 rows sets
						// it to false.
						isMore = list.size() >= 10;
						// Page 1 replaces the lists. Later pages append, so after a pull-up to
						// page 2 its rows follow page 1's.
						if (pageNo == 1) {
							commentList.clear();
							commentRows.clear();
						}
						commentList.addAll(list);
						commentRows.addAll(JSON.parseArray(rows, CommentListVo.class));
						replyAdapter.notifyDataSetChanged();
					}
					break;
				case REQUEST_COLLECTION :
					collectionReuslt = (Map<String, Object>)msg.obj;
					if(collectionReuslt != null){
						LogUtil.i(TAG, collectionReuslt.toString());
						handleCollectionResult();
					}
					break;
				case REQUEST_ZAN :
					zanResult = (Map<String, Object>) msg.obj;
					if(zanResult != null){
						LogUtil.i(TAG, zanResult.toString());
						handleZanResult();
					}
					break;
				case REQUEST_SEND_COMMENT :
					sendCommentResult = (Map<String, Object>) msg.obj;
					if(sendCommentResult != null){
						LogUtil.i(TAG, sendCommentResult.toString());
						handleSendCommentResult();
					}
					break;
				case REQUEST_REPEAT_COMMENT:
					repeatCommentResult = (Map<String,Object>) msg.obj;
					if(repeatCommentResult != null){
						LogUtil.i(TAG, repeatCommentResult.toString());
						handleRepeatCommentResult();
					}
					break;
					
				case REQUEST_COMMENNT_ZAN_up:
					// Reloads from the first page so the whole list reflects the server's current
					// state.
					pageNo = 1;
					loadData(REUQEST_COMMENT_LIST);
					break;
				case REQUEST_ISCOLLECTION:
					isCollecitonResult = (Map<String,Object>) msg.obj;
					if(isCollecitonResult != null){
						LogUtil.i(TAG, isCollecitonResult.toString());
						handleIsCollectionResult();
					}
					break;
					
				case REQUEST_CANCEL_COLLEC:
					cancelCollectResult = (Map<String,Object>) msg.obj;
					if(cancelCollectResult != null){
						handleCancelColletResult();
					}
					break;
				case REQUEST_IS_ZAN:
					isZanResult = (Map<String,Object>) msg.obj;
					if(isZanResult != null){
						handleIsZanResult();
					}
					break;
					
				case REQUEST_GET_ARTICLE_SHARE_INFO:
					shareInfoResult =(Map<String,Object>) msg.obj;
					if(shareInfoResult != null){
						handleShareInfoResult();
					}
					break;
				}
			} catch (Exception e) {
				ExceptionUtil.handle(e);
			}
		}

		
	};
	
	/**
	 * Copies title, image, URL and description into shareInfo only when code is 0 and "data" is
	 * present. Until then the share buttons use the empty ShareInfo made in setData. This method
	 * has no try block of its own; a failed cast reaches the handler's catch.
	 */
	private void handleShareInfoResult(){
		int code = (int)shareInfoResult.get("code");
		if(code == 0){
			Map<String,Object> data = (Map<String, Object>) shareInfoResult.get("data");
			if(data != null){
				shareInfo.setTitle((String)data.get("title"));
				shareInfo.setImg((String)data.get("share_pic_url"));
				shareInfo.setUrl((String)data.get("share_url"));
				shareInfo.setDesc((String)data.get("desc"));
			}
		}
	}
	
	/**
	 * flag marks a successful check, and code 1 means the user has already liked the article. When
	 * flag is false the icon is left as it was.
	 */
	private void handleIsZanResult(){
		try {
			boolean flag = (boolean) isZanResult.get("flag");
			int code = (int) isZanResult.get("code");
			if(flag){
				if(code == 1){
					ivZan.setImageResource(R.mipmap.icon_has_zan);
				}else{
					ivZan.setImageResource(R.mipmap.icon_zan);
				}
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	/**
	 * Only a true flag clears isCollect, so a failed cancel keeps the next collect click sending
	 * another cancel.
	 */
	private void handleCancelColletResult(){
		try {
			boolean flag = (boolean)cancelCollectResult.get("flag");
			if(flag){
				ToastUtils.show(context, "已取消收藏");
				ivCollect.setImageResource(R.mipmap.icon_collect);
				isCollect = false;
			}else{
				ToastUtils.show(context, "取消收藏失败");
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setData and addListeners use the injected views, so they run after init, with listeners
		// wired last.
		try {
			setContentView(R.layout.activity_article_detail);
			
			init();
			setData();
			addListeners();
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	/**
	 * Reads the extras first, because initWebView builds its URL from articleId and the collect
	 * request sends artitleTitle. The lists are created before the first comment response can
	 * arrive.
	 */
	protected void setData() throws Exception{
		pageNo = 1;
		shareInfo = new ShareInfo();
		bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("id")){
				articleId = bundle.getString("id");
			}
			if(bundle.containsKey("title")){
				artitleTitle = bundle.getString("title");
			}
		}
		
		// PULL_FROM_END allows only pull-up at the bottom, which matches the empty
		// onPullDownToRefresh.
		ptrContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mScrollView = ptrContent.getRefreshableView();
		
		tvTitle.setText("汽车资讯");
		ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
		
		initWebView();
		initReplyListView();
		
		// The four requests run side by side, and their responses may arrive in any order. Each
		// one writes only its own result field and views.
		loadData(REUQEST_COMMENT_LIST);
		loadData(REQUEST_ISCOLLECTION);
		loadData(REQUEST_IS_ZAN);
		loadData(REQUEST_GET_ARTICLE_SHARE_INFO);
		
	}
	
	/**
	 * Builds the base params with RequestUtils, adds the fields for the given code and sends the
	 * request. An unknown code sends nothing, and exceptions while building are caught.
	 */
	private void loadData(int i){
		try {
			switch (i) {
			case REUQEST_COMMENT_LIST:
				RequestParams params2 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v2_0/comment/list/", biz, context);
				params2.addBodyParameter("type","4");
				params2.addBodyParameter("doc_id", articleId);
				params2.addBodyParameter("page", StringUtils.toString(pageNo));
				params2.addBodyParameter("zantype", "7");
				// Anonymous users are sent as user_id "0".
				if(StringUtils.isNotEmpty(biz.getUserId())){
					params2.addBodyParameter("user_id", biz.getUserId());
				}else{
					params2.addBodyParameter("user_id", "0");
				}
				
				x.http().post(params2,new MyHttpRequestCallBack(handler, REUQEST_COMMENT_LIST));
				break;
			case REQUEST_COLLECTION:
				RequestParams params4 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v1_0/collection/create/", biz, context);
				params4.addQueryStringParameter("userid", biz.getUserId());
				params4.addQueryStringParameter("type", "5");
				params4.addQueryStringParameter("doc_id", articleId);
				// artitleTitle is null when the intent had no "title" extra.
				params4.addQueryStringParameter("title", artitleTitle);
				x.http().get(params4,new MyHttpRequestCallBack(handler, REQUEST_COLLECTION));
				break;
			case REQUEST_ZAN:
				RequestParams params3 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v3_0/praise/praise/", biz, context);
				params3.addBodyParameter("user_id", biz.getUserId());
				params3.addBodyParameter("doc_id", articleId);
				params3.addBodyParameter("type", "3");
				x.http().post(params3,new MyHttpRequestCallBack(handler, REQUEST_ZAN));
				break;
			case REQUEST_SEND_COMMENT:
				RequestParams params5 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v1_0/comment/create/", biz, context);
				params5.addQueryStringParameter("userid", biz.getUserId());
				params5.addQueryStringParameter("content", content);
				// pid "0" and comment_userid "0" mark a top-level comment. The reply request below
				// sends the same endpoint and fields, but with the clicked comment's ids.
				params5.addQueryStringParameter("pid", "0");
				params5.addQueryStringParameter("comment_userid", "0");
				params5.addQueryStringParameter("type", "4");
				params5.addQueryStringParameter("doc_id", articleId);
				x.http().get(params5, new MyHttpRequestCallBack(handler, REQUEST_SEND_COMMENT));
				break;
				
			case REQUEST_REPEAT_COMMENT:
				RequestParams params6 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v1_0/comment/create/", biz, context);
				params6.addQueryStringParameter("userid", biz.getUserId());
				params6.addQueryStringParameter("content", content);
				params6.addQueryStringParameter("pid", pid);
				params6.addQueryStringParameter("comment_userid", commentUserId);
				params6.addQueryStringParameter("type", "4");
				params6.addQueryStringParameter("doc_id", articleId);
				x.http().get(params6, new MyHttpRequestCallBack(handler, REQUEST_REPEAT_COMMENT));
				break;
			case REQUEST_ISCOLLECTION :
				RequestParams params = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v1_0/collection/exists/", biz, context);
				params.addBodyParameter("type", "5");
				params.addBodyParameter("doc_id", articleId);
				params.addBodyParameter("userid", biz.getUserId());
				x.http().post(params,new MyHttpRequestCallBack(handler, REQUEST_ISCOLLECTION));
				break;
			case REQUEST_CANCEL_COLLEC :
				RequestParams params1 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v1_0/collection/cancel/", biz, context);
				params1.addQueryStringParameter("userid", biz.getUserId());
				params1.addQueryStringParameter("type", "5");
				params1.addQueryStringParameter("doc_id", articleId);
				x.http().get(params1,new MyHttpRequestCallBack(handler, REQUEST_CANCEL_COLLEC));
				break;
			case REQUEST_IS_ZAN:
				RequestParams params8 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v3_0/praise/PraiseJudge/", biz, context);
				params8.addQueryStringParameter("user_id", biz.getUserId());
				params8.addQueryStringParameter("type", "3");
				params8.addQueryStringParameter("doc_id", articleId);
				x.http().get(params8,new MyHttpRequestCallBack(handler, REQUEST_IS_ZAN));
				break;
			case REQUEST_GET_ARTICLE_SHARE_INFO:
				// Needs only the article id, with no user fields.
				RequestParams params9 = RequestUtils.getRequestParams("http://api.carnews.example/index.php?r=v3_0/articleshare/detail", biz, context);
				params9.addQueryStringParameter("article_id", articleId);
				x.http().get(params9,new MyHttpRequestCallBack(handler, REQUEST_GET_ARTICLE_SHARE_INFO));
				break;
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	private void handleIsCollectionResult(){
		try {
			boolean flag = (boolean) isCollecitonResult.get("flag");
			if(flag){
				ivCollect.setImageResource(R.mipmap.icon_has_collection);
				isCollect = true;
			}else{
				ivCollect.setImageResource(R.mipmap.icon_collect);
				isCollect = false;
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	/**
	 * Code 0 reloads page 1 so the new comment shows. Codes 15000 to 15008 each show their own
	 * toast, and any other code does nothing.
	 */
	private void handleSendCommentResult(){
		try {
			int code = (int) sendCommentResult.get("code");
			if(code == 0){
				pageNo = 1;
				loadData(REUQEST_COMMENT_LIST);
			}else if(code == 15000){
				ToastUtils.show(context, "失败");
			}else if(code == 15001){
				ToastUtils.show(context, "用户id为空");
			}else if(code == 15002){
				ToastUtils.show(context, "文章id为空");
			}else if(code == 15003){
				ToastUtils.show(context, "评论类型错误");
			}else if(code == 15004){
				ToastUtils.show(context, "评论内容为空");
			}else if(code == 15005){
				ToastUtils.show(context, "一分钟之内只能评论一条");
			}else if (code == 15006){
				ToastUtils.show(context, "图说/视频表评论数自增失败");
			}else if(code == 15007){
				ToastUtils.show(context, "'无数据'");
			}else if(code == 15008){
				ToastUtils.show(context, "当前评论id不存在");
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	/**
	 * Uses the same code mapping as handleSendCommentResult, since both requests hit the same
	 * create endpoint.
	 */
	private void handleRepeatCommentResult(){
		try {
			
			int code = (int) repeatCommentResult.get("code");
			if(code == 0){
				pageNo = 1;
				loadData(REUQEST_COMMENT_LIST);
			}else if(code == 15000){
				ToastUtils.show(context, "失败");
			}else if(code == 15001){
				ToastUtils.show(context, "用户id为空");
			}else if(code == 15002){
				ToastUtils.show(context, "文章id为空");
			}else if(code == 15003){
				ToastUtils.show(context, "评论类型错误");
			}else if(code == 15004){
				ToastUtils.show(context, "评论内容为空");
			}else if(code == 15005){
				ToastUtils.show(context, "一分钟之内只能评论一条");
			}else if (code == 15006){
				ToastUtils.show(context, "图说/视频表评论数自增失败");
			}else if(code == 15007){
				ToastUtils.show(context, "'无数据'");
			}else if(code == 15008){
				ToastUtils.show(context, "当前评论id不存在");
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	/**
	 * Code 0 marks the article collected. Codes 9000 to 9009 each show a toast, and any other code
	 * leaves the state unchanged.
	 */
	private void handleCollectionResult(){
		try {
			int code = (int) collectionReuslt.get("code");
			if(code == 0){
				ToastUtils.show(context, "收藏成功");
				ivCollect.setImageResource(R.mipmap.icon_has_collection);
				isCollect = true;
			}else if(code == 9000){
				ToastUtils.show(context, "添加收藏失败");
			}else if(code == 9001){
				ToastUtils.show(context, "添加收藏参数错误");
			}else if(code == 9002){
				ToastUtils.show(context, "查询我的收藏失败");
			}else if(code == 9003){
				ToastUtils.show(context, "查询收藏参数错误");
			}else if(code == 9004){
				ToastUtils.show(context, "删除收藏失败");
			}else if(code == 9005){
				ToastUtils.show(context, "删除收藏参数错误");
			}else if(code == 9006){
				ToastUtils.show(context, "当前用户id为空");
			}else if(code == 9007){
				ToastUtils.show(context, "收藏类别为空");
			}else if(code == 9008){
				ToastUtils.show(context, "文章id为空");
			}else if(code == 9009){
				ToastUtils.show(context, "当前文章未被收藏");
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	/**
	 * The same request is sent for every tap. When flag is true, code 1 shows the liked icon and
	 * any other code shows the unliked one, and the server's msg is shown as a toast.
	 */
	private void handleZanResult(){
		
		try {
			int code = (int) zanResult.get("code");
			boolean flag = (boolean) zanResult.get("flag");
			String msg = (String) zanResult.get("msg");
			if(flag){
				if(code == 1){//1:点赞
					ivZan.setImageResource(R.mipmap.icon_has_zan);
				}else{
					ivZan.setImageResource(R.mipmap.icon_zan);
				}
				ToastUtils.show(context, msg);
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	
	private void initReplyListView(){
		commentList = new ArrayList<Comment>();
		// The adapter gets the handler and the same "4" and "7" that the list request sends as
		// type and zantype.
		replyAdapter = new ReplyAdapter(context, commentRows, handler, "4", "7");
		// Repeats the mode set in setData.
		ptrContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		lvComment.setAdapter(replyAdapter);
	}
	
	private void initWebView() {
		webSettings = wvArticle.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setDomStorageEnabled(true);

		wvArticle.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideAnimation();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// http and https links stay in this WebView. Any other scheme goes to an outside app
			// through ACTION_VIEW. Returning true means the WebView never loads the URL on its
			// own.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						// Clearing the component and selector lets only action, category and data
						// choose the target. A failure to start, such as no matching app, goes to
						// ExceptionUtil.
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (Exception e) {
						ExceptionUtil.handle(e);
					}
				}
				return true;
			}
		});

		if (!"0".equals(articleId)) {
			String url = "http://m.carnews.example/news/app/" + articleId + "/";
			LogUtil.i("h5", url);
			wvArticle.loadUrl(url);
		} else {
			ToastUtils.show(context, "获取文章详情失败");
		}
	}

	/**
	 * Runs on every page finish, including links followed inside the WebView. The listener is set
	 * before the 200 ms fade ends, so onAnimationEnd still hides ivLoading.
	 */
	private void hideAnimation(){
		hideAnimation.setDuration(200);
		ivLoading.clearAnimation();
		ivLoading.startAnimation(hideAnimation);
		hideAnimation.setAnimationListener(this);
	}

	/**
	 * One listener serves all three share icons and picks the platform by view id. shareInfo stays
	 * empty until the share-info response arrives.
	 */
	private DebouncingOnClickListener onShareClickListener = new DebouncingOnClickListener() {
		
		@Override
		public void doClick(View v) {
			switch (v.getId()) {
			case R.id.iv_share_wx:
				ShareUtils.share(ArticleDetailActivity.this, SHARE_MEDIA.WEIXIN, shareInfo, ShareType.ARTICLE);
				break;
			case R.id.iv_share_wx_circle:
				ShareUtils.share(ArticleDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo, ShareType.ARTICLE);
				break;
			case R.id.iv_share_wb:
				ShareUtils.share(ArticleDetailActivity.this, SHARE_MEDIA.SINA, shareInfo, ShareType.ARTICLE);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void addListeners() {
		
		ivShareWx.setOnClickListener(onShareClickListener);
		ivShareWb.setOnClickListener(onShareClickListener);
		ivShareWxCircle.setOnClickListener(onShareClickListener);
		ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		ivZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The like request is sent only when isNeedLogin() returns true; the collect,
				// comment and reply paths below follow the same rule.
				if(isNeedLogin()){
					loadData(REQUEST_ZAN);
				}
			}
		});

		ivCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isNeedLogin()) {
					// isCollect decides whether a click adds the collection or cancels it.
					if (!isCollect) {
						loadData(REQUEST_COLLECTION);
					}else{
						loadData(REQUEST_CANCEL_COLLEC);
					}
				}
			}
		});

		tvPublishComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isNeedLogin()) {
					llCommentDialog.setVisibility(View.VISIBLE);
					showSoftKeyBoard(etCommentContent);
					// Opening the dialog from this button always sends a top-level comment, even
					// after an earlier reply.
					isRepeatComment = false;
				}
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				llCommentDialog.setVisibility(View.GONE);
				hiddenKeyBoard();
			}
		});

		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				content = etCommentContent.getText().toString();
				// Only an empty string is rejected, so text made only of spaces is still sent.
				if (content.length() < 1) {
					ToastUtils.show(context, "请输入评论内容");
				} else {
					if (isRepeatComment) {
						loadData(REQUEST_REPEAT_COMMENT);
					} else {
						loadData(REQUEST_SEND_COMMENT);
					}
					// The dialog closes as soon as the request is sent, before the response; an
					// error code shows up only as a toast.
					llCommentDialog.setVisibility(View.GONE);
					hiddenKeyBoard();
				}
			}
		});

		lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (isNeedLogin()) {
					// Index i is used on commentList, which holds the same rows in the same order
					// as the adapter's commentRows.
					pid = commentList.get(i).getId();
					commentUserId = commentList.get(i).getUserid();
					commentUserName = commentList.get(i).getUsername();
					llCommentDialog.setVisibility(View.VISIBLE);
					showSoftKeyBoard(etCommentContent);
					etCommentContent.setHint("回复 " + commentUserName + "：");
					isRepeatComment = true;
				}
			}
		});

		rlCommentCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(commentList.size() > 0){
					// Scrolls by the WebView's measured height, which is where the comment list
					// begins.
					mScrollView.scrollTo(0, wvArticle.getMeasuredHeight());
				}else{
					ToastUtils.show(context, "当前无评论");
				}
			}
		});
		
		ptrContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// With isMore true, page 1 becomes page 2 and the handler stops the spinner on
				// response. Otherwise the spinner is stopped here at once.
				if(isMore){
					pageNo ++;
					loadData(REUQEST_COMMENT_LIST);
				}else{
					ToastUtils.show(context, "没有更多数据");
					ptrContent.onRefreshComplete();
				}
			}
		});
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding the view after the fade keeps it from taking taps or layout once it is
		// transparent.
		if(ivLoading.getVisibility() == View.VISIBLE){
			ivLoading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen re-checks the like state and reloads the comments from page 1.
		pageNo = 1;
		loadData(REQUEST_IS_ZAN);
		loadData(REUQEST_COMMENT_LIST);
	}
}
