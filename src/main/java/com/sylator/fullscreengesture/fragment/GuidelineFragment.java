/*
 * Static page: inflates the guideline layout without attaching it, with the container only
 * supplying layout params, and reports itself under the page name "guideline".
 */
package com.sylator.fullscreengesture.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylator.fullscreengesture.R;

public class GuidelineFragment extends BaseFragment {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guideline_fragment, container, false);
    }

    @Override
    protected String getPageName() {
        return "guideline";
    }
}
