/*
 * A dialog fragment that lets the user pick a range of up to 31 days on a MaterialCalendarView,
 * between 1 January 1999 and today. Taps alternate: the first starts a range with only fromDate
 * set, the second sets toDate, swaps the ends if it is earlier, and collapses the range to one day
 * with a toast if it is too long. After each change callDecorators hands both dates to the
 * decorator objects and makes the widget redraw, so the start, end, inner and single-day cells
 * each get their own style. Callers set the done and cancel listeners before the view is created,
 * then read getFrom and getTo, which widen the dates to the start and end of their days.
 */
package com.renbevia.sportsbookModule.thirdviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.rey.material.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * The initial range is passed to the constructor instead of through arguments, which the
 * ValidFragment lint check would report.
 */
@SuppressLint("ValidFragment")
public class CustomCalendar extends DialogFragment implements OnDateSelectedListener {

    /**
     * Counts both ends, so a range may end at most 30 days after its start.
     */
    private final int MAX_RANGE_COUNT = 31;
    private TextView doneBtn;
    private TextView cancelBtn;
    private CalendarSelectorDecoratorLeftEdge calendarSelectorDecoratorLeftEdge;
    private CalendarSelectorDecoratorRightEdge calendarSelectorDecoratorRightEdge;
    private CalendarSelectorDecoratorRemover calendarSelectorDecoratorRemover;
    private CalendarSelectorDecoratorNode calendarSelectorDecoratorNode;
    private CalendarSelectorDecoratorSingle calendarSelectorDecoratorSingle;
    private View.OnClickListener cancelOnClickListener;
    private View.OnClickListener doneOnClickListener;
    private MaterialCalendarView calendarWidget;
    private final int WEEK;
    private CalendarDay fromDate;
    private CalendarDay toDate;
    /**
     * True when the next tap starts a new range rather than ending the current one.
     */
    private boolean isNewRange = true;


