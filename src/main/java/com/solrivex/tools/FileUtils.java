/*
 * Static helpers of three kinds: reflection code that moves string values into typed bean fields
 * and reads them back, Bitmap and byte writers that store images as files, and small filename,
 * file-reading and path helpers. The Bitmap wrappers (writeBitmap, writeBitmapDEL,
 * writeBitmapHead, saveLocalPng) first compress the image in memory and then pass the bytes to a
 * matching writer. That writer either builds a folder under the external storage root ("xydr" and
 * subfolders), under the app's internal files directory, or at a path the caller gives.
 * External-storage paths are used only when the storage state is MEDIA_MOUNTED. Most I/O failures
 * are caught and printed, so callers see null, false or no effect rather than an exception.
 */
package com.solrivex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUtils
{

    /**
     * 将字符串值set到对象中对应的bean字段里面
     * 
     * @param field
     *            bean的字段类型
     * @param bean
     *            对象
     * @param value
     *            字符串的形式的字段值
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void setValueToFiled(Field field, Object bean, String value)
	    throws IllegalArgumentException, IllegalAccessException
    {
	// Without setAccessible(true), Field.set throws IllegalAccessException on private fields,
	// which is what bean fields usually are.
	field.setAccessible(true);
	Class<?> fileType = field.getType();
	// The branches pick a parser by declared type, and primitive and wrapper share each branch
	// because Field.set unboxes. For an int field, "12" becomes Integer 12. Bad numeric text, or
	// null, throws NumberFormatException to the caller. A type matching no branch is left
	// unchanged without error.
	if (int.class == fileType || Integer.class == fileType)
	{
	    Integer intVal = Integer.parseInt(value);
	    field.set(bean, intVal);
	}
	else if (String.class == fileType)
	{
	    field.set(bean, value);
	}
	else if (long.class == fileType || Long.class == fileType)
	{

	    Long longVal = Long.parseLong(value);
	    field.set(bean, longVal);
	}
	else if (float.class == fileType || Float.class == fileType)
	{

	    Float floatVal = Float.parseFloat(value);
	    field.set(bean, floatVal);
	}
	else if (short.class == fileType || Short.class == fileType)
	{

	    Short shortVal = Short.parseShort(value);
	    field.set(bean, shortVal);
	}
	else if (double.class == fileType || Double.class == fileType)
	{
	    Double doubleVal = Double.parseDouble(value);
	    field.set(bean, doubleVal);
	}
	else if (char.class == fileType)
	{
	    // Only the first character is stored, so "abc" sets 'a', and an empty string throws
	    // StringIndexOutOfBoundsException. This branch matches primitive char only; a Character
	    // field falls through unchanged.
	    Character charVal = value.charAt(0);
	    field.set(bean, charVal);
	}
	else if (Date.class == fileType)
	{
	    // 这里没有进行范型的使用
	    // 这里的日期格式并没开放,适合格式单一化
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    try
	    {
		// A parse failure is caught here, so bad date text leaves the field as it was, while the
		// numeric branches throw instead.
		Date dataVal = sdf.parse(value);
		field.set(bean, dataVal);
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
	    }
	}
	else if (Boolean.class == fileType)
	{
	    // Only the Boolean wrapper matches; a primitive boolean field is left unchanged.
	    // parseBoolean gives true only for "true" in any letter case, and false for anything else,
	    // including null.
	    field.set(bean, Boolean.valueOf(Boolean.parseBoolean(String.valueOf(value))));
	}

    }

    /**
     * 将默认值set到对象中对应的bean字段里面
     * 
     * @param field
     *            bean的字段类型
     * @param bean
     *            对象
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void setDefValueToFiled(Field field, Object bean)
	    throws IllegalArgumentException, IllegalAccessException
    {
	field.setAccessible(true);
	Class<?> fileType = field.getType();
	// Numbers get zero, String gets "" and Boolean gets FALSE. Date is cleared to null. char and
	// primitive boolean fields match no branch and keep their value.
	if (int.class == fileType || Integer.class == fileType)
	{
	    Integer intVal = 0;
	    field.set(bean, intVal);
	}
	else if (String.class == fileType)
	{
	    field.set(bean, "");
	}
	else if (long.class == fileType || Long.class == fileType)
	{

	    Long longVal = Long.parseLong("0");
	    field.set(bean, longVal);
	}
	else if (float.class == fileType || Float.class == fileType)
	{

	    Float floatVal = Float.parseFloat("0");
	    field.set(bean, floatVal);
	}
	else if (short.class == fileType || Short.class == fileType)
	{

	    Short shortVal = Short.parseShort("0");
	    field.set(bean, shortVal);
	}
	else if (double.class == fileType || Double.class == fileType)
	{
	    Double doubleVal = Double.parseDouble("0");
	    field.set(bean, doubleVal);
	}
	else if (Date.class == fileType)
	{
	    try
	    {
		Date dataVal = null;
		// Setting null is allowed here because Date is a reference type; the same call on a
		// primitive field would throw IllegalArgumentException.
		field.set(bean, dataVal);
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
	    }
	}
	else if (Boolean.class == fileType)
	{
	    field.set(bean, Boolean.FALSE);
	}
    }

    /**
     * 将实体对象里字段值取出来
     * 
     * @param field
     *            字段的字段类型
     * @param bean
     *            字段类型的对象
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void getValueFromField(Field field, Object bean)
	    throws IllegalArgumentException, IllegalAccessException
    {
	field.setAccessible(true);
	Class<?> fileType = field.getType();
	// The primitive accessors getInt, getShort and so on unbox a wrapper-typed field's value. They
	// throw IllegalArgumentException if that value is null.
	if (int.class == fileType || Integer.class == fileType)
	{
	    field.getInt(bean);
	}
	else if (String.class == fileType)
	{
	    String.valueOf(field.get(bean));
	}
	else if (Short.class == fileType)
	{
	    field.getShort(bean);
	}
	else if (Long.class == fileType)
	{
	    field.getLong(bean);
	}
	else if (Float.class == fileType)
	{
	    field.getFloat(bean);
	}
	else if (Double.class == fileType)
	{
	    field.getDouble(bean);
	}
	else if (Character.class == fileType)
	{
	    field.getChar(bean);
	}
	else if (Date.class == fileType)
	{
	    // 这里没有进行范型的使用
	    // 这里的日期格式并没开放,适合格式单一化
	    String.valueOf(field.get(bean));
	}
	else if (Boolean.class == fileType)
	{
	    field.getBoolean(bean);
	}
    }

    /**
     * Returns the field value for String and Character, int and Integer, primitive boolean, Long
     * and Float; any other type returns null. String and Character values pass through
     * String.valueOf, so a null field comes back as the text "null", not as null.
     */
    public static Object getFieldValue(Field field, Object model)
	    throws Exception
    {
	Object temp = null;
	field.setAccessible(true);
	Class<?> fildType = field.getType();
	if (String.class == fildType || Character.class == fildType)
	{
	    temp = String.valueOf(field.get(model));

	}
	else if (int.class == fildType || Integer.class == fildType)
	{
	    // Field.get boxes a primitive int, so callers always receive an Integer object for this
	    // branch.
	    temp = field.get(model);

	}
	else if (boolean.class == fildType)
	{
	    temp = field.getBoolean(model);

	}
	else if (Long.class == fildType)
	{
	    temp = field.get(model);
	}
	else if (Float.class == fildType)
	{
	    temp = field.get(model);
	}

	return temp;
    }

    public static void writeBitmap(Bitmap bmp, Context context, String string)
    {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	// PNG is lossless, so the quality value 100 has no effect. Write then stores the bytes as
	// "<string>.png" in the xydr folder.
	bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

	try
	{
	    Write(baos.toByteArray(), context, string);
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * 
     * 项目文件放在xydr目录下
     * 
     * 
     * @return
     */
    public static File getAppExternalStoragePath()
    {
	File file = null;

	// The result is the xydr folder under the external storage root, created if missing. It is
	// null when storage is not mounted or when resolving the canonical path throws.
	if (Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED))
	{
	    try
	    {
		file = new File(Environment.getExternalStorageDirectory()
			.getCanonicalPath() + "/xydr");

		if (!file.exists())
		{
		    file.mkdirs();
		}

		return file;
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
	    }
	}

	return null;
    }

    /**
     * 
     * 得到崩溃日志的文件
     * 
     * 
     * @return
     */
    public static File getCrashLogPath()
    {
	File file = null;

	// This is the same path logic as getAppExternalStoragePath, one level deeper in a crash
	// subfolder.
	if (Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED))
	{
	    try
	    {
		file = new File(Environment.getExternalStorageDirectory()
			.getCanonicalPath() + "/xydr/crash");

		if (!file.exists())
		{
		    file.mkdirs();
		}

		return file;
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
	    }
	}

	return null;
    }

    /**
     * 
     * 创建一个临时文件
     * 
     * @param header
     *            文件名信息
     * @param extension
     *            格式
     * @return
     */
    public static File createTempFile(String header, String extension)
    {
	File file = null;
	try
	{
	    // 如果header不到3位
	    if (header.length() < 3)
	    {
		// File.createTempFile rejects a prefix shorter than three characters with
		// IllegalArgumentException. Appending "_tmp" turns "ab" into "ab_tmp".
		header += "_tmp";
	    }
	}
	catch (Exception e)
	{
	    // A null header throws on length() and ends here with null, before any storage is touched.
	    return file;
	}

	// 外部存储设备
	if (Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED))
	{
	    try
	    {

		// Temp files go to xydr/.temp under external storage. File.createTempFile adds random
		// characters between header and extension, and uses ".tmp" if extension is null.
		File tempFolder = new File(
			Environment.getExternalStorageDirectory()
				.getCanonicalPath() + "/xydr/.temp/");

		// 如果此目录不存在
		if (!tempFolder.exists())
		{
		    // 创建多层目录
		    tempFolder.mkdirs();
		}

		// 在存储设备上，创建临时文件。
		file = File.createTempFile(header, extension, tempFolder);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		file = null;
	    }
	}
	else
	{
	    // 在内部存储器中创建文件作为临时文件
	    try
	    {
		// When storage is not mounted, the file is created in the JVM default temporary directory.
		file = File.createTempFile(header, extension);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		file = null;
	    }
	}
	return file;
    }

    /**
     * 图像文件的缓冲存储
     * 
     * @param data
     *            图像文件的字数组
     * @param context
     *            语境
     * @throws IOException
     */
    public static void Write(byte[] data, Context context, String string)
	    throws IOException
    {
	// getCanonicalPath can throw IOException out of this method; errors from opening or writing
	// the file are caught below.
	if (Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED))// 判断SD卡是否已挂载
	{
	    File sdCardDir = Environment.getExternalStorageDirectory();// 获取SDCard目录

	    Calendar c = Calendar.getInstance();
	    long time = c.getTimeInMillis();
	    // The name is string plus ".png" in the xydr folder. FileOutputStream truncates an
	    // existing file with that name, so a repeated name overwrites the older image.
	    String fileName = string + ".png";
	    File dir = new File(sdCardDir.getCanonicalPath() + "/xydr");
	    if (!dir.exists())
	    {
		dir.mkdirs();
	    }
	    File cacheFile = new File(dir, fileName);
	    // This notice is shown before the bytes are written.
	    Common.tip(context, "图片保存在内存卡下\"xydr\"文件夹中，请查看！", 1);
	    try
	    {
		BufferedOutputStream bos = new BufferedOutputStream(
			new FileOutputStream(cacheFile));
		bos.write(data, 0, data.length);

		// close() flushes the BufferedOutputStream. Until it runs, the data may still sit in the
		// buffer rather than in the file.
		bos.close();
	    }
	    catch (FileNotFoundException e)
	    {
		e.printStackTrace();
	    }
	    catch (IOException e)
	    {
		e.printStackTrace();
	    }

	}
	else
	{
	    // When no card is mounted, only a notice is given and nothing is written.
	    Common.tip(context, "请检查内存卡是否有效");
	}
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormatDate2YMDHMS(long start)
    {
	// Formats epoch milliseconds in the default time zone with unit characters after each field
	// and three spaces between the date and the time.
	SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy年MM月dd日   HH时mm分ss秒");
	Date date = new Date(start);
	String startDateString = dateformat1.format(date);
	return startDateString;
    }

    /**
     * 图像文件的缓冲存储
     * 
     * @param data
     *            图像文件的字数组
     * @param context
     *            语境
     * @throws IOException
     */
    public static void WriteBitmap(byte[] data, Context context,
	    String string, String imageName) throws IOException
    {

	File sdCardDir = context.getFilesDir();// 获取应用内部文件目录

	Calendar c = Calendar.getInstance();
	long time = c.getTimeInMillis();
	getFormatDate2YMDHMS(time);
	String fileName = imageName;
	// The target is <filesDir>/Image/<imageName>. imageName is used exactly as given, with no
	// extension added, unlike Write.
	File dir = new File(sdCardDir.getCanonicalPath() + "/Image");
	if (!dir.exists())
	{
	    dir.mkdirs();
	}
	File cacheFile = new File(dir, fileName);
	try
	{
	    BufferedOutputStream bos = new BufferedOutputStream(
		    new FileOutputStream(cacheFile));
	    bos.write(data, 0, data.length);

	    bos.close();
	}
	catch (FileNotFoundException e)
	{
	    e.printStackTrace();
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }

    public static void writeBitmapDEL(Bitmap bmp, Context context,
	    String string, String imageName)
    {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	// PNG bytes are stored under the caller's imageName in the app's internal Image folder via
	// WriteBitmap.
	bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

	try
	{
	    WriteBitmap(baos.toByteArray(), context, string, imageName);
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * 图像文件的缓冲存储
     * 
     * @param data
     *            图像文件的字数组
     * @param context
     *            语境
     * @throws IOException
     */
    public static void WriteHeadBitmap(byte[] data, Context context,
	    String imageName, String path) throws IOException
    {
	// path is a directory chosen by the caller and is created with any missing parents. The file
	// inside it is named imageName.
	File dir = new File(path);
	if (!dir.exists())
	{
	    dir.mkdirs();
	}
	File cacheFile = new File(dir, imageName);
	try
	{
	    BufferedOutputStream bos = new BufferedOutputStream(
		    new FileOutputStream(cacheFile));
	    bos.write(data, 0, data.length);

	    bos.close();
	}
	catch (FileNotFoundException e)
	{
	    e.printStackTrace();
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }

    public static void writeBitmapHead(Bitmap bmp, Context context,
	    String imageName, String path)
    {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	// This wrapper compresses to JPEG at quality 100, while the other Bitmap wrappers use PNG.
	// WriteHeadBitmap adds no extension, so imageName should carry one.
	bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

	try
	{
	    WriteHeadBitmap(baos.toByteArray(), context, imageName, path);
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * 从文件名获取文件扩展名
     * 
     * @param filename
     *            文件名
     * @return 如果发现扩展名，返回小写形式的扩展名（含点），否则返回小写形式的文件名
     */
    public static String getFileExtension(String filename)
    {
	if (filename != null && filename.length() > 0)
	{
	    int i = filename.lastIndexOf('.');
	    // The dot must exist and must not be the last character. "Photo.JPG" gives ".jpg",
	    // "README" gives "readme" and "name." stays "name.".
	    if (i > -1 && i < (filename.length() - 1))
	    {
		filename = filename.substring(i);
	    }
	}

	// A null filename skips the check above and throws NullPointerException here.
	filename = filename.toLowerCase();

	Log.i("getFileExtension", filename);
	return filename;
    }

    /**
     * 从文件名获取图片文件扩展名
     * 
     * @param filename
     *            文件名
     * @return 扩展名为.jpg、.jpeg、.png或.gif时返回该扩展名，否则返回“.png”；出错时返回null
     */
    public static String getImageFileExtension(String filename)
    {
	String ret = null;
	try
	{
	    if (filename != null && filename.length() > 0)
	    {
		int i = filename.lastIndexOf('.');

		// The extension is cut off as in getFileExtension.
		if (i > -1 && i < (filename.length() - 1))
		{
		    filename = filename.substring(i);
		}
	    }

	    filename = filename.toLowerCase();

	    Log.i("getFileExtension", filename);
	    // Only four image extensions are kept. "a.GIF" gives ".gif", while "a.bmp" and "noext"
	    // both give ".png".
	    if (".jpg".equals(filename) || ".jpeg".equals(filename)
		    || ".png".equals(filename) || ".gif".equals(filename))
	    {
		ret = filename;
	    }
	    else
	    {
		ret = ".png";
	    }
	}
	catch (Exception e)
	{
	    // A null filename throws on toLowerCase, reaches here, and returns null.
	    e.printStackTrace();
	    return ret;
	}
	return ret;
    }

    /**
     * 读取文件的内容
     * 
     * @param file
     *            要读取的文件
     * @return 文件内容的字节数组，出错时返回null
     */
    public static byte[] getBytes(File file)
    {
	try
	{
	    FileInputStream bis = new FileInputStream(file);

	    ByteArrayOutputStream bos = new ByteArrayOutputStream();

	    // The file is copied in 1024-byte chunks until read returns -1 at end of file. A missing
	    // or unreadable file returns null.
	    byte by[] = new byte[1024];

	    int len = -1;

	    while ((len = bis.read(by)) > 0)
	    {
		bos.write(by, 0, len);
	    }

	    bis.close();

	    bos.close();

	    return bos.toByteArray();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}

	return null;
    }

    /**
     * 将Bitmap按指定角度旋转后保存为JPEG文件
     * 
     * @param bmp
     *            Bitmap对象
     * @param file
     *            存储的文件对象
     * @param degree
     *            照片的旋转角度
     * 
     * @return 如果成功为true;如果不成功返回为false
     */
    public static boolean saveBitmapJpeg(Bitmap bmp, File file, float degree)
    {
	try
	{
	    FileOutputStream fos = new FileOutputStream(file);
	    // A zero angle compresses the original directly. Any other angle builds a rotated copy
	    // with filtering enabled, whose width and height swap for 90 or 270 degrees.
	    if (degree != 0)
	    {

		Matrix m = new Matrix();
		m.setRotate(degree);
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0,
			bmp.getWidth(), bmp.getHeight(), m, true);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		// Only the rotated copy is recycled; the caller's bmp stays usable.
		bitmap.recycle();
	    }
	    else
	    {
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	    }

	    fos.flush();
	    fos.close();

	    return true;
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	    // Failing to open or write the file returns false. In that case the file may exist but be
	    // empty or partial.
	    return false;
	}
    }

    /** 保存二维码 */
    public static void saveLocalPng(Bitmap bmp, Context context, String string)
    {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
	try
	{
	    if (Environment.getExternalStorageState().equals(
		    Environment.MEDIA_MOUNTED))// 判断SD卡是否已挂载
	    {
		File sdCardDir = Environment.getExternalStorageDirectory();// 获取SDCard目录

		String fileName = string + ".png";
		// The QR image goes to xydr/qrcode/<string>.png and overwrites a file with that name.
		File dir = new File(sdCardDir.getCanonicalPath() + "/xydr/qrcode");
		if (!dir.exists())
		{
		    dir.mkdirs();
		}

		File LocalFile = new File(dir, fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
			new FileOutputStream(LocalFile));
		bos.write(baos.toByteArray(), 0, baos.toByteArray().length);
		bos.close();
		Common.tip(context, "二维码已保存至Ischool_Image/" + fileName);
	    }
	    else
	    {
		// Not mounted: only a notice is given and nothing is written.
		Common.tip(context, "二维码保存失败,请检查内存卡是否有效");
	    }
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }

}
