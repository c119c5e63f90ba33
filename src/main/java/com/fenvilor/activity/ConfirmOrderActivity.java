/*
 * Order-confirmation screen for exchanging one item: it shows the item from the launching intent,
 * a delivery address, a remarks box and the item's score, and submits the purchase. initViews
 * parses the item, registers a receiver for address changes, wires the clicks and shows the score,
 * while initData fetches the user's addresses and picks one. mAddressData is shared by the address
 * fetch, the receiver and submitOrder. It stays null until the fetch or the receiver fills it, and
 * while it is null submission is blocked.
 */
package com.fenvilor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.ConfirmOrderAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.ExchageDetaileBean;
import com.fenvilor.entity.MyAddressModel;
import com.fenvilor.entity.VIPResultBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends CheBaseActivity {


    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @Bind(R.id.itemName)
    TextView itemName;
    @Bind(R.id.itemMobile)
    TextView itemMobile;
    @Bind(R.id.itemAddress)
    TextView itemAddress;
    @Bind(R.id.confirmAddress)
    RelativeLayout confirmAddress;
    @Bind(R.id.confirmListView)
    ListView confirmListView;
    @Bind(R.id.confirmRemarks)
    EditText confirmRemarks;
    @Bind(R.id.confirmMoney)
    TextView confirmMoney;
    @Bind(R.id.confirmBtn)
    TextView confirmBtn;

    /**
     * 订单类型
     */
    private int mType;

    /**
     * Item being confirmed, parsed from the "data" JSON extra. Its id and score feed the display,
     * the purchase request and the follow-up broadcast.
     */
    private ExchageDetaileBean mDataOrder;

    private MyAddressModel mAddressData;


    @Override
    public int layoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("确认订单");
        // Requires the launching intent to carry extras; a missing "typeBundle" reads as 0.
        mType = getIntent().getExtras().getInt("typeBundle");
        mDataOrder = (ExchageDetaileBean) JsonTool.toJSONBean(getIntent().getExtras().getString("data"), ExchageDetaileBean.class);
        List<ExchageDetaileBean> listData = new ArrayList<>();
        // The adapter takes a list, so the single item is wrapped in a one-element list.
        listData.add(mDataOrder);
        ConfirmOrderAdapter adapter = new ConfirmOrderAdapter(ConfirmOrderActivity.this, listData);
        confirmListView.setAdapter(adapter);
        initConfig();
        initOper();
        updateData();
    }

    /**
     * 添加广播
     */
    private void initConfig() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateConfirmAddress");
        // Registered here and unregistered in onDestroy. The pair must stay matched, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(receiver, filter);
    }

    /**
     * 初始化事件
     */
    private void initOper() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddress();
            }
        });
    }

    @Override
    public void initData() {
        requestAddress();
    }

    /**
     * 请求用户默认地址
     */
    private void requestAddress() {
        HashMap<String, Object> param = HttpParameUttils.creactParamMap();
        Observable observable = ApiManager.getInstance().getMyAddress(param);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<MyAddressModel>() {
                    @Override
                    public void onNext(CheHttpResult<MyAddressModel> result) {
                        // Only a code of 0 is handled; any other result leaves the address views
                        // and mAddressData unchanged.
                        if (result != null && result.getCode() == 0) {
                            List<MyAddressModel> data = (List) result.getData();
                            boolean dataBoo = false;
                            if (data != null && data.size() > 0) {
                                // The first address whose is_default is "1" wins: with [A "0", B
                                // "1", C "1"], B is chosen and the loop stops.
                                for (int num = 0; num < data.size(); num++) {
                                    if (data.get(num).getIs_default().equals("1")) {
                                        mAddressData = data.get(num);
                                        updateAddress();
                                        dataBoo = true;
                                        break;
                                    }
                                }
                            } else {
                                itemName.setText("未添加收货地址");
                                itemMobile.setText("");
                                itemAddress.setText("点击立即添加");
                            }
                            // Fallback when no entry is marked default: with [A "0", C "0"], the
                            // first entry A is used.
                            if (!dataBoo && data != null && data.size() > 0) {
                                mAddressData = data.get(0);
                                updateAddress();
                            }

                        }
                    }
                });
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        // Opens the address list with mode 1 and the current address id, if any. The new choice
        // comes back through the "updateConfirmAddress" broadcast.
        GoActivity.goMyAddress(ConfirmOrderActivity.this, 1, mAddressData == null ? null : mAddressData.getId());
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Stops the request until an address has been chosen, either by the fetch or through the
        // receiver.
        if (mAddressData == null) {
            UIUtils.showToast("地址不能为空~");
        } else {
            HashMap<String, Object> param = HttpParameUttils.creactParamMap();
            // Request fields are the item id, the chosen address id and the remarks text with
            // surrounding whitespace trimmed, added to the base map from creactParamMap.
            param.put("id", mDataOrder.getId());
            param.put("addressid", mAddressData.getId());
            param.put("remarks", confirmRemarks.getText().toString().trim());

            Observable observable = ApiManager.getInstance().userBuy(param);
            AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                    new NetSubscriber<VIPResultBean>() {
                        @Override
                        public void onNext(CheHttpResult<VIPResultBean> result) {
                            // No result code is read here. Any delivered result shows the success
                            // toast and opens the exchange history with mode 1 and the item id. It
                            // then broadcasts "updateSignView" carrying the item's score under
                            // "updateSignData" and closes this screen.
                            Log.e(TAG_LOG, "result:" + result.getData());
                            UIUtils.showToast("兑换成功");
                            GoActivity.goExchageHistroy(mContext, 1, mDataOrder.getId());
                            Intent setIntent = new Intent();
                            setIntent.setAction("updateSignView");
                            setIntent.putExtra("updateSignData", mDataOrder.getScore());
                            sendBroadcast(setIntent);
                            //成功，退出
                            finish();
                        }
                    });

        }
    }

    /**
     * 更新地址
     */
    private void updateAddress() {
        if (mAddressData != null) {
            itemName.setText(mAddressData.getUsername());
            itemMobile.setText(mAddressData.getPhone());
            // Area and street text are joined with no separator between them.
            itemAddress.setText(mAddressData.getArea() + mAddressData.getAddress());
        }
    }

    /**
     * 数据更新
     */
    private void updateData() {
        // Shows the item's score as the amount. If no item was parsed, the screen closes at once.
        if (mDataOrder != null) {
            confirmMoney.setText(mDataOrder.getScore());
        } else {
            finish();
        }
    }


    /**
     * 广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the current address with the serializable extra stored under the same key
            // as the action, then refreshes the three address views.
            if (intent.getAction().equals("updateConfirmAddress")) {
                mAddressData = (MyAddressModel) intent.getExtras().getSerializable("updateConfirmAddress");
                updateAddress();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initConfig so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }
}
