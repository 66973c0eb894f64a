/*
 * Reads and writes whole text files in the app's private files directory through the Context.
 * Bytes are encoded and decoded with the platform default charset. Failures are printed rather
 * than thrown, so a caller cannot tell a file that failed to open from an empty one.
 */
package com.cynetia.current.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static final String FILE_NAME = "current.txt";
    public static final int TIMEOUT = 300000;

    //写入文件
    public static void writeFile(String string, Context context, String file, int mode) {
        // Declared outside the try so the finally block can close the stream whatever the write
        // did; it stays null if opening fails.
        FileOutputStream fos = null;
        try {
            //打开模式:Activity.MODE_PRIVATE：表示如果file存在则覆盖；Activity.MODE_APPEND：表示如果file存在则往文件添加信息
            //文件默认存储路径：/data/data/包名/files/
            fos = context.openFileOutput(file, mode);
            // The whole string goes out in one call; mode decides whether it replaces the existing
            // content or is appended to it.
            fos.write(string.getBytes());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    //读出文件
    public static String readFile(Context context, String file) {
        // Bytes are gathered and decoded once, so a character split between reads stays whole.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            //打开文件输入流
            fis = context.openFileInput(file);
            byte[] buf = new byte[1024];
            int len = 0;
            // read returns -1 only at end of stream, and each chunk of len bytes is appended; a
            // 2500-byte file arrives as 1024, 1024 and then 452 bytes.
            while ((len=fis.read(buf))!=-1){
                buffer.write(buf, 0, len);
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // The buffer is never null, so a file that could not be opened or read yields an empty
        // string rather than null.
        return buffer != null ? buffer.toString() : null;
    }

    public static String getFilesDirPath(Context context){
        // This is the directory that openFileOutput and openFileInput resolve plain file names
        // against.
        return context.getFilesDir().getAbsolutePath();
    }
}
