/*
 * Groups a GameUserBean, a GameUserRoleBean, an ExtraBean and an isH5 integer into one object with
 * a getter and setter per field.
 */
package com.lorriria.game.library_base.bean;

public class ConversationBean {
    private GameUserBean gameUser;
    private GameUserRoleBean gameUserRole;
    private ExtraBean extra ;
    private int isH5;

    public GameUserBean getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUserBean gameUser) {
        this.gameUser = gameUser;
    }

    public GameUserRoleBean getGameUserRole() {
        return gameUserRole;
    }

    public void setGameUserRole(GameUserRoleBean gameUserRole) {
        this.gameUserRole = gameUserRole;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * isH5 is a primitive int, so it reads 0 until setIsH5 is called.
     */
    public int getIsH5() {
        return isH5;
    }

    public void setIsH5(int isH5) {
        this.isH5 = isH5;
    }
}
