/*
 * Shows the user's paged exchange history in a list with pull-to-refresh and load-more, and opens
 * a detail dialog for a tapped row. initViews binds the views and reads the launch extras.
 * initConfig then builds the list and adapter and asks for page 1, and initOper wires the refresh,
 * paging, back, empty-state and row listeners. request and handlerResult share mPage, mData and
 * mRefreshCount: a refresh resets the page and bumps the counter so older list responses are
 * ignored, page 1 replaces the rows and later pages are appended.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilor.R;
import com.fenvilor.adapter.ExchageHistroyAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.dialog.EntityExchageDialog;
import com.fenvilor.dialog.ExchageSuccessDialog;
import com.fenvilor.entity.ExchageDetaileBean;
import com.fenvilor.entity.ExchageHistroyBean;
import com.fenvilor.entity.VIPHistroyBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ExchageHistroyActivity extends CheBaseActivity {

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @Bind(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.exchageList)
    RecyclerView listView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @Bind(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;
    @Bind(R.id.tv_button_right)
    TextView tvButtonRight;
    @Bind(R.id.tv_function_right)
    TextView tvFunctionRight;
    @Bind(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @Bind(R.id.exchageMoreAllView)
    LinearLayout exchageMoreAllView;
    @Bind(R.id.exchageMore)
    RelativeLayout exchageMore;
    private int mLastCount;
    /**
     * Page most recently asked for. Refresh sets it to 1 and load-more adds one, and handlerResult
     * reads it to choose between replacing and appending.
     */
    private int mPage = 1;
    private int mType;
    private boolean isFirst;
    private ExchageHistroyAdapter mAdapter;
    /**
     * The one list the adapter was built on. handlerResult clears or extends it and hands it back
     * with setNewData.
     */
    private List<ExchageHistroyBean> mData;
    private String mIdBundel;


    @Override
    public int layoutId() {
        return R.layout.activity_exchage_histroy;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // "type" falls back to 0 when the extra is absent, and "id" is null when absent.
        mType = getIntent().getIntExtra("type",0);
        mIdBundel = getIntent().getStringExtra("id");
        tvTitle.setText("兑换记录");
        // initConfig must run before initOper, because initOper registers the row listener on
        // mAdapter and initConfig is what creates it.
        initConfig();
        initOper();
    }

    private void initOper() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Bumping mRefreshCount makes any list request still in flight drop its response.
                // For example, a pending page 3 cannot be appended after the fresh page 1.
                mPage = 1;
                mRefreshCount++;
                request(mPage);
                // finishRefresh is called as soon as request returns, without waiting for the
                // response, and finishLoadMore below works the same way.
                refreshlayout.finishRefresh();
            }
        });

       refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
           @Override
           public void onLoadMore(RefreshLayout refreshlayout) {
               // mPage advances even when the previous page came back empty, so repeated pulls
               // keep asking for higher pages. Load-more leaves mRefreshCount alone, so its
               // responses are kept.
               mPage++;
               request(mPage);
               refreshlayout.finishLoadMore();
           }
       });

       rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
        exchageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterPage(TaskListActivity.class);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is mData after each
                // setNewData.
                ExchageHistroyBean exchageHistroyBean = mAdapter.getData().get(position);
                exchageGold(exchageHistroyBean);
            }
        });
    }

    private ExchageHistroyBean mSelectBean;
    /**
     * Counts refreshes. request captures it so that responses started before the latest refresh
     * are thrown away.
     */
    private int mRefreshCount;
    /**
     * Requests the details of one exchange by its id. mSelectBean keeps the tapped row, and the
     * dialog uses the row passed in once the response arrives.
     */
    private void exchageGold(final ExchageHistroyBean bean) {
        mSelectBean = bean;
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("id",bean.getId());
        Observable<CheHttpResult<VIPHistroyBean>> hashMapObservable = ApiManager.getInstance().userBuyHistoryInfo(map);
        AbRxJavaUtils.toSubscribe(hashMapObservable, ExchageHistroyActivity.this.bindToLifecycle(), new NetSubscriber<VIPHistroyBean>() {
            @Override
            public void onNext(CheHttpResult<VIPHistroyBean> result) {
                Log.e(TAG_LOG,"result:"+result.getData().toString());
                if(bean != null){
                    VIPHistroyBean data = result.getData();
                    // An is_entity of 1 shows the entity dialog with both the tapped row and the
                    // fetched details. Any other value shows the success dialog built from the
                    // details alone.
                    if(data.getIs_entity() == 1){
                        EntityExchageDialog dialog = new EntityExchageDialog(mContext,bean,data);
                        dialog.show();
                    }else{
                        // The fetched pic is copied into both pic and pic_big, and the card from
                        // the details is passed alongside.
                        ExchageDetaileBean bean1 = new ExchageDetaileBean();
                        bean1.setPic(data.getPic());
                        bean1.setPic_big(data.getPic());
                        bean1.setDescription(data.getDescription());
                        bean1.setTitle(data.getTitle());
                        ExchageSuccessDialog dialog = new ExchageSuccessDialog(mContext,bean1,data.getCard());
                        dialog.show();
                    }
                }

            }
        });

    }

    /**
     * The request sends the given page, and its response is dropped if a refresh has started since.
     * Callers must set mPage first, and request(1) in initConfig only lines up because mPage starts at 1.
     */
    private void request(final int page) {
        // Snapshot taken when the request starts. For example, a load-more sent with count 2 is
        // dropped if a refresh raises the count to 3 before it answers.
        final int refreshCount = mRefreshCount;

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("page",page);
        Observable<CheHttpResult<ExchageHistroyBean>> hashMapObservable = ApiManager.getInstance().userBuyhistorylist(map);
        AbRxJavaUtils.toSubscribe(hashMapObservable, ExchageHistroyActivity.this.bindToLifecycle(), new NetSubscriber<ExchageHistroyBean>() {
            @Override
            public void onNext(CheHttpResult<ExchageHistroyBean> result) {
                if (refreshCount != mRefreshCount) {
                    return;
                }
                handlerResult(result);

            }
        });
    }

    /**
     * A null result changes nothing. The payload is cast to a list of rows, and the current mPage,
     * read when the response arrives, chooses between replacing and appending.
     */
    private void handlerResult(CheHttpResult<ExchageHistroyBean> result) {
        if(result != null){
            List<ExchageHistroyBean> data = (List<ExchageHistroyBean>) result.getData();
                if (mPage == 1){
                    // On the first page, a null or empty list hides the list and shows the
                    // empty-state view. For example, 0 rows gives listView GONE and
                    // exchageMoreAllView VISIBLE.
                    if(data == null || (data != null && data.size() == 0)){
                        listView.setVisibility(View.GONE);
                        exchageMoreAllView.setVisibility(View.VISIBLE);
                    }else{
                        exchageMoreAllView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // The list is cleared even when data is null, so an empty first page removes
                    // any rows shown before.
                    mData.clear();
                    if (data != null) {
                        mData.addAll(data);
                    }
                    mAdapter.setNewData(mData);
                }else{
                    // Any later page shows the list whatever its size. A null page appends
                    // nothing, but the adapter data is still reset.
                    exchageMoreAllView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    if (data != null) {
                        mData.addAll(data);
                    }
                    mAdapter.setNewData(mData);
                }

        }
    }

    private void initConfig() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(lm);
        mData = new ArrayList<>();
        // The adapter gets mData itself, so later clears and additions to mData are what it shows.
        mAdapter = new ExchageHistroyAdapter(mData);
        listView.setAdapter(mAdapter);
        // mRefreshCount is still 0 here, so this first response is dropped if the user pulls to
        // refresh before it arrives.
        request(1);
        if (mType == 1){

        }
    }

    @Override
    public void initData() {

    }
}
