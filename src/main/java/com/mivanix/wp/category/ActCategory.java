/*
 * Shows a browsable tree of categories from the local PostDatabase in a single-column list,
 * starting at the root level (parent 0). Tapping a row goes to CategoryClickListener, which either
 * opens a filtered post list or swaps in that row's children. The back control goes to
 * BackClickListener, which calls reloadSubCategories to climb one level. The activity and both
 * listeners share the package-visible categories, recyclerView, title, back and context fields, so
 * categories holds the level on screen. onCreate must run bindViews before applyStyles and
 * loadRootCategories, because both use the bound views.
 */
package com.mivanix.wp.category;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.PostDatabase;

import java.util.ArrayList;
import java.util.List;

public class ActCategory extends AppCompatActivity {


    /**
     * Created in the constructor so it exists before onCreate runs; every adapter built here or in
     * CategoryClickListener is given this same instance.
     */
    View.OnClickListener clickListener;
    CategoryAdapter adapter;
    LinearLayout header;
    Context context;
    LinearLayout mainLayout;
    TextView back;
    TextView title;
    RecyclerView recyclerView;
    List<CategoryItem> categories;
    /**
     * Static, so each onCreate of any instance replaces it.
     */
    static AppSettings appSettings;
    private Typeface typeface, iconTypeface;

    public ActCategory() {
        clickListener = new CategoryClickListener(this);
    }


    private void bindViews() {
        title = (TextView) findViewById(R.id.Title);
        back = (TextView) findViewById(R.id.back);
        header = (LinearLayout) findViewById(R.id.header);
        recyclerView = (RecyclerView) findViewById(R.id.rv_cat);
        mainLayout = (LinearLayout) findViewById(R.id.Ln_main);
    }

    private void setListeners() {
        back.setOnClickListener(new BackClickListener(this));
    }

    /**
     * CategoryClickListener calls this when a leaf category is tapped while offline. The snackbar
     * text is forced right-to-left only on API 17+, where those View methods exist.
     */
    final void showNoNetworkMessage() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_drawer_layout), getResources().getString(R.string.noAccessNet), Snackbar.LENGTH_SHORT);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTypeface(typeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv.setTextDirection(View.TEXT_DIRECTION_RTL);
            tv.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        snackbar.show();
    }

    /**
     * Colours come from AppSettings as strings parsed by Color.parseColor, which throws
     * IllegalArgumentException on an unparsable value. The back control is drawn as a glyph from
     * the material icon font asset.
     */
    private void applyStyles() {
        typeface = appSettings.getTypeface();
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        title.setTextColor(Color.parseColor(appSettings.getHeaderTextColor()));
        header.setBackgroundColor(Color.parseColor(appSettings.getHeaderColor()));
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(manager);
        title.setText(getResources().getString(R.string.category));
        title.setTypeface(typeface);
        mainLayout.setBackgroundColor(Color.parseColor(appSettings.getBackgroundColor()));

        Typeface tf = Typeface.createFromAsset(getAssets(), "font/material.ttf");
        back.setTypeface(tf);
        back.setTextColor(Color.parseColor(appSettings.getHeaderTextColor()));
        back.setTextSize(25);
        back.setText(getResources().getString(R.string.material_right));


    }

    /**
     * Climbs one level: the first query finds the parent row of the level on screen, and the
     * second lists that parent's siblings. For example, if the shown rows have parent 7 and
     * category 7 has parent 2, the list becomes the children of 2 and the title becomes the name
     * of category 2. When the new level's parent is 0, the title resets and back is hidden.
     */
    final void reloadSubCategories() {
        PostDatabase db = new PostDatabase(context);
        db.open();
        categories = db.getCategories("term_id=" + categories.get(0).getParentId());
        categories = db.getCategories("parent=" + categories.get(0).getParentId());
        if (categories.get(0).getParentId() == 0) {
            title.setText(getResources().getString(R.string.category));
        } else {
            title.setText(db.getCategories("term_id = ?", String.valueOf(categories.get(0).getParentId())).get(0).getName() + "");
        }
        db.close();
        CategoryAdapter adapter = new CategoryAdapter(categories, context, clickListener);
        recyclerView.setAdapter(adapter);
        // Back stays visible while the level shown is below the root.
        if (categories.get(0).getParentId() != 0) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }

    }

    /**
     * Fills categories with the rows whose parent is 0 and installs a fresh adapter; its clicks go
     * through the shared clickListener.
     */
    private void loadRootCategories() {
        //Load Cats from DB
        categories = new ArrayList<>();
        if (categories.size() > 0) {
            return;
        }
        //Bind from DB into list
        PostDatabase db = new PostDatabase(context);
        db.open();
        categories.addAll(db.getCategories("parent=0"));
        db.close();

        //Set adapter to recyclerView
        adapter = new CategoryAdapter(categories, context, clickListener);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_category);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // context starts as the activity and is then replaced by whatever ContextHelper returns;
        // the database, settings and adapters all use that replacement.
        context = this;
        ContextHelper contextHelper = new ContextHelper(context);
        context = contextHelper.getContext();
        appSettings = new AppSettings(context);
        typeface = appSettings.getTypeface();
        // Status bar colouring and layout direction need API 21+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(appSettings.getHeaderColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        //Finds widgets on UI
        bindViews();
        //Applying user style
        applyStyles();
        // load root categories
        loadRootCategories();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
