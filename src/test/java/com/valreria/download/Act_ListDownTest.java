/*
 * Fills the download table with a finished clip, an unfinished track and a play-history row, then
 * drives Act_ListDown. It lists them, resumes a paused download to completion, opens each finished
 * file and deletes one. unbind releases the FileDownloader service after every test, so the next
 * test binds it again.
 */
package com.valreria.download;

import static com.valreria.download.MediaTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.valreria.download.db.DownloadItem;
import com.valreria.player.Act_Video;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class Act_ListDownTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unbind() {
        FileDownloader.getImpl().unBindService();
    }

    static View button(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void listsDownloadsResumesAPausedOneOpensAndDeletes() throws Exception {
        startDownloader();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File clip = new File(dir, "clip.mp4"), track = new File(dir, "track.mp3");
        // The clip's file exists on disk and its row is finished, so its row shows the open
        // button; the track has no file yet, so its open button is hidden.
        Files.copy(Path.of("stubs/server/data/files/clip.mp4"), clip.toPath());
        String url = server.baseUrl() + "files/track.mp3";
        insert(new DownloadItem(url, track.getPath(), "قطعه", 2, "آلبوم", 0, 0, 0));
        insert(new DownloadItem(server.baseUrl() + "files/clip.mp4", clip.getPath(), "فیلم", 1, "ویدیو", 1732, 1732, 1));
        // The third row has an empty file path, which makes it play history rather than a
        // download, so the list holds two items.
        insert(new DownloadItem(server.baseUrl() + "files/clip.mp4", "", "دیده شده", 3, "ویدیو", 0, 0, 0));

        RecyclerView list = Robolectric.buildActivity(Act_ListDown.class, new Intent(app, Act_ListDown.class))
                .setup().get().findViewById(R.id.list_rcv);
        settle();
        assertEquals(2, list.getAdapter().getItemCount()); // a played item is no download
        // The clip row's stored sizes are small enough to print as 0.00 MB on both sides of the
        // size text.
        assertEquals(Arrays.asList("فیلم", "MB/0.00  MB/0.00", app.getString(R.string.media_btn_open),
                app.getString(R.string.media_btn_delete)), texts(list.getChildAt(0)));
        assertEquals(View.GONE, button(list, 1, R.id.cell_adp_listdown_btn_open).getVisibility());

        // startAndPause starts the track and pauses it, which sets the row's status back to 0.
        startAndPause(server, button(list, 1, R.id.cell_adp_listdown_btn_start),
                button(list, 1, R.id.cell_adp_listdown_btn_pause), url, track.getPath());
        assertEquals(0, rows("label = 'قطعه'").get(0).status);
        button(list, 1, R.id.cell_adp_listdown_btn_start).performClick();
        // Start on a paused row resumes it; the open button appears only once the file is
        // complete, with status 1 and total 2369.
        waitFor(() -> button(list, 1, R.id.cell_adp_listdown_btn_open).getVisibility() == View.VISIBLE);
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/data/files/track.mp3")), Files.readAllBytes(track.toPath()));
        DownloadItem done = rows("label = 'قطعه'").get(0);
        assertEquals(1, done.status);
        assertEquals(2369, done.total);

        // The audio file opens through a chooser whose EXTRA_INTENT views the file path as
        // audio/mpeg, while the video opens in Act_Video with the item's post name.
        button(list, 1, R.id.cell_adp_listdown_btn_open).performClick();
        Intent open = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(track.getPath(), open.getData().getPath());
        assertEquals("audio/mpeg", open.getType());
        button(list, 0, R.id.cell_adp_listdown_btn_open).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_Video.class.getName(), play.getComponent().getClassName());
        assertEquals("ویدیو", play.getStringExtra("ext_namepost"));

        // Delete asks for confirmation first; the positive button removes the file, the database
        // row and the list item, then shows a toast.
        button(list, 0, R.id.cell_adp_listdown_btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("فیلم حذف گردد؟"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(clip.exists());
        assertEquals("فیلم حذف شد.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, rows("label = 'فیلم'").size());
    }
}
