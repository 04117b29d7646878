/*
 * Reports the outcome of a comment request started by SubmitCommentClickListener. A 200 reply is
 * parsed for a status, and only status 1 counts as success. Other HTTP codes and errors show the
 * code with an internet error, and code 1000 shows the offline snackbar.
 */
package com.mivanix.wp.act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;

class SendCommentResponseListener implements HttpRequest.ResultListener
{

	final SubmitCommentClickListener dialogListener;

	SendCommentResponseListener(SubmitCommentClickListener sc)
	{
		this.dialogListener = sc;
	}

	@Override
	public void onResponse(Object tag, String result, int code)
	{
		if (code == 200) {
			// Status starts at 0 and parse failures are swallowed, so an unreadable reply is
			// reported as a send error instead of throwing.
			int status = 0;
			try {
				status = PostParser.parseStatus(result);
			} catch (Exception e) {
			}
			if (status == 1) {
				Toast.makeText(
						this.dialogListener.viewPostActivity.context,
						this.dialogListener.viewPostActivity.getResources()
								.getString(R.string.sendSuccessfully),
								Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						this.dialogListener.viewPostActivity.context,
						this.dialogListener.viewPostActivity.getResources()
								.getString(R.string.sendError),
								Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					this.dialogListener.viewPostActivity.context,
					String.format("%s %s", String.valueOf(code), this.dialogListener.viewPostActivity
							.getResources().getString(R.string.internet_error)),
							Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(Object tag, Exception e, int code)
	{
		this.dialogListener.dialog.dismiss();
		// Code 1000 is treated as offline and shown through the activity's snackbar instead of a
		// toast.
		if (code == 1000) {
			this.dialogListener.viewPostActivity.showOfflineSnackbar();
		} else {
			Toast.makeText(
					this.dialogListener.viewPostActivity.context,
					String.format("%s %s", String.valueOf(code), this.dialogListener.viewPostActivity
							.getResources().getString(R.string.internet_error)),
							Toast.LENGTH_SHORT).show();
		}
	}
}
