/*
 * Hosts the four-tab home screen: a non-swipeable pager whose pages change only through the tab
 * bar in TitleControl or through onEvent. Tapping the order tab without a login token opens the
 * login screen instead of switching pages. Each view creation initializes the shared
 * FuncPartContainer with the activity, and onDestroyView clears it. It also shows an instruction
 * overlay once per version name. Every resume fetches version info on a background thread and
 * passes the parsed result to MyHandler, which saves the APK version, path and size in shared
 * preferences.
 */
package com.fenrorex.househelperclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Engine.SharePrefHelper;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartContainer;
import com.fenrorex.househelperclient.FuncPart.FuncPartInitDesc;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.NetworkDetector;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.Model.Versonclass;
import com.fenrorex.househelperclient.Model.Viewviewpager;
import com.fenrorex.househelperclient.Pages.FirstFragment;
import com.fenrorex.househelperclient.Pages.OrderManageFragment;
import com.fenrorex.househelperclient.Pages.PageFragment;
import com.fenrorex.househelperclient.Pages.PersonalCenterFragment;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class MainFragment extends PageFragment {
	/**
	 * Fetched once at construction; the tab click handler reads its token to decide whether the
	 * order tab needs a login first.
	 */
	FuncPartLogin login = (FuncPartLogin)getBean("FuncPartLogin");
	private static final int FRAGMENT_COUTN = 4;
	private Viewviewpager mViewPager;
	/**
	 * Index matches the tab index: 0 home, 1 order management, 2 special offers, 3 personal
	 * center, as in TitleControl's labels.
	 */
	private PageFragment[] mFragmentList = new PageFragment[FRAGMENT_COUTN]; // 记录创建的实例
	private static final String HOMEPAGE_INSTRUCTIONPAGE = "HomePage_InstructionPage";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_main,
				container, false);
		SharedPreferences sp = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey,
				Context.MODE_PRIVATE);
		token = sp.getString("token","");
		mViewPager = (Viewviewpager) rootView.findViewById(R.id.main_upper);

		// With swiping off, the login check in the tab click handler cannot be skipped by swiping
		// to the order page.
		mViewPager.setNoScroll(true);

		// New page instances on every view creation; pages the adapter restores replace them in the list.
		mFragmentList[0] = new FirstFragment();
		mFragmentList[1] = new OrderManageFragment();
		mFragmentList[2] = new SpecialOfferFragment();
		mFragmentList[3] = new PersonalCenterFragment();
		mViewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
			@Override
			public int getCount() {
				return FRAGMENT_COUTN;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// super.instantiateItem returns the fragment already held by the fragment manager
				// for this position and calls getItem only when none exists; storing the result
				// keeps the list pointing at the live page that onPageSelected notifies.
				PageFragment fragment = (PageFragment) super.instantiateItem(container, position);
				mFragmentList[position] = fragment;
				return fragment;
			}

			@Override
			public Fragment getItem(int position) {
				// Called only when no fragment exists yet for this position, so it hands over the
				// fresh instance created above.
				return mFragmentList[position];
			}
		});
		// A limit of 4 is more than the three neighbours any page can have, so all pages stay
		// alive once created.
		mViewPager.setOffscreenPageLimit(FRAGMENT_COUTN);
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mViewPager.setCurrentItem(0);

		// The tab bar is built after the pager is set up, and tab 0 is highlighted to match the
		// pager's starting page.
		mTitleControl = new TitleControl(rootView, mViewPager);
		mTitleControl.setCurrentItem(0);

		FuncPartContainer funcPartContainer = (FuncPartContainer) BeanContainer
				.getInstance().getBean("FuncPartContainer");
		FuncPartInitDesc funcPartInitDesc = (FuncPartInitDesc) BeanContainer
				.getInstance().getBean("FuncPartInitDesc");
		funcPartInitDesc.CContext = getActivity();
		// Gets a descriptor carrying the current activity as its context, and onDestroyView undoes
		// this with Clear.
		funcPartContainer.Init(funcPartInitDesc);

		Log.i("Log", "log1");
		final ImageView imagInstruction = (ImageView) rootView.findViewById(R.id.imageView_InstructionPage);
		PackageInfo info=null;
        try {
            info = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		// The version name is needed to build the per-version key; without it the overlay stays
		// hidden.
		if(info != null && info.versionName != null)
		{
			// For example, version "1.2.0" checks "HomePage_InstructionPage1.2.0"; the default of
			// true shows the overlay on the first view creation for that version, and the flag is
			// saved as false at once so later creations hide it.
			if (SharedPreferencesUtils.getBoolean(getActivity(), HOMEPAGE_INSTRUCTIONPAGE + info.versionName, true)) {
				SharedPreferencesUtils.saveBoolean(getActivity(), HOMEPAGE_INSTRUCTIONPAGE + info.versionName, false);
				imagInstruction.setVisibility(View.VISIBLE);
				imagInstruction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imagInstruction.setVisibility(View.GONE);
					}
				});
			} else {
				imagInstruction.setVisibility(View.GONE);
			}
		}
		else
			imagInstruction.setVisibility(View.GONE);
			
		return rootView;
	}

	/**
	 * When offline it only shows a toast; otherwise the request runs on a new thread because the
	 * network call blocks.
	 */
	private void inttodo() {
		if (NetworkDetector.isNetworkAvailable(getActivity())) {
			new Thread() {

				@Override
				public void run() {

					Sec sec = (Sec) getBean("Sec");

					Map<String, Object> map = sec.getRegulMap();
					sec.getMD5FromMap(map);

					JSONObject jsonObj = new JSONObject();
					// Sends an empty JSON object as the body to the version endpoint and waits for
					// the reply string.
					String reply = GetJson.getresultjson(UrlHandler.VersionHandler, jsonObj.toString());

					Versonclass json = null;
					// If the reply is not valid JSON, json stays null and the handler ignores the
					// message.
					try {
						json = gson.fromJson(reply.trim(),
								Versonclass.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}

					Message mm = new Message();
					mm.obj = json;
					// The handler was created with this fragment, so the message is handled on
					// that thread's looper rather than on the worker thread.
					handle.sendMessage(mm);
				}

			}.start();
		} else {
			Toast.makeText(getActivity(), "检查网络是否连接", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * It is static and holds the fragment weakly, so a pending message does not keep the fragment
	 * alive; if the fragment has been collected, the message is dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<MainFragment> mActivityReference;

		MyHandler(MainFragment activity) {
			mActivityReference = new WeakReference<MainFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainFragment activity = mActivityReference.get();
			if (activity != null) {
				Versonclass json = (Versonclass) msg.obj;
				// Only a non-null result whose error code is "0" writes the three preference keys
				// apkverson, apkurl and apksize; any other result leaves the stored values
				// unchanged.
				if (json != null && json.getErrorCode().equals("0")) {

					SharePrefHelper
							.getInstance(activity.getActivity())
							.putString("apkverson", json.getApk_version());
					Log.i("log",json.getApk_version()+"^^^^^^" );
					SharePrefHelper.getInstance(activity.getActivity())
							.putString("apkurl", json.getApk_path());
					SharePrefHelper.getInstance(activity.getActivity())
							.putString("apksize", json.getApk_size());
				}
			}
		}
	}

	// 读取数据成功
	MyHandler handle = new MyHandler(this);

	/**
	 * Listener for page selection; it keeps the tab bar in step when the page changes from code,
	 * for example through onEvent.
	 */
	ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mTitleControl.setCurrentItem(position);
			// Relies on mFragmentList holding the live instance, which instantiateItem keeps up to
			// date.
			mFragmentList[position].onPageSelect();
		}
	};
	TitleControl mTitleControl;
	String token;
	Gson gson = new Gson();

	/**
	 * Index i ties together tab view i, its icon, its label, its two drawables and pager page i;
	 * all arrays have FRAGMENT_COUTN (4) entries.
	 */
	class TitleControl {
		private final int[] mTitleGridID = { R.id.tab0, R.id.tab1, R.id.tab2,
				R.id.tab3 };
		private final ImageView[] mImageViews = new ImageView[FRAGMENT_COUTN];
		private final TextView[] mTextViews = new TextView[FRAGMENT_COUTN];
		private final String[] mTitleString = { "首页", "订单管理", "特价专区",
				"个人中心" };
		private final int[] mTitleImageGridIDCurrent = {
				R.drawable.title_first_current,
				R.drawable.title_first_order_manage_current,
				R.drawable.title_household_current,
				R.drawable.title_personal_center_current };
		private final int[] mTitleImageGridIDNormal = {
				R.drawable.title_first_normal,
				R.drawable.title_first_order_manage_normal,
				R.drawable.title_household_normal,
				R.drawable.title_personal_center_normal };
		ViewPager mOuterViewPager;

		public TitleControl(View rootView, ViewPager viewPager) {
			mOuterViewPager = viewPager;

			for (int i = 0; i < FRAGMENT_COUTN; ++i) {
				View v = rootView.findViewById(mTitleGridID[i]);
				mImageViews[i] = (ImageView) v
						.findViewById(R.id.title_unit_image);
				mTextViews[i] = (TextView) v.findViewById(R.id.title_unit_text);
				mTextViews[i].setText(mTitleString[i]);
				// The tag carries the tab index, which the click handler reads back to choose the
				// page.
				v.setTag(i);
				v.setOnClickListener(mOnClickListener);
			}
		}

		/**
		 * The tab at index gets the current drawable and text color 0xFFFBB731, and every other
		 * tab gets the normal drawable and 0xFF73757C; an out-of-range index leaves all tabs in
		 * the normal style.
		 */
		public void setCurrentItem(int index) {
			for (int i = 0; i < FRAGMENT_COUTN; ++i) {
				if (index == i) {
					mImageViews[i].setImageResource(mTitleImageGridIDCurrent[i]);
					mTextViews[i].setTextColor(0xFFFBB731);
				} else {
					mImageViews[i].setImageResource(mTitleImageGridIDNormal[i]);
					mTextViews[i].setTextColor(0xFF73757C);
				}
			}
		}

		// 订单管理页需要先登录
		View.OnClickListener mOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// Tab 1 with an empty token opens the login screen and leaves both the pager and
				// the tab bar unchanged; every other case switches both.
				if(position == 1 && login.getToken().equals("")){
					LoginFragment.showLogin(MainFragment.this);
				}else {
					setCurrentItem(position);
					mOuterViewPager.setCurrentItem(position);
				}
			}
		};
	}

	public void onEvent(String msg) {
		if ("local://@discountui".equals(msg))
			mViewPager.setCurrentItem(2);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FuncPartContainer funcPartContainer = (FuncPartContainer) BeanContainer
				.getInstance().getBean("FuncPartContainer");
		// Undoes the Init from onCreateView, so the next view creation starts again with the
		// current activity.
		funcPartContainer.Clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("Log", "log2");
		// The version check runs on every resume, so the stored APK values are refreshed each time
		// the screen returns.
		inttodo();
	}
}
