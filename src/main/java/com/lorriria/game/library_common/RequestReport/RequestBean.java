package com.lorriria.game.library_common.RequestReport;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

/**
 * One recorded HTTP request, kept until the report loop uploads or trims it.
 */
@Table("RequestData")
public class RequestBean {
    /**
     * Assigned by the database on insert.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
    public String memo;////备注
    public String network_type;////网络类型
    public String request_type = "request";////请求类型
    public String interface_type = "post";////接口类型 post get 方式等
    public String source = "Android";////来源于哪个平台 iOS Android
    public String agreement;////协议
    public String domain;////域名
    public String api;////api路由
    /**
     * Milliseconds from System.currentTimeMillis.
     */
    public long start_time;////开始请求的时间戳
    public long end_time;////请求结束的时间戳
    /**
     * end_time minus start_time in ms. It is set to 0 when that difference is not positive.
     */
    public long elapsed_time;////请求耗费的时间
    public int status;////http 响应码

    public int sendState = 0;
}
