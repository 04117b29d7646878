/*
 * Full-screen image viewer that pairs a swipeable, zoomable page per image with a Gallery strip of
 * thumbnails, both built over the URL list from the Intent's "images" extra. onCreate themes the
 * window, then runs initViews before setupViewPager and setupGallery, because initViews looks up
 * the pager and the gallery. Selecting a page and selecting a thumbnail both call
 * scrollToPosition, which posts a GalleryPageRunnable for that position to the handler.
 * ZoomPagerAdapter loads each page's image with Picasso and registers the page with the
 * HamiViewPager, so destroyItem can find it again by position.
 */
package com.mivanix.wp.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.wp.CustomeViews.view.HamiViewPager.HamiViewPager;
import com.mivanix.wp.CustomeViews.view.TouchView.HamiTouchImageView;
import com.mivanix.wp.R;
import com.mivanix.wp.adapter.GalleryThumbAdapter;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;

import java.util.ArrayList;
import java.util.List;

public class ActGallery extends android.support.v4.app.FragmentActivity implements Gallery.OnItemSelectedListener, ViewPager.OnPageChangeListener {
    private LinearLayout container;
    private TextView titleView;
    private TextView closeView;
    private RelativeLayout background;
    private Typeface typeface;
    private Context context;
    private AppSettings settings;

    /**
     * Replaced in onCreate by the list from the Intent; this empty list is only the initial value.
     */
    private ArrayList<String> imageUrls=new ArrayList<>();
    private String title = "";
    HamiViewPager viewPager;
    Gallery gallery;
    private Handler handler;
    private void setupGallery() {
        gallery.setAdapter(new GalleryThumbAdapter(context, imageUrls));
        gallery.setOnItemSelectedListener(this);


    }

    private void setupViewPager() {
        viewPager.setAdapter(new ZoomPagerAdapter(imageUrls));
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context=this;
        ContextHelper contextHelper=new ContextHelper(context);
        context= contextHelper.getContext();
        settings = new AppSettings(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(settings.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        setContentView(R.layout.act_gallery);
        typeface=settings.getTypeface();
        Intent intent = getIntent();
        // The pager adapter and the thumbnail adapter both receive this same list.
        imageUrls=intent.getStringArrayListExtra("images");
        title = getIntent().getExtras().getString("title");
        initViews();
        setupViewPager();
        setupGallery();
        setupCloseButton();
        // Created on the thread running onCreate, so posted runnables run on that thread's looper,
        // the main thread.
        handler=new Handler();


    }


    /**
     * Uses the Tablet transition between pages, with a 30-pixel margin between adjacent pages.
     */
    private void setupPager(HamiViewPager.TransitionEffect effect) {
        viewPager = (HamiViewPager) findViewById(R.id.actgallery_view_pager);
       viewPager.setTransitionEffect(effect);
        viewPager.setPageMargin(30);

    }
    private void initViews() {
        setupPager(HamiViewPager.TransitionEffect.Tablet);
        gallery = (Gallery) findViewById(R.id.actgallery_gallery);
        container = (LinearLayout) findViewById(R.id.linearlayout_ActGallery);
        titleView = (TextView) findViewById(R.id.textview_ActGallery_Title);

        background = (RelativeLayout) findViewById(R.id.actgallery_background);
        closeView = (TextView) findViewById(R.id.textview_ActGallery_close);
        final Typeface materialFont = Typeface.createFromAsset(this.getAssets(), "font/material.ttf");

        titleView.setTypeface(typeface);
        closeView.setTypeface(materialFont);

        titleView.setText(title);
        closeView.setText(R.string.material_close);
        titleView.setTextColor(Color.parseColor(settings.getToolbarTextColor()));
        closeView.setTextColor(Color.parseColor(settings.getToolbarTextColor()));
        // The background behind the pager is the white resource color, while the title bar
        // container takes the configured primary color.
        background.setBackgroundColor(getResources().getColor(R.color.white));
        container.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
    }

    private void setupCloseButton() {
        // A tap on the close glyph is handled by GalleryBackClickListener, which receives this
        // activity.
        closeView.setOnClickListener(new GalleryBackClickListener(this));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        scrollToPosition(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        scrollToPosition(position);

    }
    private void scrollToPosition(int position) {
        // Posting defers the move until after the current selection callback has returned.
        handler.post(new GalleryPageRunnable(this, position));

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * zoomImage and pageView are overwritten by each instantiateItem call, so they refer only to
     * the page created most recently.
     */
    private class ZoomPagerAdapter extends android.support.v4.view.PagerAdapter {
        List<String> imageUrls;
        LayoutInflater inflater;
        HamiTouchImageView zoomImage;
        View pageView;

        public ZoomPagerAdapter(List<String> imgUrls) {
            this.imageUrls = imgUrls;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent; the MATCH_PARENT size is supplied when the view is added
            // to the container below.
            pageView = inflater.inflate(R.layout.fragment_main_zoom, null);
            zoomImage = (HamiTouchImageView) pageView.findViewById(R.id.imageView_zoomable);
            zoomImage.setVisibility(View.VISIBLE);
            try {
                com.squareup.picasso.Picasso.with(context).load(imageUrls.get(position)).into(zoomImage);
            } catch (Exception e) {
                // If loading throws, the image view is made INVISIBLE, which keeps its space, and
                // the page is still added.
                zoomImage.setVisibility(View.INVISIBLE);
            }
            container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registering by position is what lets destroyItem later fetch the same view with
            // getPageView.
            viewPager.registerPage(pageView, position);
            return pageView;
        }

        // Pages may be wrapped in a container; the page itself is its first child.
        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (view instanceof HamiViewPager.PageContainer) {
                return ((HamiViewPager.PageContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view to remove is looked up by position through the pager rather than taken from
            // the object argument.
            View v = viewPager.getPageView(position);
            container.removeView(v);
        }



    }

}
