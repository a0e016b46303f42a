/*
 * Shows one of three fragment pages in a single container. The page buttons call showPage, and a
 * fresh launch calls it with the operation button. Each call builds a new fragment and replaces
 * whatever page is shown; any id other than guideline or about gives the operation page.
 */
package com.sylator.fullscreengesture;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.sylator.fullscreengesture.fragment.AboutFragment;
import com.sylator.fullscreengesture.fragment.GuidelineFragment;
import com.sylator.fullscreengesture.fragment.OperationFragment;

/**
 * Hosts the three pages; the operation page comes first.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // After recreation the fragment manager restores the page that was shown, so only a fresh
        // start puts up the operation page.
        if (savedInstanceState == null) {
            showPage(findViewById(R.id.operation));
        }
    }

    /**
     * onClick of the three page buttons.
     */
    public void showPage(View button) {
        Fragment page = button.getId() == R.id.guideline ? new GuidelineFragment()
                : button.getId() == R.id.about ? new AboutFragment() : new OperationFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }
}
