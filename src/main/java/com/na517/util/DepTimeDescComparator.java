/*
 * Orders flight list entries by departure time, latest first; both arguments are cast to
 * FlightListInfo, so any other element type throws ClassCastException.
 */
package com.na517.util;

import com.na517.model.FlightListInfo;

import java.util.Comparator;

final class DepTimeDescComparator implements Comparator
{

    @Override
    public final int compare(Object left, Object right)
    {
        FlightListInfo depTime1 = (FlightListInfo) left;
        FlightListInfo depTime2 = (FlightListInfo) right;
        long depTime1Long = TimeUtil.ParseStringtoDate(new StringBuilder(String.valueOf(depTime1.searchResult.DepDate))
                .append(" ").append(depTime1.searchResult.DepTime).toString(), "yyyy-MM-dd HH:mm").getTime();

        long depTime2Long = TimeUtil.ParseStringtoDate(new StringBuilder(String.valueOf(depTime2.searchResult.DepDate))
                .append(" ").append(depTime2.searchResult.DepTime).toString(), "yyyy-MM-dd HH:mm").getTime();
        // Signs are the reverse of the ascending order, so the later departure returns -1 and
        // comes first, and equal times give 0.
        return depTime1Long < depTime2Long ? 1 : (depTime1Long == depTime2Long ? 0 : -1);
    }
}
