/*
 * Shows the user's orders from a list of JSON objects, one row per order with a title line and a
 * "date | status" line.
 */
package com.valreria.register.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's orders: the title, then the date and status.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    Context context;
    int rowLayout;
    List<JSONObject> items;
    Typeface font;

    public OrderAdapter(Context context, int rowLayout, List<JSONObject> items) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
        font = new AppSettings(context).getTypeface();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The typeface goes to the holder so it is set once per created row, not on every bind.
        return new ViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false), font);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject order = items.get(position);
        holder.title.setText(order.optString("title"));
        // optString gives "" for a missing key, so {"date":"D","status":"S"} shows "D | S" and an
        // order without a date shows " | S".
        holder.info.setText(String.format("%s | %s", order.optString("date"), order.optString("status")));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both TextViews must exist in rowLayout under the ids looked up below, or setTypeface fails
     * when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, info;

        ViewHolder(View v, Typeface font) {
            super(v);
            title = (TextView) v.findViewById(R.id.cell_adp_orders_txt_title);
            info = (TextView) v.findViewById(R.id.cell_adp_orders_txt_info);
            title.setTypeface(font);
            info.setTypeface(font);
        }
    }
}
