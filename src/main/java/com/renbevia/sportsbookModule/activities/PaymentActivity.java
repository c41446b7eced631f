/*
 * Asks for the payment methods on creation. When they arrive in performAction, they fill the
 * spinner together with the buddy-to-buddy method appended last. Choosing a method in the spinner
 * shows its field list, amount input and info text. The send button builds a JSON body from the
 * tagged inputs and the deposit/withdraw radio. Replies come back through performAction by request
 * code, and the status text lives in the inherited messageTextView.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.PaymentField;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentResponse;
import com.renbevia.payment.utils.JsonParserPayment;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.PaymentMethodListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Deposits and withdrawals through the payment service, and transfers to another user: the user
 * chooses a method, fills in its fields and the amount, sends them and sees the answer.
 */
public class PaymentActivity extends CashierActivity {

    private Spinner methodsSpinner;
    private ListView fieldsList;
    private EditText amountEditText;
    private RadioButton depositRadio;
    private JsonParserPayment parser;
    /**
     * Spinner positions index this list directly, because the spinner names are built from it in
     * the same order.
     */
    private List<PaymentMethod> methods = new ArrayList<>();
    /**
     * Kept so that send can recognise this method by identity rather than by its fields.
     */
    private PaymentMethod buddyToBuddy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment, R.string.payments);
        methodsSpinner = (Spinner) findViewById(R.id.payment_methods);
        fieldsList = (ListView) findViewById(R.id.payment_fields);
        amountEditText = (EditText) findViewById(R.id.payment_amount);
        depositRadio = (RadioButton) findViewById(R.id.payment_deposit);
        parser = new JsonParserPayment(this);
        methodsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for methods because the adapter is only set after the list
                // has been replaced in performAction.
                showMethod(methods.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.payment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        NetworkController.getNetworkController().getPaymentServices();
    }

    private void showMethod(PaymentMethod method) {
        fieldsList.setAdapter(new PaymentMethodListAdapter(method.getFields(), this));
        // Methods without an amount hide the input entirely (GONE), so it takes no space in the
        // layout.
        amountEditText.setVisibility(method.isHasAmount() ? View.VISIBLE : View.GONE);
        amountEditText.setHint(method.getAmountFieldTitle());
        messageTextView.setText(method.getInfoText());
    }

    /**
     * Sends the method's fields, each read from the input tagged with its key: to the payment
     * service, or as a transfer to another user for the built-in buddy-to-buddy method.
     */
    private void send() {
        // A negative position means nothing is selected, for example before the methods have
        // arrived, so there is nothing to send.
        if (methodsSpinner.getSelectedItemPosition() < 0) {
            return;
        }
        PaymentMethod method = methods.get(methodsSpinner.getSelectedItemPosition());
        String amount = amountEditText.getText().toString();
        messageTextView.setText("");
        try {
            JSONObject fields = new JSONObject();
            for (PaymentField field : method.getFields()) {
                // Each field's input is found by the view tag equal to the field key and cast to
                // EditText, so every field row must hold an EditText tagged that way. The text is
                // stored under the same key.
                fields.put(field.getKey(), ((EditText) fieldsList.findViewWithTag(field.getKey())).getText().toString());
            }
            // For buddy-to-buddy only the "to_user" field and the amount are sent; if that key is
            // missing, getString throws and the catch below only prints the trace.
            if (method == buddyToBuddy) {
                NetworkController.getNetworkController().buddyToBuddyTransfer(fields.getString("to_user"), amount);
            } else {
                // The amount goes as the raw text typed, without parsing. For example, a deposit
                // of 50 sends auth_token, action "deposit", PaymentSystem_id, amount "50" and the
                // fields object.
                NetworkController.getNetworkController().sendPayment(new JSONObject()
                        .put("auth_token", DataController.getInstance().getAuthToken())
                        .put("action", depositRadio.isChecked() ? "deposit" : "withdraw")
                        .put("PaymentSystem_id", method.getPaymentSystemId())
                        .put("amount", amount)
                        .put("fields", fields).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The methods (61) have arrived, a transfer (84) was made, or the payment service answered
     * the sent fields; a payment done changes the balance, which is asked for again.
     */
    @Override
    public void performAction(int what, String json) {
        if (what == 61) {
            PaymentResponse response = parser.getPaymentData(json);
            // Any other action type means the service answered with something else, whose data
            // string is shown as the error.
            if (response.getActionType() != ActionType.GET_PAYMENT_FIELDS) {
                showError(response.getDataString());
                return;
            }
            methods = parser.getPaymentMethodList(response.getDataString());
            buddyToBuddy = parser.getBuddyToBuddyData();
            // Appended after the parsed methods, so it is always the last spinner entry.
            methods.add(buddyToBuddy);
            List<String> names = new ArrayList<>();
            for (PaymentMethod method : methods) {
                names.add(method.getName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.row_spn, names);
            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            methodsSpinner.setAdapter(adapter);
        } else if (what == 84) {
            messageTextView.setText(R.string.transfer_sent);
            NetworkController.getNetworkController().getUserProfile();
        } else if (what == NetworkController.PAYMENT_CALL_ID) {
            // The radio's state when the answer arrives decides whether the answer is parsed as a
            // deposit or a withdrawal.
            DepositPaymentFields answer = depositRadio.isChecked()
                    ? parser.getDepositPaymentFields(json) : parser.getWithdrawPaymentFields(json);
            messageTextView.setText(answer.getMessage());
            // Only a finished status refreshes the profile; any other status just shows its
            // message.
            if ("finish_status".equals(answer.getStatus())) {
                NetworkController.getNetworkController().getUserProfile();
            }
        }
    }
}
