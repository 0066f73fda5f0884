/*
 * Runs one JSON-over-HTTP POST off the main thread and reports the outcome through a
 * caller-supplied CallBack. The put* setters configure shared fields and return this so they can
 * be chained, then Start hands its arguments to the background step. There the callback decorates
 * the request and builds the body, the response body is read only on status 200, and an optional
 * minimum duration is enforced. The result then goes back to the UI thread, where the "errorCode"
 * field picks which callbacks run.
 */
package com.fenrorex.househelperclient.Task;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * class HttpJsonTask 解决一般的json和http的请求
 */
public class HttpJsonTask implements HttpAsyncTask {
    private final static String LOG_TAG = "CLASS:HttpJsonTask";
    private String mUrl;
    private CallBack mCallBackHandler;
    private Object mTag;
    /**
     * HttpConnectionParams reads these as milliseconds, so 10000 means a 10 second limit for
     * reading and for connecting.
     */
    private final int SO_TIMEOUT_SECS = 10000;
    private final int CONNECTION_TIMEOUT_SECS = 10000;
    /**
     * Minimum time in milliseconds that the background work takes before returning; 0 or a
     * negative value turns the padding off.
     */
    private int mTimeDelay = 0;
    private BeforeParseHandler mBeforeParseHandler = null;

    @Override
    public HttpAsyncTask putUrl(String url) {
        this.mUrl = url;
        return this;
    }

    @Override
    public HttpAsyncTask putTag(Object tag) {
        this.mTag = tag;
        return this;
    }

    @Override
    public HttpAsyncTask putCallBack(CallBack callBack) {
        this.mCallBackHandler = callBack;
        return this;
    }

    @Override
    public HttpAsyncTask putDeleyTime(int millisecond) {
        this.mTimeDelay = millisecond;
        return this;
    }

    @Override
    public HttpAsyncTask putBeforeParse(BeforeParseHandler beforeParseHandler) {
        this.mBeforeParseHandler = beforeParseHandler;
        return this;
    }

    /**
     * Created once per instance, and an AsyncTask can be executed only once, so each HttpJsonTask
     * can be started a single time. mUrl and mCallBackHandler must be set before Start.
     */
    private AsyncTask<Object, Integer, String> mTask =
            new AsyncTask<Object, Integer, String>() {

                @Override
                protected String doInBackground(Object... params) {
                    String res = null;
                    HttpClient client = null;
                    try {
                        // Taken before the client is built, so the minimum delay covers client
                        // setup, both callbacks, and the network round trip.
                        long curt = System.currentTimeMillis();
                        client = new DefaultHttpClient();
                        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                                CONNECTION_TIMEOUT_SECS);
                        client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
                                SO_TIMEOUT_SECS);
                        HttpPost post = null;
                        post = new HttpPost(mUrl);
                        // Headers are set before the entity, and Start's arguments reach PutJson
                        // unchanged.
                        mCallBackHandler.onSetHttpPost(post);
                        post.setEntity(mCallBackHandler.PutJson(params));
                        HttpResponse response = client.execute(post);

                        int code = response.getStatusLine().getStatusCode();
                        // Example: with mTimeDelay 500 and a request that took 120 ms, the thread
                        // sleeps 380 ms. This padding also applies to non-200 responses, but any
                        // exception thrown earlier skips it.
                        if (0 < mTimeDelay) {
                            long nowt = System.currentTimeMillis();
                            int dealTime = (int) (nowt - curt);
                            if (dealTime < mTimeDelay) {
                                Thread.sleep(mTimeDelay - dealTime);
                            }
                        }
                        // Only status 200 yields a body; any other code leaves res null, which the
                        // UI side reports as a connection failure.
                        if (code == 200) {
                            res = EntityUtils.toString(response.getEntity());
                        } else {
                            Log.e(LOG_TAG, "http请求返回出错, code: " + code);
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "请求完成服务出现异常");
                    } finally {
                        if (null != client) {
                            // Runs on success and on exception, so the client's connections are
                            // released on every path.
                            client.getConnectionManager().shutdown();
                        }
                    }
                    return res;
                }

                @Override
                protected void onPostExecute(String result) {
                    // Null covers non-200 status, a request exception, and an interrupted sleep
                    // alike.
                    if (null != result) {
                        String resHandler = result;
                        try {
                            if (null != mBeforeParseHandler) {
                                resHandler = mBeforeParseHandler.Process(result);
                            }

                            JSONObject jsObject = new JSONObject(resHandler);
                            // getString throws if "errorCode" is absent, and it coerces a number
                            // to text, so both 0 and "0" match below.
                            String errcode = jsObject.getString("errorCode");
                            if (errcode.equals("0")) {
                                mCallBackHandler.onParseBackJson(mTag, jsObject);
                                mCallBackHandler.onSucceed(mTag);
                            } else {
                                // Code "1" triggers the token callback and then still falls
                                // through to onFailed.
                                if (errcode.equals("1")) {
                                    mCallBackHandler.onTokenUnValid();
                                }
                                if (jsObject.has("errorMsg")) {
                                    String errmsg = jsObject.getString("errorMsg");
                                    mCallBackHandler.onFailed(errmsg, mTag);
                                } else {
                                    mCallBackHandler.onFailed("errorCode is 0 but not have errorMsg", mTag);
                                }
                            }
                        } catch (Exception e) {
                            // Bad JSON, a missing errorCode, or an exception thrown by a callback
                            // is logged and reported through onFailed. onSucceed is
                            // skipped if onParseBackJson throws.
                            e.printStackTrace();
                            Log.e(LOG_TAG, "开始服务json数据解析异常");
                            mCallBackHandler.onFailed("json数据解析异常", mTag);

                        }
                    } else {
                        mCallBackHandler.onFailed("网络接连失败", mTag);
                    }
                }
            };

    @Override
    public void Start(Object... params) {
        // The varargs become doInBackground's params and then PutJson's arguments.
        mTask.execute(params);
    }
}
