/*
 * Uploads images and audio as multipart requests through a single shared instance. ipHostChange
 * rebuilds Retrofit against BaseHttpUrl.BASE_URL and creates the ImageApiManagerImpl proxy. Each
 * upload method packs its text fields and the file into request parts, calls the matching proxy
 * method and passes the resulting Observable through wrapObservable. The upload methods use
 * whatever proxy ipHostChange last assigned.
 */
package com.fenvilor.api;

import com.fenvilor.entity.UpLoadImageVo;
import com.fenvilor.entity.UpLoadMp3Vo;
import com.fenvilor.http.BaseApiManager;
import com.fenvilor.http.CheHttpResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

/**
 * 图片和音频上传请求
 */
public class ImageApiManager extends BaseApiManager {
    /**
     * Retrofit proxy for the upload endpoints; it is replaced on every ipHostChange, so uploads
     * after a host change use the new base URL.
     */
    private ImageApiManagerImpl mApiManagerImpl;

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, and class
     * initialisation is thread-safe, so exactly one instance is built lazily.
     */
    private static class HelperHolder {
        public final static ImageApiManager helper = new ImageApiManager();
    }

    public static ImageApiManager getInstance() {
        return HelperHolder.helper;
    }

    @Override
    public void ipHostChange() {
        // initRetrofit runs before create so that the new proxy is built after the base URL has
        // been reset.
        initRetrofit(BaseHttpUrl.BASE_URL);
        mApiManagerImpl = create(ImageApiManagerImpl.class);
    }
    public Observable upLoadUserHead(String token, String imagePath) {
        // Sent as the "token" text part, as named by the interface annotation.
        RequestBody requestBody_token = RequestBody.create(MediaType.parse("text/plain"), token);
        File file1 = new File(imagePath);
        // The path is not checked here; OkHttp reads the file only when the body is written, so a
        // missing file fails when the request is sent, not at this line.
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/jpg"), file1);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("file", file1.getName(), requestBody1);

        // The Retrofit Response wrapper keeps the HTTP status and headers alongside the
        // CheHttpResult body before wrapObservable handles it.
        Observable<Response<CheHttpResult<UpLoadImageVo>>> observable = mApiManagerImpl.upLoadUserHead(requestBody_token, body1);
        return wrapObservable(observable);
    }
    public Observable upLoadImage(String token, String imagePath) {
        RequestBody requestBody_token = RequestBody.create(MediaType.parse("text/plain"), token);
        File file1 = new File(imagePath);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/jpg"), file1);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("file", file1.getName(), requestBody1);

        Observable<Response<CheHttpResult<UpLoadImageVo>>> observable = mApiManagerImpl.upLoadImage(requestBody_token, body1);
        return wrapObservable(observable);
    }
    /**
     * askFileDur goes out as the "file_long" text part, and the file part is typed
     * multipart/form-data instead of an audio type.
     */
    public Observable upLoadMp3(String token, String asktitle,String askDesc,String askFileDur,String audioPath) {
        // These four text parts go to the token, title, description and file_long parts. Retrofit
        // binds them by position, so their argument order below must match the interface's
        // parameter order.
        RequestBody requestBody_token = RequestBody.create(MediaType.parse("text/plain"), token);
        RequestBody requestBody_title = RequestBody.create(MediaType.parse("text/plain"), asktitle);
        RequestBody requestBody_description = RequestBody.create(MediaType.parse("text/plain"), askDesc);
        RequestBody requestBody_time = RequestBody.create(MediaType.parse("text/plain"), askFileDur);
        File file1 = new File(audioPath);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("file", file1.getName(), requestBody1);

        Observable<Response<CheHttpResult<UpLoadMp3Vo>>> observable = mApiManagerImpl.upLoadMp3(requestBody_token, requestBody_title, requestBody_description,requestBody_time, body1);
        return wrapObservable(observable);
    }
}
