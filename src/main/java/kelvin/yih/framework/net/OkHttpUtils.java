/*
 * Sends HTTP requests through one shared OkHttpClient held by a lazily created singleton, offering
 * GET, form, JSON and file-download calls as static methods. There are two delivery styles. The
 * ResultCallback path enqueues the call and invokes the callback directly on OkHttp's callback
 * thread. The listener path wraps each call in an Observable: the request is built on the io
 * scheduler, OkHttp's asynchronous callback pushes a ResponseResult (or a ResponseResultFile for
 * downloads) into the emitter, and observeOn moves delivery to the main thread, where isSucceed
 * chooses between requestSuccess and requestFail. Listeners parse the raw response text themselves
 * through their request method, and headers, form fields and HTTP method come from the listener.
 */
package kelvin.yih.framework.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kelvin.yih.framework.IApplication;
import kelvin.yih.framework.common.utils.Log;
import kelvin.yih.framework.common.utils.file.DiskManager;
import kelvin.yih.framework.net.request.Method;
import kelvin.yih.framework.net.request.NetRequestFileListener;
import kelvin.yih.framework.net.response.ResponseResult;
import kelvin.yih.framework.net.response.ResponseResultFile;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

/**
 * OkHttp Request
 */
public class OkHttpUtils {

    /**
     * Content type given to every JSON body built by the buildPostRequestBody overloads.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Lazily created singleton shared by every static entry point.
     */
    private static           OkHttpUtils mInstance;
    /**
     * The one client all requests go through, so they share its connection pool, timeouts and 10
     * MiB disk cache.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Tag used when logging a failed JSON conversion in the ResultCallback path.
     */
    private final String TAG = "OkHttpUtils";

    /**
     * Builds the client at construction, so the instance returned by getInstance already holds one
     * unless newClient failed.
     */
    private OkHttpUtils() {
        mOkHttpClient = getClient();
    }

