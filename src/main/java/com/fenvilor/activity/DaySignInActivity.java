/*
 * Runs the daily sign-in screen: a seven-day streak strip, the user's points balance, and a
 * two-column grid of items bought with points. initData fires three asynchronous requests: the
 * item list, the points tip and the balance. The sign-in request is sent only when the sign-in
 * button is tapped. mSignInBean is the shared state: the balance response, the sign-in response,
 * the three broadcasts and the grid's purchase checks all read or change it, and several of them
 * skip their work while it is still null. mType decides whether this instance listens for update
 * broadcasts or sends one after signing in, and onDestroy repeats that choice when unregistering.
 */
package com.fenvilor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.fenvilor.adapter.DaySignInAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.dialog.GoldTipsDialog;
import com.fenvilor.dialog.VIPCardDialog;
import com.fenvilor.entity.DaySignInBean;
import com.fenvilor.entity.ExchageDetaileBean;
import com.fenvilor.entity.SignInBean;
import com.fenvilor.entity.SignInClickBean;
import com.fenvilor.entity.TipsDialogBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.SignInView;
import com.fenvilor.widget.textview.RichText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 签到模块
 * 支持每日签到
 * 积分消费
 */
public class DaySignInActivity extends CheBaseActivity {
    /**
     * 进入模式
     * 0 表示注册广播接收签到更新
     * 1 表示签到后发送更新广播
     */
    private int mType = 0;

    /**
     * Holds the last tip payload from requestTips. The tips icon opens a GoldTipsDialog only once
     * this is non-null, so taps before the response arrives do nothing.
     */
    private TipsDialogBean mTipsDialogBean = null;
    /**
     * 签到积分数据
     */
    private SignInBean mSignInBean = null;
    /**
     * Tapping it opens the exchange history through GoActivity with the arguments 0 and "0".
     */
    @Bind(R.id.signInDayExchageHistroy)
    TextView signInDayExchageHistroy;
    /**
     * 列表adapter
     */
    private DaySignInAdapter mSignInAdapter;
    /**
     * 每日签到列表数据
     */
    private List<DaySignInBean> mSignInData;
    /**
     * initConfig lays this out as a two-column vertical grid, fed from mSignInData.
     */
    @Bind(R.id.signInDayVIPList)
    RecyclerView mRecyclerSignIn;

    private GridLayoutManager mGridManager;

    /**
     * Tapping it opens TaskListActivity.
     */
    @Bind(R.id.daySingInGoldBtn)
    ImageView daySingInGoldBtn;
    /**
     * 签到日视图显示
     */
    @Bind(R.id.daySingInDayView)
    SignInView mSignInView;
    /**
     * 签到日文案
     */
    private List<String> mSignInListDay;
    /**
     * 签到分数文案
     */
    private List<String> mSignInListNum;

    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    /**
     * initViews sets this to the screen title.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_button_right)
    TextView tvButtonRight;
    @Bind(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @Bind(R.id.tv_function_right)
    TextView tvFunctionRight;
    @Bind(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @Bind(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @Bind(R.id.daySingInGoldDetaile)
    ImageView daySingInGoldDetaile;
    /**
     * This is the sign-in button. updateSignIn hides it once today's status is 2 and shows
     * daySingInDaySelectBtn in its place.
     */
    @Bind(R.id.daySingInDayBtn)
    ImageView daySingInDayBtn;
    @Bind(R.id.signInDayExchageText)
    ImageView signInDayExchageText;
    @Bind(R.id.daySingInGoldTips)
    ImageView daySingInGoldTips;
    @Bind(R.id.daySignInDetaile)
    RelativeLayout daySignInDetaile;
    @Bind(R.id.daySingInDaySelectBtnImage)
    ImageView daySingInDaySelectBtnImage;
    @Bind(R.id.daySingInDaySelectBtnTextView)
    TextView daySingInDaySelectBtnTextView;
    @Bind(R.id.daySingInDaySelectBtn)
    RelativeLayout daySingInDaySelectBtn;
    /**
     * Shows the points balance. updateSignIn pads it with spaces by digit count, while the
     * broadcast handlers set the bare number.
     */
    @Bind(R.id.daySingInIntegralText)
    RichText daySingInIntegralText;

