/*
 * Adapter for a sectioned car-model list whose header rows stay pinned at the top of a
 * PinnedSectionListView. Each CarModelListItemVo is either a type 0 header showing a group name or
 * a model row. A model row shows name and price, with buttons for photos, configuration and
 * comparison. The comparison button reads and rewrites the compare list held by StatusRecordBiz,
 * and each toggle is reported to an OnClickPkListener. The car_id and brand name given to the
 * constructor are passed on to the screens the buttons open.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.activity.CanShuPeiZhiActivity;
import com.fenvilor.activity.CarImagesActivity;
import com.fenvilor.entity.CarModelListItemVo;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class AllCarModelPinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private List<CarModelListItemVo> allCarModelPinnedList;
    private OnClickPkListener onClickPkListener;
    private Context context;
    /**
     * Compare-list store; each model row and each compare tap reads the list from it again.
     */
    private StatusRecordBiz biz;
    /**
     * The car_id given to the constructor, sent on as car_model_id when the photo screen opens.
     */
    private String mCarModelId;
    private String brandName;

    public void setOnClickPkListener(OnClickPkListener onClickPkListener) {
        this.onClickPkListener = onClickPkListener;
    }

    public AllCarModelPinnedAdapter(Context context, List<CarModelListItemVo> allCarModelPinnedList,String car_id,String brandName) {
        this.allCarModelPinnedList = allCarModelPinnedList;
        this.mCarModelId = car_id;
        this.context = context;
        this.brandName = brandName;
        biz = new StatusRecordBiz();
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns each item's type directly, so with two view types every type
        // must be 0 or 1 for ListView recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return allCarModelPinnedList.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only headers, type 0, stay pinned while scrolling.
        return viewType == 0;
    }

    @Override
    public int getCount() {
        return allCarModelPinnedList.size();
    }

    @Override
    public CarModelListItemVo getItem(int position) {
        return allCarModelPinnedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CarModelListItemVo itemVo = allCarModelPinnedList.get(position);
        View view;
        // Every call inflates a new row for its type rather than reusing convertView, so no state
        // carries over from an earlier row.
        if (isItemViewTypePinned(itemVo.getType())) {
            view = View.inflate(context, R.layout.item_all_car_model_group, null);
            TextView tvCarModelDescription = (TextView) view.findViewById(R.id.tv_car_model_description);
            tvCarModelDescription.setText(itemVo.getName());

        } else {
            view = View.inflate(context, R.layout.item_all_car_model_child, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvSaleStatu = (TextView) view.findViewById(R.id.tv_sale_statu);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            LinearLayout llTuPianBtn = (LinearLayout) view.findViewById(R.id.ll_tupian_btn);
            LinearLayout llPeiZhiBtn = (LinearLayout) view.findViewById(R.id.ll_peizhi_btn);
            final LinearLayout llDuiBiBtn = (LinearLayout) view.findViewById(R.id.ll_duibi_btn);
            final TextView tvVs = (TextView) view.findViewById(R.id.tv_vs);
            tvName.setText(itemVo.getName());
            // A price of 12.5 displays as 12.5万.
            tvPrice.setText(itemVo.getPrice()+"万");
            // The compare button starts selected when any stored car has this row's id; null
            // entries and null ids are skipped.
            List<CarModelParamsResult.CarsModelVo> pkCars = biz.getPkCars();
            if (pkCars != null && pkCars.size() > 0) {
                for (int i = 0;i < pkCars.size() ; i++) {
                    if (pkCars.get(i) != null && pkCars.get(i).getId() !=null) {
                        if (pkCars.get(i).getId().equals(itemVo.getId())) {
                            llDuiBiBtn.setSelected(true);
                            tvVs.setText("已对比");
                        }
                    }
                }
            }
            llTuPianBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CarImagesActivity.class);
                    intent.putExtra("car_id",itemVo.getId());
                    intent.putExtra("select_name",itemVo.getName());
                    intent.putExtra("car_model_id",mCarModelId);
                    intent.putExtra("brand_name",brandName);
                    context.startActivity(intent);
                }
            });
            llPeiZhiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CanShuPeiZhiActivity.class);
                    intent.putExtra("car_id",itemVo.getId());
                    intent.putExtra("car_model_info",itemVo);
                    intent.putExtra("brand_name",brandName);
                    context.startActivity(intent);
                }
            });
            llDuiBiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llDuiBiBtn.setSelected(!llDuiBiBtn.isSelected());
                    if (llDuiBiBtn.isSelected()) {
                        tvVs.setText("已对比");
                    } else {
                        tvVs.setText("对比");
                    }
                    // The stored name joins brand and model with two spaces: brand X and model Y
                    // give "X  Y".
                    CarModelParamsResult.CarsModelVo carsModel = new CarModelParamsResult.CarsModelVo();
                    carsModel.setId(itemVo.getId());
                    carsModel.setName(brandName + "  " +itemVo.getName());
                    List<CarModelParamsResult.CarsModelVo> pkCars = biz.getPkCars();
                    // Selecting appends to the stored list, creating one if none is stored.
                    // Deselecting saves a new list that holds every entry whose id differs, so all
                    // entries for this model are removed.
                    if (llDuiBiBtn.isSelected()) {
                        if (pkCars == null) {
                            pkCars = new ArrayList<>();
                        }
                        pkCars.add(carsModel);
                        biz.savaPkCars(pkCars);
                    } else {
                        List<CarModelParamsResult.CarsModelVo> list = new ArrayList<>();
                        for (int i = 0; i < pkCars.size(); i++) {
                            if (!pkCars.get(i).getId().equals(itemVo.getId())) {
                                list.add(pkCars.get(i));
                            }
                        }
                        biz.savaPkCars(list);
                    }
                    // The listener is called only after the store has been updated.
                    if (onClickPkListener != null) {
                        onClickPkListener.onClickPk();
                    }
                }
            });

        }
        return view;
    }

    /**
     * A null list becomes an empty one, so getCount never reads null.
     */
    private void setList(List<CarModelListItemVo> allCarModelPinnedList) {
        if (allCarModelPinnedList != null) {
            this.allCarModelPinnedList = allCarModelPinnedList;

        } else {
            this.allCarModelPinnedList = new ArrayList<>();
        }
    }

    /**
     * Replaces the list reference rather than copying it, then redraws.
     */
    public void updateData(List<CarModelListItemVo> allCarModelPinnedList) {
        setList(allCarModelPinnedList);
        notifyDataSetChanged();
    }

    public interface OnClickPkListener {
        void onClickPk();
    }

}
