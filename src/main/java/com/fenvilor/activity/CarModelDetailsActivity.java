/*
 * Shows one car series as a list whose header holds colour swatches, the image, the name, the
 * price, four link tiles and a menu grid, with a pageable list of videos below it. The series id
 * taken from the intent drives every request. initData fires two requests, one for details and
 * menu and one for the first video page. Pull-down resets the page index to zero and reloads.
 * Pull-up loads the next page only while isMore says the server has more. The embedded video
 * player is released when its row scrolls two or more rows away, on pause, and through the back
 * key.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.fenvilor.R;
import com.fenvilor.adapter.CarModelDetailsVidoAdapter;
import com.fenvilor.adapter.CarModelMunuAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.CarMenuDetaile;
import com.fenvilor.entity.CarModelDetailsVidoListVo;
import com.fenvilor.entity.CarModelDetailsVidoVo;
import com.fenvilor.entity.CarModelDetailsVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.PageUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CarModelDetailsActivity extends CheBaseActivity {

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;
    /**
     * Series id read from the "car_model_id" extra. It is sent as "series_id" in each request and
     * passed on to every screen opened from here; it is null if the extra is absent.
     */
    private String carModelId;
    private ListView lvVidoList;
    private MyGridView mMenuView;
    private LinearLayout llCarColors;
    private SimpleDraweeView sdvCarImage;
    private TextView tvCarName;
    private TextView tvCarPrice;
    private LinearLayout llCanShuPeiZhi;
    private LinearLayout llQuanBuCheXing;
    private LinearLayout llCheZhuPingJia;
    private LinearLayout llCheXingTuKu;
    /**
     * Thumbnail URL filled in by bindDataToViews and handed to the owner evaluation screen. It
     * stays null until the details response arrives.
     */
    private String carImage;
    /**
     * Zero-based page index of the video list. Zero means the first page, and bindDataToList uses
     * it to decide between replacing and appending.
     */
    private int mIndex;
    private List<CarModelDetailsVidoVo> vidoDatas;
    private CarModelDetailsVidoAdapter vidoAdapter;
    /**
     * Starts false, so a pull-up before any page has loaded only shows the no-more toast.
     */
    private boolean isMore;
    private LinearLayout llNoDataView;
    /**
     * Holds the name from the details response, the same text shown in tvCarName, and is forwarded
     * as "brand_name".
     */
    private String brandName;
    /**
     * Replaced wholesale by the menu response. Grid click positions index into whichever list was
     * last given to the grid's adapter.
     */
    private List<CarMenuDetaile> mMenuDetaile;
    @Bind(R.id.iv_anima_view)
    ImageView ivAnimaView;

    @Override
    public int layoutId() {
        return R.layout.activity_car_model_details;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void getIntentData(Intent intent) {
        carModelId = intent.getStringExtra("car_model_id");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mMenuDetaile = new ArrayList<>();
        tvTitle.setText("车辆详情");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        // The no-data layout becomes a list footer so it scrolls with the videos. bindDataToList
        // toggles its visibility.
        View root = LayoutInflater.from(mContext).inflate(R.layout.err_layout, null);
        llNoDataView = (LinearLayout) root.findViewById(R.id.ll_no_data_layout);

        // The header is added to the inner ListView, so it scrolls with the videos instead of
        // staying fixed above them.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_car_model_details, null);
        llCarColors = (LinearLayout) headView.findViewById(R.id.ll_car_colors);
        sdvCarImage = (SimpleDraweeView) headView.findViewById(R.id.sdv_car_image);
        tvCarName = (TextView) headView.findViewById(R.id.tv_car_model_name);
        tvCarPrice = (TextView) headView.findViewById(R.id.tv_car_price);
        llCanShuPeiZhi = (LinearLayout) headView.findViewById(R.id.ll_canshupeizhi);
        llQuanBuCheXing = (LinearLayout) headView.findViewById(R.id.ll_quanbuchexing);
        llCheZhuPingJia = (LinearLayout) headView.findViewById(R.id.ll_chezhupingjia);
        llCheXingTuKu = (LinearLayout) headView.findViewById(R.id.ll_chexingtuku);
        mMenuView = (MyGridView) headView.findViewById(R.id.llCenterMenuView);

        vidoDatas = new ArrayList<>();
        vidoAdapter = new CarModelDetailsVidoAdapter(this, vidoDatas);
        // The pull-to-refresh widget wraps a plain ListView. The adapter, header and footer all go
        // on that inner view.
        lvVidoList = lvList.getRefreshableView();
        lvVidoList.setAdapter(vidoAdapter);
        lvVidoList.addHeaderView(headView);
        lvVidoList.addFooterView(root);
        mIndex = 0;
        addListener();
    }

    private void addListener() {

        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Values below zero are skipped by the check below.
                int currentPlayPosition = JZMediaManager.instance().positionInList;

                Log.e("JZVD", "first:" + firstVisibleItem + "\tvisible:" + visibleItemCount + "\ttotal:" + totalItemCount + "\tcurrent:" + currentPlayPosition);

                // release the playing video once it is two or more rows away from the first visible item, unless fullscreen
                if (currentPlayPosition >= 0) {
                    // For example, with the playing row at 5 and first visible row at 3, the gap
                    // is 2 and the player is released. With the playing row at 4 the gap is 1 and
                    // it keeps playing. A fullscreen player is never released here in either
                    // direction.
                    if (currentPlayPosition > firstVisibleItem && Math.abs(currentPlayPosition - firstVisibleItem) >= 2) {
                        if (JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    } else if (currentPlayPosition < firstVisibleItem && Math.abs(currentPlayPosition - firstVisibleItem) >= 2
                            && JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 0 makes bindDataToList clear the old videos before adding the new ones.
                mIndex = 0;
                getVidoList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    mIndex++;
                    getVidoList();
                } else {
                    ToastUtils.show(CarModelDetailsActivity.this, "没有更多数据");
                    // No request is sent in this branch, so the refresh indicator has to be
                    // stopped here or it would keep spinning.
                    lvList.onRefreshComplete();
                }
            }
        });
        // The four header tiles open the same screens as the "params", "car", "reviews" and
        // "photo" menu entries, with the same extras. The all-models screen alone takes the id
        // under "carModelId".
        llCanShuPeiZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarModelDetailsActivity.this, CarsCanShuPkActivity.class);
                intent.putExtra("car_model_id", carModelId);
                startActivity(intent);
            }
        });
        llQuanBuCheXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarModelDetailsActivity.this, NewAllCarModelActivity.class);
                intent.putExtra("carModelId", carModelId);
                intent.putExtra("brand_name", brandName);
                startActivity(intent);
            }
        });
        llCheZhuPingJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarModelDetailsActivity.this, CarOwnerEvaluationActivity.class);
                intent.putExtra("car_model_id", carModelId);
                intent.putExtra("car_image", carImage);
                startActivity(intent);
            }
        });
        llCheXingTuKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarModelDetailsActivity.this, CarImagesActivity.class);
                intent.putExtra("car_model_id", carModelId);
                intent.putExtra("brand_name", brandName);
                startActivity(intent);
            }
        });
        vidoAdapter.setOnZanClickListener(new CarModelDetailsVidoAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(String video_id, boolean isZan) {
                // Nothing happens unless isLogin passes. The like request is sent whether isZan is
                // true or false, but the animation plays only when isZan is true.
                if (isLogin()) {
                    if (isZan) {
                        showZanAnimation();
                    }
                    questZan(video_id);
                }
            }
        });
        mMenuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries are matched by their name string. A name outside the five handled here
                // does nothing, and "low_price" opens a web page with the entry's own url and
                // title.
                CarMenuDetaile mm = mMenuDetaile.get(position);
                if (mm.getName().equals("params")) {
                    Intent intent = new Intent(CarModelDetailsActivity.this, CarsCanShuPkActivity.class);
                    intent.putExtra("car_model_id", carModelId);
                    startActivity(intent);
                } else if (mm.getName().equals("car")) {
                    Intent intent = new Intent(CarModelDetailsActivity.this, NewAllCarModelActivity.class);
                    intent.putExtra("carModelId", carModelId);
                    intent.putExtra("brand_name", brandName);
                    startActivity(intent);
                } else if (mm.getName().equals("reviews")) {
                    Intent intent = new Intent(CarModelDetailsActivity.this, CarOwnerEvaluationActivity.class);
                    intent.putExtra("car_model_id", carModelId);
                    intent.putExtra("car_image", carImage);
                    startActivity(intent);
                } else if (mm.getName().equals("photo")) {
                    Intent intent = new Intent(CarModelDetailsActivity.this, CarImagesActivity.class);
                    intent.putExtra("car_model_id", carModelId);
                    intent.putExtra("brand_name", brandName);
                    startActivity(intent);
                } else if (mm.getName().equals("low_price")) {
                    GoActivity.goWebView(CarModelDetailsActivity.this, mm.getUrl(), mm.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {
        // The two requests run independently. Details, menu and videos may arrive in any order
        // because each updates its own views.
        getCarModelDetails();
        getVidoList();
    }

    private void getCarModelDetails() {
        // The map comes from HttpParameUttils already holding common parameters, and the series id
        // is added to it.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();

        map.put("series_id", carModelId);
        Observable<CheHttpResult<CarModelDetailsVo>> detailsObservable = ApiManager.getInstance().getCarModelDetails(map);
        // The subscription is tied to the activity through bindToLifecycle. A null response or
        // null data leaves the header unchanged.
        AbRxJavaUtils.toSubscribe(detailsObservable, bindToLifecycle(), new NetSubscriber<CarModelDetailsVo>() {
            @Override
            public void onNext(CheHttpResult<CarModelDetailsVo> value) {
                if (value != null && value.getData() != null) {
                    bindDataToViews(value.getData());
                }
            }
        });
        HashMap<String, Object> map2 = HttpParameUttils.creactParamMap();
        map2.put("series_id", carModelId);
        Observable<CheHttpResult<CarMenuDetaile>> menuObservable = ApiManager.getInstance().carMenu(map);
        AbRxJavaUtils.toSubscribe(menuObservable, bindToLifecycle(), new NetSubscriber<CarMenuDetaile>() {
            @Override
            public void onNext(CheHttpResult<CarMenuDetaile> value) {
                // The response data is cast to a list and replaces mMenuDetaile, so later grid
                // clicks index into this new list.
                mMenuDetaile = (List<CarMenuDetaile>) value.getData();
                updateMenuData(mMenuDetaile);
                Log.i("carDetaile","js:"+value.getData());
            }
        });
    }

    private void updateMenuData(List<CarMenuDetaile> carMenus) {
        if (carMenus != null && carMenus.size() > 0) {
            // One column per entry puts every menu item on a single row. A null or empty list
            // leaves the grid as it was.
            mMenuView.setNumColumns(carMenus.size());
            mMenuView.setAdapter(new CarModelMunuAdapter(carMenus, this));
        }
    }

    private void questZan(String id) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        map.put("type", 2);
        Observable<CheHttpResult<BaseVo>> observable = ApiManager.getInstance().questZan(map);
        // The response is ignored, so the like state shown in the list comes only from the
        // adapter.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> value) {

            }
        });
    }

    /**
     * 点赞动画
     **/
    private void showZanAnimation() {
        // setOneShot(true) makes the frames play once and stop instead of looping. The drawable
        // has to be attached as the background before start.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        mAnimationDrawable.setOneShot(true);
        ivAnimaView.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();
    }

    private void bindDataToViews(CarModelDetailsVo detailsVo) {
        // Only the first string in the colour list is used. It is split on "、", and one leading
        // and one trailing double quote are stripped from each piece. For example,
        // "\"#FF0000\"、\"#00FF00\"" gives "#FF0000" and "#00FF00", so two swatches are drawn.
        if (detailsVo.getColor() != null && detailsVo.getColor().size() > 0) {
            // Clearing first keeps a repeated details response from stacking a second set of
            // swatches.
            llCarColors.removeAllViews();
            String color = detailsVo.getColor().get(0);
            String colors[] = color.split("、");
            int i = 0;
            for (i = 0; i < colors.length; i++) {
                String col = colors[i];
                if (col.startsWith("\"")) {
                    col = col.substring(1);
                }
                if (col.endsWith("\"")) {
                    col = col.substring(0, col.length() - 1);
                }
                colors[i] = col;
            }
            for (i = 0; i < colors.length; i++) {
                ImageView imageView = new ImageView(this);
                // The size and margins are raw pixels, so a swatch's size on screen depends on the
                // display's density.
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(30, 30);
                mLayoutParams.setMargins(0, 10, 0, 10);
                imageView.setLayoutParams(mLayoutParams);
                imageView.setBackgroundResource(R.drawable.shape_cir_bg);
                // mutate gives this swatch its own drawable state. setColor then tints only this
                // circle and not every view using shape_cir_bg.
                GradientDrawable myGrad = (GradientDrawable) imageView.getBackground().mutate();
                try {
                    // Color.parseColor throws for text it cannot read. The catch leaves that
                    // swatch with the shape's own fill and still adds it.
                    myGrad.setColor(Color.parseColor(colors[i]));
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                }
                llCarColors.addView(imageView);
            }
        }
        //车型图片
        carImage = detailsVo.getThumb();
        sdvCarImage.setImageURI(detailsVo.getThumb());
        brandName = detailsVo.getName();
        tvCarName.setText(detailsVo.getName());
        tvCarPrice.setText(detailsVo.getDealer_price());
    }


    private void getVidoList() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // The offset is derived from the page index by PageUtils.getPage02, and each request asks
        // for up to 10 videos.
        map.put("offset", PageUtils.getPage02(mIndex));
        map.put("series_id", carModelId);
        map.put("limit", 10);
        Observable<CheHttpResult<CarModelDetailsVidoListVo>> observable = ApiManager.getInstance().carModelDetailsVidos(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<CarModelDetailsVidoListVo>() {
            @Override
            public void onNext(CheHttpResult<CarModelDetailsVidoListVo> value) {
                if (value != null && value.getData() != null) {
                    bindDataToList(value.getData());
                } else {
                    // With no data the indicator is stopped, but isMore and the list stay as they
                    // were.
                    lvList.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the indicator must still be stopped, because bindDataToList, which
                // normally stops it, is not reached.
                lvList.onRefreshComplete();
            }
        });
    }

    private void bindDataToList(CarModelDetailsVidoListVo List) {
        // The indicator is stopped before any branch, so every response path ends the refresh.
        lvList.onRefreshComplete();
        if (List.getList() != null && List.getList().size() > 0) {
            if (mIndex == 0) {
                vidoDatas.clear();
            }
            llNoDataView.setVisibility(View.GONE);
            vidoDatas.addAll(List.getList());
            // isMore compares the accumulated count with the server's total. For example, with a
            // total of 25 and pages of 10, the values are true after 10, true after 20 and false
            // after 25.
            if (vidoDatas.size() == List.getCount()) {
                isMore = false;
            } else {
                isMore = true;
            }
            vidoAdapter.notifyDataSetChanged();


        } else if (mIndex == 0) {
            llNoDataView.setVisibility(View.VISIBLE);

        } else {
            llNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @Bind fields through CarModelDetailsActivity$$ViewBinder.bind.
        ButterKnife.bind(this);
    }
}
