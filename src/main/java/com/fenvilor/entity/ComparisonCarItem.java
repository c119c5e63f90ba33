/*
 * Describes one cell or row of a car comparison: an id and name, a row title, and three flags that
 * stay false until set.
 */
package com.fenvilor.entity;

public class ComparisonCarItem {

    private String id;
    private String name;
    private String rowTitle;
    /**
     * header, same and empty are independent booleans. Nothing here stops all three being true at
     * once, so callers decide what each combination means.
     */
    private boolean header;
    private boolean same;
    private boolean empty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRowTitle() {
        return rowTitle;
    }

    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
