/*
 * Keeps the logged-in user's profile list, whose first element is treated as the current profile,
 * along with the registration-style profile settings. Replacing the list pushes the currency name
 * and unread message count into DataController and ViewController. With no usable first profile,
 * it falls back to the default currency and an unread count of zero.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;

import java.util.ArrayList;

public class ProfileData {

    private ArrayList<UserProfileGlobal> userProfileGlobalList = null;
    private RegistrationUserProfile userProfileSettings;

    /**
     * Refreshes the dependent views at once, so passing null or an empty list resets the currency
     * and the unread count.
     */
    public void setUserProfileGlobalList(ArrayList<UserProfileGlobal> userProfileGlobalList) {
        this.userProfileGlobalList = userProfileGlobalList;
        updateProfileViews();
    }

    public void updateProfileViews(){
        if(getUserProfileGlobal()!=null){

            DataController.getInstance().setCurrencyName(getUserProfileGlobal().getCurrencyName());
            ViewController.getViewController().setUnreadMsgCount(getUserProfileGlobal().getUnreadCount());
            ViewController.getViewController().setBonusAccountView();
            ViewController.getViewController().setInWalletActivity();

        }else{
            DataController.getInstance().setCurrencyName(DataController.getInstance().getDefaultCurrencyName());
            ViewController.getViewController().setUnreadMsgCount(0);
        }
    }

    /**
     * Returns null rather than throwing when the list is null or empty, since the
     * NullPointerException or IndexOutOfBoundsException is caught.
     */
    public UserProfileGlobal getUserProfileGlobal() {
        UserProfileGlobal userProfileGlobal = null;
        try {
            userProfileGlobal = userProfileGlobalList.get(0);
        }catch (Exception e){
            userProfileGlobal=null;
        }

        return userProfileGlobal;
    }

    /**
     * Inserts at index 0, shifting earlier profiles down, and does not refresh views, unlike
     * setUserProfileGlobalList.
     */
    public void setUserProfileGlobal(UserProfileGlobal userProfileGlobal) {
        if (this.userProfileGlobalList == null) {
            this.userProfileGlobalList = new ArrayList<UserProfileGlobal>();
        }
        userProfileGlobalList.add(0, userProfileGlobal);
    }

    /**
     * Returns the stored list itself, so changes made through it skip updateProfileViews.
     */
    public ArrayList<UserProfileGlobal> getUserProfileGlobalList() {
        return userProfileGlobalList;
    }

    public RegistrationUserProfile getUserProfileSettings() {
        return userProfileSettings;
    }

    public void setUserProfileSettings(RegistrationUserProfile userProfileSettings) {
        this.userProfileSettings = userProfileSettings;
    }
}
