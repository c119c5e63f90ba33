/*
 * Lists cars saved for comparison. initViews creates the StatusRecordBiz store and an adapter over
 * an empty list, then wires the listeners. initData and onNewIntent reload the stored cars into
 * the adapter. Ids the adapter reports as selected set the count on the compare button and become
 * the car_ids extra for CarsCanShuPkActivity. A long press opens a popup whose delete button
 * rewrites the store without that id and reloads the list.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.AddCarPkAdapter;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加车型到PK对比
 */
public class AddCarToPkActivity extends CheBaseActivity {

    /**
     * Read and written by getPkCars and the delete popup. It is created in initViews, so it exists
     * only after that runs.
     */
    private StatusRecordBiz biz;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_add_car_btn)
    LinearLayout llAddCarBtn;
    @Bind(R.id.lv_list_view)
    ListView lvListView;
    @Bind(R.id.tv_to_pk_btn)
    TextView tvToPkBtn;
    /**
     * Only the adapter's starting list; reloads go through adapter.setData, not through this
     * field.
     */
    private List<CarModelParamsResult.CarsModelVo> datas;
    private AddCarPkAdapter adapter;
    /**
     * Ids last reported by the adapter. It stays null until the first selection, which the compare
     * button checks for.
     */
    private List<String> carIds;

    /**
     * @return layout布局
     */
    @Override
    public int layoutId() {
        return R.layout.activity_add_car_to_pk;
    }

    /**
     * 操作子类中返回额View
     */
    @Override
    public View layoutView() {
        return null;
    }

    /**
     * 获取上面传过来的数据
     */
    @Override
    public void getIntentData(Intent intent) {

    }


    /**
     * 初始化View控件操作
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        biz = new StatusRecordBiz();
        tvTitle.setText("车型对比");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        datas = new ArrayList<>();
        adapter = new AddCarPkAdapter(this, datas);
        lvListView.setAdapter(adapter);
        addListener();
    }

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选中的车id的接口
        adapter.setOnSelectListener(new AddCarPkAdapter.OnSelectListener() {
            @Override
            public void onSelect(List<String> idList) {
                // Keeps the adapter's list reference itself, so its size is the count shown on the
                // button.
                carIds = idList;
                tvToPkBtn.setText("去对比("+carIds.size()+")");
                Log.e("wzg", "onSelect:-------- " + carIds.toString());
            }
        });
        //去对比
        tvToPkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty selection only shows a toast and keeps the user on this screen.
                if (carIds == null || carIds.size() == 0) {
                    ToastUtils.show(mContext, "请选择车辆");
                } else {
                    Intent intent = new Intent(mContext, CarsCanShuPkActivity.class);
                    intent.putExtra("car_ids", formatIds(carIds));
                    startActivity(intent);
                }
            }
        });
        //去添加车型
        llAddCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddCarToPkActivity.this, CarBrandListActivity.class);
                startActivity(intent);
            }
        });
        //设置长按删除
        adapter.setOnLongListener(new AddCarPkAdapter.OnLongListener() {
            @Override
            public void onLongClick(View v, final String id) {
                showDeletePopu(v, id);
            }
        });
    }

    private void showDeletePopu(View view, final String id) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_del_layout, null, false);
        TextView tvDelBtn = (TextView) contentView.findViewById(R.id.tv_delete_btn);
        // A focusable popup sized to its content; a tap on its delete button dismisses it.
        final PopupWindow window = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bride_say_delete_bg));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates: x is 20% into the pressed row and y is 30 px above the row's top.
        // For example, a row at (0, 500) that is 1000 px wide puts the popup at (200, 470).
        window.showAtLocation(view, Gravity.NO_GRAVITY,
                (int) (location[0] + view.getWidth() * 0.2), location[1] - 30);
        tvDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除对比的车历史
                List<CarModelParamsResult.CarsModelVo> pkCars = biz.getPkCars();
                List<CarModelParamsResult.CarsModelVo> newPkCars = new ArrayList<>();
                // Copies every entry whose id differs, so all entries with the deleted id are
                // dropped, duplicates included.
                for (int i = 0; i < pkCars.size(); i++) {
                    if (!pkCars.get(i).getId().equals(id)) {
                        newPkCars.add(pkCars.get(i));
                    }
                }
                //删除数据
                biz.savaPkCars(newPkCars);
                //刷新数据
                getPkCars();
                //隐藏弹窗
                window.dismiss();
            }
        });
    }

    private String formatIds(List<String> list) {
        // List.toString gives "[a, b]". Cutting the first and last characters leaves "a, b", so
        // ids are joined by a comma and a space.
        return list.toString().substring(1, list.toString().length() - 1);
    }

    /**
     * 初始化数据操作
     */
    @Override
    public void initData() {
       // First load of the stored comparison list after the views and store exist.
       getPkCars();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads the stored list when a new intent reaches the running activity; getIntentData is
        // not called with it.
        getPkCars();
    }

    /**
     * Nothing changes when the store returns null. Otherwise the adapter gets the stored list and
     * the button label is reset to a count of zero.
     */
    public void getPkCars(){
        //获取历史对比数据
        if (biz.getPkCars() != null) {
            adapter.setData(biz.getPkCars());
            tvToPkBtn.setText("去对比(0)");
        }
    }
}
