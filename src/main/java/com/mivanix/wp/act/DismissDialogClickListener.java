/*
 * Click listener that dismisses the dialog handed to its constructor; it ignores the clicked view,
 * so any button of that dialog can use it.
 */
package com.mivanix.wp.act;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{

	final ActViewPost viewPostActivity;
	final Dialog dialog;

	DismissDialogClickListener(ActViewPost actViewPost, Dialog dialog)
	{
		this.viewPostActivity = actViewPost;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
