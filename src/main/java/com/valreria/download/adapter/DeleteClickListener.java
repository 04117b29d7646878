package com.valreria.download.adapter;

import android.support.v7.app.l;
import android.view.View;

import com.valreria.download.db.DownloadItem;

class DeleteClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    DeleteClickListener(final DownloadListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // The view's tag must be an Integer position. It is read once here and handed to the
        // confirm listener.
        final int position = (int) v.getTag();

        l.a_2 builder = new l.a_2(adapter.context);
        builder.a(String.format("%s %s", ((DownloadItem) adapter.items.get(position)).label, "حذف گردد؟"));
        builder.b("حذف", new DeleteConfirmListener(this, position));
        builder.a("انصراف", new CancelClickListener(this));
        builder.a().show();
    }

}
