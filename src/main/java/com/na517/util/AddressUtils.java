/*
 * Keeps contact addresses for each logged-in user in the local "address" table and reads a
 * three-level region tree from the "province" table. In that table, type 1 rows are provinces,
 * type 2 rows are cities sharing a province code, and type 3 rows are areas matched by both code
 * and city. One shared instance holds a single AppDbHelper, and each data method opens a database
 * from it, runs one statement and closes it before returning on the normal path. syncAddress runs
 * only when the user is logged in and online; it drops rows left by a previously synced user and
 * then starts SyncAddressService.
 */
package com.na517.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.flight.SyncAddressService;
import com.na517.model.Address;
import com.na517.model.ContactInfo;
import com.na517.net.NetworkClient;
import com.na517.util.db.AppDbHelper;

import java.util.ArrayList;

public class AddressUtils {
	
    private AppDbHelper mDbHelper;
    /**
     * Lazily created shared instance; the helper keeps the context from the first getInstance
     * call, and contexts passed later are ignored.
     */
    private static AddressUtils mAddressUtil = null;
    
    private AddressUtils(Context mContext)
    {
        mDbHelper = new AppDbHelper(mContext);
    }
    
    public static AddressUtils getInstance(Context mContext)
    {
        if(mAddressUtil == null)
            mAddressUtil = new AddressUtils(mContext);
        return mAddressUtil;
    }
    
    /**
     * Missing Provice, city, District and street are set to "" on the caller's own object, so it
     * comes back changed; without this, string concatenation would store the text "null". The
     * three region parts are joined with no separator into one address column, so "P" + "C" + "D"
     * gives "PCD". The row is tagged with the current user name and the insert time.
     */
    public void insertContactInfo(ContactInfo info,Context mContext)
    {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("name", info.name);
        mContentValues.put("phone", info.phone);
        if(info.Provice==null)
        {
            info.Provice = "";
        }
        if(info.city==null)
        {
            info.city = "";
        }
        if(info.District==null)
        {
            info.District = "";
        }
        
        mContentValues.put("address", info.Provice + info.city + info.District);
        mContentValues.put("zipcode", info.zipcode);
        
        if(info.street==null)
        {
            info.street = "";
        }
        
        mContentValues.put("street", info.street);
        mContentValues.put("username", ConfigUtils.getUserName(mContext));
        // Millisecond timestamp that getContactInfo sorts on, newest first.
        mContentValues.put("time", System.currentTimeMillis());
        
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.insert("address", null, mContentValues);
        db.close();
    }
    
