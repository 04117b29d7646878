/*
 * Handles the reply to one post-list request made for a HomeItem row of ActMain. The ref that
 * HttpRequest hands back is that row's ListViewHolder, and its progress bar, adapter and
 * RecyclerView are filled here. A 200 reply with status 1 is parsed, saved to PostDatabase and
 * shown with LinearRowPostClickListener. An error with code 1000 rebuilds the row from the
 * database for the request's category and shows it with LinearRowOfflinePostClickListener. Every
 * other outcome only shows a toast and leaves the progress bar as it was.
 */
package com.mivanix.wp.act;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.d.PostRowAdapter;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;
import com.mivanix.wp.data.TermRelation;
import com.mivanix.wp.model.HomeItem;
import com.mivanix.wp.listener.PostClickAdapterHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result listener that fills a post list from the server response, or from locally stored posts
 * when the request errors.
 */
class LinearRowPostsCallback implements HttpRequest.ResultListener {
    /**
     * The host activity
     */
    final ActMain main;

    /**
     * the json parser
     */
    final HomeItem request;

    /**
     * Creates a LinearRowPostsCallback for the specified main.
     *
     * @param main the main activity.
     * @param request the json request.
     */
    LinearRowPostsCallback(ActMain main, HomeItem request) {
        // request is read only in onError, to find the category in the data that was sent.
        this.main = main;
        this.request = request;
    }

    @Override
    public void onResponse(Object ref, String response, int action) {
        // Only action 200 counts as success. Any other code is shown in front of the
        // internet-error toast.
        if (action == 200) {
            // The cast requires the request to have been started with a ListViewHolder as its ref;
            // any other type throws ClassCastException.
            HttpRequest.ListViewHolder holder = (HttpRequest.ListViewHolder) ref;
            // The progress bar is hidden before parsing, so it stops on every outcome of a 200
            // response.
            holder.progressBar.setVisibility(View.GONE);
            try {
                JSONObject jroot = new JSONObject(response);
                // A status other than 1, or unparsable JSON, stops before anything is saved or
                // shown.
                if (jroot.getInt("status") != 1) {
                    Toast.makeText(main.appContext, main.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(main.appContext, main.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
                return;
            }
            // PostParser parses the same response text again to get the posts; the JSONObject
            // above served only the status check.
            List<Post> values = PostParser.parsePosts(main.appContext, response);
            // The database is opened and closed around the single save, so it is not held open
            // while the list is on screen.
            PostDatabase dbPost = new PostDatabase(main.appContext);
            dbPost.open();
            // Parsed posts are stored locally before they are displayed.
            dbPost.savePosts(values);
            dbPost.close();
            // Each reply replaces the holder's adapter. The same values list backs both the
            // adapter and the click helper, so a click position maps to the post shown in that
            // row.
            holder.adapter = new PostRowAdapter(main.appContext, R.layout.cell_adp_main_post, values);
            holder.recyclerView.setAdapter(holder.adapter);
            holder.recyclerView.addOnItemTouchListener(new PostClickAdapterHelper(main.appContext, new LinearRowPostClickListener(this), values));
        } else {
            // Example: action 404 gives "404 " followed by the internet_error string.
            Toast.makeText(main.appContext, String.format("%s %s", String.valueOf(action), main.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onError(Object ref, Exception e, int action) {
        // Only action 1000 falls back to local posts. Other codes just show the toast.
        if (action == 1000) {
            HttpRequest.ListViewHolder holder = (HttpRequest.ListViewHolder) ref;
            holder.progressBar.setVisibility(View.GONE);
            // posts stays empty when no relation matches, and the row then shows an empty adapter.
            List<Post> posts = new ArrayList<>();
            int catId;
            // The category comes from the request's filter.cat_id. A JSON or number failure (such as
            // the empty cat_id of a tag-only row) falls back to category 0.
            try {
                JSONObject jroot = new JSONObject(request.getData());
                JSONObject jfilter = jroot.getJSONObject("filter");
                catId = Integer.parseInt(jfilter.getString("cat_id"));
            } catch (JSONException | NumberFormatException e1) {
                catId = 0;
                e1.printStackTrace();
            }
            // The database stays open through the category, relation and post queries and is
            // closed before the list is shown.
            PostDatabase dbPost = new PostDatabase(main.appContext);
            dbPost.open();
            // the category itself and its child categories
            String term_id = "";
            for (CategoryItem item : dbPost.getChildCategories(catId)) {
                term_id += String.valueOf(item.getTermTaxonomyId()) + ",";
            }
            // Example: children with taxonomy ids 7 and 9 and catId 3 give "7,9,3". With no
            // children the list is just "3".
            term_id += String.valueOf(catId);
            // Relations are read for the category and its children in the order getTermRelations
            // returns them, and that order decides which six are used.
            List<TermRelation> relations = dbPost.getTermRelations("term_taxonomy_id in (" + term_id + ")");
            // At most the first six relations are used. Each one adds every post matching its post
            // id.
            for (int i = 0; i < 6; i++) {
                // Example: with four relations, i = 4 and 5 are skipped; with ten, relations 6 to
                // 9 are ignored.
                if (i < relations.size())
                    posts.addAll(dbPost.queryPosts("post_id = " + relations.get(i).getPostId()));
            }
            dbPost.close();
            holder.adapter = new PostRowAdapter(main.appContext, R.layout.cell_adp_main_post, posts);
            holder.recyclerView.setAdapter(holder.adapter);
            // The offline list gets LinearRowOfflinePostClickListener rather than LinearRowPostClickListener.
            holder.recyclerView.addOnItemTouchListener(new PostClickAdapterHelper(main.appContext, new LinearRowOfflinePostClickListener(this), posts));
        } else {
            // Other error codes leave the progress bar visible and the list unchanged.
            Toast.makeText(main.appContext, String.format("%s %s", String.valueOf(action), main.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }
}
