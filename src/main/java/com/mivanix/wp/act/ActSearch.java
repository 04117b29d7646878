/*
 * Runs a paged post search over one shared items list. newSearch clears the list and the counters,
 * and performSearch sends the trimmed query with the current page to the posts endpoint, handing
 * the reply to SearchResultCallback. onCreate builds exactly one adapter around the items list,
 * chosen by the layout setting. Whenever the list changes, notifyAdapterChanged must be called
 * with that same layout number to refresh the screen. Touch and scroll listeners on the recycler
 * view receive this activity, and so reach its package-visible state.
 */
package com.mivanix.wp.act;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.custome.SpaceDecoration;
import com.mivanix.wp.d.CompactAdapter;
import com.mivanix.wp.d.GridAdapter;
import com.mivanix.wp.d.ListAdapter;
import com.mivanix.wp.d.MosaicAdapter;
import com.mivanix.wp.d.PostThreeAdapter;
import com.mivanix.wp.d.PostTwoAdapter;
import com.mivanix.wp.d.TextPostAdapter;
import com.mivanix.wp.d.TileAdapter;
import com.mivanix.wp.data.Post;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the site's posts: the query typed in the toolbar is sent as the term of the posts
 * request, and the results are paged into the list style chosen in settings, as in ActFilter.
 */