    /**
     * Returns the given user's rows newest first, or an empty list when there are none; a null
     * username is bound as the text "null".
     */
    public ArrayList<ContactInfo> getContactInfo(String username)
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String sql = "select * from address where username=? order by time desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(username) });
        ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
        if(mCursor!=null)
        {
            while(mCursor.moveToNext())
            {
                ContactInfo info = new ContactInfo();
                info.name = mCursor.getString(mCursor.getColumnIndex("name"));
                info.phone = mCursor.getString(mCursor.getColumnIndex("phone"));
                // The joined region text from the address column lands in city, while Provice and
                // District stay unset, so the original parts cannot be split back out.
                info.city = mCursor.getString(mCursor.getColumnIndex("address"));
                info.street = mCursor.getString(mCursor.getColumnIndex("street"));
                info.zipcode = mCursor.getString(mCursor.getColumnIndex("zipcode"));
                list.add(info);
            }
            mCursor.close();
        }
        db.close();
        return list;
    }
    
    /**
     * Province list: type '1' rows in ascending code order, each with only code and name filled.
     */
    public ArrayList<Address> getProvinceInfo()
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String sql = "select code,name from province where type='1' order by code asc";
        Cursor mCursor = db.rawQuery(sql, null);
        ArrayList<Address> list = new ArrayList<Address>();
        if(mCursor!=null)
        {
            while(mCursor.moveToNext())
            {
                Address mAddress = new Address();
                mAddress.code = mCursor.getString(mCursor.getColumnIndex("code"));
                mAddress.name = mCursor.getString(mCursor.getColumnIndex("name"));
                list.add(mAddress);
            }
            mCursor.close();
        }
        db.close();
        return list;
    }
    
    /**
     * 根据省份code选择城市
     * @param code
     * @return
     */
    public ArrayList<Address> getCityInfo(String code)
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Cities under one province share its code; the city column read here is the key that
        // getAreaInfo needs for the next level.
        String sql = "select code,name,city from province where type=2 and code=?";
        Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(code) });
        ArrayList<Address> list = new ArrayList<Address>();
        if(mCursor!=null)
        {
            while(mCursor.moveToNext())
            {
                Address mAddress = new Address();
                mAddress.code = mCursor.getString(mCursor.getColumnIndex("code"));
                mAddress.name = mCursor.getString(mCursor.getColumnIndex("name"));
                mAddress.city = mCursor.getString(mCursor.getColumnIndex("city"));
                list.add(mAddress);
            }
            mCursor.close();
        }
        db.close();
        return list;
    }
    
    /**
     * 根据城市code选择区域
     */
    public ArrayList<Address> getAreaInfo(String code,String city)
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Areas are matched on both the province code and the city value, so pass the code and
        // city taken from a getCityInfo result.
        String sql = "select code,name,city from province where type=3"
                +" and code=? and city=?";
        Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(code), String.valueOf(city) });
        ArrayList<Address> list = new ArrayList<Address>();
        if(mCursor!=null)
        {
            while(mCursor.moveToNext())
            {
                Address mAddress = new Address();
                mAddress.code = mCursor.getString(mCursor.getColumnIndex("code"));
                mAddress.name = mCursor.getString(mCursor.getColumnIndex("name"));
                mAddress.city = mCursor.getString(mCursor.getColumnIndex("city"));
                list.add(mAddress);
            }
            mCursor.close();
        }
        db.close();
        return list;
    }
    
    /**
     * Returns a city name, not a code. The sub-select finds a type 2 row whose name starts with
     * the input, because "%" is appended for LIKE, and the outer query returns the name of a type
     * 2 row with that code. SQLite uses the first row of the sub-select when several match, and
     * only the first outer row is read. Blank input, no match or any exception gives null.
     */
    public String getProvinceCityCode(String code)
    {
        String strCode = null;
        if(!StringUtils2.isBlank(code))
        {
            try {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                String sql = "select name from province where type=2 and code=(select code from province where type='2' "
                        + "and name like ?)";
                Cursor mCursor = db.rawQuery(sql, new String[] { code + "%" });
                if(mCursor!=null)
                {
                    if(mCursor.moveToNext())
                    {
                    	strCode = mCursor.getString(mCursor.getColumnIndex("name"));
                    }
                    mCursor.close();
                }
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return strCode;
    }
    
    /**
     * 删除指定用户的联系人数据
     * @param deleteUsername
     */
    public void deleteData(String deleteUsername)
    {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // 参数一：表名
        // 参数二：WhereClause删除的约束条件
        // 参数三：whereargs约束条件的参数
        db.delete("address", "username=?", new String[] { deleteUsername });
        db.close();
    }
    
    
    /**
     * 联系人信息数据同步
     * @param mContext
     */
    public void syncAddress(Context mContext)
    {
        //登陆状态，并且在线
        if(ConfigUtils.isUserLogin(mContext)&&NetworkClient.isOnline())
        {
            //尚未同步过或同步的是其他用户时，删除旧的用户联系人数据后重新同步
            if(ConfigUtils.getSyncAddress(mContext).equals("") 
                    || !ConfigUtils.getSyncAddress(mContext).equals(ConfigUtils.getUserName(mContext)))
            {
                // This point is reached when nothing was synced yet or a different user was. Only
                // in the second case is there an old user whose rows must be removed, so an empty
                // record skips the delete.
                if(!ConfigUtils.getSyncAddress(mContext).equals(""))
                {
                    AddressUtils.getInstance(mContext).deleteData(ConfigUtils.getSyncAddress(mContext));
                }
                // The sync itself runs in SyncAddressService; the recorded sync user is not
                // changed here.
                Intent intent = new Intent();
                intent.setClass(mContext, SyncAddressService.class);
                mContext.startService(intent);
            }
        }
    }
    
}
