/*
 * Shows the stored download rows in a RecyclerView and drives their buttons. Each ViewHolder gets
 * its four click listeners once, when it is created, and is then rebound for each position. The
 * ViewHolder also acts as the download listener: it updates its bar, size and speed text, and
 * writes the counts back through DownloadDatabase on pause and on completion. The holder and the
 * adapter share the items list. onProgress changes the bound DownloadItem in place, so the list
 * shows progress before it is saved. onCompleted calls refresh, which rebinds every row and
 * re-reads each row's status.
 */
package com.valreria.download.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.download.db.DownloadDatabase;
import com.valreria.download.db.DownloadItem;

import java.util.List;

/**
 * One row per download record, with pause, start, open and delete actions. The delete and open
 * views carry the row position as their tag, the start and pause buttons carry the ViewHolder.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder> {
    /**
     * Used for inflating rows, for AppSettings, and for each database that save opens.
     */
    Context context;
    /**
     * The list is kept by reference, not copied, so any change to it must be followed by a refresh
     * to keep getItemCount and the rows in step.
     */
    List<DownloadItem> items;
    Typeface typeface;

    public DownloadListAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        this.items = items;
        // Read once here; every holder applies this same typeface to its label.
        typeface = new AppSettings(context).getTypeface();
    }

    /**
     * Rebinds every row; this is what turns a finished row's pause and start buttons into open.
     */
    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_adp_listdown, parent, false));
        // Listeners are set once per holder, not on every bind, and each receives the adapter. The
        // position or holder they act on comes from the tags set in onBindViewHolder.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
        holder.openButton.setOnClickListener(new OpenClickListener(this));
        holder.startButton.setOnClickListener(new ResumeClickListener(this));
        holder.pauseButton.setOnClickListener(new PauseClickListener(this));
        return holder;
    }

    /**
     * A finished row offers open and delete; an unfinished one pause, start and delete.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position and item are stored on the holder so the download callbacks, which receive no
        // position, know which row they are updating.
        holder.position = position;
        holder.item = items.get(position);
        holder.labelText.setText(holder.item.label);
        // Max is set before progress because ProgressBar clamps progress to the current max; for
        // example, progress 500 against an old max of 100 would show a full bar.
        holder.progressBar.setMax(holder.item.total);
        holder.progressBar.setProgress(holder.item.downloaded);
        holder.showSize(holder.item.downloaded, holder.item.total);
        // Only status 1 counts as done; any other value, 0 included, shows the row as unfinished.
        boolean done = holder.item.status == 1;
        holder.pauseButton.setVisibility(done ? View.GONE : View.VISIBLE);
        holder.startButton.setVisibility(done ? View.GONE : View.VISIBLE);
        holder.openButton.setVisibility(done ? View.VISIBLE : View.GONE);
        // Delete and open need only the index into items, while start and pause need the holder to
        // reach its item and its views.
        holder.deleteButton.setTag(position);
        holder.openButton.setTag(position);
        holder.startButton.setTag(holder);
        holder.pauseButton.setTag(holder);
    }

    /**
     * Receives the events of the download started from this row (TaskDownloadListener).
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelText, sizeText, speedText;
        ProgressBar progressBar;
        Button pauseButton, startButton, openButton, deleteButton;
        int position;
        DownloadItem item;

        ViewHolder(View v) {
            super(v);
            labelText = (TextView) v.findViewById(R.id.cell_adp_listdown_txt_label);
            sizeText = (TextView) v.findViewById(R.id.cell_adp_listdown_txt_size);
            speedText = (TextView) v.findViewById(R.id.cell_adp_listdown_txt_speed);
            progressBar = (ProgressBar) v.findViewById(R.id.cell_adp_listdown_progress);
            pauseButton = (Button) v.findViewById(R.id.cell_adp_listdown_btn_pause);
            startButton = (Button) v.findViewById(R.id.cell_adp_listdown_btn_start);
            openButton = (Button) v.findViewById(R.id.cell_adp_listdown_btn_open);
            deleteButton = (Button) v.findViewById(R.id.cell_adp_listdown_btn_delete);
            labelText.setTypeface(typeface);
            // Pause starts disabled, since a newly created holder has no download running.
            pauseButton.setEnabled(false);
        }

        void showSize(int downloaded, int total) {
            // Both parts use the same pattern, e.g. 1572864 of 3145728 bytes gives "MB/1.50
            // MB/3.00".
            sizeText.setText(String.format("MB/%s  MB/%s", DownloadItem.formatSize(downloaded), DownloadItem.formatSize(total)));
        }

        private void showSpeed(int speed) {
            // The raw value is printed with %d, e.g. 250 gives "250KB/s".
            speedText.setText(String.format("%dKB/s", speed));
        }

        /**
         * Stores the row's counts and status in the database.
         */
        private void save(DownloadItem item) {
            // A new helper is created for each call and opened and closed around a single update,
            // so no connection stays open between events.
            DownloadDatabase db = new DownloadDatabase(context);
            db.open();
            // update matches on url and file_path; if no stored row matches, nothing changes and
            // no error is raised.
            db.update(item);
            db.close();
        }

        public void onError(Throwable e, int speed) {
            showSpeed(speed);
            progressBar.setIndeterminate(false);
            // The buttons swap so the user can start the download again after a failure.
            pauseButton.setEnabled(false);
            startButton.setEnabled(true);
            // The error is only logged; the stored counts are left as they were.
            e.printStackTrace();
        }

        /**
         * Waiting for the connection.
         */
        public void onStarted(BaseDownloadTask task) {
            progressBar.setIndeterminate(true);
        }

        /**
         * A total of -1 means the size is unknown: it keeps the bar indeterminate and is not stored.
         */
        public void onProgress(int progress, int total, int speed) {
            progressBar.setIndeterminate(total == -1);
            progressBar.setMax(total);
            progressBar.setProgress(progress);
            if (total != -1) item.total = total;
            // downloaded changes only in memory here; it reaches the database on pause or on
            // completion.
            item.downloaded = progress;
            showSize(progress, total);
            showSpeed(speed);
        }

        public void onReset() {
            progressBar.setIndeterminate(false);
        }

        public void onConnected(String etag, String filename) {
            progressBar.setIndeterminate(false);
        }

        public void onPaused(int speed) {
            // Saving on pause keeps the stored counts in step, so the list shows the right
            // progress when it is built again.
            save(item);
            showSpeed(speed);
            progressBar.setIndeterminate(false);
        }

        /**
         * item arrives with status 1; the finished file counts as fully downloaded.
         */
        public void onCompleted(BaseDownloadTask task, DownloadItem item) {
            item.total = task.getSmallFileTotalBytes();
            // downloaded is set equal to total so the row is stored as full, e.g. a 3145728-byte
            // file is saved as 3145728 of 3145728.
            item.downloaded = item.total;
            save(item);
            progressBar.setIndeterminate(false);
            // Rebinds every row from items, so this row's buttons change only if the list's own
            // entry has status 1.
            refresh();
        }
    }
}
