/*
 * A RecyclerView adapter that inflates every row from one layout id and binds a Post into it. The
 * constructor loads shared state (context, AppSettings, the app and icon typefaces) into static
 * fields. PostViewHolder reads these once at creation to colour and round the card, header and
 * footer, and onBindViewHolder then fills in the title, the like and view counters and the picture
 * for each position. Because the statics are shared, the adapter constructed last decides the
 * settings every new holder gets.
 */
package com.mivanix.wp.d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AparatParser;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ShapeUtils;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.UrlHelper;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter whose row layout is chosen by the caller. That layout must contain every id the holder
 * looks up, with the view types it casts them to.
 */
public class PostRowAdapter extends RecyclerView.Adapter<PostRowAdapter.PostViewHolder> {

    /**
     * Static fields are shared by all instances and replaced by each constructor. The holder reads
     * settings and typeface from them, so an adapter must be constructed first.
     */
    static Context context;
    /**
     * Read from AppSettings and applied to the title, date and counter labels.
     */
    static Typeface typeface;
    /**
     * Loaded from the app's assets on each construction; Typeface.createFromAsset throws if the
     * file is missing.
     */
    static Typeface iconTypeface;
    static AppSettings settings;
    /**
     * The caller's list, held by reference: after changing it, the caller has to notify the
     * adapter.
     */
    private List<Post> posts;
    int layoutId;

    public PostRowAdapter(Context con, int layoutId, List<Post> posts) {

        this.posts = posts;
        context = con;
        settings = new AppSettings(context);
        typeface = settings.getTypeface();
        iconTypeface=Typeface.createFromAsset(con.getAssets() ,"font/fontawesome-webfont.ttf");
        // Every row is inflated from this same layout in onCreateViewHolder.
        this.layoutId = layoutId;

    }


