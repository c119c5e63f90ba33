/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.media.UMImage (not served): plain stand-in
 * written from the app's calls. An image given by URL or Bitmap; asBinImage() gives a Bitmap's
 * JPEG bytes, and no bytes for a URL (the stand-in fetches nothing).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private Bitmap mBitmap;

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
    }

    public UMImage(Context context, Bitmap bitmap) {
        super("");
        mBitmap = bitmap;
    }

    public byte[] asBinImage() {
        if (mBitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, compressStyle == CompressStyle.QUALITY ? 50 : 90, out);
        return out.toByteArray();
    }
}
