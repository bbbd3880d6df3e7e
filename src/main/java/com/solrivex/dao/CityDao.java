/*
 * Stores CityBean rows through BaseDAO, adding a bulk insert-or-update and a query for every city
 * built with an xUtils Selector; failures are only logged, so queryAll then returns an empty list.
 */
package com.solrivex.dao;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.solrivex.entity.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends BaseDAO<CityBean> {

	public CityDao(Context context) {
		super(context);
	}
	
	

	// 批量更新城市信息
	public void saveOrUpdataAll(List<CityBean> cityBeans) {
		try {
			// Any DbException is only printed, so the caller cannot tell whether the batch was
			// stored.
			create.saveOrUpdateAll(cityBeans);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<CityBean> queryAll() {
		List<CityBean> cityBeans = new ArrayList<CityBean>();
		try {
			cityBeans = create.findAll(Selector.from(CityBean.class));

		} catch (DbException e) {
			e.printStackTrace();
		}
		return cityBeans;
	}

	@Override
	public List<CityBean> findBySql(String querySql) {
		return super.findBySql(querySql);
	}

}
