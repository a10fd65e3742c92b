// Stand-in for the ad SDK's AdSize (no ad network here): the one size the views ask for.
package com.google.ads;

public enum AdSize { BANNER }
