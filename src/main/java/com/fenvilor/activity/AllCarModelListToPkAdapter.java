/*
 * Adapter for a pinned-section list of car models where tapping a model adds it to the stored
 * comparison (PK) list and opens AddCarToPkActivity. Rows come from one flat list in which type 0
 * marks a group header, drawn and pinned as a section title, and type 1 a model row showing name
 * and price. The list reference is replaced through updateData, which also refreshes the view.
 */
package com.fenvilor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CarModelListItemVo;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

class AllCarModelListToPkAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private StatusRecordBiz biz;
    private String brandName;
    private List<CarModelListItemVo> allCarModelPinnedList;
    private Context context;


    public AllCarModelListToPkAdapter(Context context, List<CarModelListItemVo> allCarModelPinnedList,String brandName){
        super();
        this.allCarModelPinnedList=allCarModelPinnedList;
        this.context=context;
        biz=new StatusRecordBiz();
        this.brandName=brandName;
    }



    /**
     * Two view types match the 0 and 1 values returned by getItemViewType; any other type value in
     * the data falls outside this range.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // The row's own type field picks the layout, so a convertView handed back by the list
        // matches the layout inflated for that type.
        return allCarModelPinnedList.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Type 0 rows are treated as section headers and stay pinned at the top while scrolling.
        return viewType==0;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarModelListItemVo allCarModelPinned=allCarModelPinnedList.get(position);
        // Header and model rows inflate different layouts; a recycled view is reused after the
        // null check because the list offers only views of the same type.
        if (isItemViewTypePinned(allCarModelPinned.getType())){
            if (null==convertView){
                convertView=View.inflate(context, R.layout.item_all_car_model_group,null);
            }
            TextView tvCarModelDescription= (TextView) convertView.findViewById(R.id.tv_car_model_description);
            tvCarModelDescription.setText(allCarModelPinned.getName());
        }else {
            if (null==convertView){
                convertView=View.inflate(context,R.layout.item_all_car_model_child_to_pk,null);
            }
            TextView  tvName= (TextView) convertView.findViewById(R.id.tv_name);
            TextView  tvPrice= (TextView) convertView.findViewById(R.id.tv_price);
            TextView  tvDesc= (TextView) convertView.findViewById(R.id.tv_desc);

            tvName.setText(allCarModelPinned.getName());

            tvPrice.setText(allCarModelPinned.getPrice());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored list is read fresh on each tap, extended by one entry and written
                    // back, so a model tapped twice is stored twice; a null stored list starts a
                    // new one.
                    if(allCarModelPinned.getType()==1) {
                        List<CarModelParamsResult.CarsModelVo> carList = biz.getPkCars();
                        if (carList == null) {
                            carList = new ArrayList<>();
                        }
                        CarModelParamsResult.CarsModelVo carmodel = new CarModelParamsResult.CarsModelVo();

                        carmodel.setId(allCarModelPinned.getId());
                        // The shown name is the brand, two spaces, then the model name.
                        carmodel.setName(brandName+"  "+allCarModelPinned.getName());


                        carList.add(carmodel);

                        biz.savaPkCars(carList);
                        context.startActivity(new Intent(context, AddCarToPkActivity.class));
                    }
                }
            });



        }

        return convertView;
    }

    private void setList(List<CarModelListItemVo> allCarModelPinnedList) {
        // Null input becomes an empty list so getCount and getView never dereference null.
        if (allCarModelPinnedList != null) {
            this.allCarModelPinnedList = allCarModelPinnedList;
        } else {
            this.allCarModelPinnedList = new ArrayList<>();
        }
    }

    public void updateData(List<CarModelListItemVo> allCarModelPinnedList) {
        setList(allCarModelPinnedList);
        notifyDataSetChanged();
    }
}
