/*
 * Shows the signed-in user's first and last name, the days left on their subscription and a list
 * of their orders. onCreate locks the screen to portrait, builds two AppSettings objects, colors
 * the status bar, inflates the layout and runs initViews. initViews styles the action bar and text
 * views and fills the names from the stored login pref. Every onResume posts a fresh order
 * request; InfoOrderResponseListener hides the loader and, on success, calls showOrderData to fill
 * the days text and the order list. The subscription lines are hidden when the stored settings
 * list no VIP items.
 */
package com.valreria.register.Act;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.custome.ContextHelper;
import com.valreria.register.adapter.OrderAdapter;
import com.valreria.register.api.ApiEndpoints;
import com.valreria.register.model.OrderInfo;
import com.valreria.register.model.UserInfo;
import com.valreria.register.model.VipItem;

public class Act_InfoOrder extends AppCompatActivity {

	/**
	 * Starts as this activity and is then replaced in onCreate by the context ContextHelper
	 * returns; the color settings and the user-login lookup in loadOrderInfo use that replaced
	 * context.
	 */
	Context context;
	/**
	 * Built without a context and read for stored settings and prefs, such as the login info and
	 * the VIP item list.
	 */
	AppSettings prefs;
	/**
	 * Built with the helper context and used for the primary and text colors and the app typeface.
	 */
	AppSettings colors;
	Typeface appFont;
	Typeface iconFont;

	/**
	 * Covers the screen until a reply arrives; the response listener hides it on success and on
	 * failure alike.
	 */
	RelativeLayout rlLoader;
	ProgressBar loadingBar;
	TextView vipText;
	TextView buyVipText;
	TextView firstNameText;
	TextView lastNameText;
	RecyclerView ordersRecycler;

	/**
	 * Needs appFont, iconFont and colors to be set first, so initViews calls it right after
	 * loading the fonts.
	 */
	private void setupActionBar(){
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = getLayoutInflater();
		View mCustomView = mInflater.inflate(R.layout.actionbar_main, null);

		mActionBar.setCustomView(mCustomView);
		// The custom view has a parent only after setCustomView; zeroing the Toolbar's content
		// insets lets the view fill the bar's full width.
		Toolbar parent =(Toolbar) mCustomView.getParent();
		parent.setContentInsetsAbsolute(0,0);

		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.textView_title_actionbar);
		mTitleTextView.setText("عضویت");
		mTitleTextView.setTypeface(appFont);
		mTitleTextView.setTextSize(15f);
		// The title is styled but hidden; the left and right items carry the visible labels.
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
		// BackClickListener receives this activity to handle a tap on the back control.
		mLinearBack.setOnClickListener(new BackClickListener(this));
		TextView mMenuLeftIcon = (TextView) mCustomView.findViewById(R.id.textview_menu_left_icon);
		TextView mMenuLeftTitle = (TextView) mCustomView.findViewById(R.id.textView_menu_left_title);
		mMenuLeftTitle.setText(getResources().getString(R.string.str_iorder_title));
		mMenuLeftTitle.setTypeface(appFont);
		mMenuLeftTitle.setTextColor(Color.parseColor(colors.getTextColor()));
		mMenuLeftIcon.setText(getResources().getString(R.string.material2_person));
		mMenuLeftIcon.setTypeface(iconFont);
		mMenuLeftIcon.setTextColor(Color.parseColor(colors.getTextColor()));


