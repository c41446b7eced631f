/*
 * Checks registration form input held in CompositeControl lists and reports the first problem
 * found as a long Toast. validatePartially checks one page of a two-page form: the first page
 * needs an exact 18-year age, a valid email and a matching strong password, and the second needs
 * only the age checkbox. validate checks the whole form at once, with an age test that uses the
 * year only. Both find fields by control key and read a birth date either as three day, month and
 * year fields or as one "day-month-year" field.
 */
package com.renbevia.loginregistration.validator;

import android.content.Context;
import android.content.res.Resources;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.renbevia.loginregistration.R;
import com.renbevia.loginregistration.components.CompositeControl;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {



	/**
	 * Only controls that are both marked for validation and shown count, so fields on the hidden
	 * page are skipped. The first flag selects which page's rules run after the loop.
	 */
	public static boolean validatePartially(Context context, String sitId, List<CompositeControl> controls, boolean first) {
		Resources r = context.getResources();

		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		String userBirthDateYear = null;
		// The cutoff is today's date moved back 18 years, and a birth date on or before it passes.
		Calendar latestBirthDate = Calendar.getInstance();
		latestBirthDate.add(Calendar.YEAR, -18);
		// Stays at the current moment when there is no shown birthDate control, and that then
		// fails the age test.
		Calendar userBirthDate = Calendar.getInstance();

		String password = null;
		String confPassword = null;
		String email = null;
		boolean isCheckAge = false;

		for (CompositeControl compositeControl : controls) {
			List<View> list = compositeControl.getControlComponents();
			// Controls not marked for validation are skipped whole, so their keys are never read
			// for the checks below either.
			if (!compositeControl.isValidate()) {
				continue;
			}

			for (View view : list) {
				Object data = null;
				if (view instanceof EditText) {
					data = ((EditText) view).getText().toString();
				} else if (view instanceof Spinner) {
					data = ((Spinner) view).getSelectedItem().toString();
				} else if (view instanceof CheckBox) {
					data = ((CheckBox) view).isChecked();
				}
				// A CheckBox gives a Boolean, which never equals the empty string, so an unchecked
				// box passes this emptiness check. A Spinner must have a selected item when it is
				// read above.
				if (compositeControl.isShown() && (data == null || data.equals(""))) {
					Toast.makeText(context, r.getString(R.string.sig_in_check_all_fields), Toast.LENGTH_LONG).show();
					return false;
				}
			}

			if (compositeControl.isShown() && compositeControl.getKey().equals("birthDate")) {
				if (compositeControl.getControlComponents().size() > 1) {
					userBirthDateYear = ((EditText) compositeControl.getControlComponents().get(2)).getText().toString();
				} else if (compositeControl.getControlComponents().size() == 1) {
					// For example, "5-3-2000" splits into day "5", month "3" and year "2000".
					userBirthDateYear = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString().split("-")[2];
				}
				// Three fields hold day, month and year; a single field holds "day-month-year".
				String birthDateMonth;
				String birthDateDay;
				if (compositeControl.getControlComponents().size() > 1) {
					birthDateMonth = ((EditText) compositeControl.getControlComponents().get(1)).getText().toString();
					birthDateDay = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString();
				} else {
					birthDateMonth = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString().split("-")[1];
					birthDateDay = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString().split("-")[0];
				}

				// Non-numeric text in any part makes parseInt throw NumberFormatException.
				userBirthDate.set(Calendar.YEAR, Integer.parseInt(userBirthDateYear));
				// Calendar months start at 0, while the month typed in starts at 1.
				userBirthDate.set(Calendar.MONTH, Integer.parseInt(birthDateMonth) - 1);
				userBirthDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthDateDay));
			}

			if (compositeControl.isShown() && compositeControl.getKey().equals("checkAge")) {
				isCheckAge = ((CheckBox) compositeControl.getControlComponents().get(0)).isChecked();
			}

			if (compositeControl.isShown() && compositeControl.getKey().equals("password")) {
				password = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString();
			}

			if (compositeControl.isShown() && compositeControl.getKey().equals("confPassword")) {
				confPassword = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString();
			}

			if (compositeControl.isShown() && compositeControl.getKey().equals("email")) {
				email = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString();
			}

		}


		if (first) {
			// compareTo is zero or positive when the birth date is on or before the cutoff. The
			// checks then run in this order: age, email, password match, password strength. The
			// first failure shows its message and returns false.
			if(latestBirthDate.compareTo(userBirthDate) >= 0) {
				if (isValidEmail(email)){
					// Needs a shown password control that is marked for validation, since password
					// is otherwise still null here.
					if (password.equals(confPassword)) {
						// The empty branch means the first page passed every check.
						if (isValidPassword(confPassword)) {

						} else {
							Toast.makeText(context, r.getString(R.string.reg_invalid_reg_password), Toast.LENGTH_LONG)
									.show();
							return false;
						}
					} else {
						Toast.makeText(context, r.getString(R.string.reg_check_password), Toast.LENGTH_LONG).show();
						return false;
					}
				} else {
					Toast.makeText(context, r.getString(R.string.reg_invalid_email_address), Toast.LENGTH_LONG).show();
					return false;
				}
			} else {
				Toast.makeText(context, r.getString(R.string.sig_in_check_age), Toast.LENGTH_LONG).show();
				return false;
			}

		} else {
			// The second page is judged only on the age checkbox.
			if (!isCheckAge) {
				Toast.makeText(context, r.getString(R.string.reg_check_age_message), Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;

	}





    /**
     * Unlike validatePartially, every control counts whether shown or not, and every check after
     * the emptiness test waits until the loop ends.
     */
    public static boolean validate(Context context, String sitId, List<CompositeControl> controls) {
        Resources r = context.getResources();

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String userBirthDateYear = null;


        String password = null;
        String confPassword = null;
        String email = null;
        boolean isCheckAge = false;

        for (CompositeControl compositeControl : controls) {
            List<View> list = compositeControl.getControlComponents();
            if (compositeControl.isValidate()) {
                Iterator<View> iterator = list.iterator();
                while (iterator.hasNext()) {
                	String data = null;
                	View view = iterator.next();
                    if (view instanceof EditText) {
                        data = ((EditText) view).getText().toString();
                    } else if (view instanceof Spinner) {
                        data = ((Spinner) view).getSelectedItem().toString();
                    } else if (view instanceof CheckBox) {
                        // The checkbox becomes "true" or "false", never empty, so an unchecked box
                        // passes here and is caught only by the checkAge test below.
                        data = String.valueOf(((CheckBox) view).isChecked());
                    }
                    if (data == null || data.equals("")) {
                        Toast.makeText(context, r.getString(R.string.sig_in_check_all_fields), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }

            // For a three-field date the year is at index 2; for a single field it is the third
            // part after splitting on "-".
            if (compositeControl.getKey().equals("birthDate")) {
                if (compositeControl.getControlComponents().size() > 1) {
                    userBirthDateYear = ((EditText) compositeControl.getControlComponents().get(2)).getText().toString();
                } else if (compositeControl.getControlComponents().size() == 1) {
                    userBirthDateYear = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString().split("-")[2];
                }
            }

            if (compositeControl.getKey().equals("password")) {
                password = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString();
            }
            if (compositeControl.getKey().equals("confPassword")) {
                confPassword = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString();
            }

            if (compositeControl.getKey().equals("checkAge")) {
                isCheckAge = ((CheckBox) compositeControl.getControlComponents().get(0)).isChecked();
            }

            if (compositeControl.getKey().equals("email")) {
                email = ((EditText) compositeControl.getControlComponents().get(0)).getText().toString();
            }

        }
        // Uses the year alone, so an applicant passes in the calendar year they turn 18. A
        // missing birth date throws.
        if (currentYear - Integer.valueOf(userBirthDateYear) >= 18) {
            // After the age test the order is checkbox, password match, password strength, then
            // email. Each failure shows its own message and falls through to the final false.
            if (isCheckAge) {
                if (password.equals(confPassword)) {
                    if (isValidPassword(confPassword)) {
                        if (isValidEmail(email)){
                            return true;
                        } else {
                            Toast.makeText(context, r.getString(R.string.reg_invalid_email_address), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(context, r.getString(R.string.reg_invalid_reg_password), Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(context, r.getString(R.string.reg_check_password), Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(context, r.getString(R.string.reg_check_age_message), Toast.LENGTH_LONG).show();



            }
        } else {
            Toast.makeText(context, r.getString(R.string.sig_in_check_age), Toast.LENGTH_LONG).show();

        }
        return false;

    }


    /**
     * Requires a digit, a lowercase letter and an uppercase letter, no whitespace, and 8 to 30
     * characters in all. For example, "Passw0rd" matches, while "passw0rd" fails for lack of an
     * uppercase letter. The pattern is compiled on every call.
     */
    public static boolean isValidPassword(String password) {
        String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,30})";
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Checks only for at least 6 characters, a lower bar than the 8 that isValidPassword requires.
     */
    public static boolean isValidPasswordLength(String password) {
    	return (password.length() >= 6);
    }
    
    /**
     * Uses Android's built-in email address pattern, which the whole input must match. Null is
     * rejected before any matching.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
