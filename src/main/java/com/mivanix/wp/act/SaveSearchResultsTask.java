package com.mivanix.wp.act;

import com.mivanix.wp.data.PostDatabase;

/**
 * Writes every accumulated search result to the local database, not only the latest page.
 */
class SaveSearchResultsTask implements Runnable {
    /**
     * The host callback.
     */
    final SearchResultCallback owner;

    /**
     * Creates a SaveSearchResultsTask for the specified owner.
     *
     * @param owner the search result callback.
     */
    SaveSearchResultsTask(SearchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the UI thread through runOnUiThread.
        PostDatabase  dbPost = new PostDatabase(owner.search.context);
        dbPost.open();
        dbPost.savePosts(owner.search.items);
        dbPost.close();
    }
}
