// Stands in for the Baidu map SDK's BaiduMap: keeps the camera, the location layer and the markers it
// is told about; nothing is drawn. A tap is given to the click listener by the code that holds it.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	private static final float MAX_ZOOM = 21f;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
	private MapStatus mapStatus = new MapStatus(null, 12f);
	private MyLocationConfiguration locationConfiguration;
	private MyLocationData locationData;
	private boolean myLocationEnabled;
	private OnMapClickListener onMapClickListener;

	BaiduMap() {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.locationConfiguration = configuration;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return locationConfiguration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		this.locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	/** Moves at once: there is nothing to animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	/** Adds a marker as the options stand now; later changes to the options do not move it. */
	public void addOverlay(MarkerOptions options) {
		overlays.add(new MarkerOptions().position(options.getPosition()).icon(options.getIcon()));
	}

	public List<MarkerOptions> getOverlays() {
		return new ArrayList<MarkerOptions>(overlays);
	}

	public void clear() {
		overlays.clear();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.onMapClickListener = listener;
	}

	public OnMapClickListener getOnMapClickListener() {
		return onMapClickListener;
	}
}
