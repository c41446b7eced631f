/*
 * Builds a registration screen with a top row holding an empty back-button image and, below it, a
 * scrolling FormLayout made from the given controls and buttons. The constructor finds the control
 * keyed "birthDate" and makes a tap on its label open a DatePickerFragment. That fragment is
 * handed this layout, so setRegUserBirthDate can later fill the day, month and year fields. The
 * back image and the buttons are exposed so callers can attach their own listeners.
 */
package com.renbevia.loginregistration.layouts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renbevia.loginregistration.components.CompositeControl;
import com.renbevia.loginregistration.components.DatePickerFragment;
import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

public class ScrollLayout extends FrameLayout {

	private List<Button> buttons;
	private CompositeControl birthDate;
	private ScrollView scrollView;
	private FormLayout form;
	private ImageView backButton;
	private Context context;

	public ScrollLayout(Context context, List<CompositeControl> controls, List<Button> buttons) {
		super(context);
		this.context = context;
		this.buttons = buttons;
		backButton = new ImageView(context);
		LinearLayout backLayout = new LinearLayout(context);
		backLayout.setOrientation(LinearLayout.VERTICAL);
		backLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		backLayout.addView(backButton);
		addView(backLayout);
		form = new FormLayout(context, controls, buttons);

		// If several controls share the key, the last one wins. A list with none leaves birthDate
		// null, so the listener setup below needs such a control.
		for (CompositeControl control : controls) {
			if (control.getKey().equals("birthDate")) {
				birthDate = control;
			}

		}
		birthDate.getLabel().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(v);
			}
		});
		scrollView = new ScrollView(context);
		scrollView.addView(form);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(scrollView);

	}

	public List<Button> getButtons() {
		return buttons;
	}

	public ImageView getBackButton() {
		return backButton;
	}

	/**
	 * The context given to the constructor must be an Activity, because the cast below fails
	 * otherwise.
	 */
	public void showDatePickerDialog(View v) {
		DatePickerFragment newFragment = new DatePickerFragment();
		newFragment.setFrameLayout(this);
		newFragment.show(((Activity) context).getFragmentManager(), "datePicker");
	}

	/**
	 * Expects EditText components in day, month, year order at indices 0, 1 and 2, while the
	 * arguments arrive year first. A control with no component list is left untouched.
	 */
	public void setRegUserBirthDate(String year, String month, String day) {
		if (birthDate.getControlComponents() != null) {
			((EditText) birthDate.getControlComponents().get(0)).setText(day);
			((EditText) birthDate.getControlComponents().get(1)).setText(month);
			((EditText) birthDate.getControlComponents().get(2)).setText(year);
		}
	}

	public FormLayout getForm() {
		return form;
	}

}
