/*
 * Handles ActSearch's HTTP search replies. A 200 response is parsed by PostParser and appended to
 * search.items, then the adapter for layoutType is refreshed and pageNumber advances. resultCount
 * is set to the size of that page, which SearchScrollListener compares with pageSize. The posts
 * are then saved through SaveSearchResultsTask. Other statuses and errors reset the static
 * isSearching flag and show a message.
 */
package com.mivanix.wp.act;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.Post;

import java.util.List;

class SearchResultCallback implements HttpRequest.ResultListener {
    /**
     * The host activity
     */
    final ActSearch search;

    /**
     * Creates a SearchResultCallback for the specified search.
     *
     * @param search the search activity.
     */
    SearchResultCallback(ActSearch search) {
        this.search = search;
    }

    @Override
    public void onResponse(Object ref, String response, int action) {
        Log.i("sample_dev", "out<>" + response);
        if (action == 200) {
            List<Post> values;
            values = PostParser.parsePosts(search.context, response);
            search.items.addAll(values);
            search.notifyAdapterChanged(search.layoutType);
            search.pageNumber++;
            search.resultCount = values.size();
            // Clearing the flag re-enables paging; non-200 responses and errors clear it too.
            ActSearch.isSearching = false;
            search.snackbar.dismiss();
            // items holds every page so far, so this toast only appears when nothing has been
            // found across all pages.
            if (search.items.size() == 0) {
                Toast.makeText(search, "چیزی یافت نشد!", Toast.LENGTH_SHORT).show();
            }
            search.runOnUiThread(new SaveSearchResultsTask(this));
        } else {
            ActSearch.isSearching = false;
            Toast.makeText(search.context, String.format("%s %s", String.valueOf(action), search.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onError(Object ref, Exception e, int action) {
        ActSearch.isSearching = false;
        // Action 1000 selects the internet-error message, and every other action gets the
        // server-error message.
        if (action == 1000) {
            search.showSnackbarMessage(search.getResources().getString(R.string.internet_error));
        } else {
            search.showSnackbarMessage(search.getResources().getString(R.string.server_error));
        }
    }
}