    @Override
    public int layoutId() {
        return R.layout.activity_day_sign_in;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The starting Intent must carry extras, because getExtras() is used without a null check.
        // Without the "updateSignBundle" key, the mode falls back to 0, the listening mode.
        mType = getIntent().getExtras().getInt("updateSignBundle",0);
        // Binding must come before setText and initConfig, since both use bound fields.
        ButterKnife.bind(this);
        tvTitle.setText("每日签到");
        initConfig();
    }

    private void initConfig() {
        mGridManager = new GridLayoutManager(this, 2);
        mGridManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerSignIn.setLayoutManager(mGridManager);
        // The adapter receives this same list object. requestList later clears and refills it in
        // place.
        mSignInData = new ArrayList<>();
        mSignInAdapter = new DaySignInAdapter(mSignInData);
        mRecyclerSignIn.setAdapter(mSignInAdapter);

        // onDestroy repeats this mType == 0 test when unregistering, so the two tests must stay in
        // step.
        if(mType == 0){
            IntentFilter intentFilter = new IntentFilter();
            // The three actions are handled by the receiver below. updateSign copies a whole
            // sign-in bean, updateScrol adds points, and updateSignView subtracts points and
            // reloads the list.
            intentFilter.addAction("updateSign");
            intentFilter.addAction("updateScrol");
            intentFilter.addAction("updateSignView");
            registerReceiver(receiver,intentFilter);
        }

        initOper();
    }

