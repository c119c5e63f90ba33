/*
 * Stand-in for Luban, top.zibin.luban (not served for android.support): own code written from the
 * app's calls. Says whether a file should be compressed (false: it is passed on as it is).
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
