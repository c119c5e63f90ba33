/*
 * Shows the home columns returned by the API in a pull-to-refresh list. When one is tapped, it
 * opens ColumnVideoListActivity with that column's picture URL and tag id. onCreate sets the
 * layout and calls init. setData then fills the title bar and starts loadData, whose reply creates
 * the adapter. Finally addListeners wires the back icon and the item taps.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.ColumnListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.HomeColumnItemVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 * 栏目分类界面
 */

public class ColumnListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.lv_today_report)
    PullToRefreshListView listView;//栏目的listview
    @ViewInject(R.id.tv_title)
    TextView tvTitle;//  标题
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;// 返回键
    private List<HomeColumnItemVo> columnList;
    private ColumnListAdapter columnListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData declares Exception, so the whole setup sits in one try. An exception in any step
        // skips the steps after it and is only printed.
        try {
            setContentView(R.layout.activity_column_list);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setData() throws Exception {
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvTitle.setText("全部栏目");
        loadData();
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picture URL and tag id of the tapped column are passed on to
                // ColumnVideoListActivity. Position 0 is the pull-to-refresh header.
                Intent intent = new Intent(context, ColumnVideoListActivity.class);
                intent.putExtra("pic_url", columnListAdapter.getItem(position - 1).getPic_url());
                intent.putExtra("tag_id", columnListAdapter.getItem(position - 1).getTag_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载栏目数据
     */
    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable observable =
                ApiManager.getInstance().getHomeColumn(map);
        // Each reply builds a new ColumnListAdapter over the returned list and installs it. The
        // item click listener reads from whichever adapter was installed last.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<HomeColumnItemVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeColumnItemVo>> result) {
                Log.e(TAG, "onNext: "+result.toString() );
                columnList = result.getData();
                columnListAdapter = new ColumnListAdapter(context, columnList);
                listView.setAdapter(columnListAdapter);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so it is the single case handled.
        switch (v.getId()) {
            case R.id.iv_function_left:
                finish();
                break;

        }
    }
}
