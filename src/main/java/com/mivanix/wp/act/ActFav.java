/*
 * Shows the posts saved as favorites in a RecyclerView styled from AppSettings. onCreate themes
 * the window and builds the views. It then attaches the click listener and, from the numeric
 * layout-type setting, creates one layout manager and one adapter over the shared favorites list.
 * Every onResume reloads that list from the "pref_jsonfav" preference, notifies the adapter that
 * matches the same layout type, and switches between the list and the empty-state layout.
 * refreshAdapter and setupLayoutManager switch on the same layoutType, so the field that gets
 * notified is the one that was created; for a type outside 1–8 neither switch matches.
 */
package com.mivanix.wp.act;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.fab_pro.IconDrawable;
import com.mivanix.wp.R;
import com.mivanix.wp.d.CompactAdapter;
import com.mivanix.wp.d.GridAdapter;
import com.mivanix.wp.d.ListAdapter;
import com.mivanix.wp.d.MosaicAdapter;
import com.mivanix.wp.d.PostThreeAdapter;
import com.mivanix.wp.d.PostTwoAdapter;
import com.mivanix.wp.d.TextPostAdapter;
import com.mivanix.wp.d.TileAdapter;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.custome.SpaceDecoration;
import com.mivanix.wp.data.Post;

import java.util.ArrayList;
import java.util.List;

