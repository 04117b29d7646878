/*
 * Lets the user pick a payment method and either a VIP subscription or a single purchase passed in
 * by the caller. The intent's EXTRA_DATA string, if it parses as JSON, switches the screen to
 * single-purchase mode showing the post title, label and price. A missing or invalid string leaves
 * payload null and shows the subscription list instead. Payment methods and VIP items both come
 * from stored settings. onCreate must run initViews, populateViews and bindListeners in that
 * order, since each step uses views or adapters made by the one before.
 */
package com.valreria.register.Act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.custome.SpaceDecoration;
import com.valreria.register.adapter.PaymentMethodAdapter;
import com.valreria.register.adapter.SubscriptionAdapter;
import com.valreria.register.model.PayItem;
import com.valreria.register.model.VipItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Payment extends AppCompatActivity {

    /**
     * Intent extra key under which onCreate looks for the single-purchase JSON string.
     */
    public static String EXTRA_DATA = "data";
    public static String EXTRA_ACT = "act";
    public static int TYPE_VIP = 1;
    public static int TYPE_SINGLE = 2;


    /**
     * Built with the helper context and used for colors and the app typeface; prefs below is built
     * without one and read for stored settings.
     */
    com.mivanix.wp.api.AppSettings colors;
    com.mivanix.wp.api.AppSettings prefs;
    Context context;
    Typeface appFont;
    Typeface iconFont;

    PaymentMethodAdapter paymentAdapter;
    RecyclerView payRecycler;
    SubscriptionAdapter vipAdapter;
    RecyclerView vipRecycler;
    Button payButton;

    TextView metaText;
    TextView descText;
    TextView priceText;
    TextView postText;
    RelativeLayout singleLayout;
    LinearLayout vipLayout;

    /**
     * Null selects subscription mode; it is set only in onCreate.
     */
    JSONObject payload = null;
    /**
     * Both lists start empty so they are non-null before onCreate and populateViews replace them
     * with lists parsed from settings.
     */
    List<PayItem> payItems = new ArrayList<>();
    List<VipItem> vipItems = new ArrayList<>();


    /**
     * Builds the same custom bar as the order screen, with the back tap handled by
     * BackPaymentListener and the payment title and icon on the left; fonts and colors must be
     * loaded first.
     */
    private void setupActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = getLayoutInflater();
        View mCustomView = mInflater.inflate(R.layout.actionbar_main, null);

        mActionBar.setCustomView(mCustomView);
        Toolbar parent = (Toolbar) mCustomView.getParent();
        // Zero content insets let the custom view span the whole bar.
        parent.setContentInsetsAbsolute(0, 0);

        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.textView_title_actionbar);
        mTitleTextView.setText("عضویت");
        mTitleTextView.setTypeface(appFont);
        mTitleTextView.setTextSize(15f);
        mTitleTextView.setVisibility(View.GONE);
        TextView mMenuRightIcon = (TextView) mCustomView.findViewById(R.id.textview_menu_right_icon);
        TextView mMenuRightTitle = (TextView) mCustomView.findViewById(R.id.textView_menu_right_title);
        mMenuRightTitle.setText(getResources().getString(R.string.back));
        mMenuRightTitle.setTypeface(appFont);
        mMenuRightTitle.setTextColor(Color.parseColor(colors.getTextColor()));
        mMenuRightIcon.setText(getResources().getString(R.string.material2_back));
        mMenuRightIcon.setTypeface(iconFont);
        mMenuRightIcon.setTextColor(Color.parseColor(colors.getTextColor()));
        LinearLayout mLinearBack = (LinearLayout) mCustomView.findViewById(R.id.linearLayout_right_icon);
        mLinearBack.setOnClickListener(new BackPaymentListener(this));

        TextView mMenuLeftIcon = (TextView) mCustomView.findViewById(R.id.textview_menu_left_icon);
        TextView mMenuLeftTitle = (TextView) mCustomView.findViewById(R.id.textView_menu_left_title);
        mMenuLeftTitle.setText(getResources().getString(R.string.str_act_pay_title));
        mMenuLeftTitle.setTypeface(appFont);
        mMenuLeftTitle.setTextColor(Color.parseColor(colors.getTextColor()));
        mMenuLeftIcon.setText(getResources().getString(R.string.material2_payment));
        mMenuLeftIcon.setTypeface(iconFont);
        mMenuLeftIcon.setTextColor(Color.parseColor(colors.getTextColor()));

        mCustomView.setBackgroundColor(Color.parseColor(colors.getPrimaryColor()));
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colors.getPrimaryColor())));


    }

    /**
     * Must run after initViews, because it attaches to the recyclers and the button found there;
     * PaymentMethodListener, SubscriptionListener and PayButtonListener each receive this
     * activity.
     */
    private void bindListeners() {
        payRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new PaymentMethodListener(this)));
        vipRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new SubscriptionListener(this)));
        payButton.setOnClickListener(new PayButtonListener(this));
    }

    /**
     * Fills both lists and picks the mode: a single purchase shows the JSON fields and hides the
     * subscription layout, otherwise the reverse.
     */
    private void populateViews() {
        // payItems is replaced here from settings, so the adapter receives the parsed list, not
        // the empty initial one.
        payItems = PayItem.parseList(prefs.getSettings(this));

        paymentAdapter = new PaymentMethodAdapter(this, R.layout.cell_adp_payment, payItems);
        payRecycler.setAdapter(paymentAdapter);

        // Both adapters use the same cell layout; vipItems was already parsed in onCreate.
        vipAdapter = new SubscriptionAdapter(this, R.layout.cell_adp_payment, vipItems);
        vipRecycler.setAdapter(vipAdapter);

        // getString throws JSONException when a key is missing; the catch then skips the
        // visibility switch, keeping any texts set before that key and the layout's default
        // visibility.
        try {
            if (payload != null) {
                postText.setText(String.format("%s : %s", "عنوان پست",
                        payload.getString("namepost")));
                metaText.setText(String.format("%s : %s", "عنوان خرید",
                        payload.getString("lable")));
                // The price string is shown as given, followed by the currency word; for "50000"
                // the line reads the price label, " : ", "50000" and that word.
                priceText.setText(String.format("%s : %s", "قیمت",
                        payload.getString("price") + " تومان"));

                vipLayout.setVisibility(View.GONE);
                singleLayout.setVisibility(View.VISIBLE);
            } else {
                vipLayout.setVisibility(View.VISIBLE);
                singleLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The annotation silences lint's API-level check for calls here such as setTextDirection,
     * which exists from API 17.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        appFont = colors.getTypeface();
        iconFont = Typeface.createFromAsset(getAssets(), "font/material2.ttf");
        setupActionBar();

        TextView payTitleLabel = (TextView) findViewById(R.id.act_pay_txt);
        payTitleLabel.setTypeface(appFont);

        TextView vipTitleLabel = (TextView) findViewById(R.id.act_pay_txtvip);
        vipTitleLabel.setTypeface(appFont);

        payRecycler = (RecyclerView) findViewById(R.id.act_pay_recy);
        // A fixed size tells RecyclerView that adapter changes do not alter its own size, so it
        // does not relayout itself for them.
        payRecycler.setHasFixedSize(true);
        payRecycler.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));
        LinearLayoutManager payManager = new LinearLayoutManager(this);
        payManager.setOrientation(LinearLayoutManager.VERTICAL);
        payRecycler.setLayoutManager(payManager);

        vipRecycler = (RecyclerView) findViewById(R.id.act_pay_recy_vip);
        vipRecycler.setHasFixedSize(true);
        vipRecycler.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));
        LinearLayoutManager vipManager = new LinearLayoutManager(this);
        vipManager.setOrientation(LinearLayoutManager.VERTICAL);
        vipRecycler.setLayoutManager(vipManager);

        payButton = (Button) findViewById(R.id.act_pay_btn);
        payButton.setTypeface(appFont);
        payButton.setBackgroundColor(Color.parseColor(colors.getPrimaryColor()));
        payButton.setTextColor(Color.parseColor(colors.getTextColor()));

        // Right-to-left direction keeps these label-first lines aligned for the script their
        // strings use.
        metaText = (TextView) findViewById(R.id.act_pay_txtmeta);
        metaText.setTypeface(appFont);
        metaText.setTextDirection(View.TEXT_DIRECTION_RTL);

        postText = (TextView) findViewById(R.id.act_pay_txtpost);
        postText.setTypeface(appFont);
        postText.setTextDirection(View.TEXT_DIRECTION_RTL);

        descText = (TextView) findViewById(R.id.act_pay_txtdes);
        descText.setTypeface(appFont);
        descText.setTextDirection(View.TEXT_DIRECTION_RTL);

        priceText = (TextView) findViewById(R.id.act_pay_txtprice);
        priceText.setTypeface(appFont);
        priceText.setTextDirection(View.TEXT_DIRECTION_RTL);

        // populateViews makes only one of these two containers visible at a time.
        singleLayout = (RelativeLayout) findViewById(R.id.act_pay_rlsingle);
        vipLayout = (LinearLayout) findViewById(R.id.act_pay_lnvip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = this;
        ContextHelper mContextHelper = new ContextHelper(context);
        context = mContextHelper.getContext();

        colors = new com.mivanix.wp.api.AppSettings(context);
        prefs = new com.mivanix.wp.api.AppSettings();
        // Parsed before any views exist, so populateViews can hand the list straight to its
        // adapter.
        vipItems = VipItem.parseList(prefs.getSettings(getBaseContext()));

        // getExtras() returns null when there are no extras, and new JSONObject throws on a
        // non-JSON string; either failure lands in the catch and leaves payload null, meaning
        // subscription mode.
        try {
            String bundleRaw = getIntent().getExtras().getString(Act_Payment.EXTRA_DATA);
            payload = new JSONObject(bundleRaw);
        } catch (Exception e) {
            e.printStackTrace();
            payload = null;
        }

        // setStatusBarColor exists only from API 21, so the tint and the layout direction are
        // applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colors.getPrimaryColor()));
            this.getWindow().getDecorView().setLayoutDirection(mContextHelper.getLayoutDirection());
        }

        // The layout must be set before initViews looks up views; populateViews then needs those
        // views and bindListeners needs the recyclers and the button.
        setContentView(R.layout.act_payment);
        initViews();
        populateViews();
        bindListeners();

    }
}
