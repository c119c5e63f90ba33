/*
 * Shows the user's delivery addresses in a vertical list and lets them add, edit, delete or mark
 * one as default, each through a server request whose success reloads the list. Adapter callbacks
 * and dialog callbacks first store the chosen address in mSelectModel, and the request methods
 * then read from it, so that field must be set before any of them runs. Opened with typeBundle 1
 * plus an id, the list knows the address already picked for the order, and choosing one sends it
 * back as a broadcast and closes the screen. Every response callback here returns early on a null
 * result or any nonzero code.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.adapter.MyAddressAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.dialog.AddAddressDialog;
import com.fenvilor.entity.MyAddressModel;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.inter.AddressEnum;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.utils.pickerview.CityPiker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**我的收货地址
 */

public class MyAddressActivity extends CheBaseActivity implements MyAddressAdapter.OnAddressListener {

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;


    @Bind(R.id.addressNewAdd)
    TextView addressNewAdd;

    @Bind(R.id.textViewEmpty)
    TextView textViewEmpty;

    /**
     * Created with the current mode and confirmed id and an empty list; refilled by setNewData
     * after each successful list request.
     */
    private MyAddressAdapter mAdapter;

    /**
     * At most one dialog is held: showAddressDialog dismisses any earlier one before making a new
     * one, and the add and modify success handlers dismiss it.
     */
    private AddAddressDialog mDialogAdd;

    /**
     * Address the next request acts on; set by onModify, onDefalut, onDelete or the dialog's
     * onAdd/onUpdate just before the matching request method is called.
     */
    private MyAddressModel mSelectModel;


    /**
     * 0 -- 不确定
     * 1 -- 表示支付选择的地址
     */
    private int mType;
    /**
     * 表示确认订单界面 已经选择的地址
     */
    private String mConfirmAddressId;
    /**
     * 选择城市控件
     */
    private CityPiker mCityPiker;


    @Override
    public int layoutId() {
        return R.layout.activity_my_adrress;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // A missing typeBundle extra gives 0, so only an explicit 1 reads the id extra; in mode 0
        // mConfirmAddressId stays null.
        mType = getIntent().getExtras().getInt("typeBundle", 0);
        if (mType == 1) {

            mConfirmAddressId = getIntent().getExtras().getString("id");
        }
        // City data is read once here and the same picker is handed to every dialog made later;
        // onDestroy closes it.
        mCityPiker = new CityPiker();
        mCityPiker.readCity(this);

        // Views must be bound before the title, the list and the click handlers below touch them.
        ButterKnife.bind(this);
        tvTitle.setText("我的收货地址");
        initRecycler();
        initOper();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        // Relies on mType and mConfirmAddressId already being read from the intent, which
        // initViews does before calling this.
        mAdapter = new MyAddressAdapter(mType,mConfirmAddressId, new ArrayList<MyAddressModel>());
        mAdapter.setOnAddressListener(this);
        recyclerView.setAdapter(mAdapter);

    }

