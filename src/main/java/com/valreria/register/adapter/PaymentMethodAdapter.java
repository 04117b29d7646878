/*
 * Shows the payment methods as radio buttons where only the row at selectedPosition is checked;
 * callers change selectedPosition and refresh the list.
 */
package com.valreria.register.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.model.PayItem;

import java.util.List;

/**
 * The payment methods as a single-choice list; selectedPosition is -1 until the user taps one.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {
    Context context;
    int rowLayout;
    List<PayItem> items;
    Typeface font;
    /**
     * Public so the tap handler can set it; a value past the last row, like -1, checks no row.
     */
    public int selectedPosition = -1;

    public PaymentMethodAdapter(Context context, int rowLayout, List<PayItem> items) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
        font = new AppSettings(context).getTypeface();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false), font);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.radio.setText(items.get(position).getName());
        // Checked state is derived on each bind, so with selectedPosition 2 only the third row
        // shows as ticked even after recycling.
        holder.radio.setChecked(position == selectedPosition);
        // The detail line is hidden here because this holder is shared with SubscriptionAdapter,
        // which shows it.
        holder.detail.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Public and static so SubscriptionAdapter can build the same row holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radio;
        TextView detail;

        /**
         * rowLayout must hold cell_adp_payment_radio and cell_adp_payment_txt.
         */
        ViewHolder(View v, Typeface font) {
            super(v);
            radio = (RadioButton) v.findViewById(R.id.cell_adp_payment_radio);
            detail = (TextView) v.findViewById(R.id.cell_adp_payment_txt);
            radio.setTypeface(font);
            detail.setTypeface(font);
        }
    }
}
