/*
 * Splits bytes from an InputStream into lines through a reusable buffer, accepting only the
 * charset IoUtils.CHARSET. readLine looks for '\n' in the unread range from pos to end and decodes
 * that slice directly. A line that runs past the buffer is collected in a ByteArrayOutputStream
 * across refills. A '\r' just before the '\n' is dropped. readLine and close both lock on the
 * wrapped stream.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public final InputStream inputStream;

    public final Charset charset;

    public byte buf[];
    public int pos;
    public int end;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        else if(charset.equals(IoUtils.CHARSET)==false){
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Refills from index 0 and resets pos; end of stream surfaces as EOFException, not as a return
     * value.
     */
    public final void fill() throws IOException {
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }

        pos = 0;
        end = result;
    }

    public boolean isEndOfStream() {
        // readLine sets end to -1 just before each refill, so this is true once such a refill has
        // hit end of stream and thrown.
        return end==-1;
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            if (pos >= end) {
                fill();
            }

            int theEndIndex = end;
            for (int i = pos; i != theEndIndex; ++i) {
                if (buf[i] == '\n') {
                    // Example: unread bytes "ab\r\ncd" from pos 0 find '\n' at 3; buf[2] is '\r',
                    // so the length 3-1-0=2 gives "ab", and pos moves to 4.
                    String res = new String(buf, pos,
                            ((i != pos) && (buf[i - 1] == '\r')) ? i - 1 - pos : i - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + (80)) {
                @Override
                public String toString() {

                    // buf and count here are the output stream's own fields, so this also drops a
                    // '\r' that was left just before a refill boundary.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);

                // If the stream ends before a '\n', fill throws EOFException and the bytes
                // gathered so far are lost.
                end = -1;
                fill();

                theEndIndex = end;
                for (int i = pos; i != theEndIndex; ++i) {
                    if (buf[i] == '\n') {

                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;

                        return out.toString();
                    }
                }
            }

        }
    }
}
