/*
 * Reads and writes SharedPreferences values, dispatching on the runtime class of the value or
 * default so one method covers String, Integer, Boolean, Float and Long. getPref, putPref and
 * removePref use the fixed file AppDataPrefs, while getPrefFrom, putPrefTo and the object methods
 * take a file name. putObject stores any object as Java-serialized bytes encoded in Base64 under a
 * String key, and getObject reverses that, so both calls must name the same file and key. putPref,
 * putPrefTo and putObject write with commit, which blocks until the write is stored; removePref
 * uses apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public abstract class PrefsUtil {


  /**
   * Shared by getPref, putPref and removePref; passing this same name to getPrefFrom or putPrefTo
   * reaches the same file.
   */
  private static final String SHARE_PREFERENCES_NAME = "AppDataPrefs";

  // 获取SharedPreferences
  public static Object getPref(Context ctx, String key, Object defValue) {
    // The simple class name picks the typed getter; for example, getPref(ctx, "count", 0) boxes to
    // Integer and calls getInt. A null default throws NullPointerException here, and an unlisted
    // type such as Double returns null without reading.
    String type = defValue.getClass().getSimpleName();
    SharedPreferences sp = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME,
        Context.MODE_PRIVATE);
    if ("String".equals(type)) {
      return sp.getString(key, (String) defValue);
    } else if ("Integer".equals(type)) {
      // The default's type must match the stored value, because SharedPreferences throws
      // ClassCastException when getInt reads a key that was written as a String.
      return sp.getInt(key, (Integer) defValue);
    } else if ("Boolean".equals(type)) {
      return sp.getBoolean(key, (Boolean) defValue);
    } else if ("Float".equals(type)) {
      return sp.getFloat(key, (Float) defValue);
    } else if ("Long".equals(type)) {
      return sp.getLong(key, (Long) defValue);
    }
    return null;
  }


  public static Object getPrefFrom(Context ctx, String fileName, String key, Object defValue) {
    // Same dispatch as getPref, but on the named file.
    String type = defValue.getClass().getSimpleName();
    SharedPreferences sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    if ("String".equals(type)) {
      return sp.getString(key, (String) defValue);
    } else if ("Integer".equals(type)) {
      return sp.getInt(key, (Integer) defValue);
    } else if ("Boolean".equals(type)) {
      return sp.getBoolean(key, (Boolean) defValue);
    } else if ("Float".equals(type)) {
      return sp.getFloat(key, (Float) defValue);
    } else if ("Long".equals(type)) {
      return sp.getLong(key, (Long) defValue);
    }
    return null;
  }

  public static Object getObject(Context ctx, String fileName, final String key) {
    SharedPreferences preferences = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    // A missing key and an empty stored string both end in a null result.
    String productBase64String = preferences.getString(key, "");
    if (null != productBase64String && !"".equals(productBase64String)) {

      // Decodes with the same DEFAULT flag putObject encodes with, line breaks included. Text that
      // is not valid Base64 throws IllegalArgumentException here, outside the try.
      byte[] base64Bytes = Base64.decode(productBase64String.getBytes(), Base64.DEFAULT);
      ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
      ObjectInputStream ois = null;
      Object obj = null;
      // Any stream or class-lookup failure is printed and obj stays null, so the caller sees the
      // same null as for a missing key.
      try {
        ois = new ObjectInputStream(bais);
        obj = ois.readObject();
      } catch (StreamCorruptedException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } finally {
        try {
          if (ois != null) {
            ois.close();
          }
          if (bais != null) {
            bais.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return obj;
    }
    return null;
  }

  public static void removePref(Context ctx, String key) {
    SharedPreferences sp = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME,
        Context.MODE_PRIVATE);
    // apply writes in the background, and only AppDataPrefs is touched, not files named in the
    // other methods.
    sp.edit().remove(key).apply();
  }

  public static void putObject(Context ctx, String fileName, final String key, Object object) {
    SharedPreferences preferences = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = null;
    try {

      // The object and everything it refers to must be Serializable. Otherwise writeObject throws
      // an IOException, it is printed, and nothing is stored.
      oos = new ObjectOutputStream(baos);
      oos.writeObject(object);
      // DEFAULT encoding inserts line breaks, which the DEFAULT decode in getObject accepts.
      String productBase64String = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
      editor.putString(key, productBase64String);
      // commit blocks the calling thread until the write is stored.
      editor.commit();

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (oos != null) {
          oos.close();
        }
        if (baos != null) {
          baos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

  }


  public static void putPref(Context ctx, String key, Object value) {
    // A null value throws NullPointerException here. An unlisted type such as Double puts nothing
    // but still commits an empty edit.
    String type = value.getClass().getSimpleName();
    SharedPreferences sp = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor e = sp.edit();
    if ("String".equals(type)) {
      e.putString(key, (String) value);
    } else if ("Integer".equals(type)) {
      e.putInt(key, (Integer) value);
    } else if ("Boolean".equals(type)) {
      e.putBoolean(key, (Boolean) value);
    } else if ("Float".equals(type)) {
      e.putFloat(key, (Float) value);
    } else if ("Long".equals(type)) {
      e.putLong(key, (Long) value);
    }
    e.commit();
  }

  public static void putPrefTo(Context ctx, String fileName, String key, Object value) {
    String type = value.getClass().getSimpleName();
    SharedPreferences sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    SharedPreferences.Editor e = sp.edit();
    if ("String".equals(type)) {
      e.putString(key, (String) value);
    } else if ("Integer".equals(type)) {
      e.putInt(key, (Integer) value);
    } else if ("Boolean".equals(type)) {
      e.putBoolean(key, (Boolean) value);
    } else if ("Float".equals(type)) {
      e.putFloat(key, (Float) value);
    } else if ("Long".equals(type)) {
      e.putLong(key, (Long) value);
    }
    e.commit();
  }

  /** Same as putPref, for a boolean. */
  public static void putBoolean(Context ctx, String key, boolean value) {
    // value is autoboxed to Boolean, which putPref routes to putBoolean in AppDataPrefs.
    putPref(ctx, key, value);
  }
}