    private void initOper(){
        signInDayExchageHistroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.goExchageHistroy(mContext,0,"0");
            }
        });

        // is_entity 0 opens a VIPCardDialog with the current balance, and is_entity 1 runs the
        // purchase checks below. Any other value does nothing, and so does a tap before the
        // balance has loaded.
        mSignInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DaySignInBean dayItem = (DaySignInBean) adapter.getData().get(position);

                if (dayItem != null && mSignInBean != null) {
                    if (dayItem.getIs_entity() == 0) {
                        VIPCardDialog tipsDialog = new VIPCardDialog(mContext, mSignInBean.getScore(), dayItem);
                        tipsDialog.show();
                    } else if (dayItem.getIs_entity() == 1) {
                        // A topNum of 0 or status 2 counts as sold out before status 3 (already
                        // bought) and status 4 (not purchasable) are checked. The request is sent
                        // only when all these checks pass and the balance covers the price.
                        int topNum = dayItem.getTopNum();
                        int status = dayItem.getStatus();
                        // 提交购买请求
                        if (topNum == 0 || status == 2) {
                            UIUtils.showToast("已售馨");
                        } else {
                            if (status == 3) {
                                UIUtils.showToast("已购买");
                            } else if (status == 4) {
                                UIUtils.showToast("不可购买");
                            } else if (mSignInBean.getScore() < Integer.parseInt(dayItem.getScore())) {
                                UIUtils.showToast("余额不足，不可购买");
                            } else {
                                HashMap<String,Object> stringObjectHashMap = HttpParameUttils.creactParamMap();
                                stringObjectHashMap.put("id",dayItem.getId());
                                // Requests purchase details for this item id. On success the
                                // details are turned into JSON and passed to the confirm-order
                                // screen with mode 1.
                                Observable<CheHttpResult<ExchageDetaileBean>> userBuyDetailObservable = ApiManager.getInstance().userBuyInfo(stringObjectHashMap);
                                // mContext is cast to DaySignInActivity to reach bindToLifecycle,
                                // which ties the request to this activity's lifecycle. The cast
                                // succeeds only while mContext is this activity.
                                AbRxJavaUtils.toSubscribe(userBuyDetailObservable, ((DaySignInActivity)mContext).<CheHttpResult<ExchageDetaileBean>>bindToLifecycle(), new NetSubscriber<ExchageDetaileBean>() {
                                    @Override
                                    public void onNext(CheHttpResult<ExchageDetaileBean> Int) {
                                        ExchageDetaileBean exchageDetaileBean = Int.getData();
                                        GoActivity.goConfirmOrder(mContext,1,JsonTool.toJSONString(exchageDetaileBean));
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title-bar icon closes the screen.
                finish();
            }
        });

        daySingInGoldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(TaskListActivity.class);
            }
        });

        findViewById(R.id.daySignInDetaile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.goGoldDetaile(mContext,0);
            }
        });

        findViewById(R.id.daySingInGoldTips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTipsDialogBean != null){
                    GoldTipsDialog goldTipsDialog = new GoldTipsDialog(mContext,mTipsDialogBean);
                    goldTipsDialog.show();
                }
            }
        });

        findViewById(R.id.daySingInDayBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the sign-in request. The button is hidden only after the response marks
                // today as signed.
                requestSendSignInData();
            }
        });
    }

    @Override
    public void initData() {
        // initSignIn fills the fixed seven-day labels before any response can arrive. The three
        // requests that follow are handled as they return, in any order.
        initSignIn();
        requestList(1);
        // 检测是否有积分提示
        requestTips();
        // 获取我的积分
        requestSignInList();
    }

    private void initSignIn(){
        // 初始化签到积分
        mSignInListDay = new ArrayList<>();
        mSignInListNum = new ArrayList<>();

        // Reward labels by day: days 1–3 give +5, days 4–5 give +10, day 6 gives +15 and day 7
        // gives +20. For example, index 3 adds "4天" and "+10", and both lists end with seven
        // entries.
        for (int i = 0 ; i < 7 ; i++){
            if(i >=0 && i<= 2){
                mSignInListNum.add("+"+5);
            }else if (i > 2 && i <= 4){
                mSignInListNum.add("+"+10);
            }else if (i==5){
                mSignInListNum.add("+"+15);
            }else if (i==6){
                mSignInListNum.add("+"+20);
            }
            mSignInListDay.add((i+1)+"天");
        }
        // The day and reward labels are fixed here. Later, updateSignIn only passes the streak
        // count through setDay.
        mSignInView.setData(mSignInListDay,mSignInListNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only mode 0 registered the receiver, so only mode 0 unregisters it. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if(mType == 0){
            unregisterReceiver(receiver);
        }
    }

    // 签到请求
    private void requestSendSignInData(){
        HashMap<String, Object> hashParames = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<SignInClickBean>> signIn = ApiManager.getInstance().scoreSign(hashParames);
        AbRxJavaUtils.toSubscribe(signIn, bindToLifecycle(), new NetSubscriber<SignInClickBean>() {
            @Override
            public void onNext(CheHttpResult<SignInClickBean> signClickBeanCheHttpResult) {
                // A null payload leaves the screen as it is and sends no broadcast.
                if(signClickBeanCheHttpResult.getData() != null){
                    Log.e(TAG_LOG,"1.sign数据:"+signClickBeanCheHttpResult.getData().toString());
                    SignInClickBean data = signClickBeanCheHttpResult.getData();
                    Log.e(TAG_LOG,"100.sign数据:"+data.toString());

                    // Merges the response into the cached bean instead of refetching. Streak and
                    // sign day come from the response, and the new score is the old score plus
                    // add_score, so 120 and "10" give 130. If the balance has not loaded yet,
                    // nothing is merged and updateSignIn does nothing.
                    if(mSignInBean != null){
                        mSignInBean.setAlwaysDay(data.getAlways_days()+"");
                        mSignInBean.setSignDay(data.getDays()+"");
                        mSignInBean.setScore(Integer.parseInt(data.getAdd_score())+mSignInBean.getScore());
                        // 更新今日签到状态
                        mSignInBean.setSignStatus(2);
                    }
                    updateSignIn();
                    // In mode 1, the updated bean is broadcast so a listening mode-0 screen can
                    // copy it. The extra is read back with getParcelableExtra, and it is null if
                    // the balance never loaded; the receiver ignores a null bean.
                    if(mType == 1) {
                        Intent intentSend = new Intent();
                        intentSend.setAction("updateSign");
                        intentSend.putExtra("updateSignData",mSignInBean);
                        sendBroadcast(intentSend);
                    }

                }
            }
        });
    }

    // 获取当天签到
    private void requestSignInList(){
        // Replaces the cached bean wholesale with the server's balance and streak, then refreshes
        // the views.
        HashMap<String, Object> hashParames = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<SignInBean>> signInGet = ApiManager.getInstance().scoreMyscore(hashParames);
        AbRxJavaUtils.toSubscribe(signInGet, bindToLifecycle(), new NetSubscriber<SignInBean>() {
            @Override
            public void onNext(CheHttpResult<SignInBean> integral) {
                if(integral.getData() != null){
                    mSignInBean = integral.getData();
                    updateSignIn();
                }
            }
        });
    }

    // 请求获取积分tip是否要提示
    private void requestTips(){
        // Only stores the payload. Nothing appears until the tips icon is tapped.
        HashMap<String, Object> hashParames = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<TipsDialogBean>> signInGet = ApiManager.getInstance().userScoretips(hashParames);
        AbRxJavaUtils.toSubscribe(signInGet, bindToLifecycle(), new NetSubscriber<TipsDialogBean>() {
            @Override
            public void onNext(CheHttpResult<TipsDialogBean> integral) {
                if(integral.getData() != null){
                    mTipsDialogBean = integral.getData();

                }
            }
        });
    }

    // 请求列表数据
    private void requestList(int page){
        // The response data is cast to a raw Collection, so the server has to deliver a list here
        // even though the type parameter names a single bean.
        HashMap<String, Object> hashParames = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<DaySignInBean>> signInGet = ApiManager.getInstance().userBuyList(hashParames);
        AbRxJavaUtils.toSubscribe(signInGet, bindToLifecycle(), new NetSubscriber<DaySignInBean>() {
            @Override
            public void onNext(CheHttpResult<DaySignInBean> integral) {
                // Clearing before adding makes each response replace the grid rather than append
                // to it. The updateSignView reload relies on this.
                if (mSignInAdapter != null && integral.getData() != null ) {
                    mSignInData.clear();
                    mSignInData.addAll((Collection) integral.getData());
                    mSignInAdapter.setNewData(mSignInData);

                }
            }
        });
    }

    private void updateSignIn(){
        if(mSignInBean != null){
            Log.e(TAG_LOG,"2.sign数据:"+mSignInBean.toString());
            // The streak arrives as a string and must parse as an int; "3" marks three days in the
            // strip.
            mSignInView.setDay(Integer.parseInt(mSignInBean.getAlwaysDay()));
            // Status 2 means already signed today, so the streak label replaces the sign-in
            // button. Any other status shows the button.
            if(mSignInBean.getSignStatus() == 2){
                daySingInDaySelectBtn.setVisibility(View.VISIBLE);
                daySingInDaySelectBtnTextView.setText("已连续签到"+mSignInBean.getAlwaysDay()+"天");
                daySingInDayBtn.setVisibility(View.GONE);
            }else{
                daySingInDaySelectBtn.setVisibility(View.GONE);
                daySingInDayBtn.setVisibility(View.VISIBLE);
            }
            // Pads the balance by digit count: 5 becomes " 5     ", 42 becomes " 42    ", 120
            // becomes "120  ", and four or more digits stay as they are.
            String content = mSignInBean.getScore()+"";
            if(content.length() == 1){
                content = " "+content+"     ";
            }else if(content.length() == 2){
                content = " "+content+"    ";
            }else if(content.length() == 3){
                content = content+"  ";
            }else if(content.length() == 4){
                content = ""+content;
            }

            daySingInIntegralText.setText(content);

        }
    }

    /**
     * This receiver is registered only in mode 0, in initConfig.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("updateSign")) {
               SignInBean signInBean = (SignInBean)intent.getParcelableExtra("updateSignData");
                // Copies fields one by one into the existing bean instead of replacing it, then
                // refreshes the views. Nothing happens if either bean is null.
                if (mSignInBean == null || signInBean == null) return;
                mSignInBean.setSignStatus(signInBean.getSignStatus());
                mSignInBean.setScore(signInBean.getScore());
                mSignInBean.setSignDay(signInBean.getSignDay());
                mSignInBean.setAlwaysDay(signInBean.getAlwaysDay());
                mSignInBean.setUserid(signInBean.getUserid());
                updateSignIn();
            }else if(action.equals("updateScrol")){
                if (mSignInBean == null) return;
                // The amount arrives as a numeric string under the same "updateSignData" key that
                // carries the bean, and it is added to the balance: 130 and "20" give 150.
                String downloadContent = intent.getStringExtra("updateSignData");
                int data = Integer.parseInt(downloadContent);
                data += mSignInBean.getScore();
                mSignInBean.setScore(data);
                daySingInIntegralText.setText(""+mSignInBean.getScore());
            }else if(action.equals("updateSignView")){
                // The list reloads before the null check, so it refreshes even with no cached
                // balance. Then the spent amount is subtracted: 150 and "50" give 100.
                requestList(1);
                if (mSignInBean == null) return;
                String downloadContent = intent.getStringExtra("updateSignData");
                int data = Integer.parseInt(downloadContent);
                data = mSignInBean.getScore() - data;
                mSignInBean.setScore(data);
                daySingInIntegralText.setText(""+mSignInBean.getScore());
            }
        }
    };
}