    @Override
    public void onBindViewHolder(PostViewHolder holder, int i) {

        // Every field is set again on each bind, because holders are recycled between positions.
        holder.titleView.setText(posts.get(i).getTitle());

        // The bottom bar is hidden only when both the view-count key and the like key are empty.
        if(settings.getViewCountKey().equals("")&&settings.getLikeKey().equals("")){
            holder.bottomBarLayout.setVisibility(View.GONE);
        }else{
            holder.bottomBarLayout.setVisibility(View.VISIBLE);
        }

        // The like icon and count appear only when a like key is configured.
        if(!settings.getLikeKey().equals("")){
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeLabel.setVisibility(View.VISIBLE);
            // Reads the fixed meta key "post_like", not the configured like key.
            holder.likeLabel.setText(String.valueOf(posts.get(i).getMeta("post_like")));
        }else{
            holder.likeIcon.setVisibility(View.GONE);
            holder.likeLabel.setVisibility(View.GONE);
        }

        if(!settings.getViewCountKey().equals("")){
            holder.viewLabel.setVisibility(View.VISIBLE);
            holder.viewIcon.setVisibility(View.VISIBLE);
            // Calls loadViewCount on the bound post itself, passing that post again as the
            // argument.
            posts.get(i).loadViewCount(context,posts.get(i),holder.viewLabel);
        }else {
            holder.viewLabel.setVisibility(View.GONE);
            holder.viewIcon.setVisibility(View.GONE);
        }

        // AparatParser.getImage picks the picture URL for the post; it is trimmed only for the
        // emptiness test below, not for loading.
        String url=AparatParser.getImage(posts.get(i));

        // Reset before loading, because a recycled holder may still be INVISIBLE from an earlier
        // failure.
        holder.imageView.setVisibility(View.VISIBLE);
        // A blank or whitespace-only URL falls back to the configured default image.
        if(url.trim().equals("")){
            url=settings.getDefaultImage();
        }
        try{
            // Picasso downloads asynchronously, so this catch sees only errors raised while the
            // request is built; a download that fails later leaves the view VISIBLE.
            Picasso.with(context).load(UrlHelper.toUrl(url)).into(holder.imageView);
        }catch (Exception ex){
            // On exception the image goes INVISIBLE, keeping its space, where the other post
            // adapters use GONE.
            holder.imageView.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the static context, which belongs to the adapter constructed last;
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(context)
                .inflate(layoutId, viewGroup, false);

        return new PostViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return posts.size();
    }


    /**
     * Styling is applied once at creation from the static settings, not on each bind, so a colour
     * change reaches only holders created after it.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout backgroundLayout;
        LinearLayout headerLayout;
        LinearLayout footerLayout;
        TextView titleView;
        TextView dateView;
        ImageView imageView;
        TextView viewLabel;
        TextView likeLabel;
        AppCompatImageView likeIcon;
        AppCompatImageView viewIcon;
        LinearLayout separatorLayout;
        LinearLayout bottomBarLayout;

        PostViewHolder(View v) {
            super(v);

            // Every id must exist in the layout with the cast type; otherwise a null result or a
            // wrong type makes this constructor throw.
            headerLayout = (LinearLayout) v.findViewById(R.id.cell_adp_main_post2_header);
            dateView = (TextView) v.findViewById(R.id.cell_adp_main_post2_date);
            titleView = (TextView) v.findViewById(R.id.cell_adp_main_post2_title);
            footerLayout = (LinearLayout) v.findViewById(R.id.cell_adp_main_post2_footer);
            imageView = (ImageView) v.findViewById(R.id.cell_adp_main_post2_img);

            backgroundLayout = (RelativeLayout) v.findViewById(R.id.background_cell_adp_main_post2);
            // Each gradient runs from the parsed color minus 10 to the color itself. Subtracting
            // from the packed ARGB int lowers the blue byte, so 0xFF336699 minus 10 gives
            // 0xFF33668F. A blue byte below 10 borrows from green.
            backgroundLayout.setBackgroundDrawable(ShapeUtils.createGradient(ShapeUtils.topRadius, ShapeUtils.bottomRadius, 1, Color.parseColor(settings.getPostBackgroundColor()) - 10, Color.parseColor(settings.getPostBackgroundColor())));
            // The header rounds only its top corners and the footer only its bottom ones, so
            // together with the card they form one rounded shape.
            headerLayout.setBackgroundDrawable(ShapeUtils.createGradient(ShapeUtils.topRadius, 0, 1, Color.parseColor(settings.getPostHeaderColor()) - 10, Color.parseColor(settings.getPostHeaderColor())));
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException on other text, so an invalid colour setting makes holder
            // creation fail.
            titleView.setTextColor(Color.parseColor(settings.getPostTextColor()));
            footerLayout.setBackgroundDrawable(ShapeUtils.createGradient(0, ShapeUtils.bottomRadius, 1, Color.parseColor(settings.getPostFooterColor()) - 10, Color.parseColor(settings.getPostFooterColor())));
            dateView.setTextColor(Color.parseColor(settings.getPostTextColor()));
            titleView.setTypeface(typeface);
            dateView.setTypeface(typeface);

            viewLabel = (TextView) v.findViewById(R.id.view);
            viewLabel.setTextColor(Color.parseColor(settings.getPostTextColor()));
            viewLabel.setTypeface(typeface);
            likeLabel = (TextView) v.findViewById(R.id.like);
            likeLabel.setTextColor(Color.parseColor(settings.getPostTextColor()));
            likeLabel.setTypeface(typeface);
            // Cast to AppCompatImageView, so the inflated views for these ids must be of that
            // class; setColorFilter then tints the icons in the text colour.
            likeIcon = (AppCompatImageView) v.findViewById(R.id.imgLike);
            likeIcon.setColorFilter(Color.parseColor(settings.getPostTextColor()));
            viewIcon = (AppCompatImageView) v.findViewById(R.id.imgView);
            viewIcon.setColorFilter(Color.parseColor(settings.getPostTextColor()));
            separatorLayout = (LinearLayout)v.findViewById(R.id.seprater);
            // The separator is painted with the text color.
            separatorLayout.setBackgroundColor(Color.parseColor(settings.getPostTextColor()));
            // On bind, bottomBarLayout (ln_footer) is the bar that gets hidden. footerLayout is
            // the separate gradient footer found by its own id.
            bottomBarLayout = (LinearLayout)v.findViewById(R.id.ln_footer);
        }

    }

}
