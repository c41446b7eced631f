/*
 * Builds each server request as JSON text by string concatenation rather than through a JSON
 * object. Every public method picks a command name and assembles its params members, and call
 * wraps them with command and rid. Text values go through q for escaping and quoting, while
 * booleans, numbers and where fragments are inserted as they are. registration, userInfo and
 * append build the shared register_user params, updateInfo builds the update_user user_info
 * object, and limits builds the four deposit limit members. All methods are static and keep no
 * state between calls.
 */
package com.renbevia.loginregistration;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;

import org.json.JSONObject;

/**
 * Builds the JSON command strings for login, registration, profile and account requests.
 */
public class LoginRegistrationCallCreater {

    /**
     * For getLoginCall("a", "b", 7) the result is
     * {"command":"login","params":{"username":"a","password":"b"},"rid":"7"}.
     */
    public static String getLoginCall(String userName, String password, int rid) {
        return call("login", "\"username\":" + q(userName) + ",\"password\":" + q(password), rid);
    }

    /**
     * Same members as the plain login plus a third, birth_date, holding whatever text the caller
     * passes, with no format check.
     */
    public static String getLoginCallWithDate(String userName, String password, String birthDate, int rid) {
        return call("login", "\"username\":" + q(userName) + ",\"password\":" + q(password)
                + ",\"birth_date\":" + q(birthDate), rid);
    }

    public static String getRestoreLoginCall(String authToken, String userId, int rid) {
        return call("restore_login", "\"auth_token\":" + q(authToken) + ",\"user_id\":" + q(userId), rid);
    }

    /**
     * A null notify is sent as JSON null.
     */
    public static String getRegistrationCall(RegistrationUserProfile profile, int rid, String siteId, String language,
                                             String langCode, Boolean notify, String registrationKey) {
        // notify is concatenated directly, so true and false become bare JSON literals; the params
        // end with notify and then key.
        return call("register_user", registration(profile, siteId, language, langCode)
                + ",\"notify\":" + notify + ",\"key\":" + q(registrationKey), rid);
    }

    public static String getRegistrationCustomCall(RegistrationUserProfile profile, int rid, String siteId, String language,
                                                   String langCode, Boolean notify, String registrationKey) {
        // Differs from getRegistrationCall only by the trailing "custom":true member.
        return call("register_user", registration(profile, siteId, language, langCode)
                + ",\"notify\":" + notify + ",\"key\":" + q(registrationKey) + ",\"custom\":true", rid);
    }

    public static String getRegistrationShortCall(RegistrationUserProfile profile, int rid, String siteId, String language,
                                                  String langCode, String registrationKey) {
        // Sends no notify member at all, and adds "short":true after the key.
        return call("register_user", registration(profile, siteId, language, langCode)
                + ",\"key\":" + q(registrationKey) + ",\"short\":true", rid);
    }

