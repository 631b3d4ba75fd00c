// Stand-in for the Google Mobile Ads banner size: only the BANNER constant that the app uses.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Here BANNER holds no size; the real one is 320x50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
