/*
 * Converts latitude/longitude pairs between coordinate systems with closed-form formulas.
 * bd_encrypt and transform_gcj02_to_baidu compute the same polar perturbation plus fixed offset,
 * bd_decrypt and transform_baidu_from_mars undo it, and transform_earth_from_mars adds a
 * position-dependent shift built from the two polynomial-and-sine helpers. The LocationResult
 * methods all fill and return the one static lr, and the void methods write the static finalLat
 * and finalLng, so every call overwrites the previous result.
 */
package com.lanvirel.utils;

public class MarsEarthBaidu {

	/**
	 * Output slots of the void transforms; read them right after the call, before another
	 * transform runs.
	 */
	public static double finalLat, finalLng;
	static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	static final double EARTH_RADIUS = 6378245.0;
	static final double ee = 0.00669342162296594323;
	/**
	 * Shared instance returned by every LocationResult method; copy lat and lng out before the
	 * next call.
	 */
	public static LocationResult lr = new LocationResult();

	public static class LocationResult {
		public double lat;

		public double lng;
	}


	public static LocationResult bd_encrypt(double gg_lat, double gg_lon) {
		double x = gg_lon, y = gg_lat;
		// The point is treated as polar coordinates around (0,0), the radius and angle get small
		// sine/cosine perturbations, and the fixed lng/lat offsets are added afterwards.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lng = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		lr.lat = bd_lat;
		lr.lng = bd_lng;
		return lr;
	}

	public static LocationResult bd_decrypt(double bd_lat, double bd_lon) {
		// Offsets are removed first and the perturbations are then evaluated on the shifted point,
		// so a round trip with bd_encrypt matches only to within the size of those small terms.
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lng = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);

		lr.lat = gg_lat;
		lr.lng = gg_lng;
		return lr;

	}


	public static void transform_earth_from_mars(double lat, double lng,
			double tarLat, double tarLng) {
		// Helpers get coordinates relative to 105 E, 35 N. Example at lat 35, lng 105: x=y=0 gives
		// -100 and 300, which scale to about -0.0009 and +0.0033 degrees, so finalLat is about
		// 34.9991 and finalLng about 105.0033.
		double dlat = transform_earth_from_mars_lat(lng - 105.0, lat - 35.0);
		double dlng = transform_earth_from_mars_lng(lng - 105.0, lat - 35.0);
		double radlat = lat / 180.0 * 3.1415926535897932384626;
		double magic = Math.sin(radlat);
		magic = 1 - ee * magic * magic;
		double sqrtmagic = Math.sqrt(magic);
		dlat = (dlat * 180.0)
				/ ((EARTH_RADIUS * (1 - ee)) / (magic * sqrtmagic) * 3.1415926535897932384626);
		dlng = (dlng * 180.0) / (EARTH_RADIUS / sqrtmagic * Math.cos(radlat) * 3.1415926535897932384626);
		finalLat = lat + dlat;
		finalLng = lng + dlng;

	}


	public static double transform_earth_from_mars_lat(double x, double y) {
		// The abs keeps the square root defined west of 105 E, where x is negative.
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * 3.1415926535897932384626) + 20.0 * Math
				.sin(2.0 * x * 3.1415926535897932384626)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * 3.1415926535897932384626) + 40.0 * Math
				.sin(y / 3.0 * 3.1415926535897932384626)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * 3.1415926535897932384626) + 320 * Math
				.sin(y * 3.1415926535897932384626 / 30.0)) * 2.0 / 3.0;
		return ret;
	}


	public static double transform_earth_from_mars_lng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * 3.1415926535897932384626) + 20.0 * Math
				.sin(2.0 * x * 3.1415926535897932384626)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * 3.1415926535897932384626) + 40.0 * Math
				.sin(x / 3.0 * 3.1415926535897932384626)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * 3.1415926535897932384626) + 300.0 * Math
				.sin(x / 30.0 * 3.1415926535897932384626)) * 2.0 / 3.0;
		return ret;
	}

	void transform_baidu_from_mars(double bd_lat, double bd_lon,
			double gg_lat, double gg_lon) {
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		// Same arithmetic as bd_decrypt, but the result goes to finalLat and finalLng.
		finalLng = gg_lon = z * Math.cos(theta);
		finalLat = gg_lat = z * Math.sin(theta);
	}

	public static LocationResult transform_gcj02_to_baidu(double lat, double lng)
	{
		double x = lng, y = lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lng = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		lr.lat = bd_lat;
		lr.lng = bd_lng;
		return lr;

	}

}
