/*
 * Shows one topic, picked by the intent extra "topic_id", with its header picture and title above
 * a paged list of comments, and lets the user post a comment or reply to one. loadData sends each
 * request through xUtils with a MyHttpRequestCallBack tagged by one of the REQUEST_ constants. The
 * response map comes back as a Message to handler, whose what value picks the matching
 * handle...Result method. onCreate must run init, setData and addListeners in that order, because
 * setData builds the list, its header and commentList, which the listeners and result handlers
 * rely on. The fields pageNo, page and isMore are shared between the pull-up listener and
 * handleCommendResult to decide which comment page to ask for and whether to append it.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.TopicReplyAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.Comment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TopicDetailActivity extends BaseActivity{
    /**
     * These request codes double as Message.what values: each callback posts its result to handler
     * under the code it was built with, so all of them, REFRESH_COMPLETE and the code 8 below
     * included, must stay distinct.
     */
    private static final int REQUEST_TOPIC_DETAIL = 0;
    private static final int REQUEST_TOPIC_COMMENT_LIST = 1;
    private static final int REQUEST_SEND_COMMENT = 2;
    private static final int REQUEST_REPEAT_COMMENT = 3;
    private static final int REFRESH_COMPLETE = 4;
    /**
     * None of this class's own requests send this code; handler is also passed to
     * TopicReplyAdapter, and a message with this what reloads the comments from page 1.
     */
    private static final int REQUEST_COMMENNT_ZAN_up = 8;


    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft; //左按钮
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft; //左按钮
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft; //左按钮
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight; //右按钮
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight; //右按钮
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight; //右按钮
    @ViewInject(R.id.tv_title)
    TextView tvTitle; //标题栏
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft; //左侧按钮
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight; //右侧按钮
    @ViewInject(R.id.title_bar_white)
    LinearLayout titleBarWhite; //标题栏背景

    @ViewInject(R.id.tv_cancel)
    TextView tvCancel; //dialog 取消按钮
    @ViewInject(R.id.et_comment_content)
    EditText etCommentContent; //dialog 评论内容
    @ViewInject(R.id.tv_send)
    TextView tvSend; //dialog 发送评论按钮
    @ViewInject(R.id.ll_comment_dialog)
    LinearLayout llCommentDialog;

    @ViewInject(R.id.rl_bottom_function)
    RelativeLayout rlBottomFunction; //底部按钮
    @ViewInject(R.id.tv_publish_comment)
    TextView tvPublishComment; //发布按钮
    @ViewInject(R.id.ptlv_comment)
    PullToRefreshListView ptlvComment; //上拉加载listview
    /**
     * Shows the empty-list text on ptlvComment when the comment list request answers with a
     * non-zero code.
     */
    private ListViewEmptyUtils listViewEmptyUtils;
    /**
     * Set to 1 for a full reload (first load, after posting, or on code 8) and to page + 1 for a
     * pull-up, then read by loadData.
     */
    private int pageNo ;   //列表页码 从1开始
    private boolean isMore = false; //是否有更多评论可以加载
    private Bundle bundle; //intent 数据
    private ListView listView;
    private TopicReplyAdapter topicReplyAdapter;

    private Map<String, Object> topicDetailResult; //话题详情回复
    private Map<String, Object> commentListResult; //评论列表回复
    private Map<String, Object> sendCommentResult; //发送评论回复
    private Map<String, Object> repeatCommentResult; //回复评论回复

    private String topicId; //话题ID
    private List<Comment> commentList; //评论列表
    /**
     * Example: with page=2 and pageNo=3, the reply is appended and page becomes 3; if a second
     * reply for page 3 arrives, page equals pageNo and it is dropped.
     */
    private int page; //已加载的页码 用于避免同一页重复添加到 list
    private String content; //评论内容
    private String pid; //评论 ID

    private ImageView ivTopicHeaderPic; //话题大图
    private TextView tvTopicTitle; //话题文字
    private TextView tvOldTopic; //历史话题按钮
    /**
     * The bottom bar clears this flag and a list row tap sets it; tvSend reads it to choose
     * between REQUEST_SEND_COMMENT and REQUEST_REPEAT_COMMENT.
     */
    private boolean isRepeatComment = false; //是否是回复评论


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup goes to ExceptionUtil.handle, and the steps after the failing
        // one are skipped.
        try{
            setContentView(R.layout.activity_topic_detail);
            init();
            // addListeners must follow setData: it sets a listener on listView, which is only
            // assigned inside initListView.
            setData();
            addListeners();
        }catch (Exception ex){
            ExceptionUtil.handle(ex);
        }
    }

    @Override
    protected void setData() throws Exception {
        // topicId stays null if the intent has no extras or no topic_id key, and it is still sent
        // with every request.
        bundle = getIntent().getExtras();
        if(bundle!=null){
            if(bundle.containsKey("topic_id")){
                topicId = bundle.getString("topic_id");
            }
        }
        tvTitle.setText("热门话题");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        listViewEmptyUtils = new ListViewEmptyUtils(context,ptlvComment);
        pageNo = 1;
        // initListView must run before the requests start, since it creates commentList and
        // topicReplyAdapter, which handleCommendResult fills when the reply arrives.
        initListView();
        // Both requests start at once and may answer in either order; the header and the list are
        // filled by separate handlers on separate views.
        loadData(REQUEST_TOPIC_DETAIL);
        loadData(REQUEST_TOPIC_COMMENT_LIST);
    }

    /**
     * 请求数据
     * @param type
     */
    private void loadData(int type) {
        // Any type not matched below falls to default and sends nothing.
        try{
            switch (type) {
                case REQUEST_TOPIC_DETAIL:
                    // The topic detail is fetched with GET and topic_id in the query string, while
                    // the comment list below uses POST with body parameters.
                    RequestParams params = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v3_0/topic/GetTopicIndexInfo/", biz, context);
                    params.addQueryStringParameter("topic_id", topicId);
                    x.http().get(params,new MyHttpRequestCallBack(handler, REQUEST_TOPIC_DETAIL));
                    break;
                case REQUEST_TOPIC_COMMENT_LIST:
                    RequestParams params1 = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v3_0/topic/getPostList/", biz, context);
                    params1.addBodyParameter("topic_id",topicId);
                    // The caller must set pageNo before choosing this type; it is sent as text.
                    params1.addBodyParameter("page", StringUtils.toString(pageNo));
                    x.http().post(params1,new MyHttpRequestCallBack(handler, REQUEST_TOPIC_COMMENT_LIST));
                    break;
                case REQUEST_SEND_COMMENT:
                    RequestParams params2 = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v3_0/topic/createPost/", biz, context);
                    params2.addQueryStringParameter("userid",biz.getUserId());
                    params2.addQueryStringParameter("topic_id",topicId);
                    // A new comment sends pid "0"; the reply case below sends the id of the tapped
                    // comment instead and is otherwise the same request.
                    params2.addQueryStringParameter("pid","0");
                    // content is the dialog text stored by the send button just before this call.
                    params2.addQueryStringParameter("content",content);
                    x.http().get(params2,new MyHttpRequestCallBack(handler, REQUEST_SEND_COMMENT));
                    break;
                case REQUEST_REPEAT_COMMENT:
                    RequestParams params3 = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v3_0/topic/createPost/", biz, context);
                    params3.addQueryStringParameter("userid",biz.getUserId());
                    params3.addQueryStringParameter("topic_id",topicId);
                    params3.addQueryStringParameter("pid",pid);
                    params3.addQueryStringParameter("content",content);
                    x.http().get(params3,new MyHttpRequestCallBack(handler, REQUEST_REPEAT_COMMENT));
                    break;
                default:
                    break;
            }
        }catch (Exception ex){
            ExceptionUtil.handle(ex);
        }
    }

    /**
     * 处理评论列表数据
     */
    private void handleCommendResult() {
        try{
            // The spinner is stopped first, so it ends even when the code is non-zero or parsing
            // throws.
            ptlvComment.onRefreshComplete();
            int code = (int) commentListResult.get("code");
            if (code == 0) {
                Map<String, Object> map = (Map<String, Object>) commentListResult.get("data");
                if (map != null) {
                    // A reload from page 1 empties the old list first, so the new first page
                    // replaces the list instead of extending it.
                    if (pageNo == 1) {
                        if (commentList != null) {
                            commentList.clear();
                        }
                    }
                    List<Comment> tempList = JSON.parseArray(map
                            .get("list").toString(), Comment.class);
                    // A page of fewer than 10 items is taken as the last one; with exactly 10,
                    // isMore stays true and the next pull-up asks for one more page.
                    if (tempList.size() < 10) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    // Page 1 is always appended and resets page to 1; later pages are appended
                    // only if they differ from the last page added.
                    if (pageNo == 1) {
                        commentList.addAll(tempList);
                        page = 1;
                    } else {
                        if (page != pageNo) {
                            commentList.addAll(tempList);
                            page = pageNo;
                        }
                    }
                    // The adapter gets the same commentList instance it was built with, after the
                    // clear and append above.
                    topicReplyAdapter.updateData(commentList);
                }
            } else {
                // 暂无评论
                listViewEmptyUtils.setEmptyText("暂无评论");
            }
        }catch (Exception ex){
            ExceptionUtil.handle(ex);
        }
    }

    private void initListView() {
        // The header is added once as the list's first row, which shifts every comment row down by
        // one position (see the item click listener).
        View header = View.inflate(context, R.layout.header_topic_comment, null);
        ivTopicHeaderPic = (ImageView) header.findViewById(R.id.iv_header_pic);
        tvOldTopic = (TextView) header.findViewById(R.id.tv_topic_list);
        tvOldTopic.setText(Html.fromHtml("<u>往期话题</u>"));
        tvTopicTitle = (TextView) header.findViewById(R.id.tv_topic_title);

        tvOldTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicListActivity.class);
                startActivity(intent);
            }
        });
        // Only pulling from the end is enabled, so loading more comments goes through
        // onPullUpToRefresh.
        ptlvComment.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = ptlvComment.getRefreshableView();
        listView.addHeaderView(header);
        commentList = new ArrayList<>();
        // The adapter holds the same commentList that handleCommendResult clears and fills, and
        // gets handler so it can post messages back to this activity.
        topicReplyAdapter = new TopicReplyAdapter(context, commentList, handler, "6");
        listView.setAdapter(topicReplyAdapter);
    }

    @Override
    protected void addListeners() {
        /**
         * 返回按钮
         */
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 评论按钮
         */
        rlBottomFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCommentDialog.setVisibility(View.VISIBLE);
                showSoftKeyBoard(etCommentContent);
                // Cleared here so the dialog sends a new comment even if a row was tapped earlier.
                isRepeatComment = false;
            }
        });
        /**
         * 取消发送评论按钮
         */
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCommentDialog.setVisibility(View.GONE);
                hiddenKeyBoard();
            }
        });
        /**
         * 发送评论按钮
         */
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content = etCommentContent.getText().toString();
                // Only empty text is rejected; text of spaces alone passes and is sent.
                if (content.length() < 1) {
                    ToastUtils.show(context, "请输入评论内容");
                } else {
                    if (isRepeatComment) {
                        loadData(REQUEST_REPEAT_COMMENT);
                    } else {
                        loadData(REQUEST_SEND_COMMENT);
                    }
                    // The dialog closes as soon as the request starts, without waiting for the
                    // reply; the list reloads later in the result handler when the code is 0.
                    llCommentDialog.setVisibility(View.GONE);
                    hiddenKeyBoard();
                }
            }
        });

        /**
         * 回复评论按钮
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0, so position 3 maps to commentList index 2; a tap on
                // the header (position 0) or a position past the list is ignored.
                if (-1 < position - 1 && commentList.size() > position - 1) {
                    pid = commentList.get(position - 1).getId();
                    llCommentDialog.setVisibility(View.VISIBLE);
                    showSoftKeyBoard(etCommentContent);
                    isRepeatComment = true;
                }
            }
        });
        /**
         * 上拉加载更多
         */
        ptlvComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    // pageNo asks for the page after the last one appended, and handleCommendResult
                    // appends the result as that page.
                    pageNo = page + 1;
                    loadData(REQUEST_TOPIC_COMMENT_LIST);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    // Stopping the spinner through the handler runs it on a later pass of the
                    // message loop, after this callback has returned.
                    handler.sendEmptyMessage(REFRESH_COMPLETE);
                }
            }
        });
    }

    /**
     * 异步返回数据处理
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what) {
                    case REQUEST_TOPIC_DETAIL:
                        topicDetailResult = (Map<String, Object>) msg.obj;
                        // A null obj is skipped without notice and the stored result field is left
                        // null.
                        if (topicDetailResult != null) {
                            handleTopicDetailResult();
                        }
                        break;
                    case REQUEST_TOPIC_COMMENT_LIST:
                        commentListResult = (Map<String, Object>) msg.obj;
                        if (commentListResult != null) {
                            LogUtil.i(TAG, commentListResult.toString());
                            handleCommendResult();
                        }
                        break;
                    case REQUEST_SEND_COMMENT:
                        sendCommentResult = (Map<String, Object>) msg.obj;
                        if (sendCommentResult != null) {
                            LogUtil.i(TAG, sendCommentResult.toString());
                            handleSendCommentResult();
                        }
                        break;
                    case REQUEST_REPEAT_COMMENT:
                        repeatCommentResult = (Map<String, Object>) msg.obj;
                        if (repeatCommentResult != null) {
                            LogUtil.i(TAG, repeatCommentResult.toString());
                            handleRepeatCommentResult();
                        }
                        break;
                    case REFRESH_COMPLETE:
                        ptlvComment.onRefreshComplete();
                        break;
                    case REQUEST_COMMENNT_ZAN_up:
                        // Reloads from page 1, so handleCommendResult clears the list and refills
                        // it with the fresh first page.
                        pageNo = 1;
                        loadData(REQUEST_TOPIC_COMMENT_LIST);
                        break;
                }
            }catch (Exception ex){
                ExceptionUtil.handle(ex);
            }
        }
    };

    /**
     * 处理话题详情
     */
    private void handleTopicDetailResult() {
        try{
            int code = (int) topicDetailResult.get("code");
            // msg is only used for the toast when code is non-zero.
            String msg = (String) topicDetailResult.get("msg");
            if (code == 0) {
                Map<String, Object> map = (Map<String, Object>) topicDetailResult.get("data");
                // title and head_pic_url are each optional; a missing key leaves that header view
                // unchanged.
                if (map.containsKey("title")) {
                    tvTopicTitle.setText(map.get("title").toString());
                }
                if (map.containsKey("head_pic_url")) {
                    List<String> urls = (List<String>) map.get("head_pic_url");
                    // Only the first picture in the list is shown.
                    String url = urls.get(0);

                    // Paths not starting with "http" (https included) are treated as relative and
                    // prefixed with the image host.
                    if(!url.startsWith("http")){
                        url = "http://img.appserver.example/"+url;
                    }
                    // If loading fails, Glide shows the default picture instead.
                    Glide.with(context).load(url).error(R.mipmap.icon_no_video_default).into(ivTopicHeaderPic);
                }
            } else {
                ToastUtils.show(context, msg);
            }
        }catch (Exception ex){
            ExceptionUtil.handle(ex);
        }
    }

    /**
     * 处理发送评论回复
     */
    private void handleSendCommentResult() {
        try{
            int code = (int) sendCommentResult.get("code");
            // On code 0 the list reloads from page 1 so the new comment appears; each listed error
            // code shows its own toast, and any other code shows nothing.
            if (code == 0) {
                pageNo = 1;
                loadData(REQUEST_TOPIC_COMMENT_LIST);
            } else if (code == 15000) {
                ToastUtils.show(context, "失败");
            } else if (code == 15001) {
                ToastUtils.show(context, "用户id为空");
            } else if (code == 15002) {
                ToastUtils.show(context, "文章id为空");
            } else if (code == 15003) {
                ToastUtils.show(context, "评论类型错误");
            } else if (code == 15004) {
                ToastUtils.show(context, "评论内容为空");
            } else if (code == 15005) {
                ToastUtils.show(context, "一分钟之内只能评论一条");
            } else if (code == 15006) {
                ToastUtils.show(context, "图说/视频表评论数自增失败");
            } else if (code == 15007) {
                ToastUtils.show(context, "'无数据'");
            } else if (code == 15008) {
                ToastUtils.show(context, "当前评论id不存在");
            }
        }catch (Exception ex){
            ExceptionUtil.handle(ex);
        }
    }

    /**
     * 处理回复评论
     */
    private void handleRepeatCommentResult() {
        try{
            // Same code handling as handleSendCommentResult, applied to the reply response: code 0
            // reloads page 1, and codes without a branch show nothing.
            int code = (int) repeatCommentResult.get("code");
            if (code == 0) {
                pageNo = 1;
                loadData(REQUEST_TOPIC_COMMENT_LIST);
            } else if (code == 15000) {
                ToastUtils.show(context, "失败");
            } else if (code == 15001) {
                ToastUtils.show(context, "用户id为空");
            } else if (code == 15002) {
                ToastUtils.show(context, "文章id为空");
            } else if (code == 15003) {
                ToastUtils.show(context, "评论类型错误");
            } else if (code == 15004) {
                ToastUtils.show(context, "评论内容为空");
            } else if (code == 15005) {
                ToastUtils.show(context, "一分钟之内只能评论一条");
            } else if (code == 15006) {
                ToastUtils.show(context, "图说/视频表评论数自增失败");
            } else if (code == 15007) {
                ToastUtils.show(context, "'无数据'");
            } else if (code == 15008) {
                ToastUtils.show(context, "当前评论id不存在");
            }
        }catch (Exception ex){
            ExceptionUtil.handle(ex);
        }
    }
}
