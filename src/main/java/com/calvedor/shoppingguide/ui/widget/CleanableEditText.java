/*
 * Keeps the right compound drawable in step with the text through a text watcher, and takes
 * touch-up events that land on that drawable.
 */
package com.calvedor.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dataoke.shoppingguide.app269254.R;

/**
 * 可清空的输入框: while it holds text, a clear button at its right end empties it.
 */
public class CleanableEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.shape_clear_button);
        // setCompoundDrawables draws with the drawable's current bounds, so without these it would
        // have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearButton();
            }
        });
        // Sets the first state, for any text given in the layout attributes.
        showClearButton();
    }

    private void showClearButton() {
        setCompoundDrawables(null, null, length() > 0 ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables is the right one, and it is null while the field is
        // empty. The hit zone covers the drawable and the right padding: with width 600, right
        // padding 20 and drawable width 48, x must be 532 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // The text watcher then hides the button, and returning true keeps the base class from
            // handling this up event.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
