/*
 * Moves the post screen into or out of fullscreen video when the web chrome client reports a
 * change. Entering fullscreen blackens the video container, hides the app bar, sets the fullscreen
 * and keep-screen-on window flags and hides the system bars. Leaving restores the container and
 * app bar, clears those two flags and makes the system UI visible again.
 */
package com.mivanix.wp.act;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.mivanix.wp.custome.VideoEnabledWebChromeClient;

class FullscreenToggleListener implements VideoEnabledWebChromeClient.FullscreenCallback {
    final ActViewPost post;

    FullscreenToggleListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {

            post.videoContainer.setBackgroundColor(Color.BLACK);
            post.appBar.setVisibility(View.GONE);

            // The window attributes are read, changed bit by bit and written back, so flags set
            // elsewhere on the window are kept.
            WindowManager.LayoutParams attrs = post.getWindow().getAttributes();
            // Fullscreen, and the screen stays on while the video plays.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            post.getWindow().setAttributes(attrs);
            // System UI flags are applied only on API level 14 and above; on older devices only
            // the window flags change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //noinspection all
                post.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }

        } else {

            post.appBar.setVisibility(View.VISIBLE);

            post.videoContainer.setBackgroundColor(Color.TRANSPARENT);

            WindowManager.LayoutParams attrs = post.getWindow().getAttributes();
            // Clearing with AND-NOT removes just these two bits and leaves all other window flags
            // as they were.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            post.getWindow().setAttributes(attrs);
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag that was set on
            // entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //noinspection all
                post.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        }
    }
}
