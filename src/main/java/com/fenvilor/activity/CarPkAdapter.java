package com.fenvilor.activity;

import android.content.Context;

import com.fenvilor.adapter.AddCarPkAdapter;
import com.fenvilor.entity.CarModelParamsResult;

import java.util.List;

/**
 * The model list of the old comparison screen (CarPkActivity): the same rows as AddCarPkAdapter,
 * which serves the running comparison screen.
 */
public class CarPkAdapter extends AddCarPkAdapter {

    public CarPkAdapter(Context context, List<CarModelParamsResult.CarsModelVo> datas) {
        super(context, datas);
    }
}
