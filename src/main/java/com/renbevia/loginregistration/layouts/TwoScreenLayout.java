/*
 * Builds a two-page registration screen: a FormLayout of the controls inside a RelativeLayout,
 * with the first two buttons stacked at the bottom centre and only the first one visible. Tapping
 * the first component of the "birthDate" control opens a DatePickerFragment tied to this layout.
 * The picked date comes back through setRegUserBirthDate as one "day-month-year" string. Only the
 * five-argument constructor builds views; the one-argument constructor and setControls just store
 * values.
 */
package com.renbevia.loginregistration.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renbevia.loginregistration.components.CompositeControl;
import com.renbevia.loginregistration.components.DatePickerFragment;
import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

public class TwoScreenLayout extends FrameLayout {

	private FormLayout form;
	private CompositeControl birthDate;
	private RelativeLayout relativeLayout;
	private Context context;
	private List<CompositeControl> controls;
	private List<Button> buttons;

	public TwoScreenLayout(Context context) {
		super(context);
		this.context = context;
	}

	public TwoScreenLayout(Context context, List<CompositeControl> controls, int width, int height, List<Button> buttons) {
		super(context);
		this.context = context;
		// The size set here lasts only until the first measure pass, since onMeasure defers to
		// FrameLayout.
		setMeasuredDimension(width, height);
		this.controls = controls;
		this.buttons = buttons;
		init();
	}

	private void init() {

		// The buttons are not passed to the form; they are placed in the RelativeLayout below
		// instead.
		form = new FormLayout(context, controls, null);
		for (CompositeControl control : controls) {
			if (control.getKey().equals("birthDate")) {
				birthDate = control;
			}

		}
		birthDate.getControlComponents().get(0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(v);
			}
		});

		relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Both buttons share these params, so they overlap in the same spot. Hiding the second
		// button at the end of init leaves one in view.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		relativeLayout.addView(form);
		// The buttons list must hold at least two entries.
		relativeLayout.addView(buttons.get(0), lp1);
		relativeLayout.addView(buttons.get(1), lp1);
		this.addView(relativeLayout);

		buttons.get(1).setVisibility(GONE);

	}

	public void setControls(List<CompositeControl> controls, List<Button> buttons) {
		this.controls = controls;
		this.buttons = buttons;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	public void showDatePickerDialog(View v) {
		DatePickerFragment newFragment = new DatePickerFragment();
		newFragment.setFrameLayout(this);
		newFragment.show(((Activity) context).getFragmentManager(), "datePicker");
	}

	public void setRegUserBirthDate(String year, String month, String day) {
		// For example, year "1990", month "3" and day "5" give "5-3-1990", the layout that
		// FormValidator splits on "-".
		String date = day + "-" + month + "-" + year;
		((EditText) birthDate.getControlComponents().get(0)).setText(date);
	}

	public FormLayout getForm() {
		return form;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
