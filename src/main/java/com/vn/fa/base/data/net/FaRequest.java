/*
 * A subclass supplies the base URL and may override the path, the adapter, service reuse and
 * logging. Callers set the path, params, method, result type and callbacks through the chained
 * setters, then call doRequest. doRequest copies the params, gets a RequestService (from SERVICES
 * unless isNewInstance), posts onStart and runs the blocking Retrofit call on EXECUTOR. The body
 * is read as text and parsed with Gson unless the request is raw. A presenter set as container
 * silences onFinish and onError once its view is gone.
 */
package com.vn.fa.base.data.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vn.fa.base.data.net.request.RequestConfig;
import com.vn.fa.base.data.net.request.RequestService;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.data.net.request.StringAdapterFactory;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.FaLog;
import com.vn.fa.net.adapter.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * One API call: base URL + path, params, GET (default) or POST, and the type the JSON answer is
 * parsed into with Gson (a String type, or a StringAdapterFactory adapter, hands over the raw
 * body). The call runs on a background thread; every callback runs on the main thread, in the
 * order the callbacks were added: onStart, then onFinish with the result, or onError with the
 * HTTP, network or parse failure (or with an exception thrown by onFinish).
 */
public abstract class FaRequest {
    private static final String TAG = "FaRequest";
    private static final Gson GSON = new Gson();
    /**
     * One RequestService per base URL, logging flag and adapter class. Access is synchronized on
     * the map because doRequest can be called off the main thread.
     */
    private static final Map<String, RequestService> SERVICES = new HashMap<>();
    /**
     * A cached pool gives each request an idle or new thread, so requests run in parallel; daemon
     * threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "fa-request");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * doRequest uses this when it is non-empty and falls back to getPath otherwise.
     */
    protected String path;
    /**
     * Insertion order is kept, so params go out in the order they were put.
     */
    private Map<String, String> params = new LinkedHashMap<>();
    private Type dataType;
    private RequestType type = RequestType.GET;
    /**
     * Raw types let callbacks of different result types share one list; results reach them
     * unchecked.
     */
    private final List<RequestCallBack> callBacks = new ArrayList<>();
    private BasePresenter<?> container;

    public interface RequestCallBack<T> {
        void onStart();

        void onFinish(T result);

        void onError(Throwable error);
    }

    public abstract String getBaseUrl();

    protected String getPath() {
        return path;
    }

    protected Type getDataType() {
        return dataType;
    }

    /**
     * Adapter that makes the service; null uses the default Retrofit service (ApiService).
     */
    public Request.Factory getRequestAdapter() {
        return null;
    }

    /**
     * True builds a new service for this request instead of reusing the one kept per base URL.
     */
    public boolean isNewInstance() {
        return false;
    }

    public boolean isLogging() {
        return RequestConfig.getInstance().isLogged();
    }

    public FaRequest path(String path) {
        this.path = path;
        return this;
    }

    public FaRequest params(Map<String, String> params) {
        // A null map becomes an empty one, so doRequest can always iterate it.
        this.params = params != null ? params : new LinkedHashMap<String, String>();
        return this;
    }

    public FaRequest dataType(Type dataType) {
        this.dataType = dataType;
        return this;
    }

    public FaRequest type(RequestType type) {
        // Null falls back to GET, so the method is never null.
        this.type = type != null ? type : RequestType.GET;
        return this;
    }

    public FaRequest callBack(RequestCallBack<?> callBack) {
        addCallBack(callBack);
        return this;
    }

    /**
     * Ties the answer to a presenter: onFinish and onError are skipped once its view is detached.
     */
    public FaRequest container(BasePresenter<?> container) {
        this.container = container;
        return this;
    }

    public void addCallBack(RequestCallBack callBack) {
        if (callBack != null) {
            callBacks.add(callBack);
        }
    }

