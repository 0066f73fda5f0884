package com.fenrorex.househelperclient;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.Entity;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelServiceAddressEdit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;

/** Taps of the booking job tests (addresses, booking, settling), as a user makes them on the top screen. */
public abstract class BookingSteps extends AppTest {
	protected FragmentActivity a;

	/** Saves one default service address in city cityCode for the signed-in user, as the address editor saves it. */
	protected static void saveAddress(String cityCode, String contactPhone) {
		Map<String, String> p = new HashMap<>();
		p.put("action", "AddServiceAddress");
		p.put("token", ((FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin")).getToken());
		p.put("Address", "深圳会展中心");
		p.put("CityCode", cityCode);
		p.put("ContactName", "张三");
		p.put("ContactPhone", contactPhone);
		p.put("HouseCode", "3栋201");
		p.put("Longitude", "114.0594");
		p.put("Latitude", "22.537");
		p.put("IsDefault", "1");
		ModelTemplate.request(ModelServiceAddressEdit.getInstance(), Entity.class, UrlHandler.Address, p);
		idle();
	}

	/** The view of the screen on top. */
	protected View screen() {
		return top(a).getView();
	}

	/** Taps the text (or the row holding it) on the top screen. */
	protected void tap(String text) {
		TextView t = findText(screen(), text);
		assertNotNull("no \"" + text + "\" on " + top(a).getClass().getSimpleName(), t);
		click(t);
	}

	/** Clicks v, or its nearest clickable parent, as a finger on v would. */
	protected static void click(View v) {
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		waitFor(() -> true);
	}

	/** Taps the view next to the label (a row's value, which carries the click). */
	protected void tapNext(String label) {
		TextView t = findText(screen(), label);
		assertNotNull(label, t);
		ViewGroup row = (ViewGroup) t.getParent();
		click(row.getChildAt(row.indexOfChild(t) + 1));
	}

	/** Taps the row after label until its picker opens (the picker's data may still be loading). */
	protected void openPicker(String label) {
		PopupWindow before = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		waitFor(() -> {
			PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (w != null && w != before && w.isShowing()) return true;
			tapNext(label);
			return false;
		});
	}

	/** Types into the n-th text field of the top screen. */
	protected void type(int n, String text) {
		java.util.List<EditText> edits = new java.util.ArrayList<>();
		collect(screen(), EditText.class, edits);
		edits.get(n).setText(text);
	}




	/** The number of rows the list shows. */
	protected static int rows(AbsListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	/** Confirms the picker on screen at the given wheel positions (null: as it opened). */
	protected static void pick(int... positions) {
		PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no picker", w);
		if (positions.length > 0)
			try { // the wheels turned to these positions
				w.getClass().getMethod("setSelectOptions", int.class, int.class, int.class).invoke(w, positions[0], positions[1], positions[2]);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		w.getContentView().findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> true);
	}


	/** Waits for the screen of this class to be on top. */
	protected void waitTop(Class<?> screen) {
		waitFor(() -> screen.isInstance(top(a)) && top(a).getView() != null);
	}

	/** Waits for the text on the top screen. */
	protected void waitText(String text) {
		waitFor(() -> top(a).getView() != null && findText(screen(), text) != null);
	}
}
