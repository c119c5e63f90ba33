/*
 * Connects the comparison activity's view fields to views found in the given source, using
 * ButterKnife's Finder. bind looks up each id as a required view and casts it to the field's type,
 * so a missing id or a mismatched view type fails at bind time rather than on later use. unbind
 * clears the same fields so the activity no longer holds its views.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.vhtableview.VHTableView;
import com.facebook.drawee.view.SimpleDraweeView;

public class CarsCanShuPkActivity$$ViewBinder<T extends CarsCanShuPkActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
		target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_car_logo, "field 'ivCarLogo'");
		target.ivCarLogo = finder.castView(view, R.id.iv_car_logo, "field 'ivCarLogo'");
		view = finder.findRequiredView(source, R.id.tv_car_brand_name, "field 'tvCarBrandName'");
		target.tvCarBrandName = finder.castView(view, R.id.tv_car_brand_name, "field 'tvCarBrandName'");
		view = finder.findRequiredView(source, R.id.tv_guide_price_area, "field 'tvGuidePriceArea'");
		target.tvGuidePriceArea = finder.castView(view, R.id.tv_guide_price_area, "field 'tvGuidePriceArea'");
		view = finder.findRequiredView(source, R.id.vht_table, "field 'vhtTable'");
		target.vhtTable = finder.castView(view, R.id.vht_table, "field 'vhtTable'");
		view = finder.findRequiredView(source, R.id.ll_car_info_layout, "field 'llCarInfoLayout'");
		target.llCarInfoLayout = finder.castView(view, R.id.ll_car_info_layout, "field 'llCarInfoLayout'");
	}

	@Override
	public void unbind(T target) {
		target.ivFunctionLeft = null;
		target.tvTitle = null;
		target.ivCarLogo = null;
		target.tvCarBrandName = null;
		target.tvGuidePriceArea = null;
		target.vhtTable = null;
		target.llCarInfoLayout = null;
	}
}
