// Stand-in for the Baidu Map SDK class MapStatusUpdate: a change of the map status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	final MapStatus mStatus;

	MapStatusUpdate(MapStatus status) {
		mStatus = status;
	}
}
