/*
 * Shows a side-by-side parameter comparison table of car models and, when a series id is passed, a
 * summary card for that series. initData starts the network requests. bindDataToViews turns the
 * params response into a header list (blank filter slot, one entry per car, trailing "+") and one
 * row per parameter (row head, one value per car, trailing "-"). initVHTbListView hands both lists
 * to a new VHTableAdapter. The hide-same toggle and the per-column delete icon change the shared
 * lists or the same flag and then rebuild the adapter, because the adapter copies its filter flags
 * only in its constructor.
 */
package com.fenvilor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.CarModelDetailsVo;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.entity.ComparisonCarItem;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.widget.vhtableview.VHBaseAdapter;
import com.fenvilor.widget.vhtableview.VHTableView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class CarsCanShuPkActivity extends CheBaseActivity {

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_car_logo)
    SimpleDraweeView ivCarLogo;
    @Bind(R.id.tv_car_brand_name)
    TextView tvCarBrandName;
    @Bind(R.id.tv_guide_price_area)
    TextView tvGuidePriceArea;
    @Bind(R.id.vht_table)
    VHTableView vhtTable;
    @Bind(R.id.ll_car_info_layout)
    LinearLayout llCarInfoLayout;

    /**
     * Series id from the intent; it drives the summary request and, when no car ids are given, the
     * params request as well.
     */
    private String carModelId;
    private String carIdsString;
    /**
     * Table rows, each laid out as [row head, one value per car, "-"]; the head cell at index 0
     * carries the section title and the same/empty/header flags that the adapter reads.
     */
    private ArrayList<ArrayList<ComparisonCarItem>> contentData;
    /**
     * Column headers aligned with row cells: index 0 is the blank filter slot and the last entry
     * is "+", so header k and row cell k belong to the same car.
     */
    private ArrayList<ComparisonCarItem> titleData;
    private VHTableAdapter tableAdapter;
    /**
     * Passed to the adapter as its hide-same flag; after each toggle it equals sameCheck.
     */
    private boolean same = false;
    /**
     * empty and different are only read in this class, so the adapter always receives false for
     * hide-empty and show-different.
     */
    private boolean empty = false;
    private boolean different = false;
    private boolean sameCheck = false;
    /**
     * Filter toggle inside the column-0 header; reassigned each time the adapter builds that
     * header.
     */
    private TextView tvHideSame;

    @Override
    public int layoutId() {
        return R.layout.activity_car_can_shu_pk;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Both extras may be absent; a null carModelId hides the summary card in initData.
        carModelId = intent.getStringExtra("car_model_id");
        carIdsString = intent.getStringExtra("car_ids");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("参数配置");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        addListener();
    }

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*
    * 隐藏相同项过滤选项监听
    * */
    private void addFilterOptionListener() {
        tvHideSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the hide-same state so that same ends up equal to the new sameCheck, then
                // rebuilds the table, because the current adapter still holds the old flag.
                if (sameCheck) {
                    same = false;
                } else {
                    same = true;
                }
                sameCheck = !sameCheck;
                refreshVHTableView();

            }
        });
    }

    /**
     * Rebuilds only the adapter over the same lists with the current flags; unlike
     * initVHTbListView it does not touch the title layout or the scroll listener.
     */
    private void refreshVHTableView() {
        if (tableAdapter != null) {
            tableAdapter = null;
        }
        tableAdapter = new VHTableAdapter(CarsCanShuPkActivity.this, titleData, contentData, empty, same, different);
        vhtTable.setAdapter(tableAdapter);
    }

    @Override
    public void initData() {
        // The summary card and its request depend on a series id; the params request runs in
        // either case.
        if (carModelId != null) {
            getCarModelDetails();
            llCarInfoLayout.setVisibility(View.VISIBLE);
        } else {
            llCarInfoLayout.setVisibility(View.GONE);
        }
        getCarModelParams();

    }

    private void getCarModelParams() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // Car ids take priority; a null or empty carIdsString falls back to the series id.
        if (!TextUtils.isEmpty(carIdsString)) {
            map.put("carids", carIdsString);
        } else {
            map.put("series_id", carModelId);
        }
        Observable<CheHttpResult<CarModelParamsResult>> observable = ApiManager.getInstance().getCarModelParams(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<CarModelParamsResult>(mRequestDialog) {
            @Override
            public void onNext(CheHttpResult<CarModelParamsResult> carModelParamsResult) {
                // A null result or payload leaves the table as it was.
                if (carModelParamsResult != null && carModelParamsResult.getData() != null) {
                    bindDataToViews(carModelParamsResult.getData());
                }
            }
        });
    }

    private void bindDataToViews(CarModelParamsResult carModelParamsResult) {
        // With no cars the header list is left untouched, so on a first load titleData can stay
        // null; getContentColumn then reports zero columns.
        if (carModelParamsResult.getCars() != null && carModelParamsResult.getCars().size() > 0) {
            if (titleData != null) {
                titleData.clear();
            } else {
                titleData = new ArrayList<>();
            }
            // The blank first header sits over the row-head column, keeping header indices in step
            // with row cell indices.
            ComparisonCarItem comparisonCarItemDefult = new ComparisonCarItem();
            comparisonCarItemDefult.setName("");
            titleData.add(comparisonCarItemDefult);
            for (int i = 0; i < carModelParamsResult.getCars().size(); i++) {
                ComparisonCarItem comparisonCarItem = new ComparisonCarItem();
                comparisonCarItem.setName(carModelParamsResult.getCars().get(i).getName());
                comparisonCarItem.setId(carModelParamsResult.getCars().get(i).getId());
                comparisonCarItem.setRowTitle(carModelParamsResult.getCars().get(i).getName());
                titleData.add(comparisonCarItem);
            }
            ComparisonCarItem plusCarItem = new ComparisonCarItem();
            plusCarItem.setName("+");
            titleData.add(plusCarItem);
        }
        // Rows are rebuilt from scratch on every response, reusing the same list instance that the
        // adapter already references.
        if (contentData != null) {
            contentData.clear();
        } else {
            contentData = new ArrayList<>();
        }
        for (CarModelParamsResult.CarModelParamTypesVo paramTypesEntity : carModelParamsResult.getParams()) {
            for (CarModelParamsResult.CarModelParamItemVo paramitemsEntity : paramTypesEntity.getParamitems()) {
                ArrayList<ComparisonCarItem> contentRowData = new ArrayList<>();
                ComparisonCarItem rowHeadCarItem = new ComparisonCarItem();
                rowHeadCarItem.setName(paramitemsEntity.getName());
                boolean isHeader;
                // A row starts a new section when its type name differs from the previous row's
                // rowTitle. For example, types Basic (2 items) then Engine (1 item) give header
                // flags unset, false, true; the very first row keeps the item's default.
                if (!contentData.isEmpty()) {
                    ComparisonCarItem comparisonCarItem = contentData.get(contentData.size() - 1).get(0);
                    isHeader = !comparisonCarItem.getRowTitle().equals(paramTypesEntity.getName());
                    rowHeadCarItem.setHeader(isHeader);
                }
                rowHeadCarItem.setRowTitle(paramTypesEntity.getName());
                contentRowData.add(rowHeadCarItem);
                ComparisonCarItem comparisonCarItem4;
                for (CarModelParamsResult.CarParamItemValueVo valueitemsEntity : paramitemsEntity.getValueitems()) {
                    ComparisonCarItem comparisonCarItem5 = new ComparisonCarItem();
                    // The text value is used when present; an empty value falls back to the icon
                    // field as the cell text.
                    if (!TextUtils.isEmpty(valueitemsEntity.getValue())) {
                        comparisonCarItem5.setName(valueitemsEntity.getValue());
                    } else {
                        comparisonCarItem5.setName(valueitemsEntity.getIcon());
                    }
                    contentRowData.add(comparisonCarItem5);
                }
                // The trailing "-" cell sits under the "+" header. updateRowFlags skips it, so it
                // never affects the same/empty flags.
                comparisonCarItem4 = new ComparisonCarItem();
                comparisonCarItem4.setName("-");
                contentRowData.add(comparisonCarItem4);
                // Flags are computed after the trailing "-" is added, because updateRowFlags stops
                // one cell before the end of the row.
                updateRowFlags(contentRowData);
                contentData.add(contentRowData);
            }
        }

        initVHTbListView();
    }

    /**
     * Installs a new adapter and a floating section header over the list. It runs again after each
     * column delete, so each call inflates a new title view for addTitleLayout and replaces the
     * list's scroll listener.
     */
    private void initVHTbListView() {
        tableAdapter = new VHTableAdapter(CarsCanShuPkActivity.this, titleData, contentData, empty, same, different);
        vhtTable.setAdapter(tableAdapter);
        View suspensionView = LayoutInflater.from(this).inflate(R.layout.layout_comparison_cell_header, null);
        TextView tvSuspension = (TextView) suspensionView.findViewById(R.id.tv_title);
        TextView tvSubtitle = (TextView) suspensionView.findViewById(R.id.tv_subtitle);
        vhtTable.addTitleLayout(suspensionView);
        // Keeps the floating header showing the section of the top visible row, and pushes it up
        // as the next section's first row reaches it.
        vhtTable.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("w", firstVisibleItem + "==" + visibleItemCount + "===" + totalItemCount);
                // Positions past the data rows have no section title to show.
                if (firstVisibleItem >= contentData.size()) {
                    return;
                }
                String titleString = contentData.get(firstVisibleItem).get(0).getRowTitle();
                // On the last data row the next title falls back to the current one, so the header
                // is not pushed.
                String nextItemTitle = firstVisibleItem + 1 < contentData.size() ? contentData.get(firstVisibleItem + 1).get(0).getRowTitle() : titleString;
                tvSuspension.setText(titleString);
                if (titleString == nextItemTitle) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vhtTable.getTitleLayout().getLayoutParams();
                    layoutParams.topMargin = 0;
                    vhtTable.getTitleLayout().setLayoutParams(layoutParams);
                }
                if (titleString != nextItemTitle) {
                    View view = absListView.getChildAt(0);
                    if (view != null) {
                        int titleHeight = vhtTable.getTitleLayout().getHeight();
                        int bottom = view.getBottom();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vhtTable.getTitleLayout().getLayoutParams();
                        // Pushes the header up by the overlap: a top row whose bottom is at 30
                        // under a header 80 high gives topMargin -50. Once the row clears the
                        // header, the margin is reset, and layout params are written only if it
                        // was nonzero.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            layoutParams.topMargin = (int) pushedDistance;
                            vhtTable.getTitleLayout().setLayoutParams(layoutParams);
                        } else {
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
     * Requests the series summary with only series_id; a non-null payload fills the card through
     * initCarModelInfo.
     */
    private void getCarModelDetails() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("series_id", carModelId);
        Observable<CheHttpResult<CarModelDetailsVo>> observable = ApiManager.getInstance().getCarModelDetails(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<CarModelDetailsVo>() {
            @Override
            public void onNext(CheHttpResult<CarModelDetailsVo> carModelDetailsVo) {
                if (carModelDetailsVo != null && carModelDetailsVo.getData() != null) {
                    initCarModelInfo(carModelDetailsVo.getData());
                }
            }
        });
    }

    /**
     * Sets the row head's flags from the value cells between the head and the trailing "-" cell.
     * Same-value check: each cell is compared with the previous cell's name, and a "-" cell after
     * a non-empty name clears the flag. For example, ["A","A"] stays same, ["A","B"] and ["A","-"]
     * do not, and ["-","-"] does not. A single cell stays same. Empty is true only if every value
     * cell is "-". With no value cells, both flags stay true.
     */
    private void updateRowFlags(ArrayList<ComparisonCarItem> row) {
        boolean isSame = true;
        boolean isEmpty = true;
        String name = null;
        // Index 0 is the row head and the last index is the "-" placeholder, so a row [head, A, B,
        // -] checks only i = 1 and 2; a row with fewer than three cells checks nothing and keeps
        // both flags true.
        for (int i = 1; i < row.size() - 1; i++) {
            String cellName = row.get(i).getName();
            if (isSame) {
                // An empty previous name skips the comparison, so the cell right after an empty
                // name cannot clear the flag.
                if (!TextUtils.isEmpty(name)) {
                    isSame = name.equals(cellName) && !"-".equals(cellName);
                }
                // Tracking stops once the flag is false; within the loop it cannot become true
                // again.
                name = cellName;
            }
            if (isEmpty) {
                isEmpty = "-".equals(cellName);
            }
        }
        // The flags live on the row head, where getTableCellView reads them for every cell in that
        // row.
        row.get(0).setSame(isSame);
        row.get(0).setEmpty(isEmpty);
    }

    /**
     * Fills the summary card from the details payload and loads the thumb into the drawee view as
     * an image URI.
     */
    private void initCarModelInfo(CarModelDetailsVo carModelDetailsVo) {
        tvCarBrandName.setText(carModelDetailsVo.getName());
        tvGuidePriceArea.setText(carModelDetailsVo.getDealer_price());
        ivCarLogo.setImageURI(carModelDetailsVo.getThumb());
    }

    /**
     * Adapts the shared header and row lists to VHTableView. It keeps references rather than
     * copies, so column deletes made through these lists show up after a rebuild, while the three
     * filter flags stay fixed for each instance.
     */
    class VHTableAdapter implements VHBaseAdapter {
        private Context context;
        private ArrayList<ComparisonCarItem> titleData;
        private ArrayList<ArrayList<ComparisonCarItem>> dataList;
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
            return dataList.size();
        }

        @Override
        public int getContentColumn() {
            // One less than the header count: with 3 cars, titleData holds blank + 3 + "+" = 5
            // entries, giving 4.
            return titleData == null ? 0 : titleData.size() - 1;
        }

        @Override
        public View getTitleView(final int columnPosition, ViewGroup parent) {
            View view = null;
            // Column 0 hosts the hide-same toggle, labelled from this adapter's flag. Building it
            // first rebinds the activity's tvHideSame and only then attaches the listener, because
            // addFilterOptionListener uses that field.
            if (columnPosition == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.view_car_data_versus_filter_option, null); //选项卡
                view.setBackgroundResource(R.drawable.bg_shape_white);
                tvHideSame = (TextView) view.findViewById(R.id.tv_hide_same);
                tvHideSame.setHeight(AutoUtils.getPercentHeightSize(182));

                tvHideSame.setGravity(Gravity.CENTER);
                tvHideSame.setTextSize(12);
                tvHideSame.setTextColor(getResources().getColor(R.color.color_F5A623));
                if (isHideSame) {
                    tvHideSame.setText("显示相同项");
                } else {
                    tvHideSame.setText("隐藏相同项");
                }
                view.setMinimumWidth(AutoUtils.getPercentWidthSize(220));
                addFilterOptionListener();//添加选项卡监听
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_comparison_header, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                ImageView ivDelIcon = (ImageView) view.findViewById(R.id.img_del);
                ivDelIcon.setVisibility(View.VISIBLE);
                tvTitle.setTextSize(11);
                tvTitle.setHeight(AutoUtils.getPercentHeightSize(182));
                view.setBackgroundResource(R.drawable.bg_shape_white);
                view.setMinimumWidth(AutoUtils.getPercentWidthSize(260));
                tvTitle.setWidth(AutoUtils.getPercentWidthSize(240));
                // columnPosition indexes titleData directly; the blank slot at 0 takes the other
                // branch, so it never gets a delete icon.
                tvTitle.setText(titleData.get(columnPosition).getName());
                tvTitle.setGravity(Gravity.CENTER);
                // Removes the header entry at the position captured when this view was built, and
                // that column's cell from every row. The table is then rebuilt from scratch.
                ivDelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because header index k and row cell k name the same car, one index
                        // removes the column from both lists.
                        titleData.remove(columnPosition);
                        for (ArrayList<ComparisonCarItem> row : contentData) {
                            row.remove(columnPosition);
                            // The compared value cells changed, so the same/empty flags of each
                            // row must be recomputed before the rebuild.
                            updateRowFlags(row);
                        }
                        initVHTbListView();
                    }
                });
            }
            return view;
        }

        @Override
        public View getTableCellView(final int contentRow, int contentColum, View convertView,
                                     ViewGroup parent) {
            TableCellView cellView;
            // View-holder reuse: a new view is styled for the column it was first created for, and
            // its holder is stored in the view tag.
            if (convertView == null) {
                cellView = new TableCellView();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_comparison_header, null);
                cellView.flContent = (FrameLayout) convertView.findViewById(R.id.fl_content);
                cellView.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                cellView.tvTitle.setTextSize(11);
                if (contentColum == 0) {
                    cellView.tvTitle.setHeight(AutoUtils.getPercentHeightSize(80));
                    cellView.tvTitle.setWidth(AutoUtils.getPercentWidthSize(100));
                    cellView.tvTitle.setBackgroundResource(R.color.color_F3F3F3);
                    cellView.tvTitle.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                    cellView.tvTitle.setGravity(Gravity.CENTER);
                } else {
                    cellView.tvTitle.setGravity(Gravity.CENTER);
                    cellView.tvTitle.setTextColor(getResources().getColor(R.color.color_666666));
                    cellView.tvTitle.setBackgroundResource(R.color.colorWhite);
                }
                convertView.setTag(cellView);
            } else {
                cellView = (TableCellView) convertView.getTag();
            }
            ArrayList<ComparisonCarItem> carItemList = dataList.get(contentRow);
            ComparisonCarItem comparisonCarItem = null;
            // An index past the row's end is shown as a "-" cell instead of failing; for example,
            // column 5 of a 5-cell row falls back here.
            try {
                comparisonCarItem = carItemList.get(contentColum);
            } catch (Exception e) {
                comparisonCarItem = new ComparisonCarItem();
                comparisonCarItem.setName("-");
            }
            // The flags come from the row head, so every cell in a row shares one visibility and
            // colour decision.
            boolean isSame = carItemList.get(0).isSame();
            boolean isEmpty = carItemList.get(0).isEmpty();
            // Text is reset only when it differs, which avoids redundant updates on recycled
            // views.
            if (!cellView.tvTitle.getText().equals(comparisonCarItem.getName())) {
                cellView.tvTitle.setText(comparisonCarItem.getName());
            }
            boolean isFirstColum = contentColum == 0;
            // Gray for the head column or for any same or empty row, green otherwise; it is
            // applied only in the show-different branch with no hiding.
            int color = isFirstColum || isSame || isEmpty ? R.drawable.bg_shape_gray : R.drawable.bg_shape_green;
            int isVisiable = isSame ? View.GONE : View.VISIBLE;
            int emptyVisiable = isEmpty ? View.GONE : View.VISIBLE;
            int equalsVisiable = isSame || isEmpty ? View.GONE : View.VISIBLE;
            if (isShowDifferent) {
                if (isHideSame) {
                    if (isHideEmpty) {
                        if (cellView.flContent.getVisibility() != equalsVisiable) {
                            cellView.flContent.setVisibility(equalsVisiable);
                        }
                    } else if (cellView.flContent.getVisibility() != isVisiable) {
                        cellView.flContent.setVisibility(emptyVisiable);
                    }
                } else {
                    if (isHideEmpty) {
                        if (cellView.flContent.getVisibility() != emptyVisiable) {
                            cellView.flContent.setVisibility(emptyVisiable);
                        }
                    } else {
                        convertView.setBackgroundResource(color);//差异化高亮处理
                    }
                }
            } else {
                // With this activity's flags, only the branches below run: hiding same rows, or
                // colouring the cells.
                if (isHideSame) {
                    if (isHideEmpty) {
                        if (cellView.flContent.getVisibility() != equalsVisiable) {
                            cellView.flContent.setVisibility(equalsVisiable);
                        }
                    } else {
                        // With hide-same on, a same row collapses the content of every one of its
                        // cells, including the head column.
                        if (cellView.flContent.getVisibility() != isVisiable) {
                            cellView.flContent.setVisibility(isVisiable);
                        }
                    }
                } else {
                    if (isHideEmpty) {
                        if (cellView.flContent.getVisibility() != emptyVisiable) {
                            cellView.flContent.setVisibility(emptyVisiable);
                        }
                    } else {
                        if (convertView.getTag() == null || convertView.getTag() != Integer.valueOf(R.drawable.bg_shape_gray)) {
                            // Head cells get gray; value cells are white when all cars match and
                            // yellow when they differ.
                            if (contentColum == 0) {
                                cellView.tvTitle.setBackgroundResource(R.drawable.bg_shape_gray);
                            } else {
                                if (isSame) {
                                    cellView.tvTitle.setBackgroundResource(R.drawable.bg_shape_white);
                                } else {
                                    cellView.tvTitle.setBackgroundResource(R.drawable.bg_shape_yellow);
                                }
                            }
                            convertView.setTag(R.layout.layout_comparison_header, Integer.valueOf(R.drawable.bg_shape_gray));
                        }
                    }
                }
            }

            return convertView;
        }


        @Override
        public View getTableRowTitleView(int contentRow, View convertView) {
            TableRowTitlrView cellView;
            if (convertView == null) {
                cellView = new TableRowTitlrView();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_cell_header, null);
                cellView.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                cellView.tvsubTitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
                convertView.setTag(cellView);
            } else {
                cellView = (TableRowTitlrView) convertView.getTag();
            }
            ComparisonCarItem item = dataList.get(contentRow).get(0);
            int visiable = item.isHeader() ? View.VISIBLE : View.GONE;
            if (visiable != convertView.getVisibility()) {
                convertView.setVisibility(visiable);
            }
            if (!cellView.tvTitle.getText().equals(item.getRowTitle())) {
                cellView.tvTitle.setText(item.getRowTitle());
            }
            // The shared layout's subtitle is not used for section titles.
            cellView.tvsubTitle.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Builds a one-off disclaimer footer from the section-title layout, on a white background
         * with the subtitle cleared.
         */
        @Override
        public View getFooterView(ListView listView) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_cell_header, null);
            TextView tvTitle = (TextView) footerView.findViewById(R.id.tv_title);
            TextView tvsubTitle = (TextView) footerView.findViewById(R.id.tv_subtitle);
            footerView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            tvTitle.setText("注:以上仅供参考,请以店内实车为准");
            tvTitle.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
            tvsubTitle.setText(null);
            return footerView;
        }

        /**
         * Returns the whole row list, including its head cell and the trailing "-" cell.
         */
        @Override
        public Object getItem(int contentRow) {
            return dataList.get(contentRow);
        }

        @Override
        public void OnClickContentRowItem(int row, View convertView) {

        }

        /**
         * Holder kept in a section title view's tag, so recycled views skip their findViewById
         * lookups.
         */
        class TableRowTitlrView {
            TextView tvTitle;
            TextView tvsubTitle;
            RelativeLayout rlTuli;
        }

        /**
         * Holder kept in a cell view's tag; getTableCellView fills only tvTitle and flContent.
         */
        class TableCellView {
            TextView tvTitle;
            FrameLayout flContent;
            ImageView img_add;
            ImageView img_del;
        }
    }
}
