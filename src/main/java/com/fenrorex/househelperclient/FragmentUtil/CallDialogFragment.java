/*
 * Shows a two-button dialog: cancel only dismisses it, while call dismisses it and then asks the
 * hosting activity to dial a fixed phone number directly.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.WithoutTitleDialogFragment;
import com.fenrorex.househelperclient.R;

public class CallDialogFragment extends WithoutTitleDialogFragment {
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means any layout parameters on the layout's root are
		// ignored.
		View rootView = inflater.inflate(R.layout.alertdialog_call, null);
		View cancel = rootView.findViewById(R.id.call_btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallDialogFragment.this.dismiss();
			}
		});
		View ok = rootView.findViewById(R.id.call_btn_call);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallDialogFragment.this.dismiss();
				// ACTION_CALL starts the call without a dialer confirmation and requires the
				// CALL_PHONE permission; without it startActivity throws a SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:4000000000"));
				getActivity().startActivity(intent);
			}
		});

		return rootView;
	}

}
