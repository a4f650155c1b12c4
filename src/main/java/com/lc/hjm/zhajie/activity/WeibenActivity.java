/*
 * Lets the user create or edit a text activity with a title, body, sex limit and province/city.
 * onCreate parses the Address.xml asset into two parallel lists that feed a two-level
 * province/city picker. If the intent carries a "bean" extra, onCreate also fills the form from
 * that record and switches to edit mode. The sex popup, the picker and the no-limit button write
 * the shared fields sex1, sheng1 and shi1, which the save action reads. Save builds a WenbenPost
 * or a WenbenUpdatePost depending on isUpdate and posts it as JSON, and the success callback
 * closes the screen.
 */
package com.lc.hjm.zhajie.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.bean.ActivityBean;
import com.lc.hjm.zhajie.activity.bean.ProvinceModelBean;
import com.lc.hjm.zhajie.activity.bean.WenbenPost;
import com.lc.hjm.zhajie.activity.bean.WenbenUpdatePost;
import com.lc.hjm.zhajie.activity.pickerView.OptionsPickerView;
import com.lc.hjm.zhajie.activity.pickerView.XmlParserHandlerUtils;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.hjm.utils.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class WeibenActivity extends AppCompatActivity implements View.OnClickListener {

    private PopupWindow pop;
    private PopupWindow ct_pop;
    private ListView listview;
    private ListView listView2;
    private ArrayAdapter array;
    private List<String> list2 = new ArrayList<>();
    private View view;
    private String sex = "男";
    private String sheng ="山东";
    private String shi ="青岛";
    private String sheng1 ="";
    private String shi1 ="";
    /**
     * Sex code sent on save: 0 means no limit, 1 male, 2 female, matching DataBean.getMesSex. It
     * starts at 0; edit mode takes the bean's sex and the sex popup changes it.
     */
    private int sex1;
    /**
     * Set once in onCreate from whether the "bean" extra is present; saveMessage reads it to
     * choose the update request type and endpoint instead of the add ones.
     */
    private boolean isUpdate = false;

    private ImageView wb_fan;
    private TextView wb_title;
    private EditText wb_edit;//标题
    private EditText wb_edit2;//内容
    Button sex_btn;//性别
    Button ct_btn;//省
    Button ct_btn2;//市
    Button ct_btn0;//不限
    private TextView textView;
    OptionsPickerView proOptions;
    /**
     * The record being edited, set only in edit mode; its id is what ties the update request to
     * that record.
     */
    ActivityBean.DataBean bean1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenben_layout);

        listview = new ListView(this);
        listView2 = new ListView(this);
        wb_fan = (ImageView) findViewById(R.id.title_back);
        wb_fan.setVisibility(View.VISIBLE);
        wb_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeibenActivity.this.finish();
            }
        });
        wb_title = (TextView) findViewById(R.id.title_title);
        wb_title.setText("添加活动");
        wb_edit = (EditText) findViewById(R.id.wb_edit);
        wb_edit2 = (EditText) findViewById(R.id.wb_edit2);
        sex_btn = (Button) findViewById(R.id.sex_btn);
        ct_btn = (Button) findViewById(R.id.ct_btn);
        ct_btn2 = (Button) findViewById(R.id.ct_btn2);
        ct_btn0 = (Button) findViewById(R.id.ct_btn0);

        // The picker is created first so the parsed province and city lists can be attached below,
        // before any button can open it.
        proOptions = new OptionsPickerView<>(this);
        List<ProvinceModelBean> provinceList = null;
        AssetManager asset = getAssets();
        // Any failure while opening or parsing the asset is caught below, so the screen still
        // opens, just with an empty picker.
        try {
            InputStream inputStream = asset.open("Address.xml");

            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();

            // 解析xml
            SAXParser parser = spf.newSAXParser();

            XmlParserHandlerUtils handler = new XmlParserHandlerUtils();

            parser.parse(inputStream, handler);

            // 关闭输入流
            inputStream.close();
            provinceList = handler.getDataList();

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Index i of proList and index i of cityList belong to the same province, so one picker
        // index later reads a province name and its city list together.
        if (provinceList != null && provinceList.size() > 0) {
            // 收集省名和各省的市名列表
            for (ProvinceModelBean list : provinceList) {
                proList.add(list.getPickerViewText());
                cityList.add(list.getCityNameList());
            }
        }
        LogUtil.i("proList"+proList.size()+"cityList"+cityList.size());
        // 省市二级联动
        proOptions.setPicker(proList, cityList, true);
        proOptions.setCyclic(false);
        // 监听确定选择按钮
        proOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置

                // 省
                ct_btn.setText(proList.get(options1));
                sheng = proList.get(options1);
                sheng1 = proList.get(options1);
                // 市
                ct_btn2.setText(cityList.get(options1).get(option2));
                shi = cityList.get(options1).get(option2);
                shi1 = cityList.get(options1).get(option2);

            }
        });
        // A serialized DataBean under "bean" turns the screen into edit mode and preloads the
        // form; without it, the fields keep their defaults for a new record.
        if(getIntent()!= null && getIntent().getSerializableExtra("bean")!=null){
            isUpdate = true;
            bean1 = (ActivityBean.DataBean) getIntent().getSerializableExtra("bean");
            wb_edit.setText(bean1.getMesTitle());
            wb_edit2.setText(bean1.getMesDetail());
            sex = bean1.getMesSex();
            sex_btn.setText(TextUtils.isEmpty(sex)?"不限":sex);
            // getMesSex returns labels, so the label is turned back into a code: "女" gives 2,
            // while "不限性别" matches neither and gives 0.
            sex1 = "男".equals(sex) ? 1 : "女".equals(sex) ? 2 : 0;
            // The chained assignment stores the record's province in both fields, so saving
            // without touching the picker sends the original value back.
            sheng1 = sheng = bean1.getMesProv();
            ct_btn.setText(TextUtils.isEmpty(sheng)?"不限":sheng);
            shi1 = shi = bean1.getMesCity();
            ct_btn2.setText(TextUtils.isEmpty(shi)?"不限":shi);
        }else {
            isUpdate = false;
        }

        textView = (TextView) findViewById(R.id.title_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the request; the success callbacks close the screen when the
                // reply arrives.
                saveMessage();
                pop.dismiss();

            }

            // Reads the trimmed title and body at call time; sheng1, shi1 and sex1 carry whatever
            // the picker, the popup or the edit preload wrote last.
            private void saveMessage() {
                String edt1 = wb_edit.getText().toString().trim();
                String edt2 = wb_edit2.getText().toString().trim();
                if(!isUpdate){
                    // The stored UserID falls back to "1" when absent, and a stored value that is
                    // not a number makes parseInt throw. Age and image go as empty strings and
                    // type as 0.
                    WenbenPost bean = new WenbenPost(Integer.parseInt(ShareUtil.getString("UserID", "1")), edt1, edt2, sheng1, shi1, "", sex1, 0, "");
                    String json = new Gson().toJson(bean);
                    LogUtil.i(json);
                    HttpUtils.postJson(WeibenActivity.this,"http://203.0.113.10:5555/api/Message/AddMessInfo",json, new HttpUtils.HttpPostCallBackListener() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.show("保存成功");
                            WeibenActivity.this.finish();
                        }
                    });
                }else {
                    // Same fields as the add request, with the edited record's id in front.
                    WenbenUpdatePost bean = new WenbenUpdatePost(bean1.getId(),Integer.parseInt(ShareUtil.getString("UserID", "1")), edt1, edt2, sheng1, shi1, "", sex1, 0, "");
                    String json = new Gson().toJson(bean);
                    LogUtil.i("文本修改"+json);
                    HttpUtils.postJson(WeibenActivity.this,"http://203.0.113.10:5555/api/Message/UpdateMessInfo",json, new HttpUtils.HttpPostCallBackListener() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.show("修改成功");
                            WeibenActivity.this.finish();
                        }
                    });
                }

            }
        });

        // The popup's view must exist before setPopWindow runs, because that method looks up the
        // option views inside it.
        view = View.inflate(this, R.layout.layout_pop_nan, null);
        setPopWindow();
        // Focusable, so while shown it takes the touch and key input until an option dismisses it.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_backgroud));
        sex_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the bottom popup covers the form.
                hideKeyboard();
                pop.showAtLocation((View) findViewById(R.id.textView2), Gravity.BOTTOM, 0, 0);
            }
        });

        ct_btn.setOnClickListener(this);
        ct_btn2.setOnClickListener(this);
        ct_btn0.setOnClickListener(this);
    }

    /**
     * Compares the window's whole soft input mode with STATE_VISIBLE and, only on a match, asks
     * the window to hide the keyboard, also updating the fetched attributes object.
     */
    private void hideKeyboard() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int softInputMode = attributes.softInputMode;

        // 如果输入法界面此时是可见的,那么让他隐藏
        if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        }


    }

    /**
     * Wires the three options of the sex popup: the first two copy their own label onto sex_btn
     * and set codes 1 and 2, and the third shows "不限" and sets 0. Each option then closes the
     * popup.
     */
    private void setPopWindow() {
        final TextView text1 = (TextView) view.findViewById(R.id.nan);
        final TextView text2 = (TextView) view.findViewById(R.id.nv);
        final TextView text3 = (TextView) view.findViewById(R.id.nv_quxiao);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nan = text1.getText().toString();
                sex_btn.setText(nan);
                sex = "男";
                sex1 = 1;
                pop.dismiss();

            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nv = text2.getText().toString();
                sex_btn.setText(nv);
                sex = "女";
                sex1 = 2;
                pop.dismiss();

            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex_btn.setText("不限");
                sex = "不限";
                sex1 = 0;
                pop.dismiss();
            }
        });

    }
    private List<String> list;
    List<List<List<String>>> distrList = new ArrayList<>();
    /**
     * Parallel to proList: entry i holds the city names of province i.
     */
    List<List<String>> cityList = new ArrayList<>();
    List<String> proList = new ArrayList<>();
    /**
     * Handles the three location buttons registered in onCreate; the province button and the city
     * button both open the same picker, since choosing a city also needs a province.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ct_btn:
            case R.id.ct_btn2:
                hideKeyboard();
                proOptions.show();
                break;
            // Clears both names to empty strings, which saveMessage then sends as province and
            // city, and shows "不限" on both buttons.
            case R.id.ct_btn0:
                hideKeyboard();
                ct_btn2.setText("不限");
               shi = "";
                shi1 = "";
                ct_btn.setText("不限");
                sheng = "";
                sheng1 = "";
        }

    }

}
