/*
 * Shows a list of strings as checkboxes in a dialog and reports the chosen set. onCreateView turns
 * the preselected text into selectedItems and gives that same list to a DropdownAdapter.
 * MultiSelectItemClick then toggles entries in that list, and MultiSelectConfirmClick passes the
 * list on. The cancel and confirm helpers both close the dialog before calling the listener. With
 * a null listener, onCreate dismisses the fragment and onCreateView returns no view.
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
 * Multi-choice dropdown shown as a dialog; its state comes in through the constructor instead of
 * fragment arguments, so it is not restored.
 */
@SuppressLint("ValidFragment")
public class MultiSelectDialog extends DialogFragment {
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
     * Indexed by adapter position in MultiSelectItemClick, so it must be the same list given to
     * the adapter.
     */
    List<String> items = new ArrayList<>();
    List<String> selectedItems = new ArrayList<>();
    Context context;
    String title;
    String confirmLabel;
    String cancelLabel;
    public SelectionListener listener;
    /**
     * Must not be null, because onCreateView calls trim on it.
     */
    String preselected;

    /**
     * The form the system recreates the dialog with. The choices and the listener went with the
     * old screen, so the recreated dialog closes.
     */
    public MultiSelectDialog() {
    }

    public MultiSelectDialog(Context context, String title, String confirmLabel, String cancelLabel, List<String> items, SelectionListener listener, String preselected) {
        this.context = context;
        this.title = title;
        this.confirmLabel = confirmLabel;
        this.cancelLabel = cancelLabel;
        this.items = items;
        this.listener = listener;
        this.preselected = preselected;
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
        // A window feature must be requested before content is added; the dialog adds the returned
        // view only after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        appConfig = new com.mivanix.wp.api.AppSettings(context);
        // The placeholder label or the field title (shown while the field is empty) means nothing
        // is preselected; otherwise it holds comma-separated values
        if (!preselected.trim().equals("انتخاب") && !preselected.equals(title)) {
            // A fresh list is used, so the selection holds only the parsed values.
            selectedItems = new ArrayList<>();
            // Splitting "a,b" yields "a" and "b". Parts are not trimmed, so "a, b" yields " b",
            // which equals no item unless an item has that leading space.
            String[] arr = preselected.split(",");
            for (int i = 0; i < arr.length; i++) {
                selectedItems.add(arr[i]);
            }
        }

        regularFont = appConfig.getTypeface();
        iconFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesome-webfont.ttf");
        recyclerView = rootView.findViewById(R.id.frg_dropdown_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DropdownAdapter(context, R.layout.cell_dropdown, items, "chack_box");
        // The adapter shares this list, so taps and confirm both read and change the same
        // selection.
        adapter.selectedItems = selectedItems;
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new MultiSelectItemClick(this)));
        titleText = rootView.findViewById(R.id.frg_dropdown_title);
        titleText.setTypeface(regularFont);
        titleText.setText(title);

        selectText = rootView.findViewById(R.id.frg_dropdown_txt_select);
        selectText.setTypeface(regularFont);
        selectText.setText(confirmLabel);

        cancelText = rootView.findViewById(R.id.frg_dropdown_txt_cancle);
        cancelText.setTypeface(regularFont);
        cancelText.setText(cancelLabel);
        cancelText.setOnClickListener(new MultiSelectCancelClick(this));

        selectText.setOnClickListener(new MultiSelectConfirmClick(this));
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

    public interface SelectionListener {
        void onConfirm(List<String> list);

        void onCancel();
    }
}
