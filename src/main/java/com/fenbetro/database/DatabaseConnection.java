/*
 * Loads the named JDBC driver class so it can register itself, then opens a DriverManager
 * connection.
 */
package com.fenbetro.database;

import java.sql.Connection;
import java.sql.DriverManager;

public class DatabaseConnection {
    public static Connection getConnection(String classForName, String url, String username, String password)
            throws Exception {
        Class.forName(classForName);
        return DriverManager.getConnection(url, username, password);
    }

}
