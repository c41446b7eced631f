/*
 * Runs a two-page sign-up form: the first page collects name, birth date, gender and credentials,
 * and the second collects country, contact, currency and document data. A register click checks
 * the fields and sends a RegistrationUserProfile through NetworkController or
 * IntegrationNetworkController. onCreate reads the app config from DataController and fills
 * config, currentSiteId, the country names and the dialing codes before it calls initView and
 * setListeners, which both depend on those values. Which fields show, which checks run and which
 * request is sent are chosen by comparing the configured site ID with the constants at the top of
 * the class. The static sCanRegister flag blocks repeated submits. showError and performAction
 * post their dialogs through runOnUiThread, so code on any thread can call them.
 */
package com.renbevia.sportsbookModule.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.thirdviews.Country;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every form value in instance fields. The Next click fills the first-page values and the
 * register click fills the rest, so a full registration always reads first-page data stored by an
 * earlier Next click.
 */
public class RegistrationActivity extends AppCompatActivity {


    /**
     * Site IDs compared with the configured site ID to pick visible fields, validation paths and
     * the kind of request. Only their numeric values matter.
     */
    private static final int COLLABOBET_SITEID = 466;
    private static final int LIRABET_SITEID = 640;
    private static final int TIMBERAZO_SITEID = 367;
    private static final int MEGABET_SITEID = 378;
    private static final int ZIRKABET_SITEID = 128;
    private static final int VUVUHELA_SITEID = 538;
    private static final int PARASINO_SITEID = 76;
    private static final int PRIVATBET_SITEID = 36;
    private static final int BETBOROUK_SITEID = 458;
    private static final int STOLOTO_ID = 325;
    private static final int LEMANBET_ID = 21;
    /**
     * A separate ID from the similarly named constant above (548 against 538). When the configured
     * site ID equals it, the register click takes an empty branch and sends nothing.
     */
    private static final int VUVUHELA = 548;
    private static final int SIGNALBET_SITEID = 635;
    private static final int VBETUK_ID = 333;

    /**
     * The two form pages. Next hides the first and shows the second, and back reverses this while
     * isFirstPage is false.
     */
    private View firstPageLayout;
    private View secondPageLayout;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText middleNameEditText;
    private EditText userNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText passwordConfEditText;
    private EditText countryDialingCodeEditText;
    private EditText birthDateEditText;
    private EditText cityEditText;
    private EditText addressEditText;
    private EditText contactNumberEditText;
    private EditText promoCodeEditText;
    private EditText provinceEditText;
    private EditText regEditDocSeries;
    private EditText regEditDocNumber;
    /**
     * The one-field document number. The register click reads it only when docNumberLayout, which
     * holds the other number field, is not visible.
     */
    private EditText regEditDocNumberSingle;


    private EditText regEditDocIssuedBy;
    private EditText regEditDocIssueDate;
    private EditText regEditDocIssueCode;

    private Spinner genderSpinner;
    private Spinner currencySpinner;
    private Spinner countrySpinner;

    private Button signInButton;
    private Button registerButton;
    private Button nextButton;
    private TextView termsText;

    private CheckBox termsCheckBox;
    private CheckBox infoSubcribeCheckBox;

    private ArrayAdapter<String> currencySpinnerAdapter;
    private ArrayAdapter<String> genderSpinnerAdapter;
    private ArrayAdapter<String> countrySpinnerAdapter;
    /**
     * Pattern shared by both date pickers for the text they write into their fields, for example
     * "1990-05-31".
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private CircularProgress loader;

    private ViewController viewController;
    /**
     * Created when the activity is constructed, so its posts run on that thread's looper.
     * startLoad and stopLoad schedule and cancel the loader start through it.
     */
    private final Handler loaderHandler = new Handler();

    /**
     * Tells onBackPressed whether to leave the screen or slide back from the second page. Only a
     * successful Next click sets it to false.
     */
    private boolean isFirstPage = true;

    private Animation firstViewStartAnimation;
    private Animation firstViewEndAnimation;
    private Animation secondViewStartAnimation;
    private Animation secondViewEndAnimation;

    private Resources resources;
    /**
     * Action ids for performAction. Its switch handles only SHOW_MESSAGE and SHORT_REG_MESSAGE,
     * and any other id does nothing.
     */
    public static final int SHORT_REG_MESSAGE = 3;
    public static final int SHOW_TOAST = 1;
    public static final int SHOW_MESSAGE = 2;

    private String siteId;
    private String defaultLanguage;
    private String languageCode;
    private String birthDate;
    private String firstName;
    private String lastName;
    /**
     * Starts as "" so the middle-name and document values can be read or concatenated before the
     * user has entered them.
     */
    private String middleName = "";
    private String confPassword;
    private String password;
    private String userName;
    private String email;
    /**
     * Static, so it is shared by every instance and outlives a recreated activity. While it is
     * false, the register click does nothing. enableRegistrationButton is what changes it, and it
     * is set to false just before each request.
     */
    public static boolean sCanRegister = true;
    private String gender;
    private String countryDialingCode;
    private String promoCode;
    private String docSeries = "";
    private String docNumber = "";
    private String docIssuedBy;
    private String docIssueDate;
    private String docIssueCode;
    private String country;
    private String city;
    private String province;
    private String address;
    private String countryCode;
    private String contactNumber;
    private boolean isSubscribed = false;
    private boolean isTermsChecked = false;
    private String currency;
    private String currencySwarmName;
    private AppConfig.MainConfig.RegistrationConfig config;
    /**
     * Full-match phone pattern from the registration config. shortRegistration replaces it with
     * another pattern for one site, and the new value stays in place for later clicks.
     */
    private String regExp;
    private String regExpSeries;
    private String regExpNumber;
    private boolean needToClose = false;
    private boolean isOperatorIntegrationEnabled;
    private int currentSiteId;
    /**
     * The last birth date picked. A day and year of 0 mean nothing has been picked yet, and
     * chooseBirthDate uses that to choose the date the picker opens on.
     */
    private int day;
    private int month;
    private int year;
    private SnackBar snackBar;
    private Country countryObj;
    private List<String> countryNamesList;
    /**
     * These bounds only choose which warning text to show after DataController.isValidPassword
     * rejects a password. They do not decide whether a password is valid.
     */
    private int minPassLength = 8;
    private int maxPassLength = 30;
    private boolean isExistDocAccitionalFields = false;
    private TextView back;
    private TextView logoTitle;
    private String agreeText;

