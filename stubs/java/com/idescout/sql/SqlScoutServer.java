/*
 * Plain stand-in for SQLScout's SqlScoutServer, a bridge that lets a desktop database browser read
 * the app's SQLite files; no registry serves it and nothing here can connect to it. create starts
 * nothing.
 */
package com.idescout.sql;

import android.content.Context;

public class SqlScoutServer {

    /**
     * Both arguments are ignored here, whereas SQLScout's create uses the context and package name
     * to start its server for the app.
     */
    public static SqlScoutServer create(Context context, String packageName) {
        return new SqlScoutServer();
    }
}
