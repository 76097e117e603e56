/*
 * Holds two fixed string defaults: a page type and a JSON payload.
 */
package com.lorriria.game.module_main.bean;

public class BodyBean {
    //跳转圈子详情首页
    String toPageType="customData";
    String customData="{\"circleId\":\"60a7283200f58c47e70496b3\",\"shiftCode\":\"SHIFT_CIRCLE_HOME_PAGE\"}";




}