    private TextView birthDateTextView;
    private TextView calendarIcon;
    private TextView calendarIconIssued;
    private IconicFontDrawable mIconicCalendar;
    private AppConfig appConfig;
    private String regExpIssuedCode;
    /**
     * Length of a complete issue code with its dash, for example "123-456", as written by the
     * issue-code watcher in initView.
     */
    private int docIssueCodeLength = 7;

    private String[] dialingCodes;
    private LinearLayout docNumberLayout;
    /**
     * Maps each dialing code to its index in dialingCodes. The index is used as a country spinner
     * position, so the dialing codes must be in the same order as countryNamesList. For a
     * duplicate code, the last index wins.
     */
    private Map<String, Integer> dialingCodeMap = new HashMap<String, Integer>();
    private TextView plusTextView;
    /**
     * Static record of which request went out last: true after a short registration, false after a
     * full one. isShortRegistration() reads it.
     */
    private static boolean isShortRegistration;

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Setup runs in this order: check the config, read site data and patterns, build the
     * dialing-code map, bind the views, wire the listeners, load the animations, then set up the
     * terms text.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        appConfig = DataController.getInstance().getAppConfig();
        AppConfig.MainConfig mainConfig = null;

        // Any exception during setup is caught and sets needToClose. onResume then acts on it, so
        // the screen backs out instead of staying half built.
        try {
            boolean goToWelcomeActivity = false;

            // A missing app config or main section sends the user to the welcome screen, and the
            // setup stops there.
            if (appConfig != null) {
                mainConfig = appConfig.getMain();
                if (mainConfig == null) {
                    goToWelcomeActivity = true;
                }
            } else {
                goToWelcomeActivity = true;
            }

            if (goToWelcomeActivity) {
                // This return leaves onCreate entirely, so the terms-text setup after the try
                // block does not run either.
                WelcomeViewActivity.startActivity(this, true);
                finish();
                return;
            }

            resources = getResources();
            // If resources were null, no views would be bound and termsText would stay null. The
            // null checks on termsText below cover that case.
            if (resources != null) {
                siteId = resources.getString(R.string.site_id);
                defaultLanguage = DataController.getInstance().getNetworkConstants()
                        .getLanguage();
                languageCode = LanguageTypes.getLocaleByLanguageType(
                        DataController.appSettings.getCurrentLanguageType());
                loader = (CircularProgress) findViewById(R.id.loading_view);
                snackBar = (SnackBar) findViewById(R.id.main_sn);

                viewController = ViewController.getViewController();
                int displayMode = getResources().getConfiguration().orientation;
                View logoLayout = findViewById(R.id.logo_layout);
                // In landscape the logo block is hidden to save height. onConfigurationChanged
                // applies the same rule again when the orientation changes.
                if (displayMode == Configuration.ORIENTATION_LANDSCAPE) {
                    logoLayout.setVisibility(View.GONE);
                }
                // Gives the shared ViewController this activity and its loader.
                viewController.setRegistrationLoader(loader);
                viewController.setRegistrationActivity(this);

                // Reads the same main config as appConfig.getMain() above, through DataController
                // again. A null registration config would throw here, and the catch would then
                // mark the screen to close.
                config = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig();
                currentSiteId = DataController.getInstance().getAppConfig().getMain().getSiteId();
                regExp = config.getPhoneNumberPattern();
                regExpSeries = config.getDocSeriesPattern();
                regExpNumber = config.getDocNumberPattern();
                regExpIssuedCode = config.getIssuedCodePattern();

                countryObj = DataController.getInstance().getCountry();
                // For the three sites tested here, the country names and dialing codes come from
                // resource arrays. For all other sites they come from the Country object. Both
                // lists feed the country spinner and dialingCodeMap.
                if (currentSiteId == STOLOTO_ID || currentSiteId == VBETUK_ID || currentSiteId == BETBOROUK_SITEID) {
                    countryNamesList = Arrays.asList(resources.getStringArray(R.array.countries));
                    dialingCodes = resources.getStringArray(R.array.dialing_codes_new);

                } else {
                    countryNamesList = countryObj.getCountryNames();
                    dialingCodes = countryObj.getCountryCodes();
                }
                // Fills the code-to-index map. initView relies on it to preselect a country by its
                // dialing code.
                for (int i = 0; i < dialingCodes.length; i++) {
                    dialingCodeMap.put(dialingCodes[i], i);
                }
                // initView must run before setListeners, because the listeners are attached to
                // views that initView finds and stores.
                initView();
                setListeners();
                firstViewStartAnimation = AnimationUtils.
                        loadAnimation(this, R.anim.start_from_left);
                firstViewEndAnimation = AnimationUtils.
                        loadAnimation(this, R.anim.slide_left_dialog);
                secondViewStartAnimation = AnimationUtils.
                        loadAnimation(this, R.anim.slide_right_dialog);
                secondViewEndAnimation = AnimationUtils.
                        loadAnimation(this, R.anim.end_to_right);

                back = (TextView) findViewById(R.id.back);
                IconsUtils.setIcon(back, DataController.iconsConteyner.icon_iconset_back,
                        IconsTypeEnum.icon_iconset_back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

                logoTitle = (TextView) findViewById(R.id.logo_title_text);
                logoTitle.setText(DataController.getInstance().getSiteName());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            needToClose = true;
        }
        // Read outside the try block, so agreeText is set even when setup failed. termsText may
        // still be null then, which is why the branches below check it.
        agreeText = getString(R.string.agree_terms_and_conditions);

        // With a terms page configured, the text between the two "!" markers becomes a link.
        // Without one, replace removes every "!" and the text is plain and not clickable.
        if (mainConfig != null) {
            if (mainConfig.isHaveTermsConditions()) {
                if (termsText != null) {
                    termsText.setClickable(true);
                    setTextInTermsAndConditions();
                }
            } else {
                if (termsText != null) {
                    termsText.setText(agreeText.replace("!", ""));
                    termsText.setClickable(false);
                }
            }

            isOperatorIntegrationEnabled = mainConfig.isOperatorIntegrationEnabled();
        }

    }

    private void setTextInTermsAndConditions() {
        int startRegText = agreeText.indexOf("!");
        agreeText = agreeText.replaceFirst("!", "");
        int endRegText = agreeText.indexOf("!");
        agreeText = agreeText.replaceFirst("!", "");
        SpannableString ss = new SpannableString(agreeText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                viewController.startTermsAndConditionsActivity();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default underline from the linked words while keeping the span's
                // other drawing state.
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, startRegText, endRegText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(ss);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a colored box from flashing over the link when it is
        // tapped.
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity and context with ViewController again each time it comes to the
        // front.
        ViewController.getViewController().setRegistrationActivity(this);
        ViewController.getViewController().setContext(this);
        // Carries out the close that a failed onCreate asked for. The flag is cleared first, so
        // the close happens only once.
        if (needToClose) {
            needToClose = false;
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int displayMode = getResources().getConfiguration().orientation;
        View logoLayout = findViewById(R.id.logo_layout);
        if (displayMode == Configuration.ORIENTATION_LANDSCAPE) {
            logoLayout.setVisibility(View.GONE);
        } else {
            logoLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Binds the views of both pages, sets up input filters, formatters, spinners and date pickers,
     * and then applies per-site visibility. The site rules run in sequence and a later one
     * overrides an earlier one, with the final call in the method overriding all of them.
     */
    private void initView() {
        firstPageLayout = findViewById(R.id.register_first_page);
        firstNameEditText = (EditText) findViewById(R.id.reg_edit_first_name);
        lastNameEditText = (EditText) findViewById(R.id.reg_edit_last_name);
        middleNameEditText = (EditText) findViewById(R.id.reg_edit_middle_name);
        // The middle name is hidden by default. Only one site shows it again in the site block
        // below.
        middleNameEditText.setVisibility(View.GONE);
        birthDateEditText = (EditText) findViewById(R.id.reg_edit_birth_date);
        userNameEditText = (EditText) findViewById(R.id.reg_edit_user_name);
        emailEditText = (EditText) findViewById(R.id.reg_edit_email);
        passwordEditText = (EditText) findViewById(R.id.reg_edit_password);
        passwordConfEditText = (EditText) findViewById(R.id.reg_edit_conf_password);
        provinceEditText = (EditText) findViewById(R.id.reg_edit_province);
        genderSpinner = (Spinner) findViewById(R.id.reg_edit_gender);
        nextButton = (Button) findViewById(R.id.reg_btn_next);
        calendarIcon = (TextView) findViewById(R.id.calendar_icon);
        calendarIconIssued = (TextView) findViewById(R.id.calendar_icon_issued);

        IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date,
                IconsTypeEnum.icon_iconset_date);
        IconsUtils.setIcon(calendarIconIssued, DataController.iconsConteyner.icon_iconset_date,
                IconsTypeEnum.icon_iconset_date);

        secondPageLayout = findViewById(R.id.register_second_page);
        countrySpinner = (Spinner) findViewById(R.id.reg_edit_country);
        cityEditText = (EditText) findViewById(R.id.reg_edit_city);
        addressEditText = (EditText) findViewById(R.id.reg_edit_address);
        contactNumberEditText = (EditText) findViewById(R.id.reg_edit_contact_number);
        countryDialingCodeEditText = (EditText) findViewById(R.id.reg_edit_country_code);


        plusTextView = (TextView) findViewById(R.id.plus_text_view);


        currencySpinner = (Spinner) findViewById(R.id.reg_edit_currency);
        // For one site the currency choice is hidden, but the register click still reads the
        // spinner's current item.
        if (currentSiteId == VUVUHELA_SITEID) {
            currencySpinner.setVisibility(View.GONE);
        } else {
            currencySpinner.setVisibility(View.VISIBLE);
        }

        promoCodeEditText = (EditText) findViewById(R.id.reg_edit_promo_code);
        // The promo field is shown unless the registration config disables it.
        promoCodeEditText.setVisibility(config.isPromoCodeDisabled() ? View.GONE : View.VISIBLE);

        infoSubcribeCheckBox = (CheckBox) findViewById(R.id.reg_edit_info_subscribe);
        termsCheckBox = (CheckBox) findViewById(R.id.reg_edit_check_terms);
        registerButton = (Button) findViewById(R.id.reg_btn_register);
        termsText = (TextView) findViewById(R.id.terms_text);

        docNumberLayout = (LinearLayout) findViewById(R.id.doc_number_layout);
        regEditDocSeries = (EditText) findViewById(R.id.reg_edit_doc_series);
        regEditDocNumber = (EditText) findViewById(R.id.reg_edit_doc_number);
        regEditDocNumberSingle = (EditText) findViewById(R.id.reg_edit_doc_number_single);
        regEditDocIssuedBy = (EditText) findViewById(R.id.reg_edit_doc_issued_by);
        regEditDocIssueDate = (EditText) findViewById(R.id.reg_edit_issued_date);
        regEditDocIssueCode = (EditText) findViewById(R.id.reg_edit_doc_issue_code);

        // Setting single-line mode installs its own transformation method on a TextView, so the
        // password mask has to be set after it, or it would be replaced.
        passwordEditText.setSingleLine();
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        passwordConfEditText.setSingleLine();
        passwordConfEditText.setTransformationMethod(new PasswordTransformationMethod());

        // One site uses a different phone filter plus a watcher that puts a space after the third
        // digit. All other sites use only the phone filter.
        if (currentSiteId != STOLOTO_ID) {
            contactNumberEditText.setFilters(new InputFilter[]{
                    UtilsDevice.PHONE_NUMBER_INPUT_FILTER});
        } else {
            contactNumberEditText.setFilters(new InputFilter[]{
                    UtilsDevice.CONTACT_NUMBER_INPUT_FILTER});
            // The watcher keeps no state between edits. Its cursorPosition is always 0, and
            // textChangesFilter reads the cursor from the field itself.
            contactNumberEditText.addTextChangedListener(new TextWatcher() {
                int cursorPosition = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The listener is removed while textChangesFilter calls setText, because
                    // setText would otherwise call afterTextChanged again without end.
                    contactNumberEditText.removeTextChangedListener(this);
                    // Arguments: the separator is a space, it goes before the character at index
                    // 3, and 11 is the length limit above which the cursor is not moved.
                    textChangesFilter(editable, cursorPosition, contactNumberEditText, " ", 3, 11);
                    contactNumberEditText.addTextChangedListener(this);
                }
            });
        }
        regEditDocSeries.setFilters(new InputFilter[]{UtilsDevice.DOC_SERIES_INPUT_FILTER});
        regEditDocNumber.setFilters(new InputFilter[]{UtilsDevice.DOC_NUMBER_INPUT_FILTER});
        regEditDocIssueCode.setFilters(new InputFilter[]{UtilsDevice.DOC_ISSUED_CODE_INPUT_FILTER});
        // Formats the issue code as "XXX-XXX..."
        regEditDocIssueCode.addTextChangedListener(new TextWatcher() {
            int cursorPosition = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself before rewriting the text, so its own setText does
                // not call it again. It reattaches at the end.
                regEditDocIssueCode.removeTextChangedListener(this);
                regEditDocIssueCode.removeTextChangedListener(this);
                // Cursor position before the rewrite. It is adjusted for dashes removed and added,
                // so typing stays where the user left it.
                cursorPosition = regEditDocIssueCode.getSelectionStart();
                if (editable.length() > 0) {
                    String tempIp = "";
                    String newIp = "";
                    String strIp = regEditDocIssueCode.getText().toString();
                    // Removes every dash and moves the cursor left by one per dash. This assumes
                    // each dash sat before the cursor. For example, "123-45" with the cursor at 6
                    // splits into two parts, so the cursor becomes 5.
                    String[] tempParamArr = strIp.split("-");
                    if (tempParamArr.length > 0) {
                        cursorPosition = cursorPosition - (tempParamArr.length - 1);
                        for (int i = 0; i < tempParamArr.length; i++)
                            tempIp += tempParamArr[i];
                    } else {
                        tempIp = strIp;
                    }

                    // Rebuilds the text with one dash before the fourth character only. "12345"
                    // becomes "123-45", and the cursor moves right by one for the added dash, for
                    // example from 5 back to 6.
                    for (int count = 0; count < tempIp.length(); count++) {
                        if (count == 3) {
                            newIp += "-";
                            newIp += tempIp.charAt(count);
                            cursorPosition++;
                        } else {
                            newIp += tempIp.charAt(count);
                        }
                    }
                    regEditDocIssueCode.setText(newIp);
                    // Clamps the cursor to the new length. Typing "1234" gives "123-4" with a
                    // cursor of 5, which is not below the length of 5, so the cursor goes to the
                    // end.
                    if (newIp.length() > cursorPosition) {
                        regEditDocIssueCode.setSelection(cursorPosition);
                    } else {
                        regEditDocIssueCode.setSelection(newIp.length());
                    }
                }
                regEditDocIssueCode.addTextChangedListener(this);
                regEditDocIssueCode.addTextChangedListener(this);
            }
        });
        // Gender choices come from a resource array. The register click later maps the first entry
        // to "M" and any other entry to "F".
        genderSpinnerAdapter =
                new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.gender));
        genderSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        genderSpinner.setAdapter(genderSpinnerAdapter);

        countrySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, countryNamesList);
        countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // Picking a country writes "+" and its dialing code into the code field, except for one
        // site, whose dialing code stays as set below.
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                if (currentSiteId != STOLOTO_ID) {
                    countryDialingCodeEditText.setText("+" + countryObj.getDialingCodeByCountry(countrySpinnerAdapter.getItem(position)));
                }
            }
        });


        // The first dialing code is shown at the start so it matches the spinner's default first
        // item. The three sites that use the resource lists take it straight from dialingCodes,
        // and the others look it up by country name.
        if (currentSiteId == STOLOTO_ID || currentSiteId == VBETUK_ID || currentSiteId == BETBOROUK_SITEID) {
            countryDialingCodeEditText.setText("+" + (dialingCodes[0]));
        } else {
            countryDialingCodeEditText.setText("+" + countryObj.getDialingCodeByCountry(countrySpinnerAdapter.getItem(0)));
        }
        // The currency names are listed in config order. The register click relies on this when it
        // looks up the currency by the same spinner index.
        currencySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn,
                DataController.getInstance().getAppConfig().getMain().getAvailableCurrenciesString());
        currencySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        currencySpinner.setAdapter(currencySpinnerAdapter);
        // The date fields reject typed input. Dates arrive only through the pickers, which write
        // text in the yyyy-MM-dd pattern.
        birthDateEditText.setFocusableInTouchMode(false);
        birthDateEditText.setFocusable(false);
        birthDateEditText.setInputType(InputType.TYPE_NULL);

        regEditDocIssueDate.setFocusableInTouchMode(false);
        regEditDocIssueDate.setFocusable(false);
        regEditDocIssueDate.setInputType(InputType.TYPE_NULL);


        // Opens the picker when the field gains focus. The calendar icons open the same pickers on
        // click.
        birthDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    chooseBirthDate(view);
                }
            }
        });
        regEditDocIssueDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    chooseIssueDate(view);
                }
            }
        });
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthDate(v);
            }
        });

        calendarIconIssued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIssueDate(v);
            }
        });
        signInButton = (Button) findViewById(R.id.sign_in_from_reg);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in hands over to the login screen and finishes this one, so back does not
                // return to the form.
                ViewController.getViewController().goToLogin();
                finish();
            }
        });

        // Per-site setup. For the first site, the Peru dialing-code resource is looked up in
        // dialingCodeMap to get the country position to preselect. That code must be in the map,
        // or the lookup returns null and unboxing it throws.
        if (currentSiteId == TIMBERAZO_SITEID) {
            middleNameEditText.setVisibility(View.GONE);
            regEditDocNumberSingle.setVisibility(View.GONE);
            String peruDialingCode = DataController.getResources().getString(R.string.peruDialingCode);
            countrySpinner.setSelection(dialingCodeMap.get(peruDialingCode));
        } else if (currentSiteId == PRIVATBET_SITEID) {
            middleNameEditText.setVisibility(View.GONE);
        } else {
            // The three sites in the first test keep their earlier visibility. Only the site in
            // the second test shows the middle name and the single document number.
            if (currentSiteId == STOLOTO_ID || currentSiteId == LEMANBET_ID || currentSiteId == VUVUHELA_SITEID) {
            } else if (currentSiteId == SIGNALBET_SITEID) {
                middleNameEditText.setVisibility(View.VISIBLE);
                regEditDocNumberSingle.setVisibility(View.VISIBLE);
            }
        }
        // This block runs after the one above, so its setting for the single document-number field
        // is the one that stays. The field is hidden for the six listed sites and shown for all
        // others.
        if (currentSiteId == ZIRKABET_SITEID || currentSiteId == MEGABET_SITEID || currentSiteId == VUVUHELA_SITEID
                || currentSiteId == PARASINO_SITEID || currentSiteId == PRIVATBET_SITEID || currentSiteId == COLLABOBET_SITEID) {
            regEditDocNumberSingle.setVisibility(View.GONE);
        } else {
            regEditDocNumberSingle.setVisibility(View.VISIBLE);
        }
        // For one site the dialing-code field starts empty, and the "+" label swaps between two
        // underline drawables as that field gains and loses focus.
        if (currentSiteId == LEMANBET_ID) {
            final LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.under_line);
            final LayerDrawable layerDrawableSelected = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.under_line_selected);
            countryDialingCodeEditText.setText("");
            countryDialingCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // View.setBackground exists only from API 16, so the swap is skipped on
                        // older devices.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            plusTextView.setBackground(layerDrawableSelected);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            plusTextView.setBackground(layerDrawable);
                        }
                    }
                }
            });
        }

        // Runs last, so any fields it hides override the visibility set above.
        setLirabetRegistration();
    }

    /**
     * Removes every separator, then puts one back before the character at index sCount, and moves
     * the cursor by the net change. For example, with " ", 3 and 11, "9161234" becomes "916 1234"
     * and the cursor moves from 7 to 8. split takes a regex, and a space or dash matches itself.
     * When the trimmed result is longer than maxLenght, the cursor is left where setText put it.
     */
    private void textChangesFilter(Editable editable, int cursorPosition, EditText editText, String sChar, int sCount, int maxLenght) {
        int selectionStart = editText.getSelectionStart();

        if (editable.length() > 0) {
            String tempIp = "";
            String newIp = "";
            String strIp = editText.getText().toString();
            // A text made only of separators splits into an empty array. The else branch then
            // keeps it unchanged.
            String[] tempParamArr = strIp.split(sChar);
            if (tempParamArr.length > 0) {
                selectionStart = selectionStart - (tempParamArr.length - 1);
                for (int i = 0; i < tempParamArr.length; i++)
                    tempIp += tempParamArr[i];
            } else {
                tempIp = strIp;
            }

            for (int count = 0; count < tempIp.length(); count++) {
                if (count == sCount) {
                    newIp += sChar;
                    newIp += tempIp.charAt(count);
                    selectionStart++;
                } else {
                    newIp += tempIp.charAt(count);
                }
            }
            editText.setText(newIp);
            if (!(newIp.trim().length() > maxLenght)) {
                if (newIp.trim().length() > selectionStart) {
                    editText.setSelection(selectionStart);
                } else {
                    editText.setSelection(newIp.length());
                }
            }
        }
    }

    /**
     * For one site, hides the detail fields and the Next button and shows the second page next to
     * the first, so the whole form sits on one screen. The register click has a matching branch
     * that reads every field itself. isFirstPage stays true, so back leaves the screen.
     */
    private void setLirabetRegistration() {
        LogUtils.i("HK_LOG", " " + DataController.getInstance().getAppConfig().getMain().getSiteId());

        if (DataController.getInstance().getAppConfig().getMain().getSiteId() == LIRABET_SITEID) {
            LogUtils.i("HK_LOG", "LIRABET_SITEID");

            middleNameEditText.setVisibility(View.GONE);
            genderSpinner.setVisibility(View.GONE);
            cityEditText.setVisibility(View.GONE);
            addressEditText.setVisibility(View.GONE);

            regEditDocNumberSingle.setVisibility(View.GONE);
            promoCodeEditText.setVisibility(View.GONE);
            countrySpinner.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            secondPageLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        // A tap anywhere on the terms text opens the terms screen, separately from the link span
        // set up in setTextInTermsAndConditions.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.startTermsAndConditionsActivity();
            }
        });

        // Stores the first-page values in fields, then checks them in a fixed order: required
        // fields, user name, email, password rules, password match. Only the first failure is
        // reported. The user name is passed to DataController before any check.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstName = firstNameEditText.getText().toString();
                lastName = lastNameEditText.getText().toString();
                middleName = middleNameEditText.getText().toString();
                birthDate = birthDateEditText.getText().toString();
                int genderSelectedIndex = genderSpinner.getSelectedItemPosition();
                // Gender is read from the adapter at the spinner's selected position.
                gender = genderSpinnerAdapter.getItem(genderSelectedIndex);
                userName = userNameEditText.getText().toString();
                DataController.getInstance().setRegUserName(userName);
                email = emailEditText.getText().toString();
                password = passwordEditText.getText().toString();
                confPassword = passwordConfEditText.getText().toString();
                // Only the user name is trimmed before its emptiness check. Every other field
                // passes if it contains anything, even just spaces.
                if (!birthDate.isEmpty() && !firstName.isEmpty() && !lastName.isEmpty() && !userName.trim().isEmpty()
                        && !email.isEmpty() && !password.isEmpty() && !confPassword.isEmpty() && !gender.isEmpty()) {
                    if (checkForUserName(userName)) {
                        if (isValidEmail(email)) {
                            if (DataController.getInstance().isValidPassword(password)) {
                                if (password.equals(confPassword)) {
                                    // Marks the form as being on the second page, so back returns
                                    // here instead of leaving, then swaps the pages with slide
                                    // animations.
                                    isFirstPage = false;
                                    firstPageLayout.setVisibility(View.GONE);
                                    firstPageLayout.startAnimation(firstViewEndAnimation);
                                    secondPageLayout.setVisibility(View.VISIBLE);
                                    secondPageLayout.startAnimation(secondViewStartAnimation);
                                } else {
                                    DialogUtils.showErrorDialog(RegistrationActivity.this,
                                            resources.getString(R.string.msg_change_password_not_match), false);
                                }
                            } else {
                                // The password was rejected. Its length picks the message: inside
                                // the 8 to 30 range a general rule message is shown, and outside
                                // it a length message.
                                if (password.length() >= minPassLength && password.length() <= maxPassLength) {
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                            resources.getString(R.string.invalid_reg_password), false);
                                } else {
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                            resources.getString(R.string.invalid_reg_password_length), false);
                                }
                            }
                        } else {
                            DialogUtils.showErrorDialog(RegistrationActivity.this,
                                    resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
                        }
                    } else {
                        DialogUtils.showErrorDialog(RegistrationActivity.this,
                                resources.getString(R.string.msg_invalid_user_name), false);
                    }
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                            resources.getString(R.string.reg_msg_check_all_fields), false);
                }
            }
        });

        // Does nothing without a connection or while sCanRegister is false. Otherwise it reads the
        // second-page values and picks a path by site ID.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkController.isConnected(true, getContext()) && sCanRegister) {
                    int countrySelectedIndex = countrySpinner.getSelectedItemPosition();
                    country = countrySpinnerAdapter.getItem(countrySelectedIndex);
                    city = cityEditText.getText().toString();
                    address = addressEditText.getText().toString();
                    email = emailEditText.getText().toString();
                    contactNumber = contactNumberEditText.getText().toString();
                    countryDialingCode = countryDialingCodeEditText.getText().toString();
                    int currencySelectedIndex = currencySpinner.getSelectedItemPosition();
                    currency = currencySpinnerAdapter.getItem(currencySelectedIndex);
                    // The currency name sent to the server is looked up by the same index as the
                    // spinner item, so the adapter and the config list must share one order.
                    currencySwarmName = DataController.getInstance().getAppConfig().getMain().getCurrencyName(currencySelectedIndex);
                    // A non-empty Adjust click label, with a resource suffix added, replaces
                    // whatever promo code was typed.
                    if (!DataController.getInstance().getAdjustClickLabel().isEmpty()) {
                        promoCode = DataController.getInstance().getAdjustClickLabel() + getString(R.string.adjust_android_app);
                    } else
                        promoCode = promoCodeEditText.getText().toString();

                    LogUtils.i("HK_LOG_ADJUST_get_from_pref", "promo code " + promoCode);

                    docSeries = regEditDocSeries.getText().toString();
                    // The document number comes from the two-field layout when it is visible, and
                    // otherwise from the single field.
                    docNumber = docNumberLayout.getVisibility() == View.VISIBLE ? regEditDocNumber.getText().toString() : regEditDocNumberSingle.getText().toString();
                    docIssuedBy = regEditDocIssuedBy.getText().toString();
                    docIssueDate = regEditDocIssueDate.getText().toString();
                    docIssueCode = regEditDocIssueCode.getText().toString();
                    province = provinceEditText.getText().toString();
                    // The ISO code is looked up from the chosen country name. For the sites using
                    // the resource country list, those names must also be known to the Country
                    // object.
                    countryCode = countryObj.getISOCodeByName(country);

                    // Four sites go to shortRegistration, which reads its own fields. One site
                    // runs the one-page checks below. The ID 548 does nothing. All other sites run
                    // the second-page checks.
                    if (currentSiteId == STOLOTO_ID || currentSiteId == LEMANBET_ID || currentSiteId == PRIVATBET_SITEID
                            || currentSiteId == VUVUHELA_SITEID) {
                        shortRegistration();
                    } else if (currentSiteId == LIRABET_SITEID) {

                        // Local copies read fresh from the views shadow the fields. The email
                        // check below uses the email field, which was read from the same view just
                        // above.
                        String firstName = firstNameEditText.getText().toString();
                        String lastName = lastNameEditText.getText().toString();
                        String birthDate = birthDateEditText.getText().toString();
                        String userName = userNameEditText.getText().toString();
                        String eMail = emailEditText.getText().toString();
                        String contactNumber = contactNumberEditText.getText().toString();
                        String pass = passwordEditText.getText().toString();
                        String confirmPass = passwordConfEditText.getText().toString();

                        if (!isEmpty(firstName) && !isEmpty(lastName) && !isEmpty(birthDate) && !isEmpty(userName) && !isEmpty(eMail) && !isEmpty(contactNumber) && !isEmpty(pass) && !isEmpty(confirmPass)) {
                            if (checkForUserName(userName)) {
                                if (isValidEmail(email)) {
                                    if (DataController.getInstance().isValidPassword(pass)) {
                                        if (pass.equals(confirmPass)) {
                                            // String.matches needs the whole number to match the
                                            // configured pattern, not just part of it.
                                            if (contactNumber.matches(regExp)) {
                                                if (termsCheckBox.isChecked()) {
                                                    RegistrationUserProfile rup = new RegistrationUserProfile();
                                                    rup.setUserName(userName);
                                                    rup.setBirthDate(birthDate);
                                                    rup.setLastName(lastName);
                                                    rup.setEmail(email);
                                                    rup.setPassword(pass);
                                                    rup.setCountryCode(countryCode);
                                                    rup.setContactNumber(contactNumber);
                                                    rup.setFirstName(firstName);
                                                    rup.setCurrencyName(currencySwarmName);
                                                    rup.setProvince(province);
                                                    // Blocks further submits, schedules the loader, and
                                                    // marks this as a full registration before the
                                                    // request is sent. Operator integration decides
                                                    // which controller sends it.
                                                    enableRegistrationButton(false);
                                                    startLoad();
                                                    isShortRegistration = false;
                                                    if (isOperatorIntegrationEnabled) {
                                                        IntegrationNetworkController.getNetworkController().registration(rup, siteId, defaultLanguage,
                                                                languageCode, infoSubcribeCheckBox.isChecked(), getRegistrationKey());
                                                    } else {
                                                        NetworkController.getNetworkController().registration(rup, siteId, defaultLanguage,
                                                                languageCode, infoSubcribeCheckBox.isChecked(), getRegistrationKey());
                                                    }
                                                } else {
                                                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                                            resources.getString(R.string.reg_check_age_message), false);
                                                }
                                            } else {
                                                DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                                        resources.getString(R.string.invalid_phone_number), false);
                                            }
                                        } else {
                                            DialogUtils.showErrorDialog(RegistrationActivity.this,
                                                    resources.getString(R.string.msg_change_password_not_match), false);
                                        }
                                    } else {
                                        if (pass.length() >= minPassLength && pass.length() <= maxPassLength) {
                                            DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                                    resources.getString(R.string.invalid_reg_password), false);
                                        } else {
                                            DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                                    resources.getString(R.string.invalid_reg_password_length), false);
                                        }
                                    }
                                } else {
                                    DialogUtils.showErrorDialog(RegistrationActivity.this,
                                            resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
                                }
                            } else {
                                DialogUtils.showErrorDialog(RegistrationActivity.this,
                                        resources.getString(R.string.msg_invalid_user_name), false);
                            }
                        } else {
                            DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                    resources.getString(R.string.reg_msg_check_all_fields), false);
                        }

                    } else if (currentSiteId == VUVUHELA) {
                        // nothing
                    } else {
                        // Checks only the second-page values. The name, birth date, gender and
                        // credentials come from fields filled by an earlier successful Next click.
                        if (!country.isEmpty() && !city.equals("") && !address.isEmpty() && !contactNumber.isEmpty()
                                && !currency.isEmpty() && !countryDialingCode.isEmpty()
                                && isDocNumberValid()) {
                            if (contactNumber.matches(regExp)) {
                                if (termsCheckBox.isChecked()) {
                                    RegistrationUserProfile rup = new RegistrationUserProfile();
                                    rup.setUserName(userName);
                                    rup.setAddress(address);
                                    rup.setBirthDate(birthDate);
                                    rup.setLastName(lastName);
                                    rup.setMiddleName(middleName);
                                    rup.setEmail(email);
                                    // The first gender entry is sent as "M", and every other
                                    // choice as "F".
                                    if (gender.equals(resources.getStringArray(R.array.gender)[0])) {
                                        rup.setGender("M");
                                    } else {
                                        rup.setGender("F");
                                    }
                                    rup.setPassword(password);
                                    rup.setCountry(country);
                                    rup.setCountryCode(countryCode);
                                    rup.setCity(city);
                                    rup.setContactNumber(contactNumber);
                                    rup.setFirstName(firstName);
                                    rup.setPromoCode(promoCode);
                                    rup.setCurrencyName(currencySwarmName);
                                    rup.setProvince(province);
                                    // Sends series and number joined with no separator. For
                                    // example, "12" and "345678" become "12345678".
                                    rup.setDocNumber(docSeries + docNumber);
                                    enableRegistrationButton(false);
                                    startLoad();
                                    isShortRegistration = false;
                                    if (isOperatorIntegrationEnabled) {
                                        IntegrationNetworkController.getNetworkController().registration(rup, siteId, defaultLanguage,
                                                languageCode, infoSubcribeCheckBox.isChecked(), getRegistrationKey());
                                    } else {
                                        NetworkController.getNetworkController().registration(rup, siteId, defaultLanguage,
                                                languageCode, infoSubcribeCheckBox.isChecked(), getRegistrationKey());
                                    }
                                } else {
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                            resources.getString(R.string.reg_check_age_message), false);
                                }
                            } else {
                                DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                        resources.getString(R.string.invalid_phone_number), false);
                            }
                        } else {
                            DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                    resources.getString(R.string.reg_msg_check_all_fields), false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Throws for null. Every caller passes text read from a view.
     */
    private boolean isEmpty(String string) {
        return string.isEmpty();
    }


    /**
     * Four site IDs need no document number. For all other sites the document number must not be
     * empty.
     */
    private boolean isDocNumberValid() {
        return currentSiteId == TIMBERAZO_SITEID || currentSiteId == ZIRKABET_SITEID || currentSiteId == MEGABET_SITEID || currentSiteId == PARASINO_SITEID || !docNumber.isEmpty();
    }

    /**
     * Rejects only the space character. Tabs and other whitespace pass.
     */
    private boolean checkForUserName(String userName) {
        return !userName.contains(" ");
    }

    /**
     * Reads the fields itself, then checks the required fields for the current site. Dialing code,
     * currency name and country code come from the register click that called it. For a site ID
     * not listed, it does nothing.
     */
    private void shortRegistration() {
        email = emailEditText.getText().toString();
        contactNumber = contactNumberEditText.getText().toString();
        promoCode = promoCodeEditText.getText().toString();
        password = passwordEditText.getText().toString();
        confPassword = passwordConfEditText.getText().toString();
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();

        if (currentSiteId == STOLOTO_ID) {
            if (!email.equals("") && !contactNumber.equals("") && !password.equals("") && !confPassword.equals("")) {
                if (isValidEmail(email)) {
                    doCustomRegistration(false);
                } else {
                    DialogUtils.showErrorDialog(RegistrationActivity.this, resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
                }
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
            }
        } else if (currentSiteId == LEMANBET_ID) {
            // This site replaces regExp with the UtilsDevice contact-number pattern before the
            // phone check. The replacement stays in regExp afterwards.
            regExp = UtilsDevice.getContactNumberRegex();
            if (!password.equals("") && !confPassword.equals("") && !contactNumber.equals("")) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
            }
        } else if (currentSiteId == PRIVATBET_SITEID) {
            if (!email.equals("") && !password.equals("") && !confPassword.equals("")) {
                doCustomRegistration(false);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
            }
        } else if (currentSiteId == VUVUHELA_SITEID) {
            if (!email.equals("") && !password.equals("") && !confPassword.equals("")) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
            }
        } else if (currentSiteId == SIGNALBET_SITEID) {
            if (!email.isEmpty() && !password.isEmpty() && !confPassword.isEmpty() && !promoCode.isEmpty()
                    && !firstName.isEmpty() && !lastName.isEmpty() && !contactNumber.isEmpty()) {
                doCustomRegistration(false);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
            }
        }
    }

    /**
     * Checks in order: phone pattern, password rules, password match, terms checkbox. Only the
     * first failure is shown. The flag passed in goes straight to the short-registration request.
     */
    private void doCustomRegistration(boolean isByPhoneNumber) {
        if (contactNumber.matches(regExp)) {
            if (DataController.getInstance().isValidPassword(password)) {
                if (password.equals(confPassword)) {
                    if (termsCheckBox.isChecked()) {
                        RegistrationUserProfile regProfile = new RegistrationUserProfile();
                        regProfile.setFirstName(firstName);
                        regProfile.setLastName(lastName);
                        regProfile.setPromoCode(promoCode);
                        regProfile.setEmail(email);
                        regProfile.setPhoneCode(countryDialingCode);
                        // The contact number and user name are the dialing code without "+"
                        // followed by the number with all whitespace removed. For example, "+7"
                        // and "916 1234567" give "79161234567".
                        regProfile.setContactNumber(countryDialingCode.replace("+", "").concat(contactNumber.replaceAll("\\s", "")));
                        regProfile.setUserName(countryDialingCode.replace("+", "").concat(contactNumber.replaceAll("\\s", "")));
                        // For one site the user name is the number exactly as typed, with no
                        // dialing code and with its spaces kept.
                        if (currentSiteId == VUVUHELA_SITEID) {
                            regProfile.setUserName(contactNumber);
                        }
                        regProfile.setPassword(password);
                        regProfile.setCurrencyName(currencySwarmName);
                        regProfile.setCountryCode(countryCode);

                        enableRegistrationButton(false);
                        startLoad();
                        // Marks the request as short. The request always goes through
                        // NetworkController, whatever the operator-integration setting.
                        isShortRegistration = true;
                        NetworkController.getNetworkController().shortRegistration(regProfile, siteId, defaultLanguage,
                                languageCode, getRegistrationKey(), isByPhoneNumber);
                    } else {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                resources.getString(R.string.reg_check_age_message), false);
                    }
                } else {
                    DialogUtils.showErrorDialog(RegistrationActivity.this,
                            resources.getString(R.string.msg_change_password_not_match), false);
                }
            } else {
                if (password.length() >= minPassLength && password.length() <= maxPassLength) {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                            resources.getString(R.string.invalid_reg_password), false);
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                            resources.getString(R.string.invalid_reg_password_length), false);
                }
            }
        } else {
            DialogUtils.showWarningDialog(getSupportFragmentManager(),
                    resources.getString(R.string.invalid_phone_number), false);
        }
    }

    /**
     * Returns true only when the site is not the one tested here. For that site it shows a warning
     * when the middle name is empty.
     */
    private boolean checkForMiddleName() {
        boolean isMiddleNameValid = false;
        if (currentSiteId != STOLOTO_ID) {
            isMiddleNameValid = true;
        } else {
            if (middleName.isEmpty()) {
                DialogUtils.showWarningDialog(getSupportFragmentManager(),
                        resources.getString(R.string.fill_all_fields), false);
            }
        }
        return isMiddleNameValid;
    }

    /**
     * Applies only when the series field is visible. All five document values must be non-empty,
     * series and number must fully match their config patterns, and the issue code must be exactly
     * 7 characters, for example "123-456". isExistDocAccitionalFields records whether these checks
     * applied.
     */
    private boolean checkForAdditionalFields() {
        boolean isAdditionalFieldsValid = false;
        if (regEditDocSeries.getVisibility() == View.VISIBLE) {
            isExistDocAccitionalFields = true;
            if (!docSeries.isEmpty() && !docNumber.isEmpty() && !docIssuedBy.isEmpty()
                    && !docIssueDate.isEmpty() && !docIssueCode.isEmpty()) {
                if (docSeries.matches(regExpSeries)) {
                    if (docNumber.matches(regExpNumber)) {
                        if (docIssueCode.length() == docIssueCodeLength) {
                            isAdditionalFieldsValid = true;
                        } else {
                            DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                    resources.getString(R.string.invalid_issued_code_format), false);
                        }
                    } else {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                resources.getString(R.string.invalid_doc_number_format), false);
                    }
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                            resources.getString(R.string.invalid_doc_series_format), false);
                }
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(),
                        resources.getString(R.string.fill_all_fields), false);
            }
        } else {
            isAdditionalFieldsValid = true;
            isExistDocAccitionalFields = false;
        }
        return isAdditionalFieldsValid;
    }

    public void startLoad() {
        // The loader starts 500 ms later. If stopLoad runs before then, it removes the pending
        // start and the loader never appears.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        }, 500);
    }

    public void stopLoad() {
        // Drops any pending start before ending a running loader, so a late start cannot run after
        // a stop.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loader.isStarted()) {
            loader.end();
        }
    }

    /**
     * Changes only the static flag that the register click tests. The button view itself is not
     * changed.
     */
    public void enableRegistrationButton(boolean enable) {
        sCanRegister = enable;
    }

    /**
     * Invoked when user clicks on birth date
     *
     * @param v View
     */
    public void chooseBirthDate(View v) {
        // The latest allowed birth date is today minus the configured minimum age, so with a
        // minimum of 18 nothing within the last 18 years can be picked. The earliest date is the
        // fixed millisecond value passed to dateRange. The chosen date is written as yyyy-MM-dd
        // and its parts are kept for the next opening.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder() {
            @Override
            protected Dialog onBuild(Context context, int styleId) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -DataController.getInstance().getAppConfig().
                        getMain().getRegistrationConfig().getMinimumAllowedAge());
                Date date = cal.getTime();
                // Both bounds are epoch milliseconds.
                dateRange(-1420084800000L,
                        date.getTime());
                // The library's month is zero-based, so January is 0; a saved choice is told by
                // its day and year, and without one the picker opens on the latest allowed date.
                if (day != 0 && year != 0) {
                    date(day, month, year);
                } else {
                    date(date.getTime());
                }
                return super.onBuild(context, R.style.DatePickerStyle);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                String date = dialog.getFormattedDate(format);
                birthDateEditText.setText(date);
                day = dialog.getDay();
                month = dialog.getMonth();
                year = dialog.getYear();
                // Both buttons move focus to the gender spinner after a choice or a cancel.
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction(resources.getString(R.string.reg_date_dialog_ok))
                .negativeAction(resources.getString(R.string.reg_date_dialog_cancel));
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Unlike the birth-date picker, this one sets no range and remembers no earlier choice. It
     * opens on the library's default date each time.
     */
    public void chooseIssueDate(View v) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder() {
            @Override
            protected Dialog onBuild(Context context, int styleId) {
                return super.onBuild(context, R.style.DatePickerStyle);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                String date = dialog.getFormattedDate(format);
                regEditDocIssueDate.setText(date);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction(resources.getString(R.string.reg_date_dialog_ok))
                .negativeAction(resources.getString(R.string.reg_date_dialog_cancel));
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onBackPressed() {
        // On the first page, back goes to the welcome screen and ViewController finishes this
        // activity. On the second page, back slides the first page in again and stays here.
        if (isFirstPage) {
            ViewController.getViewController().goToWelcomeActivity();
            ViewController.getViewController().finishRegistrationActivity();
        } else {
            isFirstPage = true;
            firstPageLayout.setVisibility(View.VISIBLE);
            firstPageLayout.startAnimation(firstViewStartAnimation);
            secondPageLayout.setVisibility(View.GONE);
            secondPageLayout.startAnimation(secondViewEndAnimation);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts through runOnUiThread, so callers on any thread can show the error dialog.
     */
    public void showError(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog(RegistrationActivity.this, text, false);
            }
        });

    }

    /**
     * SHOW_MESSAGE shows a success dialog with the text. SHORT_REG_MESSAGE shows a verify message
     * titled with the success string for one site, and a success dialog for the others. Both post
     * through runOnUiThread.
     */
    public void performAction(int id, final String name) {
        switch (id) {
            case SHOW_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSuccessDialog(getSupportFragmentManager(), name, false);
                    }
                });
                break;
            case SHORT_REG_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentSiteId == STOLOTO_ID) {
                            DialogUtils.showVerifyMessage(getSupportFragmentManager(), name, true, resources.getString(R.string.success));
                        } else {
                            DialogUtils.showSuccessDialog(getSupportFragmentManager(), name, true);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Lets anonymous listeners in this class get the activity as a Context, since "this" inside
     * them is the listener.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Without operator integration, the key joins "SESSION", the current session ID from AppData,
     * "KEY" and a fixed suffix, so it changes with the session. With integration, it is a fixed
     * string that does not depend on the session.
     */
    public String getRegistrationKey() {
        String key;
        if (!isOperatorIntegrationEnabled) {
            key = "SESSION" + AppData.getSessionId() + "KEY" + "REGISTRATION_KEY_PLACEHOLDER";
        } else {
            key = "register_user" + "OPERATOR_KEY_PLACEHOLDER";
        }
        return key;
    }

    /**
     * Reports whether the last request sent was a short registration. It stays false until a
     * request has been sent.
     */
    public static boolean isShortRegistration() {
        return isShortRegistration;
    }

}
