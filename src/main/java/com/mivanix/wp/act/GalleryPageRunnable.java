package com.mivanix.wp.act;

/**
 * Moves the thumbnail strip and the pager to the same position so they stay in step.
 */
class GalleryPageRunnable implements Runnable
{

	final int position;
	final ActGallery gallery;

	GalleryPageRunnable(ActGallery actGallery, int position)
	{
		this.gallery = actGallery;
		this.position = position;
	}

	@Override
	public void run()
	{
		this.gallery.gallery.setSelection(this.position);
		this.gallery.viewPager.setCurrentItem(this.position);
	}
}