    public static String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile profile, int rid, String siteId,
                                                           String language, String langCode, String registrationKey) {
        // Same params as the short registration, followed by "by_phone_or_email":true.
        return call("register_user", registration(profile, siteId, language, langCode)
                + ",\"key\":" + q(registrationKey) + ",\"short\":true,\"by_phone_or_email\":true", rid);
    }

    public static String getVerifyUserCall(String code, int rid) {
        return call("verify_user", "\"code\":" + q(code), rid);
    }

    public static String getUserProfileCall(boolean subscribe, int rid) {
        // subscribe is written as a bare JSON boolean after the what object, whose profile member
        // is an empty array.
        return call("get", "\"source\":\"user\",\"what\":{\"profile\":[]},\"subscribe\":" + subscribe, rid);
    }

    public static String getUserProfileSettingsCall(int rid) {
        return call("get_user", "", rid);
    }

    public static String getUserProfileCallOP(String authToken, int rid) {
        return call("get_user", "\"auth_token\":" + q(authToken), rid);
    }

    public static String updateProfileCall(UserProfileGlobal profile, String password, int rid) {
        // Unlike registration, this user_info always carries password and, when a profile is
        // given, all five profile members even if they are null.
        return call("update_user", "\"user_info\":" + updateInfo(profile, password), rid);
    }

    public static String updateProfileCallOP(UserProfileGlobal profile, String password, String authToken, int rid) {
        return call("update_user", "\"user_info\":" + updateInfo(profile, password)
                + ",\"auth_token\":" + q(authToken), rid);
    }

    public static String changePasswordCall(String currentPassword, String newPassword, int rid) {
        return call("update_user_password", "\"password\":" + q(currentPassword)
                + ",\"new_password\":" + q(newPassword), rid);
    }

    public static String resetUserPasswordCall(String userName, String email, int rid) {
        return call("reset_password", "\"username\":" + q(userName) + ",\"email\":" + q(email), rid);
    }

    /**
     * The same profile request as getUserProfileCall, without a subscription.
     */
    public static String getUserBalanceCall(int rid) {
        return call("get", "\"source\":\"user\",\"what\":{\"profile\":[]}", rid);
    }

    public static String getUserBalancePokerCall(int rid) {
        return call("get_poker_balance", "", rid);
    }

    public static String userLogout(int rid) {
        return call("logout", "", rid);
    }

    public static String userLogoutByToken(String authToken, int rid) {
        return call("logout", "\"auth_token\":" + q(authToken), rid);
    }

    /**
     * whereFragment is raw JSON members without braces, such as "from_date":1,"to_date":2, and is
     * inserted unescaped.
     */
    public static String getTransactionsHistory(String whereFragment, int rid) {
        // An empty fragment gives an empty where object; a fragment with a trailing comma makes
        // the whole request invalid JSON.
        return call("balance_history", "\"where\":{" + whereFragment + "}", rid);
    }

    /**
     * whereFragment is inserted unescaped, as in getTransactionsHistory.
     */
    public static String getCasinoTransactionsHistory(String whereFragment, int rid) {
        return call("casino_balance_history", "\"where\":{" + whereFragment + "}", rid);
    }

    /**
     * whereFragment is inserted unescaped, as in getTransactionsHistory.
     */
    public static String getTransactionsHistoryOP(String whereFragment, String authToken, int rid) {
        return call("balance_history", "\"where\":{" + whereFragment + "},\"auth_token\":" + q(authToken), rid);
    }

    /**
     * The amount goes in as a raw number; a NaN or infinite amount would make the JSON invalid.
     */
    public static String initBalanceTransfer(float amount, String from, String to, int rid) {
        // Float.toString renders the amount, so 12.5f gives 12.5 and 1.0E7f gives 1.0E7, which
        // JSON still reads as a number; a float holds only about seven significant digits.
        return call("transfer", "\"amount\":" + amount + ",\"from\":" + q(from) + ",\"to\":" + q(to), rid);
    }

    public static String getDepositLimitsCall(int rid) {
        return call("user_limits", "", rid);
    }

    public static String setDepositLimitsCall(DepositLimits limits, int rid) {
        return call("set_user_limits", limits(limits), rid);
    }

    /**
     * The same request as setDepositLimitsCall.
     */
    public static String setUserLimitsCall(DepositLimits limits, int rid) {
        return call("set_user_limits", limits(limits), rid);
    }

    public static String setSelfExclusion(String limit, int rid) {
        return call("set_self_exclusion", "\"exc_type\":" + q(limit), rid);
    }

    /**
     * The rid comes first here, unlike the other builders.
     */
    public static String setClientSelfExclusion(int rid, String limit) {
        return call("set_client_self_exclusion", "\"exc_type\":" + q(limit), rid);
    }

    public static String getInboxMessages(int rid) {
        // Only the where type differs from getSentMessages: 0 here, 1 there.
        return call("user_messages", "\"where\":{\"type\":0}", rid);
    }

    public static String getSentMessages(int rid) {
        return call("user_messages", "\"where\":{\"type\":1}", rid);
    }

    public static String readNewMessage(String messageId, int rid) {
        return call("read_user_message", "\"message_id\":" + q(messageId), rid);
    }

    public static String sendNewMessage(String subject, String body, int rid) {
        return call("add_user_message", "\"subject\":" + q(subject) + ",\"body\":" + q(body), rid);
    }

    public static String verifyUserByPhone(String userName, String code, int rid) {
        return call("verify_phone", "\"username\":" + q(userName) + ",\"code\":" + q(code), rid);
    }

    public static String getUserPhoneVerificationCode(String userName, int rid) {
        return call("send_sms_code", "\"username\":" + q(userName), rid);
    }

    public static String sendSkypeInfo(String login, String date, int rid) {
        return call("send_skype_info", "\"login\":" + q(login) + ",\"date\":" + q(date), rid);
    }

    private static String call(String command, String params, int rid) {
        // rid is wrapped in quotes, so it reaches the server as a JSON string such as "rid":"42",
        // not as a number. command goes in unescaped, which works for the fixed names used in this
        // class. params must be zero or more complete members without braces; an empty string
        // yields "params":{}.
        return "{\"command\":\"" + command + "\",\"params\":{" + params + "},\"rid\":\"" + rid + "\"}";
    }

    /**
     * Escaped text with its quotes; null gives an empty string.
     */
    private static String q(String value) {
        // Relies on org.json quoting, which escapes quotes, backslashes and control characters and
        // adds the surrounding quotes.
        return JSONObject.quote(value);
    }

    /**
     * The params shared by every register_user request, up to and including lang_code.
     */
    private static String registration(RegistrationUserProfile profile, String siteId, String language,
                                       String langCode) {
        // The order is user_info, site_id, lang, lang_code. Callers append notify, key and flags
        // after it, each starting with a comma, so this text must not end with one.
        return "\"user_info\":" + userInfo(profile) + ",\"site_id\":" + q(siteId)
                + ",\"lang\":" + q(language) + ",\"lang_code\":" + q(langCode);
    }

    /**
     * The profile's non-null fields under their JSON names; a null profile gives {}.
     */
    private static String userInfo(RegistrationUserProfile p) {
        // Starts with the opening brace alone, so append can tell from a length of 1 that no
        // member has been written yet.
        StringBuilder sb = new StringBuilder("{");
        if (p != null) {
            // Members appear in the order of these calls. A null field is left out entirely rather
            // than sent as null; with only username "u" and city "c" set, the result is
            // {"username":"u","city":"c"}.
            append(sb, "username", p.getUserName());
            append(sb, "password", p.getPassword());
            append(sb, "email", p.getEmail());
            append(sb, "first_name", p.getFirstName());
            append(sb, "last_name", p.getLastName());
            append(sb, "middle_name", p.getMiddleName());
            append(sb, "birth_date", p.getBirthDate());
            append(sb, "gender", p.getGender());
            append(sb, "country_code", p.getCountryCode());
            append(sb, "country", p.getCountry());
            append(sb, "province", p.getProvince());
            append(sb, "city", p.getCity());
            append(sb, "address", p.getAddress());
            append(sb, "phone_code", p.getPhoneCode());
            append(sb, "contact_number", p.getContactNumber());
            append(sb, "currency_name", p.getCurrencyName());
            append(sb, "promo_code", p.getPromoCode());
            append(sb, "doc_number", p.getDocNumber());
        }
        // With a null profile, or with every field null, the result is {}.
        return sb.append('}').toString();
    }

    private static void append(StringBuilder sb, String name, String value) {
        if (value == null) {
            return;
        }
        // A comma goes before every member except the first; this works because the builder holds
        // only the brace until a member is written.
        if (sb.length() > 1) {
            sb.append(',');
        }
        sb.append('"').append(name).append("\":").append(q(value));
    }

    /**
     * A null profile sends only the password.
     */
    private static String updateInfo(UserProfileGlobal profile, String password) {
        // password comes first and is written even when it is null, through q.
        StringBuilder sb = new StringBuilder("{\"password\":").append(q(password));
        if (profile != null) {
            // These five go through q directly, so a null field is still written here, unlike in
            // userInfo, which drops it.
            sb.append(",\"country_code\":").append(q(profile.getCountryCode()))
                    .append(",\"country_name\":").append(q(profile.getCountryName()))
                    .append(",\"city\":").append(q(profile.getCity()))
                    .append(",\"address\":").append(q(profile.getAddress()))
                    .append(",\"phone\":").append(q(profile.getPhone()));
        }
        return sb.append('}').toString();
    }

    /**
     * A null object gives empty params.
     */
    private static String limits(DepositLimits l) {
        if (l == null) {
            return "";
        }
        // All four values are quoted, so the server receives strings such as
        // "max_day_deposit":"100" rather than numbers.
        return "\"max_day_deposit\":" + q(l.getMaxDayDeposit())
                + ",\"max_week_deposit\":" + q(l.getMaxWeekDeposit())
                + ",\"max_month_deposit\":" + q(l.getMaxMonthDeposit())
                + ",\"max_single_deposit\":" + q(l.getMaxSingleDeposit());
    }
}
