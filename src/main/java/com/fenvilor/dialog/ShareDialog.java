/*
 * Bottom share panel whose seven icons slide up one after another when it opens. Four icons pass
 * the stored ShareInfo and ShareType to ShareUtils.share, each with a different SHARE_MEDIA
 * target. One copies the info's URL to the clipboard, one opens the system chooser with that URL
 * as plain text, and one only closes. initViews dereferences the bound image views, so binding
 * must already have filled them when it runs. Every icon dismisses the dialog after its action.
 */
package com.fenvilor.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.share.ShareType;
import com.fenvilor.share.ShareUtils;
import com.fenvilor.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 */
public class ShareDialog extends BaseDialog {

    /**
     * Supplies the payload for every share icon; the link and more icons call getUrl on it
     * directly.
     */
    private ShareInfo shareInfo;
    /**
     * Fixed at construction. The share icons pass this value to ShareUtils, not the value given to
     * setShareType.
     */
    private ShareType shareType;
    private ShareType shareTypeCurrent;

    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_pyq)
    ImageView ivPyq;
    @Bind(R.id.iv_xl)
    ImageView ivXl;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_lian_jie)
    ImageView ivLianJie;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.iv_close)
    ImageView ivClose;


    public ShareDialog(Context context, ShareInfo shareInfo, ShareType shareType) {
        super(context, R.style.no_dim_dialog);
        this.shareInfo = shareInfo;
        this.shareType = shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareTypeCurrent = shareType;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        shareTypeCurrent = null;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initViews() {
        ivWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the dialog to be built with an Activity context; any other
                // Context throws ClassCastException on the first tap of a share icon.
                ShareUtils.share((Activity) mContext, SHARE_MEDIA.WEIXIN, shareInfo, shareType);
                dismiss();
            }
        });
        ivPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo, shareType);
                dismiss();
            }
        });
        ivXl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share((Activity) mContext, SHARE_MEDIA.SINA, shareInfo, shareType);
                dismiss();
            }
        });
        ivQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share((Activity) mContext, SHARE_MEDIA.QQ, shareInfo, shareType);
                dismiss();
            }
        });
        ivLianJie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the URL under the label "share_url" as the primary clip, replacing the
                // previous clipboard content, then confirms with a toast.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("share_url",shareInfo.getUrl());
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(mContext,"复制完成");
                dismiss();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the URL as plain text through the system chooser, which lists the apps
                // that accept ACTION_SEND with text/plain.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getUrl());
                mContext.startActivity(Intent.createChooser(textIntent, "分享"));
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The window animation covers the dialog itself. The icon animations are posted through
        // ivWx to run on the UI thread 100 ms later.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        ivWx.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Positions 0 to 6 give start delays of 0 to 240 ms, so the icons rise one after
                // another in layout order.
                animation(ivWx,0);
                animation(ivPyq,1);
                animation(ivXl,2);
                animation(ivQq,3);
                animation(ivLianJie,4);
                animation(ivMore,5);
                animation(ivClose,6);
            }
        },100);

    }

    @Override
    protected void setWindowParam() {
        // Fills the screen in both directions with bottom gravity, through the base class's
        // setWindowParams.
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM);
    }

    /**
     * Each icon starts 500 px below its laid-out spot and fully transparent. It rises over 300 ms
     * with an overshoot tension of 1.6 that briefly carries it past its resting place, and it
     * fades in during the first 100 ms. The start delay is position × 40 ms. For example, position
     * 3 starts 120 ms after the post and settles at 420 ms.
     */
    private void animation(View itemView, int position) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(itemView, "translationY",
                500, 0);
        translationY.setDuration(300);
        translationY.setInterpolator(new OvershootInterpolator(1.6f));
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f);
        alphaIn.setDuration(100);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, alphaIn);

        animatorSet.setStartDelay(position * 40);
        animatorSet.start();
    }

}
