package com.fenrorex.househelperclient.Task;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http 异步请求
 * 功能:
 * 1.用于异步的http请求
 * 2.处理成功,失败,token过期时的回调
 * 3.自动完成json数据的解析
 */
public interface HttpAsyncTask {

    /**
     * 请求回调的处理句柄
     */
    interface CallBack {
        /**
         * 设置http协议头和其他http操作
         *
         * @param httpPost 直接在此修改
         */
        void onSetHttpPost(HttpPost httpPost);

        /**
         * 创建json对象和放入Post.Entity中
         *
         * @param object 可选参数
         * @return 填充了json数据的entity
         */
        HttpEntity PutJson(Object... object) throws JSONException, UnsupportedEncodingException;

        /**
         * 用于处理解析json
         *
         * @param tag      putTgag放入的参数
         * @param jsObject 设置了json对象
         */
        void onParseBackJson(Object tag, JSONObject jsObject) throws JSONException;

        /**
         * 处理请求完成但有错误的情况
         *
         * @param reason
         */
        void onFailed(String reason, Object tag);

        /**
         * 处理token无效的情况下
         */
        void onTokenUnValid();

        /**
         * 当成功后给上层一个标志
         *
         * @param tag
         */
        void onSucceed(Object tag);
    }

    /**
     * 解析json之前对数据进行处理
     */
    interface BeforeParseHandler {
        /**
         * @param result http请求的原始结果
         * @return 处理之后的结果
         */
        String Process(String result);
    }

    /**
     * 设置请求的url
     *
     * @param url
     * @return
     */
    HttpAsyncTask putUrl(String url);

    /**
     * 放入自定义的参数
     *
     * @param tag
     * @return
     */
    HttpAsyncTask putTag(Object tag);

    /**
     * 放入回调
     *
     * @param callBack
     * @return
     */
    HttpAsyncTask putCallBack(CallBack callBack);

    /**
     * 设置延时
     * 要求程序网络请求和json数据描述要求不能小于millisecond
     *
     * @param millisecond
     * @return
     */
    HttpAsyncTask putDeleyTime(int millisecond);

    /**
     * 放入可选的解析数据之前对数据的操作
     *
     * @param beforeParseHandler
     * @return
     */
    HttpAsyncTask putBeforeParse(BeforeParseHandler beforeParseHandler);

    /**
     * 开始异步处理
     */
    void Start(Object... object);
}
