/*
 * Turns one database table's JDBC metadata into the source text of a Java model class. The
 * constructor reads the table's columns and primary keys, then derives the package line, imports,
 * class name and four class-body fragments, each kept in a field. generate later substitutes these
 * into #marker# placeholders of a template and writes ClassName.java. Java type names and import
 * lines come from the sqlTypeMapping and sqlImportMapping objects of the data JSON, keyed by each
 * column's TYPE_NAME.
 */
package com.fenbetro.database;

import com.google.gson.JsonObject;
import com.fenbetro.helper.Helper;

import java.io.File;
import java.io.FileWriter;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table {
    /**
     * Metadata of an open connection; read only by setColumns during construction.
     */
    private DatabaseMetaData databaseMetaData;
    private String name;
    private List<Column> columns;
    /**
     * Holds sqlTypeMapping and sqlImportMapping, both keyed by JDBC TYPE_NAME.
     */
    private JsonObject data;
    /**
     * Either the starting value or a full package declaration followed by a blank line.
     */
    private String packaging;
    private String imports;
    private String className;
    /**
     * Class-body fragments built together by setFours, already indented with tabs for the
     * generated file.
     */
    private String fields;
    private String fullArgumentsAttributes;
    private String fullArgumentsSetters;
    private String gettersAndSetters;
    private String packageName;

    /**
     * Call order matters: setColumns needs the metadata and name, setPackaging the package name,
     * setImports and setFours the columns and data, setClassName the name; the empty strings are
     * starting values the setters build on or replace.
     */
    public Table(DatabaseMetaData databaseMetaData, String packageName, String name, JsonObject data) throws Exception {
        this.setDatabaseMetaData(databaseMetaData);
        this.setName(name);
        this.setPackageName(packageName);
        this.setColumns(new ArrayList<>());
        this.setData(data);
        this.setPackaging("");
        this.setImports("");
        this.setClassName("");
        this.setFours();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public JsonObject getData() {
        return this.data;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Column> getColumns() {
        return this.columns;
    }

    /**
     * Appends one Column per metadata row to the given list and keeps that list; the constructor
     * passes a fresh empty one. Null catalog and schema leave them out of the lookup and a null
     * column pattern selects every column.
     */
    public void setColumns(List<Column> columns) throws Exception {
        ResultSet columnsResultSet = this.getDatabaseMetaData().getColumns(null, null, this.getName(), null);
        ResultSet primaryKeysResultSet = this.getDatabaseMetaData().getPrimaryKeys(null, null, this.getName());
        // Key names are gathered first so each column row can be checked against them in a single
        // pass.
        Map<String, Boolean> primaryKeysMap = new HashMap<String, Boolean>();
        while (primaryKeysResultSet.next()) {
            String primaryKeyColumnName = primaryKeysResultSet.getString("COLUMN_NAME");
            primaryKeysMap.put(primaryKeyColumnName, true);
        }
        while (columnsResultSet.next()) {
            String columnName = columnsResultSet.getString("COLUMN_NAME");
            String dataType = columnsResultSet.getString("TYPE_NAME");
            // Anything other than exactly "YES", including "NO", an empty string or null, becomes
            // false.
            Boolean isAutoIncrement = "YES".equals(columnsResultSet.getString("IS_AUTOINCREMENT"));
            String defaultValue = columnsResultSet.getString("COLUMN_DEF");
            // The map only ever holds true, so this is true exactly when the column belongs to the
            // primary key.
            Boolean isPrimaryKey = primaryKeysMap.containsKey(columnName)
                    && primaryKeysMap.get(columnName);
            Column column = new Column(columnName, dataType, isAutoIncrement, defaultValue, isPrimaryKey);
            columns.add(column);
        }
        this.columns = columns;
        columnsResultSet.close();
        primaryKeysResultSet.close();
    }

    public void setDatabaseMetaData(DatabaseMetaData databaseMetaData) {
        this.databaseMetaData = databaseMetaData;
    }

    public DatabaseMetaData getDatabaseMetaData() {
        return this.databaseMetaData;
    }

    public String getPackaging() {
        return this.packaging;
    }

    /**
     * The argument is kept only when the package name is blank; otherwise it is replaced, so
     * "com.app.model" gives "package com.app.model;" plus two newlines. A whitespace-only name
     * leaves the class in the default package.
     */
    public void setPackaging(String packaging) {
        if (!this.getPackageName().trim().isEmpty())
            packaging = "package " + this.getPackageName() + ";" + "\n\n";
        this.packaging = packaging;
    }

    public String getImports() {
        return this.imports;
    }

    /**
     * Builds on the given starting text, appending each column's mapped import text unless the
     * accumulated text already contains it, so repeated column types add it once. A TYPE_NAME
     * missing from sqlImportMapping makes get return null, so the constructor throws.
     */
    public void setImports(String imports) {
        for (Column column : this.getColumns()) {
            String toImport = this.getData().get("sqlImportMapping").getAsJsonObject().get(column.getDataType())
                    .getAsString();
            if (toImport != "" && !imports.contains(toImport))
                imports += toImport;

        }
        this.imports = imports;
    }

    public String getClassName() {
        return this.className;
    }

    /**
     * Appends every underscore-separated part of the table name, passed through Helper.capitalize,
     * to the given prefix: order_item yields capitalize("order") + capitalize("item"). The result
     * names both the class and the output file.
     */
    public void setClassName(String className) {
        String[] sp = this.getName().split("_");
        for (String s : sp) {
            className += Helper.capitalize(s);
        }
        this.className = className;
    }

    public String getFields() {
        return this.fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getFullArgumentsAttributes() {
        return this.fullArgumentsAttributes;
    }

    public void setFullArgumentsAttributes(String fullArgumentsAttributes) {
        this.fullArgumentsAttributes = fullArgumentsAttributes;
    }

    public String getFullArgumentsSetters() {
        return this.fullArgumentsSetters;
    }

    public void setFullArgumentsSetters(String fullArgumentsSetters) {
        this.fullArgumentsSetters = fullArgumentsSetters;
    }

    public String getGettersAndSetters() {
        return this.gettersAndSetters;
    }

    public void setGettersAndSetters(String gettersAndSetters) {
        this.gettersAndSetters = gettersAndSetters;
    }

    /**
     * One pass over the columns builds annotated field declarations, a comma-separated parameter
     * list, matching setter calls and setter/getter pairs. Field names keep the first underscore
     * part as written and capitalize the rest, so created_at becomes "created" + capitalize("at");
     * the fully capitalized form follows set and get.
     */
    public void setFours() {
        String fields = "";
        String fullArgumentsAttributes = "";
        String fullArgumentsSetters = "";
        String gettersAndSetters = "";
        for (Column column : this.getColumns()) {
            String[] sp = column.getColumnName().split("_");
            String fieldNameNotCapitalize = sp[0];
            for (int i = 1; i < sp.length; i++)
                fieldNameNotCapitalize += Helper.capitalize(sp[i]);

            String fieldNameCapitalize = Helper.capitalize(fieldNameNotCapitalize);
            // As with imports, a TYPE_NAME absent from sqlTypeMapping makes this call throw.
            String dataType = this.getData().get("sqlTypeMapping").getAsJsonObject().get(column.getDataType())
                    .getAsString();
            if (column.getIsPrimaryKey())
                fields += "@Id( autoGenerated = " + column.getIsAutoIncrement().toString().toLowerCase() + ")\n\t";
            // Each piece ends in a newline and tab so the next starts at class-body indentation;
            // setter and getter bodies use two tabs.
            fields += "@Column( name = \"" + column.getColumnName() + "\")\n\tprivate " + dataType + " "
                    + fieldNameNotCapitalize + ";\n\n\t";
            fullArgumentsAttributes += dataType + " " + fieldNameNotCapitalize + ", ";
            fullArgumentsSetters += "set" + fieldNameCapitalize + "(" + fieldNameNotCapitalize + ");\n\t\t";
            gettersAndSetters += "public void set" + fieldNameCapitalize + "(" + dataType + " "
                    + fieldNameNotCapitalize + ") {\n\t\t" + "this." + fieldNameNotCapitalize + " = "
                    + fieldNameNotCapitalize + ";\n\t" + "}\n\n\t" + "public " + dataType + " get" + fieldNameCapitalize
                    + "() {\n\t\t" + "return " + fieldNameNotCapitalize + ";\n\t" + "}\n\n\t";

        }
        // Drops the two characters ", " after the last parameter, so "A a, B b, " becomes "A a, B
        // b". With no columns the guard avoids substring(0, -2), which would throw.
        if (!fullArgumentsAttributes.isEmpty())
            fullArgumentsAttributes = fullArgumentsAttributes.substring(0, fullArgumentsAttributes.length() - 2);
        this.setFields(fields);
        this.setFullArgumentsAttributes(fullArgumentsAttributes);
        this.setFullArgumentsSetters(fullArgumentsSetters);
        this.setGettersAndSetters(gettersAndSetters);
    }

    /**
     * Replaces every occurrence of each marker with its stored fragment; #tableName# gets the raw
     * table name and markers missing from the template are ignored. outputDirectory must already
     * exist, and FileWriter replaces any existing file with the same name.
     */
    public void generate(String outputDirectory, String template) throws Exception {
        template = template.replace("#packaging#", this.getPackaging());
        template = template.replace("#imports#", this.getImports());
        template = template.replace("#tableName#", this.getName());

        template = template.replace("#className#", this.getClassName());
        template = template.replace("#fields#", this.getFields());
        template = template.replace("#fullArgumentsAttributes#", this.getFullArgumentsAttributes());
        template = template.replace("#fullArgumentsSetters#", this.getFullArgumentsSetters());
        template = template.replace("#gettersAndSetters#", this.getGettersAndSetters());
        String filePath = outputDirectory + File.separator + this.getClassName() + ".java";
        File file = new File(filePath);
        FileWriter fileWriter = new FileWriter(file);
        fileWriter.write(template);
        fileWriter.close();
    }

}
