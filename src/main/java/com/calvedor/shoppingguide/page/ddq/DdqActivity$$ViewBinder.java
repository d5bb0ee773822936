/*
 * Fills the nine view fields of DdqActivity from a layout source and clears them again. bind looks
 * up each id with findRequiredView, which fails with the quoted field description when the id is
 * missing, then castView casts the found view to the field's declared type. unbind nulls exactly
 * the fields bind assigned, so the two methods must be changed together whenever a bound field on
 * the activity is added, renamed or removed.
 */
package com.calvedor.shoppingguide.page.ddq;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * Generic over T so DdqActivity and any subclass bind through the same code; it sits in the
 * activity's package because the fields it writes are package-private there.
 */
public class DdqActivity$$ViewBinder<T extends com.calvedor.shoppingguide.page.ddq.DdqActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused to hold each found view before it is cast into its target field.
        View view;
        // Binding runs top to bottom, so a missing id stops it here and every field after it stays
        // unset.
        view = finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
        target.linear_left_back = finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
        view = finder.findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'");
        target.relativeTabBac = finder.castView(view, R.id.relative_tab_bac, "field 'relativeTabBac'");
        view = finder.findRequiredView(source, R.id.recycler_indicator, "field 'recIndicator'");
        target.recIndicator = finder.castView(view, R.id.recycler_indicator, "field 'recIndicator'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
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
     * Performs no lookups, so it cannot fail on a missing id; afterwards the target holds no
     * reference to any bound view.
     */
    @Override
    public void unbind(T target) {
        target.linear_left_back = null;
        target.relativeTabBac = null;
        target.recIndicator = null;
        target.viewpager = null;
        target.linearLoading = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
    }
}
