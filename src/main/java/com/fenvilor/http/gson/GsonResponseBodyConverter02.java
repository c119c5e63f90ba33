/*
 * Retrofit converter that parses a body with fastjson. It checks the code in a Response envelope
 * and throws ApiException when that code is non-zero; otherwise it parses the same text again into
 * the requested type.
 */
package com.fenvilor.http.gson;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenvilor.http.exception.ApiException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter02<T> implements Converter<ResponseBody, T> {

    private final Type type;

    public GsonResponseBodyConverter02( Type type) {

        this.type = type;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // string() reads and consumes the body, so the text is kept in memory and parsed twice
        // from there.
        String response = value.string();
        Log.e("GsonResponseBody01:" , response);
        Response baseResponse = JSON.parseObject(response, Response.class);
        //这里可以自己处理，返回不同的code做不同的处理，这里只是最简单的一种
        if(baseResponse.getCode() != 0){

            throw new ApiException(baseResponse.getCode(), baseResponse.getMsg());
        }else{
            //真正的数据
            T data =  JSON.parseObject(response, type);
            Log.e("GsonResponseBody02:" , baseResponse.getCode() +"\t"+ baseResponse.getCode() +"\t\t"+data.toString());

            return data;
        }
    }
}
