/*
 * Lowers one row's quantity by one, updates that row's quantity text and recomputes the bag total.
 */
package com.brivinia.brivinia.checkout;

import android.view.View;

class MinusClickListener implements View.OnClickListener {
    final ShopBagAdapter adapter;
    final int position;
    final ShopBagAdapter.ViewHolder holder;
    
    MinusClickListener(final ShopBagAdapter adapter, final int position, final ShopBagAdapter.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(final View view) {
        // The quantity never goes below 1: at 1 a click does nothing. For example, 3 becomes 2 and
        // the total drops by one unit price if the row is selected.
        if (this.adapter.products.get(this.position).getNum() != 1) {
            this.adapter.products.get(this.position).setNum(this.adapter.products.get(this.position).getNum() - 1);
            this.holder.quantityView.setText("" + this.adapter.products.get(this.position).getNum());
            this.adapter.updateTotal();
        }
    }
}
