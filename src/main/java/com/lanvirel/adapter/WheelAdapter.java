package com.lanvirel.adapter;

/**
 * Wheel adapter
 * 
 */
public interface WheelAdapter {
	
	/**
	 * Returns the text shown at the given wheel position.
	 */
	public String getItem(int position) ;
	
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount() ;
	
	
	/**
	 * Gets maximum item length. It is used to determine the wheel width. If -1
	 * is returned there will be used the default wheel width.
	 * 
	 * @return the maximum item length or -1
	 */
	public int getMaximumLength() ;
}
