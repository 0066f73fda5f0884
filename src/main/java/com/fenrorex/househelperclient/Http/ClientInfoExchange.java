/*
 * Requests the logged-in client's profile and keeps it in the shared FuncPartClientInfo bean.
 * requstBaseInfo starts an HttpAsyncTask with a signed InfoClient JSON body carrying the token.
 * The reply is turned into a ClientInfo, and the result is posted on EventBus as GetClientInfo
 * with the caller's tag.
 */
package com.fenrorex.househelperclient.Http;

import android.util.Log;

import com.fenrorex.househelperclient.Event.HHEventClient;
import com.fenrorex.househelperclient.FuncPart.FuncPartClientInfo;
import com.fenrorex.househelperclient.Model.ClientInfo;
import com.fenrorex.househelperclient.Task.HttpAsyncTask;
import com.fenrorex.househelperclient.Util.Sec;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoExchange extends Exchange {
    /**
     * Private, so other classes cannot create instances with new.
     */
    private ClientInfoExchange(){}

    public void requstBaseInfo(Object tag, final String token) {
Log.d("cleintinfo", "request");
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        // Unlike AddressExchange, the deley time here is fixed at 500 rather than taken from the
        // caller.
        task.putUrl(UrlHandler.InfoClientHandler).putTag(tag).putDeleyTime(500)
                .putCallBack(new HttpAsyncTask.CallBack() {
                    @Override
                    public HttpEntity PutJson(Object... data) throws JSONException, UnsupportedEncodingException {
                        String finalToken = (String) data[0];
                        Sec sec = (Sec) getBean("Sec");
                        // The map holds the same action and token as the JSON, so the sign covers
                        // the fields actually sent.
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "InfoClient");
                        map.put("token", finalToken);
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "InfoClient");
                        jsonObj.put("token", finalToken);
                        jsonObj.put("sign", signStr);
                        return new StringEntity(jsonObj.toString());
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        Log.d("cleintinfo", "onsucceed");
                        Post(new HHEventClient.GetClientInfo(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventClient.GetClientInfo(false, err, tag));
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        httpPost.addHeader("Content-Type", "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject) throws JSONException {
                        Log.d("cleintinfo", "onparase");
                        FuncPartClientInfo funcInfo = ((FuncPartClientInfo) getBean("FuncPartClientInfo"));
                        // The whole reply object is handed to ClientInfo.fromJson, and the result
                        // replaces whatever ClientInfo the bean held before.
                        ClientInfo info = ClientInfo.fromJson(jsonObject);
                        funcInfo.setClientInfo(info);
                    }

                    @Override
                    public void onTokenUnValid() {
                        // An invalid token is reported as a failed GetClientInfo with the text
                        // token invalid and a null tag, not as a TokenUnvaildEvent, so subscribers
                        // that filter by tag will not match it.
                        Post(new HHEventClient.GetClientInfo(false, "token invalid", null));
                    }
                }).Start(token);
    }
}
