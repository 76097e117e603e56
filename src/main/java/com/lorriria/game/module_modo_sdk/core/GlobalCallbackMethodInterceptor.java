/*
 * Turns callback-interface calls into Android messages. Installed as the handler of a dynamic
 * proxy, it checks the module name given at construction and then the invoked method's name,
 * ignoring case. On a match it posts a new Message to the static handler of the matching entry
 * class. Calls for other modules or method names do nothing, and every call returns null.
 */
package com.lorriria.game.module_modo_sdk.core;

import android.os.Message;

import com.lorriria.game.library_base.constants.ModoSdkConstant;
import com.lorriria.game.module_modo_sdk.ModoSdkAdEntry;
import com.lorriria.game.module_modo_sdk.ModoSdkPayEntry;
import com.lorriria.game.module_modo_sdk.ModoSdkReportEntry;
import com.lorriria.game.module_modo_sdk.ModoSdkShareEntry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class GlobalCallbackMethodInterceptor implements InvocationHandler {

    /**
     * Module key fixed at construction; only the four names in the switch ever lead to a message.
     */
    String mModule;

    public GlobalCallbackMethodInterceptor(String module) {
        mModule = module;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (mModule)
        {
            case "ReportModuleName":
                if (method.getName().equalsIgnoreCase("onGoogleAdIdRead"))
                {
                    // The first argument becomes the payload, so onGoogleAdIdRead must be called
                    // with at least one argument; with none, args is null and args[0] throws.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = args[0];
                    // The handler is a static field read at call time, so it must be assigned
                    // before the proxied callback fires.
                    ModoSdkReportEntry.mModoSdkReportHandler.sendMessage(message);
                }
                break;
            case "PayModuleName":
                if (method.getName().equalsIgnoreCase("success"))
                {
                    Message message = new Message();
                    message.what = ModoSdkConstant.SdkModuleModel.PayModuleMessage.PAY_SUCCESS;
                    message.obj = args[0];
                    ModoSdkPayEntry.mModoSdkPayHandler.sendMessage(message);
                }

                // Checked separately from success, but the two names differ, so at most one
                // message is posted per call.
                if (method.getName().equalsIgnoreCase("failed"))
                {
                    Message message = new Message();
                    message.what = ModoSdkConstant.SdkModuleModel.PayModuleMessage.PAY_FAILED;
                    message.obj = args[0];
                    ModoSdkPayEntry.mModoSdkPayHandler.sendMessage(message);
                }
                break;
            case "ShareModuleName":
                // Share failures and ad completion post only a what code; any arguments passed to
                // the callback are dropped.
                if (method.getName().equalsIgnoreCase("failed"))
                {
                    Message message = new Message();
                    message.what = ModoSdkConstant.SdkModuleModel.ShareModuleMessage.SHARE_FAILED;
                    ModoSdkShareEntry.mModoSdkShareHandler.sendMessage(message);
                }
                break;
            case "AdModuleName":
                if (method.getName().equalsIgnoreCase("completed"))
                {
                    Message message = new Message();
                    message.what = ModoSdkConstant.SdkModuleModel.AdModuleMessage.AD_LOAD_COMPLETED;
                    ModoSdkAdEntry.mModoSdkAdHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
        // Returning null means proxied methods must return void or an object type, since unboxing
        // null for a primitive return would throw.
        return null;
    }
}
