/*
 * Shows the React Native "cacheProtocol" consent screen for a region and passes the user's choice
 * to a native listener. open refuses to start without a listener, then keeps the listener and
 * region in static fields that both the launch options and the event handler read. The launch
 * options carry the game name and the region as a JSON array in "areaTypes". On continue, the
 * handler looks for an "EU" or "California" flag in the data and calls the listener with that
 * region and flag. On close it calls the listener's finish; this class does not finish itself on
 * either event and instead passes the activity to the listener.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.module_rn.R;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.ArrayList;
import java.util.List;

public class ModoReactCacheProtocolActivity extends ModoReactBaseActivity {

    /**
     * Static and shared: a later open replaces both the listener and the region.
     */
    protected static ModoRNCacheProtocolListener mListener;

    /**
     * Starts as the empty "other" region until open sets it.
     */
    protected static String mArea="";

    public interface ModoRNCacheProtocolListener {
        void finish(Context pActivity, Object pObject);
        void callback(Context pActivity, Object pObject, String pArea, boolean pIsAgree);
    }

    /**
     * These names serve both as keys looked up in the continue message's data and as the value
     * sent in areaTypes; AREA_OTHER is the empty string.
     */
    public static final String AREA_EU="EU";
    public static final String AREA_CALIFORNIA="California";
    public static final String AREA_OTHER="";

    public static void open(Context pActivity, String pArea, ModoRNCacheProtocolListener pListener) {
        // A null listener makes open do nothing, so every screen opened here has a listener that
        // the handler can call without a null check.
        if (pListener == null) {
            return;
        }
        mListener=pListener;
        mArea = pArea;
        Intent m_Intent = new Intent(pActivity, ModoReactCacheProtocolActivity.class);
        startActivity(pActivity, m_Intent);
    }

    @Override
    protected void onEvenMainThread(int pEvent, Object pObjMap) {
        switch (pEvent) {
            // message sent from the RN side
            case EventBusConstant.EVENT_RN:
                JsonObject m_JsonParams = new JsonParser().parse(pObjMap.toString()).getAsJsonObject();
                String m_SystemEvent = m_JsonParams.get("event").getAsString();
                switch (m_SystemEvent) {
                    case "protocolContiune":
                        JsonObject m_JsonData = m_JsonParams.get("data").getAsJsonObject();
                        // EU is checked before California, so data holding both reports only EU,
                        // and data holding neither reports AREA_OTHER with false. For example,
                        // {"California":true} calls callback(activity, this, "California", true);
                        // both the context and the object argument are this activity.
                        if(m_JsonData.get(AREA_EU)!=null){
                            boolean m_IsAgree=m_JsonData.get(AREA_EU).getAsBoolean();
                            mListener.callback( mActivity, this,AREA_EU, m_IsAgree);
                        }
                        else if(m_JsonData.get(AREA_CALIFORNIA)!=null){
                            boolean m_IsAgree=m_JsonData.get(AREA_CALIFORNIA).getAsBoolean();
                            mListener.callback( mActivity, this,AREA_CALIFORNIA, m_IsAgree);
                        }else{
                            mListener.callback( mActivity, this,AREA_OTHER, false);
                        }
                        break;
                    case "protocolClose":
                        mListener.finish( mActivity, this);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }


    @Override
    public Bundle getLanchBundle() {
        Bundle m_Bundle = super.getLanchBundle();
        m_Bundle.putString("gameName", mActivity.getResources().getString(R.string.app_name_1));
        //枚举： EU代表欧盟    California代表加利福尼亚
        if(!TextUtils.equals(mArea,AREA_OTHER)){
            List<String> m_AreaList=new ArrayList<>();
            m_AreaList.add(mArea);
            m_Bundle.putString("areaTypes", new Gson().toJson(m_AreaList));
        }else{
            m_Bundle.putString("areaTypes", "[]");
        }
        Log.d("TAG", "getLaunchOptions: "+m_Bundle.toString());
        return m_Bundle;
    }

    @Override
    public String getMainComponentName() {
        return "cacheProtocol";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {

            @Override
            protected Bundle getLaunchOptions() {
                return getLanchBundle();
            }
            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactCacheProtocolActivity.this);
            }
        };
    }
}
