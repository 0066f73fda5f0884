// Stand-in for the Baidu Map SDK class Marker: a point on the map with extra info; icon and anchor are not drawn.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final BaiduMap mMap;
	final LatLng mPosition;
	private Bundle mExtraInfo;

	Marker(BaiduMap map, LatLng position) {
		mMap = map;
		mPosition = position;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		mExtraInfo = extraInfo;
	}

	public void setIcon(BitmapDescriptor icon) {
	}

	public void setAnchor(float anchorX, float anchorY) {
	}

	/** Puts this marker above the others, so a tap where markers overlap hits it first. */
	public void setToTop() {
		mMap.toTop(this);
	}
}
