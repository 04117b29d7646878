/*
 * Checks that the list player screen shows both a row from the download table and a video that was
 * just opened in Act_Video, and that tapping a row starts Act_Video again with that row's url and
 * labels. The video only appears in the list because Act_Video is opened before the list screen,
 * so the order of these steps matters.
 */
package com.valreria.player;

import static com.valreria.download.MediaTesting.insert;
import static com.valreria.register.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.valreria.download.db.DownloadItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class Act_ListPlayerTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsWhatWasDownloadedOrPlayedAndPlaysTheTappedOne() {
        // This row is listed first and the played video second; each label joins the item's third
        // and fifth values with " : ".
        insert(new DownloadItem(server.baseUrl() + "files/track.mp3", "/sdcard/track.mp3", "قطعه", 1, "آلبوم", 9, 9, 1));
        String url = server.baseUrl() + "files/clip.mp4";
        // Opening the player is the step that records the video for the list; the activity is set
        // up and left open.
        Robolectric.buildActivity(Act_Video.class, new Intent(app, Act_Video.class).putExtra("ext_url", url)
                .putExtra("ext_lable", "پیش نمایش").putExtra("ext_namepost", "ویدیو")).setup();
        Act_ListPlayer list = Robolectric.buildActivity(Act_ListPlayer.class, new Intent(app, Act_ListPlayer.class)).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.list_rcv);
        assertEquals(Arrays.asList("قطعه : آلبوم", "پیش نمایش : ویدیو"), texts(rows));

        // Position 1 is the video row, so the started intent must carry exactly the extras the
        // player was first opened with.
        tap(rows, 1);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_Video.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("ext_url"));
        assertEquals("پیش نمایش", play.getStringExtra("ext_lable"));
        assertEquals("ویدیو", play.getStringExtra("ext_namepost"));
    }
}
