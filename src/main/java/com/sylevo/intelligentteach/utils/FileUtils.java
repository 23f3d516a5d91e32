/*
 * Static helpers that create, delete, copy and move files or whole directory trees, choose cache
 * or storage directories from the external storage state, map file suffixes to MIME types, and
 * read, insert or append bytes in a file. move is built on copy followed by delDir or delFile, and
 * both delDir and the recursive copy call themselves once for each subdirectory they meet. The
 * storage helpers check Environment's external storage state and use the Context's internal cache
 * directory when it is not mounted. Apart from the PATTERN constant the class keeps no state, and
 * every method works from the path strings it is given.
 */
package com.sylevo.intelligentteach.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Creates any missing parent directories, then an empty file at path; createNewFile leaves an
     * existing file as it is, and its I/O errors propagate to the caller.
     */
    public static void mkFile(String path,boolean recursive) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    /**
     * Returns true only when the directory is created by this call; mkdirs returns false if it
     * already exists.
     */
    public static boolean mkDir(String path){
        return new File(path).mkdirs();
    }

    /**
     * File.delete fails on a non-empty directory, so use delDir for trees.
     */
    public static boolean delFile(String path){
        return new File(path).delete();
    }

    /**
     * With recursive true, deletes a file directly, or empties a directory depth first and then
     * deletes it. The result is only that of the last delete on path itself, so a child that could
     * not be removed leaves the directory non-empty and gives false. A path that is neither a file
     * nor a directory, such as a missing one, gives false. With recursive false it is a single
     * delete, which works only on a file or an empty directory.
     */
    public static boolean delDir(String path,boolean recursive){
        if (recursive) {
            File file = new File(path);
            if (file.isFile()) {
                return file.delete();
            }else if(file.isDirectory()){
                if(file.listFiles().length == 0){
                    return file.delete();
                }else{
                    // The children are listed once and walked by index.
                    int zizhiLength = file.listFiles().length;
                    File[] zizhi = file.listFiles();
                    for(int i=0;i<zizhiLength;i++){
                        if (zizhi[i].isDirectory()) {
                            delDir(zizhi[i].getAbsolutePath(),true);
                        }
                        // Deletes plain files; for a subdirectory this comes after the recursive
                        // call has already removed it.
                        zizhi[i].delete();
                    }
                    return file.delete();
                }
            }else{
                return false;
            }
        }else{
            return new File(path).delete();
        }
    }

    /**
     * With recursive true, copies every entry of the source directory into the target directory,
     * creating the target first and recursing into each subdirectory. With recursive false, copies
     * one file to the target path, creating its parent directories, and does nothing when the
     * source does not exist. Bytes are streamed in 1024-byte chunks, and existing target files are
     * overwritten.
     */
    public static void copy(String sourcePathParam,String targetPathParam,boolean recursive) throws Exception {
        if(recursive){
            new File(targetPathParam).mkdirs();
            String[] file = new File(sourcePathParam).list();
            File temp;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator: "/a/" with "b" and "/a" with "b" both give "/a/b".
                if (sourcePathParam.endsWith(File.separator)) {
                    temp = new File(sourcePathParam + file[i]);
                } else {
                    temp = new File(sourcePathParam + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    // Nested finally blocks close the output and then the input even when reading
                    // or writing throws.
                    try {
                        FileOutputStream output = new FileOutputStream(targetPathParam + "/" + (temp.getName()).toString());
                        try {
                            byte[] b = new byte[1024];
                            int len;
                            // read returns -1 at the end of the stream; only len bytes are
                            // written, so a short last chunk carries no leftover bytes from the
                            // previous pass.
                            while ((len = input.read(b)) != -1) {
                                output.write(b, 0, len);
                            }
                            output.flush();
                        } finally {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                }
                if (temp.isDirectory()) {
                    // Recursing with matching child paths makes each source subdirectory a
                    // same-named subdirectory of the target.
                    copy(sourcePathParam + "/" + file[i], targetPathParam + "/" + file[i],true);
                }
            }
        }else{
            if (new File(sourcePathParam).exists()) {
                InputStream inStream = new FileInputStream(sourcePathParam);
                try {
                    File file = new File(targetPathParam);
                    // The parent directories have to exist before the target file can be created.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fs = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int byteread;
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        }
    }

    /**
     * The source is deleted only after copy returns without throwing. The returned boolean is the
     * result of that delete: recursive true removes the whole source tree, otherwise one file or
     * empty directory is removed. A missing single source makes copy do nothing and the delete
     * return false.
     */
    public static boolean move(String sourcePathParam,String targetPathParam,boolean recursive) throws Exception {
        copy(sourcePathParam,targetPathParam,recursive);
        if (recursive) {
            return delDir(sourcePathParam, true);
        }
        return delFile(sourcePathParam);
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath = "";
        // Uses the app's external cache when external storage is mounted or is not emulated and the
        // external cache directory is available, and the internal cache otherwise.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) 
        		|| !Environment.isExternalStorageEmulated()) && context.getExternalCacheDir() != null){
        	cachePath = context.getExternalCacheDir().getAbsolutePath();
        }else{
        	cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }
    
    /**
     * Timestamp with year through seconds and no separators, so two names made in the same second
     * are equal.
     */
    private static final String PATTERN = "yyyyMMddHHmmss";
    
    /**
     * 拍照的文件
     * @param context
     * @param dirName
     * @return
     */
    public static File createTmpFile(Context context, String dirName) {
        // Builds a File named by the current time in PATTERN, fourteen digits followed by ".jpg";
        // the file itself is not created here.
        String timeStamp = new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
        String state = Environment.getExternalStorageState();
        File tmpFile;
        // dirName is appended to the storage root with no separator added, so it must begin with
        // one.
        File file = new File(Environment.getExternalStorageDirectory() + dirName);
        if (state.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡，优先使用SD卡存储，当没有SD卡时使用手机存储
            if(!file.exists()){
                file.mkdirs();
            }
            tmpFile = new File(file, timeStamp+".jpg");
        }
        else {
            // When external storage is not mounted, the photo goes into the app's internal cache
            // and dirName plays no part.
            file = context.getCacheDir();
            tmpFile = new File(file, timeStamp+".jpg");
        }
        return tmpFile;
    }

    public static void createFile(String dirName) {

        String state = Environment.getExternalStorageState();
        File file = new File(Environment.getExternalStorageDirectory() + dirName);
        File fileCropDir = new File(Environment.getExternalStorageDirectory() + dirName+"/crop");
        if (state.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡，优先使用SD卡存储，当没有SD卡时使用手机存储
            // mkdirs on the crop directory also creates dirName itself, so the check below
            // normally finds it already present.
            if (!fileCropDir.exists()) {
                fileCropDir.mkdirs();
            }
            if(!file.exists()){
               file.mkdir();
            }

            // An empty .nomedia file in the crop directory keeps media scanners from indexing its
            // images.
            File childFile = new File(fileCropDir,".nomedia");
            if (!childFile.exists()) {
                try {
                    childFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件存储路径
     * @param ctx
     * @return
     */
    public static String getFilePath(Context ctx) {
        // Returns the external storage root when it is mounted, otherwise the app's internal cache
        // directory.
        String DownLoadPath ="";
        //判断内存卡是否存在，将文件存在对应的路径中
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            DownLoadPath = externalStorageDirectory.getPath();
        } else {
            //       最后考虑外内存不可用的情况
            File cacheFile = ctx.getCacheDir();
            DownLoadPath=cacheFile.getAbsolutePath();
        }
        return DownLoadPath;
    }

    /**
     * 根据文件后缀获取MIME类型
     * @param suffix
     * @return
     */
    public static String getMime(String suffix){
        // Matching is exact and case-sensitive and needs the leading dot: ".pdf" gives
        // "application/pdf", but "pdf" or ".PDF" give null. Images, video and audio map to
        // wildcard types. Unknown suffixes return null, and a null suffix throws
        // NullPointerException.
        if (suffix.equals(".doc") || suffix.equals(".docx")) {
            return "application/msword";
        }else if (suffix.equals(".xls") || suffix.equals(".xlsx")){
            return "application/vnd.ms-excel";
        } else if (suffix.equals(".pdf")){
            return "application/pdf";
        } else if(suffix.equals(".ppt") || suffix.equals(".pptx")){
            return "application/vnd.ms-powerpoint";
        }else if (suffix.equals(".txt")){
            return "text/plain";
        } else if (suffix.equals(".png") || suffix.equals(".jpeg") ||suffix.equals(".jpg") ||suffix.equals(".gif")){
            return "image/*";
        } else if (suffix.equals(".mp4") || suffix.equals(".3gp")){
            return "video/*";
        } else if (suffix.equals(".mp3") || suffix.equals(".wav")){
            return "audio/*";
        }else if (suffix.equals(".html") || suffix.equals(".htm")){
            return "text/html";
        } else {
            return null;
        }

    }

    /**
     * 读取文件内容
     * @param filepath 文件路径
     * @param skip 起始位置
     * @param length 读取字节长度
     * @return
     */
    public static byte[] readFile(String filepath,long skip,int length) {
        // Returns null when the file is missing or on an I/O error. skip and read are called once
        // each, and array bytes that are not filled stay zero: skip 10 with length 8 on a 14-byte
        // file fills 4 bytes and leaves 4 zeros.
        byte[] data = new byte[length];
        File file = new File(filepath);
        if (!file.exists()) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            inputStream.skip(skip);
            inputStream.read(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally{
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
    
    /**
     * 插入byte
     * @param filePath
     * @param start
     * @param bytes
     * @return
     */
    public static boolean insertBytes(String filePath, long start, byte[] bytes) {  
        // Inserts bytes at offset start and shifts the rest of the file right: the tail from start
        // is saved to a temporary file, bytes is written at start, and the tail is written after
        // it. For "ABCDEF" with start 2 and "xy", the tail "CDEF" is saved, writing gives
        // "ABxyEF", and the write-back gives "ABxyCDEF". With start 0 no tail is saved, so bytes
        // overwrite the start of the file. Returns true on success and false after printing an I/O
        // error.
        File file = new File(filePath);
        if(!file.getParentFile().exists()){
        	file.getParentFile().mkdirs();
        }
        // The temporary file lives next to the target under a random-number name; the finally
        // block deletes it, and deleteOnExit covers the case where it remains.
        File tempFile = new File(file.getParentFile().getAbsolutePath() + File.separator + String.valueOf(Math.random()));
        tempFile.deleteOnExit();
        // 用于读写源文件的随机流
        RandomAccessFile rw = null;
        // 用于保存临时数据的流对象
        FileOutputStream tempOut = null;
        FileInputStream tempIn = null;
        try {
        	// 初始化
            rw = new RandomAccessFile(filePath, "rw"); // 创建随机流对象
            if (start != 0) {
                // 从指定的位置开始插入
                tempOut = new FileOutputStream(tempFile);// 创建临时文件的输出对象
                // Opened before the tail is written; it still reads that data, because
                // FileOutputStream writes go straight to the file.
                tempIn = new FileInputStream(tempFile); // 创建临时文件的输入对象
            }
        	// 读写
            if (tempOut != null && tempIn != null) {
                // 保存插入点后面的数据
                byte[] buffer = new byte[1024];
                int len = -1;
                // The tail is read from the insertion point up to the end of the file.
                rw.seek(start); // 移动指针到start位置
                while ((len = rw.read(buffer)) > 0) {
                    tempOut.write(buffer, 0, len); // 向临时文件中写数据，即插入点后面的数据
                }
            }
            // 添加数据
            rw.seek(start); // 移动指针到start位置
            rw.write(bytes); // 向源文件中写数据
            // 写临时文件中的数据
            if (tempOut != null && tempIn != null) {
                // 写回插入点后面的数据
                byte[] buffer = new byte[1024];
                int len = -1;
                // rw's pointer sits just after the inserted bytes, so the tail follows them
                // directly.
                while ((len = tempIn.read(buffer)) > 0) {
                    rw.write(buffer, 0, len); // 向源文件中写数据
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	// 释放资源
            try {
                if (rw != null) rw.close();
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                if (tempIn != null) tempIn.close();
                if (tempOut != null) tempOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Appends bytes at the current end of the file, creating the file and its parent directories
     * if needed, and returns false after printing an I/O error.
     */
    public static boolean insertBytes(String filePath, byte[] bytes) {
        File file = new File(filePath);
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }

        // 在文件末尾追加数据的随机流
        RandomAccessFile randomAccessFile = null;

        try {
            randomAccessFile = new RandomAccessFile(filePath,"rw");
            // A missing file has length 0 and is created by the "rw" mode, so the first append
            // lands at offset 0.
            long size = file.length();
            randomAccessFile.seek(size);
            randomAccessFile.write(bytes);
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 释放资源
            try {
                if (randomAccessFile != null) randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }



}
