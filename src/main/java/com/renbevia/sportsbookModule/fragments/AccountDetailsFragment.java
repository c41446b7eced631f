/*
 * Shows the user's account details (country, city, address, phone) and sends edits to the server,
 * with the current password required for confirmation. onCreate registers the fragment with
 * ViewController. onCreateView inflates the views, locks some fields depending on the configured
 * site id, fills the country spinner and wires the Save button. setData is called from outside
 * after the view exists, because it uses the spinner adapter and the text fields; it loads the
 * profile, preselects its country and listens for new choices. Save validates the input, copies it
 * into the profile and calls NetworkController.updateProfile, guarded by the static sCanSave flag.
 */
package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.thirdviews.Country;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import java.util.List;

public class AccountDetailsFragment extends Fragment implements ViewUpdater {
    private View shadowView;
    /**
     * Static and public, so one flag is shared by every instance; this class only sets it to
     * false, right before sending an update.
     */
    public static boolean sCanSave = true;
    /**
     * Site ids compared with the app config's main site id in onCreateView to decide which fields
     * are locked.
     */
    private final static int SUPERWIN_SITEID = 463;
    private final static int BETMOMO_SITEID = 211;

    @Override
    public void notifyViewUpdate(boolean isLoad) {
    }

    @Override
    public void performAction(int id, String data) {
    }

    @Override
    public void showError(final String errorMsg) {
        // Posts to the UI thread, so this callback can be called from any thread and the dialog is
        // still shown on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog(getActivity(), errorMsg, false);
            }
        });
    }

    @Override
    public void showToast(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reports the message in a success dialog rather than an Android Toast.
                DialogUtils.showSuccessDialog(getActivity().getSupportFragmentManager(), msg, false);
            }
        });
    }

    public AccountDetailsFragment() {
    }

    public static AccountDetailsFragment newInstance() {
        return new AccountDetailsFragment();
    }

    private Country countryObj;
    private List<String> countryNamesList;
    private String selectedCountry = "";
    private ArrayAdapter<String> countrySpinnerAdapter;
    private UserProfileGlobal mUserProfile;

    private Spinner countrySpinner;
    private EditText cityEditText, addressEditText, contactNumberEditText, currentPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with the shared ViewController as soon as it is created, before
        // its view exists.
        ViewController.getViewController().setAccountDetailsFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_details_account, container, false);
        shadowView = root.findViewById(R.id.shadow);
        // The shadow is hidden only for the FAS language and shown for every other language.
        if (DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
        countrySpinner = (Spinner) root.findViewById(R.id.data_editText_country);
        cityEditText = (EditText) root.findViewById(R.id.data_editText_city);
        addressEditText = (EditText) root.findViewById(R.id.data_editText_address);
        contactNumberEditText = (EditText) root.findViewById(R.id.data_editText_contact_number);
        currentPasswordEditText = (EditText) root.findViewById(R.id.passwd_editText);

        // With no app config nothing is locked. For the first site id only the phone is locked;
        // for the second, country, city and address are locked. Turning off both enabled and
        // focusable stops the field from being edited or focused.
        if (DataController.getInstance().getAppConfig() != null) {
            if (DataController.getInstance().getAppConfig().getMain()
                    .getSiteId() == BETMOMO_SITEID) {
                contactNumberEditText.setEnabled(false);
                contactNumberEditText.setFocusable(false);
            } else if (DataController.getInstance().getAppConfig().getMain()
                    .getSiteId() == SUPERWIN_SITEID) {
                countrySpinner.setEnabled(false);
                countrySpinner.setFocusable(false);
                cityEditText.setEnabled(false);
                cityEditText.setFocusable(false);
                addressEditText.setEnabled(false);
                addressEditText.setFocusable(false);
            }
        }


        // setData later looks up country positions in this adapter, so the adapter must be built
        // here first.
        countryObj = DataController.getInstance().getCountry();
        countryNamesList = countryObj.getCountryNames();
        countrySpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.personal_data_spinner_row, countryNamesList);
        countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        countrySpinner.setAdapter(countrySpinnerAdapter);

        root.findViewById(R.id.acc_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While sCanSave is false, taps on Save do nothing.
                if (sCanSave) {
                    final String city = cityEditText.getText().toString();
                    final String address = addressEditText.getText().toString();
                    final String contactNumber = contactNumberEditText.getText().toString();
                    final String currentPassword = currentPasswordEditText.getText().toString();
                    // The checks use isEmpty without trimming, so a field holding only spaces
                    // passes.
                    if (selectedCountry.isEmpty() || city.isEmpty() || address.isEmpty() || contactNumber.isEmpty() || currentPassword.isEmpty()) {
                        // A missing country gets its own message even when other fields are blank
                        // too; for example, a profile with no country code shows the country
                        // message until the user picks one in the spinner.
                        if (countryNotSet) {
                            DialogUtils.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.acc_msg_country_not_set), false);
                        } else {
                            DialogUtils.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.acc_msg_fill_all), false);
                        }
                    } else {
                        // mUserProfile is assigned only in setData, so setData must have run and
                        // found a profile before Save reaches this line.
                        mUserProfile.setCountryCode(countryObj.getISOCodeByName(selectedCountry));
                        mUserProfile.setCountryName(selectedCountry);
                        mUserProfile.setCity(city);
                        mUserProfile.setAddress(address);
                        mUserProfile.setPhone(contactNumber);
                        // With no connection sCanSave stays true, so the user can tap Save again
                        // later.
                        if (!NetworkController.isConnected(getContext())) {
                            DialogUtils.showNoInternetMsg(getActivity());
                        } else {
                            // Cleared before the request, so further taps are ignored while the
                            // update is under way.
                            sCanSave = false;
                            NetworkController.getNetworkController().updateProfile(mUserProfile, currentPassword);
                        }
                    }
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * True only when the profile has no usable country code and the user has not yet chosen one;
     * it defaults to false.
     */
    private boolean countryNotSet;

    public void setData() {
        mUserProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if (mUserProfile != null) {
            String countryCode = mUserProfile.getCountryCode();
            // The trim check rejects a code made only of spaces, so "  " takes the else branch and
            // the country counts as not set.
            if (countryCode != null && !countryCode.isEmpty() && countryCode.trim().length() > 0) {
                selectedCountry = DataController.getInstance().getCountry().getCountryByISOCode(countryCode);
                // getPosition returns -1 when the looked-up name is not in the spinner list. The
                // spinner is then disabled, and selectedCountry keeps that name, so it is still
                // saved.
                int position = countrySpinnerAdapter.getPosition(selectedCountry);
                if (position != -1) {
                    countrySpinner.setSelection(position);
                } else {
                    countrySpinner.setEnabled(false);
                }
                countryNotSet = false;
            } else {
                selectedCountry = "";
                countryNotSet = true;
            }
            // Installed after the preselection; any later choice replaces selectedCountry and
            // clears countryNotSet.
            countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner view, View parent, int position, long id) {
                    selectedCountry = countrySpinnerAdapter.getItem(position);
                    countryNotSet = false;
                }
            });
            // Fills the text fields from the profile, which overwrites anything already typed into
            // them.
            cityEditText.setText(mUserProfile.getCity());
            addressEditText.setText(mUserProfile.getAddress());
            contactNumberEditText.setText(mUserProfile.getPhone());
        }
    }
}
