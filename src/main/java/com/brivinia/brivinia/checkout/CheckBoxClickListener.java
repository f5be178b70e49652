/*
 * Handles a tap on one shopping-bag row's check box by writing the selection into that product's
 * status and asking the adapter to redraw the rows and recompute the total.
 */
package com.brivinia.brivinia.checkout;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final ShopBagAdapter adapter;
    final ShopBagAdapter.ViewHolder holder;
    final int position;
    
    CheckBoxClickListener(final ShopBagAdapter adapter, final ShopBagAdapter.ViewHolder holder, final int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        // The box has already toggled when onClick runs. A checked box stores "0", the value that
        // updateTotal counts and getView shows as checked. An unchecked box stores "1".
        if (this.holder.checkBox.isChecked()) {
            this.adapter.products.get(this.position).setStatus("0");
            this.adapter.refresh();
        }
        else {
            this.adapter.products.get(this.position).setStatus("1");
            this.adapter.refresh();
        }
    }
}
