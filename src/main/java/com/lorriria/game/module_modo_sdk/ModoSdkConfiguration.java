/*
 * Holds which SDK features are switched on and which report, pay and share platforms are wanted,
 * filled through the nested Builder. Each add method checks the name by reflection against the
 * static String constants of the matching ModoSdkConstant nested class. It throws a
 * RuntimeException when nothing matches, so a bad name fails as soon as it is added. The Builder
 * wraps one instance and get returns that same instance, so later Builder calls still change it.
 */
package com.lorriria.game.module_modo_sdk;

import com.lorriria.game.library_base.constants.ModoSdkConstant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ModoSdkConfiguration {
    //是否打开广告
    private boolean ad;
    //是否打开登录
    private boolean login;
    //是否打开支付
    private boolean pay;
    //是否打开上报
    private boolean report;
    //是否打开分享
    private boolean share;

    //需要可以集成的上报平台集合
    private List<String> mReportModuleList = new ArrayList<>();
    //需要可以集成的支付平台集合
    private List<String> mPayModuleList = new ArrayList<>();
    //需要可以集成的分享平台集合
    private List<String> mShareModuleList = new ArrayList<>();

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this configuration.
     */
    public List<String> getReportModuleList() {
        return mReportModuleList;
    }

    public void addReportModule(String module) {
        // For example, addReportModule(x) succeeds only if x occurs inside some static String of
        // ModoSdkConstant.Rp.
        if (checkModule(ModoSdkConstant.Rp.class.getName(), module)) {
            mReportModuleList.add(module);
        } else {
            throw new RuntimeException("check your module name");
        }
    }

    public List<String> getPayModuleList() {
        return mPayModuleList;
    }

    public void addPayModule(String module) {
        if (checkModule(ModoSdkConstant.Pay.class.getName(), module)) {
            mPayModuleList.add(module);
        } else {
            throw new RuntimeException("check your module name");
        }
    }

    public List<String> getShareModuleList() {
        return mShareModuleList;
    }

    public void addShareModule(String module) {
        if (checkModule(ModoSdkConstant.Share.class.getName(), module)) {
            mShareModuleList.add(module);
        } else {
            throw new RuntimeException("check your module name");
        }
    }

    /**
     * A match is a substring test, not equality, so a name that is only part of a constant is
     * accepted too. If reflection failed, the list is empty and every name is rejected.
     */
    private boolean checkModule(String className, String moduleName) {
        boolean contains = false;
        List<String> platformList = fetchAllPlatform(className);
        for (String platform : platformList) {
            if (platform.contains(moduleName)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private List<String> fetchAllPlatform(String className) {
        List<String> platformList = new ArrayList<>();
        try {
            Class<?> clazz = Class.forName(className);
            // getDeclaredFields returns only the class's own fields, private ones included, which
            // is why setAccessible is called.
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                if (Modifier.isStatic(field.getModifiers())) {
                    // For a static field the object argument is ignored, so passing the Class
                    // works; static values that are not Strings, such as ints, are skipped.
                    Object value = field.get(clazz);
                    if (value instanceof String) {
                        platformList.add((String) value);
                    }
                }

            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return platformList;
    }

    public static class Builder {
        /**
         * One configuration per Builder; each method writes straight into it and returns this for
         * chaining.
         */
        ModoSdkConfiguration configuration = new ModoSdkConfiguration();

        public Builder enableAd(boolean ad) {
            configuration.setAd(ad);
            return this;
        }

        public Builder enableLogin(boolean login) {
            configuration.setLogin(login);
            return this;
        }

        public Builder enablePay(boolean pay) {
            configuration.setPay(pay);
            return this;
        }

        /**
         * Throws at once for an unknown name, which stops the chain there.
         */
        public Builder addPayModule(String module) {
            configuration.addPayModule(module);
            return this;
        }

        public Builder enableReport(boolean report) {
            configuration.setReport(report);
            return this;
        }

        public Builder addReportModule(String module) {
            configuration.addReportModule(module);
            return this;
        }

        public Builder enableShare(boolean share) {
            configuration.setShare(share);
            return this;
        }

        public Builder addShareModule(String module) {
            configuration.addShareModule(module);
            return this;
        }

        public ModoSdkConfiguration get() {
            return configuration;
        }
    }


}
