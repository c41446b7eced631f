package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.utils.ToastUtils;

/**
 * A screen of bet-shop withdrawals, withdrawal requests, payments or bonuses: a toolbar with its
 * title and a line for what the server says; the replies to its requests come to it.
 */
public abstract class CashierActivity extends AppCompatActivity implements ViewUpdater {

    protected TextView messageTextView;

    /**
     * Shows the layout, whose toolbar is main_toolbar and message line cashier_message, under the
     * title, and registers the screen for the replies.
     */
    protected void setContentView(int layoutResID, int title) {
        // Subclasses must call this two-argument form. The plain one skips the toolbar, the
        // message line and the registration.
        setContentView(layoutResID);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));
        getSupportActionBar().setTitle(title);
        messageTextView = (TextView) findViewById(R.id.cashier_message);
        // Registered last, so any reply finds messageTextView already set; showError would throw
        // if called before this.
        ViewController.getViewController().setCashierView(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notifyViewUpdate(boolean isUpdate) {
    }

    @Override
    public void showError(String error) {
        messageTextView.setText(error);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.t(this, message);
    }
}
