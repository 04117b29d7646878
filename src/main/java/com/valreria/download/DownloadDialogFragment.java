/*
 * Shows one download in a dialog. On open it asks for storage permissions on Android M and later,
 * then looks up a stored row for the url and either restores that row's progress or derives a new
 * file path. startDownload adds a row when none exists and starts a FileDownloader task. The
 * task's tag is a DownloadProgressListener, which updates the progress views and writes the row on
 * pause and on completion. The fragment, its inner listener and the button listeners share url,
 * filePath, downloadItem and downloadId, so onCreateView must run before startDownload, and
 * startDownload before any pause callback.
 */
package com.valreria.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.IconBuilder;
import com.mivanix.wp.data.Post;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.valreria.download.db.DownloadDatabase;
import com.valreria.download.db.DownloadItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is built through a constructor with arguments, which the ValidFragment lint rule
 * flags; this annotation silences that rule.
 */
@SuppressLint("ValidFragment")
public class DownloadDialogFragment extends DialogFragment {
    ProgressBar progressBar;
    TextView titleText;
    TextView progressText;
    TextView speedText;
    TextView openText;
    LinearLayout actionLayout;
    /**
     * url identifies both the download and its stored row. filePath stays empty until onCreateView
     * takes it from the stored row or from DownloadItem.resolvePath.
     */
    String url, filePath;
    /**
     * Holds the id returned by task.start(). It stays 0 until startDownload runs, and onDestroy
     * pauses whatever id it holds.
     */
    int downloadId;
    /**
     * Set in onCreateView when a stored row exists, otherwise only after startDownload inserts a
     * new one.
     */
    DownloadItem downloadItem;
    /**
     * Ties the request made in requestStoragePermissions to its answer in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 124;
    Button startButton;
    Button pauseButton;
    Button queueButton;
    /**
     * Filled from the item's "lable" key and stays empty when that key is missing.
     */
    String label = "";
    RelativeLayout progressLayout;
    /**
     * Taken by casting the constructor's context, so the context passed in must be an Activity or
     * the cast throws ClassCastException.
     */
    Activity activity;
    JSONObject itemJson;
    Post post;

    public DownloadDialogFragment(Context context, String url, JSONObject itemJson, Post post) {
        super();
        this.url = url;
        this.activity = (Activity) context;
        this.itemJson = itemJson;
        this.post = post;
        this.filePath = "";
    }

