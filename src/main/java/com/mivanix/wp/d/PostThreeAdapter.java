/*
 * Binds a list of posts to RecyclerView rows of the list_post_three layout, styled from
 * AppSettings. The constructor fills static fields that the view holder reads when it is created,
 * so an adapter must exist before any holder is made. Each holder is coloured once at creation.
 * onBindViewHolder then fills the date, image, title, comment count and like/view footer for each
 * position, setting every visibility both ways because rows are recycled.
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

public class PostThreeAdapter extends RecyclerView.Adapter<PostThreeAdapter.PostThreeViewHolder> {
    private List<Post> posts;
    /**
     * Shared by all instances and by PostThreeViewHolder; constructing another adapter replaces
     * them for rows that already exist.
     */
    static Context context;
    static Typeface typeface;
    static Typeface iconTypeface;
    static AppSettings settings;

    public PostThreeAdapter(Context con, List<Post> posts) {

        this.posts = posts;
        context = con;
        settings = new AppSettings(context);
        typeface = settings.getTypeface();
        iconTypeface=Typeface.createFromAsset(con.getAssets() ,"font/fontawesome-webfont.ttf");

    }

    @Override
    public void onBindViewHolder(PostThreeViewHolder holder, int i) {
        holder.dateView.setText(context.getResources().getString(R.string.date) + " : " + settings.formatDate(posts.get(i).getDate()));

        String url=AparatParser.getImage(posts.get(i));
        // A blank result from AparatParser, such as "  ", falls back to the configured default
        // image.
        if(url.trim().equals("")){
            url=settings.getDefaultImage();
        }
        // Visibility is reset first because a recycled holder may have been hidden by an earlier
        // failed load.
        holder.imageView.setVisibility(View.VISIBLE);
        // Only exceptions raised while building the Picasso request hide the image; failures
        // during the asynchronous download do not reach this catch.
        try{
            Picasso.with(context).load(UrlHelper.toUrl(url)).into(holder.imageView);
        }catch (Exception ex){
            holder.imageView.setVisibility(View.GONE);
        }

        holder.titleView.setText(posts.get(i).getTitle());
        // A count of 3 shows "3 " plus the comment string; zero or less shows the no-comments
        // resource instead.
        if (posts.get(i).getCommentCount() > 0)
            holder.commentView.setText(posts.get(i).getCommentCount() + " " + context.getResources().getString(R.string.commentt));
        else
            holder.commentView.setText(R.string.noCommentCount);
        if (settings.isCommentCountShown()) {
            holder.commentView.setVisibility(View.VISIBLE);
        } else {
            holder.commentView.setVisibility(View.GONE);
        }
        // A fresh Post serves only as the receiver for loadViewCount below; the row's own post is
        // passed in as an argument.
        Post post=new Post();
        // The footer disappears only when both the view-count key and the like key are empty;
        // either key on its own keeps it shown.
        if(settings.getViewCountKey().equals("")&&settings.getLikeKey().equals("")){
            holder.footerLayout.setVisibility(View.GONE);
        }else{
            holder.footerLayout.setVisibility(View.VISIBLE);
        }

        if(!settings.getLikeKey().equals("")){
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeLabel.setVisibility(View.VISIBLE);
            // The like count is read from the literal "post_like" meta entry, whatever key
            // getLikeKey holds.
            holder.likeLabel.setText(String.valueOf(posts.get(i).getMeta("post_like")));
        }else{
            holder.likeIcon.setVisibility(View.GONE);
            holder.likeLabel.setVisibility(View.GONE);
        }

        if(!settings.getViewCountKey().equals("")){
            holder.viewLabel.setVisibility(View.VISIBLE);
            holder.viewIcon.setVisibility(View.VISIBLE);
            // No count is written here; the label is handed to loadViewCount together with the
            // context and the post.
            post.loadViewCount(context,posts.get(i),holder.viewLabel);
        }else {
            holder.viewLabel.setVisibility(View.GONE);
            holder.viewIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public PostThreeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the static context, and passes false so that RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.list_post_three, viewGroup, false);

        return new PostThreeViewHolder(v);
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
     * Holds a row's views and applies the static settings' colours, typeface and date visibility
     * once at creation, not on each bind.
     */
    public static class PostThreeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout backgroundLayout;
        LinearLayout footerLayout;
        TextView titleView;
        TextView dateView;
        TextView commentView;
        AppCompatImageView imageView;
        TextView viewLabel;
        TextView likeLabel;
        AppCompatImageView likeIcon;
        AppCompatImageView viewIcon;

        PostThreeViewHolder(View v) {
            super(v);

            dateView = (TextView) v.findViewById(R.id.list_post_three_date);
            titleView = (TextView) v.findViewById(R.id.list_post_three_title);
            commentView = (TextView) v.findViewById(R.id.list_post_three_comment);
            imageView = (AppCompatImageView) v.findViewById(R.id.list_post_three_img);
            backgroundLayout = (LinearLayout) v.findViewById(R.id.background_list_post_three);
            // Each settings colour must be a string that Color.parseColor accepts, such as
            // "#RRGGBB", or it throws IllegalArgumentException.
            backgroundLayout.setBackgroundColor(Color.parseColor(settings.getPostBackgroundColor()));
            titleView.setTextColor(Color.parseColor(settings.getPostTitleColor()));
            dateView.setTextColor(Color.parseColor(settings.getPostTextColor()));
            commentView.setTextColor(Color.parseColor(settings.getPostTextColor()));

            titleView.setTypeface(typeface);
            dateView.setTypeface(typeface);
            commentView.setTypeface(typeface);
            if (settings.isDateVisible()) {
                dateView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the date's space, so the row layout stays the
                // same whether or not dates are shown.
                dateView.setVisibility(View.INVISIBLE);
            }

            viewLabel = (TextView) v.findViewById(R.id.view);
            viewLabel.setTextColor(Color.parseColor(settings.getPostTextColor()));
            viewLabel.setTypeface(typeface);

            likeLabel = (TextView) v.findViewById(R.id.like);
            likeLabel.setTextColor(Color.parseColor(settings.getPostTextColor()));
            likeLabel.setTypeface(typeface);

            likeIcon = (AppCompatImageView) v.findViewById(R.id.imgLike);
            likeIcon.setColorFilter(Color.parseColor(settings.getPostTextColor()));
            viewIcon = (AppCompatImageView) v.findViewById(R.id.imgView);
            viewIcon.setColorFilter(Color.parseColor(settings.getPostTextColor()));
            footerLayout=(LinearLayout)v.findViewById(R.id.ln_footer);

        }


    }

}
