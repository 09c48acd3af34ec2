/*
 * Part of the stand-in for com.androidnetworking (see AndroidNetworking). Called on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {

    void onResponse(JSONArray response);

    void onError(ANError anError);
}
