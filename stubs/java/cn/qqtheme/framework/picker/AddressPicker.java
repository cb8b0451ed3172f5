// Stand-in for the AndroidPicker library's address picker (cn.qqtheme.framework), which no registry
// serves.
// show() shows a dialog whose custom view (in android.R.id.custom) is a horizontal LinearLayout of
// ListViews: province (hidden with setHideProvince), city and, unless the county is hidden, county.
// Tapping a province or city refills the columns to its right; the OK button reports the checked
// items to the listener (county null when hidden, city null for a province without cities).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the province, city and county choice as side-by-side ListViews in a plain AlertDialog
 * with OK and cancel buttons, unlike the AndroidPicker library, whose address picker is built from
 * scrolling wheel columns.
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressSelected(Province province, City city, County county);
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private float[] weights = {1f, 1f, 1f};
    private String provinceName = "", cityName = "", countyName = "";
    private OnAddressPickListener listener;
    private ListView provinceList, cityList, countyList;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /** Hides the province column; the preselected province stays picked. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** Only province and city columns. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Column width weights with two columns. */
    public void setColumnWeight(float province, float city) {
        weights = new float[]{province, city, 0f};
    }

    /** Column width weights with three columns. */
    public void setColumnWeight(float province, float city, float county) {
        weights = new float[]{province, city, county};
    }

    /** The names checked when the picker opens; an unknown name checks the first item. */
    public void setSelectedItem(String province, String city, String county) {
        provinceName = province;
        cityName = city;
        countyName = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /** Shows the picker. */
    public void show() {
        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        provinceList = addColumn(columns, weights[0]);
        if (hideProvince) {
            provinceList.setVisibility(View.GONE);
        }
        cityList = addColumn(columns, weights[1]);
        if (!hideCounty) {
            countyList = addColumn(columns, weights[2]);
        }
        fill(provinceList, provinces, indexOf(provinces, provinceName));
        fillCities(indexOf(citiesOf(), cityName));
        fillCounties(indexOf(countiesOf(), countyName));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillCities(0);
                fillCounties(0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillCounties(0);
            }
        });
        new AlertDialog.Builder(activity)
                .setView(columns)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        Province province = checked(provinceList, provinces);
                        City city = checked(cityList, citiesOf());
                        County county = hideCounty ? null : checked(countyList, countiesOf());
                        listener.onAddressSelected(province, city, county);
                    }
                })
                .show();
    }

    private ListView addColumn(LinearLayout columns, float weight) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int height = (int) (240 * activity.getResources().getDisplayMetrics().density);
        columns.addView(list, new LinearLayout.LayoutParams(0, height, weight));
        return list;
    }

    private void fillCities(int selected) {
        fill(cityList, citiesOf(), selected);
    }

    private void fillCounties(int selected) {
        if (!hideCounty) {
            fill(countyList, countiesOf(), selected);
        }
    }

    private List<City> citiesOf() {
        Province province = checked(provinceList, provinces);
        return province == null ? new ArrayList<City>() : province.cities;
    }

    private List<County> countiesOf() {
        City city = checked(cityList, citiesOf());
        return city == null ? new ArrayList<County>() : city.counties;
    }

    private void fill(ListView list, List<?> items, int selected) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(nameOf(item));
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        if (!items.isEmpty()) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        }
    }

    private static <T> T checked(ListView list, List<T> items) {
        int position = list.getCheckedItemPosition();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (nameOf(items.get(i)).equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String nameOf(Object item) {
        String name = item instanceof Province ? ((Province) item).getName()
                : item instanceof City ? ((City) item).getName() : ((County) item).getName();
        return name == null ? "" : name;
    }
}
