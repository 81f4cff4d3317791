/*
 * Wraps the stream given to writeTo so that every write of the multipart body passes through a
 * counter. After each write the listener receives the running total of bytes. The counter lives in
 * the wrapper, so each call to writeTo counts from zero again.
 */
package com.obledex.customer.mr_drive.supportingfiles;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/* A multipart entity that tells its listener how many bytes it has written so far. */
@SuppressWarnings("deprecation")
public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new FilterOutputStream(outstream) {
            private long transferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Writes straight to out rather than calling super. FilterOutputStream's version
                // would call write(int) once per byte, and each byte would then be counted twice.
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.transferred(++transferred);
            }
        });
    }

    public interface ProgressListener {
        /**
         * num is the total so far, not the size of the last chunk; for example, writes of 100 and
         * then 50 bytes report 100 and then 150.
         */
        void transferred(long num);
    }
}
