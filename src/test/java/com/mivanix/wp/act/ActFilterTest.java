/*
 * Exercises the filtered post list in three ways: lists opened from a home row's more button,
 * paging and pull-to-refresh, and the offline fallback to posts kept in the local database.
 * pageSize and loading are static on ActFilter. A test may change them, so resetStatics restores
 * them after every test to keep values from carrying over.
 */
package com.mivanix.wp.act;

import static com.mivanix.wp.act.ListScreens.home;
import static com.mivanix.wp.act.ListScreens.tap;
import static com.mivanix.wp.act.ListScreens.titles;
import static com.mivanix.wp.act.ListScreens.titlesOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.d.ListAdapter;
import com.mivanix.wp.d.PostTwoAdapter;
import com.mivanix.wp.data.PostDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

public class ActFilterTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStatics() {
        // Restores what the other tests rely on: a page size of 30 and no request marked in
        // flight.
        ActFilter.pageSize = 30;
        ActFilter.loading = false;
    }

    /** The home row's "more" button whose filter names the text. */
    static View more(View v, String filter) {
        // The tag is matched as text, so any tag whose string form contains the filter name
        // qualifies; the first match in depth-first order wins.
        if (v.getId() == R.id.inflate_liner_btnmore && String.valueOf(v.getTag()).contains(filter)) return v;
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = more(((ViewGroup) v).getChildAt(i), filter);
            if (found != null) return found;
        }
        return null;
    }

    static ActFilter loaded(ActFilter filter) {
        // Loaded means the snackbar is hidden and at least one item has arrived.
        waitFor(() -> !filter.snackbar.isShown() && !filter.items.isEmpty());
        settle();
        return filter;
    }

    /** A category slide or notification (action 2), opened the way ActMain.handleNotification does. */
    ActFilter category(String id) {
        Intent intent = new Intent(app, ActFilter.class).putExtra("cat_id", id).putExtra("sort", "newest")
                .putExtra("tag", "[]").putExtra("ids_post", "[]");
        return Robolectric.buildActivity(ActFilter.class, intent).setup().get();
    }

    @Test
    public void homeRowMoreListsItsPostsInItsSortAndStyleAndATapOpensThePost() {
        // List style 3 should give a PostTwoAdapter, which is checked once the list loads.
        server.setSetting("list_type", "3");
        ActMain main = home();
        // Clicks the more button of the home screen's most-visited row.
        more(main.getWindow().getDecorView(), "most_visited").performClick();
        ActFilter news = loaded(next(ActFilter.class));
        // category 1 with its child categories, most visited first, in list style 3
        assertTrue(news.recyclerView.getAdapter() instanceof PostTwoAdapter);
        assertTrue(texts(news).contains("اخبار"));
        // Five posts in visit order: 11, 2, 1, 3, 10.
        assertEquals(titlesOf(server, 11, 2, 1, 3, 10), titles(server, news.recyclerView));
        // The home activity is still alive, so its other row's button works after the first list
        // has opened.
        more(main.getWindow().getDecorView(), "media").performClick();
        ActFilter media = loaded(next(ActFilter.class));
        assertEquals(titlesOf(server, 9, 8, 7), titles(server, media.recyclerView));

        tap(news.recyclerView, 0);
        ActViewPost post = next(ActViewPost.class);
        // The tapped row passes post 11's id in the intent, and the new screen shows that post's
        // title.
        assertEquals(11, post.getIntent().getIntExtra("id", 0));
        assertEquals(titlesOf(server, 11).get(0), post.currentPost.getTitle());
    }

    @Test
    public void scrollLoadsOneMorePageAndPullToRefreshStartsAgain() {
        // A page of 4 makes paging visible with few rows: 4 after the first page, 8 after the
        // second.
        ActFilter.pageSize = 4;
        // the intent of the home row "latest" (LinearRowMoreClickListener): every post, newest first
        Intent intent = new Intent(app, ActFilter.class).putExtra("cat_id", "").putExtra("sort", "newest")
                .putExtra("tag", "[]").putExtra("ids_post", "[]");
        ActFilter filter = loaded(Robolectric.buildActivity(ActFilter.class, intent).setup().get());
        RecyclerView list = filter.recyclerView;
        assertTrue(list.getAdapter() instanceof ListAdapter);
        assertEquals(4, list.getAdapter().getItemCount());
        // Dragging from near the bottom to near the top scrolls to the end of the list, which asks
        // for the next page.
        ListScreens.drag(list, list.getHeight() - 10, 10);
        // The second page brings the count to 8.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // the code stops after the second page, though the server holds 12 posts
        ListScreens.drag(list, list.getHeight() - 10, 10);
        ListScreens.drag(list, list.getHeight() - 10, 10);
        settle();
        assertEquals(8, list.getAdapter().getItemCount());

        // back to the top, then pull the list down
        ListScreens.drag(list, 10, list.getHeight() - 10);
        ListScreens.drag(list, 10, list.getHeight() - 10);
        // Kept so the refresh can be detected, since the refresh puts in a new adapter.
        RecyclerView.Adapter paged = list.getAdapter();
        // Swipe-to-refresh starts only when the list cannot scroll further up, which is why the
        // two drags back to the top come first.
        ListScreens.drag(filter.swipeRefresh, 10, list.getHeight());
        waitFor(() -> list.getAdapter() != paged);
        loaded(filter);
        // The refresh starts over with one page of 4, the newest posts 11, 10, 9 and 8.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(titlesOf(server, 11, 10, 9, 8), titles(server, list));
    }

    @Test
    public void failedRequestShowsTheStoredPostsOfTheCategoryOffline() {
        // Online, category 1 lists five posts, including those of its child categories.
        ActFilter online = loaded(category("1"));
        assertEquals(5, online.items.size());
        // SaveFilterPostsRunnable stores them on its own thread
        waitFor(() -> {
            PostDatabase db = new PostDatabase(app);
            db.open();
            int stored = db.getTermRelations("term_taxonomy_id = 1").size();
            db.close();
            // Two stored relations for category 1 mean the save has finished, so stopping the
            // server is safe to do next.
            return stored == 2;
        });
        // With the server stopped, the request fails, which forces the fallback to stored posts.
        server.stop();
        ActFilter offline = category("1");
        // Only two of the five posts come back offline.
        waitFor(() -> offline.items.size() == 2);
        settle();
        String offlineText = app.getString(R.string.offline_mode);
        // The offline text appears both as a toast and on the screen.
        assertEquals(offlineText, ShadowToast.getTextOfLatestToast());
        assertTrue(texts(offline).contains(offlineText));
        // only the posts filed directly under the category come back from the database
        assertEquals(new HashSet<>(titlesOf(server, 1, 10)), new HashSet<>(titles(server, offline.recyclerView)));
    }
}
