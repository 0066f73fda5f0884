/*
 * Backs the city choice page: the title and checked flag are fixed, and everything else is fetched
 * from or sent to the delegate, which the fragment implements. A row click looks up the city at
 * the clicked position, hands it to the delegate, then asks the delegate to go back, so choosing a
 * city also closes the page. refreshServiceCityList makes bound views re-read the city list.
 */
package com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity;

import com.fenrorex.househelperclient.Entity.EntityServiceCity;
import com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.LocationCityItem.LocationCityItemViewModel;

import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

/**
 * 选择服务城市PM
 */
@PresentationModel
public class ChoiceLocationCityViewModel implements HasPresentationModelChangeSupport {
  /**
   * Created in the constructor with this model as its source, so change events name properties of
   * this object.
   */
  private PresentationModelChangeSupport changeSupport = null;
  private ChoiceLocationCityViewModelDelegate delegate = null;
  
  /**
   * The fragment side of the model: it supplies the list and the current name, and it receives
   * picks, back presses and height resets.
   */
  public interface ChoiceLocationCityViewModelDelegate {
    void onClickBack();
    
    void onItemClick(int position, EntityServiceCity.ServiceCityItem info);
    
    List<EntityServiceCity.ServiceCityItem> getChoiceCities();
    
    String getSelectedCityName();
    
    void resetHeightListView(int count);
  }
  
  public ChoiceLocationCityViewModel(ChoiceLocationCityViewModelDelegate delegate) {
    changeSupport = new PresentationModelChangeSupport(this);
    this.delegate = delegate;
  }
  
  public String getTitle() {
    return "请选择服务城市";
  }
  
  public void onClickBack() {
    delegate.onClickBack();
  }
  
  public String getTextCityName() {
    return delegate.getSelectedCityName();
  }
  
  /**
   * The page-level flag is fixed at true, while each row's flag in LocationCityItemViewModel is
   * fixed at false.
   */
  public Boolean getCheckedChoiceCity() {
    return true;
  }
  
  /**
   * The annotation makes each element display through a LocationCityItemViewModel; a null result
   * means no list.
   */
  @ItemPresentationModel(LocationCityItemViewModel.class)
  public List<EntityServiceCity.ServiceCityItem> getChoiceCities() {
    List<EntityServiceCity.ServiceCityItem> temp = delegate.getChoiceCities();
    if (temp == null) {
      return null;
    } else {
      return temp;
    }
  }
  
  public void itemClickSelectCity(ItemClickEvent itemClickEvent) {
    itemClickSelectCity(itemClickEvent.getPosition());
  }
  
  /**
   * The position indexes the same list that delegate.getChoiceCities returns, so it must lie from
   * 0 to size-1. The delegate is told of the pick before onClickBack pops the page.
   */
  public void itemClickSelectCity(int position) {
    /*
     * 1.根据position从城市列表中获取该组item数据并回调
     *
     * 2.页面出栈
     */
    delegate.onItemClick(position, delegate.getChoiceCities().get(position));
    ChoiceLocationCityViewModel.this.delegate.onClickBack();
    
  }
  
  public void refreshServiceCityList() {
    // The name must equal the data set property name "choiceCities" for the list to reload.
    changeSupport.firePropertyChange("choiceCities");
  }
  
  @Override
  public PresentationModelChangeSupport getPresentationModelChangeSupport() {
    return changeSupport;
  }
  
  public interface OnItemClickListener {
    void onItemClick(int position, EntityServiceCity.ServiceCityItem info);
    
  }
}
