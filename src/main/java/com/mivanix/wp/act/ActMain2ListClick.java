/*
 * Captures a list and an index at construction, so that a later click forwards exactly that pair
 * to ActMain2.onMenuItemClick.
 */
package com.mivanix.wp.act;

import android.view.View;

import java.util.List;

/**
 * Binds one menu entry by its index in the list. The click is handled by ActMain2.onMenuItemClick.
 */
class ActMain2ListClick implements View.OnClickListener
{

	/**
	 * A raw List as given by the caller; index is not checked against its size here.
	 */
	final List items;
	final int index;
	final ActMain2 mainActivity;

	ActMain2ListClick(ActMain2 actMain2, List items, int index)
	{
		this.mainActivity = actMain2;
		this.items = items;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		this.mainActivity.onMenuItemClick(this.items, this.index);
	}
}
