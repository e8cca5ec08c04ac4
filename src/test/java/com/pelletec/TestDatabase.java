/*
 * Gives tests the JDBC connection settings and a shortcut for opening a connection with them.
 */
package com.pelletec;

import java.sql.Connection;
import java.sql.DriverManager;

// Connection settings of all tests: the PostgreSQL server of this machine.
public class TestDatabase {
    public static final String CLASS_FOR_NAME = "org.postgresql.Driver";
    public static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";
    public static final String USERNAME = "root";
    public static final String PASSWORD = "";

    public static Connection getConnection() throws Exception {
        // Each call opens a new connection, and the caller must close it.
        return DriverManager.getConnection(URL, USERNAME, PASSWORD);
    }
}
