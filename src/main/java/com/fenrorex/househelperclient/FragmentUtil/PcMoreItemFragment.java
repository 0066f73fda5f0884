/*
 * Builds the "more" settings screen: it inflates a layout of five tappable rows and a version
 * label, sends every row tap to one click handler, and fills the label with the installed
 * package's version name. Two rows open the same agreement fragment and differ only in a "num"
 * argument. One row opens a question fragment, one runs an update check, and the last does
 * nothing. Fragments are looked up by name through getBean and pushed with addFragment from the
 * base class.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.UpdateManager;

public class PcMoreItemFragment extends BackTitleFragment implements View.OnClickListener{

    RelativeLayout personxy,withmine,question,toupdate,likemi;
    TextView banb;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pc_more_fragment, null);
        personxy = (RelativeLayout) v.findViewById(R.id.personxy);
        withmine = (RelativeLayout) v.findViewById(R.id.witchmine);
        question = (RelativeLayout) v.findViewById(R.id.question);
        toupdate = (RelativeLayout) v.findViewById(R.id.toupdate);
        likemi = (RelativeLayout) v.findViewById(R.id.likeme);
        banb = (TextView) v.findViewById(R.id.banebn);
        banb.setText(getVersion());
        personxy.setOnClickListener(this);
        withmine.setOnClickListener(this);
        question.setOnClickListener(this);
        toupdate.setOnClickListener(this);
        likemi.setOnClickListener(this);
        setUpTitle(v,"更多");
        return v;
    }

    @Override
    public void onClick(View view) {
        // The switch is keyed on view IDs, so each row's ID must match its case; the likeme row
        // has a listener, but its case is empty.
        switch (view.getId()){
            case R.id.personxy:
                Fragment fragment1 = (Fragment) getBean("ClientAgreementFragment");
                Bundle bundle1 = new Bundle();
                // Both agreement rows build a fresh fragment and argument bundle on each tap; "1"
                // here versus "2" below is the only thing that tells the two apart.
                bundle1.putString("num", "1");
                fragment1.setArguments(bundle1);
                addFragment(fragment1);
                break;
            case R.id.witchmine:
                Fragment fragment = (Fragment) getBean("ClientAgreementFragment");
                Bundle bundle = new Bundle();
                bundle.putString("num", "2");
                fragment.setArguments(bundle);
                addFragment(fragment);
                break;
            case R.id.question:
                Fragment fragment2 = (Fragment) getBean("Toquestionfragment");
                addFragment(fragment2);
                break;
            case R.id.toupdate:
                // A new UpdateManager is built on every tap, tied to the current activity.
                UpdateManager update = new UpdateManager(getActivity());
                update.checkUpdate();
                break;
            case R.id.likeme:
                break;
        }
    }

    /**
     * Returns the package's versionName. Any exception during the lookup is caught, including one
     * from a null activity when the fragment is detached, and the fallback text set below is
     * returned instead.
     */
    public String getVersion()
    {
        String version = "失败";
        try
        {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            version = packInfo.versionName;
            System.out.println( version + "$$$$$$$$$$$$");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return version;
    }
}
