package com.melromex.kid;

import com.melromex.kid.constant.Config;
import com.melromex.kid.network.http.HostRedirect;
import com.melromex.kid.network.response.AiclassResponseParser;
import com.melromex.kid.network.response.ReadPlanCurrentParser;
import com.melromex.kid.network.response.ReadPlanCurrentResp;
import com.melromex.kid.network.response.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.OkHttpClient;
import rxhttp.ObservableCall;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.BodyParam;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.NoBodyParam;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.DownloadParser;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * What rxhttp-compiler generates from Config's @DefaultDomain and the three @Parser classes
 * (Response, AiClassResponse, ReadPlanCurrent): the request builders and their toObservable calls.
 * A URL without a host is resolved against Config.BASE_URL.
 */
@SuppressWarnings("unchecked")
public class RxHttp<P extends Param<P>, R extends RxHttp<P, R>> {

    protected final P param;
    private long connectTimeoutMillis;
    private long readTimeoutMillis;
    private long writeTimeoutMillis;

    protected RxHttp(P param) {
        this.param = param;
    }

    private static String addDefaultDomainIfAbsent(String url) {
        return url.startsWith("http") ? url : Config.BASE_URL + url;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new NoBodyParam(addDefaultDomainIfAbsent(url), "GET"));
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(new JsonParam(addDefaultDomainIfAbsent(url), "POST"));
    }

    public static RxHttpJsonParam putJson(String url) {
        return new RxHttpJsonParam(new JsonParam(addDefaultDomainIfAbsent(url), "PUT"));
    }

    public static RxHttpJsonParam deleteJson(String url) {
        return new RxHttpJsonParam(new JsonParam(addDefaultDomainIfAbsent(url), "DELETE"));
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new FormParam(addDefaultDomainIfAbsent(url), "POST"));
    }

    public static RxHttpBodyParam postBody(String url) {
        return new RxHttpBodyParam(new BodyParam(addDefaultDomainIfAbsent(url), "POST"));
    }

    public static void dispose(Disposable disposable) {
        if (!isDisposed(disposable)) {
            disposable.dispose();
        }
    }

    public static boolean isDisposed(Disposable disposable) {
        return disposable == null || disposable.isDisposed();
    }

    public R tag(Object tag) {
        param.tag(tag);
        return (R) this;
    }

    public R addHeader(String key, String value) {
        param.addHeader(key, value);
        return (R) this;
    }

    public R addAllHeader(java.util.Map<String, String> headers) {
        param.addAllHeader(headers);
        return (R) this;
    }

    public R addQuery(String key, Object value) {
        param.addQuery(key, value);
        return (R) this;
    }

    public R addEncodedQuery(String key, Object value) {
        param.addEncodedQuery(key, value);
        return (R) this;
    }

    public R addAllQuery(java.util.Map<String, ?> map) {
        param.addAllQuery(map);
        return (R) this;
    }

    public R addAllEncodedQuery(java.util.Map<String, ?> map) {
        param.addAllEncodedQuery(map);
        return (R) this;
    }

    public R setAssemblyEnabled(boolean enabled) {
        param.setAssemblyEnabled(enabled);
        return (R) this;
    }

    public R connectTimeout(long millis) {
        connectTimeoutMillis = millis;
        return (R) this;
    }

    public R readTimeout(long millis) {
        readTimeoutMillis = millis;
        return (R) this;
    }

    public R writeTimeout(long millis) {
        writeTimeoutMillis = millis;
        return (R) this;
    }

    private OkHttpClient getOkHttpClient() {
        // HostRedirect also covers requests sent before the app hands its client to RxHttpPlugins.
        OkHttpClient.Builder builder = RxHttpPlugins.getOkHttpClient().newBuilder()
                .addInterceptor(HostRedirect.INSTANCE);
        if (connectTimeoutMillis != 0) {
            builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        if (readTimeoutMillis != 0) {
            builder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        if (writeTimeoutMillis != 0) {
            builder.writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    public <T> ObservableCall<T> toObservable(Parser<T> parser) {
        return new ObservableCall<>(getOkHttpClient(), param, parser);
    }

    public <T> Observable<T> toObservable(Type type) {
        return toObservable(new SimpleParser<T>(type));
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return toObservable(new SimpleParser<T>(type));
    }

    public <T> Observable<T> toObservableResponse(Type type) {
        return toObservable(new ResponseParser<T>(type));
    }

    public <T> Observable<T> toObservableResponse(Class<T> type) {
        return toObservable(new ResponseParser<T>(type));
    }

    public <T> Observable<List<T>> toObservableResponseList(Class<T> type) {
        return toObservable(new ResponseParser<List<T>>(ParameterizedTypeImpl.get(List.class, type)));
    }

    public <T> Observable<List<T>> toObservableAiClassResponseList(Class<T> type) {
        return toObservable(new AiclassResponseParser<List<T>>(ParameterizedTypeImpl.get(List.class, type)));
    }

    public Observable<ReadPlanCurrentResp> toObservableReadPlanCurrent(Type type) {
        return toObservable(new ReadPlanCurrentParser(type));
    }

    public ObservableCall<String> toDownloadObservable(String destPath) {
        return toObservable(new DownloadParser(destPath));
    }

    public Observable<String> asDownload(String destPath, Scheduler scheduler, Consumer<Progress> progressConsumer) {
        return toDownloadObservable(destPath).onProgress(scheduler, progressConsumer);
    }
}
