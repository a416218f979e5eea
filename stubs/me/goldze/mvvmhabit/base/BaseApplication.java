/*
 * Stand-in for MVVMHabit's BaseApplication (the library is not served here): it keeps the running
 * Application so that code without a Context can reach it.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
    }

    public static synchronized void setApplication(Application application) {
        sInstance = application;
    }

    /**
     * Gives null before setApplication here; MVVMHabit throws instead.
     */
    public static Application getInstance() {
        return sInstance;
    }
}
