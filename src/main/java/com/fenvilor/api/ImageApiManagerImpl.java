package com.fenvilor.api;

import com.fenvilor.entity.UpLoadImageVo;
import com.fenvilor.entity.UpLoadMp3Vo;
import com.fenvilor.http.CheHttpResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
* 图片和音频上传接口
*/
public interface ImageApiManagerImpl {

    /**
     * 上传图片    用户头像
     * @param token token
     * @param file     图片文件
     */
    @Multipart
    @POST("user/uploadheadpic")
    Observable<Response<CheHttpResult<UpLoadImageVo>>> upLoadUserHead(@Part("token") RequestBody token,
                                                          @Part MultipartBody.Part file);

    /**
     * 上传图片
     * @param token token
     * @param file     图片文件
     */
    @Multipart
    @POST("ask/uploadaskpic")
    Observable<Response<CheHttpResult<UpLoadImageVo>>> upLoadImage(@Part("token") RequestBody token,
                                                              @Part MultipartBody.Part file);
    /**
     * 上传音频
     * @param token token
     * @param file     音频文件
     */
    @Multipart
    @POST("audio/create")
    Observable<Response<CheHttpResult<UpLoadMp3Vo>>> upLoadMp3(@Part("token") RequestBody token,
                                                                 @Part("title") RequestBody title,
                                                                 @Part("description") RequestBody description,
                                                                 @Part("file_long") RequestBody file_Long,
                                                               @Part MultipartBody.Part file);
}
