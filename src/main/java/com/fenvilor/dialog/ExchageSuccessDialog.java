/*
 * Shows an exchange code with the item's picture and description after an exchange, lets the user
 * copy the code or share a gift page, and reports a completed share to the server. The constructor
 * stores the code and the item, then calls setData, which fills the views and registers a
 * share-result listener with ShareUtils. That listener calls shareVideo, whose server reply may
 * broadcast and toast a coin award. initViews sizes the panel to two thirds of the screen height
 * and wires the close, copy and share buttons.
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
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
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.ExchageDetaileBean;
import com.fenvilor.entity.ScoreShareBean;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.share.ShareType;
import com.fenvilor.share.ShareUtils;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.ToastUtils;

import java.util.HashMap;

import rx.Observable;

public class ExchageSuccessDialog extends BaseDialog {
    //关闭
    @Bind(R.id.exchageClose)
    RelativeLayout exchageClose;
    @Bind(R.id.exchageImageLogo)
    ImageView exchageImageLogo;
    //复制兑换码
    @Bind(R.id.exchageCopyText)
    LinearLayout exchageCopyText;
    //兑换码
    @Bind(R.id.exchageNumberText)
    TextView exchageNumberText;
    //兑换详情
    @Bind(R.id.exchageContent)
    TextView exchageContent;
    //复制文字
    @Bind(R.id.exchageCopyNumber)
    LinearLayout exchageCopyNumber;
    //分享赢奖品
    @Bind(R.id.exchageSharePrize)
    LinearLayout exchageSharePrize;
    @Bind(R.id.dialogExchageView)
    LinearLayout dialogExchageView;
    /**
     * The code is displayed in exchageNumberText and is what copyNumber puts on the clipboard.
     */
    private String mNumber;//兑换code
    private ExchageDetaileBean mData;
    private Context mContext;
    /**
     * Supplies the user name and avatar for the share URL.
     */
    protected StatusRecordBiz biz=new StatusRecordBiz();
    public ExchageSuccessDialog(Context context, ExchageDetaileBean bean, String exchageNumber) {
        super(context, R.style.no_dim_dialog);
        this.mNumber = exchageNumber;
        this.mData = bean;
        this.mContext=context;
        setData();
    }

    private void setData() {
        // From here on, each successful share that ShareUtils reports to this listener triggers
        // one shareVideo request.
        ShareUtils.setOnUMShare(new ShareUtils.OnUMShareListener() {
            @Override
            public void onResult() {
                Log.e("share","分享成功");
                shareVideo();
            }
        });
        exchageNumberText.setText(mNumber);
        // mData must be non-null here. The big picture is shown with a gray placeholder while it
        // loads, whereas the share card later uses getPic.
        exchageContent.setText(mData.getDescription());
        Glide.with(mContext)
                .load(mData.getPic_big())
                .placeholder(R.drawable.shape_round_gray)
                .into(exchageImageLogo);
    }
    /**
     * 上传用户分享
     * 调用次数
     */
    private void shareVideo() {
        HashMap<String,Object> map= HttpParameUttils.creactParamMap();
        Observable observable= ApiManager.getInstance().scoreExchage(map);
        // The cast requires mContext to be a CheBaseActivity, otherwise it throws
        // ClassCastException. bindToLifecycle ties the request to that activity's lifecycle.
        AbRxJavaUtils.toSubscribe(observable, ((CheBaseActivity)mContext).bindToLifecycle(),new NetSubscriber<ScoreShareBean>(){
            @Override
            public void onNext(CheHttpResult<ScoreShareBean> result) {
                String taskScore=result.getData().getTaskScore();
                // taskScore is compared as text, so only the exact string "0" skips the award. A
                // null data object or a null taskScore throws here.
                if (!taskScore.equals("0")){
                    Intent intent = new Intent();
                    // The updateScrol broadcast carries the awarded amount in updateSignData to
                    // any registered receiver. For example, taskScore "10" also toasts "分享成功
                    // +10金币".
                    intent.setAction("updateScrol");
                    intent.putExtra("updateSignData",taskScore);
                    mContext.sendBroadcast(intent);
                    ToastUtils.showCommentToast(mContext,"分享成功 +"+taskScore+"金币");
                }
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_exchage_success;
    }

    @Override
    public void initViews() {
        int height=AbDisplayUtil.getScreenHeight();
        ViewGroup.LayoutParams params=dialogExchageView.getLayoutParams();
        // The panel height is two thirds of the screen: a 1920-pixel screen gives (int)(1920 /
        // 1.5f) = 1280.
        params.height=(int)(height/1.5f);
        dialogExchageView.setLayoutParams(params);

        //关闭
        exchageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //复制兑换码
        exchageCopyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行复制
                copyNumber();
            }
        });
        // The code text area and the copy button both copy the same code.
        exchageCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行复制
                copyNumber();
            }
        });

        //分享赢奖品
        exchageSharePrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name, gift title and avatar URL each go through Uri.encode, so
                // characters such as & or spaces cannot break the query.
                String url = "http://m.giftshare.example/coin/share.html?username=" + Uri.encode(biz.getUserName()) + "&giftname=" + Uri.encode(mData.getTitle()) + "&head_pic_url="+Uri.encode(biz.getUserImage());
                ShareInfo bean=new ShareInfo();
                bean.setImg(mData.getPic());
                bean.setTitle("我在30秒懂车兑换了"+mData.getTitle()+"，快来看看你能兑换什么吧！");
                bean.setDesc("快来30秒懂车做任务，赚金币，兑换好礼吧！");
                bean.setUrl(url);
                // The share dialog opens on top of this one, and a completed share comes back
                // through the ShareUtils listener set in setData.
                ShareDialog dialog = new ShareDialog(mContext,bean, ShareType.ARTICLE);
                dialog.show();
            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        Log.e("share","关闭兑换成功界面");
        // ShareUtils.close runs during this call, when a listener is assigned, not from inside the
        // dismiss callback.
        ShareUtils.close();
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    private void copyNumber() {
        // The cast to the android.text ClipboardManager holds because the clipboard service's
        // class extends it. setText replaces whatever the clipboard held.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(mNumber);
        ToastUtils.show(mContext, "复制成功");
    }
}
