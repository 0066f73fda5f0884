/*
 * Lets the user rate an order from one to five stars and write a comment of up to 150 characters,
 * then submits both. Star taps keep a lit-star prefix and the score text in step; the submit
 * button checks both fields, shows a progress dialog and starts a worker thread that signs and
 * posts the request. The parsed reply goes through MyHandler back to the fragment, which stops the
 * dialog and either shows the server's message or, on success, notifies the optional listener and
 * pops itself off the back stack.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateFragment extends BackTitleFragment implements View.OnClickListener {

	
	private ImageView iv1,iv2,iv3,iv4,iv5;
	private String token,Satisficing,ordercode,info;
	private TextView tvnum,tjbutton;
	private EditText edpage;
	/**
	 * Optional callback set by the host; on a successful submission it receives the string "11".
	 */
	public YourListener2 mYourListener = null;
	public interface YourListener2 {
		void onSomeChange2(String intarr);
	}

	Gson gson = new Gson();
	/**
	 * Each ivnumN is 1 when star N is lit. The taps keep the lit stars a prefix, 1 to N, and tvnum
	 * shows that count, or is empty when none is lit.
	 */
	int ivnum1=0;
	int ivnum2=0;
	int ivnum3=0;
	int ivnum4=0;
	int ivnum5=0;
	/**
	 * Built at field initialisation, so it uses the looper of the thread that creates the
	 * fragment; the worker thread's replies are handled there.
	 */
	MyHandler mhandle = new MyHandler(this);
	/**
	 * Holds the fragment weakly so a pending reply does not keep it alive. If the fragment is
	 * gone or detached, the reply is dropped and the progress dialog is not stopped.
	 */
	static class MyHandler extends Handler{
		WeakReference<EvaluateFragment> mActivityReference;
		MyHandler(EvaluateFragment activity){
			mActivityReference= new WeakReference<EvaluateFragment>(activity);}
		@Override
		public void handleMessage(Message msg) {
			final EvaluateFragment activity = mActivityReference.get();
			if (activity != null && activity.getActivity() != null) {
				// A null object comes from the worker's runtime-error path, which sends an empty
				// message.
				Deletebean db = (Deletebean) msg.obj;
				if (db == null) {
					activity.stopProcessDialog();
				} else if (db.getErrorCode().equals("0")) {
					Toast.makeText(activity.getActivity(), "提交评价成功", Toast.LENGTH_LONG).show();
					activity.stopProcessDialog();
					if(activity.mYourListener!=null){
						activity.mYourListener.onSomeChange2("11");
					}
					activity.popBackFragment();
				} else {
					Toast.makeText(activity.getActivity(), db.getErrorMsg(), Toast.LENGTH_LONG).show();
					activity.stopProcessDialog();
				}
			}
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_evaluate,null);
		this.iv1 = (ImageView) v.findViewById(R.id.iv1);
		this.iv2 = (ImageView) v.findViewById(R.id.iv2);
		this.iv3 = (ImageView) v.findViewById(R.id.iv3);
		this.iv4 = (ImageView) v.findViewById(R.id.iv4);
		this.iv5 = (ImageView) v.findViewById(R.id.iv5);
		this.tvnum = (TextView) v.findViewById(R.id.evalnum);
		this.tjbutton = (TextView) v.findViewById(R.id.tjbutton);
		this.edpage = (EditText) v.findViewById(R.id.edpage);
		setUpTitle(v, "评价");
		intview();

		return v;
	}

	/**
	 * Caps the comment at 150 characters, reads the saved token (empty if none) and the order code
	 * passed as the "code" argument, and routes all star and submit clicks to onClick.
	 */
	private void intview(){
		edpage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
		SharedPreferences share = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE);
		token = share.getString("token", "");
		ordercode = this.getArguments().getString("code");
		tjbutton.setOnClickListener(this);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Tapping an unlit star N lights stars 1 to N; tapping a lit star N dims N and above,
		// leaving N-1. For example, with three lit, tapping star 2 leaves one lit and shows "1";
		// tapping star 1 then clears everything and blanks the score.
		switch (view.getId()) {
		case R.id.iv1:
		if (ivnum1 == 0) {
				iv1.setImageResource(R.drawable.bigyellow);
				ivnum1 = 1;
				tvnum.setText("1");
			} else {
				iv1.setImageResource(R.drawable.bigblack);
				iv2.setImageResource(R.drawable.bigblack);
				iv3.setImageResource(R.drawable.bigblack);
				iv4.setImageResource(R.drawable.bigblack);
				iv5.setImageResource(R.drawable.bigblack);
				tvnum.setText("");
				ivnum1 = 0;
				ivnum2 = 0;
				ivnum3 = 0;
				ivnum4 = 0;
				ivnum5 = 0;
			}
			
			break;
		case R.id.iv2:
			if (ivnum2 == 0) {
				iv1.setImageResource(R.drawable.bigyellow);
				iv2.setImageResource(R.drawable.bigyellow);
				tvnum.setText("2");
				ivnum2 = 1;
				ivnum1 = 1;
			} else {
				iv2.setImageResource(R.drawable.bigblack);
				iv3.setImageResource(R.drawable.bigblack);
				iv4.setImageResource(R.drawable.bigblack);
				iv5.setImageResource(R.drawable.bigblack);
				tvnum.setText("1");
				ivnum2 = 0;
				ivnum3 = 0;
				ivnum4 = 0;
				ivnum5 = 0;
			}
		
			break;
		case R.id.iv3:
			if (ivnum3 == 0) {
				iv1.setImageResource(R.drawable.bigyellow);
				iv2.setImageResource(R.drawable.bigyellow);
				iv3.setImageResource(R.drawable.bigyellow);
				tvnum.setText("3");
				ivnum3 = 1;
				ivnum1 = 1;
				ivnum2 = 1;
			} else {
				iv3.setImageResource(R.drawable.bigblack);
				iv4.setImageResource(R.drawable.bigblack);
				iv5.setImageResource(R.drawable.bigblack);
				tvnum.setText("2");
				ivnum3 = 0;
				ivnum4 = 0;
				ivnum5 = 0;
			}
				
			break;
		case R.id.iv4:
			if (ivnum4 == 0) {
				iv1.setImageResource(R.drawable.bigyellow);
				iv2.setImageResource(R.drawable.bigyellow);
				iv3.setImageResource(R.drawable.bigyellow);
				iv4.setImageResource(R.drawable.bigyellow);
				tvnum.setText("4");
				ivnum4 = 1;
				ivnum1 = 1;
				ivnum2 = 1;
				ivnum3 = 1;
			} else {
				iv4.setImageResource(R.drawable.bigblack);
				iv5.setImageResource(R.drawable.bigblack);
				tvnum.setText("3");
				ivnum4 = 0;
				ivnum5 = 0;
			}
				
			break;
		case R.id.iv5:
			if (ivnum5 == 0) {
				iv1.setImageResource(R.drawable.bigyellow);
				iv2.setImageResource(R.drawable.bigyellow);
				iv3.setImageResource(R.drawable.bigyellow);
				iv4.setImageResource(R.drawable.bigyellow);
				iv5.setImageResource(R.drawable.bigyellow);
				tvnum.setText("5");
				ivnum5 = 1;
				ivnum1 = 1;
				ivnum2 = 1;
				ivnum3 = 1;
				ivnum4 = 1;
			} else {
				iv5.setImageResource(R.drawable.bigblack);
				tvnum.setText("4");
				ivnum5 = 0;
			}

			break;
		case R.id.tjbutton:		
			info = edpage.getText().toString();
			// The score sent is the count text from tvnum, "1" to "5".
			Satisficing = tvnum.getText().toString();
			// An empty score means no star is lit, so submission is refused with a toast.
			if (tvnum.getText().toString()!=null && !tvnum.getText().toString().equals("")) {

				if (edpage.getText().toString()!=null && !edpage.getText().toString().equals("")) {
					// This dialog is stopped only by MyHandler, once the worker posts a message.
					startProcessDialog();
					new Thread(){

						@Override
						public void run() {

							try{
							Sec sec = (Sec) EvaluateFragment.this.getBean("Sec");
							// The signature is an MD5 over the request fields placed in the map
							// from getRegulMap; the JSON body then carries the same fields plus
							// that sign.
							Map<String, Object> map = sec.getRegulMap();
							map.put("action", "SubmitEvaluation");
							map.put("OrderCode", ordercode);
							map.put("Info", info);
							map.put("token",token);
							map.put("Satisficing",Satisficing);
							String signStr = sec.getMD5FromMap(map);
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("action", "SubmitEvaluation");
							jsonObj.put("OrderCode",ordercode);
							jsonObj.put("Info",info);
							jsonObj.put("sign", signStr);
							jsonObj.put("token", token);
							jsonObj.put("Satisficing", Satisficing);
							String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
							// A null reply makes trim throw, and Gson raises runtime exceptions on
							// malformed JSON; both land in the RuntimeException catch below.
							Deletebean json = gson.fromJson(reply.trim(), Deletebean.class);
							Message mm = new Message();
							mm.obj = json;
							mm.what = 1;
							mhandle.sendMessage(mm);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (RuntimeException e) {
							e.printStackTrace();
							mhandle.sendEmptyMessage(1);
						}
						}
					}.start();
				}else{
					Toast.makeText(getActivity(), "评价内容不能为空",Toast.LENGTH_LONG).show();
				}

			} else {

				Toast.makeText(getActivity(), "还没有评分哦", Toast.LENGTH_LONG).show();

			}
			break;
		default:
			break;

		}
	}
}
