// Stand-in for the old ad SDK's ad request, which no registry serves: ad services are not
// rebuilt here. It carries nothing.
package com.google.ads;

/**
 * Has no setter methods, unlike the ad SDK's request, which took keywords and test devices.
 */
public class AdRequest {
}
