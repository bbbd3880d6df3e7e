/*
 * Wraps one SharedPreferences file with typed get and set overloads. Each overload also takes a
 * string resource id, which is turned into the key through the stored Context. A single Editor is
 * created in the constructor and reused by every write. Each set, remove or clear commits at once,
 * so changes reach storage synchronously on the calling thread.
 */
package com.na517.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

@SuppressLint("InlinedApi")
public class SPUtils
{

    private SharedPreferences sp = null;
    /**
     * Shared by every write on this instance, so anything put on it is flushed by whichever call
     * commits next.
     */
    private SharedPreferences.Editor edit = null;
    private Context mContext;

    public SPUtils(Context context)
    {
        // Uses the app's default preferences file.
        this(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public SPUtils(Context context, SharedPreferences sharedPreferences)
    {
        mContext = context;
        sp = sharedPreferences;
        edit = sp.edit();
    }

    public SPUtils(Context context, String schema)
    {
        // Opens the named preferences file in multi-process mode.
        this(context, context.getSharedPreferences(schema, Context.MODE_MULTI_PROCESS));
    }

    public void clear()
    {
        // Removes every key in the file, not only keys written through this instance.
        edit.clear();
        edit.commit();
    }

    public float getValue(int strId, final float defaultValue)
    {
        // Resource-id overloads resolve the key with Context.getString and then delegate, so an
        // unknown id throws before preferences are read.
        return getValue(mContext.getString(strId), defaultValue);
    }

    public float getValue(String key, final float defaultValue)
    {
        // A missing key yields defaultValue; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getFloat(key, defaultValue);
    }

    public int getValue(int strId, final int defaultValue)
    {
        return getValue(mContext.getString(strId), defaultValue);
    }

    public int getValue(String key, final int defaultValue)
    {
        return sp.getInt(key, defaultValue);
    }

    public long getValue(int strId, final long defaultValue)
    {
        return getValue(mContext.getString(strId), defaultValue);
    }

    public long getValue(String key, final long defaultValue)
    {
        return sp.getLong(key, defaultValue);
    }

    public String getValue(int strId, final String defaultValue)
    {
        return getValue(mContext.getString(strId), defaultValue);
    }

    public String getValue(String key, final String defaultValue)
    {
        return sp.getString(key, defaultValue);
    }

    public boolean getValue(int strId, final boolean defaultValue)
    {
        return getValue(mContext.getString(strId), defaultValue);
    }

    public boolean getValue(String key, final boolean defaultValue)
    {
        return sp.getBoolean(key, defaultValue);
    }

    public boolean getValueForSimilar(String key, final boolean defaultValue)
    {
        String tmp;
        LogUtils.e("ljz", "getValueForSimilar srcKey=" + key);
        // Matches by substring: returns true as soon as any stored key contains key, whatever its
        // value or type, and an empty key matches any non-empty file. Reaching the fallback means
        // no key contains key, not even itself, so the fallback yields defaultValue.
        Set<? extends Map.Entry<String, ?>> hashset = sp.getAll().entrySet();
        for (Map.Entry<String, ?> entry : hashset)
        {
            tmp = entry.getKey();
            LogUtils.e("ljz", "getValueForSimilar key=" + tmp);
            if (tmp.contains(key))
            {
                return true;
            }
        }
        return getValue(key, defaultValue);
    }

    public void remove(String key)
    {
        edit.remove(key);
        edit.commit();
    }

    public void setValue(int strId, final float value)
    {
        setValue(mContext.getString(strId), value);
    }

    public void setValue(int strId, final int value)
    {
        setValue(mContext.getString(strId), value);
    }

    public void setValue(int strId, final long value)
    {
        setValue(mContext.getString(strId), value);
    }

    public void setValue(int strId, final String value)
    {
        setValue(mContext.getString(strId), value);
    }

    public void setValue(int strId, final boolean value)
    {
        setValue(mContext.getString(strId), value);
    }

    public void setValue(String key, final float value)
    {
        // commit writes synchronously before returning.
        edit.putFloat(key, value);
        edit.commit();
    }

    public void setValue(String key, final int value)
    {
        edit.putInt(key, value);
        edit.commit();
    }

    public void setValue(String key, final long value)
    {
        edit.putLong(key, value);
        edit.commit();
    }

    public void setValue(String key, final String value)
    {
        edit.putString(key, value);
        edit.commit();
    }

    public void setValue(String key, final boolean value)
    {
        edit.putBoolean(key, value);
        edit.commit();
    }
}
