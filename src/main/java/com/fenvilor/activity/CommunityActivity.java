/*
 * Community screen: a title bar with a back button and a publish button, above a view pager whose
 * tabs come from a category list loaded from the server. setData reads an optional starting tab
 * index and starts the category request. MyHttpRequestCallBack delivers the reply to handler as
 * message REQUEST_TIEZI_CLASS_LIST. handleClassListResult then builds one CommunityItemFragment
 * per category, binds the pager and tab strip, and selects the requested tab.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.FragmentPagerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.CommunityCategory;
import com.fenvilor.fragment.CommunityItemFragment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommunityActivity extends BaseActivity {


    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;

    @ViewInject(R.id.tv_title)
    TextView tvTitle;


    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;

    @ViewInject(R.id.vp_container)
    ViewPager vpContainer;

    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.tv_publish_community)
    TextView tvPublishCommunity;

    @ViewInject(R.id.stl_community)
    SlidingTabLayout stlCommunity;

    private static final String TAG = "CommunityActivity";
    private Bundle bundle;
    /**
     * -1 means no starting tab was passed, and the pager stays on its first page.
     */
    private int index = -1;


    private static final int REQUEST_TIEZI_CLASS_LIST = 0;
    private FragmentPagerAdapter vpAdapter;
    private List<BaseFragment> baseFragmentList;
    private CommunityItemFragment communityItemFragment;
    private List<CommunityCategory> classlist;
    private String[] tabContent = {"提车作业", "用车保养", "出行游记", "秀车修妞", "谁比我惨"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_community);
            init();
            setData();
            addListeners();

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is read only when present, so an intent without it keeps the -1 default.
            if (bundle.containsKey("index")) {
                index = bundle.getInt("index");
            }
        }
        tvTitle.setText("社区");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        loadData(REQUEST_TIEZI_CLASS_LIST);


    }

    @Override
    protected void addListeners() {

        //返回事件
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //发表点击事件
        tvPublishCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The publish screen opens only when isNeedLogin() returns true.
                if (isNeedLogin()) {
                    Intent intent = new Intent(context, PublishTopicActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    private Map<String, Object> classListResult;

    /**
     * The handler is created as a field while the activity is built on the main thread, so the
     * reply handling runs there and can touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_TIEZI_CLASS_LIST:
                        // A null reply is skipped, which leaves the pager without pages.
                        classListResult = (Map<String, Object>) msg.obj;
                        if (classListResult != null)
                            handleClassListResult();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    //处理分类列别
    private void handleClassListResult() {
        try {
            // Only code 0 builds the tabs; any other code leaves the pager empty without telling
            // the user.
            int code = (int) classListResult.get("code");
            if (code == 0) {
                classlist = JSON.parseArray(classListResult.get("data").toString(), CommunityCategory.class);
                // Tab labels come from the server's category names in list order, so tab i matches
                // fragment i, which is created with that category's id.
                String[] tabContent = new String[classlist.size()];

                for (int i = 0; i < classlist.size(); i++) {
                    tabContent[i] = classlist.get(i).getName();
                }

                baseFragmentList = new ArrayList<>();
                for (int i = 0; i < classlist.size(); i++) {
                    communityItemFragment = new CommunityItemFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", classlist.get(i).getId());
                    communityItemFragment.setArguments(mBundle);
                    baseFragmentList.add(communityItemFragment);
                }

                vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), baseFragmentList);
                vpContainer.setAdapter(vpAdapter);
                // Setting the offscreen limit to the number of tabs keeps every category fragment
                // alive, so switching tabs does not rebuild them.
                vpContainer.setOffscreenPageLimit(tabContent.length);
                stlCommunity.setViewPager(vpContainer, tabContent);

                // The starting index is applied only after the adapter is set, because the pager
                // has no pages before that.
                if (index != -1) {
                    vpContainer.setCurrentItem(index);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    //加载数据
    private void loadData(int type) {
        switch (type) {
            case REQUEST_TIEZI_CLASS_LIST:

                try {
                    RequestParams params = RequestUtils.getRequestParams("http://api.carapp.example/index.php?r=v2_1/forum/ForumNavList/", biz, context);
                    // The callback is given the handler and the request constant, which the
                    // handler switches on to route the reply to handleClassListResult.
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_TIEZI_CLASS_LIST));

                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
        }
    }
}
