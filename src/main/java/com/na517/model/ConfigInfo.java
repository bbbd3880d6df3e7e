/*
 * Plain holder for one environment's request path, notify path and alipy settings.
 */
package com.na517.model;


/**
 * config.txt 中一个环境的配置
 */
public class ConfigInfo {
	public String urlPath;
	public String alipyId;
	public String alipySeller;
	public String notifyPath;
	public String alipyRSA;
}
