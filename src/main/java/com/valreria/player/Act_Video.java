/*
 * Plays a video or audio url passed in the intent extras in a full-screen VideoView and remembers
 * where the user stopped. onCreate looks for a finished download of the url and, if one exists,
 * switches to the local file path. onResume loads a saved position from PostDatabase and either
 * asks whether to resume or calls startPlayback directly. startPlayback sends remote urls through
 * the proxy cache server, plays local files directly, and logs each start in the download
 * database. The position is saved on back and when the activity pauses with the screen off. The
 * helper listener classes hold this activity and read its package-private fields.
 */
package com.valreria.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.mivanix.wp.R;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.custome.ConfirmDialog;
import com.mivanix.wp.database.PlaybackRecord;
import com.mivanix.wp.data.PostDatabase;
import com.valreria.download.db.DownloadDatabase;
import com.valreria.download.db.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Act_Video extends AppCompatActivity implements CacheListener {
    /**
     * Assigned in onResume and replaced by ResumeDialogListener. PreparedListener and
     * onBackPressed read it.
     */
    public PlaybackRecord playback;
    VideoView videoView;
    public MediaController mediaController;
    ProgressBar progressBar;
    String url;
    String label;
    AppCompatImageView closeButton;
    private int counter = 0;




    /**
     * Immersive mode: the bars stay hidden until the user swipes, and the close button is hidden
     * along with them.
     */
    private void hideSystemUi() {
        closeButton.setVisibility(View.GONE);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    /**
     * Only the layout flags are kept, so the video keeps its full-screen layout while the bars and
     * close button are visible.
     */
    private void showSystemUi() {
        closeButton.setVisibility(View.VISIBLE);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    List<DownloadItem> items = new ArrayList<>();
    /**
     * True only when onCreate found a finished download. In that case url holds a file path, and
     * the cache listener is never registered or removed.
     */
    Boolean localFile = false;

    /**
     * Called from onResume or a dialog button, so it can run on every resume. The controller is
     * created only once, before the cache listener is registered, so onCacheAvailable always finds
     * it.
     */
    final void startPlayback() {


        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
        }

        if (!localFile) {
            try {
                HttpProxyCacheServer proxy = ApiConfig.getProxyServer(Act_Video.this);
                // Registration links the cache progress callbacks for this url to
                // onCacheAvailable, and onPause removes it.
                proxy.registerCacheListener(this, url);
                String proxyUrl = proxy.getProxyUrl(url);
                videoView.setVideoPath(proxyUrl);
                videoView.start();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                // If the proxy fails, the spinner is hidden and nothing plays.
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } else {
            videoView.setVideoPath(url);
            videoView.start();
        }


        DownloadDatabase db = new DownloadDatabase(getBaseContext());
        db.open();
        // The row stores the original ext_url rather than url, which may have been replaced by a
        // local path, together with the current time. These rows are what Act_ListPlayer lists.
        DownloadItem item = new DownloadItem(getIntent().getExtras().getString("ext_url"), "", label, System.currentTimeMillis(), getIntent().getExtras().getString("ext_namepost"), 0, 0, 0);
        db.insert(item);
        db.close();
        videoView.requestFocus();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The current position is stored so the next onResume for this url offers to continue from
        // it.
        playback.position = videoView.getCurrentPosition();
        PostDatabase db = new PostDatabase(getBaseContext());
        db.open();
        db.save(playback);
        db.close();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen on and lets the player show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // get url from intent extras
        url = getIntent().getExtras().getString("ext_url");
        label = getIntent().getExtras().getString("ext_lable");
        setContentView(R.layout.act_video);
        //Check if File Exist
        DownloadDatabase db = new DownloadDatabase(this);
        db.open();
        // Single quotes are doubled so the url fits inside the SQL string literal, for example
        // it's becomes it''s.
        items = db.query("url like '" + url.replace("'", "''") + "'");
        db.close();
        // Only the first match is used. A row with an empty filePath, or an unfinished download,
        // keeps streaming from the network url.
        if (items.size() > 0) {
            if (!items.get(0).filePath.equals("") && items.get(0).status == 1) {
                localFile = true;
                url = items.get(0).filePath;
            }
        }
        progressBar = findViewById(R.id.progressBar);
        videoView = findViewById(R.id.videoView);
        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(new VideoBackClickListener(this));
        hideSystemUi();


        ImageView img_music = findViewById(R.id.img_music);
        // The match is case-insensitive and can be anywhere in the url, so a path ending in .MP3
        // shows the music image.
        if (url.toLowerCase().contains("mp3")) {
            img_music.setVisibility(View.VISIBLE);
        }

        // The prepared listener seeks to the saved position, and the completion listener restarts
        // the media.
        videoView.setOnPreparedListener(new PreparedListener(this)); //Prepare
        videoView.setOnCompletionListener(new CompletionListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The proxy stops telling this screen of the cache; startPlayback registers it again.
        if (!localFile) {
            ApiConfig.getProxyServer(this).unregisterCacheListener(this);
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;
        // isInteractive needs API 20, and older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isInteractive();
        } else {
            //noinspection deprecation
            isScreenOn = powerManager.isScreenOn();
        }
        // The position is saved and playback paused only when the screen is off. A pause with the
        // screen still on leaves playback as it is.
        if (!isScreenOn) {
            playback.position = videoView.getCurrentPosition();
            PostDatabase db = new PostDatabase(getBaseContext());
            db.open();
            db.save(playback);
            db.close();
            videoView.pause();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (hasCapture) {
            Toast.makeText(this, "true", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "false", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        PostDatabase db = new PostDatabase(Act_Video.this);
        db.open();
        // This local list shadows the items field. The first matching record wins, and with no
        // match playback starts from a fresh record at position 0.
        List<PlaybackRecord> items = db.getPlaybackRecords("url like '" + url.replace("'", "''") + "'");
        db.close();
        if (items.size() > 0) {
            playback = items.get(0);
        } else {
            playback = new PlaybackRecord(url, 0, 0);
        }
        // A non-zero saved position opens the dialog, and ResumeDialogListener then starts
        // playback.
        if (playback.position != 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(Act_Video.this
                    , new ResumeDialogListener(this)
                    , "قبلا تماشا کرده اید آیا مایل به تماشای ادامه هستید"
                    , "ادامه", "شروع مجدد");
            confirmDialog.show();
        } else {
            startPlayback();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example to the dialog, brings the bars and close button back, and
        // regaining focus hides them again.
        if (hasFocus) {
            hideSystemUi();
        } else {

            showSystemUi();
        }
    }


    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // show the cached part as the secondary progress of the media controller
        int progressBarId = getResources().getIdentifier("mediacontroller_progress", "id", "android");
        SeekBar seekBar = (SeekBar) mediaController.findViewById(progressBarId);
        seekBar.setSecondaryProgress(percentsAvailable * seekBar.getMax() / 100);
    }
}
