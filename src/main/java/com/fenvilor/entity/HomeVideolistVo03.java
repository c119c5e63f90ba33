/*
 * Holds one row of a mixed home feed. It carries the video fields of HomeVideolistVo plus url,
 * pic_url, article_id, description, pub_time and a list of pictures. It implements MultiItemEntity
 * from BaseRecyclerViewAdapterHelper, so a multi-type adapter reads the row's view type from
 * getItemType. A row need fill only the fields that suit it; the rest stay null or 0. itemType and
 * type are separate fields, and the adapter consults only itemType, so setting type alone leaves
 * the row at view type 0.
 */
package com.fenvilor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomeVideolistVo03 implements MultiItemEntity {

    /**
     * Returned by getItemType and defaults to 0. A row whose itemType is never set is drawn with
     * whatever layout the adapter has registered for 0.
     */
    private int itemType;
    /**
     * type and type_des are plain data that the adapter never reads. Code that derives itemType
     * from type must call setItemType before the list is shown.
     */
    private int type;
    private String type_des;
    private String url;
    private String pic_url;
    private String video_id;
    private String title;
    private String tag;
    private String thumbnail;
    private String video_url;
    private String playtime;
    private String pv;
    private String user_pic_url;
    private String username;
    private String comment;
    /**
     * zan and is_zan read 0 when the server leaves them out, the same as an explicit 0.
     */
    private int zan;
    private int is_zan;
    private String article_id;
    private String description;
    private String pub_time;
    /**
     * pics is null until set, and getPics hands back the stored list, not a copy.
     */
    private List<PicsBean> pics;

    /**
     * Implements MultiItemEntity. The adapter calls it to choose a layout, so the value must match
     * a view type the adapter has registered.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_des() {
        return type_des;
    }

    public void setType_des(String type_des) {
        this.type_des = type_des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getUser_pic_url() {
        return user_pic_url;
    }

    public void setUser_pic_url(String user_pic_url) {
        this.user_pic_url = user_pic_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    /**
     * Static nested, so it can be created without a HomeVideolistVo03 instance. It holds only a
     * single picture address.
     */
    public static class PicsBean {

        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
