/*
 * Subclasses supply a page name that o() and p() report to MobclickAgent as the start and end of
 * that page.
 */
package com.sylator.fullscreengesture.fragment;

import android.support.v4.app.e;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends e{
	
	protected abstract String getPageName();
	
	@Override
	public void o(){
		super.o();
		MobclickAgent.onPageStart(getPageName());
	}
	
	@Override
	public void p(){
		super.p();
		MobclickAgent.onPageEnd(getPageName());
	}
}
