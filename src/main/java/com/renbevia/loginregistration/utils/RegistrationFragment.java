/*
 * Fragment that shows a FrameLayout built elsewhere. setLayout must be called before the fragment
 * creates its view, because onCreateView returns that layout's root view and a null layout throws.
 * The sitId value is only stored and returned.
 */
package com.renbevia.loginregistration.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RegistrationFragment extends Fragment {

    private FrameLayout layout;
    private String sitId;
    private Context context;

    public RegistrationFragment() {
    	
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
    	context = getActivity();
    	context.getResources();
        // getRootView returns the topmost view in the layout's hierarchy, which is the layout
        // itself while it has no parent.
        return layout.getRootView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }

    public FrameLayout getLayout() {
        return layout;
    }

    public String getSitId() {
        return sitId;
    }

    public void setSitId(String sitId) {
        this.sitId = sitId;
    }
}
