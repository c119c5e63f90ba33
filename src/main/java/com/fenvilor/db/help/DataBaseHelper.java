/*
 * Opens the SQLite file through ORMLite and keeps one helper per application context, created on
 * demand by getInstance. The HotsearchListVo table is created when the database is first made. An
 * upgrade drops that table with its rows and builds it again. SQL errors in either step are
 * printed and not rethrown.
 */
package com.fenvilor.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvilor.entity.HotsearchListVo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite 数据库: 保存搜索历史(HotsearchListVo)
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "fenvilor.db";
    /**
     * Raising this number runs onUpgrade, which drops and recreates the table and loses its saved
     * rows.
     */
    private static final int DB_VERSION = 1;
    private static DataBaseHelper instance;
    private final Context appContext;

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.appContext = context;
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        // Keying on the application context means an activity passed in is not held by the helper.
        Context appContext = context.getApplicationContext();
        // 每个 Application 一个实例
        if (instance == null || instance.appContext != appContext) {
            instance = new DataBaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, HotsearchListVo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument makes ORMLite ignore drop errors, such as a table that does not
            // exist.
            TableUtils.dropTable(connectionSource, HotsearchListVo.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
