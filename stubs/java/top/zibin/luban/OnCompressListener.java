/*
 * Stand-in for Luban, top.zibin.luban (not served for android.support): own code written from the
 * app's calls. Called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
