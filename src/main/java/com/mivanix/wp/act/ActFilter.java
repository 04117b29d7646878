/*
 * Lists posts that match a category, sort order, tag set and post-id set passed in the launching
 * Intent, fetched from the server in pages. onCreate reads the extras and looks up the category
 * name in the local PostDatabase for the toolbar title. It then builds the views, attaches
 * refresh, click and scroll listeners, creates the adapter for the configured layout type, and
 * sends the first request. loadPosts shows a loading Snackbar and posts a request built from the
 * filter fields plus offset and pageSize; the response is handed to a FilterResponseListener.
 * Every adapter is built over the items list, and notifyAdapter refreshes whichever one
 * setupAdapter created.
 */
package com.mivanix.wp.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.custome.SpaceDecoration;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActFilter extends android.support.v7.app.AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    StaggeredGridLayoutManager staggeredLayoutManager;
    GridLayoutManager gridLayoutManager;
    Snackbar snackbar;

    /**
     * The one list passed to whichever adapter setupAdapter creates. After it changes,
     * notifyAdapter must be called with layoutType for the view to redraw.
     */
    List<Post> items = new ArrayList<>();
    ListAdapter listAdapter;
    PostTwoAdapter postTwoAdapter;
    PostThreeAdapter postThreeAdapter;
    TileAdapter tileAdapter;
    CompactAdapter compactAdapter;
    MosaicAdapter staggeredAdapter;
    TextPostAdapter textPostAdapter;
    GridAdapter gridAdapter;
    private Typeface typeface;
    private TextView emptyText;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout emptyLayout;
    private AppSettings settings;
    int layoutType;
    /**
     * Stays empty unless the Intent carries "cat_id". A blank value means loadPosts sends no
     * category, and the title lookup runs with an empty id.
     */
    String catId = "";
    String sort = "";
    /**
     * tags and idsPost stay empty arrays when the matching extra is absent or is not valid JSON
     * array text.
     */
    JSONArray tags = new JSONArray();
    JSONArray idsPost = new JSONArray();
    /**
     * Starts at 0, so the first request asks for the first pageSize posts.
     */
    int offset = 0;
    int page = 0;
    /**
     * Both are static, so every ActFilter instance in the process shares them. pageSize, like
     * offset, is passed unchanged to buildPostsParams.
     */
    static int pageSize = 30;
    static Boolean loading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // context starts as the activity and is then replaced by whatever ContextHelper returns.
        // Settings, adapters, the database and the HTTP request all use that replacement.
        context = this;
        ContextHelper contextHelper = new ContextHelper(context);
        context = contextHelper.getContext();
        settings = new AppSettings(context);
        // Status-bar coloring needs API 21, and the ContextHelper layout direction is applied only
        // inside the same guard. Color.parseColor throws IllegalArgumentException for an
        // unparseable stored color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(settings.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }

        setContentView(R.layout.act_filter);


        typeface = settings.getTypeface();
        String title;
        /*get Extras*/
        Intent intent = getIntent();
        // Every extra is optional, and a missing one keeps the field default declared above.
        if (intent.hasExtra("cat_id")) {
            catId = intent.getExtras().getString("cat_id");
        }
        if (intent.hasExtra("sort")) {
            sort = intent.getExtras().getString("sort");
        }
        if (intent.hasExtra("tag")) {
            try {
                // The "tag" extra is a JSON array encoded as a string, for example ["a","b"]. A
                // parse failure is only logged, and tags keeps its empty default.
                tags = new JSONArray(intent.getExtras().getString("tag"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent.hasExtra("ids_post")) {
            try {
                idsPost = new JSONArray(intent.getExtras().getString("ids_post"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            PostDatabase database = new PostDatabase(context);
            database.open();
            // sqlEscapeString wraps the id in single quotes and doubles any embedded single quote,
            // so catId "12" yields the selection term_id='12'. The database is closed before the
            // result is read.
            List<?> categoryItems = database.getCategories("term_id=" + DatabaseUtils.sqlEscapeString(catId));
            database.close();
            // An empty result makes get(0) throw IndexOutOfBoundsException. That, or any failure
            // while opening, querying or casting, falls back to the back string as the title.
            title = ((CategoryItem) categoryItems.get(0)).getName();
        }catch (Exception e){
            title = getResources().getString(R.string.back);
        }

        // setupToolbar assigns swipeRefresh and recyclerView, which setupListeners and
        // setupAdapter then use, so this order is required. loadPosts comes last so an adapter
        // exists before the first request is sent.
        setupToolbar(title);
        setupListeners();
        // Integer.parseInt throws NumberFormatException unless the setting is a plain integer such
        // as "1".
        layoutType = Integer.parseInt(settings.getLayoutType());
        setupAdapter();
        loadPosts();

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

        // getItem(0) assumes menu_back inflates at least one item. The icon is the material_right
        // glyph drawn with the material font at size 25 in the toolbar text color.
        MenuItem iconBackItem = menu.getItem(0);
        iconBackItem.setIcon(iconDrawable);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The back item runs normal back navigation, and the result still comes from the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    final void loadPosts() {
        // An indefinite Snackbar stays up until something dismisses it. It is stored in the
        // snackbar field, replacing the one from any earlier call.
        snackbar = Snackbar.make(findViewById(R.id.actFilter_drawer_layout), R.string.loading, Snackbar.LENGTH_INDEFINITE);
        TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTypeface(typeface);
        // On API 17 and later the Snackbar text is forced to right-to-left, whatever layout
        // direction ContextHelper gave the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            text.setTextDirection(View.TEXT_DIRECTION_RTL);
            text.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        snackbar.show();
        String url = RequestBuilder.getPostsUrl();
        HttpRequest httpRequest = new HttpRequest(context, url, "POST");
        JSONArray cats = new JSONArray();

        // A whitespace-only id counts as none: catId "  " leaves cats empty, while "7" gives
        // ["7"].
        if (!catId.trim().equals(""))
            cats.put(catId);
        // The argument order is tags, an empty string, idsPost, cats, an empty string, sort,
        // offset, pageSize. With no extras that means empty arrays, empty strings, offset 0 and
        // pageSize 30.
        httpRequest.setParams(RequestBuilder.buildPostsParams(tags, "", idsPost, cats, "", sort, offset, pageSize));

        // The listener is set before execute, so the request has its handler in place when it
        // starts.
        httpRequest.listener = new FilterResponseListener(this);
        httpRequest.execute();


    }

    private void setupListeners() {
        // Pull-to-refresh, item taps and scrolling each get a helper object that holds this
        // activity. The click helper is wrapped in RecyclerItemClickListener and registered as an
        // item touch listener.
        swipeRefresh.setOnRefreshListener(new FilterRefreshListener(this));
        FilterItemClickListener postClickListener = new FilterItemClickListener(this);
        RecyclerItemClickListener paginationRecyclerOnScrollListener = new RecyclerItemClickListener(context, postClickListener);
        recyclerView.addOnItemTouchListener(paginationRecyclerOnScrollListener);
        // setOnScrollListener replaces any earlier scroll listener rather than adding one.
        recyclerView.setOnScrollListener(new FilterScrollListener(this));
    }

    final void showOfflineMessage() {
        // A separate local Snackbar with LENGTH_LONG, so it dismisses itself. The indefinite
        // loading Snackbar in the field is not touched here.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.actFilter_drawer_layout), getResources().getString(R.string.offline_mode), Snackbar.LENGTH_LONG);
        TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTypeface(typeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            text.setTextDirection(View.TEXT_DIRECTION_RTL);
            text.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }


        snackbar.show();
    }

    /**
     * Creates one layout manager and one adapter over items, chosen by layoutType. 6 is a
     * two-column grid, 7 a two-span vertical staggered grid, and 1 to 5 and 8 are vertical lists.
     * Any other value sets neither, leaving the RecyclerView with no adapter.
     */
    final void setupAdapter() {
        switch (layoutType) {
            case 1:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                listAdapter = new ListAdapter(context, items);
                recyclerView.setAdapter(listAdapter);
                break;

            case 2:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                postThreeAdapter = new PostThreeAdapter(context, items);
                recyclerView.setAdapter(postThreeAdapter);
                break;

            case 3:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                postTwoAdapter = new PostTwoAdapter(context, items);
                recyclerView.setAdapter(postTwoAdapter);
                break;


            case 4:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                compactAdapter = new CompactAdapter(context, items);
                recyclerView.setAdapter(compactAdapter);
                break;


            case 5:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                tileAdapter = new TileAdapter(context, items);
                recyclerView.setAdapter(tileAdapter);
                break;


            case 7:
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredLayoutManager);
                staggeredAdapter = new MosaicAdapter(context, items);
                recyclerView.setAdapter(staggeredAdapter);
                break;


            case 8:
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                textPostAdapter = new TextPostAdapter(context, items);
                recyclerView.setAdapter(textPostAdapter);
                break;

            case 6:
                gridLayoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                gridAdapter = new GridAdapter(context, items);
                recyclerView.setAdapter(gridAdapter);
                break;
        }
    }

    private void setupToolbar(String title) {
        // Besides the toolbar, this finds the swipe layout, the list and the empty-state views;
        // setupListeners and setupAdapter depend on the fields it assigns.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swip);
        // The refresh spinner cycles through the red and green colors from resources.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.fab_material_red_500), getResources().getColor(R.color.fab_material_green_500));
        RelativeLayout background = (RelativeLayout) findViewById(R.id.actFilter_drawer_layout);
        background.setBackgroundColor(Color.parseColor(settings.getBackgroundColor()));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_act_filter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));
        emptyText = (TextView) findViewById(R.id.empty_txt);
        emptyText.setTypeface(typeface);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_rl);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_act_f);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.parseColor(settings.getToolbarTextColor()));
        toolbar.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        TextView title_txt = (TextView) findViewById(R.id.toolbar_title_act_f);
        title_txt.setText(title);
        title_txt.setTextColor(Color.parseColor(settings.getToolbarTextColor()));
        title_txt.setTypeface(typeface);
        // Sets 5 pixels of bottom padding and replaces any layout padding on the other three sides
        // with 0.
        recyclerView.setPadding(0, 0, 0, 5);

    }

    /**
     * Each case must name the field setupAdapter assigned for that number, since the others are
     * null.
     */
    void notifyAdapter(int typeAdapter) {
        // There is no default case, so a type outside 1–8 notifies nothing.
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

}
