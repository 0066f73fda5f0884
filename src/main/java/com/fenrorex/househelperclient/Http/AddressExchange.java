/*
 * Fetches the client's service addresses from the server and stores them in the shared
 * FuncPartAddress bean. requstGetServiceAddress takes an HttpAsyncTask from the bean container and
 * sets it up with the Address URL, the tag and the caller-given deley time, then starts it with
 * the token. The callback builds a signed JSON body, fills the address list and default id from
 * the reply, and reports the outcome on EventBus as a ClientAddressEvent carrying the caller's
 * tag.
 */
package com.fenrorex.househelperclient.Http;

import com.fenrorex.househelperclient.Event.HHEventAddress;
import com.fenrorex.househelperclient.Event.HHEventLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartAddress;
import com.fenrorex.househelperclient.Model.ClientAddress;
import com.fenrorex.househelperclient.Task.HttpAsyncTask;
import com.fenrorex.househelperclient.Util.Sec;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressExchange extends Exchange {
    /**
     * tag is handed back unchanged in the posted event so a subscriber can tell its own request
     * apart, and token reaches PutJson as data[0] through Start.
     */
    public void requstGetServiceAddress(final Object tag, final String token,
                                        final int deleyTime) {
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putUrl(UrlHandler.Address).putTag(tag).putDeleyTime(deleyTime)
                .putCallBack(new HttpAsyncTask.CallBack() {
                    @Override
                    public HttpEntity PutJson(Object... data)
                            throws JSONException, UnsupportedEncodingException {
                        String finalToken = (String) data[0];
                        Sec sec = (Sec) getBean("Sec");
                        // The map holds the same action and token as the JSON, so Sec computes the
                        // sign over exactly the values that are sent.
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetServiceAddress");
                        map.put("token", finalToken);
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetServiceAddress");
                        jsonObj.put("token", finalToken);
                        jsonObj.put("sign", signStr);
                        return new StringEntity(jsonObj.toString());
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        Post(new HHEventAddress.ClientAddressEvent(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventAddress.ClientAddressEvent(false, err, tag));
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        httpPost.addHeader("Content-Type", "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject) throws JSONException {
                        FuncPartAddress funcPartAddress = (FuncPartAddress) getBean("FuncPartAddress");
                        // DefaultAddressId arrives as a string, and a non-numeric value makes
                        // Integer.parseInt throw NumberFormatException, which is not a
                        // JSONException.
                        int defaultAddressId = Integer.parseInt(jsonObject.getString("DefaultAddressId"));
                        funcPartAddress.setDefaultAddressId(defaultAddressId);

                        List<ClientAddress> list = funcPartAddress.getClientAddressList();
                        // The shared list is emptied and refilled in place, so holders of the same
                        // list see the new rows; if a row fails to parse, the list keeps only the
                        // rows added before it.
                        list.clear();

                        JSONArray jsonArray = jsonObject.getJSONArray("rows");
                        int jsonArrayCount = jsonArray.length();
                        for(int i = 0;i< jsonArrayCount ;i++){
                            JSONObject jsonChild = jsonArray.getJSONObject(i);
                            ClientAddress clientAddress = ClientAddress.fromJson(jsonChild);
                            list.add(clientAddress);
                        }
                    }

                    @Override
                    public void onTokenUnValid() {
                        Post(new HHEventLogin.TokenUnvaildEvent());
                    }
                }).Start(token);
    }
}
