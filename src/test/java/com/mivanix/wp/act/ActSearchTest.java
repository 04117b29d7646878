/*
 * Drives the search screen end to end against the test site server: opening it from the home
 * drawer, ignoring a blank query, paging results two at a time, surviving a failed page, storing
 * results and opening a tapped result. The test changes two static fields of ActSearch, so the
 * @After method puts them back before the next test runs.
 */
package com.mivanix.wp.act;

import static com.mivanix.wp.act.ListScreens.drag;
import static com.mivanix.wp.act.ListScreens.home;
import static com.mivanix.wp.act.ListScreens.menu;
import static com.mivanix.wp.act.ListScreens.tap;
import static com.mivanix.wp.act.ListScreens.titles;
import static com.mivanix.wp.act.ListScreens.titlesOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.d.GridAdapter;
import com.mivanix.wp.data.PostDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.SiteServer;

public class ActSearchTest extends AppTestBase {
    /**
     * The statics outlive one test in the same JVM, so a page size of 2 or a stuck searching flag
     * would leak into later tests.
     */
    @After
    public void resetStatics() {
        ActSearch.pageSize = 30;
        ActSearch.isSearching = false;
    }

    @Test
    public void searchFromTheMenuPagesStoresAndOpensResults() throws Exception {
        server.setSetting("list_type", "6");
        ActMain main = home();
        menu(main, 6);
        ActSearch search = next(ActSearch.class);
        // Set after the screen opens, so the first page holds two of the three matching posts and
        // the third needs one more page.
        ActSearch.pageSize = 2;
        EditText query = search.findViewById(R.id.act_search_query);
        RecyclerView list = search.recyclerView;

        // A query of only spaces starts no search: the flag stays false and the list stays empty.
        query.setText("  ");
        search.findViewById(R.id.act_search_btn).performClick();
        assertFalse(ActSearch.isSearching);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());

        // "آموزش" is in the title of post 4 and the text of posts 6 and 12
        query.setText("آموزش");
        search.findViewById(R.id.act_search_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertTrue(list.getAdapter() instanceof GridAdapter);
        // The first page of two holds post 6, then post 4.
        assertEquals(titlesOf(server, 6, 4), titles(server, list));
        // a page that fails does not stop the paging
        server.stop();
        // With the server down, dragging past the end asks for the next page, which fails and
        // shows the internet error text.
        drag(list, list.getHeight() - 10, 10);
        waitFor(() -> texts(search).contains(search.getString(R.string.internet_error)));
        // A fresh server on a free port, with the API URL pointed at it, lets the same drag fetch
        // the missing page and add post 12 as the third row.
        server = SiteServer.start(0);
        ApiConfig.siteUrl = server.baseUrl();
        drag(list, list.getHeight() - 10, 10);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        settle();
        assertEquals(titlesOf(server, 6, 4, 12), titles(server, list));
        PostDatabase db = new PostDatabase(search);
        db.open();
        // Every result shown has also been written to the local post database.
        assertEquals(3, db.queryPosts("post_id in (4, 6, 12)").size());
        db.close();

        // Row 1 is post 4, so the post screen must open with id 4.
        tap(list, 1);
        assertEquals(4, next(ActViewPost.class).currentPost.getId());

        // Submitting through the keyboard's search action runs the search too; a query with no
        // match empties the list and shows the not-found toast.
        query.setText("zzzz");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "چیزی یافت نشد!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
