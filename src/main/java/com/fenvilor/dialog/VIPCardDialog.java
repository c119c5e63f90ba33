/*
 * Dialog for exchanging a VIP card item. The constructor copies the picture, entity flag and id
 * from the sign-in item and immediately requests the item's details. The reply fills the title,
 * description, price, remaining count and image, and decides whether the exchange button is
 * enabled. Tapping exchange requires loaded details with status 1. A non-entity item (isEntity 0)
 * is then bought with gold through a second request and followed by a success dialog. An entity
 * item (isEntity 1) goes to order confirmation with the details as JSON. Both requests bind to the
 * hosting DaySignInActivity's lifecycle.
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.activity.DaySignInActivity;
import com.fenvilor.api.ApiManager;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.DaySignInBean;
import com.fenvilor.entity.ExchageDetaileBean;
import com.fenvilor.entity.VIPResultBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.ToastUtils;

import java.util.HashMap;

import rx.Observable;

/**
 * Description: VIP卡兑换dialog
 *
 */
public class VIPCardDialog extends BaseDialog {


    /**
     * Null until the details request returns non-null data; the exchange listener treats null as
     * out of stock.
     */
    private ExchageDetaileBean mData;
    @Bind(R.id.vipCardClose)
    RelativeLayout vipCardClose;
    @Bind(R.id.vipCardImageLogo)
    ImageView vipCardImageLogo;
    @Bind(R.id.vipCardTitle)
    TextView vipCardTitle;
    @Bind(R.id.vipCardIntegral)
    TextView vipCardIntegral;
    @Bind(R.id.vipCardRemaining)
    TextView vipCardRemaining;
    @Bind(R.id.vipCardContent)
    TextView vipCardContent;
    @Bind(R.id.vipCardExchange)
    TextView vipCardExchange;
    @Bind(R.id.vipCardDialog)
    LinearLayout vipCardDialog;

    protected StatusRecordBiz biz = new StatusRecordBiz();

    /**
     * The user's gold balance, compared against the item's price in updateData to decide whether
     * exchange is enabled.
     */
    private int score;

    private DaySignInBean mDaySignData;
    private String pic;
    /**
     * Value 0 means a gold exchange followed by a success dialog, and 1 means order confirmation.
     * Any other value makes the exchange tap do nothing after the stock check.
     */
    private int isEntity;

    public VIPCardDialog(Context context,int score,DaySignInBean data) {
        super(context, R.style.no_dim_dialog);
        this.score = score;
        this.mDaySignData = data;
        pic = data.getPic();
        isEntity = data.getIs_entity();
        // The request starts before the dialog is shown. Its reply writes straight to the bound
        // views whenever it arrives.
        requestInfo(data.getId());
    }

