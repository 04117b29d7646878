/*
 * Untitled dialog that offers two actions for one MediaItem, download and play, labelled for video
 * or for other media according to the item's type. DownloadButtonListener and PlayButtonListener
 * call the matching MsMetaCallback method and then dismiss, so each callback runs while the dialog
 * is still showing. PaymentDialog reuses the same dlg_msmeta layout for its own two choices.
 */
package com.valreria.register.Act;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.IconBuilder;
import com.valreria.download.MediaItem;

public class MsMetaDialog extends Dialog {

    public Activity activity;
    public MsMetaCallback callback;
    TextView titleText, downText, playText;
    AppSettings appConfig;
    Typeface font;
    /**
     * Must be non-null and have a non-null media type before onCreate, which calls getMediaType()
     * without a check.
     */
    MediaItem downloadInfo;

    public MsMetaDialog(Activity activity, MsMetaCallback callback, MediaItem downloadInfo) {
        super(activity);
        this.activity = activity;
        appConfig = new AppSettings(activity);
        font = appConfig.getTypeface();
        this.callback = callback;
        this.downloadInfo = downloadInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_msmeta);

        this.titleText = (TextView) findViewById(R.id.dlg_msmeta_txt_title);
        titleText.setTypeface(font);
        this.downText = (TextView) findViewById(R.id.dlg_msmeta_txt_down);
        this.downText.setTypeface(font);
        this.playText = (TextView) findViewById(R.id.dlg_msmeta_txt_play);

        this.playText.setTypeface(font);
        // Tinted icons are attached only on API 18 and later; on older devices the two entries
        // show text alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            IconBuilder downIcon = IconBuilder.create(activity);
            // Each icon is built, coloured black, applied, and then placed at the start of its
            // text.
            downIcon.setColor("#000000");
            downIcon.setIcon(R.drawable.ic_down);
            downIcon.apply();
            this.downText.setCompoundDrawablesWithIntrinsicBounds(
                    downIcon.getDrawable(),
                    null, null, null);
            IconBuilder playIcon = IconBuilder.create(activity);
            playIcon.setColor("#000000");
            playIcon.setIcon(R.drawable.ic_play_circle);
            playIcon.apply();
            this.playText.setCompoundDrawablesWithIntrinsicBounds(
                    playIcon.getDrawable(),
                    null, null, null);
        }

        // Any type other than MediaItem.TYPE_VIDEO, including an unknown one, gets the non-video
        // labels.
        if (this.downloadInfo.getMediaType().equals(MediaItem.TYPE_VIDEO)) {
            this.playText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_play_v));
            this.downText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_down_v));
        } else {
            this.playText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_play_m));
            this.downText.setText(getContext().getResources().getString(R.string.str_dlg_msmeta_down_m));
        }
        this.downText.setOnClickListener(new DownloadButtonListener(this));
        this.playText.setOnClickListener(new PlayButtonListener(this));
        // A tap outside does not close the dialog, so only a choice or the back key does.
        setCanceledOnTouchOutside(false);
    }


    public interface MsMetaCallback {
        public void onDownload();

        public void onPlay();

    }

}
