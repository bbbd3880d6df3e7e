/*
 * Hands out six flight list orderings as Comparator<FlightListInfo>: departure time, MinClass
 * ViewPrice and MinClass ReturnMoney, each ascending and descending. The package-private classes
 * behind them are raw-typed. Each call builds a new instance, and none of them holds state, so one
 * can be shared between sorts.
 */
package com.na517.util;

import com.na517.model.FlightListInfo;

import java.util.Comparator;

public final class FlightComparators
{

    public static Comparator<FlightListInfo> getDepTimeDescComparator()
    {
        return new DepTimeDescComparator();
    }

    public static Comparator<FlightListInfo> getDepTimeAscComparator()
    {
        return new DepTimeAscComparator();
    }

    public static Comparator<FlightListInfo> getPriceDescComparator()
    {
        return new PriceDescComparator();
    }

    public static Comparator<FlightListInfo> getPriceAscComparator()
    {
        return new PriceAscComparator();
    }

    public static Comparator<FlightListInfo> getReturnMoneyDescComparator()
    {
        return new ReturnMoneyDescComparator();
    }

    public static Comparator<FlightListInfo> getReturnMoneyAscComparator()
    {
        return new ReturnMoneyAscComparator();
    }
}