		mCustomView.setBackgroundColor(Color.parseColor(colors.getPrimaryColor()));
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colors.getPrimaryColor())));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Must run after setContentView, since findViewById needs the layout, and after colors and
	 * prefs exist, since it reads both.
	 */
	void initViews() {

		appFont = colors.getTypeface();
		// The icon TextViews are given glyph strings that render as icons only in this asset font.
		iconFont = Typeface.createFromAsset(getAssets(), "font/material2.ttf");
		setupActionBar();

		rlLoader = (RelativeLayout) findViewById(R.id.act_infoorder_rlloader);
		loadingBar = (ProgressBar) findViewById(R.id.act_infoorder_pview);

		firstNameText = (TextView) findViewById(R.id.act_infoorder_txt_fname);
		firstNameText.setTypeface(appFont);
		lastNameText = (TextView) findViewById(R.id.act_infoorder_txt_lname);
		lastNameText.setTypeface(appFont);
		vipText = (TextView) findViewById(R.id.act_infoorder_txt_vip);
		vipText.setTypeface(appFont);
		buyVipText = (TextView) findViewById(R.id.act_infoorder_txt_buyvip);
		buyVipText.setTypeface(appFont);

		// With no VIP items in the settings both subscription lines are hidden; the buy listener
		// below is still attached to the hidden view.
		if (VipItem.parseList(prefs.getSettings(getBaseContext())).size() == 0) {
			buyVipText.setVisibility(View.GONE);
			vipText.setVisibility(View.GONE);
		}

		buyVipText.setOnClickListener(new OpenPaymentListener(this));

		TextView textLabel = (TextView) findViewById(R.id.act_infoorder_txt_buy);
		textLabel.setTypeface(appFont);

		ordersRecycler = (RecyclerView) findViewById(R.id.act_infoorder_rcv);
		// A LinearLayoutManager is vertical by default, so orders stack in one column.
		LinearLayoutManager ordersManager = new LinearLayoutManager(this);
		ordersRecycler.setLayoutManager(ordersManager);

		// An empty string is passed when no login info is stored. What parse returns for it is
		// decided by UserInfo.
		UserInfo info = UserInfo.parse(prefs.getPref(this, "pref_infologin", ""));

		// Each line reads label, " : ", then the value; a null name is printed by String.format as
		// "null".
		firstNameText.setText(String.format("%s : %s", "نام", info.getFirstName()));
		lastNameText.setText(String.format("%s : %s", "خانوادگی", info.getLastName()));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android requires requestWindowFeature to come before setContentView and throws
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		ContextHelper mContextHelper = new ContextHelper(context);
		context = mContextHelper.getContext();

		colors = new AppSettings(context);
		prefs = new AppSettings();
		// setStatusBarColor exists only from API 21, so the status bar tint and the layout
		// direction from ContextHelper are applied only on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor(colors.getPrimaryColor()));
			this.getWindow().getDecorView().setLayoutDirection(mContextHelper.getLayoutDirection());
		}

		setContentView(R.layout.act_infoorder);
		initViews();
	}

	/**
	 * Requests order data every time the screen comes back to the front, so the days and the list
	 * are refreshed after the user leaves and returns.
	 */
	@Override
	protected void onResume() {
		loadOrderInfo();
		super.onResume();
	}

	/**
	 * Posts the stored user-login pref, or an empty string when none is stored, through
	 * ApiEndpoints.getUserParams; the reply goes to InfoOrderResponseListener, which calls
	 * showOrderData only for a successful body.
	 */
	private void loadOrderInfo() {
		HttpRequest request = new HttpRequest(this, ApiEndpoints.getInfoOrderUrl(), "POST");
		request.setParams(ApiEndpoints.getUserParams(prefs.getPref(context,
				"pref_userlogin", "")));
		request.setShowDialog(true);
		request.listener = new InfoOrderResponseListener(this);
		request.execute();
	}

	/**
	 * %d needs an integral remaining-days value or String.format throws; for 12 days the text is
	 * the label, " : " and 12. Each call sets a new OrderAdapter, so the list is replaced rather
	 * than appended to.
	 */
	void showOrderData(OrderInfo info) {
		vipText.setText(String.format("%s : %d", "تعداد روز باقیمانده از اشتراک", info.getRemainingDays()));
		OrderAdapter adapter = new OrderAdapter(this, R.layout.cell_adp_orders, OrderInfo.Parser.parse(info.getOrders()));
		ordersRecycler.setAdapter(adapter);
	}
}
