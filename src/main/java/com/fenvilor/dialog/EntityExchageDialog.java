/*
 * Shows one physical-item exchange record (picture, title, description, points spent and shipping
 * state) and lets the user open its logistics page. The constructor stores the two beans, fills
 * the views with setData and immediately requests the logistics URL. The reply's data and message
 * are kept in fields that the view-logistics click handler reads later. initViews shortens the
 * panel on tall screens and wires the close and logistics buttons.
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.ExchageHistroyBean;
import com.fenvilor.entity.VIPHistroyBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.UIUtils;

import java.util.HashMap;

import rx.Observable;

/**
 * 实物兑换
 */
public class EntityExchageDialog extends BaseDialog {
    //关闭
    @Bind(R.id.entityClose)
    RelativeLayout entityClose;
    //实物图片
    @Bind(R.id.entityImgageLogo)
    ImageView entityImgageLogo;
    //实物标题
    @Bind(R.id.entityTitle)
    TextView entityTitle;
    //实物详情
    @Bind(R.id.entityContent)
    TextView entityContent;
    //消耗积分
    @Bind(R.id.entityIntegral)
    TextView entityIntegral;
    //发货状态
    @Bind(R.id.entityLogisticsType)
    TextView entityLogisticsType;
    //查看物流
    @Bind(R.id.entityViewLogistics)
    ImageView entityViewLogistics;
    /**
     * Container whose measured height initViews compares with the screen height, and which it
     * shortens on tall screens.
     */
    @Bind(R.id.eneityView)
    LinearLayout eneityView;


    /**
     * mData supplies the picture, title, description and shipping flag, while mHistroyBean
     * supplies the record id and the points spent.
     */
    private VIPHistroyBean mData;
    private ExchageHistroyBean mHistroyBean;
    /**
     * mLogisticsUrl and msg stay null until the logistics reply arrives, so a tap before then
     * shows the default toast.
     */
    private String mLogisticsUrl;
    private String msg;

    public EntityExchageDialog(Context context, ExchageHistroyBean data, VIPHistroyBean bean) {
        super(context);
        mData = bean;
        mHistroyBean = data;
        setData();
        inquireLogistics();
    }

    /**
     * 查询物流
     */
    private void inquireLogistics() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // The request is keyed by the exchange record's id.
        map.put("id", mHistroyBean.getId());
        Observable observable = ApiManager.getInstance().addressExpress(map);
        AbRxJavaUtils.toSubscribe(observable, new NetSubscriber<String>() {
            @Override
            public void onNext(CheHttpResult<String> result) {
                Log.e("entityExchage", "url:" + result.getData());
                mLogisticsUrl = result.getData();
                msg = result.getMessage();
            }
        });
    }

    private void setData() {
        // Nothing is filled when the VIPHistroyBean is null; the points text comes from the other
        // bean, so a score of 500 shows "500积分".
        if (mData != null) {
            Glide.with(mContext).load(mData.getPic()).into(entityImgageLogo);
            entityTitle.setText(mData.getTitle());
            entityContent.setText(mData.getDescription());
            entityIntegral.setText(mHistroyBean.getScore() + "积分");
            // Any is_post value other than 0 counts as shipped.
            entityLogisticsType.setText(mData.getIs_post() == 0 ? "未发货" : "已发货");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_entity_exchange;
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    @Override
    public void initViews() {
        //适配不同手机屏幕，如果屏幕过窄宽高比1.4进行控件赋值以保证内容不会溢出
        int height = AbDisplayUtil.getScreenHeight();
        int viewHeight = AbDisplayUtil.getViewHeight(eneityView);
        // Ratio of screen height to panel height; for example 1920 / 1200 = 1.6. A zero view
        // height gives an infinite ratio, which also takes the branch below.
        float s = (float) height / viewHeight;
        Log.e("entityHeight01", "height:" + height + "\tviewHeight:" + viewHeight + "\\s:" + s);
        if (s >= 1.4f) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) entityViewLogistics.getLayoutParams();
            int paddingHeigh = (int) UIUtils.getDimen(R.dimen.value_60dp);
            params.setMargins(0, paddingHeigh, 0, paddingHeigh);
            entityViewLogistics.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = eneityView.getLayoutParams();
            // Caps the panel at the screen height divided by 1.4, so the 1920 example gives
            // (int)(1920 / 1.4f) = 1371 pixels.
            params1.height = (int) (height / 1.4f);
            eneityView.setLayoutParams(params1);
        }
        //关闭
        entityClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //查看物流
        entityViewLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL from the reply when one arrived; otherwise it shows the server's
                // message, or the fixed fallback text when that message is empty too.
                if (!TextUtils.isEmpty(mLogisticsUrl)) {
                    GoActivity.goWebView(mContext, mLogisticsUrl, "查询物流");
                } else {
                    UIUtils.showToast(TextUtils.isEmpty(msg) ? "暂时无法查询物流信息~" : msg);
                }
            }
        });
    }
}
