/*
 * Applies the select-all box's state to every product in the list it was given, then refreshes the
 * adapter.
 */
package com.brivinia.brivinia.checkout;

import android.view.View;

import com.brivinia.brivinia.Model.Product;

import java.util.List;

class SelectAllListener implements View.OnClickListener {
    final ShopBagAdapter adapter;
    final List<Product> products;
    
    SelectAllListener(final ShopBagAdapter adapter, final List<Product> products) {
        super();
        this.adapter = adapter;
        this.products = products;
    }
    
    @Override
    public void onClick(final View view) {
        // The box has already toggled when onClick runs. Checked marks every product "0"
        // (selected); unchecked marks every product "1". With an empty list only the refresh
        // happens, and the total shows 0.0.
        if (this.adapter.selectAllBox.isChecked()) {
            for (int i = 0; i < this.products.size(); ++i) {
                this.products.get(i).setStatus("0");
            }
            this.adapter.refresh();
        }
        else {
            for (int i = 0; i < this.products.size(); ++i) {
                this.products.get(i).setStatus("1");
            }
            this.adapter.refresh();
        }
    }
}
