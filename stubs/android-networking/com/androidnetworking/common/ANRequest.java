/*
 * Part of the stand-in for com.androidnetworking (see AndroidNetworking): a request, made through
 * OkHttp off the main thread, whose listeners are called on the main looper. An HTTP status of 400
 * or more, a failed call or an answer that is not the JSON asked for reaches onError.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {

    /**
     * The one client of the stand-in; ANImageView loads through it too.
     */
    public static final OkHttpClient client = new OkHttpClient();

    private final Request request;
    private UploadProgressListener uploadProgressListener;

    ANRequest(Request request) {
        this.request = request;
    }

    /**
     * Told the whole size once the request body has been sent and answered.
     */
    public ANRequest setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        // Unlike the library, which reports progress while the body is being written, this stub
        // calls onProgress once, with the total as both values, after the answer has come.
        this.uploadProgressListener = uploadProgressListener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(new Parser() {
            public Runnable parse(String body) throws JSONException {
                final JSONObject response = new JSONObject(body);
                return () -> listener.onResponse(response);
            }

            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(new Parser() {
            public Runnable parse(String body) throws JSONException {
                final JSONArray response = new JSONArray(body);
                return () -> listener.onResponse(response);
            }

            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface Parser {
        Runnable parse(String body) throws JSONException;

        void onError(ANError error);
    }

    private void execute(final Parser parser) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> parser.onError(new ANError(0, null, "connectionError: " + e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                response.close();
                Runnable result;
                if (code >= 400) {
                    result = () -> parser.onError(new ANError(code, body, "responseFromServerError"));
                } else {
                    try {
                        result = parser.parse(body);
                    } catch (JSONException e) {
                        result = () -> parser.onError(new ANError(code, body, "parseError: " + e.getMessage()));
                    }
                }
                final RequestBody sent = request.body();
                if (uploadProgressListener != null && sent != null) {
                    final long total = sent.contentLength();
                    main.post(() -> uploadProgressListener.onProgress(total, total));
                }
                main.post(result);
            }
        });
    }

    /**
     * The headers and priority that every builder takes.
     */
    abstract static class Builder<T extends Builder<T>> {
        final Request.Builder request;
        Priority priority;

        Builder(String url) {
            request = new Request.Builder().url(url);
        }

        @SuppressWarnings("unchecked")
        public T addHeaders(String key, String value) {
            request.addHeader(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            // Stored and never read here; the library uses the priority to order queued requests,
            // while this stub hands each request to OkHttp as soon as it is made.
            this.priority = priority;
            return (T) this;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        public ANRequest build() {
            return new ANRequest(request.get().build());
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private final FormBody.Builder form = new FormBody.Builder();

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.post(form.build()).build());
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url) {
            super(url);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parts.addFormDataPart(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            parts.addFormDataPart(key, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.post(parts.build()).build());
        }
    }
}
