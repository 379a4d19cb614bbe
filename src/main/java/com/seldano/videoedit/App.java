/*
 * Sets up the process when the app starts. onCreate stores this instance in a static field so that
 * getApplication can return it, then runs MultiDex.install, BaseUtils.init and initDB in that
 * order. The static getDBConfig builds the database settings and returns a new config object on
 * each call.
 */
package com.seldano.videoedit;

import android.app.Application;
import android.os.Build;

import androidx.multidex.MultiDex;

import iknow.android.utils.BaseUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class App extends Application {
    private static App myApplication;

    public static App getApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This assignment comes first, so any later step that calls getApplication already gets
        // this instance. Before onCreate has run, getApplication returns null.
        myApplication = this;
        MultiDex.install(this);
        BaseUtils.init(this);
        initDB();
    }

    /**
     * Returns at once below API 28. From API 28 on, it uses reflection to make the String
     * constructor of PackageParser$Package accessible, and sets the mHiddenApiWarningShown field
     * of the current ActivityThread to true. Each step has its own try block, so if the first step
     * throws, the second still runs.
     */
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread",new Class[0]);
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null,new Object[0]);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initDB() {
        x.Ext.init(this);
    }

    /**
     * 获取数据库的配置
     */
    public static DbManager.DaoConfig getDBConfig() {
        // Uses the database file caijian_db.db at version 1 with transactions allowed. Each open
        // turns on write-ahead logging. The table-created and upgrade callbacks have empty bodies,
        // so a version change runs no code from here.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("caijian_db.db")//数据库名字
                .setDbVersion(1)//数据库版本
                .setAllowTransaction(true)
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                    }
                })
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        return daoConfig;
    }
}
