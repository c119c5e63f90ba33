/*
 * Holds the detail of one exchangeable item: id, title, description, a pic and a pic_big address,
 * a score, topNum and status.
 */
package com.fenvilor.entity;

public class ExchageDetaileBean {

    private String id;
    private String title;
    private String description;
    private String pic;
    private String pic_big;
    /**
     * score and topNum are Strings here, while DaySignInBean keeps topNum as an int, so copying
     * between the two classes needs a conversion.
     */
    private String score;
    private String topNum;
    /**
     * status is an int that defaults to 0. Nothing in this class gives its values any meaning.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_big() {
        return pic_big;
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTopNum() {
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
