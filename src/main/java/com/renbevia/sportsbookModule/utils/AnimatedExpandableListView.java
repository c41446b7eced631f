/*
 * Animates a group by swapping its rows for one placeholder row, whose height a ValueAnimator
 * moves between zero and the height the real rows fill below the header. The real child views are
 * measured and laid out here and kept, with direction, heights and animator, in a GroupAnim
 * registered in the adapter's map by group position; while it is registered, the adapter reports
 * only the placeholder. When the animation ends the entry is removed, a collapsing group is truly
 * collapsed and the adapter is notified so the real rows return. Asking for the opposite direction
 * mid-animation reverses it.
 */
package com.renbevia.sportsbookModule.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView that can expand and collapse a group with a height animation. While a
 * group animates, the adapter reports a single placeholder child that draws the real children.
 * The adapter must extend {@link AnimatedExpandableListAdapter}; with any other adapter the
 * animated calls simply expand or collapse.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Time in milliseconds for a full run between zero and the target height; a shorter remaining
     * distance gets a proportional share of it.
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * Set only when the adapter is an AnimatedExpandableListAdapter; null makes both animated
     * calls fall back to a plain expand or collapse.
     */
    private AnimatedExpandableListAdapter adapter;
    /**
     * Divider the placeholder draws between the real rows; when null, the list's ordinary divider
     * is used instead.
     */
    private Drawable childDivider;

    public AnimatedExpandableListView(Context context) {
        this(context, null);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads childDivider from the XML attributes or the style, so the placeholder can match
        // the divider the list draws between children.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.childDivider}, defStyleAttr, 0);
        childDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Stops and drops the old adapter's running animations before it is replaced.
        if (this.adapter != null) {
            this.adapter.cancelAll();
        }
        this.adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void setChildDivider(Drawable childDivider) {
        super.setChildDivider(childDivider);
        this.childDivider = childDivider;
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // A running animation for this group comes first: the same direction is refused, the
        // opposite one is reversed from the current height, and the adapter is notified.
        GroupAnim anim = adapter == null ? null : adapter.anims.get(groupPos);
        if (anim != null) {
            if (anim.expanding) {
                return false;
            }
            animate(groupPos, anim, true);
            adapter.notifyDataSetChanged();
            return true;
        }
        if (super.isGroupExpanded(groupPos)) {
            return false;
        }
        // No room below the header (for example the header is scrolled off screen, so
        // spaceBelowGroup gives 0), no animated adapter, or no children means a plain expand.
        int space = spaceBelowGroup(groupPos);
        if (adapter == null || space <= 0 || adapter.getRealChildrenCount(groupPos) == 0) {
            return expandGroup(groupPos);
        }
        // The entry is registered before the group is expanded, so the list's first layout of it
        // already gets one placeholder child; super is called so the override does not cancel the
        // entry just added.
        anim = new GroupAnim();
        measureChildren(groupPos, anim, space);
        adapter.anims.put(groupPos, anim);
        boolean expanded = super.expandGroup(groupPos, false);
        // Starts from height 0, the GroupAnim's initial value, and runs towards the measured
        // target.
        animate(groupPos, anim, true);
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        // Mirrors expandGroupWithAnimation: a collapse already running is refused, and a running
        // expand is turned back from its current height.
        GroupAnim anim = adapter == null ? null : adapter.anims.get(groupPos);
        if (anim != null) {
            if (!anim.expanding) {
                return false;
            }
            animate(groupPos, anim, false);
            adapter.notifyDataSetChanged();
            return true;
        }
        if (!super.isGroupExpanded(groupPos)) {
            return false;
        }
        int space = spaceBelowGroup(groupPos);
        if (adapter == null || space <= 0 || adapter.getRealChildrenCount(groupPos) == 0) {
            // The flat position is taken before collapsing; if the header lay above the first
            // visible row, the group is selected so the list scrolls back to it.
            int flatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
            boolean collapsed = collapseGroup(groupPos);
            if (flatPos >= 0 && flatPos < getFirstVisiblePosition()) {
                setSelectedGroup(groupPos);
            }
            return collapsed;
        }
        anim = new GroupAnim();
        // A collapse starts at the full visible height of the children, capped by the space below
        // the header, and runs to 0. The notify makes the list show the placeholder at that
        // height. The group stays expanded in the list until finishAnimation collapses it.
        anim.height = measureChildren(groupPos, anim, space);
        adapter.anims.put(groupPos, anim);
        adapter.notifyDataSetChanged();
        animate(groupPos, anim, false);
        return true;
    }

    @Override
    public boolean expandGroup(int groupPos, boolean animate) {
        // A plain expand cancels any animation first. If it cancelled a collapse, the list still
        // held the group expanded, so super returns false; yet the group did go from collapsing to
        // open, so true is returned.
        GroupAnim cancelled = cancelAnimation(groupPos);
        boolean expanded = super.expandGroup(groupPos, animate);
        return expanded || (cancelled != null && !cancelled.expanding);
    }

    @Override
    public boolean collapseGroup(int groupPos) {
        // If a collapse animation was cancelled, the group was already reported as collapsed, so
        // the collapse super performs now counts as no change and false is returned.
        GroupAnim cancelled = cancelAnimation(groupPos);
        boolean collapsed = super.collapseGroup(groupPos);
        return collapsed && (cancelled == null || cancelled.expanding);
    }

    /** A group that is animating a collapse already reports false. */
    @Override
    public boolean isGroupExpanded(int groupPos) {
        GroupAnim anim = adapter == null ? null : adapter.anims.get(groupPos);
        return super.isGroupExpanded(groupPos) && (anim == null || anim.expanding);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // A click on the placeholder row is swallowed and reported as not handled.
        return !(view instanceof DummyView) && super.performItemClick(view, position, id);
    }

    private int spaceBelowGroup(int groupPos) {
        // Index of the header among the list's attached child views; outside that range the header
        // is off screen and there is no space. Example: list height 1000, bottom padding 0 and
        // header bottom at 400 give 600.
        int index = getFlatListPosition(getPackedPositionForGroup(groupPos)) - getFirstVisiblePosition();
        if (index < 0 || index >= getChildCount()) {
            return 0;
        }
        return getHeight() - getPaddingBottom() - getChildAt(index).getBottom();
    }

    private int measureChildren(int groupPos, GroupAnim anim, int maxHeight) {
        // Children are measured at the list's inner width. A positive layout height is taken
        // exactly; anything else, such as wrap or match parent, is measured unbounded.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int count = adapter.getRealChildrenCount(groupPos);
        anim.divider = childDivider != null ? childDivider : getDivider();
        anim.dividerHeight = getDividerHeight();
        int total = 0;
        // Building stops once the rows reach maxHeight, so rows that would start below the visible
        // space are never built. A divider counts after every row but the last. Example: three
        // rows of 100 with 2-pixel dividers and maxHeight 1000 give 304; with maxHeight 150 the
        // loop stops after two rows at 204, and the target is 150.
        for (int i = 0; i < count && total < maxHeight; i++) {
            // A fresh view with no convertView, so the row kept for the placeholder is not one the
            // list reuses.
            View child = adapter.getRealChildView(groupPos, i, i == count - 1, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            // Laid out at the origin; the placeholder translates the canvas to each row's top
            // before drawing it.
            child.layout(0, 0, width, child.getMeasuredHeight());
            anim.views.add(child);
            total += child.getMeasuredHeight() + (i < count - 1 ? anim.dividerHeight : 0);
        }
        anim.target = Math.min(total, maxHeight);
        return anim.target;
    }

    private void animate(final int groupPos, final GroupAnim anim, boolean expanding) {
        // Clears anim.animator before cancelling the old animator, so the old one's end callback
        // fails the identity check below and does not finish the animation.
        anim.cancel();
        anim.expanding = expanding;
        int end = expanding ? anim.target : 0;
        final ValueAnimator animator = ValueAnimator.ofInt(anim.height, end);
        // Duration scales with the distance left. Example: target 304, reversing at height 152
        // towards 0, gives 300 * 152 / 304 = 150 ms; a target of 0 gives 0 rather than dividing by
        // zero.
        animator.setDuration(anim.target == 0 ? 0 : ANIMATION_DURATION * Math.abs(end - anim.height) / anim.target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the height and asks the placeholder for a new layout, whose
                // onMeasure reads it.
                anim.height = (Integer) animation.getAnimatedValue();
                if (anim.dummy != null) {
                    anim.dummy.requestLayout();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animator still current on this GroupAnim may finish it; a cancelled or
                // replaced one also ends, but is ignored here.
                if (anim.animator == animator) {
                    anim.animator = null;
                    finishAnimation(groupPos, anim);
                }
            }
        });
        anim.animator = animator;
        animator.start();
    }

    private void finishAnimation(int groupPos, GroupAnim anim) {
        // An entry already removed or replaced, whether cancelled or dropped with an adapter
        // change, is left alone.
        if (adapter == null || adapter.anims.get(groupPos) != anim) {
            return;
        }
        adapter.anims.remove(groupPos);
        anim.views.clear();
        if (!anim.expanding) {
            // Super is called here because a collapse animation left the group expanded in the
            // list until now; an expanding group was already expanded before it started.
            super.collapseGroup(groupPos);
        }
        // Makes the list ask the adapter again, which now reports the real child rows instead of
        // the placeholder.
        adapter.notifyDataSetChanged();
    }

    private GroupAnim cancelAnimation(int groupPos) {
        // Returns the removed entry, or null if there was none, so expandGroup and collapseGroup
        // can tell which direction was interrupted.
        GroupAnim anim = adapter == null ? null : adapter.anims.get(groupPos);
        if (anim != null) {
            adapter.anims.remove(groupPos);
            anim.cancel();
            adapter.notifyDataSetChanged();
        }
        return anim;
    }

    /**
     * State of one group's animation, shared by the view, the adapter that reports the placeholder
     * and the placeholder that draws it. height is the current animated height, target the full
     * height capped by the space below the header; views holds the measured rows in order.
     */
    private static class GroupAnim {
        final List<View> views = new ArrayList<View>();
        Drawable divider;
        int dividerHeight;
        int height;
        int target;
        boolean expanding;
        ValueAnimator animator;
        DummyView dummy;

        void cancel() {
            if (animator != null) {
                ValueAnimator old = animator;
                animator = null;
                old.cancel();
            }
        }
    }

    /** The placeholder child: draws the real children of an animating group, clipped to its height. */
    private static class DummyView extends View {
        /**
         * The animation to draw; null gives an empty row of zero height.
         */
        private GroupAnim anim;

        DummyView(Context context) {
            super(context);
        }

        void bind(GroupAnim anim) {
            this.anim = anim;
            anim.dummy = this;
            // A recycled placeholder may have been bound to another group at another height, so it
            // is measured and drawn afresh.
            forceLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the width the list offers and the animation's current height, so each animator
            // frame changes the row's height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), anim == null ? 0 : anim.height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (anim == null) {
                return;
            }
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            int top = 0;
            int count = anim.views.size();
            // Rows are stacked from the top, and drawing stops at the first row that would start
            // below the visible height; the clip cuts off the last, partly shown one.
            for (int i = 0; i < count && top < getHeight(); i++) {
                View child = anim.views.get(i);
                canvas.save();
                canvas.translate(0, top);
                child.draw(canvas);
                canvas.restore();
                top += child.getHeight();
                if (i < count - 1) {
                    if (anim.divider != null && anim.dividerHeight > 0) {
                        anim.divider.setBounds(0, top, getWidth(), top + anim.dividerHeight);
                        anim.divider.draw(canvas);
                    }
                    top += anim.dividerHeight;
                }
            }
            canvas.restore();
        }
    }

    /**
     * Base adapter: implement getRealChildView/getRealChildrenCount (and getRealChildType/
     * getRealChildTypeCount for several child layouts) instead of the usual child methods.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        private final SparseArray<GroupAnim> anims = new SparseArray<GroupAnim>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupAnim anim = anims.get(groupPosition);
            if (anim != null) {
                // Reuses a recycled placeholder when the list offers one, or else creates one.
                DummyView dummy = convertView instanceof DummyView ? (DummyView) convertView : new DummyView(parent.getContext());
                dummy.bind(anim);
                return dummy;
            }
            // A placeholder is never passed on as convertView to the real implementation.
            return getRealChildView(groupPosition, childPosition, isLastChild,
                    convertView instanceof DummyView ? null : convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // While the group animates, it has exactly one child: the placeholder.
            return anims.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            // Type 0 is kept for the placeholder, and real types are shifted up by one. Example:
            // with two real types, real type 1 is reported as 2 and getChildTypeCount is 3. Real
            // types must therefore lie between 0 and getRealChildTypeCount() - 1.
            return anims.get(groupPosition) != null ? 0 : getRealChildType(groupPosition, childPosition) + 1;
        }

        @Override
        public final int getChildTypeCount() {
            return getRealChildTypeCount() + 1;
        }

        private void cancelAll() {
            // Copies the entries and clears the map before cancelling, so no animation is still
            // registered while its animator stops.
            List<GroupAnim> running = new ArrayList<GroupAnim>();
            for (int i = 0; i < anims.size(); i++) {
                running.add(anims.valueAt(i));
            }
            anims.clear();
            for (GroupAnim anim : running) {
                anim.cancel();
            }
        }
    }
}
