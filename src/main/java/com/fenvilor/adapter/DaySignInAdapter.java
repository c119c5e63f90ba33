/*
 * Binds DaySignInBean items into item_day_sign_in rows through BaseQuickAdapter, which calls
 * convert for each row with a recycled holder.
 */
package com.fenvilor.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilor.R;
import com.fenvilor.entity.DaySignInBean;
import com.fenvilor.utils.UIUtils;

import java.util.List;

public class DaySignInAdapter extends BaseQuickAdapter<DaySignInBean, BaseViewHolder> {

    public DaySignInAdapter(@Nullable List<DaySignInBean> data) {
        super(R.layout.item_day_sign_in, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DaySignInBean item) {

        // Starts at 0, so if getTopNum throws, the row falls back to the sold-out text.
        int inventory = 0;

        try {
            inventory = item.getTopNum();
        } catch (Exception e) {

        }

        // Zero stock shows "已售馨". Any other count shows "剩余" plus the number, so 12 gives "剩余12".
        helper.setText(R.id.itemDayTitle, item.getTitle())
                .setText(R.id.itemDayIntegral, item.getScore() + UIUtils.getString(R.string.gold))
                .setText(R.id.itemDayInventory, inventory == 0 ? "已售馨" : "剩余" + inventory);

        ImageView iv = helper.getView(R.id.itemDayImage);

        // mContext is the context that BaseQuickAdapter keeps for its rows.
        Glide.with(mContext).load(item.getPic()).into(iv);

    }

}