    private void requestInfo(String id) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("id", id);
        Observable<CheHttpResult<ExchageDetaileBean>> httpResultObservable = ApiManager.getInstance().userBuyInfo(map);
        // Throws ClassCastException unless the context is a DaySignInActivity. bindToLifecycle
        // ties the subscription to that activity's lifecycle.
        DaySignInActivity act = (DaySignInActivity) mContext;
        AbRxJavaUtils.toSubscribe(httpResultObservable,act.bindToLifecycle(),new NetSubscriber<ExchageDetaileBean>(){
            @Override
            public void onNext(CheHttpResult<ExchageDetaileBean> beanCheHttpResult) {
                ExchageDetaileBean data = beanCheHttpResult.getData();
                // With no data, the views keep their layout defaults and mData stays null, so a
                // tap on exchange shows the out-of-stock toast.
                if (data == null){
                    return;
                }
                updateData(data);
            }

        });
    }

    private void updateData(ExchageDetaileBean data) {
        this.mData = data;
        vipCardTitle.setText(data.getTitle());
        vipCardContent.setText(data.getDescription());
        vipCardIntegral.setText(data.getScore()+"金币");
        // topNum and score arrive as strings; Integer.parseInt throws NumberFormatException on
        // empty or non-numeric values.
        int num = Integer.parseInt(data.getTopNum());
        int status  = mDaySignData.getStatus();
        // Checked in order: zero stock or status 2 gives the sold-out label, status 3 already
        // bought, status 4 not purchasable. Each of these disables and greys the button. This
        // status comes from the sign-in item, not from the details.
        if (num == 0 || status == 2){
            vipCardExchange.setEnabled(false);
            vipCardRemaining.setText("已售馨");
            vipCardExchange.setTextColor(Color.parseColor("#cccccc"));
            vipCardExchange.setBackgroundResource(R.drawable.shape_vip_gray_btn_bg);
        }else if(status == 3){
            vipCardExchange.setEnabled(false);
            vipCardRemaining.setText("已购买");
            vipCardExchange.setTextColor(Color.parseColor("#cccccc"));
            vipCardExchange.setBackgroundResource(R.drawable.shape_vip_gray_btn_bg);
        }else if (status == 4){
            vipCardExchange.setEnabled(false);
            vipCardRemaining.setText("不可购买");
            vipCardExchange.setTextColor(Color.parseColor("#cccccc"));
            vipCardExchange.setBackgroundResource(R.drawable.shape_vip_gray_btn_bg);
        }else {
            // Affordability matters only in this branch. With score 80 and a price of "100", the
            // button stays grey and disabled; with score 120, it is enabled with the yellow
            // background.
            vipCardRemaining.setText("剩余"+num);
            // 金币不足时不可兑换
            if (score < Integer.parseInt(data.getScore())){
                vipCardExchange.setEnabled(false);
                vipCardExchange.setTextColor(Color.parseColor("#cccccc"));
                vipCardExchange.setBackgroundResource(R.drawable.shape_vip_gray_btn_bg);
            }else {
                vipCardExchange.setEnabled(true);
                vipCardExchange.setTextColor(Color.parseColor("#333333"));
                vipCardExchange.setBackgroundResource(R.drawable.shape_vip_yello_btn_bg);
            }
        }
        // Loads the details' pic, not the pic copied in the constructor; a grey rounded shape
        // shows until the image arrives.
        Glide.with(mContext).load(data.getPic()).placeholder(R.drawable.shape_round_gray).into(vipCardImageLogo);
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_vip_card;
    }

    @Override
    public void initViews() {
        vipCardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vipCardExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the details' own status, separate from the sign-in item's status used in
                // updateData. A button disabled by updateData does not receive this click.
                if (mData == null || mData.getStatus() != 1){
                    ToastUtils.show(mContext,"库存不足，我们会尽快补充库存~");
                    return;
                }
                if (isEntity == 0){
                    exchageGold();
                }else if (isEntity == 1){
                    // Entity items skip the purchase request and hand the serialized details to
                    // the confirm-order screen with type 1.
                    GoActivity.goConfirmOrder(mContext,1, JsonTool.toJSONString(mData));
                    dismiss();
                }
            }
        });
        AbDisplayUtil.getScreenHeight();
    }

    private void exchageGold() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // Buys by the details' id rather than the sign-in item id used for the details request.
        map.put("id", mData.getId());
        Observable<CheHttpResult<VIPResultBean>> httpResultObservable = ApiManager.getInstance().userBuy(map);
        DaySignInActivity act = (DaySignInActivity) mContext;
        AbRxJavaUtils.toSubscribe(httpResultObservable,act.bindToLifecycle(),new NetSubscriber<VIPResultBean>(){
            @Override
            public void onNext(CheHttpResult<VIPResultBean> vipResultBeanCheHttpResult) {
                Log.e(BaseDialog.TAG_LOG,"result:"+vipResultBeanCheHttpResult.getData());
                if (isEntity == 0){
                    //成功
                    if (mData == null || vipResultBeanCheHttpResult.getData() == null){
                        return;
                    }
                    VIPResultBean data = vipResultBeanCheHttpResult.getData();
                    // The success dialog receives the details plus the card from the reply, and it
                    // is shown before this dialog is dismissed.
                    ExchageSuccessDialog dialog = new ExchageSuccessDialog(mContext,mData,data.getCard());
                    dialog.show();
                    dismiss();
                }else if (isEntity == 1){
                    GoActivity.goConfirmOrder(mContext,1, JsonTool.toJSONString(mData));
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void setWindowParam() {
        // Fills the screen in both directions with bottom gravity, like ShareDialog.
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM);
    }
}
