package com.fenrorex.househelperclient.FragmentUtil.HouseKeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerCommitOrderFragment;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.Package.PackageCommitOrderFragment;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SepcialServiceWithFixedPriceFragment;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceWithChangedMethodFragment;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceWithChangedPriceAndAddNumByButtonFragment;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceWithChangedPriceAndSquareFragment;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommitFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

public class HouseKeepMainFragment extends BackTitleFragment implements HouseKeepMainViewModel.HouseKeepMainViewModelDelegate {

    /**
     * Created fresh on each onCreateView with this fragment as its delegate, so button presses on
     * the bound layout route back to the show methods below.
     */
    private HouseKeepMainViewModel mPresentationModel;
    /**
     * Root view returned by the binder, kept so the title can be set up on it and it can be
     * returned.
     */
    private View mView;

    public static BaseFuncFragment getFragment(String urlLikelocal) {
        // Calling equals on the literal means a null argument falls through every branch to the
        // null return instead of throwing.
        if ("local://dailyclean@housekeepingui".equals(urlLikelocal)) {
            //普通保洁
            return PackageCommitOrderFragment.sharedInstance("普通保洁","选择服务面积", UrlHandler.urlPackageGeneralClean);
        } else if ("local://deluxeclean@housekeepingui".equals(urlLikelocal)) {
            //豪华保洁
            return PackageCommitOrderFragment.sharedInstance("豪华保洁","选择服务面积", UrlHandler.urlPackageLuxuryClean);
        } else if ("local://bigmaintain@housekeepingui".equals(urlLikelocal)) {
            //大保养
            return PackageCommitOrderFragment.sharedInstance("大保养","选择服务面积", UrlHandler.urlLargeMaintenance);
        } else if ("local://smallmaintain@housekeepingui".equals(urlLikelocal)) {
            //小保养
            return PackageCommitOrderFragment.sharedInstance("小保养","选择服务面积",UrlHandler.urlLittleMaintenance);
        } else if ("local://appliances@housekeepingui".equals(urlLikelocal)) {
            //家电清洗
            return SecondLevelOrderCommitFragment.sharedInstance(SecondLevelOrderCommitFragment.Project.HomeAppliances,"家电清洗",false);
        } else if ("local://toilet@housekeepingui".equals(urlLikelocal)) {
            //卫生间保养
            return SepcialServiceWithFixedPriceFragment.sharedInstance("卫生间保养","选择卫生间数量",UrlHandler.urlSpecialWCMaintain);
        } else if ("local://kitchen@housekeepingui".equals(urlLikelocal)) {
            //厨房保养
            return SepcialServiceWithFixedPriceFragment.sharedInstance("厨房保养","选择厨房数量",UrlHandler.urlKitchenMaintain);
        } else if ("local://stone@housekeepingui".equals(urlLikelocal)) {
            //石材保养
            return SpecialServiceWithChangedPriceAndSquareFragment.sharedInstance("石材保养","选择服务面积",UrlHandler.urlStoneMaintain);
        } else if ("local://floormaintain@housekeepingui".equals(urlLikelocal)) {
            //地板保养
            return SpecialServiceWithChangedPriceAndSquareFragment.sharedInstance("地板保养","选择服务面积",UrlHandler.urlFloorMaintain);
        } else if ("local://carpetclean@housekeepingui".equals(urlLikelocal)) {
            //地毯清洗
            return SpecialServiceWithChangedPriceAndSquareFragment.sharedInstance("地毯清洗","选择服务面积",UrlHandler.urlCarpetMaintain);
        } else if ("local://sofaclean@housekeepingui".equals(urlLikelocal)) {
            //沙发清洗
            return SpecialServiceWithChangedPriceAndAddNumByButtonFragment.sharedInstance("沙发清洗","选择沙发座数",UrlHandler.urlSofaMaintain);
        } else if ("local://wasteland@housekeepingui".equals(urlLikelocal)) {
            //开荒保洁
            return SpecialServiceWithChangedMethodFragment.sharedInstance("开荒保洁","",UrlHandler.urlForestMaintain);
        } else if ("local://hourlyworker@housekeepingui".equals(urlLikelocal)) {
            //钟点工
            return HourlyWorkerCommitOrderFragment.sharedInstance();
        }
        // Unknown or null strings yield null, so callers must check the result before showing it.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model must exist before binding because the binder receives it; passing this makes
        // the fragment the target of every button callback.
        mPresentationModel = new HouseKeepMainViewModel(this);
        mView = Binders.inflateAndBind(getActivity(),R.layout.fragment_house_work,mPresentationModel);
        // Runs after binding because it works on the freshly bound view, and before that view is
        // handed back to the framework.
        setUpTitle(mView,"家政");
        return mView;
    }

