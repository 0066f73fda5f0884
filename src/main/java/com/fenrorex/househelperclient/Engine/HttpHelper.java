/*
 * Sends blocking GET, form POST and JSON POST requests through one pooled Apache HttpClient built
 * in a static initializer, and offers async_ variants that run the same calls on the Dispatcher's
 * default Manager and hand the ResponseContent to an OnResponseListener. Every non-deprecated
 * request ends in request(), which executes, reads the body into a String and releases the
 * connection; a failure returns null and records an ErrorInfo that error() exposes. The pool, its
 * idle-connection monitor thread and the client are static, so every HttpHelper instance shares
 * them, while the recorded error belongs to one instance. shutdown() stops the monitor and closes
 * the shared client, and nothing here rebuilds them afterwards.
 */
package com.fenrorex.househelperclient.Engine;

import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpHelper {
    private final static String LOG_TAG = "CLASS:HttpHelper";

    /**
     * Domain stamped on every ErrorInfo built by createError.
     */
    private final static String ERROR_DOMAIN = "com.httphelper.error";
    
    /**
     * Pool limits are at most 100 open connections overall and 10 to any single route, so an
     * eleventh parallel request to one server waits for a free connection.
     */
    private final static int DEFAULT_MAX_CONNECTION			= 100;/* 最大连接数 */
    private final static int DEFAULT_MAX_CONNECTION_PER_ROUTE = 10;/* 每一路由最大连接 */

    /**
     * Milliseconds to wait for a pooled connection; running out surfaces as
     * ConnectionPoolTimeoutException and is recorded as CONN_REQUEST_TIMEOUT.
     */
    private final static int DEFAULT_CONNECTION_REQUEST_TIMEOUT = 100;/* 等待时间 */
    /**
     * TCP connect limit in milliseconds, recorded as CONN_TIMEOUT when exceeded.
     */
    private final static int DEFAULT_CONNECTION_TIMEOUT = 5000;/* 连接超时 */
    /**
     * Milliseconds of socket inactivity allowed while reading, recorded as SO_TIMEOUT when
     * exceeded.
     */
    private final static int DEFAULT_SO_TIMEOUT 	   = 10000;/* 响应超时 */
    /**
     * Milliseconds between passes of IdleConnectionMonitorThread.
     */
    private final static int DEFAULT_IDLE_CONNECTION_MONITOR_CYCLE = 5000;
    /**
     * Seconds a pooled connection may sit idle before the monitor closes it.
     */
    private final static int DEFAULT_IDLE_CONNECTION_LIFE_CYCLE = 30;/* 连接池有效时间*/

    /**
     * Keep-alive in milliseconds, used when the server sends no usable timeout.
     */
    private final static long DEFAULT_KEEP_ALIVE = 30 * 1000; /* keep alive */

    /**
     * Status code and full body text of one response; a 404 or 500 still arrives here rather than
     * as an error, and contentData is null when the response had no entity.
     */
    public static class ResponseContent {
        private int mStatusCode;
        private String mContentData;

        public ResponseContent(int statusCode, String contentData) {
            mStatusCode = statusCode;
            mContentData = contentData;
        }

        public int statusCode() {
            return mStatusCode;
        }

        public String contentData() {
            return mContentData;
        }
    }

    /**
     * Each constant's ordinal becomes the ErrorInfo code in createError, so reordering or
     * inserting constants changes the codes callers see.
     */
    public enum ErrorType {
        UNSUPPORTED_ENCODING,
        CONN_REQUEST_TIMEOUT,
        CONN_TIMEOUT,
        SO_TIMEOUT,
        CLIENT_PROTOCOL_EXCEPTION,
        IO_EXCEPTION
    }

    public enum MethodType {
        GET,
        POST
    }

    /**
     * Eager shared instance; mErrorInfo is per instance, so concurrent calls through it overwrite
     * each other's recorded error.
     */
    private static HttpHelper instance = new HttpHelper();

    public static HttpHelper getInstance() {
        return instance;
    }

    /**
     * Called on the Manager's Handler thread with the result of an async_ call; the argument is
     * null when the request failed.
     */
    public interface OnResponseListener {
        void onContent(ResponseContent responseContent);
    }
    
    /**
     * Shared by every instance and assigned once in the static initializer below.
     */
    private static PoolingHttpClientConnectionManager sHttpClientConnectionManager = null;
    private static IdleConnectionMonitorThread sIdleConnectionMonitorThread = null;
    private static HttpClientBuilder sHttpClientBuilder	 = null;
    private static CloseableHttpClient sCloseableHttpClient = null;

    /**
     * Reads the timeout parameter of the Keep-Alive response header, in seconds, and returns
     * milliseconds: Keep-Alive: timeout=5 gives 5000. A missing header, a value-less parameter or
     * a non-numeric value falls through to DEFAULT_KEEP_ALIVE, 30000.
     */
    private static ConnectionKeepAliveStrategy connectionKeepAliveStrategy = new ConnectionKeepAliveStrategy() {
	    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
		HeaderElementIterator headerElementIterator = new BasicHeaderElementIterator(response.headerIterator(HTTP.CONN_KEEP_ALIVE));
			while (headerElementIterator.hasNext()) {
			    HeaderElement headerElement = headerElementIterator.nextElement();
			    String paramName  = headerElement.getName();
			    String paramValue = headerElement.getValue();
			    // A bare timeout with no = has a null value, so the null check keeps parseLong
			    // from seeing it.
			    if (paramValue != null && paramName.equalsIgnoreCase("timeout")) {
			    	try {
			    		return Long.parseLong(paramValue) * 1000;
			    	} catch (NumberFormatException e) {
				    	Log.e(LOG_TAG, "");
			    	}
			    }
			}
			return DEFAULT_KEEP_ALIVE;
	    }
    };
    
    static {
    	// The connection manager and request config are attached before build(), which captures
    	// the builder's settings; the monitor is started on the same manager so it prunes exactly
    	// the connections this client uses. If any step throws, the error is only logged and the
    	// fields keep whatever was assigned before it, so sCloseableHttpClient can remain null.
    	try {
    		sHttpClientBuilder = HttpClientBuilder.create();
    		sHttpClientConnectionManager = new PoolingHttpClientConnectionManager();
    		sHttpClientConnectionManager.setMaxTotal(DEFAULT_MAX_CONNECTION);
    		sHttpClientConnectionManager.setDefaultMaxPerRoute(DEFAULT_MAX_CONNECTION_PER_ROUTE);
    		sIdleConnectionMonitorThread = new IdleConnectionMonitorThread(sHttpClientConnectionManager);
    		sIdleConnectionMonitorThread.start();
    		
    		sHttpClientBuilder.setConnectionManager(sHttpClientConnectionManager);
            // Stale checking tests a pooled connection before reuse, so a keep-alive connection
            // the server has closed is not handed to a request.
            final RequestConfig defaultRequestConfig = RequestConfig.custom()
                    .setConnectionRequestTimeout(DEFAULT_CONNECTION_REQUEST_TIMEOUT)
                    .setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT)
                    .setSocketTimeout(DEFAULT_SO_TIMEOUT)
                    .setStaleConnectionCheckEnabled(true)
                    .build();
    		sHttpClientBuilder.setDefaultRequestConfig(defaultRequestConfig);
    		sHttpClientBuilder.setKeepAliveStrategy(connectionKeepAliveStrategy);
    		sCloseableHttpClient = sHttpClientBuilder.build();
    	} catch (Exception e) {
		Log.e(LOG_TAG, "");
    	} finally {
		Log.i(LOG_TAG, "");
    	}
    }

    /**
     * It holds its own monitor while waiting, which lets shutdown() wake it early with notifyAll.
     */
    private static class IdleConnectionMonitorThread extends Thread {
	private HttpClientConnectionManager httpClientConnectionManager = null;
	private volatile boolean shutdown;
	
	public IdleConnectionMonitorThread(HttpClientConnectionManager httpClientConnectionManager) {
	    this.httpClientConnectionManager = httpClientConnectionManager;
	}

	@Override
	public void run() {
	    try {
		// Each pass waits up to five seconds, then closes connections past their keep-alive expiry
		// and those idle over 30 seconds; a wake-up from shutdown() still runs one last pass
		// before the flag ends the loop.
		while (!shutdown) {
		    synchronized (this) {
		        wait(DEFAULT_IDLE_CONNECTION_MONITOR_CYCLE);
		        // Close expired connections
		        httpClientConnectionManager.closeExpiredConnections();
		        // Optionally, close connections that have been idle longer than 30
		        httpClientConnectionManager.closeIdleConnections(DEFAULT_IDLE_CONNECTION_LIFE_CYCLE, TimeUnit.SECONDS);
		    }
		}
	    } catch (InterruptedException e) {
		    // An interrupt ends the thread; nothing here restarts it.
		    Log.e(LOG_TAG, "");
	    }
	}
	
	/**
	 * The volatile flag is set before notifyAll so the woken thread sees it at the loop check;
	 * notifyAll must hold the same lock as wait, hence the synchronized block.
	 */
	public void shutdown() {
	    shutdown = true;
	    synchronized (this) {
	        notifyAll();
	    }
	}
    }
    
    @Deprecated
    public interface OnRequestListener {
        void onResponse(HttpEntity responseEntity);
    }
    
    /**
     * Posts jsonData.toString() as JSON through a client built from the shared builder, so it
     * draws on the same pool. Only status 200 returns the entity, still backed by the open
     * response stream; any other status consumes the body, closes the response and returns null,
     * and any exception is printed and also yields null.
     */
    @Deprecated
    public static HttpEntity requestWithJSONObject(String urlString, JSONObject jsonData) {
        HttpEntity responseEntity = null;
        try {
        	CloseableHttpClient closeableHttpClient = sHttpClientBuilder.build();
            final HttpPost httpPost = new HttpPost(urlString);
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.setEntity(new StringEntity(jsonData.toString()));
            CloseableHttpResponse closeableHttpResponse = null;
            
            final HttpContext httpContext = HttpClientContext.create();
            closeableHttpResponse = closeableHttpClient.execute(httpPost, httpContext);
            int statusCode = closeableHttpResponse.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                responseEntity = closeableHttpResponse.getEntity();
            }
            else {
		    Log.d(LOG_TAG, String.format("Http Response StatusCode = %d", statusCode));
		    EntityUtils.consume(closeableHttpResponse.getEntity());
		    closeableHttpResponse.close();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseEntity;
    }
    
    /**
     * jsonData travels as the Task's params and the entity, possibly null, reaches
     * listener.onResponse; the method returns true whether or not exec accepted the task.
     */
    @Deprecated
    public static boolean asyncRequestWithJSONObject(final String urlString, final JSONObject jsonData, final OnRequestListener listener) {
        Dispatcher.getInstance().defaultManager().exec(
                new Task<JSONObject, HttpEntity>() {

                    @Override
                    public HttpEntity running(JSONObject params) {
                        return HttpHelper.requestWithJSONObject(urlString, params);
                    }

                    @Override
                    public void end(HttpEntity entity) {
                        listener.onResponse(entity);
                    }
                }, jsonData
        );

        return true;
    }
    
    /**
     * Blocking call; returns null on failure with the reason left in error().
     */
    public ResponseContent get(final String urlString) {
        return request(new HttpGet(urlString));
    }

    /**
     * Runs get on a Manager worker and delivers its result, null on failure, on the Handler
     * thread; the Task ignores its params, so null is passed.
     */
    public boolean async_get(final String urlString, final OnResponseListener listener) {
        Dispatcher.getInstance().defaultManager().exec(
                new Task<Object, ResponseContent>() {

                    @Override
                    public ResponseContent running(Object params) {
                        return HttpHelper.this.get(urlString);
                    }

                    @Override
                    public void end(ResponseContent responseContent) {
                        listener.onContent(responseContent);
                    }
                }, null
        );

        return true;
    }

    /**
     * Form-encodes params as UTF-8 name=value pairs, so q mapped to "a b" is sent as q=a+b; a null
     * map throws NullPointerException in the loop.
     */
    public ResponseContent postKV(String urlString, Map<String, String> params) {
        HttpPost httpPost = null;
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            nameValuePairList.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }

        httpPost = new HttpPost(urlString);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

        try {
            // Naming the charset as a string is what makes this checked; on failure null is
            // returned before any request is sent.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            mErrorInfo = createError(ErrorType.UNSUPPORTED_ENCODING);

            return null;
        }

        return request(httpPost);
    }

    /**
     * The map is read later on the worker thread, so changes to params after this call can alter
     * what gets sent.
     */
    public boolean async_postKV(final String urlString, final Map<String, String> params, final OnResponseListener listener) {
        Dispatcher.getInstance().defaultManager().exec(
                new Task<Object, ResponseContent>() {

                    @Override
                    public ResponseContent running(Object taskParams) {
                        return HttpHelper.this.postKV(urlString, params);
                    }

                    @Override
                    public void end(ResponseContent responseContent) {
                        listener.onContent(responseContent);
                    }
                }, null
        );

        return true;
    }

    /**
     * Sends json verbatim as a UTF-8 body with a JSON content type; the text is not checked for
     * validity.
     */
    public ResponseContent postJson(String urlString, String json) {
        HttpPost httpPost = null;
        StringEntity stringEntity = null;

        httpPost = new HttpPost(urlString);
        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");

        try {
            stringEntity = new StringEntity(json, "UTF-8");
            httpPost.setEntity(stringEntity);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            mErrorInfo = createError(ErrorType.UNSUPPORTED_ENCODING);

            return null;
        }

        return request(httpPost);
    }

    /**
     * Runs postJson on a Manager worker and passes its result, null on failure, to listener.
     */
    public boolean async_postJson(final String urlString, final String json, final OnResponseListener listener) {
        Dispatcher.getInstance().defaultManager().exec(
                new Task<Object, ResponseContent>() {

                    @Override
                    public ResponseContent running(Object params) {
                        return HttpHelper.this.postJson(urlString, json);
                    }

                    @Override
                    public void end(ResponseContent responseContent) {
                        listener.onContent(responseContent);
                    }
                }, null
        );

        return true;
    }

    /**
     * Executes on the shared client with a fresh context, then reads the whole body into memory
     * with EntityUtils.toString, which decodes by the response's declared charset or ISO-8859-1.
     * Only the caught exceptions give null with mErrorInfo set; unchecked exceptions reach the
     * caller.
     */
    private ResponseContent request(HttpUriRequest request) {
        CloseableHttpResponse closeableHttpResponse = null;
        ResponseContent responseContent = null;
        
        try {
            final HttpContext httpContext = HttpClientContext.create();
            closeableHttpResponse = sCloseableHttpClient.execute(request, httpContext);
            responseContent = new ResponseContent(
                    closeableHttpResponse.getStatusLine().getStatusCode(),
                    closeableHttpResponse.getEntity() == null ? null : EntityUtils.toString(closeableHttpResponse.getEntity())
            );
        } catch (ConnectionPoolTimeoutException e) {
            // These catches run from most to least specific: ConnectionPoolTimeoutException
            // extends ConnectTimeoutException and all are IOExceptions, so moving a broader catch
            // up makes the compiler reject the later ones.
            mErrorInfo = createError(ErrorType.CONN_REQUEST_TIMEOUT);
        } catch (ConnectTimeoutException e) {
            mErrorInfo = createError(ErrorType.CONN_TIMEOUT);
        } catch (SocketTimeoutException e) {
            mErrorInfo = createError(ErrorType.SO_TIMEOUT);
        } catch (ClientProtocolException e) {
            mErrorInfo = createError(ErrorType.CLIENT_PROTOCOL_EXCEPTION);
        } catch (IOException e) {
            mErrorInfo = createError(ErrorType.IO_EXCEPTION);
        } finally {
            // Closing the entity stream and then the response returns the connection to the pool;
            // this also runs when reading the body failed, provided a response was obtained.
            if (closeableHttpResponse != null) {
                final HttpEntity entity = closeableHttpResponse.getEntity();
                if (entity != null) {
                    try {
                        entity.getContent().close();
                    } catch (IOException e) {
			    Log.e(LOG_TAG, "");
                    } finally {
			    Log.i(LOG_TAG, "");
                    }
                }
                try {
                    closeableHttpResponse.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "");
                }
            }
        }
        
        return responseContent;
    }
    
    /**
     * Joins the monitor before closing the client, so no pruning pass overlaps the close. Both are
     * static, so this affects every instance, and the static initializer never runs again to
     * rebuild them.
     */
    public void shutdown() {
        try {
        	sIdleConnectionMonitorThread.shutdown();
        	sIdleConnectionMonitorThread.join();
        } catch (InterruptedException e) {
		Log.e(LOG_TAG, "");
        } finally {
            try {
                sCloseableHttpClient.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "");
            }
        }
    }
    
    /**
     * Nothing here clears this after a later success, so read it only right after a call has
     * returned null.
     */
    private ErrorInfo mErrorInfo = null;
    
    public ErrorInfo error() {
        return mErrorInfo;
    }
    
    @Nullable
    private ErrorInfo createError(ErrorType errorType) {
        ErrorInfo errorInfo = null;
        switch (errorType) {
            case UNSUPPORTED_ENCODING:
                errorInfo = new ErrorInfo(
                        ERROR_DOMAIN, errorType.ordinal(), "不支持的编码格式!"
                );
                break;
            case CONN_REQUEST_TIMEOUT:
                errorInfo = new ErrorInfo(
                        ERROR_DOMAIN, errorType.ordinal(), "连接请求超时!"
                );
                break;
            case CONN_TIMEOUT:
                errorInfo = new ErrorInfo(
                        ERROR_DOMAIN, errorType.ordinal(), "连接服务器超时!"
                );
                break;
            case SO_TIMEOUT:
                errorInfo = new ErrorInfo(
                        ERROR_DOMAIN, errorType.ordinal(), "请求数据超时!"
                );
                break;
            case CLIENT_PROTOCOL_EXCEPTION:
                errorInfo = new ErrorInfo(
                        ERROR_DOMAIN, errorType.ordinal(), "客户端协议异常!"
                );
                break;
            case IO_EXCEPTION:
                errorInfo = new ErrorInfo(
                        ERROR_DOMAIN, errorType.ordinal(), "IO异常!"
                );
                break;
            default:
                break;
        }

        return errorInfo;
    }
}
