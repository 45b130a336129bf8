/*
 * Builds the dialog's single ListView through its Selector and passes address levels back and
 * forth between the Selector and an OnAddressSelectedListener. The Selector keeps the chosen
 * province, city and county as shared state, and keeps items as the raw list behind the shown
 * names. A caller must set the listener before feeding any level, because both show and
 * onItemClick call it without a null check. Provinces must be fed first.
 */
package com.example.yjf.tata.wode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.yjf.tata.wode.view.OnAddressSelectedListener;
import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen to choose an address a level at a time: province, city, county, street.
 * Its selector lists one level; choosing an item tells the listener, which gives the next level; a level given
 * empty (or null) ends the choice with what was chosen so far.
 */
public class BottomSelectorDialog extends Dialog {
    private final Selector selector;

    public BottomSelectorDialog(Context context) {
        super(context);
        selector = new Selector(context);
        // The Selector's list is the whole content view, so the dialog shows one level at a time
        // with no header.
        setContentView(selector.listView);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.listener = listener;
    }

    public Selector getSelector() {
        return selector;
    }

    public static class Selector implements AdapterView.OnItemClickListener {
        private final ListView listView;
        private final ArrayAdapter<String> adapter;
        private OnAddressSelectedListener listener;
        /**
         * items holds the same objects, in the same order, as the names in adapter, so a tapped
         * position picks its object. It is replaced only when a non-empty level is shown.
         */
        private List<?> items = new ArrayList<>();
        private Province province;
        private City city;
        private County county;

        Selector(Context context) {
            listView = new ListView(context);
            listView.setId(android.R.id.list);
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

        public void setProvinces(List<Province> provinces) {
            List<String> names = new ArrayList<>();
            // A null level is treated as empty, so it ends the choice just like an empty list.
            for (Province province : provinces == null ? new ArrayList<Province>() : provinces) {
                names.add(province.name);
            }
            show(provinces, names);
        }

        public void setCities(List<City> cities) {
            List<String> names = new ArrayList<>();
            for (City city : cities == null ? new ArrayList<City>() : cities) {
                names.add(city.name);
            }
            show(cities, names);
        }

        public void setCountries(List<County> counties) {
            List<String> names = new ArrayList<>();
            for (County county : counties == null ? new ArrayList<County>() : counties) {
                names.add(county.name);
            }
            show(counties, names);
        }

        public void setStreets(List<Street> streets) {
            List<String> names = new ArrayList<>();
            for (Street street : streets == null ? new ArrayList<Street>() : streets) {
                names.add(street.name);
            }
            show(streets, names);
        }

        private void show(List<?> level, List<String> names) {
            // Example: provinces give P, and P's cities come back empty, so this reports P with
            // city, county and street all null. items and the adapter are left unchanged, so the
            // list still shows the last non-empty level.
            if (names.isEmpty()) {
                listener.onAddressSelected(province, city, county, null);
                return;
            }
            items = level;
            adapter.clear();
            adapter.addAll(names);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = items.get(position);
            if (item instanceof Province) {
                // Picking a province clears city and county, so a final report never mixes a new
                // province with an earlier choice below it.
                province = (Province) item;
                city = null;
                county = null;
                listener.onProvinceSelected(province);
            } else if (item instanceof City) {
                city = (City) item;
                county = null;
                listener.onCitySelected(city);
            } else if (item instanceof County) {
                county = (County) item;
                listener.onCountySelected(county);
            } else {
                // Anything other than a province, city or county is cast to Street. items only
                // ever holds one of the four level types, so the cast matches.
                listener.onAddressSelected(province, city, county, (Street) item);
            }
        }
    }
}
