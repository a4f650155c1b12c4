/*
 * Lets the user create or edit an activity entry made of a title, a sex filter, a province and
 * city, and one image, and posts it to the server as JSON. onCreate parses a province/city list
 * from the Address.xml asset into proList and cityList for a two-level picker. If the launching
 * intent carries a serialized bean, the screen switches to edit mode and prefills the fields.
 * Popups and the picker write the chosen values into the shared fields sex1, sheng1 and shi1. The
 * TakePhoto flow uploads a photo first and stores the returned path in imgUrl, and saving reads
 * all these fields to post either an add or an update request.
 */
package com.lc.hjm.zhajie.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.bean.ActivityBean;
import com.lc.hjm.zhajie.activity.bean.ImageBean;
import com.lc.hjm.zhajie.activity.bean.ImagePost;
import com.lc.hjm.zhajie.activity.bean.ProvinceModelBean;
import com.lc.hjm.zhajie.activity.bean.WenbenPost;
import com.lc.hjm.zhajie.activity.bean.WenbenUpdatePost;
import com.lc.hjm.zhajie.activity.pickerView.OptionsPickerView;
import com.lc.hjm.zhajie.activity.pickerView.XmlParserHandlerUtils;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.hjm.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 添加活动界面
 */
public class TupianActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * Content of the sex popup; it must be inflated before setPopWindow looks up its children.
     */
    private View view;
    private PopupWindow pop;
    private ArrayAdapter array;
    /**
     * Content of the photo-source popup (camera, gallery, cancel), wired by setPopWindow2.
     */
    private View view1;
    private PopupWindow pop2;
    private PopupWindow ct_pop;
    private List<String> list2 = new ArrayList();
    private List<String> list;
    /**
     * Display text of the sex choice; only edit-mode prefill reads it, to derive sex1.
     */
    private String sex = "男";
    /**
     * The save requests send sheng1 and shi1, which start empty; sheng and shi are written
     * alongside them but are not read when saving.
     */
    private String sheng = "山东";
    private String shi = "青岛";
    private String sheng1 = "";
    private String shi1 = "";
    private EditText editText;
    private TextView tp_save;
    private TextView tp_title;
    private LinearLayout tp_no_iv;
    private ImageView tp_iv;
    private ImageView tp_fan;
    private TextView tp_text;
    Button tp_btn0;
    Button tp_but;
    Button tp_but2;
    Button tp_but3;

    List<List<String>> cityList = new ArrayList();
    List<String> proList = new ArrayList();
    /**
     * Sex code sent to the server: 1 for 男, 2 for 女, 0 for 不限. It stays 0 until the popup or edit
     * prefill sets it.
     */
    private int sex1;
    /**
     * Server-relative image path; it is prefixed with the server base URL for display and sent as
     * is when saving. It is null until an upload succeeds or edit mode prefills it.
     */
    private String imgUrl;
    /**
     * True only when a bean arrived in the intent; it selects the update endpoint, which also
     * needs bean1 for its id.
     */
    private boolean isUpdate = false;
    ActivityBean.DataBean bean1;

    OptionsPickerView proOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tupian_layout);

        proOptions = new OptionsPickerView(this);

        AssetManager asset = getAssets();
        List<ProvinceModelBean> provinceList = null;
        try {
            // Any failure while opening or parsing is caught and leaves provinceList null, so the
            // picker gets empty lists.
            InputStream input = asset.open("Address.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandlerUtils handler = new XmlParserHandlerUtils();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (provinceList != null && provinceList.size() > 0) {
            // Both lists are filled in the same loop, so index i of cityList holds the cities of
            // province i in proList.
            for (ProvinceModelBean list : provinceList) {
                proList.add(list.getPickerViewText());
                cityList.add(list.getCityNameList());
            }
        }

        proOptions.setPicker(proList, cityList, true);
        proOptions.setCyclic(false);
        // options1 indexes proList and cityList in parallel and option2 picks the city within that
        // province; options3 is not used. For example, (2, 0) selects the third province and its
        // first city.
        proOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                tp_but2.setText(proList.get(options1));
                sheng = proList.get(options1);
                sheng1 = proList.get(options1);
                tp_but3.setText(cityList.get(options1).get(option2));
                shi = cityList.get(options1).get(option2);
                shi1 = cityList.get(options1).get(option2);
            }
        });

        tp_iv = (ImageView) findViewById(R.id.tp_iv);
        tp_no_iv = (LinearLayout) findViewById(R.id.tp_no_iv);
        editText = (EditText) findViewById(R.id.edt);
        tp_but = (Button) findViewById(R.id.tp_but);
        tp_but2 = (Button) findViewById(R.id.tp_but2);
        tp_but3 = (Button) findViewById(R.id.tp_but3);
        tp_btn0 = (Button) findViewById(R.id.tp_btn0);
        tp_text = (TextView) findViewById(R.id.tp_text);

        tp_fan = (ImageView) findViewById(R.id.title_back);
        tp_fan.setVisibility(View.VISIBLE);
        tp_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tp_title = (TextView) findViewById(R.id.title_title);
        tp_title.setText("添加活动");
        tp_save = (TextView) findViewById(R.id.title_tv);
        tp_save.setText("保存");
        tp_save.setVisibility(View.VISIBLE);
        // Edit mode: the serialized bean prefills title, sex, region and image from an existing
        // entry.
        if (getIntent() != null && getIntent().getSerializableExtra("bean") != null) {
            isUpdate = true;
            bean1 = (ActivityBean.DataBean) getIntent().getSerializableExtra("bean");
            editText.setText(bean1.getMesTitle());
            sex = bean1.getMesSex();
            tp_but.setText(sex);
            // Maps the stored text to the code used by the popup, e.g. "女" gives 2; any other
            // value, null included, gives 0.
            sex1 = "男".equals(sex) ? 1 : "女".equals(sex) ? 2 : 0;
            sheng1 = sheng = bean1.getMesProv();
            // An empty province or city is shown as 不限, matching the label the reset button uses.
            tp_but2.setText(TextUtils.isEmpty(sheng) ? "不限" : sheng);
            shi1 = shi = bean1.getMesCity();
            tp_but3.setText(TextUtils.isEmpty(shi) ? "不限" : shi);
            imgUrl = bean1.getImgUri();
            // The image view replaces the empty-image placeholder, and Glide loads the stored path
            // from the server base URL.
            tp_iv.setVisibility(View.VISIBLE);
            tp_no_iv.setVisibility(View.GONE);
            Glide.with(this).load("http://203.0.113.10:5555" + imgUrl).placeholder(R.drawable.default_img).into(tp_iv);
        }

        tp_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMessage();
            }

            private void saveMessage() {

                final String edt1 = editText.getText().toString().trim();

                if (!isUpdate) {
                    // The user id comes from shared preferences with "1" as default; parseInt
                    // throws NumberFormatException if the stored value is not numeric.
                    WenbenPost bean = new WenbenPost(
                            Integer.parseInt(ShareUtil.getString("UserID", "1")),
                            edt1, "", sheng1, shi1, "", sex1, 1, imgUrl);

                    String json = new Gson().toJson(bean);
                    LogUtil.i(json);
                    HttpUtils.postJson(TupianActivity.this, "http://203.0.113.10:5555/api/Message/AddMessInfo", json, new HttpUtils.HttpPostCallBackListener() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.show("保存成功");
                            finish();
                        }
                    });
                } else {

                    // Same payload as the add request, plus the id of the edited entry so the
                    // server can update it.
                    WenbenUpdatePost bean = new WenbenUpdatePost(
                            bean1.getId(),
                            Integer.parseInt(ShareUtil.getString("UserID", "1")),
                            edt1, "", sheng1, shi1, "", sex1, 1, imgUrl);

                    String json = new Gson().toJson(bean);
                    LogUtil.i(json);
                    HttpUtils.postJson(TupianActivity.this, "http://203.0.113.10:5555/api/Message/UpdateMessInfo", json, new HttpUtils.HttpPostCallBackListener() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.show("修改成功");
                            finish();
                        }
                    });

                }


            }
        });
        // Each view is inflated before its setup method looks up its children; the popups are
        // created afterwards, which works because the listeners read pop and pop2 only when
        // clicked.
        view = View.inflate(this, R.layout.layout_pop_nan, null);
        setPopWindow();
        view1 = View.inflate(this, R.layout.layout_pop_tp, null);
        setPopWindow2();

        // Full-screen, focusable popups; the background drawable gives them a backdrop behind the
        // menu items.
        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_backgroud));
        pop2 = new PopupWindow(view1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        pop2.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_backgroud));

        tp_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // showAtLocation uses the anchor view only for its window, and the menu is placed
                // with bottom gravity.
                pop.showAtLocation((View) findViewById(R.id.tp_xb_text), Gravity.BOTTOM, 0, 0);

            }
        });

        tp_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                pop2.showAtLocation((View) findViewById(R.id.tp_xb_text), Gravity.BOTTOM, 0, 0);
            }
        });
        tp_but2.setOnClickListener(this);
        tp_but3.setOnClickListener(this);
        tp_btn0.setOnClickListener(this);
    }

    /**
     * Changes only the window's soft input mode flag, and only when that mode is exactly
     * SOFT_INPUT_STATE_VISIBLE; otherwise it does nothing.
     */
    private void hideKeyboard()
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        }
    }

    private void setPopWindow2() {

        TextView text1 = (TextView) view1.findViewById(R.id.pai_text);
        TextView text2 = (TextView) view1.findViewById(R.id.pai_text2);
        TextView text3 = (TextView) view1.findViewById(R.id.pai_quxiao);

        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name comes from the current time in milliseconds, under a temp folder
                // of external storage; mkdirs creates that folder on first use.
                File file=new File(Environment.getExternalStorageDirectory(),"/temp/"+System.currentTimeMillis()+".jpg");
                if (!file.getParentFile().exists())file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                //启动拍照,并保存到临时文件
              getTakePhoto().onPickFromCapture(imageUri);
                pop2.dismiss();
            }
        });

        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery picks also end in takeSuccess, so both sources go through the same
                // upload.
                getTakePhoto().onPickFromGallery();
                pop2.dismiss();
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop2.dismiss();
            }
        });

    }

    private void setPopWindow() {


        TextView text1 = (TextView) view.findViewById(R.id.nan);
        TextView text2 = (TextView) view.findViewById(R.id.nv);
        TextView text3 = (TextView) view.findViewById(R.id.nv_quxiao);

        // Each choice sets both the button label and the sex1 code, so the text shown and the
        // value sent stay in step.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = text1.getText().toString();
                tp_but.setText(s);
                sex1 = 1;
                pop.dismiss();
            }
        });

        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = text2.getText().toString();
                tp_but.setText(s);
                sex1 = 2;
                pop.dismiss();
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel here means no sex filter: the label shows 不限 and code 0 is sent.
                tp_but.setText("不限");
                sex1 = 0;
                pop.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The province and city buttons both open the same two-level picker, which sets both
            // values at once.
            case R.id.tp_but2:
            case R.id.tp_but3:
                hideKeyboard();
                proOptions.show();
                break;
            // Clears both copies of province and city and shows 不限, so a later save sends empty
            // strings for the region.
            case R.id.tp_btn0:
                hideKeyboard();
                tp_but2.setText("不限");
                shi = "";
                shi1 = "";
                tp_but3.setText("不限");
                sheng = "";
                sheng1 = "";
                break;

        }
    }

    @Override
    public void takeCancel() {

        // Cancelling only delegates, leaving any earlier image and imgUrl unchanged.
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {

        super.takeFail(result, msg);
        // A failed capture or pick leaves imgUrl as it was and only shows a toast.
        ToastUtil.show("图片添加失败");
    }

    @Override
    public void takeSuccess(TResult result) {

        super.takeSuccess(result);

        // The image view is revealed at once, before the upload completes.
        tp_iv.setVisibility(View.VISIBLE);
        tp_no_iv.setVisibility(View.GONE);
        // Decodes the full-size original file; the bitmap must be non-null, since
        // Bitmap2StrByBase64 calls compress on it.
        final Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getOriginalPath().toString());

        // The image is sent inline as a Base64 string inside the JSON body.
        ImagePost bean = new ImagePost(Bitmap2StrByBase64(bitmap));
        String json;
        json = new Gson().toJson(bean);
        HttpUtils.postJson(this, "http://203.0.113.10:5555/api/Message/UploadImg", json, new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.json(response);
                ImageBean bean = new Gson().fromJson(response, ImageBean.class);
                LogUtil.i("http://203.0.113.10:5555" + bean.getData());
                // imgUrl changes only after the server answers, so a save made before the upload
                // finishes sends the previous path.
                imgUrl = bean.getData();
                Glide.with(TupianActivity.this).load("http://203.0.113.10:5555" + bean.getData()).placeholder(R.drawable.default_img).into(tp_iv);

            }
        });


    }

    /**
     * Compresses the bitmap to JPEG at quality 40 and Base64-encodes the bytes; Base64.DEFAULT
     * inserts line breaks into long output.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//以40的质量压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
