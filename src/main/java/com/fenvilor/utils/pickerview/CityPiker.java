/*
 * Loads the province, city and area tree from the china_city_data.json asset into two
 * index-aligned sets of nested lists. One set holds name strings for the three picker wheels, and
 * the other holds beans used to read back the chosen names. readCity fills both sets, and
 * setDataPicker builds the dialog and passes it the string lists as they stand at that call. On
 * confirm, the three wheel indexes are looked up in the bean lists and reported as names. close
 * clears and drops everything and stops later loads.
 */
package com.fenvilor.utils.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fenvilor.R;
import com.fenvilor.utils.AsstesUtils;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.utils.pickerview.bean.JsonBean;
import com.fenvilor.utils.pickerview.bean.JsonCityBean;

import java.util.ArrayList;
import java.util.List;

public class CityPiker {
    /**
     * Province entries for the first wheel; loadAssets sets only their names.
     */
    private List<JsonBean> mListProvince = new ArrayList<>();
    private List<List<String>> mListCity = new ArrayList<>();
    /**
     * Per province and city, the area names, with one empty string where a city has no areas, so
     * the third wheel always has an entry.
     */
    private List<List<List<String>>> mListArea = new ArrayList<>();
    /**
     * Bean lists parallel to the string lists, so mListCityJson.get(p).get(c) is the city shown at
     * mListCity.get(p).get(c); they are read only on confirm.
     */
    private List<JsonCityBean> mListProvinceJson = new ArrayList<>();
    private List<List<JsonCityBean.CityListBean>> mListCityJson = new ArrayList<>();
    private List<List<List<JsonCityBean.CityListBean.AreaListBean>>> mListAreaJson = new ArrayList<>();
    private OptionsPickerView pickerView;

