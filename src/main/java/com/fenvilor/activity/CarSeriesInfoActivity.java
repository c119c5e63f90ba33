/*
 * Shows the detail page for one car series. The intent extras supply the series id, title and a
 * type flag. setData sends one request, and the handler field passes the parsed map to
 * handleDataResult on the main thread. That method fills the header image, name, price range,
 * recommended model and a year-tabbed list of related videos. When type is "1" and the response
 * carries an audio file, a MediaPlayer prepared in the background lets the sound icon toggle
 * playback. Year tabs are rebuilt by addView, and each tab's view id is its index in videoList,
 * which onClick relies on.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fenvilor.R;
import com.fenvilor.adapter.CarModelInfoAboutVideoAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AboutVideo;
import com.fenvilor.entity.SeriesInfo;
import com.fenvilor.entity.SeriesMapping;
import com.fenvilor.entity.Video;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.Utils;
import com.fenvilor.widget.CustomChangeTitleAlphaScroolView;
import com.fenvilor.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarSeriesInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to MyHttpRequestCallBack and matched in handleMessage; the two must agree or the
     * response is never handled.
     */
    private static final int REQUEST_CAR_SERIES_INFO = 0;
    @ViewInject(R.id.csv_content)
    CustomChangeTitleAlphaScroolView csvContent;
    @ViewInject(R.id.iv_car_model_pic)
    ImageView ivCarModelPic;
    @ViewInject(R.id.iv_no_video)
    ImageView ivNoVideo;
    @ViewInject(R.id.iv_sound)
    ImageView ivSound;
    @ViewInject(R.id.ll_add)
    LinearLayout llAdd;
    @ViewInject(R.id.lv_about_video)
    CustomListView lvAboutVideo;
    @ViewInject(R.id.rl_check_all_model)
    RelativeLayout rlCheckAllModel;
    @ViewInject(R.id.rl_recommend_car_model)
    RelativeLayout rlRecommendCarModel;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.rl_function_left_title)
    RelativeLayout rlFunctionLeftTitle;
    @ViewInject(R.id.rl_title)
    RelativeLayout rlTitle;
    @ViewInject(R.id.tv_2)
    TextView tv2;
    @ViewInject(R.id.tv_recommend_car_model_name)
    TextView tvRecommendCarModelName;
    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.tv_car_model_info_vs)
    TextView tvCarModelInfoVs;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_left_title)
    ImageView ivFunctionLeftTitle;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_car_model_name)
    TextView tvCarModelName;
    @ViewInject(R.id.tv_guide_price_area)
    TextView tvGuidePriceArea;
    @ViewInject(R.id.view_divider)
    View viewDivider;
    @ViewInject(R.id.ll_top)
    LinearLayout llTop;

    private List<AboutVideo> aboutVideoList;

    private CarModelInfoAboutVideoAdapter carModelInfoAboutVideoAdapter;

    private Bundle bundle;
    private String seriesId, seriesName;
    /**
     * Holds "-1" until a mapping with a non-empty file path arrives.
     */
    private String audioUrl = "-1";
    /**
     * Copied from the "type" extra; only the exact value "1" enables audio, and a missing extra
     * (null) behaves like any other value.
     */
    private String type;
    /**
     * Last parsed response map, set by the handler just before handleDataResult reads it.
     */
    private Map<String, Object> dataResult;

    private SeriesInfo seriesInfo;
    private SeriesMapping seriesMapping;
    private List<Video> videoList;
    private MediaPlayer mediaPlayer;
    /**
     * Gates the sound icon's click handler; set only when the player reports it is prepared.
     */
    private boolean haveSound = false;
    /**
     * Ensures the "now playing" toast appears once per activity instance.
     */
    private boolean hasShow = false;
    private boolean isLoadFile = false;
    /**
     * Year labels, one per videoList entry in the same order, so a tab's index also indexes
     * videoList.
     */
    private List<String> tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup goes to ExceptionUtil and is not rethrown, so the activity
        // stays open with whatever views were already set up.
        try {
            setContentView(R.layout.activity_car_series_info);
            // setData must run before addListeners, because addListeners attaches a completion
            // listener to the MediaPlayer that setData creates.
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 设置数据
     *
     * @throws Exception
     */

    @Override
    protected void setData() throws Exception {
        // Created before any request, so handleDataResult can give it a data source once the
        // response arrives.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(false);

        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_white);

        bundle = getIntent().getExtras();

        // When extras are missing, nothing is requested and only an error toast is shown; type
        // stays null, so the sound icon is hidden below.
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                seriesId = bundle.getString("id");
                // The request goes out before "name" and "type" are read. The reply is delivered
                // through the main-thread handler, which cannot run until onCreate returns, so
                // type is already set when handleDataResult checks it.
                loadData(REQUEST_CAR_SERIES_INFO);
            }
            if (bundle.containsKey("name")) {
                seriesName = bundle.getString("name");
                tvTitle.setText(seriesName);
            }
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }
        } else {
            ToastUtils.show(context, "发生未知错误");
        }

        //只有type为"1"时显示声音图标，否则隐藏
        if (!"-1".equals(type)) {
            if ("1".equals(type)) {
                ivSound.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
            } else {
                ivSound.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
            }
        } else {
            ivSound.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }

        // Links the custom scroll view to the top block and the title bar; how it uses them is
        // decided inside CustomChangeTitleAlphaScroolView.
        csvContent.setupByWhichView(llTop);
        csvContent.setupTitleView(rlTitle);

        // Created after loadData has been called, which is fine because the response is only
        // handled after onCreate returns.
        tab = new ArrayList<>();
        initListView();
    }

    /**
     * 加载数据
     *
     * @param flag
     */
    private void loadData(int flag) {
        // Only REQUEST_CAR_SERIES_INFO is handled; any other flag sends nothing. The callback gets
        // the handler and the same flag, so the reply arrives as a message whose what equals that
        // flag.
        RequestParams params;

        switch (flag) {
            case REQUEST_CAR_SERIES_INFO:
                params = RequestUtils.getRequestParams("http://api.autoapp.example/index.php?r=v3_0/car/detail/", biz, context);
                params.addBodyParameter("series_id", seriesId);
                LogUtil.i(TAG, seriesId);
                x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_CAR_SERIES_INFO));
                break;
        }
    }

    /**
     * ListView
     */
    private void initListView() {
        // The adapter starts with an empty list; handleDataResult later replaces its contents
        // through updateData.
        aboutVideoList = new ArrayList<>();
        carModelInfoAboutVideoAdapter = new CarModelInfoAboutVideoAdapter(context, aboutVideoList);

        lvAboutVideo.setAdapter(carModelInfoAboutVideoAdapter);
    }

    /**
     * 处理返回数据
     */
    private void handleDataResult() {
        // Reads the response in a fixed order: code must be 0, then data.info.data fills the
        // header and data.info.mapping fills the recommended model and audio. Finally data.video
        // builds the year tabs. A missing key or a failed cast throws, and the catch skips every
        // remaining step, leaving those views as the layout defines them.
        try {
            if (dataResult != null) {
                int code = (int) dataResult.get("code");

                if (code == 0) {
                    Map<String, Object> data = (Map<String, Object>) dataResult.get("data");
                    if (data.containsKey("info")) {
                        Map<String, Object> info = (Map<String, Object>) data.get("info");
                        if (info.containsKey("data") && info.get("data").toString() != null && info.get("data").toString().length() > 0) {
                            seriesInfo = JSON.parseObject(info.get("data").toString(), SeriesInfo.class);

                            String thumb = seriesInfo.getThumb();
                            if (!thumb.startsWith("http")) {
                                thumb = "http://img.autoapp.example/" + thumb;
                            }

                            // If loading fails, the default header picture is shown instead.
                            Glide.with(context).load(thumb).error(R.mipmap.icon_car_model_info_pic_header_default).into(ivCarModelPic);
                            tvCarModelName.setText(seriesInfo.getName());
                            // Joins the two formatted prices with a dash, each followed by the 万
                            // unit.
                            tvGuidePriceArea.setText(Utils.formatPrice(seriesInfo.getLow_price()) + "万-" + Utils.formatPrice(seriesInfo.getHigh_price()) + "万");
                        }

                        if (info.containsKey("mapping")) {
                            if (info.get("mapping") != null) {
                                seriesMapping = JSON.parseObject(info.get("mapping").toString(), SeriesMapping.class);

                                tvRecommendCarModelName.setText(seriesMapping.getCar());
                                // An empty file path hides the sound icon even when type is "1". A
                                // null mapping instead hides the recommended-model row and leaves
                                // the icon as setData set it.
                                if (StringUtils.isNotEmpty(seriesMapping.getFile())) {
                                    audioUrl = seriesMapping.getFile();
                                    if ("-1".equals(type)) {
                                        //不做操作
                                    } else {
                                        if ("1".equals(type)) {
                                            try {
                                                Uri sound = Uri.parse(seriesMapping.getFile());
                                                mediaPlayer.setDataSource(context, sound);
                                                // prepareAsync() loads the source without blocking
                                                // the main thread. haveSound becomes true only once
                                                // it is prepared, so a failed load leaves the sound
                                                // icon with no effect.
                                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {
                                                        haveSound = true;
                                                        isLoadFile = true;
                                                    }
                                                });
                                                // Returning true marks the error as handled, so the
                                                // player does not go on to call the completion
                                                // listener.
                                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                                    @Override
                                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                                        ToastUtils.show(context, "抱歉，加载音频文件失败，我们会抓紧处理该问题");
                                                        return true;
                                                    }
                                                });
                                                mediaPlayer.prepareAsync();
                                            } catch (Exception e) {
                                                ToastUtils.show(context, "抱歉，加载音频文件失败，我们会抓紧处理该问题");
                                                ExceptionUtil.handle(e);
                                            }
                                        }
                                    }
                                } else {
                                    haveSound = false;
                                    ivSound.setVisibility(View.GONE);
                                    viewDivider.setVisibility(View.GONE);
                                }
                            } else {
                                rlRecommendCarModel.setVisibility(View.GONE);
                            }
                        }
                    }

                    // A length above 2 skips an empty JSON array "[]" as well as shorter strings;
                    // a non-empty array becomes one tab per Video.
                    if (data.containsKey("video") && data.get("video").toString() != null && data.get("video").toString().length() > 2) {
                        videoList = JSON.parseArray(data.get("video").toString(), Video.class);

                        // Example: three Video entries give three tab labels. addView(0)
                        // underlines the first, and the list shows that entry's videos.
                        if (videoList.size() > 0) {
                            for (int i = 0; i < videoList.size(); i++) {
                                tab.add(videoList.get(i).getYear());
                            }
                            addView(0);
                            aboutVideoList= videoList.get(0).getData();
                            carModelInfoAboutVideoAdapter.updateData(aboutVideoList);
                        } else {
                            // Without videos, the tab strip and list are hidden and a placeholder
                            // image is shown.
                            llAdd.setVisibility(View.GONE);
                            lvAboutVideo.setVisibility(View.GONE);
                            ivNoVideo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llAdd.setVisibility(View.GONE);
                        lvAboutVideo.setVisibility(View.GONE);
                        ivNoVideo.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 添加点击事件等等
     */
    @Override
    protected void addListeners() {
        // Both this back button and the one in the title bar close the page.
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlFunctionLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvAboutVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions index aboutVideoList, which is reassigned alongside each
                // updateData call, so the clicked row's id, title and tag are passed on.
                Intent intent = new Intent(context, VideoDetailActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("video_id", aboutVideoList.get(position).getId());
                bundle.putString("title", aboutVideoList.get(position).getTitle());
                bundle.putString("tag", aboutVideoList.get(position).getTag());

                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        tvRecommendCarModelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // seriesMapping stays null until a response with a non-null mapping is parsed, so
                // earlier taps only show a wait toast.
                if (seriesMapping != null) {
                    Intent intent = new Intent(context, CarModelDataActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("id", seriesMapping.getCar_id());
                    bundle.putString("name", seriesMapping.getCar());

                    intent.putExtras(bundle);

                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "请等待全部内容加载完成后继续");
                }
            }
        });

        rlCheckAllModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllCarModelActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("id", seriesId);
                // The brand name is forwarded from this activity's own intent and is null if the
                // caller did not supply it.
                bundle.putString("brand_name", getIntent().getStringExtra("brand_name"));

                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        tvCarModelInfoVs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseCarModelActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("id", seriesId);

                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the player is prepared. While playing, a tap pauses and
                // restores the static icon; otherwise playback starts or resumes, and Glide loads
                // the playing icon through a drawable target.
                if (haveSound) {
                    if (mediaPlayer.isPlaying()) {
                        ToastUtils.show(context, "已暂停");
                        ivSound.setImageResource(R.mipmap.icon_sound);
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                        ivSound.setImageResource(R.mipmap.icon_paly_sound);
                        Glide.with(context).load(R.mipmap.icon_paly_sound).into(new GlideDrawableImageViewTarget(ivSound));
                        // The playing toast appears only on the first start in this activity
                        // instance.
                        if (!hasShow) {
                            ToastUtils.show(context, "正在播放秒懂车音频");
                            hasShow=true;
                        }
                    }
                }
            }
        });

        // When the track ends, the icon returns to the static one; haveSound stays true, so a
        // later tap plays again from the start.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivSound.setImageResource(R.mipmap.icon_sound);
            }
        });
    }

    /**
     * Handler拿到数据，并处理返回结果
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_CAR_SERIES_INFO:
                        dataResult = (Map<String, Object>) msg.obj;

                        if (dataResult != null) {
                            LogUtil.i(TAG, dataResult.toString());
                            handleDataResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    /**
     * Receives clicks from the year tabs built by addView, whose view ids are their tab indexes.
     * For example, tapping id 2 redraws the tabs with the third one underlined and switches the
     * list to videoList.get(2)'s videos. Any view given this listener has its id used as an index
     * into videoList.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        addView(v.getId());
        aboutVideoList = videoList.get(v.getId()).getData();
        carModelInfoAboutVideoAdapter.updateData(aboutVideoList);
    }

    /**
     * Rebuilds every tab from scratch instead of toggling the old ones: all views are removed and
     * one is inflated per label, and only the chosen index shows its bottom bar. A choose value
     * outside 0 to tab.size() - 1 leaves every tab unmarked.
     */
    private void addView(int choose) {
        llAdd.removeAllViews();

        for (int i = 0; i < tab.size(); i++) {
            if (i == choose) {
                View view = View.inflate(context, R.layout.item_car_model_info_about_video_add, null);

                TextView tvYear= (TextView) view.findViewById(R.id.tv_video_year);
                View viewBottom = view.findViewById(R.id.view_bottom);

                viewBottom.setVisibility(View.VISIBLE);
                tvYear.setText(tab.get(i));
                view.setId(i);
                view.setOnClickListener(this);
                llAdd.addView(view);
            } else {
                View view = View.inflate(context, R.layout.item_car_model_info_about_video_add, null);
                TextView tvYear= (TextView) view.findViewById(R.id.tv_video_year);
                View viewBottom = view.findViewById(R.id.view_bottom);

                viewBottom.setVisibility(View.GONE);
                tvYear.setText(tab.get(i));
                view.setId(i);
                view.setOnClickListener(this);
                llAdd.addView(view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // stop is called only while playing; the player is then released to free its resources and
        // the field is cleared.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
