/*
 * Sends worker-related requests as signed JSON POSTs to UrlHandler.Worker and stores the replies
 * in the shared FuncPartWorker bean. Each method gets an HttpAsyncTask bean and attaches a
 * callback. The callback builds the body from the arguments given to Start, parses the reply into
 * the bean's worker list or evaluation map, and posts an HHEventWorker event on success or
 * failure. Whenever the server rejects the token, the callback posts a TokenUnvaildEvent instead.
 * Because the parsed data lives in the shared bean, a later request overwrites or merges into what
 * an earlier one stored.
 */
package com.fenrorex.househelperclient.Http;

import com.fenrorex.househelperclient.Event.HHEventLogin;
import com.fenrorex.househelperclient.Event.HHEventWorker;
import com.fenrorex.househelperclient.FuncPart.FuncPartWorker;
import com.fenrorex.househelperclient.Model.Worker;
import com.fenrorex.househelperclient.Model.WorkerEvaluation;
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

public class WorkerExchange extends Exchange {

    private WorkerExchange() {

    }

    // 获取工人列表
    public void requstGetWorkerList(Object tag, String token, String worktype,
                                    String position) {
        // Each call gets its task from getBean and configures it through chained put calls. Start
        // is called last, with the values that PutJson reads back.
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putUrl(UrlHandler.Worker).putTag(tag).putDeleyTime(0)
                .putCallBack(new HttpAsyncTask.CallBack() {
                    // 输入为params
                    @Override
                    public HttpEntity PutJson(Object... params)
                            throws JSONException, UnsupportedEncodingException {
                        // These indexes follow the argument order of Start(token, worktype,
                        // position) below. Reordering either side would send the values under the
                        // wrong keys.
                        String finalToken = (String) params[0];
                        String finalWorktype = (String) params[1];
                        String finalPosition = (String) params[2];
                        // The signature covers the map that Sec supplies plus the four request
                        // fields. The JSON body then repeats those four fields and adds the result
                        // as "sign".
                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetWorkerList");
                        map.put("token", finalToken);
                        map.put("WorkerType", finalWorktype);
                        map.put("MyCurrentPosition", finalPosition);

                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetWorkerList");
                        jsonObj.put("token", finalToken);
                        jsonObj.put("WorkerType", finalWorktype);
                        jsonObj.put("MyCurrentPosition", finalPosition);

                        jsonObj.put("sign", signStr);
                        return new StringEntity(jsonObj.toString());
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        // Success carries an empty error string. Listeners read the workers from
                        // FuncPartWorker, not from the event.
                        Post(new HHEventWorker.GetWorkListEvent(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventWorker.GetWorkListEvent(false,
                                err, tag));
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        // The server expects a JSON body, matching the StringEntity built in
                        // PutJson.
                        httpPost.addHeader("Content-Type",
                                "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject)
                            throws JSONException {
                        FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
                        List<Worker> list = funcPartWorker.getWorkerList();
                        // The list is cleared before "rows" is read. If the reply has no "rows"
                        // array, getJSONArray throws and the shared list stays empty rather than
                        // keeping the old workers.
                        list.clear();
                        JSONArray jsonArray = jsonObject
                                .getJSONArray("rows");
                        final int count = jsonArray.length();
                        // Workers are added in the order the server returned them, one Worker per
                        // row.
                        for (int i = 0; i < count; ++i) {
                            JSONObject jsonChild = jsonArray
                                    .getJSONObject(i);
                            Worker worker = Worker
                                    .fromJson(jsonChild);
                            list.add(worker);
                        }
                    }

                    @Override
                    public void onTokenUnValid() {
                        // This fires only when the token is rejected. The onSucceed and onFailed
                        // events are not posted for that outcome here.
                        Post(new HHEventLogin.TokenUnvaildEvent());
                    }
                }).Start(token, worktype, position);
    }

    /**
     * Builds exactly the same request as requstGetWorkerList, using action GetWorkerList with the
     * same three fields. It fills the same shared worker list and posts the same GetWorkListEvent,
     * so listeners can tell the two calls apart only by tag.
     */
    public void requstOrderTimeList(Object tag, String token, String worktype,
                                    String position) {
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putUrl(UrlHandler.Worker).putTag(tag).putDeleyTime(0)
                .putCallBack(new HttpAsyncTask.CallBack() {
                    // 输入为params
                    @Override
                    public HttpEntity PutJson(Object... params)
                            throws JSONException, UnsupportedEncodingException {
                        String finalToken = (String) params[0];
                        String finalWorktype = (String) params[1];
                        String finalPosition = (String) params[2];
                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        // The action string must match between the signed map and the JSON body,
                        // or the sign will not correspond to the fields sent.
                        map.put("action", "GetWorkerList");
                        map.put("token", finalToken);
                        map.put("WorkerType", finalWorktype);
                        map.put("MyCurrentPosition", finalPosition);

                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetWorkerList");
                        jsonObj.put("token", finalToken);
                        jsonObj.put("WorkerType", finalWorktype);
                        jsonObj.put("MyCurrentPosition", finalPosition);

                        jsonObj.put("sign", signStr);
                        return new StringEntity(jsonObj.toString());
                    }

                    @Override
                    public void onSucceed(Object tag) {
                        Post(new HHEventWorker.GetWorkListEvent(true, "", tag));
                    }

                    @Override
                    public void onFailed(String err, Object tag) {
                        Post(new HHEventWorker.GetWorkListEvent(false,
                                err, tag));
                    }

                    @Override
                    public void onSetHttpPost(HttpPost httpPost) {
                        httpPost.addHeader("Content-Type",
                                "application/json");
                    }

                    @Override
                    public void onParseBackJson(Object tag, JSONObject jsonObject)
                            throws JSONException {
                        FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
                        List<Worker> list = funcPartWorker.getWorkerList();
                        list.clear();
                        JSONArray jsonArray = jsonObject
                                .getJSONArray("rows");
                        final int count = jsonArray.length();
                        for (int i = 0; i < count; ++i) {
                            JSONObject jsonChild = jsonArray
                                    .getJSONObject(i);
                            Worker worker = Worker
                                    .fromJson(jsonChild);
                            list.add(worker);
                        }
                    }

                    @Override
                    public void onTokenUnValid() {
                        Post(new HHEventLogin.TokenUnvaildEvent());
                    }
                }).Start(token, worktype, position);
    }

    // 获取工人的评价
    public void requstGetWorkerEvaluateInfo(Object tag, String token,
                                            int deleyTime, String pageIndex, String workID) {
        // deleyTime is passed straight to the task, unlike the worker-list calls, which always use
        // 0. The tag must be an Integer, because onParseBackJson unboxes it. A null or non-Integer
        // tag throws there.
        HttpAsyncTask task = (HttpAsyncTask) getBean("HttpJsonTask");
        task.putUrl(UrlHandler.Worker).putTag(tag)
                .putDeleyTime(deleyTime).putCallBack(new HttpAsyncTask.CallBack() {
            // 输入为params
            @Override
            public HttpEntity PutJson(Object... params)
                    throws JSONException, UnsupportedEncodingException {
                // These follow Start(token, pageIndex, workID). pageIndex and workID are sent as
                // strings under PageIndex and WorkerId.
                String finalToken = (String) params[0];
                String finalPageIndex = (String) params[1];
                String finalWorkID = (String) params[2];
                Sec sec = (Sec) getBean("Sec");
                Map<String, Object> map = sec.getRegulMap();
                map.put("action", "GetWorkerEvaluateInfo");
                map.put("token", finalToken);
                map.put("PageIndex", finalPageIndex);
                map.put("WorkerId", finalWorkID);

                String signStr = sec.getMD5FromMap(map);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("action", "GetWorkerEvaluateInfo");
                jsonObj.put("token", finalToken);
                jsonObj.put("PageIndex", finalPageIndex);
                jsonObj.put("WorkerId", finalWorkID);

                jsonObj.put("sign", signStr);
                return new StringEntity(jsonObj.toString());
            }

            @Override
            public void onSucceed(Object tag) {
                // Success and failure both use GetWorkEvaluationEvent and carry the caller's tag,
                // so a listener can tell a reload from a next-page request.
                Post(new HHEventWorker.GetWorkEvaluationEvent(
                        true, "", tag));
            }

            @Override
            public void onFailed(String err, Object tag) {
                Post(new HHEventWorker.GetWorkEvaluationEvent(
                        false, err, tag));
            }

            @Override
            public void onSetHttpPost(HttpPost httpPost) {
                httpPost.addHeader("Content-Type",
                        "application/json");
            }

            @Override
            public void onParseBackJson(Object tag,
                                        JSONObject jsonObject) throws JSONException {
                // "total" is stored before the rows are parsed, so it is updated even if reading
                // "rows" later throws.
                FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");

                // 获取评价的总个数
                final int count = jsonObject.getInt("total");
                funcPartWorker.setTotalEvaluateCount(count);

                Map<String, WorkerEvaluation> map = funcPartWorker
                        .getWorkerEvaluationMap();
                // 如果是CLEAR的话，则需要清除map
                int tagInt = (Integer) tag;
                // A CLEAR tag starts the map afresh, as when reloading from the first page. Any
                // other tag merges the new page into the entries already held.
                if (tagInt == WorkerEvaluation.CLEAR) {
                    map.clear();
                }
                JSONArray jsonArray = jsonObject
                        .getJSONArray("rows");
                final int jsonArrayCount = jsonArray.length();
                // The map is keyed by each evaluation's Date. Two evaluations with the same Date
                // string keep only the one parsed last, and a later page can replace an earlier
                // page's entry.
                for (int i = 0; i < jsonArrayCount; ++i) {
                    JSONObject jsonChild = jsonArray
                            .getJSONObject(i);
                    WorkerEvaluation workerEvaluation = WorkerEvaluation
                            .fromJson(jsonChild);
                    // After this loop, calWorkerEvaluationList rebuilds the list from the whole
                    // map, including entries kept from earlier pages.
                    map.put(workerEvaluation.Date, workerEvaluation);
                }

                // 计算List
                funcPartWorker.calWorkerEvaluationList();

            }

            @Override
            public void onTokenUnValid() {
                // The login event carries no tag, so it is the same whichever worker request was
                // rejected.
                Post(new HHEventLogin.TokenUnvaildEvent());
            }
        }).Start(token, pageIndex, workID);
    }


}
