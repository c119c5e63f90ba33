/*
 * Shows a side-by-side parameter comparison table for several car models of one series. After the
 * layout is set, the series id and comma-joined model ids are read from the intent extras and two
 * POST requests are fired; their callbacks post result maps to the handler, which dispatches on
 * the request code. The header response fills the logo, name and price range, while the comparison
 * response is parsed into CarComparisonBean, flattened by formatData into titleData and
 * contentData, and handed to VHTableAdapter for the VHTableView. The adapter's corner title cell
 * hosts a toggle that flips the hide-same flag and rebuilds the adapter, and a scroll listener
 * keeps a floating group title in step with the first visible row; both read the shared titleData
 * and contentData lists.
 */
package com.fenvilor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.CarComparisonBean;
import com.fenvilor.entity.ComparisonCarItem;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.Utils;
import com.fenvilor.widget.vhtableview.VHBaseAdapter;
import com.fenvilor.widget.vhtableview.VHTableView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车款对比-参数对比页面
 */

public class CarDataCompareActivity extends BaseActivity {


    private static final String TAG = "CarDataCompareActivity";
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.iv_car_logo)
    ImageView ivCarLogo;
    @ViewInject(R.id.tv_car_brand_name)
    TextView tvCarBrandName;
    @ViewInject(R.id.tv_guide_price_area)
    TextView tvGuidePriceArea;
    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.vht_table)
    VHTableView vhtTable;
    private Bundle bundle;
    private String seriesId;
    private String carModels;//车款集合字符串
    /**
     * Parsed parameter groups from the comparison response; formatData removes the first item of
     * the first group after using it for the column titles.
     */
    private List<CarComparisonBean.ParamEntity> data;
    /**
     * One inner list per table row: index 0 is the label item that also carries the row's group
     * title, header, same and empty flags, then one item per car, then a trailing "-" cell.
     */
    private ArrayList<ArrayList<ComparisonCarItem>> contentData;
    /**
     * Column titles: a blank corner cell, one entry per car (name plus spec id), then a "+" entry,
     * so its size matches every row in contentData.
     */
    private ArrayList<ComparisonCarItem> titleData;
    private VHTableAdapter tableAdapter;
    /**
     * These three flags are passed to each new adapter as hide-same, hide-empty and
     * show-different; only same is changed by the filter toggle.
     */
    private boolean same = false;
    private boolean empty = false;
    private boolean different = false;

    /**
     * Tracks the toggle state; after each click it ends up equal to same.
     */
    private boolean sameCheck = false;

    /**
     * The request codes double as Message.what values, which is how the handler tells the two
     * responses apart.
     */
    private static final int REQUEST_HEADE_DATA = 0;
    private static final int REQUEST_CAR_MODEL_DATA_VS = 1;
    private Map<String, Object> headeDataResult;
    private Map<String, Object> dataResult;
    private CarComparisonBean carComparisonBean;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage and all view updates below run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_HEADE_DATA:
                        // A null result is skipped silently; a result that is not a map throws
                        // ClassCastException, which the catch below routes to ExceptionUtil.
                        headeDataResult = (Map<String, Object>) msg.obj;
                        if (headeDataResult != null) {

                            LogUtil.i(TAG, headeDataResult.toString());
                            handleHeadeDataResult();
                        }
                        break;
                    case REQUEST_CAR_MODEL_DATA_VS:
                        // Both results are kept in fields because the handle methods read them
                        // from there rather than taking parameters.
                        dataResult = (Map<String, Object>) msg.obj;

                        if (dataResult != null) {

                            LogUtil.i(TAG, dataResult.toString());
                            handleDataResult();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setData writes to the title-bar views and addListeners attaches to them, so both run
            // after the content view and init.
            setContentView(R.layout.activity_car_data_compare);

            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {

        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvTitle.setText("参数对比");
        // Without extras, or with empty values, seriesId and carModels stay null and are still
        // sent as body parameters.
        bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("series_id") && StringUtils.isNotEmpty(bundle.getString("series_id"))) {
                seriesId = bundle.getString("series_id");
            }

            if (bundle.containsKey("model_ids") && StringUtils.isNotEmpty(bundle.getString("model_ids"))) {
                carModels = bundle.getString("model_ids");
            }
        }
        // Both requests run at once; the responses may arrive in either order, which is fine
        // because each one updates its own views.
        loadData(REQUEST_HEADE_DATA);
        loadData(REQUEST_CAR_MODEL_DATA_VS);
    }

    @Override
    protected void addListeners() {

        //返回按钮
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarDataCompareActivity.this.finish();
            }
        });
    }

    /**
     * Reassigned every time the adapter builds the corner title cell, so it always points at the
     * cell currently on screen.
     */
    private TextView tvHideSame;

    private void addFilterOptionListener() {

        tvHideSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // same is set to the opposite of the old sameCheck and sameCheck is then flipped,
                // so the first click gives same=true and the next gives false again.
                if (sameCheck) {
                    same = false;
                } else {
                    same = true;
                }
                sameCheck = !sameCheck;
                // The adapter is rebuilt rather than notified, because it copies the flag when it
                // is constructed.
                refreshVHTableView();
            }
        });

    }

    /**
     * 加载数据
     *
     * @param flag
     */
    private void loadData(int flag) {
        RequestParams params = null;
        // An unknown flag falls through to default and sends nothing.
        switch (flag) {
            case REQUEST_HEADE_DATA:
                params = RequestUtils.getRequestParams("http://api.carsite.example/index.php?r=v3_0/car/getSeries/", biz, context);
                params.addBodyParameter("series_id", seriesId);
                // The callback gets the handler and the same code, and the handler's switch
                // expects that code in msg.what.
                x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_HEADE_DATA));
                break;
            case REQUEST_CAR_MODEL_DATA_VS:
                params = RequestUtils.getRequestParams("http://api.carsite.example/index.php?r=v3_0/car/contrast/", biz, context);
                params.addBodyParameter("series_id", seriesId);
                // carModels is the comma-joined model id string taken from the extras.
                params.addBodyParameter("carStr", carModels);//车款id集合
                x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_CAR_MODEL_DATA_VS));
                break;

            default:
                break;
        }
    }


    /**
     * 处理头部数据
     */
    private void handleHeadeDataResult() {
        try {
            // The code is cast straight to int, unlike handleDataResult, so a non-Integer value
            // throws and only the catch below handles it.
            int code = (int) headeDataResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map<String, Object>) headeDataResult.get("data");
                String carLogo = data.get("logo").toString();
                // Relative logo paths get the image host prefixed; absolute URLs are used as they
                // are.
                if (!carLogo.startsWith("http")) {
                    carLogo = "http://img.carsite.example/" + carLogo;
                }
                Glide.with(context).load(carLogo).into(ivCarLogo);
                tvCarBrandName.setText(data.get("name").toString());
                // Shows the formatted low price, a dash, the formatted high price and the unit,
                // for example low 10.5 and high 15.8 give "<formatted 10.5>-<formatted 15.8>万元".
                tvGuidePriceArea.setText(Utils.formatPrice(StringUtils.toDouble(data.get("low_price"))) + "-" + Utils.formatPrice(StringUtils.toDouble(data.get("high_price"))) + "万元");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 解析数据
     */
    private void handleDataResult() {
        if (dataResult != null) {
            // StringUtils.toInt tolerates the code arriving as a number or as text; any nonzero
            // code shows the server's msg as a toast.
            int code = StringUtils.toInt(dataResult.get("code"));
            if (code == 0) {
                carComparisonBean = new CarComparisonBean();
                // The map's toString text is what fastjson parses, so the result map has to render
                // as JSON for the bean to be filled.
                carComparisonBean = JSON.parseObject(dataResult.toString(), CarComparisonBean.class);
                formatData(carComparisonBean);
            } else {
                //错误提示
                ToastUtils.show(context, (String) dataResult.get("msg"));
            }
        }
    }

    /**
     * 数据解析
     */
    private void formatData(CarComparisonBean carComparisonBean) {
        // The first parameter item of the first group holds the car names and spec ids and
        // supplies the column titles; this needs at least one group with at least one item, or the
        // get(0) calls throw.
        data = carComparisonBean.getData();
        if (titleData != null) {
            titleData.clear();
        } else {
            titleData = new ArrayList<>();
        }
        // Example with three cars: titleData becomes "", A, B, C, "+" (size 5), and every row
        // below also gets 1 + 3 + 1 = 5 cells.
        ComparisonCarItem comparisonCarItem1 = new ComparisonCarItem();
        comparisonCarItem1.setName("");
        titleData.add(comparisonCarItem1);
        List<CarComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity> valueitemsEntity = data.get(0).getParamitems().get(0).getValueitems();
        for (CarComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity item : valueitemsEntity) {
            ComparisonCarItem comparisonCarItem = new ComparisonCarItem();
            comparisonCarItem.setName(item.getValue());
            comparisonCarItem.setId(item.getSpecid());
            titleData.add(comparisonCarItem);
        }
        ComparisonCarItem comparisonCarItem2 = new ComparisonCarItem();
        comparisonCarItem2.setName("+");
        titleData.add(comparisonCarItem2);
        // The name row is removed after its values are copied into titleData so it does not appear
        // again as a content row; this mutates the bean that was passed in.
        data.get(0).getParamitems().remove(0);
        // The lists are cleared and reused rather than replaced, so an existing adapter that holds
        // them sees the change.
        if (contentData != null) {
            contentData.clear();
        } else {
            contentData = new ArrayList<>();
        }
        for (CarComparisonBean.ParamEntity paramEntity : data) {
            for (CarComparisonBean.ParamEntity.ParamitemsEntity paramitemsEntity : paramEntity.getParamitems()) {

                ArrayList<ComparisonCarItem> list = new ArrayList<>();
                ComparisonCarItem comparisonCarItem3 = new ComparisonCarItem();
                comparisonCarItem3.setName(paramitemsEntity.getName());
                // A row is marked as a group header when its group name differs from the previous
                // row's; the very first row is never passed to setHeader and keeps the item's
                // default.
                if (!contentData.isEmpty()) {
                    comparisonCarItem3.setHeader(!contentData.get(contentData.size() - 1).get(0).getRowTitle().equals(paramEntity.getName()));
                }
                comparisonCarItem3.setRowTitle(paramEntity.getName());
                list.add(comparisonCarItem3);

                // isSame stays true only while each value equals the one before; a "-" after the
                // first value also clears it, so "2.0T","2.0T" counts as same but "-","-" does
                // not.
                boolean isSame = true;
                boolean isEmpty = true;
                String checkStr = null;
                String tempStr = "-";
                for (CarComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity valueitemsEntity1 : paramitemsEntity.getValueitems()) {
                    ComparisonCarItem comparisonCarItem4 = new ComparisonCarItem();
                    comparisonCarItem4.setName(valueitemsEntity1.getValue());
                    comparisonCarItem4.setId(valueitemsEntity1.getSpecid());
                    list.add(comparisonCarItem4);
                    //判断分组数据是否是特殊状态
                    if (isSame) {
                        if (!TextUtils.isEmpty(checkStr)) {
                            if (!checkStr.equals(comparisonCarItem4.getName()) || "-".equals(comparisonCarItem4.getName())) {
                                isSame = false;
                            }
                        }
                        checkStr = comparisonCarItem4.getName();
                    }
                    // tempStr is never changed from "-", so this check always passes and isEmpty
                    // stays true only while every value is "-"; for example "-","5" gives false.
                    if (isEmpty) {
                        if (!TextUtils.isEmpty(tempStr)) {
                            isEmpty = "-".equals(comparisonCarItem4.getName());
                        }
                    }
                }
                // The row-level flags live on the label item at index 0, where getTableCellView
                // reads them for every cell in the row.
                comparisonCarItem3.setSame(isSame);
                comparisonCarItem3.setEmpty(isEmpty);
                // The trailing "-" cell sits under the "+" title so that each row is as wide as
                // titleData.
                ComparisonCarItem comparisonCarItem5 = new ComparisonCarItem();
                comparisonCarItem5.setName("-");
                list.add(comparisonCarItem5);

                contentData.add(list);
            }
        }

        // Each call builds a new adapter and also adds another title layout and scroll listener to
        // the table.
        initVHTbListView();
    }

    /**
     * 设置Tableview
     */
    private void initVHTbListView() {
        tableAdapter = new VHTableAdapter(context, titleData, contentData, empty, same, different);
        vhtTable.setAdapter(tableAdapter);

        // Inflated without a parent; this floating group title sits over the list and its text
        // follows the first visible row.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_cell_header, null);
        final TextView tvSuspension = (TextView) headerView.findViewById(R.id.tv_title);
        TextView subtitle = (TextView) headerView.findViewById(R.id.tv_subtitle);
        vhtTable.addTitleLayout(headerView);

        vhtTable.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                Log.i("w", firstVisibleItem + "==" + visibleItemCount + "===" + totalItemCount);
                // Positions past the last content row, such as the footer, have no row data and
                // are ignored.
                if (firstVisibleItem >= contentData.size()) {
                    return;
                }
                String temp = contentData.get(firstVisibleItem).get(0).getRowTitle();
                // On the last row there is no next row, so the row's own title is used and the
                // title is treated as staying put.
                String temp_next = firstVisibleItem + 1 < contentData.size() ? contentData.get(firstVisibleItem + 1).get(0).getRowTitle() : temp;
                tvSuspension.setText(temp);
                // While the next row belongs to the same group, the floating title stays fully
                // shown with a zero top margin.
                if (temp == temp_next) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vhtTable.getTitleLayout().getLayoutParams();
                    lp.topMargin = 0;
                    vhtTable.getTitleLayout().setLayoutParams(lp);
                }
                if (temp != temp_next) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = vhtTable.getTitleLayout().getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vhtTable.getTitleLayout()
                                .getLayoutParams();
                        // When the next group is about to take over, a negative margin pushes the
                        // floating title up by the overlap; for example titleHeight 60 and bottom
                        // 20 give topMargin -40.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            layoutParams.topMargin = (int) pushedDistance;
                            vhtTable.getTitleLayout().setLayoutParams(layoutParams);
                        } else {
                            // The margin is reset only when it is not already zero, because each
                            // setLayoutParams call asks for a new layout.
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = 0;
                                vhtTable.getTitleLayout().setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * 删除选中的车款类型对应的配置数据
     *
     * @param keyId 删除的key,
     */
    private void delOneCarModelData(int keyId, CarComparisonBean mCarComparisonBean) {

        //遍历实体
        List<CarComparisonBean.ParamEntity> paramEntitylist = mCarComparisonBean.getData();
        // keyId is 1-based against the car columns, so the value at index keyId - 1 is removed
        // from every parameter row of every group before the table is rebuilt.
        for (int i = 0; i < paramEntitylist.size(); i++) {

            List<CarComparisonBean.ParamEntity.ParamitemsEntity> paramitemsEntityList = paramEntitylist.get(i).getParamitems();
            for (int j = 0; j < paramitemsEntityList.size(); j++) {

                List<CarComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity> valueitemsEntityList = paramitemsEntityList.get(j).getValueitems();
                for (int k = 0; k < valueitemsEntityList.size(); k++) {
                    // At most one index matches in each row, so removing inside the loop skips no
                    // other match.
                    if (k == (keyId - 1)) {
                        mCarComparisonBean.getData().get(i).getParamitems().get(j).getValueitems().remove(k);
                    }
                }
            }
        }
        // formatData again takes the first item of the first group as the title row and removes
        // it.
        formatData(mCarComparisonBean);

    }


    /**
     * List<String>转换String, 分隔符,
     *
     * @param lis
     * @return
     */
    public static String listToString(List<String> lis) {
        // A null list gives null and an empty list gives "", for example ["12","34"] gives
        // "12,34".
        if (lis == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String string : lis) {
            if (flag) {
                sb.append(",");
            } else {
                flag = true;
            }
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * 刷新TableView
     */
    private void refreshVHTableView() {
        if (tableAdapter != null) {
            tableAdapter = null;
        }
        // The rebuilt adapter reads the same titleData and contentData with the current flags.
        tableAdapter = new VHTableAdapter(context, titleData, contentData, empty, same, different);
        vhtTable.setAdapter(tableAdapter);
    }

    /**
     * 行数据是否全部相同
     *
     * @param valuetiemsEntity
     * @return
     */
    private boolean isSame(List<CarComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity> valuetiemsEntity) {

        // The first non-empty value becomes the reference and every later value must equal it; an
        // empty list returns true, and "a","a","b" returns false.
        boolean isSame = true;
        String testStr = null;
        for (int i = 0; i < valuetiemsEntity.size(); i++) {
            if (isSame) {
                if (StringUtils.isNotEmpty(testStr)) {
                    isSame = testStr.equals(valuetiemsEntity.get(i).getValue());
                } else {
                    testStr = valuetiemsEntity.get(i).getValue();
                }
            }
        }
        return isSame;
    }

    /**
     * 行数据是否"-"
     *
     * @param valuetiemsEntity
     * @return
     */
    private boolean isEmpty(List<CarComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity> valuetiemsEntity) {
        // Returns true only when every value is "-"; an empty list also returns true.
        boolean isSame = true;
        String testStr = "-";
        for (int i = 0; i < valuetiemsEntity.size(); i++) {
            if (isSame) {
                isSame = testStr.equals(valuetiemsEntity.get(i).getValue());
            }
        }
        return isSame;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key event is passed on to the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner class so that it can reach the activity's resources and tvHideSame; it keeps
     * references to the lists it is given rather than copies.
     */
    class VHTableAdapter implements VHBaseAdapter {

        private Context context;
        private ArrayList<ComparisonCarItem> titleData;//标题
        private ArrayList<ArrayList<ComparisonCarItem>> dataList;//数据项
        private boolean isHideEmpty;
        private boolean isHideSame;
        private boolean isShowDifferent;


        public VHTableAdapter(Context context, ArrayList<ComparisonCarItem> titleData, ArrayList<ArrayList<ComparisonCarItem>> dataList, boolean isHideEmpty, boolean isHideSame, boolean isShowDifferent) {
            this.context = context;
            this.titleData = titleData;
            this.dataList = dataList;
            this.isHideEmpty = isHideEmpty;
            this.isHideSame = isHideSame;
            this.isShowDifferent = isShowDifferent;
        }

        @Override
        public int getContentRows() {
            return this.dataList.size();
        }

        @Override
        public int getContentColumn() {
            // Column 0 is the label column, so one fewer than the title count is reported; with
            // titles "", A, B, C, "+" this returns 4.
            return this.titleData.size() - 1;
        }

        /**
         * 标题栏数据
         *
         * @param column
         * @param headView
         * @return
         */
        @Override
        public View getTitleView(int column, ViewGroup headView) {
            View view = null;

            // The corner cell is the hide-same filter; each time it is built, it takes over
            // tvHideSame and attaches the click listener again.
            if (column == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.view_car_data_versus_filter_option, null);
                view.setBackgroundResource(R.drawable.bg_shape_gray);
                tvHideSame = (TextView) view.findViewById(R.id.tv_hide_same);
                tvHideSame.setHeight(AutoUtils.getPercentHeightSize(182));
                tvHideSame.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // The darker colour marks the hide-same filter as on.
                if (isHideSame) {
                    tvHideSame.setTextColor(getResources().getColor(R.color.colorBigBlack));
                } else {
                    tvHideSame.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                }
                view.setMinimumWidth(AutoUtils.getPercentWidthSize(220));
                addFilterOptionListener();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_comparison_header, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_title);
                tv.setTextSize(12);
                tv.setHeight(AutoUtils.getPercentHeightSize(182));
                view.setBackgroundResource(R.drawable.bg_shape_gray);
                view.setMinimumWidth(AutoUtils.getPercentWidthSize(260));
                tv.setWidth(AutoUtils.getPercentWidthSize(240));
                // Columns after the corner show car names; the last one shows "+".
                tv.setText(titleData.get(column).getName());
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            return view;
        }

        /**
         * 产品及对比内容数据
         *
         * @param row
         * @param column
         * @param convertCellView
         * @param contentContainer
         * @return
         */
        @Override
        public View getTableCellView(int row, int column, View convertCellView, ViewGroup contentContainer) {
            TableCellView tcv = null;
            // Holder pattern: the TableCellView is kept in the cell's tag so recycled cells skip
            // findViewById.
            if (convertCellView == null) {
                tcv = new TableCellView();
                convertCellView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_header, null);
                tcv.flContent = (FrameLayout) convertCellView.findViewById(R.id.fl_content);
                tcv.tvTitle = (TextView) convertCellView.findViewById(R.id.tv_title);
                tcv.tvTitle.setTextSize(14);
                // Size and gravity are set only when a cell is inflated, so a recycled cell keeps
                // the size of the column it was first made for.
                if (column == 0) {
                    tcv.tvTitle.setHeight(AutoUtils.getPercentHeightSize(80));
                    tcv.tvTitle.setWidth(AutoUtils.getPercentWidthSize(100));
                    tcv.tvTitle.setGravity(Gravity.CENTER);
                } else {
                    tcv.tvTitle.setWidth(AutoUtils.getPercentWidthSize(230));
                    tcv.tvTitle.setGravity(Gravity.CENTER);
                }

                convertCellView.setTag(tcv);
            } else {
                tcv = (TableCellView) convertCellView.getTag();
            }
            ArrayList<ComparisonCarItem> arr = dataList.get(row);
            ComparisonCarItem td = arr.get(column);
            int size = arr.size();
            // The same and empty flags come from the row's label item, so every cell in a row is
            // styled alike.
            boolean isSame = arr.get(0).isSame();
            boolean isEmpty = arr.get(0).isEmpty();
            // Text is set only when it changes, to avoid needless relayout.
            if (!tcv.tvTitle.getText().equals(td.getName())) {
                tcv.tvTitle.setText(td.getName());
            }
            boolean isFirstColumn = column == 0 ? true : false;
            // Label cells and rows that are all the same or all "-" stay gray; rows whose values
            // differ get the green background.
            int bg_res = isFirstColumn || isSame || isEmpty ? R.drawable.bg_shape_gray : R.drawable.bg_shape_green;
            // Example: isSame true and isEmpty false give isSame_gone GONE, isEmpty_gone VISIBLE
            // and sameOrEmptyVisibility GONE.
            int isSame_gone = isSame ? View.GONE : View.VISIBLE;
            int isEmpty_gone = isEmpty ? View.GONE : View.VISIBLE;
            int sameOrEmptyVisibility = isSame || isEmpty ? View.GONE : View.VISIBLE;
            // With highlighting on, every cell gets the row background, and the hide flags then
            // choose which visibility the content frame takes.
            if (isShowDifferent) {
                if (isHideSame) {
                    if (isHideEmpty) {
                        convertCellView.setBackgroundResource(bg_res);
                        if (tcv.flContent.getVisibility() != sameOrEmptyVisibility) {
                            tcv.flContent.setVisibility(sameOrEmptyVisibility);
                        }
                    } else {
                        convertCellView.setBackgroundResource(bg_res);
                        if (tcv.flContent.getVisibility() != isSame_gone) {
                            tcv.flContent.setVisibility(isEmpty_gone);
                        }
                    }
                } else {
                    if (isHideEmpty) {
                        convertCellView.setBackgroundResource(bg_res);
                        if (tcv.flContent.getVisibility() != isEmpty_gone) {
                            tcv.flContent.setVisibility(isEmpty_gone);
                        }
                    } else {
                        convertCellView.setBackgroundResource(bg_res);
                    }
                }
            } else {
                // Without highlighting only the content frame's visibility changes, following
                // whichever of the hide-same and hide-empty flags are on.
                if (isHideSame) {
                    if (isHideEmpty) {
                        if (tcv.flContent.getVisibility() != sameOrEmptyVisibility) {
                            tcv.flContent.setVisibility(sameOrEmptyVisibility);
                        }
                    } else {
                        if (tcv.flContent.getVisibility() != isSame_gone) {
                            tcv.flContent.setVisibility(isSame_gone);
                        }
                    }
                } else {
                    if (isHideEmpty) {
                        if (tcv.flContent.getVisibility() != isEmpty_gone) {
                            tcv.flContent.setVisibility(isEmpty_gone);
                        }
                    } else {
                        if (convertCellView.getTag() == null || convertCellView.getTag() != Integer.valueOf(R.drawable.bg_shape_gray)) {
                            convertCellView.setBackgroundResource(R.drawable.bg_shape_gray);
                            convertCellView.setTag(R.layout.layout_comparison_header, Integer.valueOf(R.drawable.bg_shape_gray));
                        }
                    }
                }
            }
            return convertCellView;
        }

        /**
         * 分组标题
         *
         * @param rowPosition
         * @param convertHeaderView
         * @return
         */
        @Override
        public View getTableRowTitleView(int rowPosition, View convertHeaderView) {
            final TableRowTitlrView pp;
            // Same holder pattern as the cells, using TableRowTitlrView in the tag.
            if (convertHeaderView == null) {
                pp = new TableRowTitlrView();
                convertHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_cell_header, null);
                pp.tvTitle = (TextView) convertHeaderView.findViewById(R.id.tv_title);
                pp.tvsubTitle = (TextView) convertHeaderView.findViewById(R.id.tv_subtitle);
                convertHeaderView.setTag(pp);
            } else {
                pp = (TableRowTitlrView) convertHeaderView.getTag();
            }
            final ComparisonCarItem headerBean = dataList.get(rowPosition).get(0);
            //处理TitleHeader
            int mVisibility = headerBean.isHeader() ? View.VISIBLE : View.GONE;
            if (mVisibility != convertHeaderView.getVisibility()) {
                convertHeaderView.setVisibility(mVisibility);
            }
            if (!pp.tvTitle.getText().equals(headerBean.getRowTitle())) {
                pp.tvTitle.setText(headerBean.getRowTitle());
            }
            pp.tvsubTitle.setVisibility(View.GONE);
            return convertHeaderView;
        }

        @Override
        public View getFooterView(ListView parent) {
            // Builds a white footer with a disclaimer below the list; the subtitle text is
            // cleared.
            View footerView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_cell_header, null);
            TextView tvTitle = (TextView) footerView.findViewById(R.id.tv_title);
            TextView tvsubTitle = (TextView) footerView.findViewById(R.id.tv_subtitle);
            footerView.setBackgroundColor(getResources().getColor(android.R.color.white));

            tvTitle.setText("注:以上仅供参考,请以店内实车为准");
            tvTitle.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            tvsubTitle.setText(null);
            return footerView;
        }

        @Override
        public Object getItem(int row) {
            // Returns the whole row, label item included.
            return dataList.get(row);
        }

        @Override
        public void OnClickContentRowItem(int row, View contentCell) {

        }

        /**
         * Per-cell view holder stored in the cell view's tag.
         */
        class TableCellView {
            FrameLayout flContent;
            TextView tvTitle;
            ImageView img_add;
            ImageView img_del;
        }

        /**
         * Per-row group title holder stored in the title view's tag.
         */
        class TableRowTitlrView {
            TextView tvTitle;
            TextView tvsubTitle;
            RelativeLayout rlTuli;
        }
    }
}
