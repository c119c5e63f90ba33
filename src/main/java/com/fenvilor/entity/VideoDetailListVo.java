/*
 * Wraps a single VideoDetailVo under the video_detail property, with a plain getter and setter.
 */
package com.fenvilor.entity;

public class VideoDetailListVo {
    private VideoDetailVo video_detail;

    public VideoDetailVo getVideo_detail() {
        return video_detail;
    }

    public void setVideo_detail(VideoDetailVo video_detail) {
        this.video_detail = video_detail;
    }
}