    public void setDataPicker(final Context context, final OnPickerListener onPickerListener) {
        if (pickerView != null) {
            pickerView = null;
        }
        // isDialog(true) in this chain is what lets close() dismiss the picker, since close checks
        // isDialog() first.
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    // Wheel indexes map straight into the bean lists: options 2, 0, 1 reads the
                    // second area of the first city of the third province.
                    onPickerListener.onPicker(mListProvinceJson.get(options1).getName(), mListCityJson.get(options1).get(option2).getName(), mListAreaJson.get(options1).get(option2).get(options3).getName());
                } catch (Exception e2) {
                    // Any exception here, such as an index past lists that are still empty, starts
                    // a load instead of calling the listener for this confirm.
                    readCity(context);
                }
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(UIUtils.getColor(R.color.colorGreen))
                .setCancelColor(UIUtils.getColor(R.color.colorGray))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .isDialog(true)
                .isRestoreItem(true)
                .build();
        // Builds a string of the whole city and area lists on every call, so its cost grows with
        // the loaded data.
        Log.e("cityPiker", "查询的数据:" + mListProvince.size() + "\n区的信息:" + mListArea.toString() + "\n市的信息" + mListCity.toString() + "\n");
        try {
            // An exception from setPicker is swallowed and leaves the wheels without data.
            pickerView.setPicker(mListProvince, mListCity, mListArea);
        } catch (Exception e) {

        }
    }

    public void show() {
        // show and disimis do nothing before setDataPicker has run or after close() has dropped
        // the picker.
        if (pickerView != null) {
            pickerView.show();
        }
    }

    public void disimis() {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    public void readCity(Context context) {
        // new Handler() binds to the calling thread's Looper, so the parse runs later on that same
        // thread, not in the background, and the caller's thread must have a Looper.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A close() between posting and running skips the load entirely.
                if (mClosed) return;
                boolean isHaveData = false;
                List<JsonCityBean> provinceJson = null;
                try {
                    if (!isHaveData || (isHaveData && provinceJson.size() <= 0)) {
                        String JsonData = AsstesUtils.readFile("china_city_data.json");
                        provinceJson = JsonTool.toJSONList(JsonData, JsonCityBean.class);
                    }
                    // loadAssets appends to the existing city and area lists without clearing
                    // them.
                    loadAssets(provinceJson);
                } catch (Exception e) {
                    // retry reading the asset a limited number of times
                    if (retryCount < 2) {
                        // retryCount is a field that is never reset. Across the object's whole
                        // life at most two retries run, not two per call.
                        retryCount++;
                        try {
                            String JsonData = AsstesUtils.readFile("china_city_data.json");
                            provinceJson = JsonTool.toJSONList(JsonData, JsonCityBean.class);
                            loadAssets(provinceJson);
                        } catch (Exception e1) {
                            Log.e("cityPiker", "retry failed", e1);
                        }
                    }
                }

            }
        });
    }

    private void loadAssets(List<JsonCityBean> provinceJson) {
        // The bean province list is replaced by the parsed list before the null check, while the
        // other lists are appended to.
        mListProvinceJson = provinceJson;
        if (provinceJson != null) {
            for (int i = 0; i < provinceJson.size(); i++) {
                List<JsonCityBean.CityListBean> cityList = new ArrayList<>();
                List<List<JsonCityBean.CityListBean.AreaListBean>> areaList = new ArrayList<>();
                List<JsonCityBean.CityListBean> cities = provinceJson.get(i).getCityList();
                for (int j = 0; j < cities.size(); j++) {
                    JsonCityBean.CityListBean jsonCityBean = cities.get(j);
                    cityList.add(jsonCityBean);
                    List<JsonCityBean.CityListBean.AreaListBean> area = new ArrayList<>();
                    // A city with a null or empty area list gets one blank AreaListBean, so a
                    // third index of 0 still resolves to an element in onOptionsSelect.
                    if (jsonCityBean.getAreaList()!=null&&jsonCityBean.getAreaList().size() != 0) {
                        area.addAll(jsonCityBean.getAreaList());
                    }else{
                        area.add(new JsonCityBean.CityListBean.AreaListBean());
                    }
                    areaList.add(area);
                }
                mListCityJson.add(cityList);
                mListAreaJson.add(areaList);
                // mClosed is set by close(). The loop stops after the current province.
                if (mClosed) break;
            }
        } else return;
        // Second pass over the same data builds the string lists the wheels display.
        if (provinceJson != null) {
            for (int i = 0; i < provinceJson.size(); i++) {
                List<String> cityList = new ArrayList<>();
                List<List<String>> areaList = new ArrayList<>();
                List<JsonCityBean.CityListBean> cities = provinceJson.get(i).getCityList();
                for (int j = 0; j < cities.size(); j++) {
                    JsonCityBean.CityListBean cityListBean = cities.get(j);
                    String cityName = cityListBean.getName();
                    cityList.add(cityName);
                    List<String> area = new ArrayList<>();
                    List<JsonCityBean.CityListBean.AreaListBean> arealist = cityListBean.getAreaList();
                    if (arealist != null && arealist.size() != 0) {
                        for (int k = 0; k < arealist.size(); k++) {
                            area.add(arealist.get(k).getName());
                        }
                        areaList.add(area);
                    } else {
                        // Mirrors the blank bean of the first pass, so both area lists keep the
                        // same shape and a city without areas shows one empty row.
                        area.add("");
                        areaList.add(area);
                    }
                }
                mListCity.add(cityList);
                mListArea.add(areaList);
                JsonBean jsonBean = new JsonBean();
                jsonBean.setName(provinceJson.get(i).getName());
                mListProvince.add(jsonBean);
                // The province name is added before this check, so the province, city and area
                // string lists keep equal lengths when a close stops the loop.
                if (mClosed) return;
            }
        }
    }

    public interface OnPickerListener {
        public void onPicker(String province, String city, String area);
    }

    /**
     * Set only by close() and never cleared, so a closed instance skips every later load.
     */
    private boolean mClosed;
    private int retryCount;

    public void close() {
        mClosed = true;
        // Each list is cleared before its field is nulled, so any other holder of the same list
        // object sees it empty.
        mListProvince.clear();
        mListCity.clear();
        mListArea.clear();
        mListProvinceJson.clear();
        mListCityJson.clear();
        mListAreaJson.clear();
        if (pickerView != null && pickerView.isDialog()) {
            pickerView.dismiss();
            pickerView = null;
        }
        mListArea = null;
        mListProvince = null;
        mListCity = null;
        mListAreaJson = null;
        mListCityJson = null;
        mListProvinceJson = null;
    }
}
