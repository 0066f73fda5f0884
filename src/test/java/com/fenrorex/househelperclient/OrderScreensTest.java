package com.fenrorex.househelperclient;

import android.widget.TextView;

import com.fenrorex.househelperclient.FragmentUtil.BookFirstFragment;
import com.fenrorex.househelperclient.FragmentUtil.ChooseTimeDialogFragment;
import com.fenrorex.househelperclient.Model.Worker;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The order screens that the booking job tests do not open, each opened from its fragment. */
public class OrderScreensTest extends BookingSteps {
	@Test
	public void bookChosenWorkerAndDayPicker() {
		a = launch("13800000030");
		Worker w = new Worker();
		w.WorkerID = "1001";
		w.WorkManName = "王秀英";
		w.Hour_price = "35.00";
		w.Postion = "114.0600,22.5450";
		w.FranchiseeID = "1";
		w.Satisficing = "4.5";
		a.getSupportFragmentManager().beginTransaction().add(R.id.container, BookFirstFragment.sharedInstance(w)).addToBackStack(null).commit();
		waitTop(BookFirstFragment.class);
		// the price list's "0" row gives the chosen worker's total: 2 hours at 35.00
		waitFor(() -> "70.00".contentEquals(((TextView) screen().findViewById(R.id.assign_worker_total)).getText()));

		new ChooseTimeDialogFragment().show(a.getSupportFragmentManager(), "time");
		waitTop(ChooseTimeDialogFragment.class);
		assertNotNull(screen().findViewById(R.id.numberPicker));
		assertEquals(6, ((android.widget.NumberPicker) screen().findViewById(R.id.numberPicker)).getMaxValue());
	}
}
