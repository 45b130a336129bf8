package com.example.yjf.tata.wode.view;

import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.Street;

/**
 * What a BottomSelectorDialog tells its caller: each level chosen (the caller then gives the next level), and the
 * whole address once no level follows.
 */
public interface OnAddressSelectedListener {

    void onAddressSelected(Province province, City city, County county, Street street);

    void onProvinceSelected(Province province);

    void onCitySelected(City city);

    void onCountySelected(County county);
}
