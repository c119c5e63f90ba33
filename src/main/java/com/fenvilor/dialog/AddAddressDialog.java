/*
 * Dialog for adding or editing an address from four inputs: contact name, phone, a region chosen
 * with CityPiker and a detail line. Each edit or region pick runs setSelectType, which toggles the
 * save button and copies non-empty field text into requestModel. On save, the phone in
 * requestModel must pass StringUtils.isPhone; then the listener gets onUpdate in MODIFY_ADDRESS
 * mode and onAdd otherwise. The dialog does not close itself on save.
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.entity.MyAddressModel;
import com.fenvilor.inter.AddressEnum;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.pickerview.CityPiker;

public class AddAddressDialog extends BaseDialog{

    @Bind(R.id.addressConstans)
    EditText addressConstans;
    @Bind(R.id.addressMobile)
    EditText addressMobile;
    @Bind(R.id.addressSelect)
    TextView addressSelect;
    @Bind(R.id.addressDetaile)
    EditText addressDetaile;
    @Bind(R.id.addressSave)
    TextView addressSave;
    @Bind(R.id.addressClose)
    ImageView addressClose;

    private Context mContext;
    private CityPiker mCityPiker;
    private MyAddressModel requestModel;
    private OnAddressListener mListener;
    private AddressEnum addressEnum;
    private MyAddressModel updateModel;
    /**
     * undateData reads the bound views right away, so they must be bound once super(context)
     * returns. It runs before initOper, so the prefilled text does not trigger the text watchers.
     */
    public AddAddressDialog(Context context,CityPiker cityPiker,AddressEnum anm,MyAddressModel model) {
        super(context);
        mContext = context;
        addressEnum = anm;
        updateModel = model;
        this.mCityPiker = cityPiker;
        undateData();
        initOper();

    }
    /**
     * Leaves updateModel null; undateData reads it only in MODIFY_ADDRESS mode.
     */
    public AddAddressDialog(Context context,CityPiker cityPiker,AddressEnum anm) {
        super(context);
        addressEnum = anm;
        mCityPiker = cityPiker;
        mContext = context;
        undateData();
        initOper();
    }
    private void initOper(){
        addressClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCityPiker.setDataPicker(mContext, new CityPiker.OnPickerListener() {
            @Override
            public void onPicker(String province, String city, String area) {
                addressSelect.setText("");
                addressSelect.setText(province + "/" + city + "/" + area);
                // The region label has no text watcher, so a pick must call setSelectType itself
                // to refresh the button and copy the "province/city/area" text into requestModel.
                setSelectType(0);
            }
        });
        addressSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestModel holds the last non-empty field values. If the phone fails isPhone,
                // or no listener is set, the click does nothing and shows no message.
                if(StringUtils.isPhone(requestModel.getPhone())){
                    if(mListener!=null){
                        if(addressEnum==AddressEnum.MODIFY_ADDRESS){
                            mListener.onUpdate(requestModel);
                        }else{
                            mListener.onAdd(requestModel);
                        }

                    }
                }
            }
        });
        addressConstans.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSelectType(0);
            }
        });
        addressSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCityPiker.show();
            }
        });
        addressMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSelectType(0);
            }
        });
        addressDetaile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSelectType(0);
            }
        });
    }
    private void   undateData(){

        requestModel = new MyAddressModel();
        // In modify mode requestModel becomes the caller's own updateModel object, so later edits
        // write into it directly. Save starts enabled without checking the prefilled fields.
        if(addressEnum==AddressEnum.MODIFY_ADDRESS){
            addressConstans.setText(updateModel.getUsername());
            addressMobile.setText(updateModel.getPhone());
            addressSelect.setText(updateModel.getArea());
            addressDetaile.setText(updateModel.getAddress());
            requestModel = updateModel;
            setSelectorSave(true);
        }else{
         setSelectorSave(false);
        }
    }
    @Override
    public int layoutId() {
        return R.layout.dialog_add_address;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void setWindowParam() {
        setWindowParams(Gravity.CENTER);
    }

    //控制按钮是否可以点击
    private void setSelectType(int type){
        // Every caller passes 0, which recomputes the button state; any other value would only
        // copy fields. Example: with all four fields filled the button is enabled, and clearing
        // the phone disables it, yet requestModel keeps the old phone because empty text is never
        // copied over.
        String detaile = addressDetaile.getText().toString().trim();
        String mobile =  addressMobile.getText().toString().trim();
        String constans =  addressConstans.getText().toString().trim();
        String selectText =addressSelect.getText().toString().trim();
        if(type==0){
            if(!TextUtils.isEmpty(detaile)&&!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(constans)&&!TextUtils.isEmpty(selectText)){
                setSelectorSave(true);
            }else{
                setSelectorSave(false);
            }
        }
        // New addresses are always sent as non-default ("0"); in modify mode is_default keeps the
        // loaded value.
        if(addressEnum!=AddressEnum.MODIFY_ADDRESS){
            requestModel.setIs_default("0");
        }
        if(!TextUtils.isEmpty(detaile)){
            requestModel.setAddress(detaile);
        }
        if(!TextUtils.isEmpty(mobile)){
            requestModel.setPhone(mobile);
        }
        if(!TextUtils.isEmpty(selectText)){
            requestModel.setArea(selectText);
        }
        if(!TextUtils.isEmpty(constans)){
            requestModel.setUsername(constans);
        }
    }
    private void setSelectorSave(boolean type){
        // Enabled state and background change together: yellow when save is allowed, gray
        // otherwise.
        addressSave.setEnabled(type);
        if(type){
            addressSave.setBackgroundResource(R.drawable.shape_btn_yellow);
        }else{
            addressSave.setBackgroundResource(R.drawable.shape_btn_gray);
        }
    }
    /**
     * The listener may be set after construction; save clicks before that are ignored.
     */
    public void setOnAddressListener(OnAddressListener listener){
        mListener  = listener;
    }
    public interface OnAddressListener{
        void onUpdate(MyAddressModel model);
        void onAdd(MyAddressModel model);
    }
}
