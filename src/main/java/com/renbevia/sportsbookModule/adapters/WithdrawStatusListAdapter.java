/*
 * Lists withdrawal requests in a RecyclerView. Each bind formats the request's date through
 * DateUtils and stores it on the request. It fills payment system, status name, id, amount and
 * currency, then colors the status by its WithdrawStatusTypes value, showing the date in place of
 * the name for paid requests. ItemHolder forwards taps on the row's top view and on its cancel
 * button to the listener registered on the adapter, passing the adapter position. The request list
 * can be swapped or read through the setter and getter.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.WithdrawStatusRequest;
import com.renbevia.sportsbookModule.entities.WithdrawStatusTypes;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.rey.material.widget.TextView;

import java.util.List;

public class WithdrawStatusListAdapter extends RecyclerView.Adapter<WithdrawStatusListAdapter.ItemHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<WithdrawStatusRequest> withdrawStatusRequestList; //source item
    /**
     * Optional; when it is null, taps on items and cancel buttons do nothing.
     */
    private WithdrawStatusListAdapter.OnWithdrawStatusAdapterClickListener onWithdrawStatusAdapterClickListener;
    private Context mContext;
    private DataController dataController;
    private ItemHolder itemHolder;

    public WithdrawStatusListAdapter(Context mContext, List<WithdrawStatusRequest> withdrawStatusesRequest) {
        this.mContext = mContext;
        dataController = DataController.getInstance();
        this.withdrawStatusRequestList = withdrawStatusesRequest;
    }

    /**
     * Swaps the reference only; nothing here notifies the adapter of the change.
     */
    public void setWithdrawStatusRequestList(List<WithdrawStatusRequest> withdrawStatusRequestList) {
        this.withdrawStatusRequestList = withdrawStatusRequestList;
    }

    public List<WithdrawStatusRequest> getWithdrawStatusRequestList() {
        return withdrawStatusRequestList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.withdraw_status_item, parent, false);
        // Each holder keeps the adapter so the listener is looked up at click time; a listener set
        // after binding still receives taps.
        return new ItemHolder(itemView, WithdrawStatusListAdapter.this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        WithdrawStatusRequest currentWithdrawStatusRequest = withdrawStatusRequestList.get(position);
        // DateUtils keeps the date between these two calls, so setDataTime has to come first. The
        // formatted result is stored on the request for the paid case below.
        DateUtils.setDataTime(currentWithdrawStatusRequest.getDate());
        currentWithdrawStatusRequest.setDateFormatter(DateUtils.getFormattedDateFull());
        holder.paymentSystemName.setText((String) currentWithdrawStatusRequest.getPaymentSystemName());
        holder.withdrawStatusName.setText(currentWithdrawStatusRequest.getName());
        // The id is inserted as a string into the withdraw_status_id resource template.
        holder.withdrawStatusId.setText(String.format(mContext.getResources().getString(R.string.withdraw_status_id), String.valueOf(currentWithdrawStatusRequest.getId())));
        // The amount is shown through String.valueOf, without currency formatting.
        holder.withdrawStatusAmount.setText(String.valueOf(currentWithdrawStatusRequest.getAmount()));
        // The currency name comes from DataController, so every row shows the same currency.
        holder.withdrawStatusCurrency.setText(dataController.getCurrencyName());
        if (currentWithdrawStatusRequest != null) {
            // Every branch sets a text color, because a recycled holder otherwise keeps the color
            // of the request it showed before.
            switch (WithdrawStatusTypes.getTypeById(currentWithdrawStatusRequest.getStatus())) {
                case CANCELLED:
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext, R.color.gold));
                    break;
                case REJECTED:
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext, R.color.lose_negative));
                    break;
                case PAID:
                    // Paid requests show the formatted date in place of the status name, in the
                    // plain text color.
                    holder.withdrawStatusName.setText(currentWithdrawStatusRequest.getDateFormatter());
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
                    break;
                default:
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
                    break;
            }
            // A null or empty payment system name shows the withdraw_status_view string in its
            // place; otherwise the name set above is set again.
            if (currentWithdrawStatusRequest.getPaymentSystemName() != null && !"".equals(currentWithdrawStatusRequest.getPaymentSystemName())) {
                holder.paymentSystemName.setText((String) currentWithdrawStatusRequest.getPaymentSystemName());
            } else {
                holder.paymentSystemName.setText(mContext.getResources().getString(R.string.withdraw_status_view));
            }
        }
    }


    @Override
    public int getItemCount() {
        return withdrawStatusRequestList == null ? 0 : withdrawStatusRequestList.size();
    }

    public void setOnWithdrawStatusAdapterClickListener(OnWithdrawStatusAdapterClickListener onWithdrawStatusAdapterClickListener) {
        this.onWithdrawStatusAdapterClickListener = onWithdrawStatusAdapterClickListener;
    }

    public OnWithdrawStatusAdapterClickListener getOnWithdrawStatusAdapterClickListener() {
        return onWithdrawStatusAdapterClickListener;
    }


    /**
     * Holds the row's views and, through parent, the adapter whose listener receives the clicks.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private TextView clicableTopView;

        private android.widget.TextView paymentSystemName;
        private android.widget.TextView withdrawStatusName;
        private android.widget.TextView withdrawStatusId;
        private android.widget.TextView withdrawStatusAmount;
        private android.widget.TextView withdrawStatusCurrency;
        private RelativeLayout withdrawStatusCancel;
        private RelativeLayout withdrawStatusItemLayout;
        private Button buttonCancel;
        private WithdrawStatusListAdapter parent;


        public ItemHolder(View itemView, final WithdrawStatusListAdapter parent) {
            super(itemView);
            this.parent = parent;
            // The top view is the row's tap target; no listener is set on the row layout itself
            // here.
            clicableTopView = (TextView) itemView.findViewById(R.id.withdraw_status_item_click_view);
            paymentSystemName = (android.widget.TextView) itemView.findViewById(R.id.payment_system_name);
            withdrawStatusName = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_name);
            withdrawStatusId = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_id);
            withdrawStatusAmount = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_amount);
            withdrawStatusCurrency = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_currency);
            withdrawStatusCancel = (RelativeLayout) itemView.findViewById(R.id.withdraw_status_cancel);
            withdrawStatusItemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout4);
            buttonCancel = (Button) itemView.findViewById(R.id.button_cancel);
            // getAdapterPosition reports the row's position at click time, so taps stay correct
            // after items move. It returns NO_POSITION (-1) when the item has been removed and
            // layout is still pending.
            clicableTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    WithdrawStatusListAdapter.OnWithdrawStatusAdapterClickListener listener =
                            parent.getOnWithdrawStatusAdapterClickListener();

                    // With no listener registered, the tap does nothing.
                    if (listener != null)
                        onWithdrawStatusAdapterClickListener.onItemClick(v, getAdapterPosition());
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    WithdrawStatusListAdapter.OnWithdrawStatusAdapterClickListener listener =
                            parent.getOnWithdrawStatusAdapterClickListener();

                    // Cancel button taps go to onButtonCancel, following the same listener and
                    // position rules as item taps.
                    if (listener != null)
                        onWithdrawStatusAdapterClickListener.onButtonCancel(v, getAdapterPosition());
                }
            });

        }


    }

    /**
     * Callbacks for a row tap and for a cancel button tap, each given the tapped view and the
     * row's adapter position.
     */
    public interface OnWithdrawStatusAdapterClickListener {
        void onItemClick(View v, int adapterPosition);

        void onButtonCancel(View v, int adapterPosition);
    }
}
