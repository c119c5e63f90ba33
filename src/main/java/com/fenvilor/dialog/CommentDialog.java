/*
 * Bottom-docked, full-width dialog for typing a comment, using the no_dim_dialog style. Send
 * passes non-empty text to the OnSendListenner and closes the dialog. show forces the soft
 * keyboard up, and every dismiss hides it and clears the text, so each opening starts empty.
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.utils.ToastUtils;

public class CommentDialog extends BaseDialog {
    private EditText editText;
    private Context mContext;
    private OnSendListenner onSendListenner;

    public CommentDialog(Context context) {
        super(context, R.style.no_dim_dialog);
        this.mContext = context;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_add_comment;
    }

    @Override
    public void initViews() {
        editText = (EditText) findViewById(R.id.et_content_edit);
        TextView tvSendBtn = (TextView) findViewById(R.id.tv_send_btn);
        TextView tvQuxiaoBtn = (TextView) findViewById(R.id.tv_qu_xiao_btn);
        tvQuxiaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero length is rejected, so text made only of spaces is still sent.
                if (editText.getText().toString().length() == 0) {
                    ToastUtils.show(mContext, "请输入内容");
                } else {
                    // Without a listener, a valid send neither delivers the text nor closes the
                    // dialog.
                    if (onSendListenner != null) {
                        onSendListenner.onSend(editText.getText().toString());
                        dismiss();
                    }
                }
            }
        });
    }


    @Override
    public void show() {
        // super.show runs first so the window exists before its soft-input mode is set.
        super.show();
        /* 强制显示键盘 */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden while the edit text is still attached, before super.dismiss
        // removes the window. Cancel also goes through here, so a typed draft is discarded.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setText("");
        super.dismiss();
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * May be set before or after show; the send click reads this field each time.
     */
    public void setOnSendListenner(OnSendListenner onSendListenner) {
        this.onSendListenner = onSendListenner;
    }

    /**
     * 输入内容完成事件回调
     */
    public interface OnSendListenner {
        void onSend(String content);
    }

}
