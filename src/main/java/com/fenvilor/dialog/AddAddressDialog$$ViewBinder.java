/*
 * ButterKnife binder for AddAddressDialog: bind looks up each of the six view ids in the source
 * and assigns the cast view to the dialog's matching field, and unbind clears those fields.
 */
package com.fenvilor.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

/**
 * Automatically generated file. Do not modify!
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AddAddressDialog$$ViewBinder<T extends com.fenvilor.dialog.AddAddressDialog> implements ButterKnife.ViewBinder<T> {
  // findRequiredView fails when an id is missing from the layout, and castView fails when the view
  // is not of the field's type; the quoted string names the field in that error. Each cast must
  // match the field type declared in AddAddressDialog.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addressConstans, "field 'addressConstans'");
    target.addressConstans = (EditText) finder.castView(view, R.id.addressConstans, "field 'addressConstans'");
    view = finder.findRequiredView(source, R.id.addressMobile, "field 'addressMobile'");
    target.addressMobile = (EditText) finder.castView(view, R.id.addressMobile, "field 'addressMobile'");
    view = finder.findRequiredView(source, R.id.addressSelect, "field 'addressSelect'");
    target.addressSelect = (TextView) finder.castView(view, R.id.addressSelect, "field 'addressSelect'");
    view = finder.findRequiredView(source, R.id.addressDetaile, "field 'addressDetaile'");
    target.addressDetaile = (EditText) finder.castView(view, R.id.addressDetaile, "field 'addressDetaile'");
    view = finder.findRequiredView(source, R.id.addressSave, "field 'addressSave'");
    target.addressSave = (TextView) finder.castView(view, R.id.addressSave, "field 'addressSave'");
    view = finder.findRequiredView(source, R.id.addressClose, "field 'addressClose'");
    target.addressClose = (ImageView) finder.castView(view, R.id.addressClose, "field 'addressClose'");
  }

  // Nulls every bound field so the dialog no longer holds its views.
  @Override public void unbind(T target) {
    target.addressConstans = null;
    target.addressMobile = null;
    target.addressSelect = null;
    target.addressDetaile = null;
    target.addressSave = null;
    target.addressClose = null;
  }
}
