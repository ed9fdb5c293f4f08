/*
 * Reads the device's last known location and turns it into a city name through the platform
 * Geocoder; getCity builds on getLastKnownLocation.
 */
package io.vellenor.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import io.vellenor.common.app.BaseApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

	/**
	 * 获取最后的确定位置
	 * 
	 * @param application
	 * @return
	 */
	public static Location getLastKnownLocation(BaseApplication application) {
		Location loc;
		LocationManager locManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		// Returns null only when both fine and coarse location are denied; either grant is enough
		// to go on.
		if (ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
																							&& ActivityCompat.checkSelfPermission(application.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
			return null;
		}
		// Providers are tried from GPS to network to passive, and the first non-null fix is kept.
		loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (loc == null) {
			loc = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if (loc == null) {
			loc = locManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		}
		return loc;
	}

	/**
	 * 掉用系统的Geocoder接口获取到省市等地址信息
	 * 
	 * @param application
	 * @return
	 */
	public static String getCity(BaseApplication application) {
		Location loc = getLastKnownLocation(application);
		if (loc != null) {
			double latitude = loc.getLatitude();
			double longitude = loc.getLongitude();
			Geocoder geocoder = new Geocoder(application, Locale.getDefault());
			List<Address> addresses = null;
			try {
				// Asks for at most one address; the city is that address's locality, which may
				// itself be null.
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
				if (addresses != null && addresses.size() > 0) {
					String city = addresses.get(0).getLocality();
					return city;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The empty string covers no location, no matching address, or an IOException from the
		// geocoder.
		return "";
	}

}
