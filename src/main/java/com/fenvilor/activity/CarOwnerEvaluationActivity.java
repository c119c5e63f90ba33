/*
 * Shows owner reviews for one car series, with a summary header above a paged list. initViews
 * inflates the header, attaches the adapter and registers listeners. initData fetches page 1. Each
 * response fills the header and appends reviews to listDatas. The page field links the refresh and
 * load-more callbacks to the request. A refresh resets it to 1, and each non-empty response
 * advances it by one.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.CarOwnerEvaluationAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.CarownerEvaluationVo;
import com.fenvilor.entity.EvaluationItemVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CarOwnerEvaluationActivity extends CheBaseActivity{
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;
    @Bind(R.id.iv_word_of_mouth)
    ImageView ivWordOfMouth;

    /**
     * These header widgets belong to the inflated header, not the activity layout. That is why
     * they are looked up by hand in initViews rather than bound.
     */
    private TextView tvFenShu;
    private TextView tvRatingDesc;
    private TextView tvAdvantage;
    private TextView tvShortcoming;
    private TextView tvCommemtCount;
    private SimpleDraweeView sdvCarImage;
    private RatingBar rbRatingBar;

    /**
     * The adapter holds this same list instance, so clearing or adding here followed by
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<EvaluationItemVo> listDatas;
    private CarOwnerEvaluationAdapter listAdaper;
    /**
     * Next page to request. It starts at 1 and is reset to 1 by pull-to-refresh.
     */
    private int page = 1;
    private String carModelId;
    private String carImageUrl;

    @Override
    public int layoutId() {
        return R.layout.activity_car_owner_evaluation;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void getIntentData(Intent intent) {
        // The series id comes from the "car_model_id" extra and is later sent as "series_id". The
        // image URL is reused for the header picture.
        carModelId = intent.getStringExtra("car_model_id");
        carImageUrl = intent.getStringExtra("car_image");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("车主评价");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        srlRefreshLayout.setEnableLoadMore(true);
        View headView = LayoutInflater.from(this).inflate(R.layout.header_car_owner_evaluation, null);
        tvFenShu = (TextView) headView.findViewById(R.id.tv_fenhu);
        tvRatingDesc = (TextView) headView.findViewById(R.id.tv_rating_desc);
        tvAdvantage = (TextView) headView.findViewById(R.id.tv_advantage_content);
        tvShortcoming = (TextView) headView.findViewById(R.id.tv_shortcoming_content);
        tvCommemtCount = (TextView) headView.findViewById(R.id.tv_comments_count);
        sdvCarImage = (SimpleDraweeView) headView.findViewById(R.id.sdv_car_image);
        rbRatingBar = (RatingBar) headView.findViewById(R.id.rb_ratingBar);
        listDatas = new ArrayList<>();
        listAdaper = new CarOwnerEvaluationAdapter(this, listDatas);
        lvList.setAdapter(listAdaper);
        // The header occupies list position 0, so adapter rows appear one position lower in the
        // ListView.
        lvList.addHeaderView(headView);
        addListener();
    }

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes bindDataToViews clear the old rows before adding the fresh
                // first page.
                page = 1;
                getListDatas();
            }
        });
        ivWordOfMouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CarOwnerEvaluationActivity.this, AddPublicPraiseActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        getListDatas();
    }

    /**
     * Sends series_id and the current page. The request is tied to the activity lifecycle through
     * bindToLifecycle, so a response arriving after the screen ends is not delivered.
     */
    private void getListDatas() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("series_id", carModelId);
        map.put("page", page);
        Observable observers = ApiManager.getInstance().getCarOwnerEvaluation(map);
        AbRxJavaUtils.toSubscribe(observers, bindToLifecycle(), new NetSubscriber<CarownerEvaluationVo>() {
            @Override
            public void onNext(CheHttpResult<CarownerEvaluationVo> result) {
                // Both indicators are stopped on every delivered response, whether it came from a
                // refresh or a load-more. A result with no data still stops the spinner.
                srlRefreshLayout.finishLoadMore();
                srlRefreshLayout.finishRefresh();
                if (result != null && result.getData() != null)
                    bindDataToViews(result.getData());
            }
        });
    }

    /**
     * The header is refilled from info on every response, including load-more pages. The list only
     * changes when the page has at least one review.
     */
    private void bindDataToViews(CarownerEvaluationVo carownerEvaluationVo) {
        if (carownerEvaluationVo.getInfo() != null){
            tvFenShu.setText(String.valueOf(carownerEvaluationVo.getInfo().getTotal_score()));
            // The raw total score is used as the star count, the same value shown as text above.
            rbRatingBar.setRating(carownerEvaluationVo.getInfo().getTotal_score());
            tvRatingDesc.setText("高于同级" + carownerEvaluationVo.getInfo().getLevel_percent() + "%");
            tvAdvantage.setText(carownerEvaluationVo.getInfo().getMerits());
            tvShortcoming.setText(carownerEvaluationVo.getInfo().getDemerits());
            sdvCarImage.setImageURI(carImageUrl);
        }
        if (carownerEvaluationVo.getReviews() != null){
            tvCommemtCount.setText("共" + carownerEvaluationVo.getReviews().getCount() + "条评价");
            // An empty or missing list leaves the rows and page unchanged. The next load-more
            // therefore asks for the same page number again.
            if (carownerEvaluationVo.getReviews().getList() != null && carownerEvaluationVo.getReviews().getList().size() > 0){
                // Example: page is 1, so rows are replaced and page becomes 2. A load-more then
                // sends 2, appends, and page becomes 3.
                if (page == 1)
                    listDatas.clear();
                listDatas.addAll(carownerEvaluationVo.getReviews().getList());
                listAdaper.notifyDataSetChanged();
                page ++;
            }
        }

    }
}
