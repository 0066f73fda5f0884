/*
 * Shared flag choosing saved history or search suggestions for the address list.
 */
package com.fenrorex.househelperclient.FragmentUtil;

public class BaiduMapAddressListControl
{
	public boolean IsHistoryAddress = true;
}
