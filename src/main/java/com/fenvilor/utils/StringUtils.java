/*
 * String helpers: blank checks, a check for 11-digit mobile numbers, forgiving conversion of
 * objects to text and numbers, lowercase hex MD5, and Base64 encoding of bitmaps and files. The
 * object conversions return "" or 0 instead of throwing.
 */
package com.fenvilor.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits. A number that starts
     * with 12 fails.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence str) {
        // Text that is only whitespace also counts as empty. For example, "  " is empty.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * 对象转字符串, null 返回 ""
     */
    public static String toString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 对象转 int, 无法转换时返回 0
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            // intValue narrows the number by its own type's rules. For example, a Long beyond int
            // range wraps around.
            return ((Number) obj).intValue();
        }
        try {
            // The text is parsed as a double and then cast, so "3.9" gives 3 and "-2.5" gives -2.
            // Values beyond int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
            return (int) Double.parseDouble(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 对象转 double, 无法转换时返回 0
     */
    public static double toDouble(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 32 位小写 MD5
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // UTF-8 bytes give a fixed digest for non-ASCII text. UnsupportedEncodingException is
            // an IOException, which is why the catch names IOException.
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes from sign-extending, and a one-digit
                // result gets a leading 0. For example, -1 gives "ff" and 10 gives "0a", so the
                // result always has 32 characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            ExceptionUtil.handle(e);
            return "";
        }
    }

    /**
     * 图片压缩为 JPEG 后转 Base64 字符串
     */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP puts the whole output on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 文件内容转 Base64 字符串
     */
    public static String encodeBase64File(String path) throws IOException {
        File file = new File(path);
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // The loop is needed because read may return fewer bytes than asked for. offset counts
            // the bytes that arrived, and only those are encoded.
            while (offset < buffer.length && (read = in.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += read;
            }
            return Base64.encodeToString(buffer, 0, offset, Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
