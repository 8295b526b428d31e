/*
 * Base class for form-encoded POST requests sent with OkHttp, whose subclasses supply load to turn
 * a 200 response body into a model. The constructor seeds the form with user, session and app
 * fields. execute calls listener.onStart on the caller's thread, then on a RequestExecutor thread
 * adds a time-based hash and recent category fields, posts the form and sorts the outcome. Success
 * is parsed through loadModel and reaches listener.onSuccess via notifyRunnable on the main
 * looper; every failure goes through sendErrorMessage and errorHandler to listener.onError. Fields
 * such as model, responseCode and response are written on the worker thread and read later on the
 * main thread.
 */
package app.network.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.db.AppSettings;
import app.network.request2.UserSessionManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;

import app.util.JsonHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.utils.AppUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ApiRequest<T extends IModel> implements ModelLoader<T> {
    public Context context;
    public String url;
    public ResultListener listener;
    public RequestExecutor executor;
    public FormBody.Builder params;
    /**
     * Passed back unchanged to onSuccess and copied into errorPage, so callers can match a result
     * to the page they asked for.
     */
    public int requestPage;
    /**
     * Set by loadModel on the worker thread, and only on a 200 response; notifyRunnable reads it
     * afterwards.
     */
    public T model = null;
    public String responseBody;
    public int responseCode;
    /**
     * Replaced on each failure by sendErrorMessage before the handler message is sent, so
     * handleMessage finds it already set.
     */
    public RequestError response;
    /** Seconds; when above 0 it replaces the read and call timeouts of this request's client. */
    public int timeout;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted to the main looper only after model is assigned, so onSuccess runs on the UI thread
     * with the parsed model.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            listener.onSuccess(model, requestPage);
        }
    };

    /**
     * Completes the RequestError on the main thread: the text comes from the bundle's ErrorMsg
     * key, and the page and responseCode are read when the message is handled, not when it was
     * sent.
     */
    public Handler errorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String errorMessage = msg.getData().getString("ErrorMsg");
            response.errorMessage = errorMessage;
            response.errorPage = requestPage;
            response.errorCode = responseCode;
            listener.onError(response);
        }
    };

    /**
     * Leaves context, url, listener and params unset; a caller must assign them before execute,
     * which uses all four.
     */
    public ApiRequest() {
    }

    /**
     * Seeds params with the fields every request carries. Each add sits in its own try, so if one
     * throws (for instance on a null user id) that field is dropped and the rest are still added.
     */
    public ApiRequest(Context context, String url, ResultListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        params = new FormBody.Builder();

        String userId = AppSettings.getInstance(context).getUserId();
        try {
            params.add("user_id", userId);
        } catch (Exception e) {
        }

        try {
            params.add("dev", "0");
        } catch (Exception e) {
        }


        // Country fields are sent only when the session has user info and the value is non-empty.
        UserSessionManager userSessionManager = UserSessionManager.getInstance(context);
        if (userSessionManager != null && userSessionManager.userInfo != null) {
            String countryCode = userSessionManager.userInfo.getCountry_code();
            String countryId = userSessionManager.userInfo.getCountry_id();

            if (!TextUtils.isEmpty(countryCode)) {
                try {
                    params.add("country_code", countryCode);
                } catch (Exception e) {
                }
            }

            if (!TextUtils.isEmpty(countryId)) {
                try {
                    params.add("country_id", countryId);
                } catch (Exception e) {
                }
            }
        }


        if (context != null) {
            try {
                // If userInfo is null here, the resulting exception is swallowed and
                // deactivate_cat_ids is simply not sent; pkg_name and appVersion are still added.
                if (UserSessionManager.getInstance(context) != null) {
                    UserSessionManager sessionManager = UserSessionManager.getInstance(context);
                    String deactivatedCatIds = sessionManager.userInfo.getDeactivatedCatIds();

                    if (!TextUtils.isEmpty(deactivatedCatIds)) {
                        params.add("deactivate_cat_ids", deactivatedCatIds);
                    }
                }
            } catch (Exception e) {
            }

            String packageName = context.getPackageName();
            try {
                params.add("pkg_name", packageName);
            } catch (Exception e) {
            }
            String versionName = AppUtils.getVersionName(context);
            try {
                params.add("appVersion", versionName);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the msg field of a JSON error body. It returns null when the body is not JSON or has
     * no msg, and execute then falls back to the generic server-error string.
     */
    public static String parseErrorMessage(ApiRequest apiRequest, String responseString) {
        String errorMsg = null;
        try {
            JSONObject errObject = new JSONObject(responseString);
            errorMsg = errObject.getString("msg");
        } catch (Exception e) {
        }
        return errorMsg;
    }

    /**
     * Default limits: 10 s to connect, 1 min each for reads and writes, 2 min for the whole call.
     * With timeout = 30, execute lowers read and call to 30 s, while connect and write keep these
     * values.
     */
    public static OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.callTimeout(2L, TimeUnit.MINUTES);
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(1L, TimeUnit.MINUTES);
        builder.writeTimeout(1L, TimeUnit.MINUTES);
        return builder;
    }

    /**
     * Appends to the shared form builder; any exception from add is ignored, so that field is just
     * omitted.
     */
    public void addParam(String name, String value) {
        try {
            params.add(name, value);
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to the subclass's load with the body stored by execute; any parse exception
     * propagates to execute's generic Exception catch.
     */
    public T loadModel() throws IOException, Exception {
        return (T) ApiRequest.this.load(responseBody);
    }

    public void execute() {
        listener.onStart();
        executor = RequestExecutor.getInstance();
        executor.executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // add required params for security
                    OkHttpClient.Builder builder = createClientBuilder();
                    if (timeout > 0) {
                        builder.readTimeout(timeout, TimeUnit.SECONDS).callTimeout(timeout, TimeUnit.SECONDS);
                    }
                    Request.Builder request = new Request.Builder();

                    // secure request related params
                    long millis = Calendar.getInstance().getTimeInMillis();
                    String secretKeyPart = AppUtils.getSecretKeyPart(getContext(ApiRequest.this));
                    String secret_key = AppUtils.generateHash(millis + AppUtils.getDeviceSerial() + secretKeyPart);
                    addParam("app_secret_key", secret_key);
                    addParam("time_in_millis", "" + millis);

                    try {
                        AppSettings appSettings = AppSettings.getInstance(getContext(ApiRequest.this));
                        // The full used-category list goes out as used_cat_ids1; the block below
                        // sends at most its first three entries.
                        if (!AppUtils.isNullOrEmpty(appSettings.getUsedCatIds())) {
                            addParam("used_cat_ids1", appSettings.getUsedCatIds());
                        }

                    } catch (Exception e) {

                    }

                    try {
                        AppSettings appSettings = AppSettings.getInstance(getContext(ApiRequest.this));
                        if (!AppUtils.isNullOrEmpty(appSettings.getUsedCatIds())) {
                            // Keeps at most the first three comma-separated ids and rejoins them
                            // with commas: "5,9,12,7" gives "5,9,12", and "5" gives "5".
                            String[] recentCatIds = appSettings.getUsedCatIds().split(",");
                            int length = recentCatIds.length;
                            if (recentCatIds.length > 3) {
                                length = 3;
                            }

                            String newCatIds = "";

                            for (int i = 0; i < length; i++) {
                                // A comma is added only once newCatIds is non-empty, so the result
                                // never starts with one.
                                if (!AppUtils.isNullOrEmpty(newCatIds)) {
                                    newCatIds = newCatIds + ",";
                                }
                                newCatIds = newCatIds + recentCatIds[i];

                            }

                            if (!AppUtils.isNullOrEmpty(newCatIds)) {
                                addParam("used_cat_ids_recent", newCatIds);
                            }
                        }

                    } catch (Exception e) {

                    }

                    addParam("user_device_serial_no", "" + AppUtils.getDeviceSerial());

                    // The form is built only after every execute-time field has been added;
                    // anything added to params later would not be sent.
                    request.post(params.build());
                    request.url(new URL(ApiRequest.this.url));


                    // request constructed, now execute
                    Call call = builder.build().newCall(request.build());

                    Response httpResponse = call.execute();
                    responseCode = httpResponse.code();
                    // string() reads the whole body into memory and must run before close;
                    // loadModel and parseErrorMessage later use this stored copy.
                    responseBody = httpResponse.body().string();
                    httpResponse.close();

                    // A 200 is parsed and reported as success. 404 and 403 prefer the server's
                    // msg. Any other code reports no network when the device is offline, and a
                    // server error otherwise.
                    if (ApiRequest.this.responseCode == 200) {
                        SplashScreenActivity.logEvent("Communication", "Success_200");
                        model = loadModel();
                        mainHandler.post(notifyRunnable);

                    } else if (ApiRequest.this.responseCode == 404
                            || ApiRequest.this.responseCode == 403) {
                        String errorMsg = parseErrorMessage(ApiRequest.this, ApiRequest.this.responseBody);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            sendErrorMessage(errorMsg, null);
                        } else {
                            sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_server_error), null);
                        }
                        SplashScreenActivity.logEvent("Communication", "ResCode : " + responseCode);
                    } else {
                        if (!AppUtils.isNetworkAvailable(getContext(ApiRequest.this))) {
                            sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_no_network), null);
                            SplashScreenActivity.logEvent("Communication", "NetworkError");
                        } else {
                            sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_server_error), null);
                            SplashScreenActivity.logEvent("Communication", "Else Case");
                        }
                    }
                } catch (MalformedURLException e) {
                    // The specific IOException subclasses must stay ahead of the IOException catch
                    // below, since each maps to its own message.
                    SplashScreenActivity.logEvent("Communication", "Malformed");
                    e.printStackTrace();
                    sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_invalid_url), e);
                } catch (SocketTimeoutException e) {
                    SplashScreenActivity.logEvent("Communication", "Socket");
                    e.printStackTrace();
                    sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_socket_timeout), e);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    SplashScreenActivity.logEvent("Communication", "UnknownHost");
                    sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_no_network), e);
                } catch (UnknownServiceException e) {
                    e.printStackTrace();
                    SplashScreenActivity.logEvent("Communication", "UnknownService");
                    sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_no_network), e);
                } catch (IOException exception) {
                    SplashScreenActivity.logEvent("Communication", "IOException");
                    exception.printStackTrace();
                    sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_server_error), exception);
                } catch (Exception exception) {
                    // Also receives exceptions thrown by loadModel, such as JSON parse failures,
                    // which are reported with the no-network message.
                    SplashScreenActivity.logEvent("Communication", "Exception");
                    exception.printStackTrace();
                    sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_no_network), exception);
                } catch (Error ex) {
                    // Errors are reported without their throwable, so JsonHelper.toRequestError
                    // receives null.
                    SplashScreenActivity.logEvent("Communication", "Error");
                    ex.printStackTrace();
                    sendErrorMessage(getContext(ApiRequest.this).getString(R.string.error_msg_server_error), null);
                }
            }
        });
    }

    /**
     * Static accessors used from the anonymous Runnable to reach this request's fields.
     */
    public static Context getContext(ApiRequest apiRequest) {
        return apiRequest.context;
    }

    public static String getUrl(ApiRequest apiRequest) {
        return apiRequest.url;
    }

    /**
     * Puts the text in a Bundle under ErrorMsg, builds response from the exception (null when none
     * is passed) and stamps its page before sending to errorHandler. handleMessage then sets the
     * page again and fills in the message and code on the main thread.
     */
    private static void sendErrorMessage(ApiRequest apiRequest, String errorMsg, Exception exception) {
        Message handlerMessage = new Message();

        Bundle data = new Bundle();
        data.putString("ErrorMsg", errorMsg);
        handlerMessage.setData(data);

        apiRequest.response = JsonHelper.toRequestError(exception);
        apiRequest.response.errorPage = apiRequest.requestPage;
        apiRequest.errorHandler.sendMessage(handlerMessage);
    }

    private void sendErrorMessage(String errorMsg, Exception exception) {
        sendErrorMessage(this, errorMsg, exception);
    }

    /**
     * Alternative callback shape with onRequestStart and onSuccess2; ApiRequest itself reports
     * only through ResultListener.
     */
    public interface Callback<T extends IModel> {
        void onRequestStart();

        void onSuccess2(T response, int page);

        void onError(RequestError requestError);
    }
}
