/*
 * Supplies wheel items by index as text with a per-item colour, plus the count and maximum length.
 */
package com.ma.route.activity;

public interface WheelAdapter
{
	public int getItemClr(int index);

	String getItem(int index);

	public int getItemsCount();

	public int getMaximumLength();
}
