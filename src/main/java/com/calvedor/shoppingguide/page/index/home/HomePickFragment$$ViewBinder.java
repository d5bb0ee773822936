/*
 * Binds the six annotated view fields of HomePickFragment to views found by resource id under the
 * given source, and unbind sets the same six back to null. Unlike the category binder there is no
 * order view or loading layout, so this fragment's layout needs only these six ids.
 */
package com.calvedor.shoppingguide.page.index.home;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dataoke.shoppingguide.app269254.R;

public class HomePickFragment$$ViewBinder<T extends HomePickFragment> implements ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field name; swipe_target becomes
   * recyclerNewsArrival.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerNewsArrival'");
    target.recyclerNewsArrival = finder.castView(view, R.id.swipe_target, "field 'recyclerNewsArrival'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
    view = finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
    view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  /**
   * ButterKnife.unbind runs this from onDestroyView; afterwards every bound field is null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.recyclerNewsArrival = null;
    target.mSwipeToLoadLayout = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}
