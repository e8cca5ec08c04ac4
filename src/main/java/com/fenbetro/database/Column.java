/*
 * Holds the description of one table column: its name, data type, default value, and whether it
 * auto-increments or is the primary key. No setters exist, so the values are fixed at
 * construction.
 */
package com.fenbetro.database;

public class Column {
    private String columnName;
    private String dataType;
    /**
     * Boxed Booleans may be null, and unboxing a null getter result into a boolean throws
     * NullPointerException.
     */
    private Boolean isAutoIncrement;
    private String defaultValue;
    private Boolean isPrimaryKey;

    public Column(String columnName, String dataType, Boolean isAutoIncrement, String defaultValue,
            Boolean isPrimaryKey) {
        this.columnName = columnName;
        this.dataType = dataType;
        this.isAutoIncrement = isAutoIncrement;
        this.defaultValue = defaultValue;
        this.isPrimaryKey = isPrimaryKey;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public String getDataType() {
        return this.dataType;
    }

    public Boolean getIsAutoIncrement() {
        return this.isAutoIncrement;
    }

    public Boolean getIsPrimaryKey() {
        return this.isPrimaryKey;
    }
}
