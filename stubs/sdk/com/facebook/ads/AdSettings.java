/*
 * Stand-in for the Audience Network's AdSettings (ad service, not rebuilt): the stand-in's ads are
 * test ads on every device, so a test device needs no registering.
 */
package com.facebook.ads;

public class AdSettings {
	public static void addTestDevice(String deviceIdHash) {
	}
}
