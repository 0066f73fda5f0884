package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.FragmentUtil.Install.FloorInstallCommitOrderFragment;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommitFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.R;

public class InstallCatalogueFragment extends BackTitleFragment {
    public static BaseFuncFragment getFragment(String localUrl) {
        BaseFuncFragment fragment = null;
        if ("local://floor@installui".equals(localUrl)) {
            // Uses the same arguments as the floor row's click handler, so both paths open the
            // same page.
            fragment = FloorInstallCommitOrderFragment.sharedInstance("地板安装", "选择服务面积", null);
        } else if ("local://light@installui".equals(localUrl)) {
            fragment = SecondLevelOrderCommitFragment.sharedInstance(SecondLevelOrderCommitFragment.Project.LightingInstall, "灯饰安装", true);
        } else if ("local://bathroom@installui".equals(localUrl)) {
            fragment = SecondLevelOrderCommitFragment.sharedInstance(SecondLevelOrderCommitFragment.Project.BathroomInstall, "卫浴安装", true);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters come from the adding
        // container.
        View rootView = inflater.inflate(R.layout.fragment_install, null);
        setUpTitle(rootView, "安装");

        View viewInstallFloor = rootView.findViewById(R.id.install_row0);
        // Wires the detail link inside the row; its click is handled apart from the row's own
        // click.
        InitViewFloorInstall(viewInstallFloor);
        viewInstallFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloorInstallCommitOrderFragment fragment = FloorInstallCommitOrderFragment.sharedInstance("地板安装", "选择服务面积", null);
                addFragment(fragment);
            }
        });

        View viewInstallLighting = rootView.findViewById(R.id.install_row1);
        InitViewLightingInstall(viewInstallLighting);
        viewInstallLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondLevelOrderCommitFragment fragment = SecondLevelOrderCommitFragment.sharedInstance(SecondLevelOrderCommitFragment.Project.LightingInstall, "灯饰安装", true);
                addFragment(fragment);
            }
        });

        View viewInstallBathroom = rootView.findViewById(R.id.install_row2);
        InitViewBathroomInstall(viewInstallBathroom);
        viewInstallBathroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondLevelOrderCommitFragment fragment = SecondLevelOrderCommitFragment.sharedInstance(SecondLevelOrderCommitFragment.Project.BathroomInstall, "卫浴安装", true);
                addFragment(fragment);
            }
        });

        return rootView;
    }

    /**
     * The URL is read when the link is clicked, and a null or empty value does nothing.
     */
    private void InitViewFloorInstall(View view) {
        View viewShowDetail = view.findViewById(R.id.Install_Floor_ShowDetail);
        viewShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlHandler.urlFloorInstall;
                if (url != null && !url.equals(""))
                    ServiceDetailDialog.show(getActivity(), "地板安装说明", url);
            }
        });
    }

    /**
     * Same pattern as the floor row, with the lighting URL and title.
     */
    private void InitViewLightingInstall(View view) {
        View viewShowDetail = view.findViewById(R.id.Install_Lighting_ShowDetail);
        viewShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlHandler.urlLightingInstall;
                if (url != null && !url.equals(""))
                    ServiceDetailDialog.show(getActivity(), "灯饰安装说明", url);
            }
        });
    }

    /**
     * Same pattern as the floor row, with the bathroom URL and title.
     */
    private void InitViewBathroomInstall(View view) {
        View viewShowDetail = view.findViewById(R.id.Install_Bathroom_ShowDetail);
        viewShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlHandler.urlBathroomInstall;
                if (url != null && !url.equals(""))
                    ServiceDetailDialog.show(getActivity(), "卫浴安装说明", url);
            }
        });
    }
}
