/*
 * Reads an asset file as text via the context stored by ContextUtil, and returns the whole file as
 * one string.
 */
package com.lc.hjm.zhajie.hjm.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsUtils {



    /**
     * 获取Assets文件下的资源文件
     * @param name 文件夹名字+ 文件的名字
     * @return 当前资源文件中的内容，读取失败时为null
     */

    public static String getFromRaw(String name) {
        try {
            InputStreamReader inputReader = new InputStreamReader(ContextUtil.context.getResources().getAssets().open(name));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line = "";
            String result = "";
            // readLine strips line terminators, so lines are joined with no separator: the lines
            // "ab" and "cd" give "abcd".
            while((line = bufReader.readLine()) != null)
                result += line;
            bufReader.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, such as a missing asset.
        return null;
    }
}
