/*
 * Reloads the district wheel when the city wheel moves. It queries the Area rows whose upid is the
 * chosen city's id, replaces the fragment's districts, rebuilds the labels and resets the wheel to
 * its first item.
 */
package com.brivinia.brivinia.address;

import com.brivinia.brivinia.Model.Area;
import com.brivinia.brivinia.WheelPicker.WheelAdapter;
import com.brivinia.brivinia.WheelPicker.WheelChangeListener;
import com.brivinia.brivinia.WheelPicker.WheelView;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

class CityChangeListener implements WheelChangeListener {
	final AddAddressFragment fragment;

	CityChangeListener(AddAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		try {
			fragment.districts = GWApplication.dbUtils.findAll(Selector.from(Area.class).where(
					"upid", "=", fragment.cities.get(newValue).getId()));
			fragment.districtNames.clear();
			for (int i = 0; i < fragment.districts.size(); i++) {
				// Names longer than seven characters become their first six plus "..", so a
				// nine-character name shows as eight characters; the full name stays in districts.
				if (fragment.districts.get(i).getName().length() > 7) {
					fragment.districtNames.add(fragment.districts.get(i)
							.getName().substring(0, 6)
							+ "..");
				} else {
					fragment.districtNames.add(fragment.districts.get(i)
							.getName());
				}
			}
			fragment.districtWheel.setAdapter(new WheelAdapter(
					fragment.districtNames));
			fragment.districtWheel.setCurrentItem(0);
		} catch (DbException e) {
			;
		}
	}
}
