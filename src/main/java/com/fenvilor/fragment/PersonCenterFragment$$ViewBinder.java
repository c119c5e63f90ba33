/*
 * Binds the twelve view fields of PersonCenterFragment to views in an inflated layout, and clears
 * them again. bind runs through the fields in a fixed order; each lookup is by resource id. The
 * found view is cast into the matching field of the target. unbind sets those same twelve fields
 * to null so the fragment stops holding views after its view is torn down. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two methods.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;

public class PersonCenterFragment$$ViewBinder<T extends com.fenvilor.fragment.PersonCenterFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description if the id is absent from
     * source. castView then converts the view to the field's declared type, so a layout element of
     * the wrong class also fails here rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tv_user_nick_name, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tv_edit_user_info, "field 'tvEditUserInfo'");
        target.tvEditUserInfo = finder.castView(view, R.id.tv_edit_user_info, "field 'tvEditUserInfo'");
        view = finder.findRequiredView(source, R.id.ll_sign, "field 'llSign'");
        target.llSign = finder.castView(view, R.id.ll_sign, "field 'llSign'");
        view = finder.findRequiredView(source, R.id.gold_coin, "field 'goldCoin'");
        target.goldCoin = finder.castView(view, R.id.gold_coin, "field 'goldCoin'");
        view = finder.findRequiredView(source, R.id.tv_clock, "field 'tvClock'");
        target.tvClock = finder.castView(view, R.id.tv_clock, "field 'tvClock'");
        // The gridView field is looked up under the id gradview; the id and field names differ, so
        // a rename must change both the layout and this line.
        view = finder.findRequiredView(source, R.id.gradview, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gradview, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
        target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
        view = finder.findRequiredView(source, R.id.civ_user_avatar, "field 'civUserAvatar'");
        target.civUserAvatar = finder.castView(view, R.id.civ_user_avatar, "field 'civUserAvatar'");
        view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
        target.rlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
        view = finder.findRequiredView(source, R.id.personCenterPrize, "field 'personCenterPrize'");
        target.personCenterPrize = finder.castView(view, R.id.personCenterPrize, "field 'personCenterPrize'");
        view = finder.findRequiredView(source, R.id.rl_user_info_all_view, "field 'userInfoAllView'");
        target.userInfoAllView = finder.castView(view, R.id.rl_user_info_all_view, "field 'userInfoAllView'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    /**
     * Must null every field that bind sets, so adding a field to bind means adding it here too.
     */
    @Override public void unbind(T target) {
        target.tvUserNickName = null;
        target.tvEditUserInfo = null;
        target.llSign = null;
        target.goldCoin = null;
        target.tvClock = null;
        target.gridView = null;
        target.iv1 = null;
        target.civUserAvatar = null;
        target.rlUserInfo = null;
        target.personCenterPrize = null;
        target.userInfoAllView = null;
        target.title = null;
    }
}
