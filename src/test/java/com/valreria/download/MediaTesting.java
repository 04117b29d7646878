/*
 * Helpers for Robolectric tests of the media screens: opening a post the way the app does,
 * reaching the latest dialog and the download dialog fragment, starting the FileDownloader library
 * against in-process services, pausing a download before the test site answers, and reading or
 * seeding the download table. startDownloader has to run before any download starts, because it
 * resets the library's static state and wires up the bound service. startAndPause depends on the
 * test site blocking its answers while its monitor is held. The database helpers open and close
 * their own connection on every call, so tests can use them freely between screen actions.
 */
package com.valreria.download;

import static com.mivanix.wp.AppTestBase.settle;
import static com.mivanix.wp.AppTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.mivanix.wp.act.ActViewPost;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.data.Post;
import com.valreria.download.db.DownloadDatabase;
import com.valreria.download.db.DownloadItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.SiteServer;

/** Steps shared by the download and player tests. */
public class MediaTesting {
    /** Opens a post as a tap in a post list does: parsed from the posts reply, sent as JSON. */
    public static ActViewPost openPost(SiteServer server, int id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The post_id value is a bracketed list holding one id, so the reply carries one post and
        // get(0) takes it; a reply with no posts makes get(0) throw.
        try (InputStream in = new URL(server.baseUrl() + "api/posts?post_id=[" + id + "]").openStream()) {
            Post p = PostParser.parsePosts(app, new String(in.readAllBytes(), StandardCharsets.UTF_8)).get(0);
            Intent i = new Intent(app, ActViewPost.class).putExtra("id", p.getId()).putExtra("parentList", "mainPost")
                    .putExtra("ext_json_post", Post.toJson(p).toString()).putExtra("commentCount", p.getCommentCount());
            // setup drives create, start and resume; settle then lets work posted during startup
            // finish before the caller inspects the screen.
            ActViewPost post = Robolectric.buildActivity(ActViewPost.class, i).setup().get();
            settle();
            return post;
        }
    }

    /**
     * Returns whichever dialog Robolectric last saw created, so callers must open the dialog they
     * want just before calling; it is null if none was shown.
     */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the latest dialog. */
    public static void click(int id) {
        // settle runs whatever the click posted, so the next step sees its effects.
        dialog().findViewById(id).performClick();
        settle();
    }

    public static DownloadDialogFragment downloadDialog(FragmentActivity activity) {
        // Yields null when no DownloadDialogFragment is attached, and downloadUrl then throws a
        // NullPointerException.
        return (DownloadDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DownloadDialogFragment).findFirst().orElse(null);
    }

    public static String downloadUrl(FragmentActivity activity) {
        return downloadDialog(activity).url;
    }

    /**
     * What the device gives FileDownloader: a fresh start (ActSplash's setup; the library keeps
     * static state), free space, and its service bound when the app binds it. That service runs in
     * a process of its own on a device; here its messages must still go to the app's side.
     */
    public static void startDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        // Comes first so the library's static state is fresh before the service is bound and the
        // receiver is set.
        FileDownloader.setupOnApplicationOnCreate(app);
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        SeparateProcessService service = Robolectric.setupService(SeparateProcessService.class);
        // Any bindService for this component now gets the in-process service's binder, so the app
        // talks to the service without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SeparateProcessService.class),
                service.onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Starts a download and pauses it before the site answers; returns once the service let it go. */
    public static void startAndPause(SiteServer site, View start, View pause, String url, String path) {
        // Because the site is blocked, the download cannot move past started, which is why the
        // pause click always lands while it is in flight.
        synchronized (site) { // the site answers nothing meanwhile
            start.performClick();
            waitFor(() -> FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.started);
            pause.performClick();
            settle();
        }
        // This wait runs after the monitor is released, so the site can answer the held request
        // and the service can drop the task before the status and isDownloading settle.
        waitFor(() -> FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.paused
                && !FileDownloadServiceProxy.getImpl().isDownloading(url, path));
    }

    public static List<DownloadItem> rows(String where) {
        // The where clause is handed to query unchanged; the connection is closed before the rows
        // are returned.
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication());
        db.open();
        List<DownloadItem> rows = db.query(where);
        db.close();
        return rows;
    }

    public static void insert(DownloadItem row) {
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insert(row);
        db.close();
    }
}
