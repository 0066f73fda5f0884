/*
 * Runs the booking screen for hiring one chosen hourly worker. It shows the worker's profile, lets
 * the user set the number of hours, the service time, a note and an address, and then posts an
 * AddOrder request. onCreateView first resets the shared ObjectCommitOrderInfo singleton,
 * optionally presets the time from its arguments, binds the views and seeds the order, and then
 * requests the price list. The price-list handler adjusts the minimum hours and then requests the
 * worker's schedule, whose free dates feed the time picker. Server replies come back through the
 * onEventMainThread overloads, which are chosen by event type; each one stops the progress dialog
 * its request started.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.CustomUI.AddPlus;
import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityCommitOrder;
import com.fenrorex.househelperclient.Entity.EntityHourlyWorkerPriceList;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.EntityWorkerSchedule;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Event.HHEventHourlyWorkerPriceList;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.ModelHourlyWorkerPriceList;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.Model.ModelWorkerSchedule;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.Model.Worker;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;
import com.fenrorex.househelperclient.Util.ServiceTimeData.SpecifiedWorkerServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hosts the booking form; every piece of order state is written into the shared info object rather
 * than into fields of its own.
 */
public class BookFirstFragment extends BackTitleFragment {

    /**
     * Keeps the worker in a plain field, not in the arguments bundle; the worker must be non-null,
     * because onCreateView dereferences its WorkerID, Hour_price, Satisficing and Postion.
     */
    public static BookFirstFragment sharedInstance(Worker worker) {
        BookFirstFragment obj = new BookFirstFragment();
        obj.mWorker = worker;
        return obj;
    }

