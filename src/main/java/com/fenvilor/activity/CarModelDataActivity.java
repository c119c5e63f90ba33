/*
 * Shows the parameter sheet of one car model: a header with its name and price above a
 * pinned-section list of grouped parameters. onCreate runs init, setData and addListeners. setData
 * reads the id and name from the intent extras, builds the header and adapter, then starts two
 * xUtils requests whose callbacks report through handler, using the request flag as the message
 * code. The handler stores each reply map in a field and dispatches it. handleCarParamResult
 * flattens the groups into rows for the adapter, and handleCarModelInfoResult fills the header.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.CarModelDataPinnedAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.CarData;
import com.fenvilor.entity.CarDataPinned;
import com.fenvilor.entity.OneClassifyData;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.Utils;
import com.fenvilor.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarModelDataActivity extends BaseActivity {

	private static final String TAG = "CarModelDataActivity";
	/**
	 * Used both to pick the request in loadData and as the message code the handler switches on,
	 * so the two flags must stay distinct.
	 */
	private static final int REQUEST_CAR_MODEL_DATA = 0;
	private static final int REQUEST_CAR_MODEL_DATA_HEADER = 1;

	@ViewInject(R.id.iv_function_left)
	ImageView ivFunctionLeft;
	@ViewInject(R.id.iv_function_right)
	ImageView ivFunctionRight;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.pslv_car_model_data)
	PinnedSectionListView pslvCarModelData;
	@ViewInject(R.id.rl_content)
	RelativeLayout rlContent;
	@ViewInject(R.id.tv_button_left)
	TextView tvButtonLeft;
	@ViewInject(R.id.tv_button_right)
	TextView tvButtonRight;
	@ViewInject(R.id.title_bar)
	LinearLayout titleBar;
	@ViewInject(R.id.rl_function_left)
	RelativeLayout rlFunctionLeft;
	@ViewInject(R.id.rl_function_right)
	RelativeLayout rlFunctionRight;
	@ViewInject(R.id.tv_function_left)
	TextView tvFunctionLeft;
	@ViewInject(R.id.tv_function_right)
	TextView tvFunctionRight;



	//header view
	private TextView tvCarModelName;
	private TextView tvGuidePrice;
	//数据源
	private List<CarData> carDataList;
	private List<CarDataPinned> carDataPinnedList;
	private CarModelDataPinnedAdapter carModelDataPinnedAdapter;

	private Bundle bundle;
	private String carModelId;
	private String carModelName;
	private Map<String, Object> carModelParamDataResult;
	private Map<String, Object> carModelParamDataHeaderResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup sits in one try block, so an exception in any step skips the remaining steps
		// and goes to ExceptionUtil.handle.
		try {
			setContentView(R.layout.activity_car_model_data);
			init();
			setData();
			addListeners();
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}

	@Override
	protected void setData() throws Exception {
		//获取数据参数
		bundle = getIntent().getExtras();
		// Without extras, carModelId stays null and the title keeps whatever the layout set. An id
		// extra that is empty is also ignored.
		if(bundle != null) {
			if(bundle.containsKey("id") && StringUtils.isNotEmpty(bundle.getString("id"))) {
				carModelId = bundle.getString("id");
			}
			if(bundle.containsKey("name") && StringUtils.isNotEmpty(bundle.getString("name"))) {
				carModelName = bundle.getString("name");
				tvTitle.setText(carModelName);
			}else {
				tvTitle.setText("未知");
			}
		}
		ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
		// Must run before the requests, since both reply handlers write into the adapter and
		// header views created here.
		initPinnedSectionListView();
		// The two requests are sent without waiting on each other, and the handler deals with each
		// reply on its own, in whatever order they arrive.
		loadData(REQUEST_CAR_MODEL_DATA);
		loadData(REQUEST_CAR_MODEL_DATA_HEADER);
	}

	private void loadData(int flag){
		switch (flag){
			case REQUEST_CAR_MODEL_DATA:
				RequestParams requestParams = RequestUtils.getRequestParams("http://api.carapp.example/index.php?r=v3_0/car/params/", biz, context);
				// The parameter list sends car_id as a query parameter over GET, while the header
				// request sends it as a form body over POST.
				requestParams.addQueryStringParameter("car_id", carModelId);
				x.http().get(requestParams, new MyHttpRequestCallBack(handler, REQUEST_CAR_MODEL_DATA));
				break;
			case REQUEST_CAR_MODEL_DATA_HEADER:
				RequestParams params = RequestUtils.getRequestParams("http://api.carapp.example/index.php?r=v3_0/car/getCar/", biz, context);
				params.addBodyParameter("car_id",carModelId);
				x.http().post(params, new MyHttpRequestCallBack(handler,REQUEST_CAR_MODEL_DATA_HEADER));
				break;
		}
	}

	private void handleCarParamResult(){
		if(carModelParamDataResult != null){
			// Any code other than 0 leaves the list as it was. On success the whole adapter
			// content is replaced by the rows parseData builds.
			int code = StringUtils.toInt(carModelParamDataResult.get("code"));
			if (code == 0){
				carDataList = JSON.parseArray(carModelParamDataResult.get("data").toString(),CarData.class);
				carModelDataPinnedAdapter.updateData(parseData(carDataList));
			}
		}
	}

	private void initPinnedSectionListView(){
		View header = View.inflate(context,R.layout.header_car_model_data,null);
		tvCarModelName = (TextView) header.findViewById(R.id.tv_car_model_name);
		tvGuidePrice = (TextView) header.findViewById(R.id.tv_guide_price);
		carDataPinnedList = new ArrayList<>();
		carModelDataPinnedAdapter = new CarModelDataPinnedAdapter(context,carDataPinnedList);
		// The header is added before setAdapter, so it appears as the first row of the list.
		pslvCarModelData.addHeaderView(header);
		pslvCarModelData.setAdapter(carModelDataPinnedAdapter);

	}

	/**
	 * 处理车型详情解析结果
	 */
	private void handleCarModelInfoResult(){
		try {
			int code = (int)carModelParamDataHeaderResult.get("code");
			if (code == 0){
				Map<String,Object> data = (Map<String, Object>) carModelParamDataHeaderResult.get("data");
				// Each header field is set only when its key is present. The price goes through
				// Utils.formatPrice and gets a unit suffix appended.
				if(data.containsKey("name")){
					tvCarModelName.setText(data.get("name").toString());
				}
				if(data.containsKey("price")){
					tvGuidePrice.setText(Utils.formatPrice(StringUtils.toDouble(data.get("price"))) + "万元");
				}
			}
		}catch (Exception e){
			ExceptionUtil.handle(e);
		}
	}

	@Override
	protected void addListeners() {
		ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 解析车型参数数据
	 */
	private List<CarDataPinned> parseData(List<CarData> carDataList){
		// Flattens groups into rows. Each group becomes a type 0 row with an empty value, followed
		// by one type 1 row per parameter. Example: two groups with three and two parameters give
		// 2 + 5 = 7 rows, in group order.
		List<CarDataPinned> carDataPinnedList = new ArrayList<>();
		for(int i = 0; i < carDataList.size(); i++){
			CarDataPinned carDataPinned = new CarDataPinned();
			CarData carData = carDataList.get(i);
			List<OneClassifyData> oneClassifyDataList = carDataList.get(i).getParamitems();
			carDataPinned.setName(carData.getName());
			carDataPinned.setType(0);
			carDataPinned.setValue("");
			carDataPinnedList.add(carDataPinned);
			for (int j = 0; j < oneClassifyDataList.size(); j++){
				CarDataPinned carDataPinned1 = new CarDataPinned();
				carDataPinned1.setName(oneClassifyDataList.get(j).getName());
				carDataPinned1.setType(1);
				carDataPinned1.setValue(oneClassifyDataList.get(j).getValue());
				carDataPinnedList.add(carDataPinned1);
			}
		}
		return carDataPinnedList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_DOWN) {
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Created while the activity is constructed, so messages are handled on that thread. Each case
	 * stores msg.obj cast to a map, including a null, but handles it only when it is non-null. Any
	 * parsing exception goes to ExceptionUtil.handle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what){
					case REQUEST_CAR_MODEL_DATA:
						carModelParamDataResult = (Map<String, Object>) msg.obj;
						if (carModelParamDataResult != null){
							LogUtil.i(TAG,carModelParamDataResult.toString());
							handleCarParamResult();
						}
						break;
					case REQUEST_CAR_MODEL_DATA_HEADER:
						carModelParamDataHeaderResult = (Map<String,Object>) msg.obj;
						if (carModelParamDataHeaderResult != null){
							LogUtil.i(TAG,carModelParamDataHeaderResult.toString());
							handleCarModelInfoResult();
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				ExceptionUtil.handle(e);
			}
		}
	};

}
