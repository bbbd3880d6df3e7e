/*
 * Paging fields serialized by fastjson under the keys PageIndex and PageSize. Both default to 0.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * 分页请求参数
 */
public class BasePage implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "PageIndex")
	public int pageIndex;
	@JSONField(name = "PageSize")
	public int pageSize;
}
