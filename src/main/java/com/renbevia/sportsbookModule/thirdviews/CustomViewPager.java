/*
 * A ViewPager adding nothing of its own; its constructor passes the context and XML attributes to
 * ViewPager.
 */
package com.renbevia.sportsbookModule.thirdviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the history tabs.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
