/*
 * Application base that runs startup in a fixed order: subclass SDK setup first, then every module
 * class named in ModuleConfig.modules, then ARouter, the storage permission mode, and
 * MultiLanguages with a listener that only logs locale changes. The base context is wrapped by
 * MultiLanguages.attach before onCreate runs. Subclasses must supply initSdk, init from
 * BaseApplicationImpl and the ReactApplication members.
 */
package com.lorriria.game.library_base;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.hjq.permissions.XXPermissions;
import com.lorriria.game.library_base.config.ModuleConfig;
import com.lorriria.game.library_base.i18.MultiLanguages;
import com.lorriria.game.library_base.i18.OnLanguageListener;

import java.util.Locale;

//Application 基类
public abstract class BaseApplication extends MultiDexApplication implements ReactApplication ,BaseApplicationImpl{
    /**
     * Copies BuildConfig.DEBUG, which is false in this build, so the log and debug calls below are
     * skipped.
     */
    private boolean isDebugARouter = BuildConfig.DEBUG;
    @Override
    public void onCreate() {
        super.onCreate();
        initSdk();
        // 动态初始化类
        initComponent();
        //路由
        initARouter();
        //权限
        XXPermissions.setScopedStorage(true);
        //多语言配置
        MultiLanguages.init(this);
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            // 当应用语言改变了回调这个方法
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
            }

            // 当系统语言改变了且应用已经跟随系统语言的时候回调这个方法
            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
            }
        });
    }


    protected abstract void initSdk();

    /**
     * Each name is loaded by reflection and needs a public no-argument constructor. A class that
     * is missing or can't be built is logged and skipped, so the rest still run. A class that
     * doesn't implement BaseApplicationImpl throws an uncaught ClassCastException out of onCreate.
     */
    public void initComponent() {
        // 初始化创建的component类
        for (String module : ModuleConfig.modules) {
            try {
                Class<?> classInstance = Class.forName(module);
                BaseApplicationImpl appImpl = (BaseApplicationImpl) classInstance.newInstance();
                appImpl.init();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    private void initARouter() {
        if (isDebugARouter) {                  // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();                  // 打印日志
            ARouter.openDebug();                // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        }
        ARouter.init(this); // 尽可能早，推荐在Application中初始化
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on real devices, only in emulated processes, so this
        // cleanup can't be relied on.
        ARouter.getInstance().destroy(); // 不再使用ARouter时，可以选择在合适时机回收资源
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguages.attach(base));
    }
}
