/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. setData sets up the
 * title bar, creates the list and adapter, and requests the first page. Each request asks for ten
 * items at an offset derived from pageNo. Refresh resets pageNo to 1 and load-more increments it
 * before calling loadData. The response handler replaces the list for page 1 and appends for later
 * pages. pageNo is shared by the listeners, the callbacks and the handler, which is why each
 * request records its own page.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.SystemMessageAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.MessageSystemmeVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class SystemMessageActivity extends BaseActivity {
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;// 左边第一个按钮
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;// 左边第一个按钮（图片形式）
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;// 左边第一个按钮（文字形式）
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;// 左边第一个按钮（组合形式）包含图片和文字
    @ViewInject(R.id.tv_title)
    TextView tvTitle;// 头部标题
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;// 右边第一个按钮
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;// 右边第一个按钮（图片形式）
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;// 右边第一个按钮（文字形式）
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;// 右边第一个按钮（组合形式）

    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;

    @ViewInject(R.id.lv_system_message)
    ListView lvSystemMessage;// 系统消息列表
    @ViewInject(R.id.lv_smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    private ListViewEmptyUtils listViewEmptyUtils;

    /**
     * Owned by the activity and handed to the adapter, which is updated with this same list after
     * each load.
     */
    private List<MessageSystemmeVo> systemMessageList;
    private SystemMessageAdapter systemMessageAdapter;

    /**
     * One-based page counter; page n covers offset (n - 1) * 10.
     */
    private int pageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_system_message);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("系统消息");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        // Set before loadData so the first request asks for offset 0.
        pageNo = 1;
        initListView();
        loadData();
    }


    /**
     * Example: pageNo 3 sends limit 10 and offset 20, which covers items 21 to 30.
     */
    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("limit", 10);
        map.put("offset", (pageNo - 1) * 10);

        Observable observable = ApiManager.getInstance().systemFeedback(map);
        // Snapshot of the page at send time, so the callbacks know which page they answer even if
        // pageNo has moved since.
        final int page = pageNo;
        AbRxJavaUtils.toSubscribe(observable,bindToLifecycle(),new NetSubscriber<MessageSystemmeVo>(){
            @Override
            public void onNext(CheHttpResult<MessageSystemmeVo> result) {
                // The handler reads pageNo, so it is set to the page this request asked for.
                pageNo = page;
                handleSystemInfoResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more steps back so the next attempt asks for the same page.
                if (page > 1 && pageNo == page) {
                    pageNo--;
                }
            }
        });
    }

    private void initListView() {
        systemMessageList = new ArrayList<MessageSystemmeVo>();
        systemMessageAdapter = new SystemMessageAdapter(context, systemMessageList);
        lvSystemMessage.setAdapter(systemMessageAdapter);
        listViewEmptyUtils = new ListViewEmptyUtils(context, lvSystemMessage);
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*********添加智能刷新监听***********/
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                try {
                    // Refresh always starts over from the first page, so the handler clears the
                    // list instead of appending.
                    pageNo = 1;
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Stops the refresh and load-more indicators once loadData returns, whether or
                    // not its response has been handled by then.
                    finishLoad();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // Incremented before the request; onError in loadData steps it back if this
                    // page fails.
                    pageNo ++;
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finishLoad();
                }
            }
        });
        /*********添加智能刷新监听结束***********/
    }

    /**
     * Ends both indicators together, whichever one is running; the null check lets it run even if
     * view injection left the field unset.
     */
    private void finishLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }


    private void handleSystemInfoResult(CheHttpResult<MessageSystemmeVo> result){
        try{
            int code = result.getCode();
            // Only code 0 is treated as success. Any other code on the first page shows the empty view.
            if(code == 0){
                if (result.getData() != null){
                    // The payload is cast to a raw list without a type check. If it is not a list,
                    // the exception reaches ExceptionUtil through the catch below.
                    List<MessageSystemmeVo> data = (List) result.getData();
                    // An empty first page shows the empty view; an empty later page keeps the list.
                    if(data != null && data.size() > 0){
                        // Page 1 replaces the contents and later pages append: successful loads of
                        // pages 1 and 2 with ten items each leave 20 items.
                        if (pageNo == 1) {
                            systemMessageList.clear();
                            systemMessageList.addAll(data);
                        } else {
                            systemMessageList.addAll(data);
                        }
                        systemMessageAdapter.updateData(systemMessageList);
                        // Brings the list back if an earlier empty first page had hidden it.
                        showEmpty(0);
                    }else if (pageNo == 1) {
                        showEmpty(1);
                    }
                }else if (pageNo == 1) {
                    showEmpty(1);
                }
            }else if (pageNo == 1) {
                showEmpty(1);
            }
        }catch(Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Any type other than 1 shows the list; hiding the refresh layout hides the list along with
     * it.
     */
    private void showEmpty(int type) {
        if (type == 1) {
            findViewById(R.id.systemEmpty).setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.systemEmpty).setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }




}
