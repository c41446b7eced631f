/*
 * Shows the user's personal details as label and value rows in a list. onCreateView builds the
 * list, registers the fragment with the ViewController and loads the profile; setProfileInfo
 * rereads the profile and redraws. sortAndMoveToList turns the profile into AccountData rows,
 * which drawPersonalDataItemsList hands to the shared adapter.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.PersonalDetailsListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use the {@link PersonalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonalFragment extends Fragment {
    /**
     * Set by setProfileInfo; sortAndMoveToList reads it only when a profile exists.
     */
    private Resources resources;
    /**
     * The adapter below is static, so it survives across instances. A new instance reuses the old
     * adapter with a new list.
     */
    private ListView dataItemsListView;
    /**
     * Null when DataController has no profile yet, which produces an empty list.
     */
    private UserProfileGlobal userProfile;
    private static PersonalDetailsListAdapter personalDetailsListAdapter;
    private static Map<String, String> dataMap;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        dataItemsListView = (ListView) view.findViewById(R.id.personal_list_view);
        View header = inflater.inflate(R.layout.header,null);
        dataItemsListView.addHeaderView(header);
        dataMap = new HashMap<>();
        ViewController.getViewController().setPersonalFragment(this);
        setProfileInfo();
        drawPersonalDataItemsList();
        return view;
    }

    /**
     * Rereads the resources and the profile from DataController before drawing, because
     * sortAndMoveToList uses both fields.
     */
    public void setProfileInfo(){
        resources = DataController.getResources();
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        drawPersonalDataItemsList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public PersonalFragment() {
    }

    public void drawPersonalDataItemsList() {

        List<AccountData> dataList = sortAndMoveToList();

        if (personalDetailsListAdapter == null) {
            // The shared adapter is built from the first instance's activity, so getActivity must
            // not be null at that point. The adapter keeps the application context, not the
            // activity.
            personalDetailsListAdapter = new PersonalDetailsListAdapter(dataList, getActivity().getApplicationContext());
        }else {
            personalDetailsListAdapter.setDataList(dataList);
        }
        // Set on every call, because each new list view starts without the shared adapter.
        dataItemsListView.setAdapter(personalDetailsListAdapter);
        personalDetailsListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the rows in a fixed order without sorting. A null profile gives an empty list. The
     * three document rows appear only when their value is non-empty.
     */
    private List<AccountData> sortAndMoveToList() {
        List<AccountData> listData = new ArrayList<>();

        if (userProfile != null) {

            // Gender shows female only for F in either case; any other value, or null, shows male.
            String gender = resources.getString(R.string.male);
            if (userProfile.getGender() != null && userProfile.getGender().equalsIgnoreCase("F")) {
                gender = resources.getString(R.string.female);
            }

            // The ID, username, name, birth date, gender and email rows are always added, even
            // when their values are empty.
            listData.add(new AccountData(resources.getString(R.string.id), userProfile.getUniqueId()));
            listData.add(new AccountData(resources.getString(R.string.username_personal_details_view), userProfile.getUsername()));
            // A missing value reaches AccountData as null and shows as an empty cell.
            listData.add(new AccountData(resources.getString(R.string.first_name_personal_details_view), userProfile.getFirstName()));
            listData.add(new AccountData(resources.getString(R.string.last_name_personal_details_view), userProfile.getLastName()));
            listData.add(new AccountData(resources.getString(R.string.birth_date_personal_details_view), userProfile.getBirthDate()));
            listData.add(new AccountData(resources.getString(R.string.gender_personal_details_view), "" + gender));
            listData.add(new AccountData(resources.getString(R.string.email_personal_details_view), userProfile.getEmail()));
            if (userProfile.getDocNumber() != null && !userProfile.getDocNumber().isEmpty()) {
                listData.add(new AccountData(resources.getString(R.string.doc_number_personal_details_view), "" + userProfile.getDocNumber()));
            }
            if (userProfile.getDocIssueCode() != null && !userProfile.getDocIssueCode().equals("")) {
                listData.add(new AccountData(resources.getString(R.string.doc_issue_code_personal_details_view), "" + userProfile.getDocIssueCode()));
            }
            if (userProfile.getDocIssuedBy() != null && !userProfile.getDocIssuedBy().equals("")) {
                listData.add(new AccountData(resources.getString(R.string.doc_issued_by_personal_details_view), "" + userProfile.getDocIssuedBy()));
            }
        }
        return listData;
    }

    /**
     * label and value of one personal details row
     */
    public class AccountData {
        String label;
        String data;


        /**
         * Only the value is normalized: a null value is stored as an empty string, while the label
         * is kept as given.
         */
        public AccountData(String label, String data) {
            this.label = label;

            if (data == null) {
                this.data = "";
            }else {
                this.data = data;
            }
        }

        public String getData() {
            return data;
        }
        public String getLabel() {
            return label;
        }
    }
}
