/*
 * Walks the category screen from the home drawer: the roots, one root's children, a leaf that
 * opens the filtered post list, and back up to the roots. The same ActCategory keeps its title,
 * back button and list while the shown level changes. That is why the test holds those views
 * across taps.
 */
package com.mivanix.wp.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.act.ActFilter;
import com.mivanix.wp.act.ActMain2;
import com.mivanix.wp.act.ActSplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ActCategoryTest extends AppTestBase {
    /** Taps the category card that shows the name. */
    static void tap(ActCategory screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_cat);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performClick();
        }
        settle();
    }

    @Test
    public void browsesFromTheRootsDownToALeafAndBackUp() {
        // Home style 2 makes the splash open ActMain2, whose right drawer holds the categories
        // row.
        server.setSetting("home_style", "2");
        Robolectric.buildActivity(ActSplash.class).setup();
        ActMain2 main = next(ActMain2.class);
        // the home's right drawer row of menu type 14
        ListView drawer = main.findViewById(R.id.drawer_list_right);
        for (int i = 0; i < drawer.getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (texts(row).contains("دسته بندی ها")) drawer.performItemClick(row, i, 0);
        }
        ActCategory screen = next(ActCategory.class);
        TextView title = screen.findViewById(R.id.Title);
        View back = screen.findViewById(R.id.back);
        RecyclerView list = screen.findViewById(R.id.rv_cat);
        settle();
        assertEquals(screen.getString(R.string.category), title.getText().toString());
        assertEquals(List.of("اخبار", "آموزش", "چندرسانه ای"), texts(list));
        // At the root level the back button is hidden and the title is the generic category
        // string.
        assertEquals(View.GONE, back.getVisibility());

        tap(screen, "اخبار");
        assertEquals("اخبار", title.getText().toString());
        assertEquals(List.of("فناوری", "ورزش"), texts(list));
        assertEquals(View.VISIBLE, back.getVisibility());

        // A category with no children opens ActFilter instead of another level, passing its id as
        // a string and newest-first sorting.
        tap(screen, "ورزش");
        Intent filter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActFilter.class.getName(), filter.getComponent().getClassName());
        assertEquals("5", filter.getStringExtra("cat_id"));
        assertEquals("newest", filter.getStringExtra("sort"));

        back.performClick();
        settle();
        assertEquals(screen.getString(R.string.category), title.getText().toString());
        assertEquals(List.of("اخبار", "آموزش", "چندرسانه ای"), texts(list));
        assertEquals(View.GONE, back.getVisibility());
    }
}
