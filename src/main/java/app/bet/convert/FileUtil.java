/*
 * Deletes a path only when it names an existing regular file and returns File.delete's result;
 * directories and missing paths give false.
 */
package app.bet.convert;

import java.io.File;

/**
 * 文件工具类
 */

public class FileUtil {
    /**
     * 删除本地文件（路径）
     *
     * @param filePath 本地文件路径
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }
}
