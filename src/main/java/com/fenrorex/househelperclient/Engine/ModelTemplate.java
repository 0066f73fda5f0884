/*
 * Builds requests to the app's server and to Baidu place lookups, and reports each outcome to a
 * ModelProtocol callback. The server path turns params into a JSON body, can add an MD5 signature
 * from the Sec bean, can encrypt the body, and posts it through HttpHelper. When the reply arrives
 * it can be decrypted before parsing. The Baidu paths run GET requests as Tasks on the Dispatcher.
 * Every path handles a reply the same way: a null response or a non-200 status becomes an error,
 * otherwise the model's own onParse is tried before Gson parsing into classOfT, and then onData or
 * onError is called.
 */
package com.fenrorex.househelperclient.Engine;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Entity.Entity;
import com.fenrorex.househelperclient.Util.Sec;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelTemplate
{
    /**
     * Domain attached to every ErrorInfo created in this class; errors taken from HttpHelper keep
     * whatever that helper reports.
     */
    private static final String ERROR_DOMAIN = "com.webentity.error";

    /**
     * Codes for the three failures detected here: the JSON body could not be built, the status was
     * not 200, or Gson returned null.
     */
    private static final int ERROR_CODE_JSON_EXCEPTION = 1;
    private static final int ERROR_CODE_HTTP_STATUS_CODE = 2;
    private static final int ERROR_CODE_GSON_PARSE_NULL = 3;

    /**
     * URL-encodes one query value as UTF-8, for example "a b&c" becomes "a+b%26c"; a null value is
     * returned unchanged rather than encoded.
     */
    private static String encodeQueryValue(String value)
    {
        if(value == null)
        {
            return null;
        }

        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signed request with plain JSON in both directions.
     */
    public static <T extends Entity> void request(final ModelProtocol<T> model, final Class<T> classOfT, String urlString, Map<String, String> params)
    {
        ModelTemplate.request(model, classOfT, urlString, params, false, false);
    }

    /**
     * Signed request whose body may be encrypted while the reply is read as plain text.
     */
    public static <T extends Entity> void request(final ModelProtocol<T> model, final Class<T> classOfT, String urlString, Map<String, String> params, boolean requestEncrypt)
    {
        ModelTemplate.request(model, classOfT, urlString, params, requestEncrypt, false);
    }

    /**
     * Signs params, builds the JSON body, can encrypt it, and posts it; results reach the caller
     * only through model, from inside the HttpHelper listener.
     */
    public static <T extends Entity> void request(final ModelProtocol<T> model, final Class<T> classOfT, String urlString, Map<String, String> params, boolean requestEncrypt, final boolean responseEncrypt)
    {
        // The Sec bean is looked up by name on each call and is used for signing, encryption and
        // decryption.
        final Sec sec = (Sec) BeanContainer.getInstance().getBean("Sec");

        // The signature covers the map from Sec merged with params; on a key clash the params
        // value wins, because putAll overwrites.
        Map<String, Object> regulMap = sec.getRegulMap();
        regulMap.putAll(params);
        final String signString = sec.getMD5FromMap(regulMap);

        // The body carries params plus the computed sign; a params entry named sign would be
        // replaced by the signature.
        JSONObject jsonObject = new JSONObject();
        try
        {
            for(Map.Entry<String, String> entry : params.entrySet())
            {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            jsonObject.put("sign", signString);
        }
        catch(JSONException e)
        {
            // Fails before any network call, so model receives code 1 and nothing is sent.
            ErrorInfo errorInfo = new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_JSON_EXCEPTION, "JSON数据异常!");
            model.onError(errorInfo);

            return;
        }

        String requestData = null;
        // Encryption covers the whole JSON text, sign included.
        if(requestEncrypt)
        {
            requestData = sec.encrypt(jsonObject.toString());
        }
        else
        {
            requestData = jsonObject.toString();
        }

        HttpHelper.getInstance().async_postJson(urlString, requestData, new HttpHelper.OnResponseListener()
        {
            @Override
            public void onContent(HttpHelper.ResponseContent response)
            {
                // A null response has no status, so the error is taken from HttpHelper's own
                // error().
                if(response == null)
                {
                    model.onError(HttpHelper.getInstance().error());

                    return;
                }

                // Only 200 counts as success; a 201 or a 204 is also reported as code 2, with the
                // status number in the message.
                if(response.statusCode() != HttpURLConnection.HTTP_OK)
                {
                    String errorMsg = String.format("错误的Http状态码：%d!", response.statusCode());
                    model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_HTTP_STATUS_CODE, errorMsg));

                    return;
                }

                String content = null;
                // responseEncrypt and classOfT are final so this anonymous listener can capture
                // them.
                if(responseEncrypt)
                {
                    content = sec.decrypt(response.contentData());
                }
                else
                {
                    content = response.contentData();
                }

                // The model gets the first chance to parse. A null from it hands the text to Gson
                // with classOfT, and only a null from Gson as well becomes error code 3.
                T entity = model.onParse(content);
                if(entity == null)
                {
                    entity = GsonParser.getInstance().parseJsonString(content, classOfT);
                    if(entity == null)
                    {
                        model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_GSON_PARSE_NULL, "GSON解析对象为空!"));

                        return;
                    }
                    else
                    {
                        model.onData(entity);
                    }
                }
                else
                {
                    model.onData(entity);
                }
            }
        });
    }

    /**
     * Requests place suggestions for query over a fixed nationwide region with JSON output; no
     * signature or encryption is involved.
     */
    public static <T extends Entity> void requestBaiduPlaceSuggestion(final ModelProtocol<T> model, final Class<T> classOfT, String query)
    {
        // A null query reaches the URL as the text null, because encodeQueryValue passes null
        // through and String.format prints it.
        final String urlString = String.format("http://api.map.baidu.com/place/v2/suggestion?query=%s&region=%s&output=json&ak=YOUR_BAIDU_AK", encodeQueryValue(query), "全国");

        // Runs as a Task on the Dispatcher's serial manager with a null task parameter: running
        // performs a blocking GET and end reports the response to model.
        Dispatcher.getInstance().serialManager().exec(new Task<Object, HttpHelper.ResponseContent>()
        {
            @Override
            public HttpHelper.ResponseContent running(Object params)
            {
                return HttpHelper.getInstance().get(urlString);
            }

            @Override
            public void end(HttpHelper.ResponseContent response)
            {
                // Same null, status and parse chain as the posted requests, but with no decryption
                // step.
                if(response == null)
                {
                    model.onError(HttpHelper.getInstance().error());

                    return;
                }

                if(response.statusCode() != HttpURLConnection.HTTP_OK)
                {
                    String errorMsg = String.format("错误的Http状态码：%d!", response.statusCode());
                    model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_HTTP_STATUS_CODE, errorMsg));

                    return;
                }

                String content = response.contentData();

                T entity = model.onParse(content);
                if(entity == null)
                {
                    entity = GsonParser.getInstance().parseJsonString(content, classOfT);
                    if(entity == null)
                    {
                        model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_GSON_PARSE_NULL, "GSON解析对象为空!"));

                        return;
                    }
                    else
                    {
                        model.onData(entity);
                    }
                }
                else
                {
                    model.onData(entity);
                }
            }
        }, null);
    }

    /**
     * Requests details for one place by its uid, which arrives here as query; it runs on the
     * default manager instead of the serial one used for suggestions.
     */
    public static <T extends Entity> void requestBaiduPlaceSuggestionDetail(final ModelProtocol<T> model, final Class<T> classOfT, String query)
    {
        final String urlString = String.format("http://api.map.baidu.com/place/v2/detail?uid=%s&ak=YOUR_BAIDU_AK&output=json", encodeQueryValue(query));

        Dispatcher.getInstance().defaultManager().exec(new Task<Object, HttpHelper.ResponseContent>()
        {
            @Override
            public HttpHelper.ResponseContent running(Object params)
            {
                return HttpHelper.getInstance().get(urlString);
            }

            @Override
            public void end(HttpHelper.ResponseContent response)
            {
                if(response == null)
                {
                    model.onError(HttpHelper.getInstance().error());

                    return;
                }

                if(response.statusCode() != HttpURLConnection.HTTP_OK)
                {
                    String errorMsg = String.format("错误的Http状态码：%d!", response.statusCode());
                    model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_HTTP_STATUS_CODE, errorMsg));

                    return;
                }

                String content = response.contentData();

                T entity = model.onParse(content);
                if(entity == null)
                {
                    entity = GsonParser.getInstance().parseJsonString(content, classOfT);
                    if(entity == null)
                    {
                        model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_GSON_PARSE_NULL, "GSON解析对象为空!"));

                        return;
                    }
                    else
                    {
                        model.onData(entity);
                    }
                }
                else
                {
                    model.onData(entity);
                }
            }
        }, null);
    }

    /**
     * Same flow as request, but without a sign field and with values of any type; collection
     * values become JSON arrays of objects.
     */
    public static <T extends Entity> void requestWithoutSign(final ModelProtocol<T> model, final Class<T> classOfT, String urlString, Map<String, Object> params, boolean requestEncrypt, final boolean responseEncrypt)
    {
        // Sec is still needed here for optional encryption and decryption.
        final Sec sec = (Sec) BeanContainer.getInstance().getBean("Sec");

        JSONObject jsonObject = new JSONObject();
        try
        {
            for(Map.Entry<String, Object> entry : params.entrySet())
            {
                // A Collection value becomes a JSONArray holding only its Map elements, each
                // turned into a JSONObject. Other elements are dropped, so [map, "x", map] yields
                // a two-object array.
                if(entry.getValue() instanceof Collection)
                {
                    JSONArray jsonArray = new JSONArray();

                    Collection content = (Collection) entry.getValue();
                    for(Object object : content)
                    {
                        if(object instanceof Map)
                        {
                            JSONObject subJson = new JSONObject((Map) object);
                            jsonArray.put(subJson);
                        }
                    }

                    jsonObject.put(entry.getKey(), jsonArray);
                }
                else
                {
                    // Any other value goes to JSONObject.put as it is; put throws JSONException
                    // for values such as a NaN double, which is reported as code 1.
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        }
        catch(JSONException e)
        {
            ErrorInfo errorInfo = new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_JSON_EXCEPTION, "JSON数据异常!");
            model.onError(errorInfo);

            return;
        }

        String requestData = null;
        if(requestEncrypt)
        {
            requestData = sec.encrypt(jsonObject.toString());
        }
        else
        {
            requestData = jsonObject.toString();
        }

        HttpHelper.getInstance().async_postJson(urlString, requestData, new HttpHelper.OnResponseListener()
        {
            @Override
            public void onContent(HttpHelper.ResponseContent response)
            {
                // From here on, reply handling matches request exactly.
                if(response == null)
                {
                    model.onError(HttpHelper.getInstance().error());

                    return;
                }

                if(response.statusCode() != HttpURLConnection.HTTP_OK)
                {
                    String errorMsg = String.format("错误的Http状态码：%d!", response.statusCode());
                    model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_HTTP_STATUS_CODE, errorMsg));

                    return;
                }

                String content = null;
                if(responseEncrypt)
                {
                    content = sec.decrypt(response.contentData());
                }
                else
                {
                    content = response.contentData();
                }

                T entity = model.onParse(content);
                if(entity == null)
                {
                    entity = GsonParser.getInstance().parseJsonString(content, classOfT);
                    if(entity == null)
                    {
                        model.onError(new ErrorInfo(ERROR_DOMAIN, ERROR_CODE_GSON_PARSE_NULL, "GSON解析对象为空!"));

                        return;
                    }
                    else
                    {
                        model.onData(entity);
                    }
                }
                else
                {
                    model.onData(entity);
                }
            }
        });
    }
}
