// Stand-in for the Baidu Map SDK class BaiduMap: keeps the markers and the map status (Web Mercator, 256 px tiles)
// and fires the listeners the app registers: status changes when the app moves the map or the user drags it,
// marker and map clicks when the user taps (see MapView). Nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
	private OnMarkerClickListener mOnMarkerClickListener;
	private OnMapClickListener mOnMapClickListener;
	private OnMapStatusChangeListener mOnMapStatusChangeListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus mapStatus);

		void onMapStatusChange(MapStatus mapStatus);

		void onMapStatusChangeFinish(MapStatus mapStatus);
	}

	BaiduMap() {
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker(this, ((MarkerOptions) options).mPosition);
		mMarkers.add(marker);
		return marker;
	}

	public void clear() {
		mMarkers.clear();
	}

	/** The stand-in draws no location layer. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mOnMapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mOnMapStatusChangeListener = listener;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update.mStatus);
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update.mStatus);
	}

	/** A real change is reported to the listener afterwards on the main looper, as the SDK does when the move ends. */
	private void changeStatus(MapStatus update) {
		final MapStatus from = mStatus;
		final MapStatus to = new MapStatus(update.target != null ? update.target : from.target,
				Float.isNaN(update.zoom) ? from.zoom : update.zoom);
		if (to.target.latitude == from.target.latitude && to.target.longitude == from.target.longitude && to.zoom == from.zoom) {
			return;
		}
		mStatus = to;
		final OnMapStatusChangeListener listener = mOnMapStatusChangeListener;
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onMapStatusChangeStart(from);
					listener.onMapStatusChange(to);
					listener.onMapStatusChangeFinish(to);
				}
			});
		}
	}

	void toTop(Marker marker) {
		if (mMarkers.remove(marker)) {
			mMarkers.add(marker);
		}
	}

	/** World pixel position of a point at the current zoom. */
	private double[] toWorld(LatLng point) {
		double size = 256 * Math.pow(2, mStatus.zoom);
		double sinLat = Math.sin(Math.toRadians(point.latitude));
		return new double[] {(point.longitude + 180) / 360 * size,
				(0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * size};
	}

	/** The point under view pixel (x, y); the map centre is the middle of the view. */
	private LatLng fromScreen(float x, float y, int width, int height) {
		double size = 256 * Math.pow(2, mStatus.zoom);
		double[] centre = toWorld(mStatus.target);
		double worldX = centre[0] + x - width / 2f;
		double worldY = centre[1] + y - height / 2f;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size))));
		return new LatLng(latitude, worldX / size * 360 - 180);
	}

	/** A tap hits the topmost marker within radius pixels; otherwise it is a click on the map. */
	void tap(float x, float y, int width, int height, float radius) {
		double[] centre = toWorld(mStatus.target);
		for (int i = mMarkers.size() - 1; i >= 0; i--) {
			double[] point = toWorld(mMarkers.get(i).mPosition);
			if (Math.hypot(point[0] - centre[0] + width / 2f - x, point[1] - centre[1] + height / 2f - y) <= radius) {
				if (mOnMarkerClickListener != null) {
					mOnMarkerClickListener.onMarkerClick(mMarkers.get(i));
				}
				return;
			}
		}
		if (mOnMapClickListener != null) {
			mOnMapClickListener.onMapClick(fromScreen(x, y, width, height));
		}
	}

	void dragStart() {
		if (mOnMapStatusChangeListener != null) {
			mOnMapStatusChangeListener.onMapStatusChangeStart(mStatus);
		}
	}

	/** Moves the centre by the pixels the finger moved, the other way round. */
	void dragBy(float dx, float dy, int width, int height) {
		mStatus = new MapStatus(fromScreen(width / 2f - dx, height / 2f - dy, width, height), mStatus.zoom);
		if (mOnMapStatusChangeListener != null) {
			mOnMapStatusChangeListener.onMapStatusChange(mStatus);
		}
	}

	void dragEnd() {
		if (mOnMapStatusChangeListener != null) {
			mOnMapStatusChangeListener.onMapStatusChangeFinish(mStatus);
		}
	}
}
