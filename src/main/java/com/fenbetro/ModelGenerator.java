/*
 * Generates one Java model class per configured database table. The first argument is the path of
 * a JSON configuration; its databaseProperties open a JDBC connection and its models section names
 * the tables, package and output directory. For each table, a Table built from the connection's
 * metadata fills in the classpath resource "template" using the mappings in "data.json", then
 * writes the result. Any exception stops the run and is printed, and the connection is closed at
 * the end.
 */
package com.fenbetro;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenbetro.database.DatabaseConnection;
import com.fenbetro.database.Table;
import com.fenbetro.helper.Helper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;

public class ModelGenerator {
    public static void main(String[] args) {
        // Declared outside the try so the finally block can close it.
        Connection connection = null;
        try {
            String fileConfigurationPath = args[0];
            JsonObject configuration = Helper.getJsonConfigurationContent(fileConfigurationPath);
            // Each key read here must exist; a missing one makes get return null, so the call
            // throws and the catch below ends the run.
            String classForName = configuration.get("databaseProperties").getAsJsonObject().get("classForName").getAsString();
            String url = configuration.get("databaseProperties").getAsJsonObject().get("url").getAsString();
            String username = configuration.get("databaseProperties").getAsJsonObject().get("username").getAsString();
            String password = configuration.get("databaseProperties").getAsJsonObject().get("password").getAsString();
            connection = DatabaseConnection.getConnection(classForName, url, username, password);
            JsonArray tablesName = configuration.get("models").getAsJsonObject().get("tables").getAsJsonArray();
            DatabaseMetaData databaseMetaData = connection.getMetaData();
            String packageName = configuration.get("models").getAsJsonObject().get("packageName").getAsString();
            String outputDirectory = configuration.get("models").getAsJsonObject().get("outputDirectory").getAsString();
            // Both resources are read whole and decoded with the platform default charset; the
            // same template text and mappings are handed to every table.
            String template = new String(ModelGenerator.class.getClassLoader().getResourceAsStream("template").readAllBytes());
            JsonObject data = Helper.getJsonObject(new String(ModelGenerator.class.getClassLoader().getResourceAsStream("data.json").readAllBytes()));
            // An exception from any table leaves this loop, so the tables after it are not
            // generated.
            for (JsonElement tableName : tablesName) {
                Table table = new Table(databaseMetaData, packageName, tableName.getAsString(), data);
                // Metadata returns no column rows for a name it cannot match, which leaves the
                // list empty.
                if (table.getColumns().isEmpty())
                    System.err.println("Table " + table.getName() + " not found: no class written");
                else
                    table.generate(outputDirectory, template);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If setup failed before the connection opened, connection is still null here, so
                // close throws and the inner catch prints that as well.
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
