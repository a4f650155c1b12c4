package com.lc.hjm.zhajie.hjm.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * All toasts use ContextUtil.context, so ContextUtil.init must run first.
 */
public class ToastUtil {

    /**
     * Only one toast is tracked; every show cancels the previous one first, so a new message
     * replaces it rather than queuing.
     */
    private static Toast toast;

    private ToastUtil() {
    }

    /**
     * 设置显示的时长
     *
     * @param Duration 显示的时长
     * @return Toast本身
     */
    private static Toast setDuration(int Duration) {
        // Acts on the current static toast, so it must be created before this is called.
        toast.setDuration(Duration);
        return toast;
    }

    /**
     * 设置显示的位置
     *
     * @param gravity 显示的位置，常量有Gravity.CENTER等
     * @return Toast本身
     */
    private static Toast setGravity(int gravity) {
        // Offsets are always zero; only the gravity varies.
        toast.setGravity(gravity, 0, 0);
        return toast;
    }

    /**
     * 添加图片
     *
     * @param imgId 图片资源ID
     * @return Toast本身
     */
    private static Toast setImg(int imgId) {
        // Casts the default toast view to LinearLayout; index 0 puts the image before the text.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView image = new ImageView(ContextUtil.context);
        image.setImageResource(imgId);
        toastView.addView(image, 0);
        return toast;
    }


    /**
     * 不带提示图片、短提示
     *
     * @param content 内容
     */
    public static void show(CharSequence content) {
        // -1 means no image; any other value is treated as a drawable resource ID.
        show(content, -1, Toast.LENGTH_SHORT);
    }

    /**
     * 带提示图片、短提示
     *
     * @param content 内容
     */
    public static void show(CharSequence content, int imgId) {
        show(content, imgId, Toast.LENGTH_SHORT);
    }

    /**
     * 不带提示图片、短提示、中心
     *
     * @param content 内容
     */
    public static void showCenter(CharSequence content) {
        show(content, -1, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 带提示图片、短提示、中心
     *
     * @param content 内容
     */
    public static void showCenter(CharSequence content, int imgId) {
        show(content, imgId, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 不带提示图片、长提示
     *
     * @param content 内容
     */
    public static void showLong(CharSequence content) {
        show(content, -1, Toast.LENGTH_LONG);
    }

    /**
     * 带提示图片、长提示
     *
     * @param content 内容
     */
    public static void showLong(CharSequence content, int imgId) {
        show(content, imgId, Toast.LENGTH_LONG);
    }

    /**
     * 不带提示图片、长提示、中心
     *
     * @param content 内容
     */
    public static void showLongCenter(CharSequence content) {
        show(content, -1, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * 带提示图片、长提示、中心
     *
     * @param content 内容
     */
    public static void showLongCenter(CharSequence content, int imgId) {
        show(content, imgId, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * 自定义Toast示例
     *
     * @param view     Toast自定义的View
     * @param Duration Toast显示时长 {@link Toast#LENGTH_LONG}和{@link Toast#LENGTH_SHORT}
     */
    private static void show(View view, int Duration) {
        // Builds a toast around a caller-supplied view, replacing any toast still showing.
        cancel();
        toast = new Toast(ContextUtil.context);
        toast.setView(view);
        setDuration(Duration);
        toast.show();
    }

    /**
     * 自定义Toast示例
     *
     * @param view     Toast自定义的View
     * @param Duration Toast显示时长 {@link Toast#LENGTH_LONG}和{@link Toast#LENGTH_SHORT}
     * @param gravity  Toast显示的位置 {@link Gravity#CENTER}等
     */
    private static void show(View view, int Duration, int gravity) {
        cancel();
        toast = new Toast(ContextUtil.context);
        toast.setView(view);
        setDuration(Duration);
        setGravity(gravity);
        toast.show();
    }

    /**
     * 简单Toast示例
     *
     * @param content  内容
     * @param Duration Toast显示时长 {@link Toast#LENGTH_LONG}和{@link Toast#LENGTH_SHORT}
     */
    private static void show(CharSequence content, int imgId, int Duration) {
        cancel();
        // Null or empty content is logged instead of shown, and the earlier toast has already been
        // cancelled.
        if (TextUtils.isEmpty(content)) LogUtil.e("\"content\"不能为空");
        else {
            toast = Toast.makeText(ContextUtil.context, content, Duration);
            if (imgId != -1) setImg(imgId);
            toast.show();
        }
    }

    /**
     * 简单Toast示例
     *
     * @param content  内容
     * @param Duration Toast显示时长 {@link Toast#LENGTH_LONG}和{@link Toast#LENGTH_SHORT}
     * @param gravity  Toast显示的位置 {@link Gravity#CENTER}等
     */
    private static void show(CharSequence content, int imgId, int Duration, int gravity) {
        cancel();
        if (TextUtils.isEmpty(content)) LogUtil.e("\"content\"不能为空");
        else {
            toast = Toast.makeText(ContextUtil.context, content, Duration);
            if (imgId != -1) setImg(imgId);
            setGravity(gravity);
            toast.show();
        }
    }

    /**
     * 取消显示的Toast
     */
    public static void cancel() {
        // Clearing the field makes repeated cancel calls harmless and lets the next show start
        // fresh.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
