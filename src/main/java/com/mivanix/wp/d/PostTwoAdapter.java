/*
 * Binds posts to RecyclerView rows of the list_post_two layout, which show a date, image, title
 * and like/view footer but no comment count. Context, settings and typeface sit in static fields
 * set by the constructor and read by PostTwoViewHolder at creation, so an adapter must be built
 * before any holder is made. Colours and fonts are applied once per holder. Per-position content
 * and every visibility are set again on each bind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AparatParser;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.UrlHelper;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PostTwoAdapter extends RecyclerView.Adapter<PostTwoAdapter.PostTwoViewHolder> {
    private List<Post> posts;
    /**
     * Static and shared: a newly constructed adapter overwrites these for every existing
     * PostTwoAdapter and holder.
     */
    static Context context;
    static Typeface typeface;
    static Typeface iconTypeface;
    static AppSettings settings;

    public PostTwoAdapter(Context con, List<Post> posts) {

        this.posts = posts;
        context = con;
        settings = new AppSettings(context);
        typeface = settings.getTypeface();
        iconTypeface = Typeface.createFromAsset(con.getAssets(), "font/fontawesome-webfont.ttf");

    }

    @Override
    public void onBindViewHolder(PostTwoViewHolder holder, int i) {

        holder.dateView.setText(context.getResources().getString(R.string.date) + " : " + settings.formatDate(posts.get(i).getDate()));

        String url=AparatParser.getImage(posts.get(i));
        // An image URL that is empty or only whitespace is replaced by the settings' default
        // image.
        if(url.trim().equals("")){
            url=settings.getDefaultImage();
        }
        // Made visible again on every bind, since this holder may have been hidden for a previous
        // post.
        holder.imageView.setVisibility(View.VISIBLE);
        // The catch covers only errors thrown while setting up the Picasso request, not
        // asynchronous download failures.
        try{
            Picasso.with(context).load(UrlHelper.toUrl(url)).into(holder.imageView);
        }catch (Exception ex){
            holder.imageView.setVisibility(View.GONE);
        }

        holder.titleView.setText(posts.get(i).getTitle());
        // This Post is only a receiver for loadViewCount; the actual post for position i is passed
        // as an argument.
        Post post=new Post();
        // The footer is hidden only when both the view-count key and the like key are empty
        // strings.
        if(settings.getViewCountKey().equals("")&&settings.getLikeKey().equals("")){
            holder.footerLayout.setVisibility(View.GONE);
        }else{
            holder.footerLayout.setVisibility(View.VISIBLE);
        }

        if(!settings.getLikeKey().equals("")){
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeLabel.setVisibility(View.VISIBLE);
            // The text always comes from the "post_like" meta entry, regardless of the like key's
            // value.
            holder.likeLabel.setText(String.valueOf(posts.get(i).getMeta("post_like")));
        }else{
            holder.likeIcon.setVisibility(View.GONE);
            holder.likeLabel.setVisibility(View.GONE);
        }

        if(!settings.getViewCountKey().equals("")){
            holder.viewLabel.setVisibility(View.VISIBLE);
            holder.viewIcon.setVisibility(View.VISIBLE);
            // The label is passed to loadViewCount rather than given text here.
            post.loadViewCount(context,posts.get(i),holder.viewLabel);
        }else {
            holder.viewLabel.setVisibility(View.GONE);
            holder.viewIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public PostTwoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.list_post_two, viewGroup, false);

        return new PostTwoViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Styles are read from the static settings when the holder is constructed, so a settings
     * change shows only in newly created holders.
     */
    public static class PostTwoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout backgroundLayout;
        LinearLayout footerLayout;
        TextView dateView;
        TextView titleView;
        AppCompatImageView imageView;
        TextView viewLabel;
        TextView likeLabel;
        AppCompatImageView likeIcon;
        AppCompatImageView viewIcon;

        PostTwoViewHolder(View view) {
            super(view);
            backgroundLayout = (LinearLayout) view.findViewById(R.id.background_list_post_two);
            dateView = (TextView) view.findViewById(R.id.list_post_two_date);
            titleView = (TextView) view.findViewById(R.id.list_post_two_title);
            imageView = (AppCompatImageView) view.findViewById(R.id.list_post_two_img);

            // Color.parseColor throws IllegalArgumentException for any settings colour it cannot
            // parse.
            backgroundLayout.setBackgroundColor(Color.parseColor(settings.getPostBackgroundColor()));
            titleView.setTextColor(Color.parseColor(settings.getPostTitleColor()));
            dateView.setTextColor(Color.parseColor(settings.getPostTextColor()));

            titleView.setTypeface(typeface);
            dateView.setTypeface(typeface);

            if (settings.isDateVisible()) {
                dateView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the date's space in the layout, unlike GONE.
                dateView.setVisibility(View.INVISIBLE);
            }
            viewLabel = (TextView) view.findViewById(R.id.view);
            viewLabel.setTextColor(Color.parseColor(settings.getPostTextColor()));
            viewLabel.setTypeface(typeface);

            likeLabel = (TextView) view.findViewById(R.id.like);
            likeLabel.setTextColor(Color.parseColor(settings.getPostTextColor()));
            likeLabel.setTypeface(typeface);

            likeIcon = (AppCompatImageView) view.findViewById(R.id.imgLike);
            likeIcon.setColorFilter(Color.parseColor(settings.getPostTextColor()));
            viewIcon = (AppCompatImageView) view.findViewById(R.id.imgView);
            viewIcon.setColorFilter(Color.parseColor(settings.getPostTextColor()));
            footerLayout=(LinearLayout)view.findViewById(R.id.ln_footer);

        }


    }

}
