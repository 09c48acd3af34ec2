/*
 * Part of the stand-in for com.androidnetworking (see AndroidNetworking): an ImageView that shows
 * the picture at an http(s) address. Any other address, or one that fails, leaves it as it is.
 */
package com.androidnetworking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.androidnetworking.common.ANRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ANImageView extends ImageView {

    public ANImageView(Context context) {
        super(context);
    }

    public ANImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call downloads again with no bitmap cache, unlike the library's ANImageView, which
        // loads through its image loader's memory cache.
        ANRequest.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                boolean ok = response.isSuccessful();
                response.close();
                final Bitmap bitmap = ok ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                if (bitmap != null) {
                    main.post(() -> setImageBitmap(bitmap));
                }
            }
        });
    }
}
