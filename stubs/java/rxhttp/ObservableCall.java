/*
 * Part of the RxHttp stand-in (see RxHttpPlugins): sends the request on subscribe (OkHttp's own
 * threads), hands the response to the parser and emits its value; disposing cancels the call.
 */
package rxhttp;

import android.util.Log;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;

public class ObservableCall<T> extends Observable<T> {

    private final OkHttpClient client;
    private final Param<?> param;
    private final Parser<T> parser;
    private Scheduler progressScheduler;
    private Consumer<Progress> progressConsumer;

    public ObservableCall(OkHttpClient client, Param<?> param, Parser<T> parser) {
        this.client = client;
        this.param = param;
        this.parser = parser;
    }

    public ObservableCall<T> onMainProgress(Consumer<Progress> progressConsumer) {
        return onProgress(AndroidSchedulers.mainThread(), progressConsumer);
    }

    public ObservableCall<T> onProgress(Scheduler scheduler, Consumer<Progress> progressConsumer) {
        this.progressScheduler = scheduler;
        this.progressConsumer = progressConsumer;
        return this;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Call call;
        try {
            call = client.newCall(param.buildRequest());
        } catch (Throwable e) {
            Disposable disposable = Disposable.empty();
            observer.onSubscribe(disposable);
            observer.onError(e);
            return;
        }
        Disposable disposable = Disposable.fromAction(call::cancel);
        observer.onSubscribe(disposable);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (RxHttpPlugins.isDebug()) {
                    Log.d("RxHttp", call.request() + " failed: " + e);
                }
                if (!disposable.isDisposed()) {
                    observer.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (RxHttpPlugins.isDebug()) {
                    Log.d("RxHttp", call.request() + " -> " + response.code());
                }
                T value;
                try (Response ignored = response) {
                    if (progressConsumer != null && response.body() != null) {
                        response = response.newBuilder().body(new ProgressBody(response.body())).build();
                    }
                    value = parser.onParse(response);
                    if (value == null) {
                        throw new NullPointerException("onParse returned null for " + call.request().url());
                    }
                } catch (Throwable e) {
                    if (!disposable.isDisposed()) {
                        observer.onError(e);
                    }
                    return;
                }
                if (!disposable.isDisposed()) {
                    observer.onNext(value);
                    observer.onComplete();
                }
            }
        });
    }

    /** The response body, telling progressConsumer each new percent read. */
    private final class ProgressBody extends ResponseBody {

        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        read += count == -1 ? 0 : count;
                        long total = contentLength();
                        int progress = count == -1 ? 100 : total > 0 ? (int) (read * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progressScheduler.scheduleDirect(() -> {
                                try {
                                    progressConsumer.accept(new Progress(progress));
                                } catch (Throwable e) {
                                    RxJavaPlugins.onError(e);
                                }
                            });
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
