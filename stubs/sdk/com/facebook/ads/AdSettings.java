/*
 * Stand-in for the Audience Network's AdSettings (ad service, not rebuilt): keeps the hashes of
 * the devices that get test ads.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
	private static final Set<String> s_testDevices = new HashSet<String>();

	public static void addTestDevice(String deviceIdHash) {
		s_testDevices.add(deviceIdHash);
	}
}
