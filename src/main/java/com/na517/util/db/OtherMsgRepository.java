/*
 * Declares one operation, save, which stores a single OtherMsg; OtherMsgStore implements it.
 */
package com.na517.util.db;

import com.na517.model.OtherMsg;

public interface OtherMsgRepository {
	public void save(OtherMsg msg);
}
