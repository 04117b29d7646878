/*
 * Builds a registration form at runtime and collects the values to submit. After onCreate sets up
 * the theme and views, loadForm fetches the field list and hands it to RegisterFormLoadCallback.
 * Each add*Field method inflates one row, records the field's starting value in formValues, and
 * adds the row to lnMain only when the field is visible. Values change through text watchers,
 * select dialogs and onActivityResult, which handles map picks, camera shots and gallery images;
 * picked images are shrunk and posted by uploadImage. An SMS broadcast receiver lives from
 * onCreate to onDestroy, and a finished page load in mWebView closes the screen with result code
 * 3.
 */
package com.valreria.register.Act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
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
import com.mivanix.wp.receiver.SmsReceiver;
import com.valreria.register.VerifyDialog;
import com.valreria.register.MultiSelectDialog;
import com.valreria.register.SingleSelectDialog;
import com.valreria.register.api.ApiEndpoints;
import com.valreria.register.api.FormFetchTask;
import com.valreria.register.model.AccountState;
import com.valreria.register.model.FormField;
import com.valreria.register.model.FieldValues;

import de.hdodenhof.circleimageview.CircleImageView;

import im.delight.android.webview.AdvancedWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registration screen whose inputs are built at runtime from fields fetched by loadForm. formValues
 * holds the value to send for every field key, including hidden ones. editTexts and latLngs hold
 * only visible location fields.
 */
public class Act_CoustomRegister extends android.support.v7.app.AppCompatActivity implements AdvancedWebView.Listener {
    AccountState accountState;
    public VerifyDialog verifyDialog;
    List<FormField> fields = new ArrayList<>();
    Context context;
    FieldValues formValues = new FieldValues();
    HashMap<String, EditText> editTexts = new HashMap<>();
    HashMap<String, LatLng> latLngs = new HashMap<>();
    AdvancedWebView mWebView;
    AppSettings appConfig;
    Typeface font_main;
    Typeface font_material;
    LinearLayout lnMain;
    ScrollView scroll;
    Button btnSend;
    ProgressBar pBar;
    AppSettings prefHelper;
    BroadcastReceiver myReceiver;

    /**
     * Returns the value that will be sent for a key. Image fields get no entry from this class,
     * and a picked image's key is removed before its upload starts.
     */
    String getFieldValue(String field) {
        return formValues.get(field);
    }

