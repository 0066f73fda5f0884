/*
 * Runs Baidu place suggestion searches off the main thread and stores the results in
 * FuncPartAddress. PutKeyWord queues a SearchRunable on a single-thread executor, so queries run
 * one at a time in the order given. Each run sends an HTTP GET. On HTTP 200 with a status of 0, it
 * clears the shared suggestion list, refills it with entries that have a location, and posts a
 * SuggestionResultEvent so listeners reread the list.
 */
package com.fenrorex.househelperclient.FuncPart;

import com.fenrorex.househelperclient.Event.HHEventAddress;
import com.fenrorex.househelperclient.Model.SuggestionAddressResult;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度检索<br>
 * 1.实现地址的检索<br>
 * 2.主要通过json格式来实现<br>
 */
public class FuncPartPlaceSuggestion extends FuncPart
{
    /**
     * With one thread, a later keyword's successful results always overwrite an earlier one's,
     * never the other way round.
     */
    ExecutorService mExec = Executors.newSingleThreadExecutor();

    ////////////////////////////////////////////////////////////////////////////////
    // API
    ////////////////////////////////////////////////////////////////////////////////
    public void PutKeyWord(String key)
    {
        mExec.execute(new FuncPartPlaceSuggestion
                .SearchRunable(key));
    }

    ////////////////////////////////////////////////////////////////////////////////
    // SearchRunable
    ////////////////////////////////////////////////////////////////////////////////
    class SearchRunable implements Runnable
    {
        String mKey = "";
        public SearchRunable(String key)
        {
            mKey = key;
        }

        @Override
        public void run()
        {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The key goes through String.valueOf, so a null keyword is sent as the text null.
                String gather = "http://api.map.baidu.com/place/v2/suggestion?query=" + URLEncoder.encode(String.valueOf(mKey), "UTF-8") + "&region=" + "全国" + "&output=json&ak=YOUR_BAIDU_AK";
                HttpGet httpGet = new HttpGet(gather);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int code = httpResponse.getStatusLine().getStatusCode();
                if(code == 200){
                    String responseData = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jsonObject = new JSONObject(responseData);
                    int status = jsonObject.getInt("status");
                    // A non-200 code or a nonzero status posts nothing and leaves the previous
                    // suggestions in place, so listeners hear only of successful searches.
                    if (status == 0)
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        int jsonArrayCount = jsonArray.length();

                        FuncPartAddress part = (FuncPartAddress)getBean(FuncPartAddress.class.getSimpleName());
                        List<SuggestionAddressResult> list = part.getSuggestionAddressResultList();
                        // The list is cleared only after the response has parsed, so a failed
                        // request never empties it. A JSONException partway through the loop,
                        // though, leaves the list partly filled with no event posted.
                        list.clear();

                        for (int i = 0; i < jsonArrayCount; ++i)
                        {
                            JSONObject jsonChild = jsonArray.getJSONObject(i);
                            // 过滤掉没有location的地址
                            if (jsonChild.has("location"))
                            {
                                SuggestionAddressResult res = SuggestionAddressResult.fromJson(jsonChild);
                                list.add(res);
                            }
                        }
                        Post(new HHEventAddress.SuggestionResultEvent(true, "", null));
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Each run creates its own client and shuts its connection manager down here,
                // whether the request succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