    /**
     * toDate also sets the month the calendar opens on.
     */
    public CustomCalendar(Calendar from, Calendar to) {
        fromDate = new CalendarDay(from);
        toDate = new CalendarDay(to);
        WEEK = -1616567296;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_calendar_view, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doneBtn = view.findViewById(R.id.done);
        cancelBtn = view.findViewById(R.id.cancel);
        // The listeners are read only here, so setters called after the view is created do not
        // reach the buttons.
        doneBtn.setOnClickListener(doneOnClickListener);
        cancelBtn.setOnClickListener(cancelOnClickListener);
        calendarSelectorDecoratorNode = new CalendarSelectorDecoratorNode(getActivity());
        calendarSelectorDecoratorLeftEdge = new CalendarSelectorDecoratorLeftEdge(getContext());
        calendarSelectorDecoratorRightEdge = new CalendarSelectorDecoratorRightEdge(getContext());
        calendarSelectorDecoratorSingle = new CalendarSelectorDecoratorSingle(getContext());
        calendarSelectorDecoratorRemover = new CalendarSelectorDecoratorRemover(getContext());
        calendarWidget = view.findViewById(R.id.calendarView);
        calendarWidget.setX(-UtilsDevice.dp2px(getContext(), 1));
        calendarWidget.setOnDateChangedListener(this);
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), 2, 5);
        // Months are zero-based, so 0 is January and the earliest selectable day is 1 January
        // 1999.
        calendar.set(1999, 0, 1);
        calendarWidget.state().edit().setMinimumDate(calendar.getTime()).commit();
        // Today is the latest selectable day, so no future date can be tapped.
        calendarWidget.state().edit().setMaximumDate(new Date()).commit();
        calendarWidget.setCurrentDate(toDate);
        // Must come after the decorators and calendarWidget are assigned above, since it calls
        // into all of them.
        callDecorators();
        calendarWidget.addDecorators(calendarSelectorDecoratorLeftEdge, calendarSelectorDecoratorNode, calendarSelectorDecoratorRightEdge, calendarSelectorDecoratorSingle);
    }

    public void setCancelOnClickListener(View.OnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
    }

    public void setDoneOnClickListener(View.OnClickListener doneOnClickListener) {
        this.doneOnClickListener = doneOnClickListener;
    }

    /**
     * Start of the chosen first day, at 00:00:00.
     */
    public Calendar getFrom() {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate.getDate());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal;
    }

    public Calendar getTo() {
        // toDate is null right after the first tap of a new range, so a single chosen day gives
        // that day's 00:00:00 to 23:59:59 with getFrom.
        if (toDate == null) {
            toDate = fromDate;
        }
        final Calendar cal = Calendar.getInstance();
        cal.setTime(toDate.getDate());
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal;
    }

    /**
     * Example: fromDate 10 March and a tap on 2 March gives 2 to 10 March; with fromDate 1 March
     * the last allowed day is 31 March, so a tap on 5 April collapses the selection.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (isNewRange) {
            // Clearing toDate makes the single-day decorator mark the new start until the second
            // tap.
            fromDate = toDate = null;
            isNewRange = false;
            fromDate = date;
        } else {
            // A second tap on the start day is ignored and isNewRange stays false, so the next
            // different tap still ends the range.
            if (fromDate.equals(date)) {
                return;
            }
            isNewRange = true;
            toDate = date;
            boolean isChanged = false;
            if (toDate.isBefore(fromDate)) {
                // Copies the old start before fromDate is overwritten, so it can become the end.
                final CalendarDay newCal = new CalendarDay(fromDate.getCalendar());
                fromDate = toDate;
                toDate = newCal;
                isChanged = true;
            }
            Calendar rangeDay = Calendar.getInstance();
            rangeDay.setTime(fromDate.getDate());
            rangeDay.add(Calendar.DAY_OF_MONTH, MAX_RANGE_COUNT - 1);
            CalendarDay lastAllowedDay = CalendarDay.from(rangeDay);
            if (toDate.isAfter(lastAllowedDay)) {
                // Range too long: collapse it to a single day and warn the user
                isNewRange = false;
                if (isChanged) {
                    toDate = fromDate;
                } else {
                    fromDate = toDate;
                }
                // Every "7" in the localized message is replaced with "31".
                final String text = widget.getContext().getResources().getString(R.string.max_day).replaceAll("7", "31");
                ViewController.getViewController().showToast(text);
            }
        }
        callDecorators();
    }

    /**
     * Every decorator gets the same from and to references; invalidateDecorators makes the widget
     * run shouldDecorate again for each visible day.
     */
    private void callDecorators() {
        calendarSelectorDecoratorLeftEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorNode.setDate(fromDate, toDate);
        calendarSelectorDecoratorRightEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorSingle.setDate(fromDate, toDate);
        calendarSelectorDecoratorRemover.setDate(fromDate, toDate);
        calendarWidget.invalidateDecorators();
    }

    public class CalendarSelectorDecoratorLeftEdge implements DayViewDecorator {
        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorLeftEdge(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only the start day, and only when the range spans more than one day.
            return startDay != null && endDay != null && startDay.equals(day) && !startDay.equals(endDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cal_el_left));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

    }

    public class CalendarSelectorDecoratorRightEdge implements DayViewDecorator {
        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorRightEdge(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only the end day, and only when it differs from the start.
            return startDay != null && endDay != null && endDay.equals(day) && !startDay.equals(endDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cal_el_right));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

    }

    public class CalendarSelectorDecoratorRemover implements DayViewDecorator {
        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorRemover(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches only the end day, and only when that day is not also the start.
            return startDay != null && endDay != null && !(day.isAfter(startDay) && day.isBefore(endDay)) && !startDay.equals(day) && endDay.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

    }

    public class CalendarSelectorDecoratorNode implements DayViewDecorator {

        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorNode(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Strictly between the ends; both end days are excluded and drawn by the edge
            // decorators.
            return startDay != null && endDay != null && !startDay.equals(endDay) && day.isAfter(startDay) && day.isBefore(endDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

    }

    public class CalendarSelectorDecoratorSingle implements DayViewDecorator {
        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorSingle(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // && binds tighter than ||: matches the start when no end is set yet, or when start
            // and end are the same day after a collapse.
            return startDay != null && endDay == null && day.equals(startDay) ||
                    (startDay != null && endDay != null) && day.equals(startDay) && endDay.equals(startDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edge_calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

    }


}
