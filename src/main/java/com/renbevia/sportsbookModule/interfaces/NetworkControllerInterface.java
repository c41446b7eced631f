/*
 * Declares the account-side network calls a controller offers: login, three registration variants,
 * profile, settings and currency reads, balance transfer, transaction histories, password change,
 * logout, messaging, user verification, deposit limits and self-exclusion. Every method returns
 * void, so no call hands a result back to its caller, and any outcome has to reach callers by
 * other means. Several calls take a single String body instead of typed fields.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;

public interface NetworkControllerInterface {

    void login(String username, String password);

    void registration(RegistrationUserProfile registrationUserProfile,
                      String username, String password, String promoCode, Boolean isBonus, String captchaToken);

    /**
     * Unlike registration, this takes a captcha string and a separate token, and acceptedTerms is
     * a boxed Boolean that may be null.
     */
    void registrationCustom(RegistrationUserProfile registrationUserProfile,
                            String username, String password, String captcha, Boolean acceptedTerms, String token);

    /**
     * Here acceptedTerms is a primitive boolean, so it can never be null, unlike the boxed flags
     * of the two calls above.
     */
    void shortRegistration(RegistrationUserProfile registrationUserProfile,
                           String username, String password, String promoCode, String captchaToken,
                           boolean acceptedTerms);

    void updateLoginCall();

    void getUserCurrency(String id);

    void updateProfile(UserProfileGlobal userProfile,
                       String captchaToken);

    void getUserProfile();

    void getUserProfileSettings();

    void getDepositLimits();

    void initBalanceTransfer(float amount, String from, String to);

    void getTransactionHistoryCall(String body);

    void getCasinoTransactionHistoryCall(String body);

    void changePassword(String oldPassword, String newPassword);

    void getUserLogoutCall();

    void getInboxMessages();

    void getSentMessages();

    void sendNewMessage(String subject, String content);

    void readUserMessage(String body);

    void verifyRegisteredUser(String body);

    void setDepositLimits(DepositLimits depositLimits);

    void setClientSelfExclusion(String body);

    void setSelfExclusion(String body);

}
