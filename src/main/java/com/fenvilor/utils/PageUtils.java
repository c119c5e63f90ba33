/*
 * Turns a page number into item offsets for paged queries.
 */
package com.fenvilor.utils;

public class PageUtils {

    /***
     *
     * @param pageSize 每页几条内容
     * @param currentPage 页码
     * @return
     */

    public static int getPage00(int pageSize, int currentPage) {

        // Equals currentPage*(pageSize+2): pageSize 10, page 3 gives 36.
        return pageSize * currentPage + currentPage * 2;

    }



    public static int getPage02(int currentPage) {

        return 10 * currentPage;

    }

    public static int getPage01(int pageSize, int currentPage) {

        return pageSize * currentPage ;

    }
}
