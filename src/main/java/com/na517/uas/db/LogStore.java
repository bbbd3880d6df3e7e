package com.na517.uas.db;

import org.json.JSONObject;

/**
 * 日志保存接口
 */
public interface LogStore {

    /**
     * 将日志内容保存到日志缓存库中
     *
     * @param logType - 日志类型
     * @param data    - 日志内容
     */
    public void insert(int logType, JSONObject data);

    /**
     * 清空日志缓存库
     */
    public void clear();
}