    private void initOper() {

        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressNewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 1， 新增地址 */
                showAddressDialog(AddressEnum.ADD_ADDRESS);
            }
        });
    }

    @Override
    public void initData() {

        requestAddress(1);
    }

    /**
     * 请求收货地址列表
     */
    private void requestAddress(int pageIndex) {

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable o = ApiManager.getInstance().getMyAddress(map);
        AbRxJavaUtils.toSubscribe(o, this.<CheHttpResult<List<MyAddressModel>>>bindToLifecycle(), new NetSubscriber<List<MyAddressModel>>() {
            @Override
            public void onNext(CheHttpResult<List<MyAddressModel>> listCheHttpResult) {
                if (null == listCheHttpResult) {
                    return;
                }

                // A nonzero code leaves the list, the empty text and the adapter exactly as they
                // were.
                if (listCheHttpResult.getCode() != 0) {
                    return;
                }

                List<MyAddressModel> list = listCheHttpResult.getData();
                // A non-empty list replaces the adapter's rows; a null or empty list shows the
                // empty text and hides the list, leaving the old rows in the adapter but out of
                // sight.
                if (list != null && list.size() > 0) {
                    textViewEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(list);
                } else {
                    //没数据
                    textViewEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * 显示弹框
     */
    private void showAddressDialog(AddressEnum addressEnum) {

        // Dismissing and dropping the earlier dialog first keeps repeated taps from stacking two
        // dialogs.
        if (mDialogAdd != null) {
            mDialogAdd.dismiss();
            mDialogAdd = null;
        }
        if (addressEnum == AddressEnum.ADD_ADDRESS) {

            mDialogAdd = new AddAddressDialog(mContext, mCityPiker, addressEnum);
        } else if (addressEnum == AddressEnum.MODIFY_ADDRESS) {

            // Modify mode passes mSelectModel, set by onModify just before this call, so the
            // dialog opens filled with that address.
            mDialogAdd = new AddAddressDialog(mContext, mCityPiker, addressEnum, mSelectModel);
        }

        // Both callbacks overwrite mSelectModel with the dialog's model before sending, because
        // addNewAddress and modifyAddress build their maps from it.
        mDialogAdd.setOnAddressListener(new AddAddressDialog.OnAddressListener() {
            @Override
            public void onAdd(MyAddressModel model) {

                mSelectModel = model;
                addNewAddress();
            }

            @Override
            public void onUpdate(MyAddressModel model) {

                mSelectModel = model;
                modifyAddress();
            }
        });
        mDialogAdd.show();
    }

    /** 地址修改 */
    private void modifyAddress() {
        // Sends the same four fields as addNewAddress plus the id of the address being edited.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("username",mSelectModel.getUsername());
        map.put("phone",mSelectModel.getPhone());
        map.put("area",mSelectModel.getArea());
        map.put("address",mSelectModel.getAddress());
        map.put("id",mSelectModel.getId());

        Observable o = ApiManager.getInstance().modifyAddress(map);
        AbRxJavaUtils.toSubscribe(o, this.<CheHttpResult<MyAddressActivity>>bindToLifecycle(), new NetSubscriber<MyAddressActivity>() {
            @Override
            public void onNext(CheHttpResult<MyAddressActivity> listCheHttpResult) {
                if (null == listCheHttpResult) {
                    return;
                }

                if (listCheHttpResult.getCode() != 0) {
                    return;
                }

                // Only on code 0: show the server message, close the dialog and reload page 1; on
                // a nonzero code the dialog stays open with its input.
                UIUtils.showToast(listCheHttpResult.getMessage());
                mDialogAdd.dismiss();
                requestAddress(1);
            }
        });
    }

    /** 新增地址 */
    private void addNewAddress() {

        // A new address is sent without an id, only the four fields from the dialog.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("username",mSelectModel.getUsername());
        map.put("phone",mSelectModel.getPhone());
        map.put("area",mSelectModel.getArea());
        map.put("address",mSelectModel.getAddress());


        Observable o = ApiManager.getInstance().addAddress(map);
        AbRxJavaUtils.toSubscribe(o, this.<CheHttpResult<MyAddressActivity>>bindToLifecycle(), new NetSubscriber<MyAddressActivity>() {
            @Override
            public void onNext(CheHttpResult<MyAddressActivity> listCheHttpResult) {
                if (null == listCheHttpResult) {
                    return;
                }

                if (listCheHttpResult.getCode() != 0) {
                    return;
                }

                UIUtils.showToast(listCheHttpResult.getMessage());
                mDialogAdd.dismiss();
                requestAddress(1);
            }
        });


    }

    /**设置 地址为 默认地址*/
    private void setAddressDetalut() {
        // Only the id is sent; after a code 0 reply the whole list is reloaded so the rows show
        // the default as the server now returns it.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("id",mSelectModel.getId());

        Observable o = ApiManager.getInstance().setAddressDetalut(map);
        AbRxJavaUtils.toSubscribe(o, this.<CheHttpResult<MyAddressActivity>>bindToLifecycle(), new NetSubscriber<MyAddressActivity>() {
            @Override
            public void onNext(CheHttpResult<MyAddressActivity> listCheHttpResult) {
                if (null == listCheHttpResult) {
                    return;
                }

                if (listCheHttpResult.getCode() != 0) {
                    return;
                }

                UIUtils.showToast(listCheHttpResult.getMessage());
                requestAddress(1);

            }
        });
    }

    /** 删除地址 */
    private void addressDelete() {

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // Deletion is sent at once for the tapped row; the row disappears only after the reload
        // that follows a code 0 reply.
        map.put("id",mSelectModel.getId());

        Observable o = ApiManager.getInstance().removeAddress(map);
        AbRxJavaUtils.toSubscribe(o, this.<CheHttpResult<MyAddressActivity>>bindToLifecycle(), new NetSubscriber<MyAddressActivity>() {
            @Override
            public void onNext(CheHttpResult<MyAddressActivity> listCheHttpResult) {
                if (null == listCheHttpResult) {
                    return;
                }

                if (listCheHttpResult.getCode() != 0) {
                    return;
                }

                UIUtils.showToast(listCheHttpResult.getMessage());
                requestAddress(1);

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields; the dialog is then dismissed and the city picker
        // closed so neither is kept past the activity.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mDialogAdd != null) {
            mDialogAdd.dismiss();
            mDialogAdd = null;
        }
        if (mCityPiker != null) {
            mCityPiker.close();
            mCityPiker = null;
        }
    }

    @Override
    public void onModify(final MyAddressModel bean) {

        mSelectModel = bean;
        // Edit tap from a row: remember the address, then open the dialog in modify mode prefilled
        // from it.
        showAddressDialog(AddressEnum.MODIFY_ADDRESS);
    }

    @Override
    public void onDefalut(final MyAddressModel bean) {

        mSelectModel = bean;
        setAddressDetalut();
    }

    @Override
    public void onDelete(final MyAddressModel bean) {
        mSelectModel = bean;
        addressDelete();
    }

    /**
     * The chosen address goes back in a broadcast whose action and extra key are both
     * updateConfirmAddress, and the screen then closes.
     */
    @Override
    public void onUse(MyAddressModel bean) {

        Intent intent = new Intent();
        intent.setAction("updateConfirmAddress");
        // setPackage limits delivery of the broadcast to receivers in this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("updateConfirmAddress", bean);

        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated view fields right after the base onCreate.
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }
}
