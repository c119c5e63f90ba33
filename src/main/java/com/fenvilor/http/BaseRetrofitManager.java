package com.fenvilor.http;

import com.fenvilor.http.exception.ApiException;
import com.fenvilor.http.exception.HttpRetrofitException;
import com.fenvilor.http.exception.NetLinkException;
import com.fenvilor.http.exception.ServerException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit client of an api manager and turns its answers into what the subscribers
 * expect: requests run on the io scheduler and answer on the main thread; a non-zero envelope code
 * becomes ApiException, an HTTP error status ServerException, a network failure NetLinkException,
 * any other failure HttpRetrofitException.
 */
public abstract class BaseRetrofitManager {
    private Retrofit mRetrofit;

    /**
     * Rebuilds the client for baseUrl. Services made by create() before this call keep the old one.
     */
    protected void initRetrofit(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    protected <S> S create(Class<S> service) {
        return mRetrofit.create(service);
    }

    /**
     * Emits the envelope of a successful answer. The envelope is checked on the main thread, because
     * ApiException for code 409 starts a token request from the current activity.
     */
    protected <T> Observable<CheHttpResult<T>> wrapObservable(Observable<Response<CheHttpResult<T>>> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response<CheHttpResult<T>>, CheHttpResult<T>>() {
                    @Override
                    public CheHttpResult<T> call(Response<CheHttpResult<T>> response) {
                        CheHttpResult<T> result = response.body();
                        if (!response.isSuccessful() || result == null) {
                            throw new ServerException("服务器错误 " + response.code());
                        }
                        result.setResponseCode(response.code());
                        if (result.getCode() != result.getSuccessCode()) {
                            throw new ApiException(result.getCode(), result.getMessage());
                        }
                        return result;
                    }
                })
                .onErrorResumeNext(BaseRetrofitManager.<CheHttpResult<T>>mapError());
    }

    /**
     * For endpoints declared with a plain ResponseBody: the body is passed on unread, callers parse
     * it themselves. checkCode is not used: no envelope is checked here.
     */
    protected Observable<ResponseBody> wrapObservable(Observable<ResponseBody> observable, boolean checkCode) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(BaseRetrofitManager.<ResponseBody>mapError());
    }

    private static <R> Func1<Throwable, Observable<R>> mapError() {
        return new Func1<Throwable, Observable<R>>() {
            @Override
            public Observable<R> call(Throwable e) {
                if (e instanceof ApiException || e instanceof ServerException) {
                    return Observable.error(e);
                }
                if (e instanceof HttpException) {
                    return Observable.error(new ServerException("服务器错误 " + ((HttpException) e).code()));
                }
                if (e instanceof IOException) {
                    return Observable.error(new NetLinkException(e.toString(), e));
                }
                // The message names the exception class, so NetSubscriber logs it without a toast.
                return Observable.error(new HttpRetrofitException(String.valueOf(e), e));
            }
        };
    }
}
