/*
 * Shows the orders for one worker that still need an evaluation and lets the user rate each one
 * and type a comment, then submits them all at once. onCreateView reads the saved token and the
 * "workid" argument, and dojson fetches the rows on a background thread. It hands the reply to
 * MyHandler on the main thread, which builds two lists aligned by index with the rows: comment
 * text starting at "" and rating starting at "5.0". The adapter writes edits straight into those
 * shared Content objects. The submit click reads them back by index, and gotoevaute posts the
 * result, which MyHandlerOrder handles.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.Model.WorkerevaluatClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//帮忙的未评价
public class WorkerNotEvaluate extends BackTitleFragment implements XListView.IXListViewListener {
    /**
     * Shared by both background threads to parse replies into WorkerevaluatClass or Deletebean.
     */
    Gson gson = new Gson();
    /**
     * Rows from the server, null until MyHandler gets a success reply; index i lines up with teste
     * and ratingfrng index i.
     */
    List<WorkerevaluatClass.WEvaluate> listworke;
    List list1 = new ArrayList();
    XListView workernotevaluate_listview;
    WorkAdaptes wad;
    TextView tijiaoevaute;
    private String token;
    private List<String> editstring;
    /**
     * Rebuilt from scratch on every submit click, so earlier clicks leave nothing behind.
     */
    private List<ClientOrder> orderlist;
    /**
     * One Content per row holding the typed comment; the adapter's TextWatcher writes into it and
     * the submit click reads it.
     */
    private ArrayList<Content> teste;
    String workid;
    LinearLayout lastlina;
    /**
     * One Content per row holding the rating as a float string such as "4.5"; it starts at "5.0".
     */
    private ArrayList<Content> ratingfrng;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wokernotevaluate, null);
        setUpTitle(v, "评价列表");
        workernotevaluate_listview = (XListView) v.findViewById(R.id.workernotevaluate_listview);
        tijiaoevaute = (TextView) v.findViewById(R.id.tijiaoevaute);
        lastlina = (LinearLayout) v.findViewById(R.id.lastlina);
        workernotevaluate_listview.setXListViewListener(this);
        // Pull-to-load-more is switched off, and onLoadMore is empty anyway.
        workernotevaluate_listview.setPullLoadEnable(false);
        // Falls back to "" when no token is saved; the same value goes into both requests.
        token = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE).getString("token", "");
        editstring = new ArrayList<>();
        orderlist = new ArrayList<>();
        // The fragment must be created with an arguments Bundle; without the "workid" key this is
        // null and is sent as workerid.
        workid = getArguments().getString("workid");
        // Every branch of MyHandler stops this dialog once the list reply arrives.
        startProcessDialog();
        dojson();

        tododianji();

        return v;
    }

    /**
     * Attaches the submit handler, which pairs each non-empty comment with the order code and
     * rating at the same index.
     */
    private void tododianji() {
        tijiaoevaute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderlist.clear();
                // Before the list arrives teste is null, so the loop does nothing and the
                // empty-list toast shows. Rows whose comment is still "" are skipped even if their
                // rating changed.
                for (int i = 0; teste != null && i < teste.size(); i++) {
                    if (!teste.get(i).getContent().equals("")) {
                        ClientOrder client = new ClientOrder();
                        client.setOrdercode(listworke.get(i).getOrderCode());
                        client.setMsgcontent(teste.get(i).getContent());
                        client.setSatisficing(ratingfrng.get(i).getContent());
                        orderlist.add(client);
                    }
                }
                if (orderlist.size() == 0) {
                    Toast.makeText(getActivity(), "输入的评价不能为空", Toast.LENGTH_LONG).show();
                } else {
                    JSONArray jsonArray = new JSONArray();
                    for (int f = 0; f < orderlist.size(); f++) {
                        try {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("ordercode", orderlist.get(f).getOrdercode());
                            jsonObj.put("msgcontent", orderlist.get(f).getMsgcontent());
                            String todoone = orderlist.get(f).getSatisficing();
                            // 只取评分的整数部分
                            todoone = todoone.substring(0, todoone.lastIndexOf('.'));
                            jsonObj.put("satisficing", todoone);
                            jsonArray.put(jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // orderlist goes into the signing map, while jsonArray is what is encrypted
                    // and sent.
                    gotoevaute(orderlist, jsonArray);
                }
            }
        });

    }

    /**
     * On a new thread, builds the action/token/evaluationlist body, encrypts its text with
     * sec.encrypt and posts it to UrlHandler.ClientOrder. The reply is parsed into a Deletebean
     * and sent to handlerOrder. Only JSONException is caught here.
     */
    public void gotoevaute(final List<ClientOrder> clist, final JSONArray clist1) {
        new Thread() {
            public void run() {
                try {
                    startProcessDialog();
                    Sec sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "SubmitEvaluation");
                    map.put("token", token);
                    map.put("evaluationlist", clist);
                    sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "SubmitEvaluation");
                    jsonObj.put("token", token);
                    jsonObj.put("evaluationlist", clist1);
                    String lastRes = sec.encrypt(jsonObj.toString());
                    String reply = GetJson.getresultjson(UrlHandler.ClientOrder, lastRes);
                    Deletebean json = gson.fromJson(reply.trim(), Deletebean.class);
                    Message mm = new Message();
                    mm.obj = json;
                    mm.what = 1;
                    handlerOrder.sendMessage(mm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //加载未评价的订单列表
    private void dojson() {
        // On a new thread, waits one second, then puts the signature string from sec.getMD5FromMap
        // into the body as "sign". The body goes unencrypted to UrlHandler.Worker, and the parsed
        // WorkerevaluatClass goes to handle.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    Sec sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "OrderEvaluateList");
                    map.put("token", token);
                    map.put("workerid", workid);
                    String signStr = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "OrderEvaluateList");
                    jsonObj.put("token", token);
                    jsonObj.put("workerid", workid);
                    jsonObj.put("sign", signStr);
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    WorkerevaluatClass json = gson.fromJson(reply.trim(), WorkerevaluatClass.class);
                    Message mm = new Message();
                    mm.obj = json;
                    mm.what = 1;
                    handle.sendMessage(mm);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Left empty, so a refresh gesture does not reload the list.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Holds the same Content lists as the fragment by reference, so edits made in a row reach
     * teste and ratingfrng without copying.
     */
    class WorkAdaptes extends BaseAdapter {
        private ArrayList<Content> rating;
        List<WorkerevaluatClass.WEvaluate> list;
        Context context;
        private ArrayList<Content> tests;

        public WorkAdaptes(List<WorkerevaluatClass.WEvaluate> list, Context context, ArrayList<Content> teste, ArrayList<Content> rating) {
            super();
            this.rating = rating;
            this.list = list;
            this.context = context;
            this.tests = teste;
        }

        @Override
        public int getCount() {
            // getView indexes tests and rating by the same position, so both must be at least this
            // long; MyHandler builds them to the same size.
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

        /**
         * A fresh item view is inflated on every call and the recycled view is ignored. Listeners
         * are therefore never stacked on one widget, and a row scrolled back into view is rebuilt
         * from its Content objects.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final Content content = tests.get(i);
            final Content ratcontent = rating.get(i);
            View view1 = LayoutInflater.from(context).inflate(R.layout.workernotevaluateitem, null);
            final ViewHolder holder = new ViewHolder();
            holder.worketime = (TextView) view1.findViewById(R.id.worketime);
            holder.dddbh = (TextView) view1.findViewById(R.id.ddbh);
            holder.workedo = (TextView) view1.findViewById(R.id.workerdo);
            holder.worker_to_pingjia = (RatingBar) view1.findViewById(R.id.worker_to_pingjia);
            holder.pjnum = (TextView) view1.findViewById(R.id.pjnum);
            holder.tosaygood = (TextView) view1.findViewById(R.id.tosaygood);
            holder.tosaygoodimage = (ImageView) view1.findViewById(R.id.tosaygoodimage);
            holder.workeredit = (EditText) view1.findViewById(R.id.workeredit);

            String time = TimeStamp2Date(list.get(i).getPublishTime(), "yyyy-MM-dd HH:mm");
            holder.worketime.setText(time);
            holder.workedo.setText(list.get(i).getServerTypeName());
            holder.dddbh.setText(list.get(i).getOrderCode());
            // The text is restored before the watcher is attached, so the restore itself does not
            // write back into content.
            holder.workeredit.setText(content.getContent());
            holder.workeredit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    content.setContent(editable.toString());
                }
            });
            // Parses the stored rating string; the default "5.0" shows five stars.
            holder.worker_to_pingjia.setRating(Float.parseFloat(ratcontent.getContent()));
            holder.pjnum.setText(ratcontent.getContent());
            Float flot = Float.parseFloat(ratcontent.getContent());
            // Thresholds: 4 or more is good, from 3 up to below 4 is middle, and below 3 is bad.
            // For example, 3.5 shows "中评".
            if (flot >= 4) {
                holder.tosaygood.setText("好评");
                holder.tosaygoodimage.setImageResource(R.drawable.good);
            } else if (flot >= 3) {
                holder.tosaygood.setText("中评");
                holder.tosaygoodimage.setImageResource(R.drawable.goodzhong);
            } else if (flot < 3) {
                holder.tosaygood.setText("差评");
                holder.tosaygoodimage.setImageResource(R.drawable.goodcha);
            }

            holder.worker_to_pingjia.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Stores the float's text, so 4.5f becomes "4.5"; the submit click later cuts
                    // it to "4".
                    ratcontent.setContent(rating + "");
                    holder.pjnum.setText(rating + "");
                    if (rating >= 4) {
                        holder.tosaygood.setText("好评");
                        holder.tosaygoodimage.setImageResource(R.drawable.good);
                    } else if (rating >= 3) {
                        holder.tosaygood.setText("中评");
                        holder.tosaygoodimage.setImageResource(R.drawable.goodzhong);
                    } else if (rating < 3) {
                        holder.tosaygood.setText("差评");
                        holder.tosaygoodimage.setImageResource(R.drawable.goodcha);
                    }
                }
            });

            return view1;
        }

        /**
         * Treats the string as seconds and multiplies by 1000 for Date's milliseconds. It formats
         * with the default locale and time zone, and a non-numeric string throws
         * NumberFormatException.
         */
        public String TimeStamp2Date(String timestampString, String formats) {
            Long timestamp = Long.parseLong(timestampString) * 1000;
            String date = new SimpleDateFormat(formats).format(new Date(timestamp));
            return date;
        }

        /**
         * Built anew in each getView and never saved as a tag; it only groups the row's widgets so
         * the listener closures can reach them.
         */
        class ViewHolder {
            TextView worketime, workedo, dddbh, tosaygood, pjnum;
            EditText workeredit;
            RatingBar worker_to_pingjia;
            ImageView tosaygoodimage;
        }
    }


    /**
     * Holds the fragment weakly, so a late reply for a destroyed fragment is dropped instead of
     * touching it. The no-argument Handler constructor binds to the looper of the thread that
     * builds the fragment. msg.what is not checked.
     */
    static class MyHandler extends Handler {
        WeakReference<WorkerNotEvaluate> mActivityReference;

        MyHandler(WorkerNotEvaluate activity) {
            mActivityReference = new WeakReference<WorkerNotEvaluate>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final WorkerNotEvaluate activity = mActivityReference.get();
            if (activity != null) {
                WorkerevaluatClass json = (WorkerevaluatClass) msg.obj;
                // Gson gives null when the reply text is empty, and then only the dialog is
                // closed.
                if (json == null) {
                    activity.stopProcessDialog();
                } else if (json.getErrorCode().equals("0")) {
                    activity.listworke = json.getRows();
                    if (activity.listworke.size() != 0) {
                        // Fills both lists to exactly the row count, with comments empty and
                        // ratings at "5.0", keeping the index alignment that getView and the
                        // submit click rely on.
                        activity.teste = new ArrayList<Content>();
                        for (int i = 0; i < activity.listworke.size(); i++) {
                            Content content = activity.new Content();
                            content.setContent("");
                            activity.teste.add(content);
                        }
                        activity.ratingfrng = new ArrayList<Content>();
                        for (int i = 0; i < activity.listworke.size(); i++) {
                            Content content = activity.new Content();
                            content.setContent("5.0");
                            activity.ratingfrng.add(content);
                        }
                        activity.wad = Objects.requireNonNull(activity).new WorkAdaptes(activity.listworke, activity.getActivity(), activity.teste, activity.ratingfrng);
                        activity.workernotevaluate_listview.setAdapter(activity.wad);
                        activity.stopProcessDialog();
                    } else {
                        // An empty row list hides lastlina and tells the user that no order has
                        // been completed yet.
                        activity.lastlina.setVisibility(View.GONE);
                        Toast.makeText(activity.getActivity(), "还没有任何订单已完成", Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                    }
                } else {
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                }
            }
        }
    }

    /**
     * On success, shows a toast and pops this fragment off the back stack; on failure it shows the
     * server message and stays.
     */
    static class MyHandlerOrder extends Handler {
        WeakReference<WorkerNotEvaluate> mActivityReference;

        MyHandlerOrder(WorkerNotEvaluate activity) {
            mActivityReference = new WeakReference<WorkerNotEvaluate>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final WorkerNotEvaluate activity = mActivityReference.get();
            if (activity != null) {
                Deletebean json = (Deletebean) msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                } else if (json.getErrorCode().equals("0")) {
                    Toast.makeText(activity.getActivity(), "评价成功", Toast.LENGTH_LONG).show();
                    activity.popBackFragment();
                    activity.stopProcessDialog();
                } else {
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                }
            }
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so both handlers exist before
     * onCreateView starts any thread.
     */
    private MyHandler handle = new MyHandler(this);

    private MyHandlerOrder handlerOrder = new MyHandlerOrder(this);
    //上传的
    public class ClientOrder {
        private String ordercode;
        private String msgcontent;
        private String satisficing;

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public String getSatisficing() {
            return satisficing;
        }

        public void setSatisficing(String satisficing) {
            this.satisficing = satisficing;
        }
    }


    /**
     * A mutable string box, so a row's listeners and the fragment's lists share one value instead
     * of copies.
     */
    public class Content {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
