package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;

/**
 * Methods return nothing, so each call's outcome must be delivered through a channel other than a
 * return value.
 */
public interface NetworkControllerInterface {

    void login(String username, String password);

    void registration(RegistrationUserProfile registrationUserProfile,
                      String username, String password, String promoCode, Boolean isBonus, String captchaToken);

    void registrationCustom(RegistrationUserProfile registrationUserProfile,
                            String username, String password, String captcha, Boolean acceptedTerms, String token);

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

    /**
     * Both type parameters are passed as plain strings with no checks here, so their order is set
     * only by the implementation.
     */
    void initBalanceTransfer(float amount, String type, String type1);

    void getTransactionHistoryCall(String body);

    void getCasinoTransactionHistoryCall(String body);

    /**
     * The two password strings are distinguished only by position, so callers must keep the
     * implementation's argument order.
     */
    void changePassword(String password, String password1);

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
