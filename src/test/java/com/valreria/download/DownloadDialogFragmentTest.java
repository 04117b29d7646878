/*
 * Drives DownloadDialogFragment from a post screen through three paths. The first is a full
 * download with its progress, stored row and opening. The second is a paused download that resumes
 * and plays, and the third is the refused storage permission. Each test starts the downloader and
 * unbinds its service afterwards. Downloaded bytes are compared with the stub server's files on
 * disk.
 */
package com.valreria.download;

import static com.valreria.download.MediaTesting.*;
import static com.valreria.register.Ui.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.liulishuo.filedownloader.FileDownloader;
import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.act.ActViewPost;
import com.valreria.download.db.DownloadItem;
import com.valreria.player.Act_Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;

public class DownloadDialogFragmentTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        startDownloader();
    }

    @After
    public void unbind() {
        FileDownloader.getImpl().unBindService();
    }

    /**
     * Reads the bytes the stub server serves under that name, for comparison with what was
     * downloaded.
     */
    static byte[] served(String name) throws Exception {
        return Files.readAllBytes(Path.of("stubs/server/data/files", name));
    }

    /** The download dialog of the post's last item. */
    static View openLastItem(ActViewPost post) {
        RecyclerView list = post.findViewById(R.id.act_view_rcv_cf);
        tap(list, list.getAdapter().getItemCount() - 1);
        return downloadDialog(post).getView();
    }

    @Test
    public void downloadsShowsTheSizeRecordsAndOpensTheFile() throws Exception {
        // Storage permissions are granted up front, so the dialog does not stop at the permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a play-history row of the same url (Act_Video keeps it in this table) is no download
        insert(new DownloadItem(server.baseUrl() + "files/guide.txt", "", "دیده شده", 1, "", 0, 0, 0));
        ActViewPost post = openPost(server, 9);
        View view = openLastItem(post);
        view.findViewById(R.id.progress_btn_queue).performClick();
        waitFor(() -> view.findViewById(R.id.progress_open).getVisibility() == View.VISIBLE);
        ProgressBar bar = view.findViewById(R.id.progress);
        // The bar's maximum and progress both end at 114, the same value stored as the row's
        // total.
        assertEquals(114, bar.getMax());
        assertEquals(114, bar.getProgress());
        // Once the file is finished, the ln1 controls are hidden and the file path is shown.
        assertEquals(View.GONE, view.findViewById(R.id.ln1).getVisibility());
        // The play-history row has an empty path, so this filter finds only the row the download
        // created, with status 1, the item label and the post title.
        DownloadItem row = rows("file_path != ''").get(0);
        assertTrue(texts(view).contains("مسیر فایل\n" + row.filePath));
        assertEquals(1, row.status);
        assertEquals(114, row.total);
        assertEquals("فایل راهنما", row.label);
        assertEquals(server.post(9).get("title"), row.postName);
        assertArrayEquals(served("guide.txt"), Files.readAllBytes(Path.of(row.filePath)));

        // Opening goes through a chooser whose EXTRA_INTENT views the file path as text/plain.
        view.findViewById(R.id.progress_open).performClick();
        Intent open = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(row.filePath, open.getData().getPath());
        assertEquals("text/plain", open.getType());

        // opened again, it shows the finished file at once
        downloadDialog(post).dismiss();
        // Reopening finds the stored row and shows the finished state at once, without adding a
        // second row.
        View again = openLastItem(post);
        assertEquals(View.VISIBLE, again.findViewById(R.id.progress_open).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ln1).getVisibility());
        assertEquals(1, rows("file_path != ''").size());
    }

    @Test
    public void aPausedDownloadResumesCompletesAndPlays() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActViewPost post = openPost(server, 8);
        // Post 8's row 1 opens the media dialog, and its download button opens the download dialog
        // for the clip.
        tap(post.findViewById(R.id.act_view_rcv_cf), 1);
        click(R.id.dlg_msmeta_txt_down);
        DownloadDialogFragment dialog = downloadDialog(post);
        View view = dialog.getView();
        startAndPause(server, view.findViewById(R.id.progress_btn_queue), view.findViewById(R.id.progress_btn_pause),
                dialog.url, dialog.filePath);
        // After the pause the row's status is 0 and the start button is enabled for resuming.
        assertTrue(view.findViewById(R.id.progress_btn_start).isEnabled());
        assertEquals(0, rows("").get(0).status);

        view.findViewById(R.id.progress_btn_start).performClick();
        waitFor(() -> view.findViewById(R.id.progress_open).getVisibility() == View.VISIBLE);
        DownloadItem row = rows("").get(0);
        assertEquals(1, row.status);
        assertArrayEquals(served("clip.mp4"), Files.readAllBytes(Path.of(row.filePath)));

        // A finished video is played in Act_Video by its server address, not by the local file
        // path.
        view.findViewById(R.id.progress_open).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_Video.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/clip.mp4", play.getStringExtra("ext_url"));
    }

    @Test
    public void refusedStorageExplainsAndAsksAgainAfterTheAppSettings() throws Exception {
        ActViewPost post = openPost(server, 9);
        openLastItem(post);
        // Without granted permissions, opening the item requests two permissions, and denying both
        // shows the explanation alert.
        ShadowActivity.PermissionsRequest asked = shadowOf(post).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        post.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        AlertDialog alert = (AlertDialog) dialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains(app.getString(R.string.alert_access_sdcart_msg)));
        // The alert's positive button opens this app's details settings, started for a result.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());

        // Returning from the settings asks for the permissions again, so a new request replaces
        // the first one.
        shadowOf(post).receiveResult(settings, 0, null);
        assertNotSame(asked, shadowOf(post).getLastRequestedPermission());
    }
}
