/*
 * Runs the app's first start under Robolectric, seeding shared preferences with a stale sign-in
 * and then following the started intents from MainActivity to GuideActivity and back to a new
 * MainActivity. It then checks the four tab titles and polls until the token check, version,
 * banner and service city loads have all landed. The second test picks 广州市 from the home page's
 * city list and builds a fresh MainActivity to see that the choice survives.
 */
package com.fenrorex.househelperclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorex.househelperclient.Engine.SharePrefHelper;
import com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.ChoiceLocationCityFragment;
import com.fenrorex.househelperclient.Model.ModelServiceCity;
import com.fenrorex.househelperclient.Util.Fixed;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The first start, from the guide to the main screen and the data it loads. */
public class StartJobTest extends AppTest {
	@Test
	public void firstRunShowsGuideThenMainScreenVerifiesTokenAndLoadsData() {
		// Mode 0 is MODE_PRIVATE, and Fixed.FixedSharedPreferencesKey names the preferences file
		// the app reads the sign-in from.
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(Fixed.FixedSharedPreferencesKey, 0);
		// commit() writes synchronously, so the activity built next already sees this phone and
		// stale token.
		sp.edit().putString("phone", "13800000001").putString("token", "stale").commit();

		Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On a first run MainActivity finishes itself; the intent it started is replayed to build
		// the guide, and the guide's intent is replayed in turn to build the main screen.
		assertTrue(first.isFinishing());
		Activity guide = Robolectric.buildActivity(GuideActivity.class, Shadows.shadowOf(first).getNextStartedActivity()).setup().get();
		guide.findViewById(R.id.guide_enter).performClick();
		FragmentActivity main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();

		int[] tabs = {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3};
		String[] titles = {"首页", "订单管理", "特价专区", "个人中心"};
		for (int i = 0; i < 4; i++)
			assertEquals(titles[i], ((TextView) main.findViewById(tabs[i]).findViewById(R.id.title_unit_text)).getText().toString());
		ViewPager banners = (ViewPager) main.findViewById(R.id.adv_pager);
		// Polls until every effect is in: the stale token emptied, apkverson 12, five banner
		// pages, CityVersion 1 and three service cities.
		waitFor(() -> sp.getString("token", null).isEmpty()
				&& "12".equals(SharePrefHelper.getInstance(main).getString("apkverson", null))
				&& banners.getAdapter() != null && banners.getAdapter().getCount() == 5
				&& "1".equals(SharePrefHelper.getInstance(main).getString("CityVersion", null))
				&& ModelServiceCity.getInstance(main).getServiceCityList().size() == 3);
	}

	/** The home page's city button picks the service city, which a restart keeps. */
	@Test
	public void chosenServiceCityIsKeptAcrossRestart() {
		FragmentActivity a = launch(null);
		idle();
		a.findViewById(R.id.change_city).performClick();
		waitFor(() -> top(a) instanceof ChoiceLocationCityFragment);
		ListView cities = (ListView) top(a).getView().findViewById(R.id.listView_ServiceCities);
		waitFor(() -> cities.getCount() == 3);
		int row = 0;
		while (!"广州市".equals(((TextView) findView(cities.getChildAt(row), v -> v instanceof TextView)).getText().toString())) row++;
		// Passes the row index as both position and id.
		cities.performItemClick(cities.getChildAt(row), row, row);
		waitFor(() -> !(top(a) instanceof ChoiceLocationCityFragment));
		// The home title shows the city name without its trailing 市.
		assertEquals("广州", ((TextView) a.findViewById(R.id.textView_LocationCityName)).getText().toString());

		// A MainActivity built with no intent acts as a restart, so the name it shows must come
		// from saved state.
		FragmentActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("广州", ((TextView) again.findViewById(R.id.textView_LocationCityName)).getText().toString());
	}
}
