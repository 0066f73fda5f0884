package com.fenrorex.househelperclient.Base.PickerView.lib;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	/**
	 * Gets items count
	 *
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item displayed at the specified index
	 *
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	/**
	 * Gets maximum length of text to fit in wheel
	 * 
	 * @return the maximum length of text to fit
	 */
	public int getMaximumLength();
}
