/*
 * Lists the user's saved addresses in item_my_address rows, with controls to make one the default,
 * edit it or delete it. convert fills in the name, phone and a formatted address, then wires each
 * control to report the row's MyAddressModel through OnAddressListener. The adapter itself only
 * flips the clicked item to default. In type 1 each row also offers a use button, and the row
 * whose id equals confirmAddressId shows a selected marker instead; setConfirmAddressId moves that
 * marker by rebinding all rows.
 */
package com.fenvilor.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilor.R;
import com.fenvilor.entity.MyAddressModel;

import java.util.List;

/**
 * 我的地址
 */

public class MyAddressAdapter extends BaseQuickAdapter<MyAddressModel, BaseViewHolder> {
    private OnAddressListener mListener;
    private int type;
    /**
     * In type 1, addressId is the address chosen so far, or null when there is none yet.
     */
    public MyAddressAdapter( int type, String addressId, @Nullable List<MyAddressModel> data) {
        super(R.layout.item_my_address, data);
        this.type = type;
        this.confirmAddressId = addressId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAddressModel item) {
        // The area parts are joined with two spaces after each one, the last included, and the
        // street address follows directly. For example, area "A/B/C" and address "D" give "A  B  C
        // D".
        String[] areaArr = item.getArea().split("/");
        String area="";
        for (int i=0;i<areaArr.length;i++) {
            area +=(areaArr[i]+"  ");

        }

        helper.setText(R.id.itemName, item.getUsername())
                .setText(R.id.itemMobile, item.getPhone())
                .setText(R.id.itemAddress, area+item.getAddress());
        int index = helper.getLayoutPosition();

        //设置默认
        AppCompatCheckBox checkBox = helper.getView(R.id.addressCheckout);
        // is_default must not be null, since equals is called on it; only the exact string "1"
        // counts as default.
        if (item.getIs_default().equals("1")) {
            checkBox.setChecked(true);
            checkBox.setText("已设为默认");
            checkBox.setTextColor(Color.parseColor("#000000"));
        } else {
            checkBox.setChecked(false);
            checkBox.setText("设为默认");
            checkBox.setTextColor(Color.parseColor("#999999"));
        }

        // The item is stored on the view under its own tag key, and each click handler reads it
        // back from the view that was clicked. The edit, delete and use controls follow the same
        // pattern.
        checkBox.setTag(R.id.id_address_select, item);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checkbox has already toggled itself when this runs, so both branches set it
                // checked again. A non-default item becomes default, and clicking the default item
                // cannot uncheck it.
                AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                MyAddressModel model = (MyAddressModel) v.getTag(R.id.id_address_select);

                List<MyAddressModel> list= getData();
                if (!model.getIs_default().equals("1")) {   //默认只能由未设为默认到设为默认，不能由默认变为未默认
                    // Written to the model so that a later rebind of this row still shows it
                    // checked.
                    model.setIs_default("1");
                    checkBox.setChecked(true);
                    //其余项由接口改变状态
                    if (mListener != null) {
                        mListener.onDefalut(model);
                    }
                } else {
                    checkBox.setChecked(true);
                }
            }
        });

        //编辑
        TextView edit = helper.getView(R.id.addressEdit);
        edit.setTag(R.id.id_address_edit, item);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressModel model = (MyAddressModel) v.getTag(R.id.id_address_edit);
                if (mListener != null) {
                    mListener.onModify(model);
                }
            }
        });

        //删除
        TextView delete = helper.getView(R.id.addressDelete);
        delete.setTag(R.id.id_address_delete, item);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressModel model = (MyAddressModel) v.getTag(R.id.id_address_delete);
                if (mListener != null) {
                    mListener.onDelete(model);
                }
            }
        });

        //选中按钮
        View itemConfirmSelect = helper.getView(R.id.itemConfirmSelect);
        View itemConfirmUse = helper.getView(R.id.itemConfirmUse);
        // Any type other than 1 hides both the selected marker and the use button.
        if (this.type == 1) {
            // A null confirmAddressId matches no row, so every row then shows the use button.
            if(item.getId().equals(confirmAddressId)){
                itemConfirmSelect.setVisibility(View.VISIBLE);
                itemConfirmUse.setVisibility(View.GONE);
            }else{
                itemConfirmSelect.setVisibility(View.GONE);
                itemConfirmUse.setVisibility(View.VISIBLE);
            }

            // Only the use button gets a click handler; the selected marker has none.
            itemConfirmUse.setTag(R.id.id_address_use, item);

            itemConfirmUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAddressModel bean = (MyAddressModel) v.getTag(R.id.id_address_use);
                    if (mListener != null) {
                        mListener.onUse(bean);
                    }
                }
            });
        } else {
            itemConfirmSelect.setVisibility(View.GONE);
            itemConfirmUse.setVisibility(View.GONE);
        }
    }

    private String confirmAddressId;
    /**
     * notifyDataSetChanged rebinds every row, so the marker leaves the old address and appears on
     * the new one.
     */
    public void setConfirmAddressId(String addressId) {
        this.confirmAddressId = addressId;
        notifyDataSetChanged();
    }

    public void setOnAddressListener(OnAddressListener listener) {
        mListener = listener;
    }

    public interface OnAddressListener {
        void onDefalut(MyAddressModel bean);

        void onModify(MyAddressModel bean);

        void onDelete(MyAddressModel bean);

        void onUse(MyAddressModel bean);
    }
}
