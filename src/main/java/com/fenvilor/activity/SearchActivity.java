/*
 * Search entry screen that shows server-provided popular searches and locally stored search
 * history, and opens SearchResultActivity with the chosen term in the "keyWord" extra. setData
 * first builds the lists, the SearchHistoryDao and the list adapter and renders the stored
 * history, then loadData fetches the popular terms. The popular terms fill both the ListView and a
 * red tag row. A typed query or a tapped tag is written to the history table through saveData,
 * which re-reads and re-renders the history. A tap on a ListView row is not stored.
 */
package com.fenvilor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.HotWordsAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.db.SearchHistoryDao;
import com.fenvilor.entity.HotsearchListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class SearchActivity extends BaseActivity {

    public static final String TAG = "SearchActivity";

    private static final int REQUEST_HOT_WORDS = 0X00;
    /**
     * Replaced wholesale by each server result in loadData; the adapter receives that same new
     * list through updateData.
     */
    private List<HotsearchListVo> hotWordsList;
    private List<String> dataHistory;
    /**
     * Title strings rebuilt from the popular terms and from the DAO rows, passed to addTag to draw
     * the popular and history tag rows.
     */
    private List<String> dataPopular;
    private List<HotsearchListVo> dataHistoryList;
    private HotWordsAdapter hotWordsAdapter;
    private SearchHistoryDao mSearchDao;
    /**
     * Records the argument of the last saveData call, 0 for a typed search and 1 for a tapped tag;
     * it is only assigned here.
     */
    private int isSaveType;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_search)
    EditText etSearch;
    @ViewInject(R.id.lv_hot)
    ListView lvHot;
    @ViewInject(R.id.iv_delete)
    ImageView ivDelete;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    @ViewInject(R.id.searchHistory)
    LinearLayout searchHistory;
    @ViewInject(R.id.searchDelete)
    ImageView searchDelete;
    @ViewInject(R.id.iv_search)
    ImageView ivSearch;
    @ViewInject(R.id.flowLayoutHistory)
    FlowLayout flowLayoutHistory;
    @ViewInject(R.id.flowLayoutPopular)
    FlowLayout flowLayoutPopular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_search);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        initListView();
        loadData();
    }

    private void initListView() {
        tv_title.setText("搜索");
        hotWordsList = new ArrayList<>();
        dataPopular = new ArrayList<>();
        dataHistory = new ArrayList<>();
        dataHistoryList = new ArrayList<>();
        mSearchDao = new SearchHistoryDao(this);
        hotWordsAdapter = new HotWordsAdapter(context, hotWordsList);
        lvHot.setAdapter(hotWordsAdapter);
        updateHistory(0);
    }

    @Override
    protected void addListeners() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's Go or Search action and to a hardware Enter key event.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Only the key down of a key event is acted on; the key up is just consumed.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String keyWords = etSearch.getText().toString();
                    // An empty box only shows a toast. Otherwise the keyboard is hidden, the
                    // results screen opened and the term saved; returning true in either case
                    // keeps the editor from handling the action itself.
                    if (StringUtils.isEmpty(keyWords)) {
                        ToastUtils.show(context, "请输入内容");
                    } else if (StringUtils.isNotEmpty(keyWords)) {
                        /*隐藏软键盘*/
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            // The decor view's window token identifies this window to the input
                            // method, so the soft keyboard closes whichever view has focus.
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                        Intent i_searchResult = new Intent(context, SearchResultActivity.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("keyWord", etSearch.getText().toString());
                        i_searchResult.putExtras(dataBundle);
                        startActivity(i_searchResult);
                        // saveData re-reads etSearch and trims it, so the results screen gets the
                        // raw text while the history stores the trimmed text, e.g. " shoes " is
                        // searched as " shoes " but saved as "shoes".
                        saveData(0);
                    }
                    return true;
                }
                return false;
            }
        });

        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the history panel and deletes every stored row. The tag views stay inside
                // the hidden layout until the next updateHistory(0) rebuilds them.
                updateHistory(1);
            }
        });
        findViewById(R.id.rl_function_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i_searchResult = new Intent(context, SearchResultActivity.class);
                Bundle dataBundle = new Bundle();
                // Uses the title of the tapped adapter row; unlike the tags, this path does not
                // call saveData, so the term is not added to history.
                dataBundle.putString("keyWord", hotWordsAdapter.getItem(position).getTitle());
                i_searchResult.putExtras(dataBundle);
                startActivity(i_searchResult);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWords = s.toString();
                // The clear icon is shown only while the box has text.
                ivDelete.setVisibility(StringUtils.isEmpty(keyWords) ? View.GONE : View.VISIBLE);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher above, which hides the clear icon again.
                etSearch.setText(null);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取热门搜索
     */
    private void loadData() {
        // The request subscription is bound to this activity's lifecycle, so a result that arrives
        // after the screen ends is not delivered to onNext.
        HashMap<String, Object> params = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<HotsearchListVo>>> observable = ApiManager.getInstance().getHotsearch(params);
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<List<HotsearchListVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HotsearchListVo>> result) {
                // With two results titled A and B, the hint becomes the prefix followed by A, and
                // both the ListView and the red tag row show A and B. The adapter gets the new
                // list even when it is null or empty.
                hotWordsList = result.getData();
                if (null != hotWordsList && hotWordsList.size() > 0) {
                    etSearch.setHint("大家正在搜： " + hotWordsList.get(0).getTitle());
                }
                hotWordsAdapter.updateData(hotWordsList);
                dataPopular.clear();
                // The loop checks result.getData() for null on each pass, so a null result leaves
                // dataPopular empty. addTag is then skipped and the popular row keeps whatever
                // tags it already had.
                for (int i = 0; null != result.getData() && i < result.getData().size(); i++) {
                    List<HotsearchListVo> data = result.getData();
                    dataPopular.add(data.get(i).getTitle());
                }
                if (null != dataPopular && dataPopular.size() > 0) {
                    addTag(flowLayoutPopular, dataPopular, R.drawable.shape_search_popular, "#FB4A48");
                }
            }
        });
    }


    /**
     * The new row holds the trimmed search-box text and the current time in milliseconds. The
     * history is then re-read from the DAO, so the shown tags match the table after the insert.
     */
    private void saveData(int num) {
        isSaveType = num;
        HotsearchListVo hotsearchListVo = new HotsearchListVo();
        hotsearchListVo.setTitle(etSearch.getText().toString().trim());
        hotsearchListVo.setCreatBrowerTime(System.currentTimeMillis());
        mSearchDao.insert02(hotsearchListVo);
        updateHistory(0);
    }

    /**
     * isDelete 0 reloads and redraws the history, 1 hides the panel and clears the table, and any
     * other value does nothing. Nothing happens while mSearchDao is null, i.e. before initListView
     * creates it.
     */
    private void updateHistory(int isDelete) {
        if (null != mSearchDao) {
            if (isDelete == 0) {
                List<HotsearchListVo> hotsearchListVos = mSearchDao.selectAll();
                // An empty table hides the panel. Tags are drawn in the order selectAll returns
                // the rows.
                if (null != hotsearchListVos && hotsearchListVos.size() > 0) {
                    dataHistory.clear();
                    for (int i = 0; i < hotsearchListVos.size(); i++) {
                        dataHistory.add(hotsearchListVos.get(i).getTitle());
                    }
                    addTag(flowLayoutHistory, dataHistory, R.drawable.shape_search_history, "#9B9B9B");
                    searchHistory.setVisibility(View.VISIBLE);
                } else {
                    searchHistory.setVisibility(View.GONE);
                }
            } else if (isDelete == 1) {
                searchHistory.setVisibility(View.GONE);
                mSearchDao.deleteAll();
            }
        }
    }

    /**
     * 给FlowLayout填充数据
     */
    private void addTag(FlowLayout mFlowLayout, final List<String> arrs, int backgroundId, String color) {
        //定义布局属性
        int edge = (int) UIUtils.getDimen(R.dimen.value_8dp);
        // Each tag gets an 8dp left and top margin, taken from the same dimension resource.
        int edgeVer = (int) UIUtils.getDimen(R.dimen.value_8dp);
        if (null != mFlowLayout) {
            // Existing tags are removed first, so each call redraws the row from the given list
            // instead of appending to it.
            mFlowLayout.removeAllViews();
        }
        for (int i = 0; i < arrs.size(); i++) {
            LinearLayout.LayoutParams lpMsg = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpMsg.setMargins(edge, edgeVer, 0, 0);
            TextView mTextView = new TextView(this);
            mTextView.setText(arrs.get(i));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView.setSingleLine();
            mTextView.setBackgroundResource(backgroundId);
            mTextView.setLayoutParams(lpMsg);
            // The colour is a "#RRGGBB" string; Color.parseColor throws IllegalArgumentException
            // for text it cannot parse.
            mTextView.setTextColor(Color.parseColor(color));
            initClickTag(mTextView);
            mFlowLayout.addView(mTextView, lpMsg);
        }
    }

    /**
     * 标签的点击事件
     */
    private void initClickTag(TextView mTextView) {
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag text comes from the tapped view, so the same handler works for history and
                // popular tags.
                String result = ((TextView) v).getText().toString();
                Intent i_searchResult = new Intent(context, SearchResultActivity.class);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("keyWord", result);
                i_searchResult.putExtras(dataBundle);
                startActivity(i_searchResult);
                // The search box must hold the term before saveData(1), because saveData reads the
                // title from etSearch; setting the text also shows the clear icon through the
                // watcher.
                etSearch.setText(result.trim());
                saveData(1);
            }
        });
    }
}
