/*
 * Write-only holder: callers fill the game id, language and SDK open id through setters, and
 * nothing here reads them back.
 */
package com.lorriria.game.library_base.bean;

public class GameUserBean {

    private String gameId;
    private String language;
    private String sdkOpenId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }
}
