/*
 * Validates the comment form and sends it. The checks run in order (name, email, then text), and
 * only the first failure is toasted. Once all checks pass, a GET comment URL for postId is built
 * and sent, SendCommentResponseListener reports the result, and the dialog closes.
 */
package com.mivanix.wp.act;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.api.AppSettings;

class SubmitCommentClickListener implements View.OnClickListener
{

	final ActViewPost viewPostActivity;
	final EditText nameEditText;
	final EditText emailEditText;
	final EditText textEditText;
	final int postId;
	final Dialog dialog;

	SubmitCommentClickListener(ActViewPost actViewPost, EditText nameEditText, EditText emailEditText, EditText textEditText, int postId, Dialog dialog)
	{
		this.viewPostActivity = actViewPost;
		this.nameEditText = nameEditText;
		this.emailEditText = emailEditText;
		this.textEditText = textEditText;
		this.postId = postId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		String submittedName = this.nameEditText.getText().toString();
		String submittedEmail = this.emailEditText.getText().toString();
		String submittedText = this.textEditText.getText().toString();
		// name and email are only checked for users who are not logged in
		if ((submittedName.length() < 3)&&!AppSettings.getPref(this.viewPostActivity.context, "pref_islogin", false)) {
			Toast.makeText(
					this.viewPostActivity.context,
					this.viewPostActivity.getResources()
							.getString(R.string.incorrectName),
							Toast.LENGTH_SHORT).show();
		} else if ((!this.viewPostActivity.containsAtSign(submittedEmail))&&!AppSettings.getPref(this.viewPostActivity.context, "pref_islogin", false)) {
			Toast.makeText(
					this.viewPostActivity.context,
					this.viewPostActivity.getResources()
							.getString(R.string.incorrectEmail),
							Toast.LENGTH_SHORT).show();
		} else if (submittedText.length() < 3) {
			Toast.makeText(
					this.viewPostActivity.context,
					this.viewPostActivity.getResources()
							.getString(R.string.incorrectText),
							Toast.LENGTH_SHORT).show();
		} else {
			String queryUrl = RequestBuilder.buildCommentUrl(this.postId, submittedName, submittedEmail, "url", submittedText, 0, 0, "", "");
			HttpRequest request = new HttpRequest(this.viewPostActivity.context, queryUrl, "GET");
			request.listener = new SendCommentResponseListener(this);
			request.execute();
			// The dialog closes as soon as the request starts, before any reply arrives.
			this.dialog.dismiss();
		}
	}
}
