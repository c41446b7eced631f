/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): one button of a swipe
 * menu, shown as a TextView of the given width whose title is the Spanned text (an icon glyph in
 * the given typeface). The title size is in sp.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class SwipeMenuItem {

    private Drawable background;
    private int titleSize;
    private int width;
    private Typeface typeface;
    private CharSequence title;
    private int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setSpanned(Spanned title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    int getWidth() {
        return width;
    }

    TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        if (titleSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        view.setTextColor(titleColor);
        view.setText(title);
        return view;
    }
}
