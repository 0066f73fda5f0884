/*
 * Acts as the RoboBinding presentation model for the housekeeping menu, where each button handler
 * forwards straight to one method of the delegate given to the constructor. It holds no view state
 * and fires no change events. The change support exists only to satisfy
 * HasPresentationModelChangeSupport.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class HouseKeepMainViewModel implements HasPresentationModelChangeSupport {
    /**
     * Created with this model as its source and handed to the binding framework through
     * getPresentationModelChangeSupport.
     */
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    /**
     * Set once in the constructor and never null-checked, so a null delegate makes every handler
     * throw NullPointerException.
     */
    private HouseKeepMainViewModelDelegate delegate;

    public HouseKeepMainViewModel(HouseKeepMainViewModelDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * The layout refers to handlers by name, so renaming one breaks the binding for its button.
     */
    public void onBtnClickHourlyWorker(){
        delegate.showHourlyWorkerCommitOrderView();
    }

    public void onBtnClickPackageGeneralClean(){
        delegate.showPackageGeneralClean();
    }

    public void onBtnClickPackageLuxuryClean(){
        delegate.showPackageLuxuryClean();
    }

    public void onBtnClickPackageLargeMaintenance(){
        delegate.showPackageLargeMaintenance();
    }

    public void onBtnClickPackageLittleMaintenance(){
        delegate.showPackageLittleMaintenance();
    }

    public void onBtnClickHomeAppliances(){
        delegate.showHomeAppliancesCommitOrderView();
    }

    public void onBtnClickKitchenMaintenance(){
        delegate.showKitchenMaintenance();
    }

    public void onBtnClickBathroomMaintenance(){
        delegate.showBathroomMaintenance();
    }

    public void onBtnClickForestMaintenance(){
        delegate.showForestMaintenance();
    }

    public void onBtnClickStoneMaintenance(){
        delegate.showStoneMaintenance();
    }

    public void onBtnClickFloorMaintenance(){
        delegate.showFloorMaintenance();
    }

    public void onBtnClickCarpetMaintenance(){
        delegate.showCarpetMaintenance();
    }

    /**
     * Spelled onBen rather than onBtn, as is the freon handler below; the layout must use these
     * exact names.
     */
    public void onBenClickSofaMaintenance(){
        delegate.showSofaMaintenance();
    }

    public void onBenClickFreonFilling(){
        delegate.showFreonFillingCommitOrderView();
    }

    /**
     * Implemented by HouseKeepMainFragment, with one method per service screen, each called from
     * exactly one handler above.
     */
    public interface HouseKeepMainViewModelDelegate{
        void showHourlyWorkerCommitOrderView();
        void showHomeAppliancesCommitOrderView();
        void showPackageGeneralClean();
        void showPackageLuxuryClean();
        void showPackageLargeMaintenance();
        void showPackageLittleMaintenance();
        void showFreonFillingCommitOrderView();
        void showBathroomMaintenance();
        void showKitchenMaintenance();
        void showStoneMaintenance();
        void showFloorMaintenance();
        void showCarpetMaintenance();
        void showSofaMaintenance();
        void showForestMaintenance();
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }
}
