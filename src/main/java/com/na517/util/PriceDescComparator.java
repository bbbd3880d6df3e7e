/*
 * Orders flight entries by MinClass ViewPrice, most expensive first; both entries need a non-null
 * searchResult and MinClass, or the field read throws.
 */
package com.na517.util;

import com.na517.model.FlightListInfo;

import java.util.Comparator;

final class PriceDescComparator implements Comparator
{

    @Override
    public final int compare(Object left, Object right)
    {
        FlightListInfo price1 = (FlightListInfo) left;
        FlightListInfo price2 = (FlightListInfo) right;
        int price1Int = price1.searchResult.MinClass.ViewPrice;
        int price2Int = price2.searchResult.MinClass.ViewPrice;
        return price1Int < price2Int ? 1 : (price1Int == price2Int ? 0 : -1);
    }
}
