/*
 * Shows a page listing service cities so the user can pick one. sharedInstance stores the current
 * city name, the city list and a selection listener in fields. onCreateView then builds a
 * ChoiceLocationCityViewModel with this fragment as its delegate, inflates and binds the layout to
 * it, and sizes the list to fit. The view model calls back through the delegate methods to read
 * the list and name, pass a picked row to the listener, and pop the page.
 */
package com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Entity.EntityServiceCity;
import com.fenrorex.househelperclient.R;

import java.util.List;

import com.fenrorex.househelperclient.Base.Binders;

/**
 * 选择服务城市页面
 */
public class ChoiceLocationCityFragment extends BaseFuncFragment implements
    ChoiceLocationCityViewModel.ChoiceLocationCityViewModelDelegate {
  private ChoiceLocationCityViewModel mPresentationModel = null;
  private View mRootView = null;
  private List<EntityServiceCity.ServiceCityItem> mListCity = null;
  private ChoiceLocationCityViewModel.OnItemClickListener mListener = null;
  private String mChoiceCityName = null;
  
  /**
   * The three fields are set directly on the new instance rather than through arguments, so they
   * hold whatever this call was given.
   */
  public static ChoiceLocationCityFragment sharedInstance(String choiceCityName,
      List<EntityServiceCity.ServiceCityItem> listCities,
      ChoiceLocationCityViewModel.OnItemClickListener listener) {
    ChoiceLocationCityFragment fragment = new ChoiceLocationCityFragment();
    fragment.mListener = listener;
    fragment.mListCity = listCities;
    fragment.mChoiceCityName = choiceCityName;
    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mPresentationModel = new ChoiceLocationCityViewModel(this);
    mRootView = Binders.inflateAndBind(getActivity(), R.layout.fragment_choicecity,
        mPresentationModel);
    // With no list given, sizing is skipped and the list view keeps the height from its layout.
    if (mListCity != null) {
      resetHeightListView(mListCity.size());
    }
    
    return mRootView;
  }
  
  @Override
  public void onClickBack() {
    popBackFragment();
  }
  
  @Override
  public List<EntityServiceCity.ServiceCityItem> getChoiceCities() {
    return mListCity;
  }
  
  /**
   * Works only after onCreateView has assigned mRootView. It sets an explicit height so every row
   * shows: 40dp per row plus one divider between each pair of rows. For density 2.0, three rows
   * and a 1px divider, that is 40*2*3=240 plus 1*2, giving 242px; zero rows gives 0.
   */
  @Override
  public void resetHeightListView(int count) {
    ListView listView = (ListView) mRootView.findViewById(R.id.listView_ServiceCities);
    if (listView != null) {
      WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
      // 获取ListView对应的LayoutParams 设置ListView的显示高度
      ViewGroup.LayoutParams params = listView.getLayoutParams();
      final float scale = getResources().getDisplayMetrics().density;
      params.height = (int) (40 * scale * count)
          + (listView.getDividerHeight() * Math.max(count - 1, 0));
      listView.setLayoutParams(params);
    }
  }
  
  @Override
  public String getSelectedCityName() {
    return mChoiceCityName;
  }
  
  /**
   * With a null listener the pick is dropped, but the view model still calls onClickBack
   * afterward, so the page is popped either way.
   */
  @Override
  public void onItemClick(int position, EntityServiceCity.ServiceCityItem info) {
    if (mListener != null) {
      mListener.onItemClick(position, info);
    }
  }
}
