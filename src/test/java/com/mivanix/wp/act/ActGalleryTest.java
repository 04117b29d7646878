/*
 * Covers image handling on the post screen. Content images open a gallery that swipes, keeps its
 * thumbnail strip in step, and zooms with two fingers; the post picture can be saved or shared
 * once the storage permission is granted. touch builds multi-pointer MotionEvents so gestures can
 * be replayed, and scale reads the zoom back from the image matrix.
 */
package com.mivanix.wp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.mivanix.wp.R;
import com.valreria.register.Ui;
import com.mivanix.wp.CustomeViews.view.TouchView.HamiTouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ActGalleryTest extends PostScreens {

    /**
     * The x scale of the image matrix, which equals the zoom factor for an image that is not
     * rotated.
     */
    static float scale(HamiTouchImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }

    /**
     * Takes x, y pairs, one per pointer, and numbers the pointers 0, 1 and so on; for example 150,
     * 200, 170, 200 gives two pointers 20 px apart.
     */
    static MotionEvent touch(long t, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Both times are t, so every event also reports t as its down time; x and y precision are
        // 1 and all other fields are 0.
        return MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void contentImagesOpenInTheGalleryThatSwipesAndZooms() throws Exception {
        String f = server.baseUrl() + "files/";
        // Post 3's content becomes three images served by the test server, so the post shows three
        // pages.
        server.post(3).put("content", "<img src=\"" + f + "img1.png\"/><img src=\"" + f + "img2.png\"/><img src=\"" + f + "img3.png\"/>");
        Ui.sync();
        ActViewPost post = open(listed(3));
        ViewPager pages = post.findViewById(R.id.view_pager_actview);
        assertEquals(3, pages.getAdapter().getCount());
        settle();
        // Clicking the first page's image opens the gallery.
        pages.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        ActGallery g = next(ActGallery.class);
        assertTrue(texts(g).contains("نتایج لیگ فوتبال"));
        assertEquals(3, g.viewPager.getAdapter().getCount());

        // a swipe to the next picture moves the thumbnail strip with it
        long t = SystemClock.uptimeMillis();
        // A 210 px drag to the left, from 250 to 40, over about 110 ms turns the pager one page.
        g.viewPager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 250, 300));
        for (int x = 240; x > 40; x -= 20) g.viewPager.dispatchTouchEvent(touch(t += 10, MotionEvent.ACTION_MOVE, x, 300));
        g.viewPager.dispatchTouchEvent(touch(t += 10, MotionEvent.ACTION_UP, 40, 300));
        settle();
        assertEquals(1, g.viewPager.getCurrentItem());
        assertEquals(1, g.gallery.getSelectedItemPosition());
        // picking a thumbnail turns the pager
        g.gallery.setSelection(2);
        settle();
        assertEquals(2, g.viewPager.getCurrentItem());

        // two fingers spread zoom the picture
        HamiTouchImageView image = g.viewPager.getPageView(2).findViewById(R.id.imageView_zoomable);
        waitFor(() -> image.getDrawable() != null);
        settle();
        float fitted = scale(image);
        t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 150, 200));
        // Pointer index 1 is shifted into the action, so the event reports the second finger going
        // down.
        image.dispatchTouchEvent(touch(t += 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 170, 200));
        // Each move spreads the fingers 80 px further apart, growing the gap from 20 px to 420 px.
        for (int d = 40; d <= 200; d += 40) image.dispatchTouchEvent(touch(t += 10, MotionEvent.ACTION_MOVE, 150 - d, 200, 170 + d, 200));
        image.dispatchTouchEvent(touch(t += 10, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -50, 200, 370, 200));
        image.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_UP, -50, 200));
        // The gap grew 21-fold (20 px to 420 px); the check asks only for more than twice the
        // fitted scale.
        assertTrue(scale(image) > fitted * 2);

        g.findViewById(R.id.textview_ActGallery_close).performClick();
        // The close control finishes the gallery.
        assertTrue(g.isFinishing());
    }

    @Test
    public void savingThePictureAsksForPermissionThenDownloadsItIntoTheGallery() throws Exception {
        Ui.sync();
        ActViewPost post = open(listed(1));
        post.shareFab.performClick();
        post.findViewById(R.id.ln_download_pic).performClick();
        // Without the permission, the click asks for it with request code 111 and the share panel
        // stays open.
        assertEquals(111, shadowOf(post).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, post.shareLayout.getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the same click closes the panel and starts the download.
        post.findViewById(R.id.ln_download_pic).performClick();
        assertEquals(View.GONE, post.shareLayout.getVisibility());
        waitFor(() -> "تصویر ذخیره شد".equals(ShadowToast.getTextOfLatestToast()));
        // The file lands in the app's external pictures folder under the image's name, and must be
        // the same size as the server's copy.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img1.png");
        assertEquals(new File("stubs/server/data/files/img1.png").length(), saved.length());
        // The saved path goes to the media scanner so the picture appears in the gallery.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

        post.shareFab.performClick();
        post.findViewById(R.id.ln_share_pic).performClick();
        // Sharing first inserts the picture into the external images of MediaStore.
        waitFor(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
