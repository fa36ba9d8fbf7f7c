/*
 * Runs shell commands and reads Android system properties. execShell starts sh, writes the command
 * and closes its input, then gathers the output with readStream; getSystemProperty reaches
 * android.os.SystemProperties by reflection. getInstance returns the shared instance kept by
 * ShellUtilsHolder.
 */
package system.shell;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellUtils {

    public static final ShellUtils getInstance() {
        return ShellUtilsHolder.getInstance();
    }

    public static String readStream(BufferedInputStream in) {
        if (in == null) {
            return "";
        }
        // Chunks of up to 512 bytes are decoded with the platform default charset and appended;
        // the loop stops at end of stream (-1), a zero-byte read or any read error, keeping what
        // was read so far.
        int bufferSize = 512;
        int bytesRead;
        byte[] tempBuffer = new byte[bufferSize];
        StringBuilder sb = new StringBuilder();
        // Reading goes on to the end of the stream
        do {
            bytesRead = 0;
            try {
                bytesRead = in.read(tempBuffer);
                if (bytesRead > 0) {
                    sb.append(new String(tempBuffer, 0, bytesRead));
                }
            } catch (Exception e) {
                break;
            }
        } while (bytesRead > 0);

        return sb.toString();
    }

    public String getSystemProperty(String key) {
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object obj = c.getMethod("get", String.class).invoke(null, key);
            // Any reflection or invocation failure leaves the value null.
            value = obj != null ? (String) obj : null;
        } catch (Throwable e) {
        }
        return value;
    }

    public String execShell(String cmd) {
        Process process = null;
        String result = null;
        BufferedInputStream in = null;
        BufferedOutputStream bo = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            bo = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());
            // 执行命令

            bo.write(cmd.getBytes());
            bo.write('\n');
            bo.flush();
            // Closing the shell's input ends its script after this one command, so sh exits and
            // the read below reaches end of stream.
            bo.close();

            // Only standard output is read; if starting, writing or reading fails, null is
            // returned.
            result = readStream(in);
            process.waitFor();
        } catch (Exception e) {

        } finally {
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }
}
