/*
 * Helpers for the post screen tests. listed() fetches a post from the server's posts API, parses
 * it as the app does and stores it, and open() starts ActViewPost with the Intent the lists build
 * for it. The remaining helpers read the screen back, such as its title and the HTML loaded into
 * its WebView, fill the comment form, and look up string resources by name.
 */
package com.mivanix.wp.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the post screen tests share: a listed post and the screen opened for it. */
public abstract class PostScreens extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** The reply of a GET to the server (also how tests add server state, e.g. comments). */
    String get(String path) throws Exception {
        // The stream is closed by try-with-resources, and the reply is decoded as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A post as the lists have it: read from the server's posts reply and stored. */
    Post listed(int id) throws Exception {
        // Only the first parsed post is used. It is stored so the screen finds it in the database
        // as a listed post would be.
        Post p = PostParser.parsePosts(app, get("api/posts?post_id=" + id)).get(0);
        PostDatabase db = new PostDatabase(app);
        db.open();
        db.insertPost(p);
        db.close();
        return p;
    }

    /** The post screen, opened with the Intent that the lists build. */
    ActViewPost open(Post p) {
        // The parentList value mainPost marks an opening from a list. The post JSON and comment
        // count travel with it.
        return start(new Intent(app, ActViewPost.class).putExtra("id", p.getId())
                .putExtra("ext_json_post", Post.toJson(p).toString()).putExtra("parentList", "mainPost")
                .putExtra("commentCount", p.getCommentCount()));
    }

    ActViewPost start(Intent i) {
        return Robolectric.buildActivity(ActViewPost.class, i).setup().get();
    }

    static String html(ActViewPost a) {
        // This is the page body the screen last handed to loadDataWithBaseURL, which is where font
        // size, summary and content end up.
        return shadowOf(a.contentWebView).getLastLoadDataWithBaseURL().data;
    }

    static String title(ActViewPost a) {
        return ((TextView) a.findViewById(R.id.textview_post_title)).getText().toString();
    }

    static int num(Object o) {
        // Server JSON numbers may arrive as any Number type, so values are compared as ints.
        return ((Number) o).intValue();
    }

    /** Types into the comment form and presses send. */
    static void fill(Dialog d, String name, String email, String text) {
        ((EditText) d.findViewById(R.id.editText_comment_dialog_name)).setText(name);
        ((EditText) d.findViewById(R.id.editText_comment_dialog_email)).setText(email);
        ((EditText) d.findViewById(R.id.editText_comment_dialog_commentContent)).setText(text);
        // The send button is pressed only after all three fields are set, so validation sees the
        // whole form.
        d.findViewById(R.id.button_comment_send).performClick();
    }

    String string(String name) {
        // The name is looked up at run time, such as incorrectName. An unknown name gives id 0,
        // and getString then throws.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
