/*
 * Update prompt built from a JSON object: it shows the description text and reads a canclose flag
 * that changes what the cancel button does. The OK button hands the dialog to
 * OnDownloadListner.onOk. setProgress updates the bar and label, and at completion it swaps the
 * buttons for a close button and passes the file to onApkInstall.
 */
package com.fenvilor.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;

import java.io.File;

import org.json.JSONObject;

/**
 * 下载对话框
 */
public class DownloadApkDialog extends  BaseDialog{

    @Bind(R.id.patchMessage)
    TextView patchMessage;
    @Bind(R.id.patchProgressBar)
    ProgressBar patchProgressBar;
    @Bind(R.id.patchProgress)
    TextView patchProgress;
    @Bind(R.id.patchCancel)
    TextView patchCancel;
    @Bind(R.id.patchOk)
    TextView patchOk;
    @Bind(R.id.patchBtnView)
    LinearLayout patchBtnView;
    @Bind(R.id.patchClose)
    TextView patchClose;

    private JSONObject json;
    private boolean mFocable;
    private OnDownloadListner onDownloadListner;


    public DownloadApkDialog(Context context, JSONObject json) {
        super(context);
        this.json = json;
        setData();
    }
    private void setData() {

        json.optString("version");
        String description = json.optString("description");
        // optBoolean gives false when "canclose" is absent, and optString gives an empty string
        // for a missing description, which leaves only the heading.
        boolean canclose = json.optBoolean("canclose");
        String text = "更新内容：\n" + description;
        patchMessage.setText(text);
        mFocable = canclose;
        if (mFocable) {
            patchCancel.setText("关闭");
        }

    }

    public void setOnDownloadListner(OnDownloadListner onDownloadListner) {
        this.onDownloadListner = onDownloadListner;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_download;
    }

    @Override
    public void initViews() {
        patchCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When canclose is true, cancel also finishes the hosting screen, so mContext must
                // be an Activity or the cast throws.
                if (mFocable) {
                    ((Activity) mContext).finish();
                } else {
                    patchProgressBar.cancelLongPress();
                }
                dismiss();
            }
        });
        patchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        patchOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(onDownloadListner!=null){
                    onDownloadListner.onOk(DownloadApkDialog.this);
                }
            }
        });


    }


    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }



    public interface OnDownloadListner{
         void onApkInstall(File file);
         void onOk(BaseDialog dialog);
    }

    /**
     * Example: progress 45 sets the bar to 45 and the label to "45%". At 100 or more the button
     * row is hidden, close is shown and onApkInstall gets new File(filePath), on each such call
     * and not only the first.
     */
    public   void setProgress(int progress,String filePath){
        // Returns early while the views are unbound, as after unbind.
        if (patchProgressBar  == null) return;
        patchProgressBar.setProgress(progress);
        patchProgress.setText(progress + "%");

        if (progress >= 100) {
            patchBtnView.setVisibility(View.GONE);
            patchClose.setVisibility(View.VISIBLE);
            if(onDownloadListner!=null){
                onDownloadListner.onApkInstall(new File(filePath));
            }
        }
    }
}
