package com.lorriria.game.library_common;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.util.Map;

/**
 * One BI event (event key and its attributes) waiting in the database until RequestReportMgr has
 * sent it.
 */
@Table("RNSaveData")
public class RNSaveBean {
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
    public String key;
    public Map<String, Object> map;

    public RNSaveBean() {
    }

    public RNSaveBean(String key, Map<String, Object> map) {
        this.key = key;
        this.map = map;
    }
}
