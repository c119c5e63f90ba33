/*
 * Attaches the exchange-history screen's views to the fields of its activity and detaches them
 * again. bind looks up each of fourteen views by resource id in the source, casts it to the type
 * of the matching field and stores it on the target. unbind sets the same fourteen fields back to
 * null. bind has to run before the activity touches any of these fields, and after unbind they
 * stay null.
 */
package com.fenvilor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound lets bind and unbind write the activity's package-private fields directly, so
 * every field named here must exist on ExchageHistroyActivity with a view type that fits the id.
 */
public class ExchageHistroyActivity$$ViewBinder<T extends com.fenvilor.activity.ExchageHistroyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and each pair of lines overwrites it before
        // casting.
        View view;

							// findRequiredView fails with an error that carries the quoted field
							// text when the id is not in the inflated layout, so a missing view
							// shows up at bind time instead of as a null later on.
							view = (View) finder.findRequiredView(source, R.id.exchageList, "field 'listView'");
				// castView takes its return type from the assignment, here RecyclerView. A view of
				// another type under this id makes the cast fail, and the error carries the same
				// field text.
				target.listView = finder.castView(view, R.id.exchageList, "field 'listView'");


							view = (View) finder.findRequiredView(source, R.id.exchageMore, "field 'exchageMore'");
				target.exchageMore = finder.castView(view, R.id.exchageMore, "field 'exchageMore'");


							view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
				target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");


							view = (View) finder.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft'");
				target.tvButtonLeft = finder.castView(view, R.id.tv_button_left, "field 'tvButtonLeft'");


							view = (View) finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
				target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");


							view = (View) finder.findRequiredView(source, R.id.tv_function_left, "field 'tvFunctionLeft'");
				target.tvFunctionLeft = finder.castView(view, R.id.tv_function_left, "field 'tvFunctionLeft'");


							view = (View) finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
				target.rlFunctionLeft = finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");


							view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
				target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");


							view = (View) finder.findRequiredView(source, R.id.tv_button_right, "field 'tvButtonRight'");
				target.tvButtonRight = finder.castView(view, R.id.tv_button_right, "field 'tvButtonRight'");


							view = (View) finder.findRequiredView(source, R.id.iv_function_right, "field 'ivFunctionRight'");
				target.ivFunctionRight = finder.castView(view, R.id.iv_function_right, "field 'ivFunctionRight'");


							view = (View) finder.findRequiredView(source, R.id.tv_function_right, "field 'tvFunctionRight'");
				target.tvFunctionRight = finder.castView(view, R.id.tv_function_right, "field 'tvFunctionRight'");


							view = (View) finder.findRequiredView(source, R.id.rl_function_right, "field 'rlFunctionRight'");
				target.rlFunctionRight = finder.castView(view, R.id.rl_function_right, "field 'rlFunctionRight'");


							view = (View) finder.findRequiredView(source, R.id.title_bar_white, "field 'titleBarWhite'");
				target.titleBarWhite = finder.castView(view, R.id.title_bar_white, "field 'titleBarWhite'");


							view = (View) finder.findRequiredView(source, R.id.exchageMoreAllView, "field 'exchageMoreAllView'");
				target.exchageMoreAllView = finder.castView(view, R.id.exchageMoreAllView, "field 'exchageMoreAllView'");


    }

    /**
     * Drops every view reference so the target no longer holds onto the layout, and any code that
     * reads these fields afterwards gets null.
     */
    @Override
    public void unbind(T target) {
        target.listView = null;
target.exchageMore = null;
target.refreshLayout = null;
target.tvButtonLeft = null;
target.ivFunctionLeft = null;
target.tvFunctionLeft = null;
target.rlFunctionLeft = null;
target.tvTitle = null;
target.tvButtonRight = null;
target.ivFunctionRight = null;
target.tvFunctionRight = null;
target.rlFunctionRight = null;
target.titleBarWhite = null;
target.exchageMoreAllView = null;

    }
}
