/*
 * Pairs one SearchResultVo under series with a list of SearchVideo under video. Both are stored by
 * reference and may be null.
 */
package com.fenvilor.entity;

import java.util.List;

public class SearcSeriesVo {

    private SearchResultVo series;

    private List<SearchVideo> video;

    public SearchResultVo getSeries() {
        return series;
    }

    public void setSeries(SearchResultVo series) {
        this.series = series;
    }

    public List<SearchVideo> getVideo() {
        return video;
    }

    public void setVideo(List<SearchVideo> video) {
        this.video = video;
    }
}
