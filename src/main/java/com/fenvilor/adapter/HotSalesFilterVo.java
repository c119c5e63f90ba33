/*
 * Plain holder of two lists with getters and setters: level options, each with an id, a name and a
 * selected flag, and month strings. Each list stays null until its setter runs, and the getters
 * hand back the stored list itself.
 */
package com.fenvilor.adapter;

import java.util.List;

public class HotSalesFilterVo {

    private List<LevelVo> level;
    private List<String> month;

    public List<LevelVo> getLevel() {
        return level;
    }

    public void setLevel(List<LevelVo> level) {
        this.level = level;
    }

    public List<String> getMonth() {
        return month;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

    public static class LevelVo {

        private String id;
        private String name;
        /**
         * Starts false for each new LevelVo until setSelected changes it.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
