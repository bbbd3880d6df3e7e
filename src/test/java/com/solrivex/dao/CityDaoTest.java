/*
 * Checks that CityDao stores cities, returns them in insertion order and replaces a city that is
 * saved again under the same id; city() builds a bean from an id and a name.
 */
package com.solrivex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solrivex.entity.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

    private static CityBean city(String id, String name) {
        CityBean c = new CityBean();
        c.setId(id);
        c.setName(name);
        return c;
    }

    @Test
    public void savesCitiesAndReadsThemBackInOrderReplacingById() {
        Application app = RuntimeEnvironment.getApplication();
        CityDao dao = new CityDao(app);
        // On an empty store queryAll must return an empty list that can still be added to, and the
        // added entry must never reach the store.
        List<CityBean> empty = dao.queryAll();
        assertTrue(empty.isEmpty());
        empty.add(city("x", "x")); // the picker adds to the list it gets back

        // The first batch is an ArrayList and the second a fixed-size Arrays.asList, so
        // saveOrUpdataAll must take either.
        dao.saveOrUpdataAll(new ArrayList<CityBean>(Arrays.asList(city("0101", "北京"), city("0201", "上海"))));
        dao.saveOrUpdataAll(Arrays.asList(city("0201", "上海市"), city("0301", "广州")));

        // A fresh CityDao reads from the store. 0201 was saved twice but counts once, now under
        // the name 上海市, and the order stays 0101, 0201, 0301.
        List<CityBean> all = new CityDao(app).queryAll();
        assertEquals(3, all.size());
        assertEquals("0101", all.get(0).getId());
        assertEquals("北京", all.get(0).getName());
        assertEquals("上海市", dao.find("0201").getName());
        assertEquals("广州", all.get(2).getName());
    }
}
