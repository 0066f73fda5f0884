// Stand-in for the Baidu Map SDK class ReverseGeoCodeResult: the address, the administrative areas and the nearby
// POIs of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	/**
	 * Holds only the province, city and district, unlike the Baidu SDK's AddressComponent, which
	 * also carries the street and street number.
	 */
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;

		AddressComponent(String province, String city, String district) {
			this.province = province;
			this.city = city;
			this.district = district;
		}
	}

	private final LatLng mLocation;
	private final String mAddress;
	private final AddressComponent mAddressDetail;
	private final List<PoiInfo> mPoiList;

	ReverseGeoCodeResult(LatLng location, String address, AddressComponent addressDetail, List<PoiInfo> poiList) {
		mLocation = location;
		mAddress = address;
		mAddressDetail = addressDetail;
		mPoiList = poiList;
	}

	public LatLng getLocation() {
		return mLocation;
	}

	public String getAddress() {
		return mAddress;
	}

	public AddressComponent getAddressDetail() {
		return mAddressDetail;
	}

	public List<PoiInfo> getPoiList() {
		return mPoiList;
	}
}
