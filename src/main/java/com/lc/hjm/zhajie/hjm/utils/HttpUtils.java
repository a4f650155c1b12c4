/*
 * Wraps OkHttpUtils GET and JSON POST calls so that a caller receives the raw response string only
 * on success. Every request first runs init, which only toasts a warning when offline and still
 * sends the request. Each response is parsed by Gson into Bean; when isIsError is true, its
 * message is toasted instead of calling the listener, and transport errors are only logged.
 * getHttp and postJson share the static loadingDialog: they show it before sending and dismiss and
 * clear it in whichever callback runs. canncelHttp also clears it, while getHttp2 never touches
 * it.
 */
package com.lc.hjm.zhajie.hjm.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lc.hjm.zhajie.Bean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dmax.dialog.SpotsDialog;

import okhttp3.Call;
import okhttp3.MediaType;

public class HttpUtils {


    /**
     * Called only for responses whose Bean has isIsError false; transport errors and
     * server-flagged errors never reach it.
     */
    public interface HttpPostCallBackListener {
        void onSuccess(String response);

    }

    /**
     * 封装的okHttpUtils请求网络方法的类
     *
     * @param context                  上下文
     * @param url                      网址
     * @param key                      参数
     * @param value                    参数值
     * @param httpPostCallBackListener 返回回调
     */
    public static void getHttp2(Context context, String url, String key, String value, HttpPostCallBackListener httpPostCallBackListener) {
        // Only warns; the request below is still sent without a connection.
        init();
        OkHttpUtils//
                .get()//
                .url(url)//
                .addParams(key, value)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("httpUtil", response);
                        // Malformed JSON makes fromJson throw here, so neither the toast nor the
                        // listener runs.
                        Bean bean = new Gson().fromJson(response, Bean.class);
                        if (bean.isIsError()) {
                            ToastUtil.show(bean.getMessage());
                        } else {
                            httpPostCallBackListener.onSuccess(response);
                        }
                    }
                });
    }
    /**
     * One dialog shared by getHttp and postJson; with overlapping requests, the first to finish
     * dismisses it for all of them.
     */
    private static SpotsDialog loadingDialog;
    public static void getHttp(Context context, String url, String key, String value, HttpPostCallBackListener httpPostCallBackListener) {
        init();
        // Built with the current caller's context only when none is held; a dialog still held from
        // an earlier request is reused, dismissed and shown again.
        if (loadingDialog == null)
            loadingDialog = new SpotsDialog(context, "正在加载数据");
        loadingDialog.dismiss();
        loadingDialog.show();
        LogUtil.i("我就是简单的打印一个网络请求地址：", url);
        OkHttpUtils//
                .get()//
                .url(url)//
                .addParams(key, value)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The null check is needed because canncelHttp or another request's
                        // callback may already have cleared the dialog; nulling it makes the next
                        // request build a fresh one with its own context.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        LogUtil.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("httpUtil", response);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Same outcome split as getHttp2: a toast on isIsError, the listener
                        // otherwise.
                        Bean bean = new Gson().fromJson(response, Bean.class);
                        if (bean.isIsError()) {
                            ToastUtil.show(bean.getMessage());
                        } else {
                            httpPostCallBackListener.onSuccess(response);
                        }
                    }
                });
    }


    /**
     * Media type for UTF-8 JSON request bodies.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 封装地址传送json格式数据的请求方法
     *
     * @param context
     * @param url
     * @param json
     * @param httpPostCallBackListener
     */
    public static void postJson(Context context, String url, String json, final HttpPostCallBackListener httpPostCallBackListener) {
        init();
        if (loadingDialog == null)
            loadingDialog = new SpotsDialog(context, "正在加载数据");
        loadingDialog.dismiss();
        loadingDialog.show();
        LogUtil.i("我就是简单的打印一个网络请求地址：", url);
        // postString sends the json text as the whole request body, with no form parameters.
        OkHttpUtils.postString()
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        LogUtil.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Unlike getHttp, the response body is not logged before parsing.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Bean bean = new Gson().fromJson(response, Bean.class);
                        if (bean.isIsError()) {
                            ToastUtil.show(bean.getMessage());
                        } else {
                            httpPostCallBackListener.onSuccess(response);
                        }

                    }
                });
    }

    /**
     * Checks NetWorkUtils.isConnect, which needs ContextUtil.init to have run.
     */
    private static void init() {
        if (!NetWorkUtils.isConnect())
            ToastUtil.show("网络连接已断开，请检查网络连接");
    }


    /**
     * 取消网络请求
     * @param tag  请求的tag
     */
    public static void canncelHttp(Object tag) {
        // Cancels requests registered with OkHttpUtils under this tag, then dismisses the shared
        // dialog whatever was cancelled.
        OkHttpUtils.getInstance().cancelTag(tag);

        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }


}
