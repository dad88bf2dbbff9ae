/*
 * Stand-in for the Audience Network's Ad (ad service, not rebuilt): what its listeners are told of.
 */
package com.facebook.ads;

public interface Ad {
}
