/*
 * Binds ExchageHistroyBean records into item_exchage_histroy rows through BaseQuickAdapter,
 * showing each record's title, time and spent score.
 */
package com.fenvilor.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilor.R;
import com.fenvilor.entity.ExchageHistroyBean;

import java.util.List;

public class ExchageHistroyAdapter extends BaseQuickAdapter<ExchageHistroyBean, BaseViewHolder> {

    public ExchageHistroyAdapter(@Nullable List<ExchageHistroyBean> data) {
        super(R.layout.item_exchage_histroy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchageHistroyBean item) {

        // last_time fills the time column as given, with no formatting.
        helper.setText(R.id.itemExchageTitle, item.getTitle())
                .setText(R.id.itemExchageTime, item.getLast_time());


        TextView view = helper.getView(R.id.itemExchageNum);
        // Every record's score is shown as a deduction, so a score of 50 displays "- 50".
        view.setText("- " + item.getScore());

    }


}
