/*
 * Groups one CarEvaluationInfoVo under info and one EvaluationListVo under reviews. Either may be
 * null until its setter is called, and neither is validated.
 */
package com.fenvilor.entity;

public class CarownerEvaluationVo {

    private CarEvaluationInfoVo info;
    private EvaluationListVo reviews;

    public CarEvaluationInfoVo getInfo() {
        return info;
    }

    public void setInfo(CarEvaluationInfoVo info) {
        this.info = info;
    }

    public EvaluationListVo getReviews() {
        return reviews;
    }

    public void setReviews(EvaluationListVo reviews) {
        this.reviews = reviews;
    }
}
