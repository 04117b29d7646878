/*
 * Shows the user's download and playback history as a scrolling list and opens the player for a
 * tapped row. onCreate locks the screen to portrait, builds the colour settings, and on Lollipop
 * and later tints the status bar and sets the layout direction. It then calls initViews, loadItems
 * and setupItemClick in that order. The action bar is replaced by a custom view with a back
 * control on the right and a title on the left. The activity's items list is read by
 * ListItemClickListener by adapter position.
 */
package com.valreria.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.custome.ContextHelper;
import com.valreria.download.db.DownloadDatabase;
import com.valreria.download.db.DownloadItem;
import com.valreria.player.adapter.PlaylistAdapter;

import java.util.ArrayList;
import java.util.List;

public class Act_ListPlayer extends AppCompatActivity {

    AppSettings colors;
    Typeface titleTypeface;
    Typeface iconTypeface;
    AppSettings settings;
    Context context;
    RecyclerView recyclerView;
    // List Data
    List<DownloadItem> items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature only takes effect before setContentView, which is why it runs here
        // and the layout is set later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // From here on, context is the helper's context, so AppSettings and the RecyclerItemClickListener
        // are both built from it.
        ContextHelper contextHelper = new ContextHelper(context);
        context = contextHelper.getContext();
        colors = new AppSettings(context);
        settings = new AppSettings();
        // setStatusBarColor needs API 21, so the status bar colour and layout direction are
        // applied only from Lollipop on, and older devices keep the theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag the window does not draw the system bar background, and the colour
            // set on the next line would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// Update the status bar colour
            window.setStatusBarColor(Color.parseColor(colors.getPrimaryColor()));
// Update the layout direction
            window.getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        setContentView(R.layout.act_listdown);

        // initViews has to run first because it assigns recyclerView, and both loadItems and
        // setupItemClick call methods on it.
        initViews();
        loadItems();
        setupItemClick();
    }


    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        actionBar.setCustomView(viewActionBar);
        // After setCustomView the inflated view sits inside the action bar's Toolbar. Zeroing its
        // insets removes the default start gap, so the custom layout spans the full width.
        Toolbar parent = (Toolbar) viewActionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        //=get object
        TextView txt_title = (TextView) viewActionBar.findViewById(R.id.textView_title_actionbar);
        txt_title.setText("عضویت");
        txt_title.setTypeface(titleTypeface);
        txt_title.setTextSize(15);
        // The title gets its text, font and size but is then hidden, so only the two side blocks
        // are visible.
        txt_title.setVisibility(View.GONE);

        //============right menu
        TextView menuIcon = (TextView) viewActionBar.findViewById(R.id.textview_menu_right_icon);
        TextView menuTitle = (TextView) viewActionBar.findViewById(R.id.textView_menu_right_title);
        //=set title
        menuTitle.setText(getResources().getString(R.string.back));
        menuTitle.setTypeface(titleTypeface);
        menuTitle.setTextColor(Color.parseColor(colors.getTextColor()));
        //=set icon
        menuIcon.setText(getResources().getString(R.string.material2_back));
        menuIcon.setTypeface(iconTypeface);
        menuIcon.setTextColor(Color.parseColor(colors.getTextColor()));
        //=set event
        LinearLayout linearLayout = (LinearLayout) viewActionBar.findViewById(R.id.linearLayout_right_icon);
        // The whole right block is clickable and routes to onBackPressed, which here only defers
        // to the default back handling.
        linearLayout.setOnClickListener(new BackClickListener(this));
        //===============left menu
        TextView menuIcon_l = (TextView) viewActionBar.findViewById(R.id.textview_menu_left_icon);
        TextView menuTitle_l = (TextView) viewActionBar.findViewById(R.id.textView_menu_left_title);
        //=set title
        menuTitle_l.setText(getResources().getString(R.string.str_listplayer_title));
        menuTitle_l.setTypeface(titleTypeface);
        menuTitle_l.setTextColor(Color.parseColor(colors.getTextColor()));
        //=set icon
        menuIcon_l.setText(getResources().getString(R.string.material2_vedio));
        menuIcon_l.setTypeface(iconTypeface);
        menuIcon_l.setTextColor(Color.parseColor(colors.getTextColor()));
        // The left icon is hidden, so only the screen title text shows on that side.
        menuIcon_l.setVisibility(View.GONE);
        //======= set bg
        viewActionBar.setBackgroundColor(Color.parseColor(colors.getPrimaryColor()));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colors.getPrimaryColor())));
    }

    /**
     * Taps arrive through RecyclerItemClickListener. ListItemClickListener indexes activity.items by
     * adapter position, so items must stay the exact list the adapter holds.
     */
    private void setupItemClick() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                context, new ListItemClickListener(this)));
    }

    /**
     * The database is opened and closed just around the query. The returned list replaces items
     * and is also the list the adapter gets, which keeps tap positions aligned with what is drawn.
     */
    private void loadItems() {
        DownloadDatabase db = new DownloadDatabase(getBaseContext());
        db.open();
        items = db.query("");
        db.close();
        PlaylistAdapter adp = new PlaylistAdapter(Act_ListPlayer.this, R.layout.cell_adp_lstply, items);
        recyclerView.setAdapter(adp);

    }

    void initViews() {
        // Both typefaces are set before setupActionBar runs, because it applies them to its text
        // views.
        titleTypeface = colors.getTypeface();
        // The icon font comes from the app's assets, so the back and video icon strings render as
        // glyphs from that font.
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/material2.ttf");
        setupActionBar();
        // A vertical LinearLayoutManager gives one full-width row per item.
        recyclerView = findViewById(R.id.list_rcv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
