/*
 * Orders flight entries by the double ReturnMoney of their MinClass, smallest first, using < and
 * == so that fractional gaps such as 0.5 still order.
 */
package com.na517.util;

import com.na517.model.FlightListInfo;

import java.util.Comparator;

final class ReturnMoneyAscComparator implements Comparator
{

    @Override
    public final int compare(Object left, Object right)
    {
        FlightListInfo money1 = (FlightListInfo) left;
        FlightListInfo money2 = (FlightListInfo) right;
        double money1Long = money1.searchResult.MinClass.ReturnMoney;
        double money2Long = money2.searchResult.MinClass.ReturnMoney;
        return money1Long > money2Long ? 1 : (money1Long == money2Long ? 0 : -1);
    }
}
