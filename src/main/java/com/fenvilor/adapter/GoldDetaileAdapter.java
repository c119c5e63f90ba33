/*
 * Binds GoldDetaileBean entries into item_gold_detaile rows through BaseQuickAdapter, marking each
 * score as a gain or a deduction according to its status.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilor.R;
import com.fenvilor.entity.GoldDetaileBean;

import java.util.List;

public class GoldDetaileAdapter extends BaseQuickAdapter<GoldDetaileBean, BaseViewHolder> {

    private int norColor;
    private int selectColor;

    public GoldDetaileAdapter(Context context, @Nullable List<GoldDetaileBean> data) {
        super(R.layout.item_gold_detaile, data);

        // Both colors are resolved once from the given context and reused for every row.
        norColor = context.getResources().getColor(R.color.color_999999);
        selectColor = context.getResources().getColor(R.color.colorGreen);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoldDetaileBean item) {

        helper.setText(R.id.itemGoldDetaileName, item.getTitle())
                .setText(R.id.itemGoldDetaileTime, item.getLast_time());


        TextView view = helper.getView(R.id.itemGoldDetaileIntegral);
        // Status "1" gives a green "+ score" and any other status gives a grey "- score". For
        // example, status "1" with score 20 shows "+ 20".
        view.setText(item.getStatus().equals("1") ? "+ " + item.getScore() : "- " + item.getScore());
        view.setTextColor(item.getStatus().equals("1") ? selectColor : norColor);

    }
}
