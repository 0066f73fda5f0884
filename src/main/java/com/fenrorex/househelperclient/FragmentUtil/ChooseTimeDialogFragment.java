/*
 * Fills a day picker with labels for seven consecutive days, each formatted through the
 * TimeConvert bean, starting tomorrow or, from 13:00 on, the day after.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.WithoutTitleGravityLayoutDialogFragment;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.TimeConvert;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class ChooseTimeDialogFragment extends WithoutTitleGravityLayoutDialogFragment {

	NumberPicker mDayPicker;
	NumberPicker mHourPicker;
	static final int DAY_RANGE=7;
	String[] mDayString=new String[DAY_RANGE];

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dialog_time_choose, null);
		NumberPicker np = (NumberPicker) rootView.findViewById(R.id.numberPicker);
		TimeConvert timeConvert = (TimeConvert) getBean("TimeConvert");
		Calendar  calendar = Calendar.getInstance();
		// after noon the earliest selectable day is the day after tomorrow
		if (calendar.get(Calendar.HOUR_OF_DAY)>12){
			calendar.add(Calendar.DAY_OF_YEAR, 2);
			for (int i = 0; i < DAY_RANGE; ++i) {
				mDayString[i] = timeConvert.getTimeFromFormat("EEEE MM月dd日",calendar.getTime().getTime());
				// Calendar.add carries into month and year, so a list that spans a month end stays
				// correct.
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		}else {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			for (int i = 0; i < DAY_RANGE; ++i) {
				mDayString[i] = timeConvert.getTimeFromFormat("EEEE MM月dd日",calendar.getTime().getTime());
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		np.setDisplayedValues(mDayString);
		// With seven labels the picker values run 0 to 6, one per label, so the selected value
		// indexes mDayString.
		np.setMaxValue(mDayString.length - 1);
		np.setMinValue(0);
		// Scrolling stops at the first and last day instead of wrapping around.
		np.setWrapSelectorWheel(false);
		mDayPicker=np;
		return rootView;

	}

}
