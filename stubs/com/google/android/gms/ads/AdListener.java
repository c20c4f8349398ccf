// Stand-in for the ad service's AdListener, which no registry here serves. The stand-in ads never
// call it, since they load nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
