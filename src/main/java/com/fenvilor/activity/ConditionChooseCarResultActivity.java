/*
 * Shows the results of a condition-based car search as three swipeable tabs, each backed by its
 * own fragment. onCreate sets the layout, then runs init(), setData() and addListeners() in that
 * order inside one try block, so an exception in any step goes to ExceptionUtil.handle and the
 * later steps are skipped. setData reads the search parameter map from the launching intent, and
 * initPage passes that same map to every fragment. The three tabs therefore work from identical
 * conditions and differ only in which fragment loads them.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.FragmentPagerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.fragment.HottestFragment;
import com.fenvilor.fragment.PriceHighestFragment;
import com.fenvilor.fragment.PriceLowestFragment;
import com.fenvilor.utils.ExceptionUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ConditionChooseCarResultActivity extends BaseActivity {

    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.vp_content)
    ViewPager vpContent;
    @ViewInject(R.id.stl_guide_bar)
    SlidingTabLayout stlGuideBar;
    private List<BaseFragment> conditionChooseCarResultFragmetn;
    private HottestFragment hottestFragment;
    private PriceHighestFragment priceHighestFragment;
    private PriceLowestFragment priceLowestFragment;
    private FragmentPagerAdapter vpAdapter;
    /**
     * Tab titles in page order. Index i labels the fragment added at position i in initPage, so
     * reordering either one without the other mislabels the tabs.
     */
    private String[] tabContent = {"热度最高", "价格最高", "价格最低"};
    private Bundle bundle;
    private HashMap<String, Object> paramMap;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_condition_choose_car_result);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        // Unchecked cast of the "param" extra. If the intent carries no such extra, the map is
        // null and each fragment receives null under the same key.
        paramMap = (HashMap<String, Object>) getIntent().getSerializableExtra("param");
        bundle = getIntent().getExtras();
        // Touches injected views, so this must run after setContentView and init() in onCreate.
        tvTitle.setText("条件选车结果");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        initPage();
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPage() {
        // A fresh Bundle, separate from the intent extras held in the field of the same name. All
        // three fragments share it as their arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", paramMap);

        conditionChooseCarResultFragmetn = new ArrayList<>();
        hottestFragment = new HottestFragment();
        hottestFragment.setArguments(bundle);
        priceHighestFragment = new PriceHighestFragment();
        priceHighestFragment.setArguments(bundle);
        priceLowestFragment = new PriceLowestFragment();
        priceLowestFragment.setArguments(bundle);

        conditionChooseCarResultFragmetn.add(hottestFragment);
        conditionChooseCarResultFragmetn.add(priceHighestFragment);
        conditionChooseCarResultFragmetn.add(priceLowestFragment);

        vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), conditionChooseCarResultFragmetn);
        vpContent.setAdapter(vpAdapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive once created, so
        // switching tabs does not destroy and recreate its view.
        vpContent.setOffscreenPageLimit(3);
        // Called after the adapter is set so the tab strip can read the pager's pages and title
        // them from tabContent.
        stlGuideBar.setViewPager(vpContent, tabContent);
    }
}
