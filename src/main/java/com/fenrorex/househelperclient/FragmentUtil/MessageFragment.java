/*
 * Shows the signed-in user's messages as a paged list. Tapping a message opens a related screen.
 * In edit mode the user can tick messages and delete them. Each network call runs on a background
 * thread, which builds a signed JSON request and posts the parsed result to one of three
 * weakly-held handlers that update the list, spinner and pull-to-refresh state on the handler's
 * looper. list1 holds the loaded rows and is the same list the adapter old reads, and the
 * adapter's mChecked flags are indexed like list1. pageIndex tracks the last requested page:
 * refresh resets it to 1, and load-more increments it and rolls it back on failure.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.Model.MessageClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BackTitleFragment implements
		XListView.IXListViewListener {
	XListView messlistview;
	TextView notmessage;
	TextView deleteold;
	TextView wiledo;
	ImageView backview;
	/**
	 * Replaced with a new adapter each time MyHandler1 accepts a non-empty first page, so check
	 * marks do not survive a refresh.
	 */
	Messadapter old;
	/**
	 * Comma-separated message IDs, built by the delete click and read by the indelete thread.
	 */
	String idList;
	private DialogFragment mDialogFragment = null;
	/**
	 * Assigned from the first page by MyHandler1 and grown in place by LoadMoreHandler.
	 */
	List<MessageClass.Tomessage> list1;
	Gson gson = new Gson();
	/**
	 * 0 is view mode and 1 is edit mode; getView reads it to show or hide each row's checkbox.
	 */
	int flot = 0;
	/**
	 * list1 positions of the ticked rows, rebuilt on every delete click.
	 */
	List<Integer> listItemID = new ArrayList<Integer>();
	/**
	 * 1-based page number sent as PageIndex.
	 */
	int pageIndex = 1;
	/**
	 * Receives delete results; each of these handlers is built with the no-argument Handler
	 * constructor, so it runs on the looper of the thread that creates the fragment.
	 */
	MyHandler handle = new MyHandler(this);
	/**
	 * Receives first-page results from dojson.
	 */
	MyHandler1 mHandler = new MyHandler1(this);
	String token;
	String number;
	String code;
	private ArrayList<Content> test1;

	public class Content {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.messagefragment, null);
	messlistview = (XListView) v.findViewById(R.id.messlistview);
		notmessage = (TextView) v.findViewById(R.id.notmessage);
		deleteold = (TextView) v.findViewById(R.id.deleteold);
		wiledo = (TextView) v.findViewById(R.id.wiledo);
		backview = (ImageView) v.findViewById(R.id.back_view);
		// This fragment receives the list's pull-to-refresh and load-more callbacks.
		messlistview.setXListViewListener(this);
		messlistview.setPullLoadEnable(true);
		pageIndex = 1;

		// Title text shown in the header set up by the base class.
		setUpTitle(v, "消息中心");
		todianji();
		intview();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		start();

	}

	/**
	 * Runs on every onStart, so besides the load started in onCreateView, a successful login
	 * reloads from page 1.
	 */
	public void start() {
		LoginFragment.showLoginFragmentIfNeed(this, new LoginFragment.LoginListener() {
			@Override
			public void onSucceed() {
				MessageFragment.this.onRefresh();
			}
		});
	}

	private void todianji() {
		messlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int i, long l) {
						// The click position is one ahead of the list1 index; position 1 reads
						// list1.get(0).
						number = list1.get(i - 1).getCodeType();
						code = list1.get(i - 1).getCode();
						// Type "3" opens money detail and type "1" opens order detail, each only
						// with a non-empty code, which is passed under "bianhao" or "code". Types
						// "5", "6" and "2" open screens with no arguments, and any other type does
						// nothing.
						if (number.equals("3") && !code.equals("")) {
							Fragment setFragment = (Fragment) getBean("MoneyDatileFragment");
							Bundle bundle = new Bundle();
							bundle.putString("bianhao", code);
							setFragment.setArguments(bundle);
							addFragment(setFragment);
						} else if (number.equals("1") && !code.equals("")) {
							Fragment setFragment = (Fragment) getBean("OrderdetailFragment");
							Bundle bundle = new Bundle();
							bundle.putString("code", code);
							setFragment.setArguments(bundle);
							addFragment(setFragment);
						} else if (number.equals("5")) {
							Fragment setfragment = (Fragment) getBean("UserMessageFragment");
							addFragment(setfragment);

						} else if (number.equals("6")) {
							Fragment setfragment = (Fragment) getBean("RedpageFragment");
							addFragment(setfragment);
						} else if (number.equals("2")) {
							Fragment setfragment = (Fragment) getBean("RedShardFragment");
							addFragment(setfragment);
						}
					}

				});
	}

	/**
	 * Sends MessageDelete for idList using the token stored by the last list request, then posts
	 * the parsed Deletebean, or null if parsing yields none, to handle.
	 */
	private void indelete() {
		new Thread() {
			@Override
			public void run() {
				try {

					startProcessDialog();
					Sec sec =  (Sec) getBean("Sec");
					// The sign is computed over the map from getRegulMap plus the same action,
					// token and IdList values that are put in the JSON body, so both must stay in
					// step.
					Map<String, Object> map = sec.getRegulMap();
					map.put("action", "MessageDelete");
					map.put("token", token);
					map.put("IdList", idList);
					String signStr = sec.getMD5FromMap(map);
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("action", "MessageDelete");
					jsonObj.put("token", token);
					jsonObj.put("sign", signStr);
					jsonObj.put("IdList", idList);
					String string = jsonObj.toString();
					String resultJson = GetJson.getresultjson(UrlHandler.Usermessage, string);
					Deletebean json = gson.fromJson(resultJson, Deletebean.class);
					Message mm = new Message();
					mm.obj = json;
					handle.sendMessage(mm);
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * Every branch stops the spinner. A null result does only that.
	 */
	static class MyHandler extends Handler {
		WeakReference<MessageFragment> mActivityReference;

		MyHandler(MessageFragment activity) {
			mActivityReference = new WeakReference<MessageFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MessageFragment activity = mActivityReference.get();
			if (activity != null) {
				Deletebean dt = (Deletebean) msg.obj;
				if (dt == null) {
					activity.stopProcessDialog();
				} else if (dt.getErrorCode().equals("0")) {
					Toast.makeText(activity.getActivity(), "删除成功", Toast.LENGTH_LONG).show();
					activity.onRefresh();
					activity.stopProcessDialog();
				} else if (dt.getErrorCode().equals("1")) {
					Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
					((FuncPartLogin) activity.getBean("FuncPartLogin")).setPhoneToken("", "");
					LoginFragment.showLogin(activity);
					EventBus.getDefault().post("notlogin");
					activity.stopProcessDialog();
				} else {
					Toast.makeText(activity.getActivity(), dt.getErrorMsg(),
							Toast.LENGTH_LONG).show();
					activity.stopProcessDialog();
				}

			}

		}
	};

	private void intview() {
		deleteold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Collects the indices whose mChecked flag is true; since mChecked is indexed like
				// list1, they select rows of list1.
				listItemID.clear();
				for (int i = 0; i < old.mChecked.size(); i++) {
					if (old.mChecked.get(i)) {
						listItemID.add(i);
					}
				}
				if (listItemID.size() == 0) {
					Toast.makeText(getActivity(), "至少选择一条", Toast.LENGTH_LONG).show();
				} else {
					StringBuilder sb = new StringBuilder();
					int size = listItemID.size();
					for (int i = 0; i < listItemID.size(); i++) {
						sb.append(list1.get(listItemID.get(i)).getID() + ",");
					}
					// Drops the trailing comma, e.g. IDs 12 and 15 give "12,15"; the else branch
					// guarantees at least one ID, so the substring never goes negative.
					idList = sb.substring(0, sb.length() - 1);
					indelete();

				}

			}
		});
		wiledo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles edit mode; notifyDataSetChanged re-runs getView so each row's checkbox
				// follows the new flot value.
				if (list1.size() == 0) {
					Toast.makeText(getActivity(), "暂时没有任何订单", Toast.LENGTH_LONG).show();
				} else {
					if (flot == 0) {
						wiledo.setText("完成");
						old.notifyDataSetChanged();
						backview.setVisibility(View.GONE);
						deleteold.setVisibility(View.VISIBLE);
						flot = 1;
					} else {
						wiledo.setText("编辑");
						backview.setVisibility(View.VISIBLE);
						old.notifyDataSetChanged();
						deleteold.setVisibility(View.GONE);
						flot = 0;
					}
				}
			}
		});
		// The first load always asks for page 1.
		startProcessDialog();
		dojson(pageIndex);

	}

	/**
	 * Applies a first-page result by replacing list1 rather than appending to it.
	 */
	static class MyHandler1 extends Handler {
		WeakReference<MessageFragment> mActivityReference;

		MyHandler1(MessageFragment activity) {
			mActivityReference = new WeakReference<MessageFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MessageFragment activity = mActivityReference.get();
			if (activity != null) {
				MessageClass json = (MessageClass) msg.obj;
				if (json == null) {
					activity.stopProcessDialog();
					activity.onStopLoad();
					return;
				}
				if (json.getErrorCode() != null && json.getErrorCode().equals("0")) {
					activity.list1 = json.getRows();
					// An empty first page hides the list and both edit controls and shows the
					// empty-state text instead.
					if (activity.list1.size() != 0) {
						activity.wiledo.setVisibility(View.VISIBLE);
						// Messadapter is an inner class, so it is created against this fragment
						// instance.
						activity.old = Objects.requireNonNull(activity).new Messadapter(
								activity.list1, activity.getActivity());
						activity.messlistview.setAdapter(activity.old);
						activity.notmessage.setVisibility(View.GONE);
						activity.messlistview.setVisibility(View.VISIBLE);

					} else {
						activity.notmessage.setVisibility(View.VISIBLE);
						Toast.makeText(activity.getActivity(), "暂时还没有任何消息", Toast.LENGTH_LONG).show();
						activity.messlistview.setVisibility(View.GONE);
						activity.deleteold.setVisibility(View.GONE);
						activity.wiledo.setVisibility(View.GONE);
						activity.stopProcessDialog();
					}
				} else {
					// Both this branch and the success branch fall through to stop the spinner,
					// set the refresh time and end pull-to-refresh. Other errors stop the spinner
					// and end pull-to-refresh themselves, then return early.
					if (json.getErrorCode() != null && json.getErrorCode().equals("1")) {
						Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
						((FuncPartLogin) activity.getBean("FuncPartLogin")).setPhoneToken("", "");
						LoginFragment.showLogin(activity);
						EventBus.getDefault().post("notlogin");
					} else {
						Toast.makeText(activity.getActivity(), json.getErrorMsg(),
								Toast.LENGTH_LONG).show();
						activity.stopProcessDialog();
						activity.onStopLoad();
						return;
					}
				}
				activity.stopProcessDialog();
				activity.messlistview.setRefreshTime(DateFormat.format(
						"yyyy-MM-dd HH:mm:ss", new Date()).toString());
				activity.onStopLoad();
			}
		}
	};

	/**
	 * Waits one second and gives up silently if the fragment has no activity by then. Otherwise it
	 * reads the saved token (empty if none), requests page size of 10 rows and posts the result to
	 * mHandler.
	 */
	private void dojson(int size) {

		new Thread() {

			@Override
			public void run() {
				try {
					sleep(1000);
					Context context = getActivity();
					if (context == null) {
						return;
					}
					SharedPreferences preferences = context
							.getSharedPreferences(Fixed.FixedSharedPreferencesKey,
									Context.MODE_PRIVATE);
					// Stored in the field as well, because indelete reuses this token.
					token = preferences.getString("token", "");
					Sec sec =  (Sec) getBean("Sec");
					Map<String, Object> map = sec.getRegulMap();
					map.put("action", "MessageList");
					map.put("token", token);
					// Page values travel as strings, e.g. PageIndex "1" and PageSize "10", both in
					// the signed map and in the body.
					map.put("PageIndex", "" + size);
					map.put("PageSize", "" + 10);
					String signStr = sec.getMD5FromMap(map);
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("action", "MessageList");
					jsonObj.put("token", token);
					jsonObj.put("sign", signStr);
					jsonObj.put("PageIndex", "" + size);
					jsonObj.put("PageSize", "" + 10);
					String string = jsonObj.toString();
					String resultJson = GetJson.getresultjson(
							UrlHandler.Usermessage, string);
					MessageClass json = gson.fromJson(resultJson,
							MessageClass.class);
					Message mm = new Message();
					mm.obj = json;
					mHandler.sendMessage(mm);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	// 停止刷新和加载
	private void onStopLoad() {
		messlistview.stopRefresh();
		messlistview.stopLoadMore();
	}

	/**
	 * Receives load-more results.
	 */
	LoadMoreHandler handler = new LoadMoreHandler(this);
	// 刷新时是重新加载一遍
	@Override
	public void onRefresh() {
		// Resetting to 1 keeps a later load-more asking for page 2.
		pageIndex = 1;
		dojson(pageIndex);

	}

	/**
	 * The increment happens before the request, so after a first page the first load-more asks for
	 * page 2. Its token and signing mirror dojson, but it does not wait first.
	 */
	@Override
	public void onLoadMore() {

		new Thread() {

			@Override
			public void run() {
				try {
					pageIndex++;
					SharedPreferences preferences = getActivity()
							.getSharedPreferences(Fixed.FixedSharedPreferencesKey,
									Context.MODE_PRIVATE);
					token = preferences.getString("token", "");
					Sec sec =  (Sec) getBean("Sec");
					Map<String, Object> map = sec.getRegulMap();
					map.put("action", "MessageList");
					map.put("token", token);
					map.put("PageIndex", "" + pageIndex);
					map.put("PageSize", "" + 10);
					String signStr = sec.getMD5FromMap(map);
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("action", "MessageList");
					jsonObj.put("token", token);
					jsonObj.put("sign", signStr);
					jsonObj.put("PageIndex", "" + pageIndex);
					jsonObj.put("PageSize", "" + 10);
					String string = jsonObj.toString();
					String resultJson = GetJson.getresultjson(
							UrlHandler.Usermessage, string);
					MessageClass json = gson.fromJson(resultJson,
							MessageClass.class);
					// Error code "0" posts what 1 or 2; other codes roll the page back and post
					// what 3 so the indicator stops.
					if (json != null && "0".equals(json.getErrorCode())) {

						if (json.getRows().size() != 0) {
							// The handler appends the rows to list1, which the adapter shares, and
							// notifies it.
							Message mm = new Message();
							mm.obj = json;
							mm.what = 1;
							handler.sendMessage(mm);
						} else {
							Message mm = new Message();
							mm.obj = json;
							mm.what = 2;
							handler.sendMessage(mm);
						}
					} else {
						// Rolling back lets the next load-more retry the same page instead of
						// skipping it.
						pageIndex--;
						Message mm = new Message();
						mm.obj = json;
						mm.what = 3;
						handler.sendMessage(mm);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * what 1 appends the new rows to list1 and refreshes the adapter. what 2 reports that
	 * everything is loaded. what 3 only ends the loading indicator.
	 */
	static class LoadMoreHandler extends Handler {
		WeakReference<MessageFragment> mActivityReference;

		LoadMoreHandler(MessageFragment activity) {
			mActivityReference = new WeakReference<MessageFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MessageFragment activity = mActivityReference.get();
			if (activity != null) {
				if (msg.what == 1) {
					// Appending to list1 grows the adapter's own list, and mChecked is rebuilt on
					// the next getView because the size changed.
					activity.list1.addAll(((MessageClass) msg.obj).getRows());
					activity.old.notifyDataSetChanged();
					activity.onStopLoad();
				} else if (msg.what == 2) {
					Toast.makeText(activity.getActivity(), "已全部加载完", Toast.LENGTH_LONG).show();
					activity.onStopLoad();
				} else if (msg.what == 3) {
					activity.onStopLoad();
				}
			}

		}
	}

	/**
	 * Binds message rows; getItemId is just the position.
	 */
	public class Messadapter extends BaseAdapter {
		HashMap<Integer, View> map = new HashMap<Integer, View>();
		List<MessageClass.Tomessage> list;
		Context context;
		/**
		 * One tick flag per row, created lazily in getView.
		 */
		List<Boolean> mChecked;

		class ViewHolder1 {
			CheckBox cb1;
			TextView time;
			TextView telltitl;
			TextView zhuall;
			RelativeLayout relagone;
			View relaview;
		}

		ViewHolder1 holder;

		public Messadapter(List<MessageClass.Tomessage> list, Context context) {
			super();
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			final int position = i;
			// Inflates and caches child views in a ViewHolder1 tag only for new views; recycled
			// views reuse their tag.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.messageitem, null);
				holder = new ViewHolder1();
				holder.telltitl = (TextView) view.findViewById(R.id.telltitl);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.zhuall = (TextView) view.findViewById(R.id.zhuall);
				holder.cb1 = (CheckBox) view.findViewById(R.id.checkb1);
				holder.relagone = (RelativeLayout) view
						.findViewById(R.id.relagone);
				holder.relaview = view.findViewById(R.id.relaview);
				view.setTag(holder);
			} else
				holder = (ViewHolder1) view.getTag();
			map.put(i, view);
			// keep the checked states across redraws; rebuild only when the list size changes
			if (mChecked == null || mChecked.size() != list.size()) {
				mChecked = new ArrayList<Boolean>();
				for (int j = 0; j < list.size(); j++) {
					mChecked.add(false);
				}
			}
			// A new listener on each bind captures this row's position, so a recycled checkbox
			// records into the row it now shows.
			holder.cb1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					final CheckBox cb = (CheckBox) view;
					mChecked.set(position, cb.isChecked());
				}

			});
			if (flot == 1) {
				holder.cb1.setVisibility(View.VISIBLE);
			} else {
				holder.cb1.setVisibility(View.GONE);
			}
			// Rows with code type "0" hide relagone and relaview.
			if (list.get(i).getCodeType().equals("0")) {
				holder.relagone.setVisibility(View.GONE);
				holder.relaview.setVisibility(View.GONE);
			} else {
				holder.relagone.setVisibility(View.VISIBLE);
				holder.relaview.setVisibility(View.VISIBLE);
			}
            String timeString = TimeStamp2Date(list.get(i).getCreateTime(),"yyyy-MM-dd HH:mm");
			holder.time.setText(timeString);
			// Restored from mChecked because a recycled checkbox still shows the previous row's
			// state.
			holder.cb1.setChecked(mChecked.get(i));
			holder.telltitl.setText(list.get(i).getTitle());
			holder.zhuall.setText(list.get(i).getMsg_Content());
			return view;
		}

		/**
		 * Treats the string as seconds since the epoch and multiplies by 1000 for milliseconds,
		 * e.g. "1500000000" becomes 1500000000000. It formats in the default time zone, and a
		 * non-numeric string throws NumberFormatException.
		 */
		public  String TimeStamp2Date(String timestampString,String formats){
			Long timestamp = Long.parseLong(timestampString)*1000;
			String date = new SimpleDateFormat(formats).format(new Date(timestamp));
			return date;
	
		}
	}

	/**
	 * By EventBus's onEventMainThread naming, called on the main thread for each EntityLogin
	 * event; it reloads from page 1.
	 */
	public void onEventMainThread(EntityLogin event) {
		pageIndex = 1;
		dojson(pageIndex);
	}

}
