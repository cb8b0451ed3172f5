// Stand-in for the Luban image compression library (top.zibin.luban), which no registry serves.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Compression starts. */
    void onStart();

    /** One image is done: the compressed file, or the original when it is within the ignore size. */
    void onSuccess(File file);

    /** One image failed. */
    void onError(Throwable e);
}
