package com.bradaza.ucr.q;

import android.content.Context;

import com.bradaza.ucr.m;

import java.util.List;

/**
 * Both Context-taking methods, b and c, receive the Context from their caller.
 */
public interface c_2 {
    void b(Context context);
    String getKey();
    boolean a(List<com.bradaza.ucr.p.d_2> servers, List<String> params);
    void c(Context context, m connectionParams, com.bradaza.ucr.d_2 serverInfo);
}
