/*
 * Generic data access over an xUtils DbUtils database named solrivex.db, one table per entity
 * type. The constructor learns the entity class from the subclass's generic type argument and
 * creates its table if it is missing. Each CRUD method wraps one DbUtils call and only prints a
 * DbException, so a failure yields an empty list, null or no effect. findBySql runs raw SQL and
 * maps each cursor row to an entity with CursorUtils. It then keeps the result in a per-instance
 * map keyed by the SQL text.
 */
package com.solrivex.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.IOUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDAO<T> {
	
	protected SharedPreferences userSp;

	protected DbUtils create;

	protected String dbName = "solrivex.db";

	private Cursor cursor;

	protected Context context;

	private Class clazz;

	public BaseDAO(Context context) {
		this.context = context;
		userSp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Requires a subclass that names a concrete type, as CityDao extends BaseDAO<CityBean>
		// gives CityBean.class; a raw subclass makes this cast throw.
		ParameterizedType superclass = (ParameterizedType) getClass()
				.getGenericSuperclass();
		clazz = (Class) superclass.getActualTypeArguments()[0];
		create = DbUtils.create(context, dbName);
		try {
			// A failed table creation is only logged, and later calls against the missing table
			// fail and are logged the same way.
			create.createTableIfNotExist(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存存一个对象
	 */
	public void save(T t) {
		try {
			create.save(t);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存一个对象
	 */
	public void saveOrUpdata(T t) {
		try {
			create.saveOrUpdate(t);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新一个对象
	 */

	public void update(T t) {
		try {
			create.update(t);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一个对象
	 */

	public void delete(T t) {
		try {
			create.delete(t);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据id删除对象
	 */

	public void deleteById(Object id) {
		try {
			create.deleteById(clazz, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询全部对象
	 */
	public List<T> findAll() {
		List<T> list = new ArrayList<T>();
		try {
			// If the query throws, the empty list created above is returned.
			list = create.findAll(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 查询一个对象
	 */
	public T find(Object id) {
		T t = null;
		try {
			// Stays null when the lookup throws.
			t = (T) create.findById(clazz, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 通过sql语句查询
	 */
	public List<T> findBySql(String querySql) {
		List<T> ts = new ArrayList<T>();
		// One sequence value is taken before the query and passed to CursorUtils for every row it
		// maps.
		long seq = CursorUtils.FindCacheSequence.getSeq();
		try {
			create.configDebug(true);
			cursor = create.execQuery(querySql);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					T t = (T) CursorUtils.getEntity(create, cursor, clazz, seq);
					ts.add(t);
				}
				// Stored only after every row has mapped; a mapping error skips the cache entry
				// and returns the rows mapped so far.
				findTempCache.put(querySql, ts);
			} catch (Throwable e) {
				new DbException(e).printStackTrace();
			} finally {
				// Closes the cursor whether mapping succeeds or throws.
				IOUtils.closeQuietly(cursor);
			}
		}
		return ts;
	}

	private final FindTempCache findTempCache = new FindTempCache();

	/**
	 * 缓存一些临时数据
	 * 
	 */
	private class FindTempCache {
		/**
		 * ConcurrentHashMap rejects null keys and values, which is why put ignores a null SQL
		 * string or result.
		 */
		private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();
		private long seq = 0;

		public void put(String sql, Object result) {
			if (sql != null && result != null) {
				this.cache.put(sql, result);
			}
		}

		public Object get(String sql) {
			return cache.get(sql);
		}

		public void setSeq(long seq) {
			// A different sequence value empties the cache, so entries last only while the
			// sequence stays the same.
			if (this.seq != seq) {
				this.cache.clear();
				this.seq = seq;
			}
		}
	}
}