public class ActFav extends android.support.v7.app.AppCompatActivity {
    private Typeface typeface;
    private AppSettings settings;
    Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * The single list instance handed to whichever adapter setupLayoutManager creates.
     * loadFavorites empties and refills it in place rather than assigning a new list, so the
     * object passed to the adapter constructor is the one that changes before
     * notifyDataSetChanged.
     */
    List<Post> favorites = new ArrayList<>();
    private TextView emptyText;
    RelativeLayout emptyLayout;
    private ListAdapter listAdapter;
    private PostTwoAdapter postTwoAdapter;
    private PostThreeAdapter postThreeAdapter;
    private TileAdapter tileAdapter;
    private CompactAdapter compactAdapter;
    private MosaicAdapter staggeredAdapter;
    private TextPostAdapter textPostAdapter;
    private GridAdapter gridAdapter;
    /**
     * Parsed once in onCreate from settings.getLayoutType(). It picks both the layout manager and
     * adapter pair and the adapter that refreshAdapter notifies; the values handled are 1 to 8.
     */
    private int layoutType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // context starts as the activity and is then replaced by whatever ContextHelper returns.
        // That replacement is what settings, the adapters, the menu icon and the preference read
        // all use.
        context=this;
       ContextHelper contextHelper=new ContextHelper(context);
        context= contextHelper.getContext();
         settings = new AppSettings(context);
        // Status-bar coloring needs API 21, and the layout direction from ContextHelper is applied
        // inside the same guard. Color.parseColor throws IllegalArgumentException if the stored
        // primary color is not a parseable color string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(settings.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        setContentView(R.layout.act_filter);
        // typeface must be read before setupViews, which applies it to the empty-state text and
        // the toolbar title.
        typeface=settings.getTypeface();
        String title = getResources().getString(R.string.title_fav);
        // setupViews assigns recyclerView, so it has to run before setupListener, which attaches
        // the touch listener to that view.
        setupViews(title);
        setupListener();
        // Integer.parseInt throws NumberFormatException unless the setting is a plain integer: "6"
        // gives the two-column grid, while a non-numeric value aborts onCreate.
        layoutType = Integer.parseInt(settings.getLayoutType());
        // The adapter is created here with a still-empty list; onResume, which follows onCreate,
        // fills it and calls refreshAdapter.
        setupLayoutManager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_back, menu);
        final Typeface materialFont = Typeface.createFromAsset(getAssets(), "font/material.ttf");
        IconDrawable iconDrawable = new IconDrawable(context);
        iconDrawable.setTypeface(materialFont);
        iconDrawable.setColor(Color.parseColor(settings.getToolbarTextColor()));
        iconDrawable.setSize(25.0F);
        iconDrawable.setText(getResources().getString(R.string.material_right));

        // getItem(0) assumes menu_back inflates at least one item and throws
        // IndexOutOfBoundsException on an empty menu. The icon is the material_right glyph drawn
        // with the material font at size 25 in the toolbar text color.
        MenuItem iconBackItem =   menu.getItem(0);
        iconBackItem.setIcon(iconDrawable);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back item triggers normal back navigation; the value returned is still whatever the
        // superclass returns for the item.
        if (item.getItemId() == R.id.action_back) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the shown list matches
        // the stored preference each time the screen comes to the foreground.
        loadFavorites();
    }
    /**
     * Calls notifyDataSetChanged on the field that setupLayoutManager filled for the same number.
     * The numbering must stay identical in both switches; for example, 2 is PostThreeAdapter and 3
     * is PostTwoAdapter in each. There is no default branch, so an unmatched type notifies
     * nothing.
     */
    private void refreshAdapter(int typeAdapter) {
        switch (typeAdapter) {
            case 1:
                listAdapter.notifyDataSetChanged();
                break;
            case 2:
                postThreeAdapter.notifyDataSetChanged();
                break;
            case 3:
                postTwoAdapter.notifyDataSetChanged();
                break;
            case 4:
                compactAdapter.notifyDataSetChanged();
                break;
            case 5:
                tileAdapter.notifyDataSetChanged();
                break;
            case 6:
                gridAdapter.notifyDataSetChanged();
                break;
            case 7:
                staggeredAdapter.notifyDataSetChanged();
                break;
            case 8:
                textPostAdapter.notifyDataSetChanged();
                break;
        }
    }
    private void loadFavorites() {
        // Passing the list to its own removeAll empties it in place, keeping the same object the
        // adapter was built with.
        favorites.removeAll(favorites);
        // Reads the JSON string stored under "pref_jsonfav", with an empty string as the default
        // when nothing is stored, and appends whatever Post.parseList returns.
        favorites.addAll(Post.parseList(AppSettings.getPref(context,"pref_jsonfav","")));
        // The adapter is notified before the visibility switch, so it already holds the new
        // contents when the list is made visible.
        refreshAdapter(layoutType);
        // An empty result hides the RecyclerView and shows the empty-state layout, and any
        // non-empty result does the reverse. After each load exactly one of the two is visible.
        if (favorites.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
    private void setupListener() {
        // Item taps go through RecyclerItemClickListener to a FavPostClickListener that holds this
        // activity.
        FavPostClickListener postClickListener = new FavPostClickListener(this);
        RecyclerItemClickListener paginationRecyclerOnScrollListener = new RecyclerItemClickListener(context, postClickListener);
        recyclerView.addOnItemTouchListener(paginationRecyclerOnScrollListener);
    }

    private void setupViews(String title) {
        // This activity reuses the act_filter layout, so all view ids here are the filter
        // screen's. The root gets the configured background color.
        RelativeLayout background = (RelativeLayout) findViewById(R.id.actFilter_drawer_layout);
        background.setBackgroundColor(Color.parseColor(settings.getBackgroundColor()));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_act_filter);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));
        emptyText = (TextView) findViewById(R.id.empty_txt);
        emptyText.setTypeface(typeface);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_rl);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_act_f);
        // The toolbar becomes the support action bar, which is where the back item from
        // onCreateOptionsMenu is shown.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.parseColor(settings.getToolbarTextColor()));
        toolbar.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        TextView title_txt = (TextView) findViewById(R.id.toolbar_title_act_f);
        title_txt.setText(title);
        title_txt.setTextColor(Color.parseColor(settings.getToolbarTextColor()));
        title_txt.setTypeface(typeface);
        // Sets 5 pixels of bottom padding; left, top and right become 0, replacing any padding
        // from the layout.
        recyclerView.setPadding(0, 0, 0, 5);

    }
    private void setupLayoutManager() {

        // Cases 1 to 5 and 8 use a LinearLayoutManager, 6 a GridLayoutManager with two columns,
        // and 7 a StaggeredGridLayoutManager with two spans in vertical orientation.
        switch (layoutType) {
            case 1:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                listAdapter = new ListAdapter(context, favorites);
                recyclerView.setAdapter(listAdapter);
                break;

            case 2:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                postThreeAdapter = new PostThreeAdapter(context, favorites);
                recyclerView.setAdapter(postThreeAdapter);
                break;

            case 3:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                postTwoAdapter = new PostTwoAdapter(context, favorites);
                recyclerView.setAdapter(postTwoAdapter);
                break;


            case 8:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                textPostAdapter = new TextPostAdapter(context, favorites);
                recyclerView.setAdapter(textPostAdapter);
                break;


            case 4:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                compactAdapter = new CompactAdapter(context, favorites);
                recyclerView.setAdapter(compactAdapter);
                break;


            case 7:
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredLayoutManager);
                staggeredAdapter = new MosaicAdapter(context, favorites);
                recyclerView.setAdapter(staggeredAdapter);
                break;


            case 5:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                tileAdapter = new TileAdapter(context, favorites);
                recyclerView.setAdapter(tileAdapter);
                break;

            case 6:
                gridLayoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                gridAdapter = new GridAdapter(context, favorites);
                recyclerView.setAdapter(gridAdapter);
                break;
        }
    }
}