    /**
     * Requests only the storage permissions that are not yet granted; below Android M nothing
     * happens.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> sdcardPermissions = new ArrayList<>();
            List<String> permissions = new ArrayList<>();
            if (!collectMissingPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                sdcardPermissions.add("READ_EXTERNAL_STORAGE");
            }
            if (!collectMissingPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                sdcardPermissions.add("WRITE_EXTERNAL_STORAGE");
            }
            // When a request goes out, the dialog is dismissed at once, so the user has to reopen
            // it after answering the system prompt.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
                this.getDialog().dismiss();
            }
        }

    }

    /**
     * Explains why storage access is needed, using a bold, right-aligned custom title. Because it
     * cannot be cancelled, the user has to pick one of its two buttons.
     */
    private void showSdCardDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);

        TextView title_text = new TextView(activity);
        title_text.setText(activity.getResources()
                .getString(R.string.alert_access_sdcart_subject));
        title_text.setPadding(0, 5, 30, 0);
        title_text.setTextSize(20);
        title_text.setTypeface(null, Typeface.BOLD);
        title_text.setGravity(Gravity.RIGHT);
        alertDialog.setCustomTitle(title_text);
        alertDialog.setMessage(activity.getResources().getString(
                R.string.alert_access_sdcart_msg));


        // Both buttons get listeners that hold this fragment.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getResources().getString(R.string.exit),
                new DismissClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getResources().getString(R.string.goToInfoApp),
                new GoToInfoClickListener(this));

        alertDialog.show();
    }


    /**
     * A result with request code 10 runs the permission check again; other codes only reach the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            requestStoragePermissions();
        }
    }


    /**
     * Builds the dialog view, restores or prepares the download state for the url, and wires the
     * buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_downfile, container, false);

        requestStoragePermissions();
        // requestFeature has to come before the dialog's content is set, and onCreateView runs
        // before that, so the title bar is removed here.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);

        AppSettings settings = new AppSettings(activity);
        Typeface tf = settings.getTypeface();

        actionLayout = (LinearLayout) v.findViewById(R.id.ln1);

        pauseButton = (Button) v.findViewById(R.id.progress_btn_pause);
        pauseButton.setTypeface(tf);
        // Start begins enabled and pause disabled, because no task is running yet.
        pauseButton.setEnabled(false);

        startButton = (Button) v.findViewById(R.id.progress_btn_start);
        startButton.setTypeface(tf);
        startButton.setEnabled(true);

        queueButton = (Button) v.findViewById(R.id.progress_btn_queue);
        queueButton.setTypeface(tf);

        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        progressText = (TextView) v.findViewById(R.id.progressTextView_down);
        speedText = (TextView) v.findViewById(R.id.progressTextView_speed);

        titleText = (TextView) v.findViewById(R.id.title);
        openText = (TextView) v.findViewById(R.id.progress_open);
        openText.setTypeface(tf);
        // The black play icon is drawn to the left of openText only above API 17; on older
        // versions the text has no icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            IconBuilder icon = IconBuilder.create(getContext());
            icon.setColor("#000000");
            icon.setIcon(R.drawable.ic_play_circle);
            icon.apply();
            openText.setCompoundDrawablesWithIntrinsicBounds(icon.getDrawable(), null, null, null);
        }
        progressLayout = (RelativeLayout) v.findViewById(R.id.progress_rlprogress);


        // A missing "lable" key only prints the stack trace and leaves label empty.
        try {
            this.label = itemJson.getString("lable");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final DownloadDatabase database = new DownloadDatabase(activity);
        database.open();
        // Single quotes in the url are doubled so it stays one SQL string literal in the like
        // clause; for example, it's becomes it''s. downloads() then drops rows that have no file
        // path.
        List<DownloadItem> items = downloads(database.query("url like '" + String.valueOf(url).replace("'", "''") + "'"));
        // A stored row supplies the file path, the progress and downloadItem. The queue button is
        // hidden because the row already exists.
        if (items.size() > 0) {
            this.filePath = items.get(0).filePath;

            queueButton.setVisibility(View.GONE);
            downloadItem = items.get(0);
            progressBar.setMax(downloadItem.total);
            progressBar.setProgress(downloadItem.downloaded);
            // Shows downloaded and then total, each passed through DownloadItem.formatSize, in the
            // form MB/x  MB/y.
            progressText.setText(String.format("MB/%s  MB/%s",
                    DownloadItem.formatSize(downloadItem.downloaded),
                    DownloadItem.formatSize(downloadItem.total)
            ));
            // already downloaded
            if (downloadItem.status == 1) {
                // A finished row hides the action buttons and shows openText. For non-video urls
                // that text shows the file path, and its icon is removed.
                actionLayout.setVisibility(View.GONE);
                openText.setVisibility(View.VISIBLE);
                if (!DownloadItem.isVideo(url))
                    openText.setText(String.format("%s\n%s", "مسیر فایل", this.filePath));

                if (!DownloadItem.isVideo(url))
                    openText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // With no stored row, the target path comes from DownloadItem.resolvePath for this
            // url, and downloadItem stays null until startDownload runs.
            this.filePath = DownloadItem.resolvePath(activity, url);
        }
        database.close();

        // Each listener gets this fragment and works through its fields.
        queueButton.setOnClickListener(new SaveClickListener(this));
        startButton.setOnClickListener(new RetryClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        openText.setOnClickListener(new OpenClickListener(this));


        return v;

    }

    @Override
    public void onDestroy() {
        // Pauses the task tied to this dialog, so closing the dialog stops its download.
        FileDownloader.getImpl().pause(downloadId);

        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers to other request codes go to the superclass untouched.
        if (requestCode != permissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Map<String, Integer> perms = new HashMap<String, Integer>();

            // Both permissions start out as granted; answers in the result then overwrite them, so
            // a permission missing from the result counts as granted.
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // permissions and grantResults are parallel arrays, read index by index.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            // The sd-card dialog appears only when both read and write are denied. For example,
            // read granted and write denied keeps it hidden.
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showSdCardDialog();
                }
            }
        }
    }

    /**
     * Inserts a row only when none exists for this url. Otherwise downloadItem keeps the row
     * loaded in onCreateView. post must not be null.
     */
    final void startDownload() {
        // The listener keeps a weak reference to this fragment plus the views it updates, and it
        // travels as the task's tag.
        DownloadProgressListener listener = new DownloadProgressListener(new WeakReference<DownloadDialogFragment>(this), progressBar, progressText, speedText, openText);
        DownloadDatabase database = new DownloadDatabase(activity);
        database.open();
        // Runs the same lookup as onCreateView. A new row starts with zero counts and takes its
        // name from post.getTitle().
        if (downloads(database.query("url like '" + String.valueOf(url).replace("'", "''") + "'")).size() == 0) {
            this.downloadItem = new DownloadItem(url, filePath, label, System.currentTimeMillis(), post.getTitle(), 0, 0, 0);
            database.insert(this.downloadItem);
        }
        database.close();

        final BaseDownloadTask task = FileDownloader.getImpl().create(url);
        // false means filePath names a file rather than a directory.
        task.setPath(filePath, false);
        // Allows up to 300 progress callbacks per download and refreshes the speed at most every
        // 400 ms.
        task.setCallbackProgressTimes(300);
        task.setMinIntervalUpdateSpeed(400);
        task.setTag(listener);

        // The task listener receives this fragment so it can reach the listener stored in the task
        // tag.
        final DownloadTaskListener taskListener = new DownloadTaskListener(this);
        task.setListener(taskListener);
        // start() returns the task id that onDestroy later pauses.
        downloadId = task.start();

    }

    /**
     * The rows that are downloads: a play-history row of Act_Video (empty filePath) counts as absent.
     */
    private static List<DownloadItem> downloads(List<DownloadItem> rows) {
        List<DownloadItem> items = new ArrayList<DownloadItem>();
        for (DownloadItem row : rows) {
            // Rows with a null or empty filePath are skipped.
            if (row.filePath != null && !row.filePath.equals("")) items.add(row);
        }
        return items;
    }

    /**
     * Adds the permission to the list when it is not granted on Android M or later. Returns false
     * only when it is missing and no rationale should be shown, as on a first request or after
     * "don't ask again". A granted permission, or any permission below M, returns true.
     */
    private boolean collectMissingPermission(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the last total and downloaded values from onProgress so that onPaused can store them.
     * It reads the outer fragment's downloadItem, activity, url and filePath.
     */
    public class DownloadProgressListener {
        private WeakReference<DownloadDialogFragment> fragment;
        private ProgressBar progressBar;
        private TextView sizeText;
        private TextView speedText;
        private TextView openText;
        private TextView nameText;
        private int total = 0;
        private int downloaded = 0;

        public DownloadProgressListener(WeakReference<DownloadDialogFragment> fragment, ProgressBar progressBar, TextView sizeText, TextView speedText, TextView openText) {
            this.fragment = fragment;
            this.progressBar = progressBar;
            this.sizeText = sizeText;
            this.speedText = speedText;
            this.openText = openText;
        }

        private void showSpeed(final int speed) {
            // Speed is shown in whole KB/s, for example 250KB/s.
            speedText.setText(String.format("%dKB/s", speed));
        }


        public void onProgress(int progress, int total, int speed) {
            // A total of -1 means the size is unknown. The bar becomes indeterminate, its old max
            // and progress stay, and -1 is kept as total, which onPaused does not store.
            if (total == -1) {
                progressBar.setIndeterminate(true);
            } else {
                progressBar.setMax(total);
                progressBar.setProgress(progress);
            }

            // Remembered so that onPaused can write them to the row.
            this.total = total;
            this.downloaded = progress;

            showSpeed(speed);

            if (sizeText != null) {
                sizeText.setText(String.format("MB/%s  MB/%s",
                        DownloadItem.formatSize(progress),
                        DownloadItem.formatSize(total)
                ));
            }
        }

        public void onStarted(BaseDownloadTask task) {
            if (nameText != null) {
                nameText.setText(task.getFilename());
            }
        }

        public void onPaused(int speed) {
            // This relies on downloadItem having been set, either by onCreateView for a stored row
            // or by startDownload for a new one. An unknown size (-1) leaves the row's total as it was.
            if (this.total != -1) downloadItem.total = this.total;
            downloadItem.downloaded = this.downloaded;
            // Each write opens a new database handle and closes it again.
            DownloadDatabase database = new DownloadDatabase(activity);
            database.open();
            database.update(downloadItem);
            database.close();

            showSpeed(speed);
            // Leaves indeterminate mode, so a later known total shows on a normal bar.
            progressBar.setIndeterminate(false);
        }

        public void onConnected(String etag, String filename) {
            if (nameText != null) {
                nameText.setText(filename);
            }
        }

        public void onReset() {
            progressBar.setIndeterminate(false);
        }

        public void onError(Throwable e, final int speed) {
            showSpeed(speed);
            progressBar.setIndeterminate(false);
            e.printStackTrace();
        }

        /**
         * The display and the stored row use the task's own total, also when no progress was
         * reported first. A total of -1 (unknown size) is stored as -1.
         */
        public void onCompleted(BaseDownloadTask task, DownloadItem item) {
            if (sizeText != null) {
                sizeText.setText(String.format("MB/%s  MB/%s",
                        DownloadItem.formatSize(task.getSmallFileSoFarBytes()),
                        DownloadItem.formatSize(task.getSmallFileTotalBytes())
                ));
            }
            showSpeed(task.getSpeed());
            progressBar.setIndeterminate(false);
            progressBar.setMax(task.getSmallFileTotalBytes());
            progressBar.setProgress(task.getSmallFileSoFarBytes());
            // As with a stored finished row, openText appears, and for non-video urls it shows the
            // path without the icon.
            openText.setVisibility(View.VISIBLE);
            if (!DownloadItem.isVideo(url))
                openText.setText(String.format("%s\n%s", "مسیر فایل", filePath));

            if (!DownloadItem.isVideo(url))
                openText.setCompoundDrawables(null, null, null, null);

            // Hides the action layout of the fragment held through the weak reference.
            fragment.get().actionLayout.setVisibility(View.GONE);

            // a finished download counts as fully downloaded
            item.total = task.getSmallFileTotalBytes();
            // For example, a total of 5242880 bytes is stored as 5242880 downloaded.
            item.downloaded = item.total;
            DownloadDatabase database = new DownloadDatabase(activity);
            database.open();
            database.update(item);
            database.close();
        }
    }

}
