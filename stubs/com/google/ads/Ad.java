// Stand-in for the ad SDK's Ad type (no ad network here): only the type the listeners name.
package com.google.ads;

public interface Ad {
}
