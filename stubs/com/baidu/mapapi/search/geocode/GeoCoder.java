// Stand-in for the Baidu Map SDK class GeoCoder: geocoding, reverse geocoding and nearby POIs answered from the
// place data on the class path ("/server/seed.json", key "places"), the same data the backend stand-in answers
// from. Each result reaches the listener later on the main looper, as the SDK delivers them.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
	/** The nearby POIs of a point are the places within this many metres of it. */
	private static final double POI_RADIUS = 1000;
	/** A point farther than this many metres from every place lies outside the place data. */
	private static final double COVER_RADIUS = 50000;

	private static List<Place> sPlaces;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener mListener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = geocode(option.mCity, option.mAddress);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = reverseGeoCode(option.mLocation);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** No result is delivered after this. */
	public void destroy() {
		mListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Among the places of the city (any city when none is given): an address naming an administrative area
	 * ("深圳市", "福田区", "广东省深圳市") gives the centre of that area's places, otherwise the first place whose name
	 * or address contains the address text.
	 */
	static GeoCodeResult geocode(String city, String address) {
		List<Place> inArea = new ArrayList<Place>();
		Place named = null;
		for (Place place : places()) {
			if (city != null && !place.city.contains(city) && !city.contains(place.city)) {
				continue;
			}
			if ((place.province + place.city + place.district).contains(address)) {
				inArea.add(place);
			} else if (named == null && (place.name.contains(address) || place.address.contains(address))) {
				named = place;
			}
		}
		if (!inArea.isEmpty()) {
			double latitude = 0, longitude = 0;
			for (Place place : inArea) {
				latitude += place.lat;
				longitude += place.lng;
			}
			return new GeoCodeResult(new LatLng(latitude / inArea.size(), longitude / inArea.size()));
		}
		return new GeoCodeResult(named == null ? null : new LatLng(named.lat, named.lng));
	}

	/**
	 * The address and areas of the nearest place, and the places within POI_RADIUS, nearest first. A point
	 * outside the place data gets RESULT_NOT_FOUND with empty address and areas.
	 */
	static ReverseGeoCodeResult reverseGeoCode(final LatLng point) {
		List<Place> byDistance = new ArrayList<Place>(places());
		List<PoiInfo> poiList = new ArrayList<PoiInfo>();
		if (point != null) {
			Collections.sort(byDistance, new Comparator<Place>() {
				@Override
				public int compare(Place a, Place b) {
					return Double.compare(a.distanceTo(point), b.distanceTo(point));
				}
			});
		}
		if (point == null || byDistance.isEmpty() || byDistance.get(0).distanceTo(point) > COVER_RADIUS) {
			ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, "", new ReverseGeoCodeResult.AddressComponent("", "", ""), poiList);
			result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		for (Place place : byDistance) {
			if (place.distanceTo(point) > POI_RADIUS) {
				break;
			}
			poiList.add(new PoiInfo(place.name, place.address, new LatLng(place.lat, place.lng)));
		}
		Place nearest = byDistance.get(0);
		return new ReverseGeoCodeResult(point, nearest.address,
				new ReverseGeoCodeResult.AddressComponent(nearest.province, nearest.city, nearest.district), poiList);
	}

	private static synchronized List<Place> places() {
		if (sPlaces == null) {
			try (Reader reader = new InputStreamReader(GeoCoder.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
				sPlaces = new Gson().fromJson(reader, Seed.class).places;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return sPlaces;
	}

	private static class Seed {
		List<Place> places;
	}

	private static class Place {
		String name;
		String address;
		String province;
		String city;
		String district;
		double lat;
		double lng;

		double distanceTo(LatLng point) {
			return DistanceUtil.getDistance(point, new LatLng(lat, lng));
		}
	}
}
