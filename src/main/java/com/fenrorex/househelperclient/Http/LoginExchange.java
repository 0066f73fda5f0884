/*
 * Runs the login-related calls to the Login and VerifyTokenHandler URLs. Each public method sets
 * up an HttpAsyncTask taken from the bean container, signs its fields with Sec, and starts the
 * task. The auth-code, fast and password requests also encrypt the JSON body, and the two login
 * calls decrypt the reply before it is parsed. Successful logins store the phone and token in the
 * shared FuncPartLogin bean, requestVerifyToken clears that token when the server rejects it, and
 * the outcomes are posted on EventBus as HHEventLogin events carrying the caller's tag.
 */
package com.fenrorex.househelperclient.Http;

import com.fenrorex.househelperclient.Event.HHEventLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Task.HttpAsyncTask;
import com.fenrorex.househelperclient.Util.Sec;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginExchange extends Exchange {
    /**
     * Private, so other classes cannot create instances with new.
     */
    private LoginExchange(){}

    /**
     * Asks the server to send an auth code for phone; the phone reaches PutJson as data[0] through
     * Start.
     */
    public void requstGetAuthCode(Object tag, String phone) {
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        // No BeforeParse handler is set, so unlike the two login calls the reply is parsed without
        // Sec.decrypt.
        task.putUrl(UrlHandler.Login).putTag(tag).putDeleyTime(0)
                .putCallBack(new HttpAsyncTask.CallBack() {
                    @Override
                    public HttpEntity PutJson(Object... data) throws JSONException, UnsupportedEncodingException {
                        String finalPhone = (String) data[0];
                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetAuthCode");
                        map.put("phone", finalPhone);
                        // The sign covers action and phone, the same pairs that are placed in the
                        // JSON below.
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetAuthCode");
                        jsonObj.put("phone", finalPhone);
                        jsonObj.put("sign", signStr);
                        // The signed JSON is encrypted as a whole and that encrypted text becomes
                        // the request body, while onSetHttpPost still declares application/json.
                        String lastRes = sec.encrypt(jsonObj.toString());
                        return new StringEntity(lastRes);
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        Post(new HHEventLogin.GetAuthCodeEvent(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventLogin.GetAuthCodeEvent(false, err, tag));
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
                }).Start(phone);
    }

    /**
     * Logs in with phone and auth code. coordinate is optional: an empty string leaves out the
     * point field, while null would throw NullPointerException at equals.
     */
    public void requestFastLogin(Object tag, String phone, String authCode, String coordinate) {
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putUrl(UrlHandler.Login).putTag(tag).putDeleyTime(0)
                .putBeforeParse(new HttpAsyncTask.BeforeParseHandler() {
                    @Override
                    public String Process(String origin) {
                        Sec sec = (Sec) getBean("Sec");
                        return sec.decrypt(origin);
                    }
                })
                .putCallBack(new HttpAsyncTask.CallBack() {
                    // mPhone is set in PutJson and read later in onParseBackJson; each call
                    // creates a new callback object, so separate logins do not share it.
                    String mPhone;
                    String mToken; //only using by success to set to Func

                    @Override
                    public HttpEntity PutJson(Object... data) throws JSONException, UnsupportedEncodingException {
                        // Start's arguments arrive in this order: phone, then authCode upper-cased
                        // (abc1 becomes ABC1, and that form is both signed and sent), then
                        // coordinate.
                        String finalPhone = (String) data[0];
                        String finalAuthCode = (String) data[1];
                        String finalCoordinate = (String) data[2];

                        mPhone = finalPhone;

                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "QuickLogin");
                        map.put("phone", finalPhone);
                        map.put("authcode", finalAuthCode);
                        // point is added to the map and the JSON under the same condition, so the
                        // signed fields match the sent ones; for example, coordinate "" gives a
                        // body with only action, phone, authcode and sign.
                        if (!finalCoordinate.equals(""))
                            map.put("point", finalCoordinate);
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "QuickLogin");
                        jsonObj.put("phone", finalPhone);
                        jsonObj.put("authcode", finalAuthCode);
                        if (!finalCoordinate.equals(""))
                            jsonObj.put("point", finalCoordinate);
                        jsonObj.put("sign", signStr);
                        String lastRes = sec.encrypt(jsonObj.toString());
                        return new StringEntity(lastRes);
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        Post(new HHEventLogin.FastLoginEvent(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventLogin.FastLoginEvent(false, err, tag));
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        httpPost.addHeader("Content-Type", "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject) throws JSONException {
                        // getString throws JSONException when token is missing, so FuncPartLogin
                        // is left unchanged in that case.
                        mToken = jsonObject.getString("token");
                        FuncPartLogin funcPartLogin = (FuncPartLogin) getBean("FuncPartLogin");
                        funcPartLogin.setPhoneToken(mPhone, mToken);
                    }

                    @Override
                    public void onTokenUnValid() {
                        Post(new HHEventLogin.TokenUnvaildEvent());
                    }
                }).Start(phone, authCode.toUpperCase(), coordinate);
    }

    /**
     * Logs in with phone and password, sent as ClientTell and ClientPwd; like requestFastLogin,
     * the body is encrypted and the reply decrypted.
     */
    public void requestPasswordLogin(Object tag, String phone, String password) {
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putTag(tag).putUrl(UrlHandler.Login).putDeleyTime(0)
                .putBeforeParse(new HttpAsyncTask.BeforeParseHandler() {
                    @Override
                    public String Process(String origin) {
                        Sec sec = (Sec) getBean("Sec");
                        return sec.decrypt(origin);
                    }
                })
                .putCallBack(new HttpAsyncTask.CallBack() {
                    @Override
                    public HttpEntity PutJson(Object... data) throws JSONException, UnsupportedEncodingException {
                        String finalPhone = (String) data[0];
                        String finalPassword = (String) data[1];

                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "ClientLogin");
                        map.put("ClientTell", finalPhone);
                        map.put("ClientPwd", finalPassword);
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "ClientLogin");
                        jsonObj.put("ClientTell", finalPhone);
                        jsonObj.put("ClientPwd", finalPassword);
                        jsonObj.put("sign", signStr);
                        String lastRes = sec.encrypt(jsonObj.toString());
                        return new StringEntity(lastRes);
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        Post(new HHEventLogin.PasswordLoginEvent(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventLogin.PasswordLoginEvent(false, err, tag));
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        httpPost.addHeader("Content-Type", "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject) throws JSONException {
                        String token = jsonObject.getString("token");
                        FuncPartLogin funcPartLogin = (FuncPartLogin) getBean("FuncPartLogin");
                        // Uses the method's phone parameter, captured by the anonymous class,
                        // rather than copying it from data as requestFastLogin does.
                        funcPartLogin.setPhoneToken(phone, token);
                    }

                    @Override
                    public void onTokenUnValid() {
                        Post(new HHEventLogin.TokenUnvaildEvent());
                    }
                }).Start(phone, password);
    }

    /**
     * Checks a stored token with the server, with no tag and no action field. The outcome is never
     * posted as an event, and the only effect is clearing the stored token on rejection.
     */
    public void requestVerifyToken(final String phone, final String token) {
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putUrl(UrlHandler.VerifyTokenHandler).putDeleyTime(0)
                .putCallBack(new HttpAsyncTask.CallBack() {
                    @Override
                    public HttpEntity PutJson(Object... data) throws JSONException, UnsupportedEncodingException {
                        // token comes from the captured parameter, because Start is called with no
                        // arguments.
                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("token", token);
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("token", token);
                        jsonObj.put("sign", signStr);
                        return new StringEntity(jsonObj.toString());
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        //不做处理
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        //不做处理
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        httpPost.addHeader("Content-Type", "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject) throws JSONException {
                        // Both fields are required strings and are compared exactly: errorCode "0"
                        // with Result "True" keeps the token, while errorCode "0" with Result
                        // "true" or "False" clears it. A missing field throws JSONException before
                        // any check.
                        String errorCode = jsonObject.getString("errorCode");
                        String result = jsonObject.getString("Result");
                        if (!errorCode.equals("0") || !result.equals("True")) { //不通的错误统统处理为没有token,覆盖用户本地登录
                            FuncPartLogin funcPartLogin = (FuncPartLogin) getBean("FuncPartLogin");
                            // Stores an empty token under the same phone.
                            funcPartLogin.setPhoneToken(phone, "");
                        }
                    }

                    @Override
                    public void onTokenUnValid() {
                        //不做处理
                    }
                }).Start();
    }
}
