package com.mivanix.wp.act;

import android.view.View;

/**
 * Routes the back button through onBackPressed so it acts like the system Back key.
 */
class GalleryBackClickListener implements View.OnClickListener
{

	final ActGallery galleryActivity;

	GalleryBackClickListener(ActGallery actGallery)
	{
		this.galleryActivity = actGallery;
	}

	@Override
	public void onClick(View v)
	{
		this.galleryActivity.onBackPressed();
	}
}
