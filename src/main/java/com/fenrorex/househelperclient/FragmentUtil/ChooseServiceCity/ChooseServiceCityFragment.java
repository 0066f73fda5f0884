/*
 * Shows the service-city selection screen by inflating its layout with attachToRoot false, so the
 * fragment's container attaches the returned view rather than the inflater.
 */
package com.fenrorex.househelperclient.FragmentUtil.ChooseServiceCity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.R;

public class ChooseServiceCityFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_service_city,container,false);
    }
}
