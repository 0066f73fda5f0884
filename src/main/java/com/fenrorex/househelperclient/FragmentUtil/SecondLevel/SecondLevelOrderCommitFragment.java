/*
 * Lists the services for one of four project kinds, fetching the list from the server when the
 * view is created and showing it through a bound view model. sharedInstance sets the project,
 * title and minimum-fee flag before the view exists, and onCreateView chooses the request from the
 * project. Results arrive through the onEventMainThread callbacks, which store the list, fill the
 * ListView and refresh the model. The fragment also acts as the model's delegate, supplying title,
 * list, bottom view and fee flag, and opening the second commit step.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntitySecondLevelService;
import com.fenrorex.househelperclient.Entity.ObjectSecondLevelServiceItem;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelListViewAdapter;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2.SecondLevelOrderCommit2Fragment;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelSecondLevelService;
import com.fenrorex.househelperclient.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

/**
 * 开关灯、家电清洗、安装、浴霸的服务列表
 *
 */
public class SecondLevelOrderCommitFragment extends BaseFuncFragment implements SecondLevelOrderCommitViewModel.SecondLevelOrderCommitViewModelDelegate {

	/**
	 * 开关灯、家电清洗、安装、浴霸，弹出fragment前要设置对应的标志
	 * 
	 */
	public enum Project {HomeAppliances, FreonFilling, LightingInstall, BathroomInstall};
	
	/**
	 * When this is null, onCreateView sends no request and the list stays empty.
	 */
	private Project mProject;
	private View mRootView;
	private SecondLevelOrderCommitViewModel mPresentionModel;
	private View mButtomView;
	private String mTitle; // 标题
	private boolean mBServiceMoney; // 是否有最低服务费

	/**
	 * Stays null until a successful list event arrives, so the model's getter may return null
	 * before then.
	 */
	private List<ObjectSecondLevelServiceItem> serviceList;

	public static SecondLevelOrderCommitFragment sharedInstance(Project project, String title, boolean bUseServiceMoney)
	{
		SecondLevelOrderCommitFragment fragment = new SecondLevelOrderCommitFragment();
		fragment.mProject = project;
		fragment.mTitle = title;
		fragment.mBServiceMoney = bUseServiceMoney;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// The model is created first because the binder needs it to inflate and bind the layout.
		mPresentionModel = new SecondLevelOrderCommitViewModel(this);
		mRootView = Binders.inflateAndBind(getActivity(), R.layout.fragment_secondlevel_commitorder, mPresentionModel);

		mButtomView = mRootView.findViewById(R.id.relativeLayout_butttom);

		if (mProject != null) {
			switch (mProject) {
				case HomeAppliances:
					getAppliancesWashServiceList();
					break;
				case LightingInstall:
					getLightingInstallList();
					break;
				case BathroomInstall:
					getBathroomInstallList();
					break;
				case FreonFilling:
					getFreonFillingList();
					break;
				default:
					break;
			}
		}

		return mRootView;
	}

	@SuppressWarnings({ "unchecked" })
	public void onEventMainThread(EntitySecondLevelService entity)
	{
		// Only error code "0" replaces the list; any other code leaves the screen unchanged, but
		// the progress dialog is closed in both cases.
		if (entity.errorCode.equals("0")) {
			// The list is stored before the refresh so that the model, reading it through
			// getSecondLevelServiceItemList, sees the new data.
			serviceList = entity.listService;
			mPresentionModel.refreshServiceList();
			ListView listViewService = (ListView) mRootView.findViewById(R.id.listView_serviceitemlist);
			listViewService.setAdapter(new SecondLevelListViewAdapter(getActivity(), entity.listService));
		}
		stopProcessDialog();
	}
	
	public void onEventMainThread(ObjectSecondLevelServiceItem data)
	{
		mPresentionModel.refreshServiceItemUI();
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(ObjectSecondLevelService.ServiceItem serviceItem)
	{
		mPresentionModel.refreshServiceItemUI();
		ListView listViewService = (ListView) mRootView.findViewById(R.id.listView_serviceitemlist);
		// Before the first successful load the ListView has no adapter and this check is false, so
		// no notify happens.
		if (listViewService.getAdapter() instanceof SecondLevelListViewAdapter) {
			SecondLevelListViewAdapter adapter = (SecondLevelListViewAdapter)((SecondLevelListViewAdapter) listViewService.getAdapter());
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	public void getAppliancesWashServiceList() {
		// 联网获取数据
		startProcessDialog();
		// Both appliance washing and freon filling use the action SpecialList1 and tell the two
		// lists apart by the content value; lighting and bathroom use their own actions with no
		// content, and all four post to UrlHandler.Install.
		Map<String, String> mapRequest = new HashMap<String, String>();
		mapRequest.put("action", "SpecialList1");
		mapRequest.put("content", "家电清洗");
		ModelTemplate.request(
				new ModelSecondLevelService(),
				EntitySecondLevelService.class,
				UrlHandler.Install,
				mapRequest);		
	}
	
	@SuppressWarnings("unchecked")
	public void getFreonFillingList() {
		// 联网获取数据
		startProcessDialog();
		Map<String, String> mapRequest = new HashMap<String, String>();
		mapRequest.put("action", "SpecialList1");
		mapRequest.put("content", "充氟利昂");
		ModelTemplate.request(
				new ModelSecondLevelService(),
				EntitySecondLevelService.class,
				UrlHandler.Install,
				mapRequest);		
	}
	
	@SuppressWarnings("unchecked")
	public void getLightingInstallList() {
		// 联网获取数据
		startProcessDialog();
		Map<String, String> mapRequest = new HashMap<String, String>();
		mapRequest.put("action", "LightingOrder");
		ModelTemplate.request(
				new ModelSecondLevelService(),
				EntitySecondLevelService.class,
				UrlHandler.Install,
				mapRequest);		
	}
	
	@SuppressWarnings("unchecked")
	public void getBathroomInstallList() {
		// 联网获取数据
		startProcessDialog();
		Map<String, String> mapRequest = new HashMap<String, String>();
		mapRequest.put("action", "BathroomOrder");
		ModelTemplate.request(
				new ModelSecondLevelService(),
				EntitySecondLevelService.class,
				UrlHandler.Install,
				mapRequest);		
	}

	@Override
	public void onClickBack() {
		popBackFragment();
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public boolean hasMinServiceMoney() {
		return mBServiceMoney;
	}

	@Override
	public String getTitle() {
		return mTitle;
	}

	@Override
	public List<ObjectSecondLevelServiceItem> getSecondLevelServiceItemList() {
		return serviceList;
	}

	@Override
	public View getButtomView() {
		return mButtomView;
	}

	@Override
	public void onBtnClickNextStep() {
		// The title and minimum-fee flag are passed on so the next step shows the same heading and
		// applies the same fee rule.
		Fragment fragment = SecondLevelOrderCommit2Fragment.sharedInstance(mTitle, mBServiceMoney);
		addFragment(fragment);
	}
}
