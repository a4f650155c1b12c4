/*
 * Turns a SAX event stream into a list of provinces, each holding its cities, and hands it out
 * through getDataList. A key element outside an array names a province, and a key element inside
 * an array names a city. Each city is attached to the province created most recently. The handler
 * must be passed to a SAX parser before getDataList holds anything.
 */
package com.lc.hjm.zhajie.activity.pickerView;

import com.lc.hjm.zhajie.activity.bean.CityModelBean;
import com.lc.hjm.zhajie.activity.bean.DistrictModelBean;
import com.lc.hjm.zhajie.activity.bean.ProvinceModelBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandlerUtils extends DefaultHandler {

    /**
     * Returned by getDataList as the same list object, not a copy, so callers see the handler's
     * own list.
     */
    private List<ProvinceModelBean> provinceList = new ArrayList<>();        // 存储一级分区数据集(省、直辖市或自治区)

    public List<ProvinceModelBean> getDataList() {
        return provinceList;
    }

    ProvinceModelBean provinceModelBean= new ProvinceModelBean();
    CityModelBean cityModelBean = new CityModelBean();
    DistrictModelBean districtModelBean = new DistrictModelBean();
    /**
     * Holds only the text from the latest characters call, and endElement takes it as the name.
     */
    private String content;
    private boolean isChild;

    // 开始解析xml
    @Override
    public void startDocument() throws SAXException {}
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
      // Entering any array switches key handling to city mode until that array closes.
      if(qName.equals("array")){
          isChild = true;
      }
        // Each top-level key starts a province with an empty city list, so later cities have
        // somewhere to go.
        if(qName.equals("key")&& !isChild){
            provinceModelBean= new ProvinceModelBean();
            provinceModelBean.setCityList(new ArrayList<CityModelBean>());

        }else if(qName.equals("key")&& isChild){//是否是市区数据

            cityModelBean = new CityModelBean();

        }
    }
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
          if(qName.equals("array")){
              isChild = false;
          }
        // The province is already in provinceList when its cities arrive, so they are added
        // through the same reference. For example, key A followed by an array holding keys B and C
        // gives [A with cities B, C].
        if(qName.equals("key")&& isChild){
            cityModelBean.setName(content);
            provinceModelBean.getCityList().add(cityModelBean);

        }else if(qName.equals("key")&& !isChild){//是否是省份数据
            provinceModelBean.setName(content);
            provinceList.add(provinceModelBean);
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
       content = new String(ch,start,length);

    }
}
