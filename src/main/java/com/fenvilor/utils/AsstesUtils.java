/*
 * Reads a text file from the app's assets into one string, decoded as UTF-8.
 */
package com.fenvilor.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AsstesUtils {

    /**
     * 读取 assets 下的文本文件, 读取失败返回 null
     */
    public static String readFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = UIUtils.getContext().getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so each line gets '\n' back. The result
                    // therefore ends with a newline even when the file did not.
                    sb.append(line).append('\n');
                }
            } finally {
                // Closing the reader also closes the asset stream underneath it.
                reader.close();
            }
        } catch (IOException e) {
            ExceptionUtil.handle(e);
            // null rather than "" lets callers tell a failed read from an empty file.
            return null;
        }
        return sb.toString();
    }
}
