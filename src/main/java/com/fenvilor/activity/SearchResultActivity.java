/*
 * Shows search results for one keyword across three tabs, each backed by its own fragment in a
 * ViewPager linked to a sliding tab bar. The starting keyword comes from the launch intent's
 * extras under "keyWord". It is put in the search box and passed to every fragment as an argument
 * when initPage builds them. Submitting the box from the keyboard hides the soft keyboard and
 * pushes the new text to all three fragments by position through the pager adapter. onCreate must
 * run setData before addListeners, because the editor listener reads vpAdapter, which initPage
 * creates.
 */
package com.fenvilor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.FragmentPagerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.fragment.SearchAllResultFragment;
import com.fenvilor.fragment.SearchCarSeriesResultFragment;
import com.fenvilor.fragment.SearchVideoResultFragment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SearchResultActivity extends BaseActivity {
    /**
     * One title per page, in the same order the fragments are added in initPage.
     */
    private String[] tabContent = {"综合", "车系", "视频"};

    /**
     * Pages for the pager; the editor listener relies on their index order (all, car series,
     * video) when it casts the adapter's items 0, 1 and 2.
     */
    private List<BaseFragment> searchResultFragment;

    private FragmentPagerAdapter vpAdapter;
    private SearchAllResultFragment searchAllResultFragment;
    private SearchCarSeriesResultFragment searchCarSeriesResultFragment;
    private SearchVideoResultFragment searchVideoResultFragment;

    @ViewInject(R.id.iv_delete)
    ImageView ivDelete;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    @ViewInject(R.id.et_search)
    EditText etSearch;
    @ViewInject(R.id.iv_search)
    ImageView ivSearch;
    @ViewInject(R.id.stl_guide_bar)
    SlidingTabLayout stlGuideBar;
    @ViewInject(R.id.vp_search_content)
    ViewPager vpSearchContent;
    private Bundle mBundle;
    /**
     * Initial keyword from the intent; stays null if the extra is absent, and later searches do
     * not update it.
     */
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from layout, setup or listeners goes to ExceptionUtil instead of crashing,
        // but the steps after the failing one are skipped.
        try {
            setContentView(R.layout.activity_search_result);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        // Expects the launching intent to carry extras; the "keyWord" entry itself is optional.
        mBundle = getIntent().getExtras();
        if (mBundle.containsKey("keyWord")) {
            keyWord = mBundle.getString("keyWord");
        }
        etSearch.setText(keyWord);
        // Runs after keyWord is read because each fragment receives it as an argument when
        // created.
        initPage();
    }

    @Override
    protected void addListeners() {
        // Both the delete icon and the cancel text close the screen.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's Go or Search action, or a hardware Enter key event.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Enter arrives as separate down and up events; only the down event searches
                    // and the others are consumed, so one press runs one search.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (StringUtils.isEmpty(etSearch.getText().toString())) {
                        ToastUtils.show(context, "请输入内容");
                    } else {
                        if (StringUtils.isNotEmpty(etSearch.getText().toString())) {
                            // The keyboard is hidden before the fragments start searching.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }

                            // Local copy; the keyWord field keeps the value from the intent.
                            String keyWord = etSearch.getText().toString();

                            // Positions 0, 1 and 2 must hold the fragments in the order initPage
                            // added them, or these casts fail.
                            SearchAllResultFragment searchAllResultFragment = (SearchAllResultFragment) vpAdapter.getItem(0);
                            searchAllResultFragment.reSearchAll(keyWord);

                            SearchCarSeriesResultFragment searchCarSeriesResultFragment = (SearchCarSeriesResultFragment) vpAdapter.getItem(1);
                            searchCarSeriesResultFragment.reSearchSeries(keyWord);

                            SearchVideoResultFragment searchVideoResultFragment = (SearchVideoResultFragment) vpAdapter.getItem(2);
                            searchVideoResultFragment.reSearchVideo(keyWord);
                        }
                    }
                    // Returning true consumes the action whether or not a search ran, including
                    // when the empty-text toast is shown.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Each fragment gets its own Bundle carrying the same keyword, so no two fragments share an
     * arguments object.
     */
    private void initPage() {
        searchResultFragment = new ArrayList<BaseFragment>();

        searchAllResultFragment = new SearchAllResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        searchAllResultFragment.setArguments(bundle);
        searchResultFragment.add(searchAllResultFragment);

        searchCarSeriesResultFragment = new SearchCarSeriesResultFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("keyWord", keyWord);
        searchCarSeriesResultFragment.setArguments(bundle1);
        searchResultFragment.add(searchCarSeriesResultFragment);

        searchVideoResultFragment = new SearchVideoResultFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("keyWord", keyWord);
        searchVideoResultFragment.setArguments(bundle2);
        searchResultFragment.add(searchVideoResultFragment);


        vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), searchResultFragment);
        vpSearchContent.setAdapter(vpAdapter);

        // A limit of 3 covers both other pages from any position, so switching tabs releases no
        // fragment's view.
        vpSearchContent.setOffscreenPageLimit(3);

        //与viewpager绑定
        stlGuideBar.setViewPager(vpSearchContent, tabContent);
    }

    /**
     * index is a pager position from 0 to 2, matching the tab order.
     */
    public void changePage(int index) {
        vpSearchContent.setCurrentItem(index);
    }


}