    public void doRequest() {
        // A null or empty path falls back to getPath(), which returns the same field unless a
        // subclass overrides it.
        final String url = path != null && !path.isEmpty() ? path : getPath();
        // The call works on this copy, so changing params after doRequest does not affect the
        // request in flight.
        final Map<String, String> sent = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Retrofit refuses null values; a key without value is left out.
            if (entry.getKey() != null && entry.getValue() != null) {
                sent.put(entry.getKey(), entry.getValue());
            }
        }
        final RequestType requestType = type;
        final Type resultType = getDataType();
        final Request.Factory adapter = getRequestAdapter();
        // Raw means the body text goes to onFinish unparsed: null dataType, String.class, or the
        // StringAdapterFactory adapter. With a model class as dataType and no adapter, Gson parses
        // the text into that class.
        final boolean raw = adapter instanceof StringAdapterFactory || String.class.equals(resultType) || resultType == null;
        final RequestService service;
        // If building the service throws, the failure is reported as onStart followed by onError,
        // and nothing is sent.
        try {
            service = service(adapter);
        } catch (final RuntimeException e) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    deliverStart();
                    deliverError(e);
                }
            });
            return;
        }
        // This is posted before the background task is queued, and the result later goes through
        // the same main looper, so onStart comes before onFinish or onError. onStart is not
        // checked against a detached container.
        onMain(new Runnable() {
            @Override
            public void run() {
                deliverStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // POST sends the params as form fields and GET sends them as query parameters;
                    // url is resolved against the service's base URL.
                    Call<ResponseBody> call = requestType == RequestType.POST ? service.post(url, sent) : service.get(url, sent);
                    FaLog.d(TAG, requestType + " " + call.request().url());
                    Response<ResponseBody> response = call.execute();
                    // A non-2xx status becomes an HttpException, which the catch below turns into
                    // onError.
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    ResponseBody body = response.body();
                    // string() reads the whole body into memory and closes it; a missing body
                    // gives null text.
                    String text = body != null ? body.string() : null;
                    // Null text gives a null result even for a typed request. A Gson syntax error
                    // is thrown here and ends in onError.
                    final Object result = raw || text == null ? text : GSON.fromJson(text, resultType);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            deliverFinish(result);
                        }
                    });
                } catch (final Throwable e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            deliverError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * The Request is built on every call, even when a cached service is returned. The key includes
     * the logging flag and the adapter class name, so one base URL with logging on and with
     * logging off gets two services.
     */
    private RequestService service(Request.Factory adapter) {
        Request request = new Request.Builder().baseUrl(getBaseUrl()).logging(isLogging())
                .addRequestAdapterFactory(adapter).build();
        if (isNewInstance()) {
            return request.create(RequestService.class);
        }
        String key = getBaseUrl() + "|" + isLogging() + "|" + (adapter == null ? "" : adapter.getClass().getName());
        synchronized (SERVICES) {
            RequestService service = SERVICES.get(key);
            if (service == null) {
                service = request.create(RequestService.class);
                SERVICES.put(key, service);
            }
            return service;
        }
    }

    private static void onMain(Runnable runnable) {
        // On the main thread the runnable runs inline, so a main-thread caller of doRequest gets
        // onStart before doRequest returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private void deliverStart() {
        // Iterating a copy means a callback that adds another callback during delivery causes no
        // ConcurrentModificationException; the added one is skipped this time.
        for (RequestCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onStart();
        }
    }

    private boolean isDetached() {
        // Without a container the request is never treated as detached.
        return container != null && container.getMvpView() == null;
    }

    @SuppressWarnings("unchecked")
    private void deliverFinish(Object result) {
        if (isDetached()) {
            return;
        }
        for (RequestCallBack callBack : new ArrayList<>(callBacks)) {
            // A RuntimeException from one onFinish is printed and passed to that same callback's
            // onError; the remaining callbacks still get onFinish.
            try {
                callBack.onFinish(result);
            } catch (RuntimeException e) {
                e.printStackTrace();
                callBack.onError(e);
            }
        }
    }

    private void deliverError(Throwable error) {
        if (isDetached()) {
            return;
        }
        for (RequestCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onError(error);
        }
    }
}
