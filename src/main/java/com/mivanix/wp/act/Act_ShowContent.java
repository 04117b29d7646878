/*
 * Shows a title and an HTML body taken from the launching intent, with the app's typeface and the
 * layout direction that ContextHelper gives.
 */
package com.mivanix.wp.act;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;

/**
 * Shows a text item of a post: EXTRA_TITLE (the item's title) as the screen title and EXTRA_TEXT
 * (the item's text; HTML allowed, addresses become links) as the body.
 */
public class Act_ShowContent extends AppCompatActivity {
    public static final String EXTRA_TITLE = "ext_title";
    public static final String EXTRA_TEXT = "ext_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHelper ch = new ContextHelper(this);
        // Setting the decor view's layout direction needs API 17; older devices keep the default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(ch.getLayoutDirection());
        }
        setContentView(R.layout.act_showcontent);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        TextView body = (TextView) findViewById(R.id.act_showcontent_txt);
        body.setTypeface(new AppSettings(ch.getContext()).getTypeface());
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        // A missing text extra is shown as empty instead of passing null to Html.fromHtml; a
        // missing title extra sets a null title.
        body.setText(Html.fromHtml(text == null ? "" : text));
    }
}
