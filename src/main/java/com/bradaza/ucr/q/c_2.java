/*
 * Declares a contract whose methods take an Android Context with connection settings, server and
 * parameter lists, and return a key or boolean.
 */
package com.bradaza.ucr.q;

import android.content.Context;

import com.bradaza.ucr.ConnectionParams;
import com.bradaza.ucr.ServerInfo;
import com.bradaza.ucr.p.Server;

import java.util.List;

public interface c_2 {
    void b(Context context);
    String getKey();
    boolean a(List<Server> servers, List<String> params);
    void c(Context context, ConnectionParams connectionParams, ServerInfo serverInfo);
}
