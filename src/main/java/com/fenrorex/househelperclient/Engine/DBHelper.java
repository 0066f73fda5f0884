/*
 * Wraps the app's SQLite database through OrmLite. It builds the service-city and service-address
 * tables, and rebuilds them empty on a version change. It offers generic add, update, delete and
 * query calls that look up a Dao for the given entity class on each call. SQL failures are caught
 * and printed, so callers see them only as a zero count or an empty list.
 */
package com.fenrorex.househelperclient.Engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.EntityServiceCity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    public static String DB_NAME = "househelper.db";
    /**
     * Raising this number makes the open helper call onUpgrade the next time the database is
     * opened.
     */
    public static int DB_VERSION = 1;
    private static DBHelper instance = null;
    public static DBHelper getInstance(Context context) {

        if (instance == null) {
            // The application context is stored rather than the caller's, so the shared helper
            // does not keep an Activity alive.
            instance = new DBHelper(context.getApplicationContext());
        }

        return instance;
    }

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, EntityServiceCity.ServiceCityItem.class);
            // If creating the first table throws, the second table is skipped too, because both
            // calls share one try block.
            TableUtils.createTable(connectionSource, EntityServiceAddress.ServiceAddressItem.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores drop errors such as a missing table. Each table is dropped and
            // recreated, so stored rows are discarded on any version change.
            TableUtils.dropTable(
                    connectionSource, EntityServiceCity.ServiceCityItem.class, true);
            TableUtils.createTable(connectionSource, EntityServiceCity.ServiceCityItem.class);
            TableUtils.dropTable(
                    connectionSource, EntityServiceAddress.ServiceAddressItem.class, true);
            TableUtils.createTable(connectionSource, EntityServiceAddress.ServiceAddressItem.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /*
    add single row
     */
    public <T> int addRow(final T data, Class<T> tClass) {
        int row = 0;
        try {
            Dao<T, Integer> dao = getDao(tClass);
            // Holds OrmLite's count of created rows, normally 1. It stays 0 when anything is
            // caught, since this method catches Exception rather than only SQLException.
            row = dao.create(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return row;
    }

    /*
    add multi rows
     */
    public <T> int addRows(final Collection<T> dataList, Class<T> tClass) {
        int rows = 0;

        try {
            Dao<T, Integer> dao = getDao(tClass);
            // Rows are inserted one by one. If one fails, the count of rows already inserted is
            // returned and those rows stay in the table.
            for (T data : dataList) {
                dao.create(data);
                rows++;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    /*
    delete the item
     */
    public <T> int deleteRow(T t, Class<T> tClass) {

        int rows = 0;

        try {
            Dao<T, Integer> dao = getDao(tClass);
            rows = dao.delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rows;
    }

    /*
    delete data items
     */
    public <T> int deleteRows(Collection<T> dataList, Class<T> tClass) {
        int rows = 0;

        try {
            Dao<T, Integer> dao = getDao(tClass);
            rows = dao.delete(dataList);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rows;
    }

    /*
    update the data
     */
    public <T> int updateRow(T data, Class<T> tClass) {

        int rows = 0;
        try {
            Dao<T, Integer> dao = getDao(tClass);
            rows = dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rows;
    }

    /*
    query all data
     */
    public <T> List<T> queryForAll(Class<T> tClass) {
        List<T> list = null;
        try {
            Dao<T, Integer> dao = getDao(tClass);
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // On failure an empty list is returned in place of null, so callers can iterate the
            // result directly.
            list = new ArrayList<>();
        }
        return list;
    }

    public <T> int deleteAll(Class<T> tClass) {
        // Loads every row first and then deletes that list, so the whole table is held in memory
        // at once.
        List<T> list = queryForAll(tClass);
        return deleteRows(list, tClass);
    }
}
