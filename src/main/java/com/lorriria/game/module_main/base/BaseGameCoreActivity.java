/*
 * Base activity for screens that host the Egret native game engine. During initView it runs three
 * subclass hooks in a fixed order: view setup, engine setup, then callback wiring. Once a subclass
 * has assigned the engine, resume and pause are forwarded to it. The interface methods are empty
 * defaults that subclasses may override.
 */
package com.lorriria.game.module_main.base;

import android.os.Bundle;

import com.lorriria.game.library_base.BaseActivity;
import com.lorriria.game.library_base.ModoIntf;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public abstract  class BaseGameCoreActivity extends BaseActivity implements ModoIntf {


  /**
   * Assigned only by subclasses; it stays null until then, so the lifecycle forwards check it
   * first.
   */
  protected EgretNativeAndroid mEgretNativeAndroid;

  @Override
  protected void initView(Bundle data) {
    super.initView(data);
    // Runs after the base initView, so subclass hooks see whatever BaseActivity prepared.
    gInitView();
    gInitGameEngine();
    gSetJCNCallback();

  }




  /**
   * 初始化基础参数
   */
  protected abstract void gInitView();
  /**
   * 初始化游戏相关参数
   */
  protected abstract void gInitGameEngine();

  /**
   * 设置回调
   */
  protected abstract void gSetJCNCallback();

  //跳转登录
  @Override
  public void login() {}

  @Override
  protected void onStart() {
    super.onStart();

  }

  @Override
  public void share() {

  }

  @Override
  public void ext() {

  }

  @Override
  public void ad() {

  }

  @Override
  public void report() {}


  @Override
  protected void onResume() {
    super.onResume();
    // Skipped when the engine was never created, for example if gInitGameEngine left the field
    // unset.
    if (this.mEgretNativeAndroid != null) {
      this.mEgretNativeAndroid.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (this.mEgretNativeAndroid != null) {
      this.mEgretNativeAndroid.pause();
    }
  }
  // 补零到三位，其他长度原样返回
  protected String getVersionNum(String verInt){
    String ver=verInt;
    if (verInt.length()==1){
      ver="00"+verInt;
    }
    // Both checks test verInt's length rather than ver's, so a padded value is never padded twice.
    if (verInt.length()==2){
      ver="0"+verInt;
    }
    return ver;
  }



}
