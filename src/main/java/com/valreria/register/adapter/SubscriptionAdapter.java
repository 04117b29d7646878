/*
 * Shows the VIP plans as radio buttons, reusing PaymentMethodAdapter's row holder, with a detail
 * line that gives each plan's price and length.
 */
package com.valreria.register.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivanix.wp.api.AppSettings;
import com.valreria.register.model.VipItem;

import java.util.List;

/**
 * The VIP plans as a single-choice list with price and length; selectedPosition is -1 until the
 * user taps one.
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {
    Context context;
    int rowLayout;
    List<VipItem> items;
    Typeface font;
    public int selectedPosition = -1;

    public SubscriptionAdapter(Context context, int rowLayout, List<VipItem> items) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
        font = new AppSettings(context).getTypeface();
    }

    @Override
    public PaymentMethodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the holder is PaymentMethodAdapter's, rowLayout must hold the cell_adp_payment
        // radio and text ids.
        return new PaymentMethodAdapter.ViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false), font);
    }

    @Override
    public void onBindViewHolder(PaymentMethodAdapter.ViewHolder holder, int position) {
        VipItem item = items.get(position);
        holder.radio.setText(item.getName());
        holder.radio.setChecked(position == selectedPosition);
        // The shared holder type hides the detail line in the payment list, so it is shown
        // explicitly here.
        holder.detail.setVisibility(View.VISIBLE);
        // %d needs getDays to yield an integral number; price "50000" with 30 days reads "50000
        // تومان - 30 روز".
        holder.detail.setText(String.format("%s تومان - %d روز", item.getPrice(), item.getDays()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
