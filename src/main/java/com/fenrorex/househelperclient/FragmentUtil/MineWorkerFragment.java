/*
 * Shows two worker lists in the R.id.linear container, switched by two tab labels. Tapping a tab
 * paints its underline highlight yellow and the other white, then replaces the container's content
 * with that tab's fragment. Both fragments are fetched once through getBean when the view is
 * created and are reused on every switch. The first tab's fragment is shown at start without
 * recoloring the underlines.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.R;

public class MineWorkerFragment extends BackTitleFragment {
    TextView sworker;
	TextView lworker;
	TextView sline;
	TextView lline;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mineworke, null);
		setUpTitle(v, "我的工人");
		into =  (InToWorkerFragment) getBean("InToWorkerFragment");
		oldWorker =  (OldWorkerFragment) getBean("OldWorkerFragment");
		sworker  = (TextView)v.findViewById(R.id.sworker);
		lworker  = (TextView)v.findViewById(R.id.lworker);
		sline  = (TextView)v.findViewById(R.id.sline);
		lline  = (TextView)v.findViewById(R.id.lline);
		intdojson();
		return v;
	}

	InToWorkerFragment into;
    private void intdojson() {
		sworker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sline.setBackgroundColor(Color.parseColor("#ffcc00"));
				lline.setBackgroundColor(Color.parseColor("#FFFFFF"));
				inttransation();	
			}
		});
		lworker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sline.setBackgroundColor(Color.parseColor("#FFFFFF"));
				lline.setBackgroundColor(Color.parseColor("#ffcc00"));
				oldworker();
			}
		});
		inttransation();
	}

	/**
	 * The replace is applied through the fragment manager from getFragmentManager, and commit
	 * schedules it rather than running it at once.
	 */
	private void inttransation() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.linear, into);
		transaction.commit();
	}
	OldWorkerFragment oldWorker;
	private void oldworker() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.linear, oldWorker);
		transaction.commit();
	}
}
