/*
 * Shows one EditText per PaymentField, with the field's key in the input's tag and its title as
 * the hint. Number fields take decimal input through a currency filter, and the last field's
 * keyboard action is Done while the others get Next. Rows are reused through a ViewHolder kept in
 * the row tag.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.renbevia.payment.entities.PaymentField;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.util.List;

public class PaymentMethodListAdapter extends ArrayAdapter<PaymentField> {
    Context context;
    LayoutInflater inflater;
    /**
     * The same list is given to ArrayAdapter; getView reads each field and the last index from it.
     */
    List<PaymentField> paymentFields;
    private ViewHolder vHolder;

    public PaymentMethodListAdapter(List<PaymentField> paymentFieldsList, Context cont) {
        super(cont, R.layout.payment_edit_text, paymentFieldsList);
        paymentFields = paymentFieldsList;
        context = cont;
        inflater = (LayoutInflater) cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.payment_edit_text, null);
            vHolder.editText = (EditText) convertView.findViewById(R.id.editText);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Color value 0 is fully transparent, so the input shows no background of its own.
        vHolder.editText.setBackgroundColor(0);

        // The field key stays on the input, where code holding the view can read it back with
        // getTag.
        vHolder.editText.setTag(paymentFields.get(position).getKey());
        vHolder.editText.setHint(paymentFields.get(position).getTitle());

        vHolder.editText.requestFocusFromTouch();

        // Only the exact type string "number" selects numeric input; any other value takes the
        // text branch.
        if (paymentFields.get(position).getType().equals("number")) {
            vHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            vHolder.editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        } else {
            // Text fields take no filter, so a recycled row drops the currency filter of a former
            // number row.
            vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            vHolder.editText.setFilters(new InputFilter[]{});
        }

        // Only the last field gets the Done action; the others get Next, also in a recycled
        // former last row.
        if (position == paymentFields.size() - 1) {
            vHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            vHolder.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        return convertView;
    }

    class ViewHolder {
        EditText editText;
    }
}
