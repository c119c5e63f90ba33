/*
 * Binds task rows in a BaseQuickAdapter and routes taps on each row's action icon. convert fills
 * the icon, title, content and number from the item, picks the action image from the item's type,
 * stores the row position on the icon, and hides the divider under the last row. goPage then acts
 * on that stored position: positions 0 and 1 go to the registered OnTaskListner and the others go
 * to GoActivity.goMain.
 */
package com.fenvilor.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilor.R;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.TaskListRecyclerBean;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskListRecyclerBean, BaseViewHolder> {

    /**
     * These are the values of TaskListRecyclerBean.getType that choose the action icon; OK also
     * disables it.
     */
    public static final int COMPLETE = 1;
    public static final int PERFECT = 2;
    public static final int OK = 3;
    public static final int SIGN_IN = 4;


    public interface OnTaskListner {
        void onMyInfo();

        void onSignIn();
    }


    private OnTaskListner mOnTaskListner;

    public TaskListAdapter(@Nullable List<TaskListRecyclerBean> data) {
        super(R.layout.item_task_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListRecyclerBean item) {
        ImageView iv = helper.getView(R.id.itemTaskIv);

        TextView taskName = helper.getView(R.id.itemTaskName);

        ImageView taskGoType = helper.getView(R.id.itemTaskGoType);

        TextView content = helper.getView(R.id.itemTaskContent);

        TextView number = helper.getView(R.id.itemTaskNumber);

        iv.setImageResource(item.getTaskRes());

        taskName.setText(item.getTitle());

        content.setText(item.getContent());

        number.setText(item.getNumber());

        // The icon is re-enabled on every bind because a recycled row may have been disabled as an
        // OK row. A type outside 1 to 4 leaves the icon image from the previous binding.
        taskGoType.setEnabled(true);

        if (item.getType() == COMPLETE) {
            taskGoType.setImageResource(R.mipmap.task_go_complete);
        } else if (item.getType() == PERFECT) {
            taskGoType.setImageResource(R.mipmap.task_list_go_prefect);
        } else if (item.getType() == OK) {
            taskGoType.setImageResource(R.mipmap.task_ok);
            taskGoType.setEnabled(false);
        } else if (item.getType() == SIGN_IN) {
            taskGoType.setImageResource(R.mipmap.task_list_sign_in);
        }


        // The position is read back from the tag at click time, so a tap acts on the position this
        // row had when it was last bound.
        final int position = helper.getLayoutPosition();
        taskGoType.setTag(R.id.id_task_list_position, position);

        taskGoType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int positon = (int) v.getTag(R.id.id_task_list_position);
                goPage(positon);
            }
        });

        // Only the last row hides its divider. INVISIBLE keeps the divider's space in the layout,
        // so every row stays the same height.
        if (position == getData().size() - 1) {
            helper.getView(R.id.itemTasLine).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.itemTasLine).setVisibility(View.VISIBLE);
        }


    }


    /**
     * Dispatches on row position, not task type. Position 0 calls onMyInfo, 1 calls onSignIn, 2
     * and 3 call goMain with 0, and 4 calls goMain with 2. Any other position does nothing, and
     * with no listener set, positions 0 and 1 do nothing.
     */
    private void goPage(int p) {
        switch (p) {
            case 0:// 完善我的信息任务
                if (mOnTaskListner != null) {
                    mOnTaskListner.onMyInfo();
                }
                break;
            case 1:// 签到任务
                if (mOnTaskListner != null) {
                    mOnTaskListner.onSignIn();
                }
                break;
            case 2:
                GoActivity.goMain(mContext, 0);
                break;
            case 3:
                GoActivity.goMain(mContext, 0);
                break;
            case 4:
                GoActivity.goMain(mContext, 2);
                break;
        }
    }

    public void setOnTaskListner(OnTaskListner onTaskListner) {
        mOnTaskListner = onTaskListner;
    }
}
