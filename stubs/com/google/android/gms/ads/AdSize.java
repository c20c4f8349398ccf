// Stand-in for the ad service's AdSize, which no registry here serves: only what the app names.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
