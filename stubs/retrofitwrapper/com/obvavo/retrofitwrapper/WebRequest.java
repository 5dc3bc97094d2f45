package com.obvavo.retrofitwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the HTTP library com.obvavo.retrofitwrapper, which no registry serves. One HTTP call:
 * send() runs it off the main thread and hands this request back on the main thread, to the
 * Application when it is a WebServiceResponseListener and then to the given listener.
 */
public class WebRequest {

    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WebRequest");
        thread.setDaemon(true);
        return thread;
    });

    private final int webRequestId;
    private final String url;
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private WebServiceBaseRequestModel requestModel;
    private int responseCode;
    private String responseString;

    public WebRequest(int webRequestId, String url, String method) {
        this.webRequestId = webRequestId;
        this.url = url;
        this.method = method;
    }

    public void setRequestModel(WebServiceBaseRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void send(Context context, WebServiceResponseListener listener) {
        Context application = context.getApplicationContext();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            execute();
            mainHandler.post(() -> {
                if (application instanceof WebServiceResponseListener && application != listener) {
                    deliver((WebServiceResponseListener) application);
                }
                if (listener != null) {
                    deliver(listener);
                }
            });
        });
    }

    private void deliver(WebServiceResponseListener listener) {
        listener.onWebRequestPreResponse(this);
        listener.onWebRequestResponse(this);
    }

    private void execute() {
        try {
            Map<String, String> fields = new LinkedHashMap<>(params);
            String body = null;
            String contentType = "application/x-www-form-urlencoded";
            if (requestModel != null) {
                JsonObject json = GSON.toJsonTree(requestModel).getAsJsonObject();
                if (requestModel.getClass().isAnnotationPresent(RequestJSON.class)) {
                    body = json.toString();
                    contentType = "application/json";
                } else {
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        JsonElement value = entry.getValue();
                        fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
            String form = encode(fields);
            String target = url;
            if ("GET".equalsIgnoreCase(method)) {
                target = form.isEmpty() ? url : url + "?" + form;
            } else if (body == null) {
                body = form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            responseCode = connection.getResponseCode();
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            responseString = in == null ? null : read(in);
            connection.disconnect();
        } catch (IOException e) {
            responseCode = 0;
            responseString = null;
        }
    }

    private static String encode(Map<String, String> fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public int getWebRequestId() {
        return webRequestId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * The body parsed into the given class, or null when there is none or it doesn't parse.
     */
    public <T> T getResponsePojo(Class<T> responseClass) {
        try {
            return responseString == null ? null : GSON.fromJson(responseString, responseClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public WebServiceBaseResponseModel getBaseResponsePojo() {
        return getResponsePojo(WebServiceBaseResponseModel.class);
    }
}
