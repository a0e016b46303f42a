/*
 * Inflates the about layout through data binding and hands the binding this fragment, so the
 * layout can read the public version field. The field is filled from a string resource, with "2.1"
 * as its argument, before setFragment is called, so the layout sees the value on its first bind.
 */
package com.sylator.fullscreengesture.fragment;

import android.databinding.f;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylator.fullscreengesture.R;
import com.sylator.fullscreengesture.databinding.AboutFragmentBinding;

public class AboutFragment extends BaseFragment {

    private AboutFragmentBinding binding;
    public String version;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (AboutFragmentBinding) f.a(inflater, R.layout.about_fragment,container,false);
        return binding.d();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        version = h().getString(R.string.gesture_control_version,"2.1");
        binding.setFragment(this);
    }

    @Override
    protected String getPageName() {
        return "about";
    }
}
