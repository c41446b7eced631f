/*
 * Screen where the signed-in user asks for a phone verification code and then submits it. onCreate
 * reads the username and phone from the profile data and shows the phone, in white, inside the
 * info text. The send button disables itself and requests a code for the username. The verify
 * button is guarded by the static sCanVerify flag and disables itself before sending the typed
 * code. The activity registers itself with ViewController and exposes public enable and message
 * methods; showError and showToast post to the UI thread, so they can be called from any thread.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

public class VerifyAccountActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener, ViewUpdater {

    private Context context;

    private DrawerLayout dl_navigator;
    private Toolbar mToolbar;
    private ToolbarManager mToolbarManager;
    private Button sendBtn;
    private Button verifyBtn;

    private EditText verificationCodeEditText;
    private String username;
    private String phone;
    /**
     * Static, so one value is shared by every instance and survives the activity being recreated.
     * The verify click clears it when it sends a request, and this class sets it back to true only
     * when the code is empty. After a real request, outside code must reset it, and also re-enable
     * verifyBtn, before verify works again.
     */
    public static boolean sCanVerify = true;
    private TextView info1TextVew;
    private String info1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        context = this;

        //toolbar
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.verify_account_account_view));

        //navigation drawer
        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        // Locked closed, so the drawer can't be swiped open; the layout is needed only to build
        // the navigation manager below.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        //toolbar manager
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0,
                R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // isBackState returning true makes the navigation icon act as back, and a click just
        // finishes the activity. Drawer sliding progress is never synced because the drawer stays
        // closed.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(),
                mToolbar,
                dl_navigator) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // FAS gets the right-pointing arrow; every other language type gets the left one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // Both values are read once, and the profile chain must be non-null when the screen opens.
        // The username is the key for both network calls below.
        username = DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername();
        phone = DataController.getInstance().getProfileData().getUserProfileGlobal().getPhone();

        sendBtn = (Button) findViewById(R.id.send_verification_code_button);
        verifyBtn = (Button) findViewById(R.id.verify_account_button);
        verificationCodeEditText = (EditText) findViewById(R.id.verification_code);
        info1TextVew = (TextView) findViewById(R.id.info1);
        // va_info1 must hold one string placeholder. For phone 555 the inserted text is <font
        // color="#ffffff">555</font>, which Html.fromHtml turns into white styled text.
        info1 = String.format(getResources().getString(R.string.va_info1), "<font color=\"#ffffff\">" + phone + "</font>");

        info1TextVew.setText(Html.fromHtml(info1));

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Send stays disabled after the request; only outside code can enable it again
                // through enableSendBtn.
                enableSendBtn(false);
                NetworkController.getNetworkController().getUserPhoneVerificationCode(username);
            }
        });

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the flag is false, taps are ignored with no feedback.
                if (sCanVerify) {
                    sCanVerify = false;
                    String verificationCode = verificationCodeEditText.getText().toString();
                    // A whitespace-only code is not empty, so it is still sent.
                    if (verificationCode != null && !verificationCode.isEmpty()) {
                        enableVerifyBtn(false);
                        NetworkController.getNetworkController().getVerifyUserPhoneCall(username, verificationCode);

                    } else {
                        // no request was sent, so allow another attempt
                        sCanVerify = true;
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), VerifyAccountActivity.this.context.getString(R.string.va_msg_enter_code), false);
                    }
                }
            }
        });


        ViewController.getViewController().setVerifyAccountActivity(this);
    }

    public void enableVerifyBtn(boolean isEnabled) {
        verifyBtn.setEnabled(isEnabled);
    }

    public void enableSendBtn(boolean isEnabled) {
        sendBtn.setEnabled(isEnabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so ViewController is
        // handed this activity as its context again.
        ViewController.getViewController().setContext(this);
    }


    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
    }

    /**
     * Returns the activity itself; showToast uses this as the toast context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notifyViewUpdate(boolean isUpdate) {

    }

    @Override
    public void performAction(int action, String content) {

    }

    @Override
    public void showError(final String error) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts, so callers
        // on a network thread can show dialogs.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog(VerifyAccountActivity.this, error, false);
            }
        });
    }

    @Override
    public void showToast(final String notification) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showToast(getContext(), notification);
            }
        });
    }
}
