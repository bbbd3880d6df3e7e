package com.na517.util.db;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;

import java.util.ArrayList;

/**
 * Storage operations for a user's frequent passengers.
 */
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
     * 获取默认联系人
     */
    String getDefaultPassengerName();

    /*
     * 删除常用乘机人
     */
    void deletePassenger(Passenger person);

    /**
     * Deletes each of the given passengers.
     */
    void deleteAllPassengers(ArrayList<Passenger> passengers);

    /*
     * 获取默认联系人电话
     */
    String getDefaultPassengerPhone();

    /*
     * 更新常用乘机人
     */
    void updatePassenger(Passenger passenger);

    /*
     * 更新常用乘机人
     */
    void updateAllPassengers(ArrayList<Passenger> passengers);

    /*
     * 获取默认联系人证件号码
     */
    String getDefaultPassengerId();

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
     * 保存简单乘机人通讯录
     */
    void saveSimplePassengers(ArrayList<SimplePassenger1> passengers);

    /**
     * Takes a passenger list and returns a list of passengers.
     */
    ArrayList<Passenger> filterPassengers(ArrayList<Passenger> passengers);
}