    /**
     * 获得OkHttp Client 实例
     *
     * @return client
     */
    private OkHttpClient getClient() {
        // Double-checked under the class monitor, the same lock getInstance uses. If newClient
        // returned null, the field stays null and the next call tries to build the client again.
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = newClient();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * 创建一个新的client
     *
     * @return OkHttpClient
     */
    private OkHttpClient newClient() {
        // Connect and write time out after 8 seconds and reads after 15. The response cache lives
        // in the app's disk cache directory and is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        try {
            File cacheDir = DiskManager.getDiskCacheDir(IApplication.getAppContext());
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .writeTimeout(8, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .cache(new Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
            //cookie处理
            builder.cookieJar(new CookieJar() {
                // Received cookies are dropped, so no session cookie survives from one response to
                // the next request.
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                }

                // Returning an empty list means the jar adds no Cookie header to any request.
                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return Collections.emptyList();
                }
            });
            //允许 TLS 1.0 - 1.2 及明文连接
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build();
            // OkHttp tries the specs in order. The TLS spec accepts versions 1.2 down to 1.0 with
            // every cipher suite the platform enables, and CLEARTEXT lets plain http URLs connect
            // at all.
            builder.connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT));
            return builder.build();
        } catch (ExceptionInInitializerError error) {
            // Any error while building the client, including a static-initializer failure, is only
            // logged, and control falls through to return null.
            Log.wtf(error, "什么鬼？");
        } catch (Exception e) {
            Log.wtf(e, "什么鬼？");
        }
        // Reached only after a caught failure; getClient then leaves its field null.
        return null;
    }

    /**
     * 获得 OkHttpUtils 单例
     */
    private static OkHttpUtils getInstance() {
        // Same double-checked pattern as getClient. The constructor runs once, so the client is
        // shared by all callers.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Plain GET with no headers, answered through the ResultCallback path, whose result type comes
     * from callback.mType.
     */
    private void getRequest_(String url, final ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        deliveryResult(callback, request);
    }

    /**
     * Form POST built from a Param list, delivered through the ResultCallback path.
     */
    private void postRequest(String url, final ResultCallback callback, List<Param> params) {
        Request request = buildPostRequest(url, params);
        deliveryResult(callback, request);
    }

    /**
     * JSON POST without headers, delivered through the ResultCallback path.
     */
    private void postRequest(String url, final ResultCallback callback, String json) {
        Request request = buildPostRequestBody(url, json);
        deliveryResult(callback, request);
    }

    /**
     * JSON POST whose callback both parses the text into R and receives the outcome on the main
     * thread.
     */
    public static <R extends ResponseResult> void postJson_(String url, String json, final ResultCallback<R> callback) {
        getInstance().postRequest_(url, json, callback);
    }

    /**
     * Each public static method forwards to the singleton. The listener's type picks the overload,
     * and the header-listener variants also send headers and extra fields.
     */
    public static <D> void get(String url, final NetRequestListener<D> callback) {
        getInstance().getRequest(url, callback);
    }

    public static <D> void get(String url, final NetRequestHeaderListener<D> callback) {
        getInstance().getRequest(url, callback);
    }

    public static <D> void postJson(String url, String json, final NetRequestListener<D> callback) {
        getInstance().postRequest(url, json, callback);
    }

    public static <D> void postJson(String url, String json, final NetRequestHeaderListener<D> callback) {
        getInstance().postRequest(url, json, callback);
    }

    /**
     * The HTTP method is whatever listener.method() returns, read inside buildFormBody, so POST is
     * not forced here.
     */
    public static <D> void postForm(String url, final NetRequestListener<D> callback) {
        getInstance().formRequest(url, callback);
    }

    public static <D> void postForm(String url, final NetRequestHeaderListener<D> callback) {
        getInstance().formRequest(url, callback);
    }

    /**
     * Shares formRequest with postForm, so the request is a PUT only when the listener's method()
     * returns Method.PUT.
     */
    public static <D> void putForm(String url, final NetRequestListener<D> callback) {
        getInstance().formRequest(url, callback);
    }

    public static <D> void putForm(String url, final NetRequestHeaderListener<D> callback) {
        getInstance().formRequest(url, callback);
    }

    /**
     * The listener chooses the target file and receives progress, then the saved file or a
     * failure.
     */
    public static void downloadFile(String url, final NetRequestFileListener callback) {
        getInstance().downloadFileRequest(url, callback);
    }

    /**
     * The subscribe body runs on an io thread but only enqueues the call, so the emitter receives
     * its single item later from OkHttp's callback thread. observeOn then hands that item to the
     * main thread.
     */
    private <R extends ResponseResult> void postRequest_(final String url, final String json, final ResultCallback<R>  callBack) {
        Observable<R> observable = Observable.create(new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(ObservableEmitter<R> e) {
                // Logs the URL and the JSON text before sending.
                Log.w(url + "\n请求参数：" + json);
                Request request = buildPostRequestBody(url, json);
                deliveryResult_(e, callBack, request);
            }
        });

        // Subscribing starts the request; without this subscribe the create block would never run.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<R>() {
                    @Override
                    public void accept(R result) {
                        // A null callback is allowed here, and the result is then dropped after
                        // the call completes.
                        if (callBack != null) {
                            // The result's own isSucceed decides the branch. A result built from a
                            // transport failure carries status -1, and one with no usable body
                            // carries the HTTP code and message.
                            if (result.isSucceed()) {
                                callBack.requestSuccess(result);
                            } else {
                                callBack.requestFail(result.getStatus(), result.getMessage(), result);
                            }
                        }
                    }
                });
    }


    /**
     * Header-listener GET: buildGetRequest adds the listener's headers and appends its formBody
     * entries to the query string.
     */
    private <D> void getRequest(String url, final NetRequestHeaderListener<D> callBack) {
        Observable<ResponseResult<D>> observable = Observable.create(e -> {
            Log.w("请求地址：" + url);
            Request request = buildGetRequest(url, callBack);
            // Header listeners are accepted as NetRequestListener here, so parsing and fallback
            // follow the shared deliveryResult.
            deliveryResult(e, callBack, request);
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<D>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<D> result) {
                        if (callBack != null) {
                            if (result.isSucceed()) {
                                callBack.requestSuccess(result);
                            } else {
                                callBack.requestFail(result.getStatus(), result.getMessage(), result);
                            }
                        }
                    }

                    // Reached when the create block throws, for example when HttpUrl.get rejects a
                    // malformed URL. The error becomes a status -1 result, so the listener sees
                    // the same requestFail shape as a network failure.
                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            // Raw type, since the failure carries no typed data.
                            ResponseResult result = new ResponseResult<>();
                            result.setMessage(e.getMessage());
                            result.setStatus(-1);
                            callBack.requestFail(result.getStatus(), result.getMessage(), result);
                        }
                        Log.wtf(e, "请求失败！");
                    }

                    @Override
                    public void onComplete() {
                        Log.v("结束事件订阅");
                    }
                });
    }

    /**
     * GET without headers or query additions; the URL is sent exactly as given.
     */
    private <D> void getRequest(String url, final NetRequestListener<D> callBack) {
        Observable<ResponseResult<D>> observable = Observable.create(e -> {
            Log.w("请求地址：" + url);
            Request request = buildGetRequest(url);
            deliveryResult(e, callBack, request);
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<D>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Each emitted result reaches this method on the main thread, where isSucceed
                    // picks the listener method.
                    @Override
                    public void onNext(ResponseResult<D> result) {
                        if (callBack != null) {
                            if (result.isSucceed()) {
                                callBack.requestSuccess(result);
                            } else {
                                callBack.requestFail(result.getStatus(), result.getMessage(), result);
                            }
                        }
                    }

                    // Same status -1 conversion as the header variant, covering errors thrown
                    // while building or enqueueing the request.
                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            ResponseResult result = new ResponseResult<>();
                            result.setMessage(e.getMessage());
                            result.setStatus(-1);
                            callBack.requestFail(result.getStatus(), result.getMessage(), result);
                        }
                        Log.wtf(e, "请求失败！");
                    }

                    @Override
                    public void onComplete() {
                        Log.v("结束事件订阅");
                    }
                });
    }

    /**
     * JSON POST without headers; the listener parses the response text in deliveryResult.
     */
    private <D> void postRequest(final String url, final String json, final NetRequestListener<D> callBack) {
        Observable<ResponseResult<D>> observable = Observable.create(new ObservableOnSubscribe<ResponseResult<D>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseResult<D>> e) {
                Log.w(url + "\n请求参数：" + json);
                Request request = buildPostRequestBody(url, json);
                deliveryResult(e, callBack, request);
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseResult<D>>() {
                    @Override
                    public void accept(ResponseResult<D> result) {
                        if (callBack != null) {
                            if (result.isSucceed()) {
                                callBack.requestSuccess(result);
                            } else {
                                callBack.requestFail(result.getStatus(), result.getMessage(), result);
                            }
                        }
                    }
                });
    }

    /**
     * JSON POST that also sends the listener's headers through buildPostRequestBody.
     */
    private <D> void postRequest(final String url, final String json, final NetRequestHeaderListener<D> callBack) {
        Observable<ResponseResult<D>> observable = Observable.create(new ObservableOnSubscribe<ResponseResult<D>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseResult<D>> e) {
                Log.w(url + "\n请求参数：" + json);
                Request request = buildPostRequestBody(url, json, callBack);
                deliveryResult(e, callBack, request);
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseResult<D>>() {
                    @Override
                    public void accept(ResponseResult<D> result) {
                        if (callBack != null) {
                            if (result.isSucceed()) {
                                callBack.requestSuccess(result);
                            } else {
                                callBack.requestFail(result.getStatus(), result.getMessage(), result);
                            }
                        }
                    }
                });
    }

    /**
     * Form request: buildFormBody fills the body from listener.formBody() and takes the method
     * from listener.method().
     */
    private <D> void formRequest(final String url, final NetRequestListener<D> callBack) {
        Observable<ResponseResult<D>> observable = Observable.create(new ObservableOnSubscribe<ResponseResult<D>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseResult<D>> e) {
                Request request = buildFormBody(url, callBack);
                deliveryResult(e, callBack, request);
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<D>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<D> result) {
                        // Success or failure is chosen by the parsed result's isSucceed, as in the
                        // GET paths.
                        if (callBack != null) {
                            if (result.isSucceed()) {
                                callBack.requestSuccess(result);
                            } else {
                                callBack.requestFail(result.getStatus(), result.getMessage(), result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same as the plain form request, plus the listener's headers.
     */
    private <D> void formRequest(final String url, final NetRequestHeaderListener<D> callBack) {
        Observable<ResponseResult<D>> observable = Observable.create(new ObservableOnSubscribe<ResponseResult<D>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseResult<D>> e) {
                Request request = buildFormBody(url, callBack);
                deliveryResult(e, callBack, request);
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<D>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<D> result) {
                        if (callBack != null) {
                            if (result.isSucceed()) {
                                callBack.requestSuccess(result);
                            } else {
                                callBack.requestFail(result.getStatus(), result.getMessage(), result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Downloads the URL's body to a file the listener chooses. Several items arrive here: one per
     * buffer read as progress, then a final item carrying the file or a failure status.
     */
    private void downloadFileRequest(String url, final NetRequestFileListener callBack) {
        Observable<ResponseResultFile> observable = Observable.create(e -> {
            Log.w("请求地址：" + url);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // deliveryFileResult writes the file and is the only delivery method that completes
            // the stream.
            deliveryFileResult(e, callBack, request);
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResultFile>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Progress items never carry data, so onProgress gets done=false for them. The
                    // final item after a full copy carries the file, so onProgress gets done=true
                    // and downloadSuccess follows. For a 5000-byte body, read 2048 bytes at a
                    // time, the listener sees sums of 2048, 4096 and 5000, then 5000 again with
                    // done=true.
                    @Override
                    public void onNext(ResponseResultFile file) {
                        if (callBack != null) {
                            if (file.isSucceed()) {
                                callBack.onProgress(file.sum, file.total, file.getData() != null);
                                if (file.getData() != null) {
                                    callBack.downloadSuccess(file.getData());
                                }
                            } else {
                                // Covers the -1 status from a network failure or a broken copy,
                                // and the HTTP code when the response had no body.
                                callBack.requestFail(file.getStatus(), file.getMessage(), file);
                            }
                        }
                    }

                    // Errors thrown while building or enqueueing the request become a status -1
                    // file result.
                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            ResponseResultFile file = new ResponseResultFile();
                            file.setMessage(e.getMessage());
                            file.setStatus(-1);
                            callBack.requestFail(file.getStatus(), file.getMessage(), file);
                        }
                        Log.wtf(e, "请求失败！");
                    }

                    // Fires after the final item, because deliveryFileResult calls onComplete
                    // after emitting it.
                    @Override
                    public void onComplete() {
                        Log.v("结束事件订阅");
                    }
                });
    }

    /**
     * Enqueues the call and emits exactly one result. A transport failure becomes a status -1
     * result. Otherwise the callback parses the body text, and when the body is empty or parsing
     * yields null, the fallback carries the HTTP message and code instead.
     */
    private <R extends ResponseResult> void deliveryResult_(ObservableEmitter<R> emitter, final ResultCallback<R> callBack, Request request) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The failure result is a plain ResponseResult cast to R.
                R result = (R) new ResponseResult();
                // A cancelled call gets a fixed message, because its exception message describes
                // the cancellation, not the network.
                result.setMessage(call.isCanceled() ? "网络请求失败！" : e.getMessage());
                result.setStatus(-1);
                if (emitter != null) {
                    emitter.onNext(result);
                }
                Log.w(e, "请求失败！isCanceled=" + call.isCanceled() + "\tisExecuted=" + call.isExecuted());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                ResponseBody body = response.body();
                String requestBody = null;
                if (body != null) {
                    // string() reads and closes the body, so the text is read exactly once and
                    // reused below.
                    requestBody = body.string();
                } else
                    Log.w("requestBody = null");
                Log.v("接收数据：" + requestBody);
                R result = null;
                // Empty or missing text skips parsing, so a 204 response, for example, yields
                // status 204 with the response's message.
                if (!TextUtils.isEmpty(requestBody)) {
                    result = (R) callBack.request(requestBody);
                }
                if (result == null) {
                    result = (R) new ResponseResult();
                    result.setMessage(response.message());
                    result.setStatus(response.code());
                }
                if (emitter != null && result  != null)
                    emitter.onNext(result);
            }
        });
    }

    /**
     * Listener-path delivery shared by GET, JSON and form requests, with the same rules as
     * deliveryResult_. For example, a 502 response with an empty body gives the listener
     * requestFail with status 502 and the server's reason text, unless that status counts as a
     * success.
     */
    private <D> void deliveryResult(ObservableEmitter<ResponseResult<D>> emitter, final NetRequestListener<D> callBack, Request request) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ResponseResult<D> result = new ResponseResult<>();
                result.setMessage(call.isCanceled() ? "网络请求失败！" : e.getMessage());
                result.setStatus(-1);
                if (emitter != null) {
                    emitter.onNext(result);
                }
                Log.w(e, "请求失败！isCanceled=" + call.isCanceled() + "\tisExecuted=" + call.isExecuted());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                ResponseBody body = response.body();
                String requestBody = null;
                if (body != null) {
                    requestBody = body.string();
                } else
                    Log.w("requestBody = null");
                // Logs the encoded path rather than the full URL, so query values are left out of
                // this line.
                Log.v(response.request().url().encodedPath() + "\t接收数据：" + requestBody);
                ResponseResult<D> result = null;
                if (!TextUtils.isEmpty(requestBody)) {
                    // The listener turns the raw text into its typed result, and a null return
                    // falls through to the HTTP-code fallback below.
                    result = callBack.request(requestBody);
                }
                if (result == null) {
                    result = new ResponseResult<>();
                    result.setMessage(response.message());
                    result.setStatus(response.code());
                }
                if (emitter != null)
                    emitter.onNext(result);
            }
        });
    }

    /**
     * Streams the body into the file from callBack.saveFile, named after the request's encoded
     * path. Progress items are emitted while copying, then one final result, then onComplete.
     */
    private void deliveryFileResult(ObservableEmitter<ResponseResultFile> emitter, final NetRequestFileListener callBack, Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ResponseResultFile file = new ResponseResultFile();
                file.setData(null);
                // Data is set to null explicitly so the subscriber's null check treats this item
                // as no file.
                file.setMessage(call.isCanceled() ? "网络请求失败！" : e.getMessage());
                file.setStatus(-1);
                if (emitter != null) {
                    emitter.onNext(file);
                }
                Log.w(e, "请求失败！isCanceled=" + call.isCanceled() + "\tisExecuted=" + call.isExecuted());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                ResponseBody body = response.body();
                InputStream is = null;
                if (body != null) {
                    is = body.byteStream();
                } else
                    Log.w("requestBody = null");

                ResponseResultFile file = new ResponseResultFile();
                if (is != null) {
                    // The listener decides where the bytes go, given the URL path such as
                    // "/files/a.zip".
                    File saveFile = callBack.saveFile(response.request().url().encodedPath());
                    FileOutputStream fos = new FileOutputStream(saveFile);
                    try {
                        byte[] buf = new byte[2048];
                        int len = 0;
                        // contentLength is -1 when the server sends no length, so total can be -1
                        // while sum still grows.
                        file.total = body.contentLength();
                        // Status 200 is set once a body exists, so progress and the final item
                        // read as successful unless the copy throws.
                        file.setStatus(200);
                        long sum = 0;
                        // Copies in 2048-byte chunks, and sum counts bytes actually written.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            file.sum = sum;
                            if (emitter != null) {
                                // Each progress report is its own object, read later on the main
                                // thread, so it keeps the sum of its own moment and no data.
                                ResponseResultFile progress = new ResponseResultFile();
                                progress.setStatus(200);
                                progress.total = file.total;
                                progress.sum = sum;
                                emitter.onNext(progress);
                            }
                        }
                        // The file is attached only after the whole stream is written and flushed,
                        // so a result with data means a complete file.
                        fos.flush();
                        file.setData(saveFile);
                    } catch (Exception e) {
                        Log.wtf(e);
                        // A broken download is a failure, and its partial file goes.
                        file.setStatus(-1);
                        file.setMessage(e.getMessage());
                        saveFile.delete();
                    } finally {
                        // Both streams close whether or not the copy succeeded.
                        is.close();
                        fos.close();
                    }
                } else {
                    // Without a body nothing is written, and the HTTP code and message describe
                    // the outcome.
                    file.setData(null);
                    file.setMessage(response.message());
                    file.setStatus(response.code());
                }
                // The final item goes out before onComplete, so the subscriber sees it before the
                // stream ends.
                if (emitter != null) {
                    emitter.onNext(file);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * ResultCallback delivery runs the callback on OkHttp's thread, not the main thread.
     * callback.mType decides the result: String means the raw text wrapped in a result with the
     * HTTP code, and any other type is deserialized from JSON.
     */
    private void deliveryResult(final ResultCallback callback, Request request) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sendFailCallback(callback, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // Any exception in reading, deserializing or casting, including a deserialized
                // type that is not a ResponseResult, ends up in sendFailCallback.
                try {
                    String string = response.body().string();
                    Log.v("接收数据：" + string);

                    if (callback.mType == String.class) {
                        // The text itself is the data of the result.
                        ResponseResult<String> result = new ResponseResult<>();
                        result.setStatus(response.code());
                        result.setData(string);
                        sendSuccessCallBack(callback, result);
                    } else {
                        // The deserialized object must be a ResponseResult, because
                        // sendSuccessCallBack casts it.
                        Object object = JsonUtils.deserialize(string, callback.mType);
                        sendSuccessCallBack(callback, object);
                    }
                } catch (Exception e) {
                    Log.e(e, TAG, "convert json failure");
                    sendFailCallback(callback, e);
                }
            }
        });
    }

    /**
     * Failures in this path carry status -1, the exception's message and no result object.
     */
    private void sendFailCallback(final ResultCallback callBack, final Exception e) {
        if (callBack != null) {
            callBack.requestFail(-1, e.getMessage(), null);
        }
    }

    /**
     * The cast throws for objects that are not a ResponseResult. In onResponse that exception is
     * caught and reported as a failure.
     */
    private void sendSuccessCallBack(final ResultCallback callBack, final Object obj) {
        if (callBack != null) {
            callBack.requestSuccess((ResponseResult)obj);
        }
    }

    /**
     * URL-encoded form POST; params must not be null, and an empty list sends an empty form.
     */
    private Request buildPostRequest(String url, List<Param> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        RequestBody requestBody = builder.build();
        return new Request.Builder().url(url).post(requestBody).build();
    }

    /**
     * 构建 GET 请求
     */
    private Request buildGetRequest(String url) {
        // Explicit get() keeps the method GET even if the builder's default changed.
        Request.Builder requestBuilder = new Request.Builder();
        return requestBuilder.url(url).get().build();
    }

    /**
     * 构建带请求头的 GET 请求
     */
    private Request buildGetRequest(final String url, final NetRequestHeaderListener listener) {
        Request.Builder requestBuilder = new Request.Builder();
        HashMap<String, String> header = listener.header();
        if (header != null) {
            setHeader(header, requestBuilder);
            Log.v(url + "\t请求头：" + header);
        }

        // A GET has no body, so its parameters go into the URL's query.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // For example, the path "/list" with formBody {page=2} becomes "/list?page=2". Parameters
        // already in the URL stay, and addQueryParameter encodes each key and value.
        HashMap<String, String> formBody = listener.formBody();
        if (formBody != null) {
            for (Map.Entry<String, String> entry : formBody.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Log.v(url + "\t请求参数：" + formBody);
        }

        // The built HttpUrl replaces the string URL, so the added query parameters are sent.
        return requestBuilder.url(urlBuilder.build()).get().build();
    }

    /**
     * JSON POST body with the charset from the JSON media type.
     */
    private Request buildPostRequestBody(String url, String json) {
        RequestBody requestBody = RequestBody.create(json, JSON);
        return new Request.Builder().url(url).post(requestBody).build();
    }

    /**
     * Same body as the two-argument overload. Headers are added only when the listener returns a
     * non-null map.
     */
    private Request buildPostRequestBody(String url, String json, NetRequestHeaderListener listener) {
        RequestBody requestBody = RequestBody.create(json, JSON);
        Request.Builder builder = new Request.Builder();
        HashMap<String, String> header = listener.header();
        if (header != null) {
            setHeader(header, builder);
            Log.v("header：" + header.toString());
        }
        return builder.url(url).post(requestBody).build();
    }

    /**
     * The form body is always built, but setMethod attaches it only for POST, PUT, DELETE and
     * PATCH. For HEAD and the default GET the fields are not sent.
     */
    private Request buildFormBody(final String url, final NetRequestHeaderListener listener) {
        FormBody.Builder builder = new FormBody.Builder();
        Request.Builder requestBuilder = new Request.Builder();
        HashMap<String, String> header = listener.header();
        if (header != null) {
            setHeader(header, requestBuilder);
            Log.v(url + "\t请求头：" + header.toString());
        }
        HashMap<String, String> formBody = listener.formBody();
        if (formBody != null) {
            setFormBody(formBody, builder);
            Log.v(url + "\t请求参数：" + formBody.toString());
        }
        RequestBody requestBody = builder.build();
        // The listener's method integer is mapped to an OkHttp verb; unmatched values give GET.
        setMethod(requestBuilder, listener.method(), requestBody);
        return requestBuilder.url(url).build();
    }

    /**
     * Same as the header variant, without headers.
     */
    private Request buildFormBody(final String url, final NetRequestListener listener) {
        FormBody.Builder builder = new FormBody.Builder();
        Request.Builder requestBuilder = new Request.Builder();
        HashMap<String, String> formBody = listener.formBody();
        if (formBody != null) {
            setFormBody(formBody, builder);
            Log.v(url + "\t请求参数：" + formBody.toString());
        }
        RequestBody requestBody = builder.build();
        setMethod(requestBuilder, listener.method(), requestBody);
        return requestBuilder.url(url).build();
    }

    /**
     * addHeader appends rather than replaces; since map keys are unique, each name gets one value
     * from here.
     */
    private void setHeader(HashMap<String, String> header, Request.Builder builder) {
        Set<Map.Entry<String, String>> entrySet = header.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Fields are added in the map's iteration order, which HashMap does not fix.
     */
    private void setFormBody(HashMap<String, String> formBody, FormBody.Builder builder) {
        Set<Map.Entry<String, String>> entrySet = formBody.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * POST，HEAD，PUT，DELETE，PATCH，其余为 GET
     */
    private void setMethod(Request.Builder builder, int method, RequestBody body) {
        // Method constants come from the request package. Any value not listed, including an
        // unknown one, falls back to GET and drops the body.
        switch (method) {
            case Method.POST:
                builder.post(body);
                break;
            case Method.HEAD:
                builder.head();
                break;
            case Method.PUT:
                builder.put(body);
                break;
            case Method.DELETE:
                builder.delete(body);
                break;
            case Method.PATCH:
                builder.patch(body);
                break;

            default:
                builder.get();
                break;
        }
    }

    /**
     * ResultCallback GET entry point; the result type comes from callback.mType.
     */
    public static void get_(String url, final ResultCallback callback) {
        getInstance().getRequest_(url, callback);
    }

    /**
     * Form POST from an ordered Param list through the ResultCallback path.
     */
    public static void post(String url, final ResultCallback callback, List<Param> params) {
        getInstance().postRequest(url, callback, params);
    }
    /**
     * JSON POST through the ResultCallback path; note that the argument order differs from the
     * listener-based postJson.
     */
    public static void postJson(String url, final ResultCallback callback, String json) {
        getInstance().postRequest(url, callback, json);
    }

    public static <D> void putJson(String url, String json, final NetRequestListener<D> callback) {

    }

    public static <D> void putJson(String url, String json, final NetRequestHeaderListener<D> callback) {

    }

    /**
     * Key and value pair for buildPostRequest, which reads the package-private fields directly.
     * The no-argument constructor leaves both null.
     */
    public static class Param {
        String key;
        String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

}
