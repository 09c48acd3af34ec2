/*
 * Part of the stand-in for com.androidnetworking (see AndroidNetworking). OkHttp runs every request
 * alike, so the priority is kept on the request and nothing more.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
