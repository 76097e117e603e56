/*
 * Write-only holder of a game id; it has no getter.
 */
package com.lorriria.game.library_base.bean;

public class GameUserRoleBean {

    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
