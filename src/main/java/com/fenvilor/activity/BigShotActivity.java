/*
 * Shows one expert's page: a header with avatar, background image, name and description, above a
 * pull-to-refresh list that holds either the expert's videos filtered by tag or the expert's
 * questions and answers. The expert id from the launching intent drives loadData, whose response
 * supplies the user id that loadTag needs, and the first tag returned triggers the first video
 * load. Two tabs in the header swap the list adapter and the isType flag. page, isMore and
 * selectTagId are shared by the refresh listeners, tab clicks and response handlers, which all
 * read and reset them. Videos page by offset starting at page 0, questions by page number starting
 * at 1.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.BigQuestionAnswerListAdapter;
import com.fenvilor.adapter.BigTagAdapter;
import com.fenvilor.adapter.HomeAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AnswerExpertListVo;
import com.fenvilor.entity.BigTagModel;
import com.fenvilor.entity.ExpertInfoVo;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.OkHttpRequest;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 * Serves as the click listener for the back arrow and both header tabs; the tag, refresh, item and
 * ask-question listeners are anonymous classes.
 */
public class BigShotActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.listView)
    PullToRefreshListView shotListView;
    private View header;
    private TextView tvNewest,viewNewest,tvHottest,viewHottest,tvName,tvIntroduce,tvQuestions;
    private ImageView imagePic;
    private CircleImageView imageHead;
    private LinearLayout llNewest, llHottest;
    /**
     * listView is the ListView wrapped by shotListView; the expert header is added to it, which
     * shifts item positions.
     */
    private ListView listViews,listView;

    private List<BigTagModel> dataBigTag;
    private GridView mTagGridView;
    private RelativeLayout emptyView;
    private ListViewEmptyUtils listViewEmptyUtils;
    private BigTagAdapter mAdaterBigTag;

    private List<HomeVideolistVo> videoList;
    private HomeAdapter homeAdapter;
    private List<AnswerExpertListVo.DataBean> questionAnswerList;
    private BigQuestionAnswerListAdapter questionAnswerListAdapter;
    /**
     * Expert id from the "id" intent extra; it is sent as expert_id in every list request and
     * passed on to GiveQuestionActivity.
     */
    private String id;
    /**
     * Null until the loadData response sets it, so asking a question before then passes a null
     * name.
     */
    private String name;
    /**
     * Filled from the expert info response; loadTag sends it as userid and is only called when it
     * is non-empty.
     */
    private String userId;
    /**
     * Zero-based while videos are shown (offset = page * 10) and one-based while questions are
     * shown.
     */
    private int page =0;
    /**
     * Written only by loadTag; loadVideoData's parameter of the same name shadows it.
     */
    private int tagId;
    /**
     * Becomes true once the tag request returns any response, so loadData requests tags only while
     * it is still false.
     */
    boolean isFirstTag;
    /**
     * 选中标签ID
     */
    private int selectTagId;
    /**
     * Set by the last list response; the pull-up handler requests another page only when it is
     * true.
     */
    private boolean isMore = false;
    /**
     * 0 视频
     * 1 问答
     */
    private int isType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: setData starts loadData, and addListeners looks up the header views
        // that its response writes into. Any exception is only printed, which can leave the screen
        // partly set up.
        try {
            setContentView(R.layout.activity_bigshot);
            init();
            setData();
            addListeners();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setData() throws Exception {
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvTitle.setText("30秒懂车");

        // The expert id must be read before loadData runs, because loadData sends it as expert_id.
        id = getIntent().getStringExtra("id");
        videoList = new ArrayList<>();
        homeAdapter = new HomeAdapter(context, videoList, "1");
        shotListView.setAdapter(homeAdapter);

        loadData();
    }

    @Override
    protected void addListeners() {
        header = View.inflate(context, R.layout.header_bigshot, null);
        imagePic = (ImageView) header.findViewById(R.id.image_pic);
        imageHead = (CircleImageView) header.findViewById(R.id.iv_head);
        tvName = (TextView) header.findViewById(R.id.tv_name);
        tvIntroduce = (TextView) header.findViewById(R.id.tv_introduce);
        tvQuestions = (TextView) header.findViewById(R.id.tv_questions);
        mTagGridView = (GridView) header.findViewById(R.id.bigGridView);
        emptyView = (RelativeLayout) header.findViewById(R.id.emptyView);
        llNewest = (LinearLayout) header.findViewById(R.id.ll_newest);
        tvNewest = (TextView) header.findViewById(R.id.tv_newest);
        viewNewest = (TextView) header.findViewById(R.id.view_newest);
        llHottest = (LinearLayout) header.findViewById(R.id.ll_hottest);
        tvHottest = (TextView) header.findViewById(R.id.tv_hottest);
        viewHottest = (TextView) header.findViewById(R.id.view_hottest);
        llNewest.setOnClickListener(this);
        llHottest.setOnClickListener(this);

        // The header is added to the inner ListView, so it becomes row 1 after the pull-to-refresh
        // header.
        listView = shotListView.getRefreshableView();
        listView.addHeaderView(header);
        listViewEmptyUtils = new ListViewEmptyUtils(context, shotListView);

        ivFunctionLeft.setOnClickListener(this);

        // Replaces the list and adapter created in setData, so later video responses append to
        // this list and notify this adapter.
        videoList = new ArrayList<>();
        homeAdapter = new HomeAdapter(context, videoList, "1");
        shotListView.setAdapter(homeAdapter);

        dataBigTag = new ArrayList<>();

        mAdaterBigTag = new BigTagAdapter(context, dataBigTag);
        mTagGridView.setAdapter(mAdaterBigTag);
        mAdaterBigTag.setClickTagClick(new BigTagAdapter.OnClickTagClick() {
            @Override
            public void onClickTag(int tagId) {
                // Choosing a tag always switches back to video mode and restarts at the first page
                // of that tag.
                isType = 0;
                page=0;
                selectTagId = tagId;
                loadVideoData(selectTagId);
            }
        });

        // 下拉刷新
        shotListView.setMode(PullToRefreshBase.Mode.BOTH);
        shotListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from the first page of whichever list is shown.
                page = 0;
                if(isType ==0){

                    loadVideoData(selectTagId);
                }else {
                    // Questions are numbered from 1, so page goes from 0 to 1 before the first
                    // question page is requested.
                    page++;
                    loadQuestion();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("load","\tisMore:"+isMore);
                if(isType ==0){
                    // isMore comes from the previous response, so at least one page must have
                    // loaded before paging down works.
                    if(isMore){
                        page++;
                        loadVideoData(selectTagId);
                    } else {
                        ToastUtils.show(context,"没有更多数据");
                        // No request is made here, so the refresh indicator has to be stopped
                        // directly.
                        shotListView.onRefreshComplete();
                    }
                } else {
                    if(isMore){
                        page++;
                        loadQuestion();
                    } else {
                        ToastUtils.show(context,"没有更多数据");
                        shotListView.onRefreshComplete();
                    }
                }
            }
        });

        // Positions 0 and 1 are the pull-to-refresh header and the expert header; position 2
        // maps to adapter item 0.
        shotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到视频或问答详情
                position--;
                // After the decrement the expert header is position 0 and is skipped; positions 1
                // and up are shifted once more to index the adapter, so raw position 2 reaches
                // item 0.
                if (position>0) {
                    if(isType ==0) {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", homeAdapter.getItem(position - 1).getVideo_id());
                        bundle.putString("title", homeAdapter.getItem(position - 1).getTitle());
                        bundle.putString("tag", homeAdapter.getItem(position - 1).getTag());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if(isType==1){
                        Intent intent = new Intent(context, QuestionDetailActivity.class);
                        // The ask id is turned into a string by concatenating it with "".
                        intent.putExtra("ask_id",""+questionAnswerListAdapter.getItem(position-1).getAsk_id());
                        intent.putExtra("ask_title",questionAnswerListAdapter.getItem(position-1).getAsk_title());
                        startActivity(intent);
                    }
                }
            }
        });
        tvQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ask screen only when isNeedLogin() returns true, passing the expert id
                // and loaded name.
                if(isNeedLogin()){
                    Intent intent = new Intent(context, GiveQuestionActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("name",name);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_function_left:
                finish();
                break;
            case R.id.ll_newest:
                tvNewest.setTextColor(getResources().getColor(R.color.colorBigMiddleBlack));
                tvNewest.getPaint().setFakeBoldText(true);
                viewNewest.setVisibility(View.VISIBLE);
                tvHottest.setTextColor(getResources().getColor(R.color.colorMiddleBlack));
                tvHottest.getPaint().setFakeBoldText(false);
                viewHottest.setVisibility(View.INVISIBLE);

                // The newest tab rebuilds the video list and adapter from scratch and reloads page
                // 0 of the selected tag.
                isType = 0;
                page = 0;
                videoList = new ArrayList<>();
                homeAdapter = new HomeAdapter(context, videoList, "1");
                shotListView.setAdapter(homeAdapter);
                // Hands the tag adapter the current selectTagId before that tag's videos are
                // reloaded.
                mAdaterBigTag.setDefaultData(selectTagId);
                mTagGridView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loadVideoData(selectTagId);

                break;
            case R.id.ll_hottest:
                tvNewest.setTextColor(getResources().getColor(R.color.colorMiddleBlack));
                tvNewest.getPaint().setFakeBoldText(false);
                viewNewest.setVisibility(View.INVISIBLE);
                tvHottest.setTextColor(getResources().getColor(R.color.colorBigMiddleBlack));
                tvHottest.getPaint().setFakeBoldText(true);
                viewHottest.setVisibility(View.VISIBLE);

                isType = 1;
                // Question pages start at 1, which is also the value loadQuestion checks before
                // clearing the old list.
                page = 1;
                questionAnswerList = new ArrayList<>();
                questionAnswerListAdapter = new BigQuestionAnswerListAdapter(context, questionAnswerList, 1);
                shotListView.setAdapter(questionAnswerListAdapter);

                // The tag grid applies to videos only, so it is hidden while questions are shown.
                mTagGridView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadQuestion();
                break;
        }
    }

    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // Requests the expert's profile; its response fills the header and supplies the user id
        // for the tag request.
        map.put("expert_id", id);
        Observable observable = ApiManager.getInstance().getExpertInfo(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),new NetSubscriber<ExpertInfoVo>() {
            @Override
            public void onNext(CheHttpResult<ExpertInfoVo> Info) {
                Log.e("BigShotActivity","info:"+Info.getData().getHead_pic_url()+"\t:"+Info.getData().getHead_pic_url());
                // Both images fall back to the same default drawable when loading fails.
                Glide.with(context).load(Info.getData().getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(imageHead);
                Glide.with(context).load(Info.getData().getBg_pic_url()).error(R.mipmap.icon_default_today_report_list).into(imagePic);
                name = Info.getData().getUsername();
                tvName.setText(name);
                tvIntroduce.setText(Info.getData().getDescription());

                userId = Info.getData().getUserid();
                // Tags are requested only on the first expert response and only when a user id
                // came back.
                if(!isFirstTag && !TextUtils.isEmpty(userId))
                    loadTag();
            }
        });
    }

    /**
     * 获取标签
     * */
    private void loadTag(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("userid", userId);
        new OkHttpRequest<String>()
                .get(this, "user/ExpertTags", map, new OkHttpRequest.OnReqeust02() {
                    @Override
                    public void onFailure(String tag, int code, String msg, JSONObject jsonObject) {
                    }

                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        // Set for any delivered response, even one with a non-zero code; onFailure
                        // leaves it false.
                        isFirstTag = true;
                        if (code == 0){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //标签初始化
                                    List<BigTagModel> data = JsonTool.toJSONList(jsonObject.optJSONArray("data").toString(), BigTagModel.class);
                                    // With no tags the method returns early, so no video request
                                    // is made and the grid is left as it was.
                                    if (data == null || data.isEmpty()) return;
                                    BigTagModel bigTagModel = data.get(0);
                                    // The first tag is marked clicked and becomes the selected
                                    // tag, and its videos are loaded before the grid receives the
                                    // data.
                                    bigTagModel.setClick(true);
                                    data.set(0, bigTagModel);
                                    tagId = bigTagModel.getId();
                                    selectTagId = bigTagModel.getId();
                                    loadVideoData(bigTagModel.getId());
                                    mAdaterBigTag.setData(data);
                                    // Gridview显示原始标签
                                    mTagGridView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        Log.e("BigShotActivity", code + " addTag:" + jsonObject.toString());
                    }
                });
    }

    private void loadVideoData(int tagId){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // The offset counts items, not pages: page 2 gives offset 20 with limit 10.
        map.put("offset", "" + page * 10);
        map.put("limit", "10");
        map.put("expert_id", "" + id);
        map.put("tag_id", ""+tagId);
        new OkHttpRequest<String>()
                .get(this, "expert/videolist", map, new OkHttpRequest.OnReqeust02() {
                    @Override
                    public void onFailure(String tag, int code, String msg, JSONObject jsonObject) {
                        shotListView.onRefreshComplete();
                        // A message is shown only when no JSON body came back with the failure.
                        if (jsonObject == null) {
                            ToastUtils.show(context, msg);
                        }
                    }

                    @Override
                    public void onResponse(int code, String msg, JSONObject result) {
                        try {
                            if (code == 0){
                                JSONObject jsonObject1 = result.optJSONObject("data");
                                final JSONArray list = jsonObject1.optJSONArray("list");
                                // count arrives as a string; if it is missing or not numeric,
                                // parseInt throws and the catch below only prints the error.
                                final int count = Integer.parseInt(jsonObject1.optString("count"));

                                // List updates are posted with runOnUiThread so the adapter and
                                // views are changed there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultData(count,list);
                                    }
                                });
                            }else {
                                // A non-zero code empties the video list and shows the "还没有视频"
                                // empty message.
                                videoList.clear();
                                listViewEmptyUtils.setEmptyTextAndImage("还没有视频", R.mipmap.icon_no_search_result);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        }

    private void resultData(int count,JSONArray data){
        // The refresh indicator is stopped first, so it stops even if parsing below fails.
        shotListView.onRefreshComplete();
        try {
            Log.e("load","page:"+page+"\tisMore:"+isMore);
            // Page 0 replaces the list; later pages append to it.
            if(page==0 && videoList!=null) videoList.clear();
            List<HomeVideolistVo> list = JSON.parseArray(data.toString(),HomeVideolistVo.class);
            // emptyView reflects only this batch: it is shown when this response brought no
            // videos.
            if(list!=null && list.size()>0){
                videoList.addAll(list);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            homeAdapter.notifyDataSetChanged();

            // With count 25, page 0 leaves 10 items (more), page 1 leaves 20 (more), and page 2
            // leaves 25, so isMore becomes false.
            if (count <= videoList.size()) {
                isMore = false;
            } else {
                isMore = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 加载问答列表
     * */
    private void loadQuestion(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("page",page);
        map.put("limit",10);
        // Integer.parseInt throws NumberFormatException if the expert id is not numeric.
        map.put("expert_id", Integer.parseInt(id));

        Observable observable = ApiManager.getInstance().getAnswerExpertList(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<AnswerExpertListVo>() {
            @Override
            public void onNext(CheHttpResult<AnswerExpertListVo> result) {
                shotListView.onRefreshComplete();
                // Page 1 replaces the old questions; later pages append to them.
                if(page==1 &&  questionAnswerList!=null) questionAnswerList.clear();
                List<AnswerExpertListVo.DataBean> list = result.getData().getData();
                // A full page of 10 means another page may exist; 7 items means this was the last
                // one.
                if(list.size()<10){
                    isMore = false;
                } else {
                    isMore = true;
                }
                questionAnswerList.addAll(list);
                // The adapter is updated only when the combined list is non-empty; otherwise the
                // "还没有问答信息" empty message is shown.
                if (questionAnswerList.size() > 0) {
                    questionAnswerListAdapter.updateData(questionAnswerList);
                } else {
                    listViewEmptyUtils.setEmptyTextAndImage("还没有问答信息", R.mipmap.icon_no_search_result);
                }

            }
        });
    }
}