    private Worker mWorker = null;
    private View mRootView = null;
    /**
     * A process-wide order object shared through sharedInstance; the commit-result handler later
     * writes orderCode and orderAmount into this same instance.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    /**
     * Stays null until the schedule reply arrives; the time picker reads it at the moment of each
     * click, not when the view is built.
     */
    private List<Date> mListSchedule = null;
    /**
     * Set to the price-list row whose id is "0", which is the row the hourly-rate logic looks for.
     */
    private EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem mPriceItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_map_worker_book_first, null);
        servicetimeWeek = (TextView) mRootView.findViewById(R.id.assign_servicetime_week);
        servicetimeDate = (TextView) mRootView.findViewById(R.id.assign_servicetime_date);
        servicetimeClock = (TextView) mRootView.findViewById(R.id.assign_servicetime_clock);
        servicetimeDes = (TextView) mRootView.findViewById(R.id.assign_servicetime_des);
        view = mRootView.findViewById(R.id.assgn_servicetime);


        // Clears any earlier order before this screen fills it; it must run before the argument
        // block below, or that block's serviceTime would be wiped.
        info.resetData();
        // The arguments are optional; when present they preset the displayed week, date and clock
        // text and also the order's service time.
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = bundle.getString("data");
            week = bundle.getString("week");
            time = bundle.getString("time");
            year = bundle.getString("year");


            servicetimeDate.setText(data);
            servicetimeWeek.setText(week);
            servicetimeClock.setText(time);

            // Swaps the "choose a time" hint for the filled time block, which is the same toggle
            // the picker callback performs.
            servicetimeDes.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);

            // Joins the parts as year + "-" + data + time with no separator between date and time,
            // matching the pattern's "ddHH"; data must look like "MM-dd" and time like "HH:mm",
            // for example "YYYY" + "-" + "MM-dd" + "HH:mm".
            String strDate = year + "-" + data + time;
            DateFormat df = new SimpleDateFormat("yyyy-MM-ddHH:mm");
            try {
                df.parse(strDate);

                info.serviceTime = df.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // View binding runs before the order is seeded, and the price request runs last, because
        // its handler reads mRootView and the AddPlus widget that these calls prepare.
        setUpTitle(mRootView, "小时工");
        InitViewWithWorker(mWorker);
        InitOrderWithWorker(mWorker);
        //上门价格
        refreshListViewDataFromServer();

        return mRootView;
    }

    /**
     * Seeds the order with the worker ID and a single service entry under key "0" holding the hour
     * count; the amount is hours times the hourly price, so 2 hours at an Hour_price of "35" gives
     * 70.0. Hour_price must parse as a float or this throws.
     */
    private void InitOrderWithWorker(Worker worker) {
        info.workerID = worker.WorkerID;
        AddPlus addPlus = (AddPlus) mRootView.findViewById(R.id.assign_addplus);
        info.mapService.put("0", addPlus.getNum());
        info.orderAmount = addPlus.getNum() * Float.parseFloat(worker.Hour_price);
    }

    /**
     * View references and argument strings shared between the argument preset in onCreateView and
     * the picker callback.
     */
    String data;
    String week;
    String time;
    TextView servicetimeDate;
    TextView servicetimeWeek;
    TextView servicetimeClock;
    TextView servicetimeDes;
    View view;
    String year;

    /**
     * Binds the worker's profile to the views and wires the hour counter, the time picker, the
     * note editor, the address picker and the submit button.
     */
    private void InitViewWithWorker(final Worker worker) {
        final NetImageView imageWorkerPhoto = (NetImageView) mRootView.findViewById(R.id.assign_left_im);
        final TextView textWorkerName = (TextView) mRootView.findViewById(R.id.assign_name);
        RatingBar ratingWorkerScore = (RatingBar) mRootView.findViewById(R.id.assign_worker_pingjia);
        final TextView textWorkerScore = (TextView) mRootView.findViewById(R.id.assign_pingjia);
        final TextView textWorkerPrice = (TextView) mRootView.findViewById(R.id.assign_worker_price);
        final AddPlus addPlus = (AddPlus) mRootView.findViewById(R.id.assign_addplus);
        final TextView textOrderAmount = (TextView) mRootView.findViewById(R.id.assign_worker_total);


        // The literal text "null" and the empty string are treated like a missing picture, so both
        // show the default header image.
        if (worker.Picture != null && !worker.Picture.equals("null") && !worker.Picture.equals("")) {
            try {
                imageWorkerPhoto.setImageUrl(new String(worker.Picture.getBytes(), "UTF-8"), 1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            imageWorkerPhoto.setImageResource(R.drawable.map_header_default);
        }

        textWorkerName.setText(worker.WorkManName);
        // Satisficing drives both the star bar and a one-decimal label; "4.5" shows 4.5 stars and
        // the text "4.5".
        ratingWorkerScore.setRating(Float.parseFloat(worker.Satisficing));
        textWorkerScore.setText(String.format("%.1f", Float.parseFloat(worker.Satisficing)));
        // The price is shown rounded to a whole number, so "35.5" displays as "36".
        textWorkerPrice.setText(String.format("%.0f", Float.parseFloat(worker.Hour_price)));
        // Hours start limited to 2..12; the price-list reply can raise the minimum later through
        // minCount.
        addPlus.setMinNum(2);
        addPlus.setMaxNum(12);
        textOrderAmount.setText(String.format("%.2f", addPlus.getNum() * Float.parseFloat(worker.Hour_price)));
        // Runs on every counter change and recomputes both the total label and info; clearing the
        // map first keeps a single key "0" entry, so 4 hours at 35 gives "140.00" and {"0": 4}.
        addPlus.setOnAddPlusListener(new AddPlus.onAddPlusListener() {
            @Override
            public void Do() {

                info.mapService.clear();

                textOrderAmount.setText(String.format("%.2f", addPlus.getNum() * Float.parseFloat(worker.Hour_price)));
                //总价
                info.orderAmount = addPlus.getNum() * Float.parseFloat(worker.Hour_price);
                //工价
                info.mapService.put("0", addPlus.getNum());
            }
        });

        View chooseTime = mRootView.findViewById(R.id.assign_choose_time);
        chooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the picker columns from whatever schedule has arrived so far; the
                // selection indices are mapped back to a Date by the same object.
                final SpecifiedWorkerServiceTimeData serviceTimeData = new SpecifiedWorkerServiceTimeData(mListSchedule);

                OptionsPopupWindow.showOptionsPopupView(getActivity(), mRootView,
                        "请选择预约时间：",
                        serviceTimeData.arrayList1, serviceTimeData.arrayList2,
                        0, 0,
                        "", "", false,

                        new OptionsPopupWindow.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3) {
                                // Only two option lists are supplied, yet all three indices are
                                // passed back so the time-data object can resolve the chosen slot.
                                BookFirstFragment.this.info.serviceTime = serviceTimeData.getDateFromSelections(options1, options2, options3);

                                final Date serviceTime = info.serviceTime;
                                view.setVisibility(View.VISIBLE);
                                servicetimeDes.setVisibility(View.INVISIBLE);

                                // This path formats the header itself (week name, "HH:mm",
                                // "MM月dd日"), while the argument path shows the raw strings as
                                // given.
                                DateFormat df = new SimpleDateFormat("HH:mm");
                                servicetimeWeek.setText(UtilDate.getWeekString(info.serviceTime));

                                servicetimeClock.setText(df.format(info.serviceTime));

                                DateFormat df1 = new SimpleDateFormat("MM月dd日");
                                servicetimeDate.setText(df1.format(info.serviceTime));

                            }
                        });
            }

        });

        final View addServiceNote = mRootView.findViewById(R.id.assign_add_servicenote);
        final TextView serviceNote = (TextView) mRootView.findViewById(R.id.assign_service_note);
        addServiceNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the note editor prefilled with the current note; the callback updates both
                // the order and the visible label.
                ServiceNoteFragment fragment = ServiceNoteFragment.sharedInstance(info.serviceNote,
                        new ServiceNoteFragment.OnGetServiceNoteListener() {
                            @Override
                            public void onSaveServiceNote(String result) {
                                info.serviceNote = result;
                                serviceNote.setText(result);
                            }
                        });

                addFragment(fragment);
            }
        });

        final View addServiceAddress = mRootView.findViewById(R.id.assign_add_serviceaddress);
        final TextView serviceaddressDes = (TextView) mRootView.findViewById(R.id.assign_add_serviceaddress_description);
        final TextView serviceaddress = (TextView) mRootView.findViewById(R.id.assign_serviceaddress_Address);
        final TextView serviceContactPerson = (TextView) mRootView.findViewById(R.id.assign_serviceaddress_ContactPerson);
        final View serviceDistance = mRootView.findViewById(R.id.assign_add_serviceistance);
        final TextView serviceDistancetext = (TextView) mRootView.findViewById(R.id.assign_servicedistance_distance);

        // Preselects the stored default address if there is one; the display and distance code
        // here is repeated in the picker callback below.
        EntityServiceAddress.ServiceAddressItem serviceAddressItem = ModelServiceAddress.getInstance(getActivity()).getDefaultServiceAddressItem();
        if (serviceAddressItem != null) {
            info.serviceAddress = serviceAddressItem;
            serviceaddressDes.setVisibility(View.INVISIBLE);
            serviceaddress.setText(serviceAddressItem.address + serviceAddressItem.houseCode);
            serviceaddress.setVisibility(View.VISIBLE);
            serviceContactPerson.setText(serviceAddressItem.contactName + " " + serviceAddressItem.contactPhone);
            serviceContactPerson.setVisibility(View.VISIBLE);

            serviceDistance.setVisibility(View.VISIBLE);
            // Postion is split on commas with index 0 as longitude and index 1 as latitude, since
            // LatLng takes latitude first; a value without a comma throws an index error.
            String str[] = mWorker.Postion.split(",");
            Double distance = DistanceUtil.getDistance(new LatLng(Double.parseDouble(serviceAddressItem.latitude), Double.parseDouble(serviceAddressItem.longitude)), new LatLng(Double.parseDouble(str[1]), Double.parseDouble(str[0])));
            // DistanceUtil returns metres; from 1000 upward it is shown in km with one decimal
            // (1534 becomes "1.5km"), below that as whole metres (850.4 becomes "850m").
            if (distance >= 1000) {
                serviceDistancetext.setText(String.format("距离目的地%.1fkm", distance / 1000));
            } else {
                serviceDistancetext.setText(String.format("距离目的地%.0fm", distance));
            }

        }

        addServiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user-mode address list; choosing an entry replaces info.serviceAddress
                // and refreshes the same labels and distance as the default-address block.
                ServiceAddressListFragment fragment = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
                fragment.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
                    @Override
                    public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {

                        info.serviceAddress = serviceAddressItem;
                        serviceaddressDes.setVisibility(View.INVISIBLE);
                        serviceaddress.setText(serviceAddressItem.address + serviceAddressItem.houseCode);
                        serviceaddress.setVisibility(View.VISIBLE);
                        serviceContactPerson.setText(serviceAddressItem.contactName + " " + serviceAddressItem.contactPhone);
                        serviceContactPerson.setVisibility(View.VISIBLE);
                        serviceDistance.setVisibility(View.VISIBLE);
                        String str[] = mWorker.Postion.split(",");
                        Double distance = DistanceUtil.getDistance(new LatLng(Double.parseDouble(serviceAddressItem.latitude), Double.parseDouble(serviceAddressItem.longitude)), new LatLng(Double.parseDouble(str[1]), Double.parseDouble(str[0])));
                        if (distance >= 1000) {
                            serviceDistancetext.setText(String.format("距离目的地%.1fkm", distance / 1000));
                        } else {
                            serviceDistancetext.setText(String.format("距离目的地%.0fm", distance));
                        }
                    }
                });

                addFragment(fragment);
            }
        });


        Button btnCommitOrder = (Button) mRootView.findViewById(R.id.assign_commitorder);
        btnCommitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the time before the address, so only the first missing field is reported
                // and no request is sent.
                if (info.serviceTime == null) {
                    showToast("请选择服务时间！");

                    return;
                }
                if (info.serviceAddress == null) {
                    showToast("请选择服务地址!");

                    return;
                }

                // An empty token sends the user to login instead; after login, the EntityLogin
                // handler fetches the schedule, but the order itself is not resubmitted.
                FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
                String token = login.getToken();
                if (!token.equals("")) {
                    startProcessDialog();

                    Map<String, Object> mapRequest = new HashMap<String, Object>();
                    mapRequest.put("action", "AddOrder");

                    mapRequest.put("token", token);
                    mapRequest.put("ClientCityCode", info.serviceAddress.cityCode);
                    mapRequest.put("ClientAddress", info.serviceAddress.address);
                    mapRequest.put("ClientHouseCode", info.serviceAddress.houseCode);
                    mapRequest.put("ClientMobile", info.serviceAddress.contactPhone);
                    mapRequest.put("ClientName", info.serviceAddress.contactName);
                    mapRequest.put("ClientSex", "1");
                    // The server expects Unix seconds, hence getTime() in milliseconds divided by
                    // 1000.
                    mapRequest.put("ServiceTime",
                            String.valueOf(info.serviceTime.getTime() / 1000));

                    mapRequest.put("ServiceTypeId", "");

                    mapRequest.put("CreateType", "7");

                    GetPhoneId getid = new GetPhoneId();
                    String uuid = getid.getMD5uuid();
                    mapRequest.put("ClientUUID", uuid);


                    // Turns each service entry into a {ServiceContent: key, ServiceCount: count}
                    // map; every put in this class uses key "0", so 3 hours becomes
                    // [{"ServiceContent":"0","ServiceCount":"3"}].
                    List<Map<String, String>> subList = new ArrayList<>();
                    Iterator iter = info.mapService.entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();

                        Map<String, String> subMap = new HashMap<String, String>();
                        subMap.put("ServiceContent", entry.getKey());
                        subMap.put("ServiceCount", String.valueOf(entry.getValue()));
                        subList.add(subMap);
                    }

                    mapRequest.put("ContentList", subList);

                    // serviceNote must be non-null here because equals is called on it; both
                    // branches end up sending a string, with an empty note sent as "".
                    if (!info.serviceNote.equals("")) {
                        mapRequest.put("ServiceNote", info.serviceNote);
                    } else {
                        mapRequest.put("ServiceNote", "");
                    }

                    // WorkerId and IsSpecialOfferOrder are sent only when non-empty;
                    // specialOfferID is never assigned in this class, so its value comes from the
                    // shared info object.
                    if (!info.workerID.equals("")) {
                        mapRequest.put("WorkerId", info.workerID);
                    }
                    if (!info.specialOfferID.equals("")) {
                        mapRequest.put("IsSpecialOfferOrder", info.specialOfferID);
                    }

                    // The reply comes back as an EntityCommitOrder event and is handled by the
                    // commit-result handler below, which stops the progress dialog started above.
                    ModelTemplate.requestWithoutSign(new ModelCommitOrder(), EntityCommitOrder.class, UrlHandler.ClientOrder, mapRequest, true, false);
                } else {
                    LoginFragment.showLogin(BookFirstFragment.this);
                    return;
                }
            }
        });

    }

    /**
     * Asks for the worker's booked times so the picker can offer only free slots; it needs a login
     * token, otherwise the login screen is shown.
     */
    private void getWorkerScheduleDataFromServer() {
        FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
        String token = login.getToken();
        if (!token.equals("")) {
            startProcessDialog();

            Map<String, String> mapRequest = new HashMap<String, String>();
            mapRequest.put("action", "GetWorkerOrderTimeList");
            mapRequest.put("token", token);
            // Picks the WorkTime base: while UtilDate.getDate(0, 12, 0) is still after the current
            // moment it sends getDate(1, 0, 0), otherwise getDate(2, 0, 0), both in Unix seconds.
            if (UtilDate.getDate(0, 12, 0).compareTo(new Date()) > 0) {
                mapRequest.put("WorkTime", String.valueOf(UtilDate.getDate(1, 0, 0).getTime() / 1000));
            } else {
                mapRequest.put("WorkTime", String.valueOf(UtilDate.getDate(2, 0, 0).getTime() / 1000));
            }
            mapRequest.put("FranchiseeID", mWorker.FranchiseeID);
            mapRequest.put("WorkerId", mWorker.WorkerID);

            ModelTemplate.request(new ModelWorkerSchedule(), EntityWorkerSchedule.class, UrlHandler.Worker, mapRequest);
        } else {
            LoginFragment.showLogin(BookFirstFragment.this);
            return;
        }
    }

    /**
     * After a successful login this retries the schedule request, which needed a token.
     */
    public void onEventMainThread(EntityLogin event) {
        getWorkerScheduleDataFromServer();
    }

    /**
     * Error code "0" turns the busy list into free dates for the picker; "1" means the session is
     * in use elsewhere, so the token is cleared, login is shown and a "notlogin" event is posted;
     * any other code shows the server message.
     */
    public void onEventMainThread(EntityWorkerSchedule entity) {
        if (entity.errorCode.equals("0")) {
            mListSchedule = EntityWorkerSchedule.getFreeDateList(entity.listBusyDate);
        } else if (entity.errorCode.equals("1")) {
            Toast.makeText(getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
            FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
            login.setPhoneToken("", "");
            LoginFragment.showLogin(BookFirstFragment.this);
            EventBus.getDefault().post("notlogin");
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();

    }

    private View.OnClickListener mChooseTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogFragment dialogFragment = (DialogFragment) getBean("ChooseTimeDialogFragment",
                    "InitGravity", Gravity.BOTTOM,
                    "WidthLayout", WindowManager.LayoutParams.MATCH_PARENT,
                    "HeightLayout", WindowManager.LayoutParams.WRAP_CONTENT);

            FragmentManager fm = getFragmentManager();

            dialogFragment.show(fm, "");
        }
    };


    /**
     * On success, stores the server's order code and, when one is present, the server's amount,
     * which overrides the locally computed total; errors are handled with the same three-way split
     * as the schedule reply.
     */
    public void onEventMainThread(EntityCommitOrder entity) {
        if (entity.errorCode.equals("0")) {
            ObjectCommitOrderInfo.sharedInstance().orderCode = entity.orderCode;
            if (entity.orderAmount != null) {
                ObjectCommitOrderInfo.sharedInstance().orderAmount = Float.parseFloat(
                        entity.orderAmount);
            }
            // The flag defaults to true, so the service protocol screen appears before the
            // settled-order screen until the user accepts it once; accepting stores false.
            boolean mIsFirstTime = SharedPreferencesUtils.getBoolean(getActivity(),
                    ServiceProtocolFragment.FirstOrderSettled_Key, true);
            if (mIsFirstTime) {
                ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferencesUtils.saveBoolean(getActivity(),
                                        ServiceProtocolFragment.FirstOrderSettled_Key,
                                        false);
                                // popAllFragment runs before the settled-order screen is added, so
                                // the booking screens are not left beneath it.
                                popAllFragment();
                                OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);

                                addFragment(fragment);
                            }
                        });
                addFragment(fragment);
            } else {
                popAllFragment();
                OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);

                addFragment(fragment);
            }
        } else if (entity.errorCode.equals("1")) {
            Toast.makeText(getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
            FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
            login.setPhoneToken("", "");
            LoginFragment.showLogin(BookFirstFragment.this);
            EventBus.getDefault().post("notlogin");
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();
    }

    /*上门服务价格请求*/
    public void refreshListViewDataFromServer() {
        startProcessDialog();
        Map<String, String> mapRequest = new HashMap<String, String>();
        mapRequest.put("action", "HomemakingWages");
        ModelTemplate.request(new ModelHourlyWorkerPriceList(), EntityHourlyWorkerPriceList.class, UrlHandler.Homemaking, mapRequest);
    }


    //上门服务价格
    public void onEventMainThread(HHEventHourlyWorkerPriceList.GetHourlyWorkerPriceListEvent event) {
        // Looks for the row with id "0"; when it carries minCount, the counter's minimum is raised
        // and the total and the service map are recomputed from the counter's current count.
        if (event.Result) {
            EntityHourlyWorkerPriceList obj = (EntityHourlyWorkerPriceList) event.Tag;
            List<EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem> mPriceList = obj.rows;
            if (mPriceList != null) {
                for (int i = 0; i < mPriceList.size(); i++) {
                    EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem o = mPriceList.get(i);

                    //查找小时工价格
                    if (o.id.equals("0")) {
                        mPriceItem = o;
                        final AddPlus addPlus = (AddPlus) mRootView.findViewById(R.id.assign_addplus);
                        final TextView textOrderAmount = (TextView) mRootView.findViewById(R.id.assign_worker_total);
                        if (o.minCount != null) {
                            info.mapService.clear();
                            // minCount must be an integer string; a minCount of "3" with the
                            // worker's price "35" keeps the counter at no fewer than 3 hours.
                            addPlus.setMinNum(Integer.parseInt(o.minCount));
                            textOrderAmount.setText(String.format("%.2f", addPlus.getNum() * Float.parseFloat(mWorker.Hour_price)));
                            //总价
                            info.orderAmount = addPlus.getNum() * Float.parseFloat(mWorker.Hour_price);
                            //工价
                            info.mapService.put("0", addPlus.getNum());
                        }
                    }
                }
            }
        } else {
            // A failed price request only shows the error; the schedule is still requested below.
            showToast(event.Err);
        }
        stopProcessDialog();
        // Runs on success and on failure alike, after the dialog is stopped, so the schedule
        // request always follows the price-list reply.
        getWorkerScheduleDataFromServer();
    }

}
