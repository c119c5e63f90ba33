/*
 * Shows a paged list of past topics. setData prepares the list and requests page 1, the HTTP reply
 * comes back to handler as a map, and handleOldTopivResult parses its HotMessage rows into
 * hotMessageList, the list the adapter shows. Pulling up from the end asks for page + 1 only while
 * isMore is set, which happens when the last page had at least 10 rows. page holds the last page
 * merged and pageNo the page requested, so a repeated reply for the same page is not appended
 * twice. Tapping a row opens that topic's detail and closes this screen.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.OldTopicListAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.HotMessage;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TopicListActivity extends BaseActivity {

    /**
     * Request code for the topic list, and also the msg.what value that handleMessage switches on
     * to recognise the reply.
     */
    private static final int REQUEST_OLD_TOPIC_LIST = 0;
    /**
     * Sent when a pull-up finds no more data, so that handler ends the refresh indicator.
     */
    private static final int REFRESH_COMPLETE = 1;
    /**
     * Number of the last page whose rows were merged into hotMessageList; the next pull-up
     * requests page + 1.
     */
    private int page;
    /**
     * Page number sent with the next request; 1 means the list is replaced rather than extended.
     */
    private int pageNo;
    /**
     * True only when the latest page returned 10 or more rows; this gates pull-up loading.
     */
    private boolean isMore = false;
    private Map<String, Object> oldTopivList;
    /**
     * Shared with the adapter: it is cleared for page 1 and extended for later pages.
     */
    private List<HotMessage> hotMessageList;
    private OldTopicListAdapter oldTopivListAdapter;
    private ListView listView;

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.ptlv_old_topic)
    PullToRefreshListView ptlvOldTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListView, called from setData, assigns listView, and addListeners then uses it, so
        // swapping setData and addListeners would leave listView null.
        try {
            setContentView(R.layout.activity_topic_list);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("往期话题");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        initListView();
        // Starting at 1 makes the first reply clear the list and reset page to 1.
        pageNo = 1;
        loadData(REQUEST_OLD_TOPIC_LIST);
    }

    private void initListView() {
        // Only pull-up loading is enabled, which is why onPullDownToRefresh is empty.
        ptlvOldTopic.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The adapter and the item clicks go on the inner ListView, not on the pull-to-refresh
        // wrapper.
        listView = ptlvOldTopic.getRefreshableView();
        hotMessageList = new ArrayList<HotMessage>();
        oldTopivListAdapter = new OldTopicListAdapter(context, hotMessageList);
        listView.setAdapter(oldTopivListAdapter);
    }

    private void loadData(int flag) {
        RequestParams params;
        switch (flag) {
            case REQUEST_OLD_TOPIC_LIST:
                try {
                    // The callback is given handler and this request code, so the reply returns to
                    // handleMessage under the same code.
                    params = RequestUtils.getRequestParams("http://api.example/index.php?r=v3_0/topic/GetTopicIndexList/", biz, context);
                    params.addQueryStringParameter("page", StringUtils.toString(pageNo));
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_OLD_TOPIC_LIST));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;

        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity and
     * handles replies there, where the views and adapter may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_OLD_TOPIC_LIST:
                        // A null reply is skipped and leaves the list unchanged.
                        oldTopivList = (Map<String, Object>) msg.obj;
                        if (oldTopivList != null) {
                            LogUtil.i(TAG, oldTopivList.toString());
                            handleOldTopivResult();

                        }
                        break;
                    case REFRESH_COMPLETE:
                        ptlvOldTopic.onRefreshComplete();
                        break;
                }

            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    private void handleOldTopivResult() {
        try {
            // Stops the indicator first, so it ends even when the code is non-zero or parsing
            // below fails.
            ptlvOldTopic.onRefreshComplete();
            // "code" must be an Integer. A non-zero code leaves the list untouched, and a cast or
            // null failure lands in the catch below.
            int code = ((Integer) oldTopivList.get("code")).intValue();
            if (code == 0) {
                Map<String, Object> resultObj = (Map<String, Object>) oldTopivList.get("data");
                if (resultObj != null) {
                    if (pageNo == 1) {
                        if (hotMessageList != null) {
                            hotMessageList.clear();
                        }
                    }
                    // The "list" entry is turned back into JSON text and parsed into HotMessage
                    // objects.
                    List<HotMessage> pageMessages = JSON.parseArray(resultObj.get("list").toString(), HotMessage.class);
                    // Ten rows is the full-page mark. For example, 10 rows set isMore and the next
                    // pull asks for page + 1, while 7 rows clear it and the next pull only shows a
                    // toast.
                    if (pageMessages.size() < 10) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    if (pageNo == 1) {
                        hotMessageList.addAll(pageMessages);
                        page = 1;
                    } else if (page != pageNo) {
                        hotMessageList.addAll(pageMessages);
                        page = pageNo;
                    }
                    oldTopivListAdapter.updateData(hotMessageList);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ptlvOldTopic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    // The next page comes from the last merged page, not from pageNo. If page is 2
                    // and the reply for 3 fails, page stays 2 and the next pull asks for 3 again.
                    pageNo = page + 1;
                    loadData(REQUEST_OLD_TOPIC_LIST);
                } else {
                    ToastUtils.show(context,"没有更多数据");
                    // Posting through handler runs onRefreshComplete after this callback has
                    // returned.
                    handler.sendEmptyMessage(REFRESH_COMPLETE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one, so position 0 is treated as a non-data row. The
                // check keeps position - 1 within 0..size - 1; for example, position 3 opens
                // hotMessageList entry 2.
                if (-1 < position - 1 && hotMessageList.size() > position - 1) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", hotMessageList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this list, so going back from the detail does not return
                    // here.
                    finish();
                }
            }
        });

    }


}
