/*
 * Declares storage operations for a user's frequent passengers: saving, updating and deleting one
 * or many, reading all, and reading modify-time summaries as strings. It also declares converting
 * SimplePassenger1 lists to Passenger lists, deleting simple passengers, checking whether a
 * passenger is already stored, and filtering a passenger list.
 */
package com.na517.util.db;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;

import java.util.ArrayList;

public interface PassengerDao {

    /*
     * 保存常用乘机人
     */
    void savePassenger(Passenger person);

    /*
     * 新增常用乘机人
     */
    void saveAllPassengers(ArrayList<Passenger> passengers);

    /*
     * 获取常用乘机人的最后修改时间
     */
    String getLastModifyTime();

    /*
     * 更新常用乘机人
     */
    void updatePassenger(Passenger person);

    /**
     * Updates each of the given passengers.
     */
    void updateAllPassengers(ArrayList<Passenger> passengers);

    /*
     * 获取常用乘机人的keyId和修改时间
     */
    String getKeyIdModifyTimes();

    /*
     * 删除常用乘机人
     */
    void deletePassenger(Passenger passenger);

    /*
     * 删除常用乘机人
     */
    void deleteAllPassengers(ArrayList<Passenger> passengers);

    /*
     * 获取按时间升序排列的修改时间
     */
    String getModifyTimes();

    /*
     * 获取常用乘机人
     */
    ArrayList<Passenger> getAllPassengers();

    /*
     * 转化简单乘机人
     */
    ArrayList<Passenger> convertSimplePassengers(ArrayList<SimplePassenger1> simpleList);

    /**
     * 判断passenger是否已经存在
     *
     * @param passenger
     */
    boolean containsPassenger(Passenger passenger);

    /*
     * 删除简单乘机人
     */
    void deleteSimplePassengers(ArrayList<SimplePassenger1> passengers);

    ArrayList<Passenger> filterPassengers(ArrayList<Passenger> passengers);
}
