/*
 * Checks the favourite star on the post screen and the favourites list that the home menu opens.
 * Favourites are read back from the pref_jsonfav preference, where the app stores them as a post
 * list. The tests therefore check both the stored ids and what the screens show.
 */
package com.mivanix.wp.act;

import static com.mivanix.wp.act.ListScreens.home;
import static com.mivanix.wp.act.ListScreens.menu;
import static com.mivanix.wp.act.ListScreens.tap;
import static com.mivanix.wp.act.ListScreens.titles;
import static com.mivanix.wp.act.ListScreens.titlesOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.d.TextPostAdapter;
import com.mivanix.wp.data.Post;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ActFavTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** Post 11 opened from its category list (the sport category), as a list row opens it. */
    ActViewPost openPost() {
        // Category 5 lists two posts, newest first, and the first row is post 11.
        Intent intent = new Intent(app, ActFilter.class).putExtra("cat_id", "5").putExtra("sort", "newest");
        ActFilter filter = Robolectric.buildActivity(ActFilter.class, intent).setup().get();
        // Both rows must be bound before the tap, and settle lets them lay out.
        waitFor(() -> filter.recyclerView.getAdapter().getItemCount() == 2);
        settle();
        tap(filter.recyclerView, 0);
        return next(ActViewPost.class);
    }

    List<Integer> favourites() {
        List<Integer> ids = new ArrayList<>();
        // Ids come back in the order they are stored.
        for (Post p : Post.parseList(AppSettings.getPref(app, "pref_jsonfav", ""))) ids.add(p.getId());
        return ids;
    }

    @Test
    public void starAddsThePostToTheFavouritesAndASecondPressRemovesIt() {
        ActViewPost post = openPost();
        View star = post.findViewById(R.id.textview_post_fav);
        // One press stores post 11 at once, with no wait needed.
        star.performClick();
        assertEquals(List.of(11), favourites());
        // A freshly opened screen for the same post also reports it as a favourite, so the state
        // comes from storage and not from the first screen.
        assertTrue(openPost().isFavorite(post.currentPost));
        // Pressing the first screen's star again removes the post.
        star.performClick();
        assertEquals(List.of(), favourites());
    }

    @Test
    public void menuOpensTheFavouritesInTheListStyleAndATapOpensOne() {
        // List style 8 should give the favourites list a TextPostAdapter, which is checked below.
        server.setSetting("list_type", "8");
        ActMain main = home();
        // Menu entry 13 opens the favourites.
        menu(main, 13);
        ActFav empty = next(ActFav.class);
        // With nothing stored, the empty layout shows the lists_empty text.
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
        assertTrue(texts(empty).contains(app.getString(R.string.lists_empty)));

        // A post is starred from its own screen, then the menu is opened again from the same home
        // activity.
        openPost().findViewById(R.id.textview_post_fav).performClick();
        menu(main, 13);
        ActFav fav = next(ActFav.class);
        settle();
        View list = fav.findViewById(R.id.recyclerview_act_filter);
        assertEquals(View.GONE, fav.emptyLayout.getVisibility());
        assertTrue(((android.support.v7.widget.RecyclerView) list).getAdapter() instanceof TextPostAdapter);
        // The list holds exactly post 11's title.
        assertEquals(titlesOf(server, 11), titles(server, list));
        tap((android.support.v7.widget.RecyclerView) list, 0);
        // Tapping the only row opens post 11.
        assertEquals(11, next(ActViewPost.class).currentPost.getId());
    }
}
