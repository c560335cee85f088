/*
 * Stand-in for the ad SDK's ad request (see AdView here): it carries nothing, since no ad is served.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	/**
	 * This builder only builds, unlike the SDK's, which also takes targeting settings such as
	 * keywords.
	 */
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
