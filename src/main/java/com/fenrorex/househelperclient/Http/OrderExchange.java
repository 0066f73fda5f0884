/*
 * Requests one page of the customer's order list from the Worker URL. requestOrdernow starts an
 * HttpAsyncTask whose body is a signed JSON object with action GetCustomerOrderList, the token, a
 * Type and paging values. It reports the outcome on EventBus as
 * HHEventOrdernow.GetOrderEvaluationEvent with the caller's tag, and an invalid token posts a
 * TokenUnvaildEvent.
 */
package com.fenrorex.househelperclient.Http;

import com.fenrorex.househelperclient.Event.HHEventLogin;
import com.fenrorex.househelperclient.Event.HHEventOrdernow;
import com.fenrorex.househelperclient.Task.HttpAsyncTask;
import com.fenrorex.househelperclient.Util.Sec;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderExchange extends Exchange{
    /**
     * type, pageindex and pagesize are strings passed through unchanged, so page 2 with 10 rows
     * must be given as "2" and "10"; no range check is made here.
     */
    public void requestOrdernow(Object tag,String token,String type,String pageindex,String pagesize) {
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putUrl(UrlHandler.Worker).putTag(tag).putDeleyTime(0)
                .putCallBack(new HttpAsyncTask.CallBack() {
                    @Override
                    public HttpEntity PutJson(Object... data) throws JSONException, UnsupportedEncodingException {
                        // data holds the four Start arguments in the order token, type, pageindex,
                        // pagesize; reordering either side would put values under the wrong keys.
                        String finaltoken = (String) data[0];
                        String finaltype = (String) data[1];
                        String finalindex = (String) data[2];
                        String finalsize = (String) data[3];
                        Sec sec = (Sec) getBean("Sec");
                        // The map uses the same keys as the JSON, including the capital-T Type, so
                        // the sign covers exactly the sent fields.
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetCustomerOrderList");
                        map.put("token", finaltoken);
                        map.put("Type", finaltype);
                        map.put("pageindex", finalindex);
                        map.put("pagesize", finalsize);
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetCustomerOrderList");
                        jsonObj.put("token", finaltoken);
                        jsonObj.put("Type", finaltype);
                        jsonObj.put("pageindex", finalindex);
                        jsonObj.put("pagesize", finalsize);
                        jsonObj.put("sign", signStr);

                        // Unlike the login calls, this body is sent as plain JSON text without
                        // Sec.encrypt.
                        return new StringEntity(jsonObj.toString());
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        Post(new HHEventOrdernow.GetOrderEvaluationEvent(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventOrdernow.GetOrderEvaluationEvent(false, err, tag));
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        httpPost.addHeader("Content-Type", "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject) throws JSONException {

                    }

                    @Override
                    public void onTokenUnValid() {
                        Post(new HHEventLogin.TokenUnvaildEvent());
                    }
                }).Start(token, type, pageindex, pagesize);
    }
}
