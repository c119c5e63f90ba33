/*
 * Shows five coin tasks in a list. Placeholder rows are added at startup, then every onResume
 * fetches the task list and rebuilds the rows from the response's sign-in data and the first four
 * entries of its other list. One mTaskData list is shared with TaskListAdapter and handed back
 * through setNewData after each change. A broadcast receiver, registered in initConfig and removed
 * in onDestroy, replaces only the sign-in row at index 1. The adapter's callbacks open the sign-in
 * and personal info screens.
 */
package com.fenvilor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.fenvilor.R;
import com.fenvilor.adapter.TaskListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.SignInBean;
import com.fenvilor.entity.TaskListBean;
import com.fenvilor.entity.TaskListRecyclerBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.recycleview.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class TaskListActivity extends CheBaseActivity implements TaskListAdapter.OnTaskListner {

    @Bind(R.id.taskListTop)
    RelativeLayout taskListTop;
    @Bind(R.id.taskRecyclerView)
    RecyclerView taskRecyclerView;
    @Bind(R.id.taskListMore)
    RelativeLayout taskListMore;
    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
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
    /**
     * Holds 1001, the same value as the only case in onActivityResult.
     */
    private int requestCodeInfo = 1001;
    /**
     * Supplies the user phone number sent by updateMyInfo.
     */
    protected StatusRecordBiz biz = new StatusRecordBiz();
    private TaskListAdapter mAdapter;
    /**
     * Row list given both to the adapter's constructor and to every setNewData call; index 1 is
     * the sign-in row in every version the code builds.
     */
    private List<TaskListRecyclerBean> mTaskData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                break;
        }
    }


    /**
     * Sends the user's phone through questRegister with type and page set to "1" and the code,
     * piccode and passwd fields empty.
     */
    private void updateMyInfo() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("phone", biz.getUserPhone());
        map.put("type", "1");
        map.put("page", "1");
        map.put("code", "");
        map.put("piccode", "");
        map.put("passwd", "");
        Observable mObservable = ApiManager.getInstance().questRegister(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(mObservable, bindToLifecycle(), new NetSubscriber<String>(mRequestDialog) {
            @Override
            public void onNext(CheHttpResult<String> cheResult) {
                if (cheResult.getCode() == 0) {
                }
            }
        });

    }

    @Override
    public int layoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Has to come first, since tvTitle and the other @Bind fields stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        tvTitle.setText("每日金币任务");
        // initConfig creates mTaskData and mAdapter, which initData, updatePage and updateSignIn
        // all use, so it must run before any of them.
        initConfig();
        initOper();
    }

    private void initConfig() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setScrollEnabled(false);
        taskRecyclerView.setLayoutManager(layoutManager);

        mTaskData = new ArrayList<>();

        mAdapter = new TaskListAdapter(mTaskData);
        mAdapter.setOnTaskListner(this);
        taskRecyclerView.setAdapter(mAdapter);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("updateSign");

        // Paired with unregisterReceiver in onDestroy; the receiver field is initialized when the
        // activity is constructed, so it is already set here.
        registerReceiver(receiver, mFilter);
    }

    private void initOper() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Placeholder rows with zero counts, shown until requestTaskList answers. Their order
        // (profile, sign-in, share, comment, answer) is the order that updatePage rebuilds and
        // that updateSignIn relies on.
        mTaskData.add(new TaskListRecyclerBean(R.mipmap
                .task_complete_information, "完善资料", "前往个人中心完善资料可以获得50" + UIUtils.getString
                (R.string.gold), "", 2));
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_continuous_sign_in_bg, "连续签到", "已经连续签到0天", "", 4));
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_share_video, "分享视频", "分享视频到微信群，每次可以获得6金币", "(0/5)", 1));
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_published_comments, "发表评论", UIUtils.getString(R
                .string.common_get_gold_02), "(0/5)", 1));
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_answer_question, "回答问题", UIUtils.getString(R
                .string.common_reply_gold_02), "(0/5)", 1));
        mAdapter.setNewData(mTaskData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the sign-in or info screen shows fresh
        // counts and states.
        requestTaskList();
    }

    private void requestTaskList() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();

        Observable mObservable = ApiManager.getInstance().userTaskList(map);

        // The subscription is tied to the activity lifecycle through bindToLifecycle; a response
        // with null data leaves the current rows untouched.
        AbRxJavaUtils.toSubscribe(mObservable, bindToLifecycle(), new NetSubscriber<TaskListBean>() {
            @Override
            public void onNext(CheHttpResult<TaskListBean> cheResult) {
                if (cheResult.getData() != null) {
                    Log.e(TAG_LOG, "cheResult:" + cheResult.getData().toString());
                    updatePage(cheResult.getData());
                }
            }
        });
    }

    private void updatePage(TaskListBean bean) {
        // All five rows are cleared and rebuilt from the response rather than patched one by one.
        mTaskData.clear();
        TaskListBean.SignBean signBean = bean.getSign();
        List<TaskListBean.OtherBean> other = bean.getOther();
        // other must hold at least four entries: index 0 feeds the profile row, 1 sharing, 2
        // comments and 3 answers. Fewer entries throw IndexOutOfBoundsException, and a null sign
        // or other throws NullPointerException.
        TaskListBean.OtherBean otherBean01 = other.get(0);
        TaskListBean.OtherBean otherBean02 = other.get(1);
        TaskListBean.OtherBean otherBean03 = other.get(2);
        TaskListBean.OtherBean otherBean04 = other.get(3);

        // The last argument is 3 whenever isState sees a status other than "1"; otherwise the
        // profile row gets 2 and the three counted rows get 1.
        mTaskData.add(new TaskListRecyclerBean(R.mipmap
                .task_complete_information, "完善资料", "前往个人中心完善资料可以获得" + otherBean01.getScore() +
                "金币", "", isState(otherBean01.getStatus()) ? 3 : 2));
        // Uses 4 when signStatus is 1 and 3 otherwise, the same rule that updateSignIn applies.
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_continuous_sign_in_bg, "连续签到", "已经连续签到" + signBean.getAlwaysDay() +
                "天", "", signBean.getSignStatus() == 1 ? 4 : 3));
        // The count label comes from setNumber; for example topNum "5" and sucNum "2" give
        // "(2/5)".
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_share_video, "分享视频", "分享视频到微信群，每次可以获得" + otherBean02
                .getScore() + "金币", setNumber(otherBean02
                .getTopNum(), otherBean02.getSucNum()), isState(otherBean02.getStatus()) ? 3 : 1));
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_published_comments, "发表评论", UIUtils.getString(R
                .string.common_get_gold_02), setNumber
                (otherBean03.getTopNum(), otherBean03.getSucNum()), isState(otherBean03.getStatus()) ? 3 : 1));
        mTaskData.add(new TaskListRecyclerBean(R.mipmap.task_answer_question, "回答问题", UIUtils.getString(R
                .string.common_reply_gold_02), setNumber
                (otherBean04.getTopNum(), otherBean04.getSucNum()), isState(otherBean04.getStatus()) ? 3 : 1));
        mAdapter.setNewData(mTaskData);
    }

    private void updateSignIn(SignInBean bean) {
        // Replaces only position 1, relying on the sign-in row's fixed place from initData and
        // updatePage, while the other four rows keep their values.
        mTaskData.set(1, new TaskListRecyclerBean(R.mipmap.task_continuous_sign_in_bg, "连续签到", "已经连续签到" + bean
                .getAlwaysDay() +
                "天", "", bean.getSignStatus() == 1 ? 4 : 3));
        mAdapter.setNewData(mTaskData);
    }

    /**
     * Returns true for any status other than "1": "0" gives true and a row value of 3, while "1"
     * gives false. A null status throws NullPointerException, since equals is called on it.
     */
    private boolean isState(String state) {
        if (!state.equals("1")) {
            return true;
        }

        return false;
    }

    /**
     * Puts the success count before the limit, inserting both strings as given without parsing
     * them.
     */
    private String setNumber(String topNum, String sucNum) {
        return "(" + sucNum + "/" + topNum + ")";
    }

    @Override
    public void onSignIn() {
        // Adapter callback through OnTaskListner; when the user comes back, onResume's refetch
        // updates the rows.
        GoActivity.goSignIn(this, 1);
    }

    @Override
    public void onMyInfo() {
        GoActivity.goMyInformation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in initConfig.
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only "updateSign". A broadcast without a SignInBean in the extra
            // "updateSignData" is ignored, because updateSignIn reads it without a null check.
            if (intent.getAction().equals("updateSign")) {
                SignInBean signInBean = intent.getParcelableExtra("updateSignData");
                if (signInBean != null) {
                    updateSignIn(signInBean);
                }
            }
        }
    };
}