    /**
     * Fills the action bar with the shared custom layout: a back control on the right, and the
     * register title with an icon on the left, all colored from appConfig. Both fonts must already
     * be loaded, which is why initViews sets them before calling this.
     */
    private void setupActionBar() {
        final android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        View av = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        ab.setCustomView(av);
        // The custom view only has a parent after setCustomView attaches it, so this lookup must
        // follow that call. Zeroing the insets lets the view span the full width of the bar.
        Toolbar parent = (Toolbar) av.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView tvTitle = (TextView) av.findViewById(R.id.textView_title_actionbar);
        tvTitle.setText("عضویت");
        tvTitle.setTypeface(font_main);
        tvTitle.setTextSize(15);
        // The centre title is filled in but hidden; the left title carries the screen name
        // instead.
        tvTitle.setVisibility(View.GONE);
        TextView tv_right_icon = (TextView) av.findViewById(R.id.textview_menu_right_icon);
        TextView tv_right_title = (TextView) av.findViewById(R.id.textView_menu_right_title);


        tv_right_title.setText(getResources().getString(R.string.back));
        tv_right_title.setTypeface(font_main);
        tv_right_title.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));

        tv_right_icon.setText(getResources().getString(R.string.material2_back));
        tv_right_icon.setTypeface(font_material);
        tv_right_icon.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));
        LinearLayout lytRight = (LinearLayout) av.findViewById(R.id.linearLayout_right_icon);
        lytRight.setOnClickListener(new RegisterBackClickListener(this));

        TextView tv_left_icon = (TextView) av.findViewById(R.id.textview_menu_left_icon);
        TextView tv_left_title = (TextView) av.findViewById(R.id.textView_menu_left_title);

        tv_left_title.setText(getResources().getString(R.string.register_title));
        tv_left_title.setTypeface(font_main);
        tv_left_title.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));

        tv_left_icon.setText(getResources().getString(R.string.material2_addperson));
        tv_left_icon.setTypeface(font_material);
        tv_left_icon.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));

        av.setBackgroundColor(Color.parseColor(appConfig.getPrimaryColor()));
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(appConfig.getPrimaryColor())));
    }

    /**
     * Looks up views in the inflated layout, so setContentView must already have run. font_main
     * and font_material are set before setupActionBar because it reads both.
     */
    private void initViews() {
        font_main = appConfig.getTypeface();
        font_material = Typeface.createFromAsset(getAssets(), "font/material2.ttf");

        setupActionBar();

        lnMain = (LinearLayout) findViewById(R.id.coustomregister_lnmain);

        pBar = (ProgressBar) findViewById(R.id.coustomregister_pview);
        // The spinner is shown from the start, while the form is still being fetched.
        pBar.setVisibility(View.VISIBLE);

        btnSend = (Button) findViewById(R.id.coustomregister_btn);
        btnSend.setTypeface(font_main);

        scroll = (ScrollView) findViewById(R.id.scroll);

        // The web view is built in code and is not added to the layout here. Its listener is this
        // activity, so onPageFinished below reacts to its page loads.
        mWebView = new AdvancedWebView(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setListener(this, this);
    }

    private void bindListeners() {
        btnSend.setOnClickListener(new SubmitClick(this));
    }

    /**
     * Starts the form request. The field list comes back through RegisterFormLoadCallback, which
     * is given this activity.
     */
    private void loadForm() {
        FormFetchTask requestTask = new FormFetchTask(context, ApiEndpoints.getFormUrl(), false);
        requestTask.formLoadListener = new RegisterFormLoadCallback(this);
        requestTask.execute();
    }

    /**
     * Uses primary as the background and secondary as the text color, the same pair the action bar
     * uses.
     */
    private void applyColors() {
        String color_pri = appConfig.getPrimaryColor();
        String color_sec = appConfig.getSecondaryColor();
        btnSend.setBackgroundColor(Color.parseColor(color_pri));
        btnSend.setTextColor(Color.parseColor(color_sec));
    }


    /**
     * Adds a single-line text input. The value goes into formValues before the visibility check,
     * so a hidden field is still submitted with its server-given value; for example, a field with
     * visible "0" and value "42" sends "42" with no row on screen.
     */
    public void addSingleLineField(FormField rf) {
        formValues.put(rf.getName(), rf.getValue());
        // visible is trimmed before comparing, so " 1" counts as visible. required, below, is
        // compared without trimming, so " 1" there leaves the required marker hidden.
        if (!rf.getVisible().trim().equals("1"))
            return;

        View v = getLayoutInflater().inflate(R.layout.lay_edittext_singleline, null);
        TextInputLayout til = (TextInputLayout) v.findViewById(R.id.inp);
        til.setTypeface(font_main);
        til.setHint(rf.getLabel());
        EditText edt = (EditText) v.findViewById(R.id.edt);
        edt.setTypeface(font_main);

        TextView tv = (TextView) v.findViewById(R.id.txtreq);
        if (rf.getRequired().equals("1"))
            tv.setVisibility(View.VISIBLE);
        else
            tv.setVisibility(View.GONE);

        edt.setText(rf.getValue());
        // FormField.toInputType turns the field's input-type value into the int flags that
        // setInputType takes.
        edt.setInputType(FormField.toInputType(rf.getInputType()));
        edt.addTextChangedListener(new RegisterSingleLineTextWatcher(this, rf));

        // A non-editable field is still shown with its value, just disabled.
        if (rf.getEditable().trim().equals("1")) {
            edt.setEnabled(true);
        } else {
            edt.setEnabled(false);
        }


        lnMain.addView(v);
    }

    /**
     * Adds a tap-to-choose row. The whole FormField is stored as the text view's tag, so the field
     * travels with the view that gets tapped.
     */
    public void addDropDownField(final FormField rf) {
        View v = getLayoutInflater().inflate(R.layout.lay_textview, null);
        TextView txtValue = (TextView) v.findViewById(R.id.txt_value);


        txtValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0);

        txtValue.setTypeface(font_main);
        txtValue.setTextColor(Color.BLACK);
        txtValue.setTag(rf);


        // An empty value shows the title as placeholder text but stores "" in formValues, so the
        // placeholder is never submitted.
        if (rf.getValue().trim().equals("")) {

            txtValue.setText(rf.getLabel());

            formValues.put(rf.getName(), "");
        } else {
            txtValue.setText(rf.getValue());
            formValues.put(rf.getName(), rf.getValue());
        }

        // A hidden drop-down keeps the value stored above but gets no row, required marker or
        // click handler.
        if (!rf.getVisible().trim().equals("1"))
            return;


        TextView tv = (TextView) v.findViewById(R.id.txtreq);
        if (rf.getRequired().equals("1"))
            tv.setVisibility(View.VISIBLE);
        else
            tv.setVisibility(View.GONE);

        if (rf.getEditable().trim().equals("1")) {
            txtValue.setEnabled(true);
        } else {
            txtValue.setEnabled(false);
        }
        txtValue.setOnClickListener(new RegisterViewClickListener(this));

        lnMain.addView(v);



    }

    /**
     * Adds an image upload row with a circular preview bordered in the primary color.
     */
    public void addImageField(FormField rf) {
        View v = getLayoutInflater().inflate(R.layout.lay_upload, null);

        TextView btn = (TextView) v.findViewById(R.id.btn);
        btn.setTypeface(font_main);
        btn.setText(rf.getLabel());

        CircleImageView img = (CircleImageView) v.findViewById(R.id.img);

        img.setBorderColor(Color.parseColor(appConfig.getPrimaryColor()));
        img.setBorderWidth(3);
        // Hidden image fields return here without adding anything to formValues, unlike the other
        // field kinds.
        if (!rf.getVisible().trim().equals("1"))
            return;


        TextView tv = (TextView) v.findViewById(R.id.txtreq);
        if (rf.getRequired().equals("1"))
            tv.setVisibility(View.VISIBLE);
        else
            tv.setVisibility(View.GONE);

        // The row view carries the field and the image carries the row, so the row can be reached
        // from the tapped image and the field from the row. onActivityResult reads the field back
        // from pendingView's tag.
        v.setTag(rf);
            img.setTag(v);
        img.setOnClickListener(new ImageChooserClickListener(this, rf));

        lnMain.addView(v);
    }

    /**
     * The image row whose pick is in progress. onActivityResult reads its FormField tag and its
     * img and img_cheake children, so it must hold a row built by addImageField before a camera or
     * gallery result arrives.
     */
    public View pendingView;


    /**
     * Three kinds of result arrive here. Result code 2 is treated as a map pick whatever the
     * request code. Otherwise, request 1 is a camera shot and request 2 a gallery image, and both
     * need RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            // location picked on the map


            editTexts.get(data.getExtras().getString("name_meta")).setText(String.valueOf(data.getExtras().getString("name_street")));
            // name_meta is the field key. The text box shows the street name, and latLngs keeps
            // the coordinates, replacing the null that addLocationField put there. The key must
            // belong to a visible location field, since only those are in editTexts.
            latLngs.put(data.getExtras().getString("name_meta"), new LatLng(data.getExtras().getDouble("lat"), data.getExtras().getDouble("lng")));

            formValues.remove(data.getExtras().getString("name_meta"));

            // The value sent is the two coordinates joined by " , ". For example, lat 35.7 and lng
            // 51.4 give "35.7 , 51.4".
            formValues.put(data.getExtras().getString("name_meta"), String.format("%s , %s",
                    String.valueOf(data.getExtras().getDouble("lat")), String.valueOf(data.getExtras().getDouble("lng"))));


        } else {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    FormField rf = (FormField) pendingView.getTag();
                    // The old value is dropped first, so this key stays absent from formValues until
                    // the upload result is stored.
                    formValues.remove(rf.getName());
                    // The camera returns its picture in the "data" extra. With no extras, the
                    // field keeps its previous bitmap, which is then resized again.
                    if (data != null && data.getExtras() != null)
                        rf.bitmap = (Bitmap) data.getExtras().get("data");
                    rf.bitmap = resizeBitmap(rf.bitmap, 700);

                    ImageView img = (ImageView) pendingView.findViewById(R.id.img);
                    img.setImageBitmap(rf.bitmap);

                    AppCompatImageView img_cheake = (AppCompatImageView) pendingView.findViewById(R.id.img_cheake);
                    // The check mark is hidden before the upload starts, and the same view is
                    // passed to uploadImage.
                    img_cheake.setVisibility(View.GONE);

                    uploadImage(rf, pendingView.findViewById(R.id.img_cheake));


                }
            } else if (requestCode == 2) { // gallery
                if (resultCode == RESULT_OK) {
                    Uri selectedImageUri = data.getData();
                    FormField rf = (FormField) pendingView.getTag();
                    // On IOException the field keeps its image and its value, and nothing is
                    // uploaded.
                    try {
                        rf.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Unlike the camera path, the old value is removed only after the image has
                    // loaded.
                    formValues.remove(rf.getName());

                    rf.bitmap = resizeBitmap(rf.bitmap, 700);

                    ImageView img = (ImageView) pendingView.findViewById(R.id.img);
                    img.setImageBitmap(rf.bitmap);
                    AppCompatImageView img_cheake = (AppCompatImageView) pendingView.findViewById(R.id.img_cheake);
                    img_cheake.setVisibility(View.GONE);
                    uploadImage(rf, pendingView.findViewById(R.id.img_cheake));


                }
            }
        }


    }

    /**
     * The slide animation is applied after the default back handling. This covers the back key and
     * also onPageFinished, which calls this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Pairs with the registerReceiver call in onCreate. The receiver is registered on every
     * creation, so there is always a matching registration to undo here.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    /**
     * The order matters here. The context is localized before AppSettings reads it, setContentView
     * comes before initViews looks up views, and applyColors runs after initViews has assigned
     * btnSend.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The SMS receiver is registered before anything else and is given this activity. It stays
        // active until onDestroy.
        IntentFilter iff = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        myReceiver = new SmsReceiver(this);
        registerReceiver(myReceiver, iff);
        context = this;
        ContextHelper cc = new ContextHelper(context);
        context = cc.getContext();


        appConfig = new AppSettings(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(appConfig.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(cc.getLayoutDirection());
        }

        setContentView(R.layout.act_coustomregister);

        // A second AppSettings, built without a context, unlike appConfig.
        prefHelper = new AppSettings();
        initViews();
        bindListeners();
        loadForm();
        applyColors();


    }


    /**
     * Follows the same flow as addSingleLineField but with the multi-line layout and its own
     * watcher. The value is stored before the visibility check, so hidden fields are still sent.
     */
    public void addMultilineField(FormField rf) {
        formValues.put(rf.getName(), rf.getValue());
        if (!rf.getVisible().trim().equals("1"))
            return;
        View v = getLayoutInflater().inflate(R.layout.lay_edittext_multiline, null);

        TextInputLayout til = (TextInputLayout) v.findViewById(R.id.inp);
        til.setTypeface(font_main);
        til.setHint(rf.getLabel());

        EditText edt = (EditText) v.findViewById(R.id.edt);
        edt.setTypeface(font_main);

        TextView tv = (TextView) v.findViewById(R.id.txtreq);
        if (rf.getRequired().equals("1"))
            tv.setVisibility(View.VISIBLE);
        else
            tv.setVisibility(View.GONE);

        edt.setText(rf.getValue());
        edt.setInputType(FormField.toInputType(rf.getInputType()));
        edt.addTextChangedListener(new RegisterMultilineTextWatcher(this, rf));

        if (rf.getEditable().trim().equals("1")) {
            edt.setEnabled(true);
        } else {
            edt.setEnabled(false);
        }


        lnMain.addView(v);


    }

    /**
     * Adds a location row whose text box is always disabled. A location can therefore only be set
     * through the map button, and that button is shown only when the field is editable.
     */
    public void addLocationField(FormField rf) {
        View v = getLayoutInflater().inflate(R.layout.lay_location, null);

        TextInputLayout til = (TextInputLayout) v.findViewById(R.id.lay_location_inp_map);
        til.setTypeface(font_main);
        til.setHint(rf.getLabel());

        EditText edtMap = (EditText) v.findViewById(R.id.lay_location_edt_map);
        edtMap.setTypeface(font_main);

        edtMap.setEnabled(false);


        // Both branches store the value, except that a whitespace-only value is stored as "". For
        // example, "  " becomes "", while "35.7 , 51.4" is kept as is.
        if (rf.getValue().trim().equals("")) {
            formValues.put(rf.getName(), "");
        } else {
            formValues.put(rf.getName(), rf.getValue());
        }
        if (!rf.getVisible().trim().equals("1"))
            return;


        TextView tv = (TextView) v.findViewById(R.id.txtreq_map);
        if (rf.getRequired().equals("1"))
            tv.setVisibility(View.VISIBLE);
        else
            tv.setVisibility(View.GONE);
        Button btnMap = (Button) v.findViewById(R.id.lay_location_btn_map);
        btnMap.setTypeface(font_main);
        btnMap.setBackgroundColor(Color.parseColor(appConfig.getPrimaryColor()));
        btnMap.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));
        // Only visible location fields are registered in editTexts and latLngs. The null
        // coordinate stays until a map result replaces it.
        editTexts.put(rf.getName(), edtMap);
        latLngs.put(rf.getName(), null);


        btnMap.setOnClickListener(new RegisterMapClickListener(this, rf));

        if (rf.getEditable().trim().equals("1")) {
            btnMap.setVisibility(View.VISIBLE);
        } else {
            btnMap.setVisibility(View.GONE);
        }


        lnMain.addView(v);
    }


    /**
     * The row's current text is passed as the preselected choice. When the field had no value,
     * that text is the title set in addDropDownField. anchor must be a TextView.
     */
    public void showSingleSelect(final FormField rf, View anchor) {
        SingleSelectDialog fragment = new SingleSelectDialog(this, rf.getLabel(), "انتخاب", "انصراف", FormField.parseOptions(rf.getOptions()), new RegisterValueCallback(this, anchor, rf), ((TextView) anchor).getText().toString());
        fragment.show(getFragmentManager(), null);


    }

    /**
     * As in showSingleSelect, the row's current text is passed as the preselection, and anchor must
     * be a TextView.
     */
    public void showMultiSelect(final FormField rf, View anchor) {
        MultiSelectDialog fragment = new MultiSelectDialog(this, rf.getLabel(), "انتخاب", "انصراف", FormField.parseOptions(rf.getOptions()), new RegisterListCallback(this, rf, anchor), ((TextView) anchor).getText().toString());

        fragment.show(getFragmentManager(), null);

    }


    /**
     * Only page completion is handled; the other AdvancedWebView callbacks do nothing.
     */
    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    /**
     * Any finished page load ends the screen with result code 3 and the back animation.
     */
    @Override
    public void onPageFinished(String url) {

        setResult(3, getIntent());
        onBackPressed();
    }


    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }





    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String filename) {

    }


    /**
     * Scales the image so its longer side is exactly maxLength, keeping the aspect ratio, so
     * smaller images are enlarged. With 700: 1400x700 has ratio 2 and becomes 700x350; 600x1200
     * has ratio 0.5 and becomes 350x700; a square 500x500 takes the else branch and becomes
     * 700x700.
     */
    public static Bitmap resizeBitmap(Bitmap source, int maxLength) {
        float ratio = (float) source.getWidth() / source.getHeight();
        int targetWidth = maxLength;
        int targetHeight;
        if (ratio > 1.0F) {
            targetHeight = (int) (maxLength / ratio);
        } else {
            targetHeight = maxLength;
            targetWidth = (int) (maxLength * ratio);
        }
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
    }

    /**
     * Compresses to JPEG at quality 100, then encodes with Base64's DEFAULT flag, which wraps the
     * output into lines. Any exception is printed and the method returns "".
     */
    public static String encodeImage(Bitmap bm) {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();

            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Posts the bitmap to the upload endpoint with a progress dialog. v, the check mark view, goes
     * to both the request and RegisterImageUploadCallback, along with the field.
     */
    private void uploadImage(final FormField rf, View v) {

        HttpRequest req = new HttpRequest(this, ApiEndpoints.getUploadUrl(), "POST");
        req.setParams(ApiEndpoints.buildImageParams(rf.bitmap));
        req.setResult(v);
        req.setShowDialog(true);
        req.listener = new RegisterImageUploadCallback(this, rf, v);
        req.execute();

    }


}
