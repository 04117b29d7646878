/*
 * Lists select-dialog choices as radio buttons or check boxes; which one depends on mode.
 */
package com.valreria.register.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a select dialog, each shown as a radio button ("radio_button" mode) or a check
 * box ("chack_box" mode) that is ticked when the choice is in selectedItems. The dialogs change
 * selectedItems on a tap and refresh the list.
 */
public class DropdownAdapter extends RecyclerView.Adapter<DropdownAdapter.ViewHolder> {
    Context context;
    int rowLayout;
    List<String> items;
    String mode;
    Typeface font;
    /**
     * Public so the dialogs can add or remove choices; a refresh of the list then redraws the
     * ticks.
     */
    public List<String> selectedItems = new ArrayList<>();

    public DropdownAdapter(Context context, int rowLayout, List<String> items, String mode) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
        this.mode = mode;
        font = new AppSettings(context).getTypeface();
    }

    public boolean isSelected(String item) {
        // Matching uses equals on the text, so two choices with the same text are ticked or
        // unticked together.
        return selectedItems.contains(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rowLayout must contain both cell_dropdown_radio and cell_dropdown_check, because the
        // holder looks up both.
        return new ViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the exact string "chack_box" gives multi-choice; any other mode, including
        // null-free typos, shows radio buttons.
        boolean multi = mode.equals("chack_box");
        holder.radio.setVisibility(multi ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(multi ? View.VISIBLE : View.GONE);
        // Both buttons live in every row and only one is visible, so a recycled row switches
        // cleanly if the mode differs.
        CompoundButton button = multi ? holder.check : holder.radio;
        button.setTypeface(font);
        button.setText(items.get(position));
        // The tick is recomputed from selectedItems on every bind, so a recycled row never keeps a
        // stale tick.
        button.setChecked(isSelected(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radio;
        CheckBox check;

        ViewHolder(View v) {
            super(v);
            radio = (RadioButton) v.findViewById(R.id.cell_dropdown_radio);
            check = (CheckBox) v.findViewById(R.id.cell_dropdown_check);
        }
    }
}
