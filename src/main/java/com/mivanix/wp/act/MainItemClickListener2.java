package com.mivanix.wp.act;

import android.view.View;

import java.util.List;

/**
 * Binds one menu entry by its index in the list. The click is handled by ActMain2.onMenuItemClick.
 */
class MainItemClickListener2 implements View.OnClickListener
{

	final List items;
	final int index;
	final ActMain2 mainActivity;

	MainItemClickListener2(ActMain2 actMain2, List jsonArray, int i)
	{
		this.mainActivity = actMain2;
		this.items = jsonArray;
		this.index = i;
	}

	@Override
	public void onClick(View v)
	{
		this.mainActivity.onMenuItemClick(this.items, this.index);
	}
}
