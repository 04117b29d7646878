/*
 * Shows a list of strings as radio buttons in a dialog and reports one choice. The constructor
 * seeds selectedItems with the current value, and onCreateView gives that same list to a
 * DropdownAdapter. SingleSelectItemClick then replaces the list's contents on each tap.
 * SingleSelectConfirmClick reads the first entry of the list, and the cancel helper reports no
 * value. With a null listener, onCreate dismisses the fragment and onCreateView returns no view.
 */
package com.valreria.register;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.valreria.register.adapter.DropdownAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dropdown shown as a dialog; its state comes in through the constructor instead of
 * fragment arguments, so it is not restored.
 */
@SuppressLint("ValidFragment")
public class SingleSelectDialog extends DialogFragment {
    Typeface regularFont;
    Typeface iconFont;
    com.mivanix.wp.api.AppSettings appConfig;
    RecyclerView recyclerView;
    /**
     * Public so that the item-click and confirm helpers can reach its selectedItems.
     */
    public DropdownAdapter adapter;
    TextView titleText;
    TextView selectText;
    TextView cancelText;
    /**
     * Indexed by adapter position in SingleSelectItemClick.
     */
    List<String> items = new ArrayList<>();
    List<String> selectedItems = new ArrayList<>();
    Context context;
    String title;
    String confirmLabel;
    String cancelLabel;
    public SingleSelectionListener listener;

    /**
     * The form the system recreates the dialog with. The choices and the listener went with the
     * old screen, so the recreated dialog closes.
     */
    public SingleSelectDialog() {
    }

    public SingleSelectDialog(Context context, String title, String confirmLabel, String cancelLabel, List<String> items, SingleSelectionListener listener, String selectedValue) {
        this.context = context;
        this.title = title;
        this.confirmLabel = confirmLabel;
        this.cancelLabel = cancelLabel;
        this.listener = listener;
        this.items = items;
        selectedItems = new ArrayList<>();
        // The passed value is always added, even when it is empty or null. Confirming without a
        // tap therefore returns it as is: constructed with "Red", confirm reports "Red".
        selectedItems.add(selectedValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // setShowsDialog(false) keeps an empty dialog window from appearing before dismiss
            // removes the fragment.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches the dismissal in onCreate: without a listener, no view is built.
        if (listener == null) return null;
        View rootView = inflater.inflate(R.layout.frg_dropdown, container, false);
        // The window feature is requested here, before the dialog adds the returned view as its
        // content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        appConfig = new com.mivanix.wp.api.AppSettings(context);
        regularFont = appConfig.getTypeface();
        iconFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesome-webfont.ttf");
        recyclerView = rootView.findViewById(R.id.frg_dropdown_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DropdownAdapter(context, R.layout.cell_dropdown, items, "radio_button");
        // The adapter shares this list, so the constructor's value shows as already chosen.
        adapter.selectedItems = selectedItems;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new SingleSelectItemClick(this)));
        titleText = rootView.findViewById(R.id.frg_dropdown_title);
        titleText.setTypeface(regularFont);
        titleText.setText(title);
        selectText = rootView.findViewById(R.id.frg_dropdown_txt_select);
        selectText.setTypeface(regularFont);
        selectText.setText(confirmLabel);
        cancelText = rootView.findViewById(R.id.frg_dropdown_txt_cancle);
        cancelText.setTypeface(regularFont);
        cancelText.setText(cancelLabel);
        cancelText.setOnClickListener(new SingleSelectCancelClick(this));
        selectText.setOnClickListener(new SingleSelectConfirmClick(this));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
        } else {
            // The dialog window fills the screen width and is as tall as its content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface SingleSelectionListener {
        void onConfirm(String str);

        void onCancel();
    }
}