public class ActSearch extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    Context context;
    /**
     * Given to the adapter in setupAdapter and cleared in place by newSearch; the screen only
     * follows changes after notifyAdapterChanged.
     */
    List<Post> items = new ArrayList<>();
    /**
     * Parsed once in onCreate. Values 1–8 pick an adapter; any other value leaves the recycler
     * view without adapter or layout manager, and notifyAdapterChanged then does nothing.
     */
    int layoutType;
    /**
     * Page index sent with each request; newSearch puts it back to 0 before the first page.
     */
    int pageNumber = 0;
    /**
     * Zeroed by newSearch together with the page index.
     */
    int resultCount = 0;
    /**
     * Updated on every request, later pages included, so it always holds the query of the latest
     * request.
     */
    String lastQuery = "";
    /**
     * Static like ActFilter's loading flag and page size, so shared by every instance.
     */
    static boolean isSearching = false;
    /**
     * Number of posts asked for in each request, whatever the page.
     */
    static int pageSize = 30;
    /**
     * The indefinite loading bar of the latest request; it stays until dismissed or replaced by
     * another snackbar.
     */
    Snackbar snackbar;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    StaggeredGridLayoutManager staggeredLayoutManager;
    ListAdapter listAdapter;
    PostThreeAdapter cardAdapter;
    PostTwoAdapter rowAdapter;
    CompactAdapter compactAdapter;
    TileAdapter tileAdapter;
    GridAdapter gridAdapter;
    MosaicAdapter mosaicAdapter;
    TextPostAdapter wideAdapter;
    private AppSettings settings;
    private Typeface typeface;
    private EditText queryEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ContextHelper contextHelper = new ContextHelper(this);
        // Settings, adapters, layout managers and requests all use this context, not the activity
        // itself.
        context = contextHelper.getContext();
        settings = new AppSettings(context);
        // Status bar colouring needs API 21, so older devices keep the default bar and the default
        // layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(settings.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        setContentView(R.layout.act_search);
        typeface = settings.getTypeface();
        findViewById(R.id.act_search_layout).setBackgroundColor(Color.parseColor(settings.getBackgroundColor()));
        findViewById(R.id.toolbar_act_search).setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        queryEdit = (EditText) findViewById(R.id.act_search_query);
        queryEdit.setTypeface(typeface);
        queryEdit.setTextColor(Color.parseColor(settings.getToolbarTextColor()));
        queryEdit.setOnEditorActionListener(this);
        Button searchButton = (Button) findViewById(R.id.act_search_btn);
        searchButton.setTypeface(typeface);
        searchButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_act_search);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));
        // Row taps go through a touch listener instead of the adapters, so all eight layout types
        // share one click handler.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new SearchItemClickListener(this)));
        recyclerView.addOnScrollListener(new SearchScrollListener(this));
        // A non-numeric layout setting makes parseInt throw here. setupAdapter must come after
        // this line and after recyclerView is found, since it uses both.
        layoutType = Integer.parseInt(settings.getLayoutType());
        setupAdapter();
    }

    @Override
    public void onClick(View v) {
        newSearch(queryEdit.getText().toString());
    }

    /**
     * Returning true consumes every editor action, so the keyboard's action key always runs a
     * search and its default action is skipped.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        newSearch(queryEdit.getText().toString());
        return true;
    }

    /**
     * A new query starts again from the first page. An empty query searches nothing.
     */
    private void newSearch(String query) {
        // Trimming first ignores blank queries: "  " trims to "" and returns before anything is
        // cleared, so the current results stay on screen.
        if (query.trim().equals(""))
            return;
        items.clear();
        pageNumber = 0;
        resultCount = 0;
        // Refreshing before the request removes the old results from the screen while the new
        // first page loads.
        notifyAdapterChanged(layoutType);
        performSearch(query.trim());
    }

    /**
     * Requests page pageNumber of the posts matching query; SearchResultCallback appends it.
     */
    final void performSearch(String query) {
        lastQuery = query;
        // Raised before the request is sent; being static, it reflects the latest search of any
        // instance.
        isSearching = true;
        snackbar = showSnackbar(getResources().getString(R.string.loading), Snackbar.LENGTH_INDEFINITE);
        HttpRequest httpRequest = new HttpRequest(context, RequestBuilder.getPostsUrl(), "POST");
        // Only the query, the "newest" sort, the page and the page size vary; every other argument
        // is always empty.
        httpRequest.setParams(RequestBuilder.buildPostsParams(new JSONArray(), "", new JSONArray(), new JSONArray(), query, "newest", pageNumber, pageSize));
        httpRequest.listener = new SearchResultCallback(this);
        httpRequest.execute();
    }

    final void showSnackbarMessage(String message) {
        showSnackbar(message, Snackbar.LENGTH_LONG);
    }

    /**
     * Builds, styles and shows a snackbar on the root layout and returns it, so a caller can later
     * dismiss an indefinite one.
     */
    private Snackbar showSnackbar(String message, int duration) {
        Snackbar bar = Snackbar.make(findViewById(R.id.act_search_layout), message, duration);
        TextView text = (TextView) bar.getView().findViewById(R.id.snackbar_text);
        text.setTypeface(typeface);
        // Text and layout direction setters need API 17; from there the snackbar text is always
        // right-to-left, whatever the app's direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            text.setTextDirection(View.TEXT_DIRECTION_RTL);
            text.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        bar.show();
        return bar;
    }

    /**
     * Same number-to-layout mapping as ActFilter and ActFav.
     */
    private void setupAdapter() {
        // Types 6 and 7 set their own two-column layouts; every other type gets a vertical
        // LinearLayoutManager through setupList.
        switch (layoutType) {
            case 1:
                listAdapter = new ListAdapter(context, items);
                setupList(listAdapter);
                break;
            case 2:
                cardAdapter = new PostThreeAdapter(context, items);
                setupList(cardAdapter);
                break;
            case 3:
                rowAdapter = new PostTwoAdapter(context, items);
                setupList(rowAdapter);
                break;
            case 4:
                compactAdapter = new CompactAdapter(context, items);
                setupList(compactAdapter);
                break;
            case 5:
                tileAdapter = new TileAdapter(context, items);
                setupList(tileAdapter);
                break;
            case 6:
                gridLayoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                gridAdapter = new GridAdapter(context, items);
                recyclerView.setAdapter(gridAdapter);
                break;
            case 7:
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredLayoutManager);
                mosaicAdapter = new MosaicAdapter(context, items);
                recyclerView.setAdapter(mosaicAdapter);
                break;
            case 8:
                wideAdapter = new TextPostAdapter(context, items);
                setupList(wideAdapter);
                break;
        }
    }

    private void setupList(RecyclerView.Adapter adapter) {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Callers must pass layoutType: only that type's adapter was created, the others stay null.
     * Numbers outside 1–8 do nothing.
     */
    final void notifyAdapterChanged(int typeAdapter) {
        switch (typeAdapter) {
            case 1:
                listAdapter.notifyDataSetChanged();
                break;
            case 2:
                cardAdapter.notifyDataSetChanged();
                break;
            case 3:
                rowAdapter.notifyDataSetChanged();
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
                mosaicAdapter.notifyDataSetChanged();
                break;
            case 8:
                wideAdapter.notifyDataSetChanged();
                break;
        }
    }
}
