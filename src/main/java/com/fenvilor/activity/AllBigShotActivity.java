/*
 * Shows the full list of experts fetched from the home-experts API and routes taps either back to
 * the caller or on to other screens. onCreate inflates the layout, then setData reads the optional
 * "type" extra and starts the request, and the response handler builds the adapter and wires its
 * two callbacks. The "type" extra is the shared switch: when it is present, picking an expert
 * returns it as an activity result; when it is absent, the expert's own page opens.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.BigShotAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.HomeExpertsVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class AllBigShotActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.lv_today_report)
    PullToRefreshListView listView;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    private BigShotAdapter bigShotAdapter;
    private List<HomeExpertsVo> list;
    private String type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from view setup or the first request is only printed, so the screen can
        // stay open with a partly wired UI.
        try {
            setContentView(R.layout.activity_allbigshot_list);
            init();
            setData();
            addListeners();
        }
        catch (Exception e) {
        e.printStackTrace();
        }
    }

    @Override
    protected void setData() throws Exception {
        // Null when the caller passed no "type"; the item click handler later branches on exactly
        // this null check.
        type = getIntent().getStringExtra("type");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvTitle.setText("全部大咖");
        loadData();
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(this);
    }

    private void loadData() {

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<HomeExpertsVo>>> observable = ApiManager.getInstance().getHomeExperts(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<HomeExpertsVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeExpertsVo>> result) {
                // Each successful response replaces the list and builds a fresh adapter, so the
                // callbacks set below belong to the newest adapter only.
                list = result.getData();
                bigShotAdapter = new BigShotAdapter(context,list,type);
                listView.setAdapter(bigShotAdapter);
                bigShotAdapter.setOnItemClickListener(new BigShotAdapter.OnItemClickListener() {
                    @Override
                    public void onClickItem(String id, String username) {
                        // Picker mode: the chosen id and name go back to the caller under result
                        // code 2 and this screen closes; otherwise the expert's detail screen
                        // opens with only the id.
                        if(type!=null){
                            Intent intent = new Intent(context, BigShotActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("name",username);
                            setResult(2,intent);
                            finish();
                        }else {
                            Intent intent = new Intent(context, BigShotActivity.class);
                            intent.putExtra("id",id);
                            startActivity(intent);
                        }

                    }
                });

                bigShotAdapter.setOnClickPutQuestionListener(new BigShotAdapter.OnClickPutQuestionListener() {
                    @Override
                    public void onPutQuesion(String id, String username) {
                        // The question screen gets the expert's id and name and opens only when
                        // isNeedLogin() returns true; on false nothing happens here.
                        if(isNeedLogin()){
                            Intent intent = new Intent(context, GiveQuestionActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("name",username);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through
        // without action.
        switch(v.getId()){
            case R.id.iv_function_left:
                finish();
                break;
        }
    }
}
