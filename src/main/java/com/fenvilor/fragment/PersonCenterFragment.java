/*
 * Shows the signed-in user's profile header, coin and check-in counts, and a grid of shortcuts to
 * personal pages. onCreateView inflates the layout, registers an "updateSign" receiver, fills the
 * views and wires listeners. setData runs again from onResume and whenever the fragment is shown.
 * setData refetches the score from the server each time. The score shown comes from three sources:
 * the score request, the sign request, and the broadcast receiver. The receiver registered at
 * creation is unregistered in onDestroyView, so the two calls must stay paired.
 */
package com.fenvilor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.ExchageHistroyActivity;
import com.fenvilor.activity.MyCollectionActivity;
import com.fenvilor.activity.MyCommentAndRepeatActivity;
import com.fenvilor.activity.MyInformationActivity;
import com.fenvilor.activity.MyInvitationActivity;
import com.fenvilor.activity.MyQuestionAndAnswerActivity;
import com.fenvilor.activity.MyWordOfMouthActivity;
import com.fenvilor.activity.PeccancyInquiryAndFineActivity;
import com.fenvilor.activity.SystemMessageActivity;
import com.fenvilor.activity.SystemSettingActivity;
import com.fenvilor.adapter.MyGridviewAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.config.GoActivity;
import com.fenvilor.dialog.SignHintToast;
import com.fenvilor.entity.MyScoreVo;
import com.fenvilor.entity.MySignVo;
import com.fenvilor.entity.SignInBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.ViewMeasuerUtils;
import com.fenvilor.widget.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import rx.Observable;

public class PersonCenterFragment extends BaseFragment {

