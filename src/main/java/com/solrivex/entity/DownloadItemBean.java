/*
 * A serializable record of one download: source, save path, version, title, byte totals and a
 * numeric state, all held in public fields.
 */
package com.solrivex.entity;

import java.io.Serializable;

public class DownloadItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**下载地址*/
	public String url;
	/**保存路径*/
	public String save_path;
	/**版本号*/
	public String version;
	/**下载文件的标题*/
	public String title;
	/**总大小,已下载*/
	public long total_size,current_download;
	
	public int state;
	

}
