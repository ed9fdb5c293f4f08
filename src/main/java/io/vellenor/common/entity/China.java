/*
 * Gson fills the private fields. Only the province list and each province's cities are exposed.
 * toString returns the name, so an array adapter shows it.
 */
package io.vellenor.common.entity;

import java.util.ArrayList;

/**
 * Provinces and their cities, as read by Gson from assets/china.json. The wheels show each
 * item's toString(), its name.
 */
public class China {

	/**
	 * Null when the JSON lacks this key, since Gson leaves absent fields unset.
	 */
	private ArrayList<Province> state;

	public ArrayList<Province> getState() {
		return state;
	}

	public static class Province {

		private String name;
		private ArrayList<City> city;

		public ArrayList<City> getCity() {
			return city;
		}

		@Override
		public String toString() {
			return name;
		}

		public static class City {

			private String name;

			@Override
			public String toString() {
				return name;
			}
		}
	}

}
