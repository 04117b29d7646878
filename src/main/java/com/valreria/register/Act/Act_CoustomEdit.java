/*
 * Shows an editable profile form whose fields come from a server fetch and whose starting values
 * come from the login info saved in preferences. onCreate parses that saved info into savedInfo,
 * builds the views, then starts FormFetchTask. Each add*Field method appends one row to
 * layoutContainer and seeds formValues, the map from field name to current value. Dropdown rows
 * open choice dialogs, location rows open a map picker, and image rows lead to onActivityResult,
 * which shows the picked bitmap and posts it through uploadImage. savedInfo must be set before any
 * add*Field call, because every one of them reads it.
 */
package com.valreria.register.Act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.custome.ContextHelper;
import com.valreria.register.Act_Map;
import com.valreria.register.MultiSelectDialog;
import com.valreria.register.SingleSelectDialog;
import com.valreria.register.api.ApiEndpoints;
import com.valreria.register.api.FormFetchTask;
import com.valreria.register.model.FormField;
import com.valreria.register.model.FieldValues;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_CoustomEdit extends AppCompatActivity {

    /**
     * Starts as the activity itself, then onCreate replaces it with the context returned by
     * ContextHelper; the fetch task and Picasso use this replaced context.
     */
    Context context;
    Typeface mainTypeface;
    Typeface iconTypeface;
    List<FormField> fieldList = new ArrayList<>();
    LinearLayout layoutContainer;
    /**
     * savedInfo holds the profile values loaded at start and is only read afterwards; formValues
     * holds the live values, keyed by field name, that the rows and callbacks update.
     */
    FieldValues savedInfo, formValues = new FieldValues();
    Button submitButton;
    /**
     * Must be an upload row whose tag is its FormField, as set in addImageField, because
     * onActivityResult casts getTag() to FormField; the image view's own tag is the row, not the
     * field.
     */
    public View currentUploadView;
    /**
     * Only location rows are registered here, so a map result can find the text box for its field
     * name.
     */
    HashMap<String, EditText> textInputs = new HashMap<>();
    ProgressBar progressBar;
    AppSettings theme;
    AppSettings prefHelper;
    /**
     * A field maps to null when its saved value could not be parsed as "lat , lng".
     */
    HashMap<String, LatLng> locations = new HashMap<>();
    ScrollView scrollView;

    /**
     * Returns whatever formValues holds for the key, or null if no row has put that name yet.
     */
    String getFormValue(String key) {
        return formValues.get(key);
    }

    /**
     * Every colour comes from theme strings passed to Color.parseColor, so they must be in a
     * format it accepts, such as #RRGGBB.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        actionBar.setCustomView(mCustomView);
        // After setCustomView the custom view's parent is the action bar's Toolbar; zeroing its
        // content insets lets the custom layout reach both edges.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView txtTitle = (TextView) mCustomView.findViewById(R.id.textView_title_actionbar);
        txtTitle.setText("عضویت");
        txtTitle.setTypeface(mainTypeface);
        txtTitle.setTextSize(15f);
        // The title text and typeface are set, but the view is hidden, so only the two side menus
        // show.
        txtTitle.setVisibility(View.GONE);
        TextView txtMenuRightIcon = (TextView) mCustomView.findViewById(R.id.textview_menu_right_icon);
        TextView txtMenuRightTitle = (TextView) mCustomView.findViewById(R.id.textView_menu_right_title);
        txtMenuRightTitle.setText(getResources().getString(R.string.back));
        txtMenuRightTitle.setTypeface(mainTypeface);
        txtMenuRightTitle.setTextColor(Color.parseColor(theme.getTextColor()));
        txtMenuRightIcon.setText(getResources().getString(R.string.material2_back));
        txtMenuRightIcon.setTypeface(iconTypeface);
        txtMenuRightIcon.setTextColor(Color.parseColor(theme.getTextColor()));
        LinearLayout lnRightIcon = (LinearLayout) mCustomView.findViewById(R.id.linearLayout_right_icon);
        // The right-hand side, with the back label and icon, is the clickable area; the left-hand
        // side with the person icon only shows a title and has no listener here.
        lnRightIcon.setOnClickListener(new CustomEditBackListener(this));
        TextView txtMenuLeftIcon = (TextView) mCustomView.findViewById(R.id.textview_menu_left_icon);
        TextView txtMenuLeftTitle = (TextView) mCustomView.findViewById(R.id.textView_menu_left_title);
        txtMenuLeftTitle.setText(getResources().getString(R.string.editcustomer_title));
        txtMenuLeftTitle.setTypeface(mainTypeface);
        txtMenuLeftTitle.setTextColor(Color.parseColor(theme.getTextColor()));
        txtMenuLeftIcon.setText(getResources().getString(R.string.material2_person));
        txtMenuLeftIcon.setTypeface(iconTypeface);
        txtMenuLeftIcon.setTextColor(Color.parseColor(theme.getTextColor()));
        mCustomView.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(theme.getBackgroundColor()));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * mainTypeface must be set before setupActionBar, which applies it to the action bar labels.
     */
    private void initViews() {
        mainTypeface = theme.getTypeface();
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/material2.ttf");
        setupActionBar();
        layoutContainer = (LinearLayout) findViewById(R.id.coustomregister_lnmain);
        submitButton = (Button) findViewById(R.id.coustomregister_btn);
        submitButton.setTypeface(mainTypeface);
        submitButton.setText("ویرایش اطلاعات");
        progressBar = (ProgressBar) findViewById(R.id.coustomregister_pview);
        // The progress bar is shown from the start, so the form appears to be loading while the
        // field list is fetched.
        progressBar.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scroll);
    }

    private void setupListeners() {
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private void loadFormFields() {
        // The fetch runs asynchronously; EditFormLoadCallback receives the result, so this method
        // returns before any field row exists.
        FormFetchTask task = new FormFetchTask(context, ApiEndpoints.getFormFieldsUrl(), false);
        task.formLoadListener = new EditFormLoadCallback(this);
        task.execute();
    }

    private void applyTheme() {
        submitButton.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        submitButton.setTextColor(Color.parseColor(theme.getTextColor()));
    }

    /**
     * The saved value is copied into formValues before the visibility check, so a hidden field
     * still keeps its stored value.
     */
    public void addSingleLineField(FormField field) {
        formValues.put(field.getName(), savedInfo.get(field.getName()));
        // Visibility is trimmed before comparing with "1", while required is compared untrimmed,
        // so " 1" counts as visible but not required.
        if (!field.getVisible().trim().equals("1")) return;
        View view = getLayoutInflater().inflate(R.layout.lay_edittext_singleline, null);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.inp);
        textInputLayout.setTypeface(mainTypeface);
        textInputLayout.setHint(field.getLabel());
        EditText editText = (EditText) view.findViewById(R.id.edt);
        editText.setTypeface(mainTypeface);
        TextView requiredLabel = (TextView) view.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            requiredLabel.setVisibility(View.VISIBLE);
        } else {
            requiredLabel.setVisibility(View.GONE);
        }
        editText.setText(savedInfo.get(field.getName()));
        editText.setInputType(FormField.toInputType(field.getInputType()));
        // The watcher is given the field, which lets it know which key in formValues the edits
        // belong to.
        editText.addTextChangedListener(new FieldTextWatcher(this, field));
        if (field.getEditable().trim().equals("1")) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }
        layoutContainer.addView(view);
    }

    /**
     * Unlike the text rows, the arrow icon, tag and formValues entry are set up before the
     * visibility check, so a hidden dropdown still gets its value seeded.
     */
    public void addDropDownField(FormField field) {
        View view = getLayoutInflater().inflate(R.layout.lay_textview, null);
        TextView dropdownTextView = (TextView) view.findViewById(R.id.txt_value);
        dropdownTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0);
        dropdownTextView.setTypeface(mainTypeface);
        dropdownTextView.setTextColor(Color.BLACK);
        dropdownTextView.setTag(field);
        // With no saved value the label is shown as the text and the stored value is ""; e.g. a
        // label "City" with an empty saved value shows "City" while formValues holds "".
        if (savedInfo.get(field.getName()).trim().equals("")) {
            dropdownTextView.setText(field.getLabel());
            formValues.put(field.getName(), "");
        } else {
            dropdownTextView.setText(savedInfo.get(field.getName()));
            formValues.put(field.getName(), savedInfo.get(field.getName()));
        }
        if (!field.getVisible().trim().equals("1")) return;
        TextView requiredLabel = (TextView) view.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            requiredLabel.setVisibility(View.VISIBLE);
        } else {
            requiredLabel.setVisibility(View.GONE);
        }
        if (field.getEditable().trim().equals("1")) {
            dropdownTextView.setEnabled(true);
        } else {
            dropdownTextView.setEnabled(false);
        }
        // The listener gets the activity, and the field is reachable through the tag set earlier
        // on this text view.
        dropdownTextView.setOnClickListener(new FieldTypeClickListener(this));
        layoutContainer.addView(view);
    }

    /**
     * Label, typeface and border are set up before the visibility check, but a hidden image field
     * returns before any formValues entry is made.
     */
    public void addImageField(FormField field) {
        View imageFieldView = getLayoutInflater().inflate(R.layout.lay_upload, null);
        TextView imageUploadButton = (TextView) imageFieldView.findViewById(R.id.btn);
        imageUploadButton.setTypeface(mainTypeface);
        imageUploadButton.setText(field.getLabel());
        CircleImageView imageView = (CircleImageView) imageFieldView.findViewById(R.id.img);
        imageView.setBorderColor(Color.parseColor(theme.getBackgroundColor()));
        imageView.setBorderWidth(3);
        if (!field.getVisible().trim().equals("1")) return;
        if (savedInfo.get(field.getName()).trim().equals("")) {
            formValues.put(field.getName(), "");
        } else {
            formValues.put(field.getName(), savedInfo.get(field.getName()));
            try {
                // The saved value is used as an image path for Picasso; if loading setup throws,
                // the exception is swallowed and the check mark stays in its layout default state.
                com.squareup.picasso.Picasso.with(context).load(savedInfo.get(field.getName()).trim()).into(imageView);
                AppCompatImageView checkImage = (AppCompatImageView) imageFieldView.findViewById(R.id.img_cheake);
                // A visible check mark means this field already has an image on record.
                checkImage.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }
        TextView requiredLabel = (TextView) imageFieldView.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            requiredLabel.setVisibility(View.VISIBLE);
        } else {
            requiredLabel.setVisibility(View.GONE);
        }
        imageFieldView.setTag(field);
        // The click listener reaches the whole upload row through this tag, which lets
        // currentUploadView be pointed at the row.
        imageView.setTag(imageFieldView);
        imageView.setOnClickListener(new CustomFieldClickListener(this, field));
        layoutContainer.addView(imageFieldView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested here, so any result that returns code 2 is handled as a map
        // result, whatever its request code.
        if (resultCode == 2) {
            // Location picked on the map screen
            EditText targetInput = textInputs.get(data.getExtras().getString("name_meta"));
            targetInput.setText(String.valueOf(data.getExtras().getString("name_street")));
            locations.put(data.getExtras().getString("name_meta"), new LatLng(data.getExtras().getDouble("lat"), data.getExtras().getDouble("lng")));
            formValues.remove(data.getExtras().getString("name_meta"));
            // The value is stored as "lat , lng", the same form addLocationField splits on the
            // comma; e.g. lat 35.7 and lng 51.4 give "35.7 , 51.4".
            formValues.put(data.getExtras().getString("name_meta"), String.format("%s , %s", String.valueOf(data.getExtras().getDouble("lat")), String.valueOf(data.getExtras().getDouble("lng"))));
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Image returned as a bitmap in the "data" extra
            FormField tagField = (FormField) currentUploadView.getTag();
            // Removing the key first means the earlier image value is not kept once a new image is
            // chosen.
            formValues.remove(tagField.getName());
            if (data != null && data.getExtras() != null) {
                // If no "data" extra comes back, tagField.bitmap keeps whatever bitmap it already
                // held.
                tagField.bitmap = (Bitmap) data.getExtras().get("data");
            }
            // The bitmap goes through Act_CoustomRegister.resizeBitmap with 700 before it is shown
            // and uploaded.
            tagField.bitmap = Act_CoustomRegister.resizeBitmap(tagField.bitmap, 700);
            ImageView imageView = (ImageView) currentUploadView.findViewById(R.id.img);
            imageView.setImageBitmap(tagField.bitmap);
            AppCompatImageView checkImage = (AppCompatImageView) currentUploadView.findViewById(R.id.img_cheake);
            // The check mark is hidden while the new image is uploaded; the same view is handed to
            // uploadImage as the status view.
            checkImage.setVisibility(View.GONE);
            uploadImage(tagField, currentUploadView.findViewById(R.id.img_cheake));
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Image returned as a content Uri
            Uri imageUri = data.getData();
            FormField tagField = (FormField) currentUploadView.getTag();
            try {
                // On IOException the field keeps its image and its value, and nothing is uploaded.
                tagField.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The old value is removed only after the bitmap has loaded, unlike the bitmap branch,
            // where it is removed first.
            formValues.remove(tagField.getName());
            tagField.bitmap = Act_CoustomRegister.resizeBitmap(tagField.bitmap, 700);
            ImageView imageView = (ImageView) currentUploadView.findViewById(R.id.img);
            imageView.setImageBitmap(tagField.bitmap);
            AppCompatImageView checkImage = (AppCompatImageView) currentUploadView.findViewById(R.id.img_cheake);
            checkImage.setVisibility(View.GONE);
            uploadImage(tagField, currentUploadView.findViewById(R.id.img_cheake));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed() so it applies to this activity's
        // closing.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking the screen to portrait means the activity is not recreated on rotation, so
        // formValues and the picked bitmaps stay in place.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        ContextHelper contextHelper = new ContextHelper(context);
        context = contextHelper.getContext();
        theme = new AppSettings(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(theme.getBackgroundColor()));
            // The layout direction comes from ContextHelper and is only applied on Lollipop and
            // above, the same branch that colours the status bar.
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        setContentView(R.layout.act_coustomregister);
        prefHelper = new AppSettings();
        try {
            // The add*Field methods read savedInfo, so it is parsed before the form fetch starts.
            // If the JSON fails to parse, the form starts from an empty profile.
            savedInfo = new FieldValues(new JSONObject(AppSettings.getPref(this, "pref_infologin", "")));
        } catch (JSONException e) {
            e.printStackTrace();
            savedInfo = new FieldValues();
        }
        // initViews must come before setupListeners and applyTheme, which both use submitButton,
        // and before loadFormFields, whose callback adds rows to layoutContainer.
        initViews();
        setupListeners();
        loadFormFields();
        applyTheme();
    }

    public void addMultiLineField(FormField field) {
        formValues.put(field.getName(), savedInfo.get(field.getName()));
        if (!field.getVisible().trim().equals("1")) return;
        View view = getLayoutInflater().inflate(R.layout.lay_edittext_multiline, null);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.inp);
        textInputLayout.setTypeface(mainTypeface);
        textInputLayout.setHint(field.getLabel());
        EditText editText = (EditText) view.findViewById(R.id.edt);
        editText.setTypeface(mainTypeface);
        TextView requiredLabel = (TextView) view.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            requiredLabel.setVisibility(View.VISIBLE);
        } else {
            requiredLabel.setVisibility(View.GONE);
        }
        editText.setText(savedInfo.get(field.getName()));
        editText.setInputType(FormField.toInputType(field.getInputType()));
        // Multi-line rows use ValueTextWatcher, while single-line rows use FieldTextWatcher.
        editText.addTextChangedListener(new ValueTextWatcher(this, field));
        if (field.getEditable().trim().equals("1")) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }
        layoutContainer.addView(view);
    }

    /**
     * The text box is always disabled, so the address can only change through the map picker;
     * editable only decides whether the picker button is shown.
     */
    public void addLocationField(FormField field) {
        View locationFieldView = getLayoutInflater().inflate(R.layout.lay_location, null);
        TextInputLayout textInputLayout = (TextInputLayout) locationFieldView.findViewById(R.id.lay_location_inp_map);
        textInputLayout.setTypeface(mainTypeface);
        textInputLayout.setHint(field.getLabel());
        EditText locationEditText = (EditText) locationFieldView.findViewById(R.id.lay_location_edt_map);
        locationEditText.setTypeface(mainTypeface);
        locationEditText.setEnabled(false);
        // The saved value is copied into formValues before the visibility check, so a hidden
        // location field still keeps its stored coordinates.
        if (savedInfo.get(field.getName()).trim().equals("")) {
            formValues.put(field.getName(), "");
        } else {
            formValues.put(field.getName(), savedInfo.get(field.getName()));
        }
        if (!field.getVisible().trim().equals("1")) return;
        TextView requiredLabel = (TextView) locationFieldView.findViewById(R.id.txtreq_map);
        if (field.getRequired().equals("1")) {
            requiredLabel.setVisibility(View.VISIBLE);
        } else {
            requiredLabel.setVisibility(View.GONE);
        }
        Button locationButton = (Button) locationFieldView.findViewById(R.id.lay_location_btn_map);
        locationButton.setTypeface(mainTypeface);
        locationButton.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        locationButton.setTextColor(Color.parseColor(theme.getTextColor()));
        try {
            // Stored value has the form "lat , lng"
            String[] latLngParts = savedInfo.get(field.getName()).split(",");
            Double lat = Double.valueOf(latLngParts[0].trim());
            Double lng = Double.valueOf(latLngParts[1].trim());
            // The box shows the address that Act_Map.addressFromLatLng produces for the point, not
            // the raw numbers.
            locationEditText.setText(Act_Map.addressFromLatLng(this, lat, lng));
            locations.put(field.getName(), new LatLng(lat, lng));
        } catch (Exception ignored) {
            locations.put(field.getName(), null);
        }
        // Registering the text box under the field name lets onActivityResult write the address
        // the map returns.
        textInputs.put(field.getName(), locationEditText);
        locationButton.setOnClickListener(new MapPickerClickListener(this, field));
        if (field.getEditable().trim().equals("1")) {
            locationButton.setVisibility(View.VISIBLE);
        } else {
            locationButton.setVisibility(View.GONE);
        }
        layoutContainer.addView(locationFieldView);
    }

    /**
     * The dropdown's current text is passed in as the preselected value; when nothing is saved,
     * that text is the field label.
     */
    public void showSingleChoiceDialog(FormField field, View anchor) {
        TextView anchorTextView = (TextView) anchor;
        // Options come from FormField.parseOptions on the field's option string, and both dialogs
        // use the same parsing.
        List<String> choices = FormField.parseOptions(field.getOptions());
        SingleSelectDialog dialog = new SingleSelectDialog(this, field.getLabel(), "انتخاب", "انصراف", choices, new SelectValueCallback(this, anchor, field), anchorTextView.getText().toString());
        // The dialog's fragment tag is the current text, while showMultiChoiceDialog passes a null
        // tag.
        dialog.show(getFragmentManager(), anchorTextView.getText().toString());
    }

    public void showMultiChoiceDialog(FormField field, View anchor) {
        List<String> choices = FormField.parseOptions(field.getOptions());
        MultiSelectDialog dialog = new MultiSelectDialog(this, field.getLabel(), "انتخاب", "انصراف", choices, new MultiSelectCallback(this, field, anchor), ((TextView) anchor).getText().toString());
        dialog.show(getFragmentManager(), null);
    }

    /**
     * The bitmap must already be set on the field, because the request parameters are built from
     * field.bitmap.
     */
    private void uploadImage(FormField field, View statusView) {
        HttpRequest request = new HttpRequest(this, ApiEndpoints.getUploadUrl(), "POST");
        request.setParams(ApiEndpoints.buildImageParams(field.bitmap));
        request.setResult(statusView);
        // The upload runs behind the progress dialog. statusView is handed to the request alongside it.
        request.setShowDialog(true);
        // The callback gets the field and status view, which lets it record the upload result for
        // the right field once the response arrives.
        request.listener = new EditImageUploadCallback(this, field, statusView);
        request.execute();
    }
}
