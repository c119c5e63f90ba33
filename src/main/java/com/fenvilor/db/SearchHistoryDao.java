/*
 * Stores search history rows (HotsearchListVo) through an ORMLite Dao, looked up once in the
 * constructor from the shared DataBaseHelper. insert02 acts as an insert-or-update keyed on title,
 * so one search term keeps one row. selectAll returns rows newest first by browse time. Every
 * database call catches and prints its exception, so callers get no error: writes do nothing and
 * reads return null.
 */
package com.fenvilor.db;

import android.content.Context;
import android.util.Log;

import com.fenvilor.db.help.DataBaseHelper;
import com.fenvilor.entity.HotsearchListVo;
import com.j256.ormlite.dao.Dao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchHistoryDao{
    private Dao<HotsearchListVo,Integer>dao;
    private Context context;

    public SearchHistoryDao(Context context) {
        this.context = context;
        try {
            // If this lookup throws, dao stays null and each later call fails inside its own try
            // block.
            this.dao = DataBaseHelper.getInstance(context).getDao(HotsearchListVo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(HotsearchListVo data) {
        try {
            this.dao.create(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the stored row's id onto data, so update overwrites that row instead of adding a
     * duplicate; searching the same title twice changes the first row rather than creating a
     * second.
     */
    public void insert02(HotsearchListVo data){
        HotsearchListVo existing = queryByTitle(data.getTitle());
        if(existing!=null){
            Log.e("main","qurelist  添加数据 删除 insert02:");
            data.setId(existing.getId());
            update(data);
        }else{
            Log.e("main","qurelist  直接添加数据  insert02:");
            insert(data);
        }
    }

    public void delete(HotsearchListVo data) {
        try {
            this.dao.delete(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteAll() {
        try {
            // Loads every row and deletes them as one collection; a null result deletes nothing.
            List<HotsearchListVo> rows = this.dao.queryForAll();
            if (rows != null) {
                this.dao.delete(rows);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(HotsearchListVo data) {
        try {
            this.dao.update(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<HotsearchListVo> selectAll() {
        List<HotsearchListVo> rows = null;
        try {
            rows = this.dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the query failed, sorting is skipped and null is returned.
        if(rows!=null){
            listSort(rows);
        }

        return rows;
    }

    /**
     * Matches on the "title" column and returns the first hit or null.
     */
    public HotsearchListVo queryByTitle(String title) {
        HotsearchListVo row = null;
        try {
            // If several rows share the title, the first in the order the query returns them is
            // used.
            List<HotsearchListVo>rows = this.dao.queryForEq("title", title);
            if(rows!=null&&rows.size()>0){
                row = rows.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    public void clear() {
    }

    /**
     * 列表排序（按浏览时间倒序）
     */
    private void listSort(List<HotsearchListVo> list) {
        // Sorts descending by getCreatBrowerTime: for times 300 and 100 the comparator returns -1,
        // so 300 comes first. Equal times, or an exception in a getter, give 0, and
        // Collections.sort is stable, so those rows keep their relative order.
        Collections.sort(list, new Comparator<HotsearchListVo>() {
            @Override
            public int compare(HotsearchListVo o1, HotsearchListVo o2) {
                int ret = 0;
                try {
                    if (o1.getCreatBrowerTime() > o2.getCreatBrowerTime()) {
                        ret = -1;
                    } else if (o1.getCreatBrowerTime() < o2.getCreatBrowerTime()) {
                        ret = 1;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return ret;
            }
        });
    }
}
