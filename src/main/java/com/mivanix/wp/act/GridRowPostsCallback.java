/*
 * Fills one home grid row from a posts request. onResponse checks the HTTP code and the reply's
 * status, parses the posts, saves them and shows them. On error code 1000, onError instead builds
 * the row from saved posts of the row's category and its child categories. Both paths end in show,
 * which puts a PostRowAdapter and a click helper on the holder's recycler view.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.d.PostRowAdapter;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;
import com.mivanix.wp.data.TermRelation;
import com.mivanix.wp.listener.PostClickAdapterHelper;
import com.mivanix.wp.model.HomeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a grid row's post request (home row type 6); the twin of LinearRowPostsCallback with the
 * grid cell. Online posts are saved and shown; offline the row shows saved posts of its category.
 */
class GridRowPostsCallback implements HttpRequest.ResultListener {
    final ActMain main;
    final HomeItem request;

    GridRowPostsCallback(ActMain main, HomeItem request) {
        this.main = main;
        this.request = request;
    }

    @Override
    public void onResponse(Object ref, String response, int action) {
        // Any code other than 200 only shows a toast, and the row's progress bar stays visible.
        if (action != 200) {
            Toast.makeText(main.appContext, String.format("%s %s", String.valueOf(action), main.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
            return;
        }
        HttpRequest.ListViewHolder holder = (HttpRequest.ListViewHolder) ref;
        holder.progressBar.setVisibility(View.GONE);
        try {
            // The reply must be a JSON object whose status is 1. A missing status or invalid JSON
            // goes to the catch, which shows the parse-error toast.
            if (new JSONObject(response).getInt("status") != 1) {
                Toast.makeText(main.appContext, main.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(main.appContext, main.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
            return;
        }
        List<Post> values = PostParser.parsePosts(main.appContext, response);
        PostDatabase dbPost = new PostDatabase(main.appContext);
        dbPost.open();
        // Posts are saved before being shown, so the offline path in onError can later find them.
        dbPost.savePosts(values);
        dbPost.close();
        show(holder, values, new GridRowPostClickListener(this));
    }

    @Override
    public void onError(Object ref, Exception e, int action) {
        // Only code 1000 falls back to saved posts; any other code shows a toast and the progress
        // bar stays visible.
        if (action != 1000) {
            Toast.makeText(main.appContext, String.format("%s %s", String.valueOf(action), main.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
            return;
        }
        HttpRequest.ListViewHolder holder = (HttpRequest.ListViewHolder) ref;
        holder.progressBar.setVisibility(View.GONE);
        int catId;
        try {
            // The row's data must hold filter.cat_id as numeric text. Any parse failure gives 0;
            // for example, "abc" ends in NumberFormatException and catId 0.
            catId = Integer.parseInt(new JSONObject(request.getData()).getJSONObject("filter").getString("cat_id"));
        } catch (JSONException | NumberFormatException e1) {
            catId = 0;
        }
        PostDatabase dbPost = new PostDatabase(main.appContext);
        dbPost.open();
        // the category itself and its child categories, up to six saved posts
        List<String> termIds = new ArrayList<>();
        // One placeholder per id: the leading "?" stands for catId and each child adds ",?". With
        // two children this gives "?,?,?" for three bound ids.
        String marks = "?";
        for (CategoryItem item : dbPost.getChildCategories(catId)) {
            termIds.add(String.valueOf(item.getTermTaxonomyId()));
            marks += ",?";
        }
        // The category's own id is added last, matching the leading "?" counted before the loop.
        termIds.add(String.valueOf(catId));
        List<TermRelation> relations = dbPost.getTermRelations("term_taxonomy_id in (" + marks + ")", termIds.toArray(new String[0]));
        List<Post> values = new ArrayList<>();
        // At most six relations are looked up, in the order getTermRelations returns them; each
        // lookup adds every saved post with that post id.
        for (int i = 0; i < 6 && i < relations.size(); i++) {
            values.addAll(dbPost.queryPosts("post_id = ?", String.valueOf(relations.get(i).getPostId())));
        }
        dbPost.close();
        show(holder, values, new GridRowOfflinePostClickListener(this));
    }

    private void show(HttpRequest.ListViewHolder holder, List<Post> values, PostClickAdapterHelper.RecyclerItemClickCallback callback) {
        holder.adapter = new PostRowAdapter(main.appContext, R.layout.cell_adp_main_post2, values);
        holder.recyclerView.setAdapter(holder.adapter);
        // A touch listener is added on every call. It gets the same values list as the adapter, so
        // a tap position maps to the post shown.
        holder.recyclerView.addOnItemTouchListener(new PostClickAdapterHelper(main.appContext, callback, values));
    }
}
