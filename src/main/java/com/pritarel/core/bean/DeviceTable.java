/*
 * Holds one saved device row for Room: name, MAC address, type id, type, type name, type icon and
 * last value, all stored as strings and keyed by a generated long id.
 */
package com.pritarel.core.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of one added device, the homepage list. Columns are named as the fields (see
 * DeviceTableDaoImpl); value holds the last reading shown on the homepage.
 */
@Entity(tableName = "DeviceTable")
public class DeviceTable {

    /**
     * With autoGenerate, inserting a row whose id is 0 lets SQLite assign the next id; a non-zero
     * id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "mac")
    public String mac;

    @ColumnInfo(name = "typeId")
    public String typeId;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "typeName")
    public String typeName;

    @ColumnInfo(name = "typeIco")
    public String typeIco;

    /**
     * Kept as text; nothing in this class parses it, so its format is set by whatever code writes
     * it.
     */
    @ColumnInfo(name = "value")
    public String value;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeIco() {
        return typeIco;
    }

    public String getValue() {
        return value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeIco(String typeIco) {
        this.typeIco = typeIco;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
