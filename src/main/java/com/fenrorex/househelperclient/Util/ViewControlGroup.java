/*
 * Holds a list of views so their visibility or enabled state can be set together; adding a view
 * already in the list throws a RuntimeException.
 */
package com.fenrorex.househelperclient.Util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewControlGroup 
{
	List<View> mList;
	public ViewControlGroup()
	{
		mList = new ArrayList<View>();
	}
	public void add(View v)
	{
		if(mList.contains(v))
		{
			throw new RuntimeException("列表里已经有视图了");
		}
		mList.add(v);
	}
	public void setVisible(int visible)
	{
		for(View v: mList)
		{
			v.setVisibility(visible);
		}
	}
	public void setEnable(boolean b)
	{
		for(View v:mList)
		{
			v.setEnabled(b);
		}
	}
}