    @Override
    public void showHourlyWorkerCommitOrderView() {
        // Each show method asks the target class for an instance and hands it to addFragment, with
        // the same arguments getFragment uses for that service.
        HourlyWorkerCommitOrderFragment fragment = HourlyWorkerCommitOrderFragment.sharedInstance();
        addFragment(fragment);
    }

    @Override
    public void showHomeAppliancesCommitOrderView() {
        // Same Project value and false flag as the appliances branch of getFragment; only the
        // Project value and title set it apart from the freon screen.
        SecondLevelOrderCommitFragment fragment = SecondLevelOrderCommitFragment.sharedInstance(SecondLevelOrderCommitFragment.Project.HomeAppliances,"家电清洗",false);
        addFragment(fragment);
    }

    @Override
    public void showPackageGeneralClean() {
        PackageCommitOrderFragment fragment = PackageCommitOrderFragment.sharedInstance("普通保洁","选择服务面积",UrlHandler.urlPackageGeneralClean);
        addFragment(fragment);
    }

    @Override
    public void showPackageLuxuryClean() {
        PackageCommitOrderFragment fragment = PackageCommitOrderFragment.sharedInstance("豪华保洁","选择服务面积",UrlHandler.urlPackageLuxuryClean);
        addFragment(fragment);
    }

    @Override
    public void showPackageLargeMaintenance() {
        PackageCommitOrderFragment fragment = PackageCommitOrderFragment.sharedInstance("大保养","选择服务面积",UrlHandler.urlLargeMaintenance);
        addFragment(fragment);
    }

    @Override
    public void showPackageLittleMaintenance() {
        PackageCommitOrderFragment fragment = PackageCommitOrderFragment.sharedInstance("小保养","选择服务面积",UrlHandler.urlLittleMaintenance);
        addFragment(fragment);
    }

    @Override
    public void showFreonFillingCommitOrderView() {
        // Freon filling shares SecondLevelOrderCommitFragment with home appliances, selected by
        // the FreonFilling project value, and has no counterpart in getFragment.
        SecondLevelOrderCommitFragment fragment = SecondLevelOrderCommitFragment.sharedInstance(SecondLevelOrderCommitFragment.Project.FreonFilling,"充氟利昂",false);
        addFragment(fragment);
    }

    @Override
    public void showBathroomMaintenance() {
        // Bathroom and kitchen both use the fixed-price special-service fragment, differing only
        // in title, subtitle and URL.
        SepcialServiceWithFixedPriceFragment fragment = SepcialServiceWithFixedPriceFragment.sharedInstance("卫生间保养","选择卫生间数量",UrlHandler.urlSpecialWCMaintain);
        addFragment(fragment);
    }

    @Override
    public void showKitchenMaintenance() {
        SepcialServiceWithFixedPriceFragment fragment = SepcialServiceWithFixedPriceFragment.sharedInstance("厨房保养","选择厨房数量",UrlHandler.urlKitchenMaintain);
        addFragment(fragment);
    }

    @Override
    public void showStoneMaintenance() {
        // Stone, floor and carpet all use the area-priced fragment; only the labels and URL change
        // between them.
        SpecialServiceWithChangedPriceAndSquareFragment fragment = SpecialServiceWithChangedPriceAndSquareFragment.sharedInstance("石材保养","选择服务面积",UrlHandler.urlStoneMaintain);
        addFragment(fragment);
    }

    @Override
    public void showFloorMaintenance() {
        SpecialServiceWithChangedPriceAndSquareFragment fragment = SpecialServiceWithChangedPriceAndSquareFragment.sharedInstance("地板保养","选择服务面积",UrlHandler.urlFloorMaintain);
        addFragment(fragment);
    }

    @Override
    public void showCarpetMaintenance() {
        SpecialServiceWithChangedPriceAndSquareFragment fragment = SpecialServiceWithChangedPriceAndSquareFragment.sharedInstance("地毯清洗","选择服务面积",UrlHandler.urlCarpetMaintain);
        addFragment(fragment);
    }

    @Override
    public void showSofaMaintenance() {
        // Sofa uses the variant whose count is set by buttons, with a subtitle asking for the
        // number of seats.
        SpecialServiceWithChangedPriceAndAddNumByButtonFragment fragment = SpecialServiceWithChangedPriceAndAddNumByButtonFragment.sharedInstance("沙发清洗","选择沙发座数",UrlHandler.urlSofaMaintain);
        addFragment(fragment);
    }

    @Override
    public void showForestMaintenance() {
        SpecialServiceWithChangedMethodFragment fragment = SpecialServiceWithChangedMethodFragment.sharedInstance("开荒保洁","",UrlHandler.urlForestMaintain);
        addFragment(fragment);
    }
}