    @Bind(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @Bind(R.id.tv_edit_user_info)
    TextView tvEditUserInfo;
    @Bind(R.id.ll_sign)
    LinearLayout llSign;
    @Bind(R.id.gold_coin)
    TextView goldCoin;
    @Bind(R.id.tv_clock)
    TextView tvClock;
    @Bind(R.id.gradview)
    MyGridView gridView;
    @Bind(R.id.iv_1)
    ImageView iv1;

    @Bind(R.id.civ_user_avatar)
    SimpleDraweeView civUserAvatar;
    @Bind(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @Bind(R.id.personCenterPrize)
    ImageView personCenterPrize;
    @Bind(R.id.rl_user_info_all_view)
    LinearLayout userInfoAllView;
    @Bind(R.id.title)
    RelativeLayout title;
    /**
     * Set from the server's is_sign flag in loadIsScore: only the string "0" means not signed
     * today.
     */
    private boolean isSigned = false;
    public static final String TAG = "PersonCenterFragment";
    private MyGridviewAdapter adapter;

    /**
     * Parallel to text by index, and gridView clicks dispatch by the same index. The last two
     * entries are transparent shapes with empty labels, so positions 10 and 11 match no branch in
     * the click handler.
     */
    private int[] image = {R.mipmap.icon_my_question, R.mipmap.icon_my_tiezi,
            R.mipmap.icon_my_comment, R.mipmap.icon_my_koubei, R.mipmap.icon_my_collection_big,
            R.mipmap.my_info_gift,
            R.mipmap.icon_my_news, R.mipmap.icon_my_fine, R.mipmap.icon_my_rules, R.mipmap.icon_my_setup
            , R.drawable.shape_transprent, R.drawable.shape_transprent};
    private String[] text = {"我的问答", "我的帖子", "我的评论", "我的口碑", "我的收藏", "我的礼品", "系统消息", "代缴罚款", "违章查询", "设置", "", ""};
    /**
     * Last score returned by loadIsScore, used by loadScore as the base that the added points are
     * summed onto.
     */
    private int Score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception during setup goes to ExceptionUtil.handle, and the view is still bound and
        // returned below.
        try {
            thisView = inflater.inflate(R.layout.fragment_person_center,
                    container, false);
            // Lets another screen push fresh coin and streak values to this fragment through a
            // broadcast carrying a SignInBean.
            IntentFilter filter = new IntentFilter();
            filter.addAction("updateSign");
            getActivity().registerReceiver(receiver, filter);
            init();
            setData();
            addListeners();
            initAnim();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    /**
     * Starts the scale_sign_in animation on the prize image each time the view is created.
     */
    private void initAnim() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_sign_in);
        personCenterPrize.startAnimation(animation);
    }

    /**
     * Refreshes every user-dependent view from biz and rebuilds the grid adapter. It runs on
     * create, resume and unhide, so each call issues a new score request.
     */
    @Override
    protected void setData() {
        // Only a logged-in user sees the sign row and triggers a score request; a blank user name
        // shows "-".
        if (biz.getUserInfo() != null) {
            if (StringUtils.isNotEmpty(biz.getUserName())) {
                tvUserNickName.setText(biz.getUserName());
            } else {
                tvUserNickName.setText("-");
            }
            civUserAvatar.setImageURI(biz.getUserImage());
            llSign.setVisibility(View.VISIBLE);
            loadIsScore();

        } else {
            // Logged out: the avatar is loaded through a res: URI built from the default image's
            // resource id.
            tvUserNickName.setText("未登录");
            civUserAvatar.setImageURI(new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.icon_default_today_report_list)).build());
            llSign.setVisibility(View.GONE);
        }
        if (biz.isBinedPhone()) {
            tvEditUserInfo.setText("已绑定手机号");
        } else {
            tvEditUserInfo.setText("绑定手机号");
        }
        // A fresh adapter is created on every call from the same two arrays.
        adapter = new MyGridviewAdapter(context, image, text);
        gridView.setAdapter(adapter);
        int gridheigt = ViewMeasuerUtils.getGridViewHeight(gridView);
        int infoHeight = ViewMeasuerUtils.getViewHeight(userInfoAllView);
        int titleHeight = ViewMeasuerUtils.getViewHeight(title);
        int statusbar = ViewMeasuerUtils.getStatusBarHeight(getActivity());
        int prizeHeight = ViewMeasuerUtils.getViewHeight(personCenterPrize);
        Log.e("gridview", "height:" + gridheigt + "\t"
                + infoHeight + "\t" + titleHeight + "\t" + statusbar + "\t" + prizeHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) personCenterPrize.getLayoutParams();
        // Puts the prize image's top margin at half its height below the bottom of the info block,
        // then raises it by a quarter of the grid height. For example info 300, prize 81 and grid
        // 400 give 300 + 81 - 40 = 341, then 341 - 100 = 241. Integer division truncates both
        // halves.
        int height = infoHeight + prizeHeight - prizeHeight / 2;
        height -= gridheigt / 4;
        layoutParams.setMargins(0, height, 0, 0);
        personCenterPrize.setLayoutParams(layoutParams);

    }

    /**
     * Fetches the user's score, check-in day count and today's sign state. The request is tied to
     * the fragment lifecycle through bindToLifecycle.
     */
    private void loadIsScore() {
        final HashMap<String, Object> myScoreMap = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<MyScoreVo>> myScore = ApiManager.getInstance().getMyScore(myScoreMap);
        AbRxJavaUtils.toSubscribe(myScore, this.bindToLifecycle(), new NetSubscriber<MyScoreVo>() {

            @Override
            public void onNext(CheHttpResult<MyScoreVo> result) {
                // Caches the score so a later loadScore can show the new total without refetching.
                Score = result.getData().getScore();
                goldCoin.setText("金币  " + result.getData().getScore());
                tvClock.setText("打卡" + result.getData().getSignDay() + "天");
                if (result.getData().getIs_sign().equals("0")) {
                    isSigned = false;
                } else {
                    isSigned = true;
                }
            }
        });
    }

    /**
     * Sends a sign-in request. On code 0 it shows the added points and a new total computed
     * locally. Any other code shows the server message.
     */
    private void loadScore() {
        final HashMap<String, Object> myScoreMap = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<MySignVo>> mySign = ApiManager.getInstance().getMySign(myScoreMap);
        AbRxJavaUtils.toSubscribe(mySign, this.bindToLifecycle(), new NetSubscriber<MySignVo>() {
            @Override
            public void onNext(CheHttpResult<MySignVo> result) {
                if (result.getCode() == 0) {
                    SignHintToast.show(context, "打卡成功+" + result.getData().getAdd_score());
                    // The total is the cached Score plus add_score, so 120 and 5 show "金币  125".
                    // The Score field itself is not updated here.
                    goldCoin.setText("金币  " + (Score + result.getData().getAdd_score()));
                    tvClock.setText("打卡" + result.getData().getDays() + "天");
                } else {
                    ToastUtils.show(context, result.getMessage());
                }

            }
        });
    }

    /**
     * Reloads the views when the fragment becomes visible again, for example after switching tabs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) setData();
    }

    @Override
    protected void addListeners() {
        // The prize image opens the sign-in page with argument 1, and only passes the isNeedLogin
        // check.
        personCenterPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNeedLogin()) {
                    GoActivity.goSignIn(getActivity(), 1);
                }
            }
        });
        rlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNeedLogin()) {
                    enterPage(MyInformationActivity.class);
                }
            }
        });
        // Unlike the prize image, the streak text opens the sign-in page with argument 0 and no
        // login check.
        tvClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoActivity.goSignIn(getActivity(), 0);
            }
        });

        // Positions follow the image and text arrays. Positions 0 to 6 require login; positions 7
        // to 9 do not.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Positions 0 and 1 are started from the host activity with request codes 20
                    // and 19, so their results reach the activity's onActivityResult rather than
                    // this fragment.
                    if (isNeedLogin()) {
                        Intent intent = new Intent(context, MyQuestionAndAnswerActivity.class);
                        getActivity().startActivityForResult(intent, TO_MY_QUESTION_AND_ANSWER);
                    }
                } else if (position == 1) {
                    if (isNeedLogin()) {
                        Intent intent = new Intent(context, MyInvitationActivity.class);
                        getActivity().startActivityForResult(intent, TO_MY_INVITATION);
                    }
                } else if (position == 2) {
                    if (isNeedLogin()) {
                        enterPage(MyCommentAndRepeatActivity.class);
                    }
                } else if (position == 3) {
                    if (isNeedLogin()) {
                        enterPage(MyWordOfMouthActivity.class);
                    }
                } else if (position == 4) {
                    if (isNeedLogin()) {
                        enterPage(MyCollectionActivity.class);
                    }
                } else if (position == 5) {
                    if (isNeedLogin()) {
                        enterPage(ExchageHistroyActivity.class);
                    }
                } else if (position == 6) {
                    if (isNeedLogin()) {
                        enterPage(SystemMessageActivity.class);
                    }
                } else if (position == 7) {
                    // Position 7 (代缴罚款) and position 8 (违章查询) open the same activity and differ
                    // only in the "flag" extra: 1 here, 0 below.
                    Intent intent = new Intent(context, PeccancyInquiryAndFineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 8) {
                    Intent intent = new Intent(context, PeccancyInquiryAndFineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 9) {
                    enterPage(SystemSettingActivity.class);
                }

            }
        });
    }

    /**
     * Resuming re-runs setData so profile and score reflect changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        setData();

    }

    /**
     * Writes broadcast values straight into the coin and streak views without touching the Score
     * cache.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared again because this receiver may be handed any intent
            // delivered to it.
            if (intent.getAction().equals("updateSign")) {
                SignInBean data = intent.getParcelableExtra("updateSignData");
                try {
                    // The null checks cover broadcasts arriving after unbind has cleared the
                    // views. Any exception, such as a missing extra leaving data null, is caught
                    // and ignored.
                    if (goldCoin != null) {
                        goldCoin.setText("金币  " + data.getScore());
                    }
                    if (tvClock != null) {
                        tvClock.setText("打卡" + data.getAlwaysDay() + "天");
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Request codes passed with grid positions 1 and 0 respectively, exposed so the host activity
     * can recognise the results.
     */
    public static final int TO_MY_INVITATION = 19;
    public static final int TO_MY_QUESTION_AND_ANSWER = 20;

    /**
     * Unbinds views first, then unregisters the receiver registered in onCreateView; the
     * receiver's null checks cover any broadcast handled between the two.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiver);
    }
}
