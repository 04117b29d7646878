/*
 * Tests of Act_Video's playback: streaming through the HttpProxyCacheServer cache with an offer to
 * resume on reopening, a destroyed player no longer following cache progress, and rows of the
 * download table deciding between streaming a url and playing a local file. play and intent open
 * the player as the post screen does, and view and screen reach its VideoView and that view's
 * shadow. prepared fires the prepared listener by hand, because Robolectric loads no media.
 */
package com.valreria.player;

import static com.valreria.download.MediaTesting.dialog;
import static com.valreria.download.MediaTesting.insert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.ApiConfig;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.valreria.download.db.DownloadItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class Act_VideoTest extends AppTestBase {
    /** Opens the player as the post screen does. */
    static Act_Video play(String url) {
        Act_Video video = Robolectric.buildActivity(Act_Video.class, intent(url)).setup().get();
        settle();
        return video;
    }

    static Intent intent(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), Act_Video.class).putExtra("ext_url", url)
                .putExtra("ext_lable", "نسخه کامل").putExtra("ext_namepost", "فیلم");
    }

    static VideoView view(Act_Video video) {
        return video.findViewById(R.id.videoView);
    }

    static ShadowVideoView screen(Act_Video video) {
        return shadowOf(view(video));
    }

    /** The device's player has loaded the media. */
    static void prepared(Act_Video video) {
        // A bare MediaPlayer is enough here; only the registered listener is invoked.
        screen(video).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    @Test
    public void streamsThroughTheCacheAndOffersToResume() {
        String url = server.baseUrl() + "files/clip.mp4";
        Act_Video video = play(url);
        // Until the cache holds the whole file, the view plays the plain url.
        assertEquals(url, screen(video).getVideoPath()); // while the cache fills
        // The progress bar is the MediaController's internal view, looked up by name in the
        // android package; its secondary progress follows the cache.
        SeekBar seek = video.mediaController.findViewById(video.getResources().getIdentifier("mediacontroller_progress", "id", "android"));
        // Secondary progress reaching the maximum means the whole file is cached.
        waitFor(() -> seek.getSecondaryProgress() == seek.getMax());
        prepared(video);
        assertEquals(View.GONE, video.findViewById(R.id.progressBar).getVisibility());
        view(video).seekTo(4000); // watched up to 4 s
        // Leaving with back after seeking to 4000 ms is what makes the next open of the same url
        // ask about resuming.
        video.onBackPressed();
        assertTrue(video.isFinishing());

        video = play(url);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("قبلا تماشا کرده اید آیا مایل به تماشای ادامه هستید"));
        dialog().findViewById(R.id.dlg_confirm_btn_positive).performClick();
        // Confirming plays the cached copy, whose uri has the file scheme, and preparing then
        // seeks to the saved 4000 ms.
        assertEquals("file", Uri.parse(screen(video).getVideoPath()).getScheme()); // from the cache
        prepared(video);
        assertEquals(4000, view(video).getCurrentPosition());

        video = play(url);
        // Declining starts from 0 and leaves the view in the START state.
        dialog().findViewById(R.id.dlg_confirm_btn_negative).performClick();
        prepared(video);
        assertEquals(0, view(video).getCurrentPosition());
        assertEquals(ShadowVideoView.START, screen(video).getCurrentVideoState());
    }

    @Test
    public void aClosedPlayerIsNoLongerToldOfTheCache() {
        String url = server.baseUrl() + "files/clip.mp4";
        ActivityController<Act_Video> player = Robolectric.buildActivity(Act_Video.class, intent(url)).setup();
        SeekBar seek = player.get().mediaController.findViewById(player.get().getResources().getIdentifier("mediacontroller_progress", "id", "android"));
        waitFor(() -> seek.getSecondaryProgress() == seek.getMax());
        // Destroying the player must detach its cache listener; the checks below rely on that.
        player.pause().stop().destroy();
        // Cleared to 0 so that any later cache update reaching this bar would show.
        seek.setSecondaryProgress(0);
        // the url is cached once more, and only this listener hears of it
        HttpProxyCacheServer proxy = ApiConfig.getProxyServer(RuntimeEnvironment.getApplication());
        // Once a url is cached, getProxyUrl returns a file uri; deleting that file makes the next
        // getProxyUrl fetch the url again.
        assertTrue(new File(Uri.parse(proxy.getProxyUrl(url)).getPath()).delete());
        int[] cached = {0};
        // The one-element array lets the lambda record the latest percentage.
        CacheListener listener = (file, u, percents) -> cached[0] = percents;
        proxy.registerCacheListener(listener, url);
        proxy.getProxyUrl(url);
        // Reaching 100 proves the file was cached again in full, so a player still attached would
        // have received the same update.
        waitFor(() -> cached[0] == 100);
        proxy.unregisterCacheListener(listener);
        assertEquals(0, seek.getSecondaryProgress());
    }

    @Test
    public void playsADownloadedFileOnlyOnceItIsComplete() {
        String track = server.baseUrl() + "files/track.mp3", clip = server.baseUrl() + "files/clip.mp4";
        // The track's row has 0 in its last three values and still plays from its url, while the
        // clip's row has 9, 9, 1 and plays from its saved path.
        insert(new DownloadItem(track, "/sdcard/track.mp3", "قطعه", 1, "آلبوم", 0, 0, 0));
        insert(new DownloadItem(clip, "/sdcard/clip.mp4", "فیلم", 1, "فیلم", 9, 9, 1));
        Act_Video video = play(track);
        assertEquals(track, screen(video).getVideoPath());
        // The music image is shown when the player is given the audio track.
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_music).getVisibility());

        video = play(clip);
        assertEquals("/sdcard/clip.mp4", screen(video).getVideoPath());
        // full screen: the close button shows with the system bars
        View close = video.findViewById(R.id.img_close);
        assertEquals(View.GONE, close.getVisibility());
        // Calling onWindowFocusChanged(false) directly is how the test brings the bars in, and the
        // close button follows it.
        video.onWindowFocusChanged(false);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(video.isFinishing());
    }
}
