/*
 * Base class for ad-control hooks whose methods all do nothing by default, so subclasses override
 * only the ones they support. The one- and two-argument callRequestAd overloads forward to the
 * three-argument form, passing null for the omitted request and listener.
 */
package com.pelvinor.spiller.event;

import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public abstract class ASpiAdmob {
	public void callRequestAd(String adType) {
		callRequestAd(adType, null, null);
	}
	
	public void callRequestAd(String adType, AdRequest adRequest) {
		callRequestAd(adType, adRequest, null);		
	}
	public void callRequestAd(String adType, AdRequest adRequest, AdListener adListener){}
	public void callShowAllAds(){}
	public void callHideAllAds(){}
	public void callShowAd(String adType){}
	public void callHideAd(String adType){}
	public void callAddButton(String adType, View.OnClickListener onClickListener, boolean visible, int resId){}
}
