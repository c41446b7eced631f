/*
 * Checks that both fields are filled, then hands the credentials to IntegrationNetworkController
 * or to NetworkController, depending on the app config's operator-integration flag. The reply is
 * not handled here: the screen registers with ViewController, through which showError can be
 * called.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;

/**
 * The sign-in screen: user name and password, sent through the operator's endpoint or the
 * websocket as the config says. It closes once the server has signed the user in.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText userNameEditText;
    private EditText passwordEditText;
    private TextView errorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameEditText = (EditText) findViewById(R.id.login_user_name);
        passwordEditText = (EditText) findViewById(R.id.login_password);
        errorTextView = (TextView) findViewById(R.id.login_error);
        Button signInButton = (Button) findViewById(R.id.login_sign_in);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
                // Finishing here means that leaving the registration screen does not return to
                // this one.
                finish();
            }
        });
        // Registered after the views are found, so a reply can already call showError.
        ViewController.getViewController().setLoginActivity(this);
    }

    private void signIn() {
        // Only the user name is trimmed; spaces in the password are kept as typed.
        String userName = userNameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // A user name made only of spaces counts as empty after trimming.
        if (userName.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.sig_in_check_all_fields));
            return;
        }
        // Clears the message from an earlier attempt before the new request goes out.
        showError("");
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().login(userName, password);
        } else {
            NetworkController.getNetworkController().login(userName, password);
        }
    }

    /**
     * Shows why the sign-in was refused.
     */
    public void showError(String error) {
        errorTextView.setText(error);
    }
}
