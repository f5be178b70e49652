/*
 * Raises one row's quantity by one, updates that row's text and recomputes the total.
 */
package com.brivinia.brivinia.checkout;

import android.view.View;

class PlusClickListener implements View.OnClickListener {
    final ShopBagAdapter adapter;
    final int position;
    final ShopBagAdapter.ViewHolder holder;
    
    PlusClickListener(final ShopBagAdapter adapter, final int position, final ShopBagAdapter.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(final View view) {
        // There is no upper bound. A selected row priced "12.5" going from 2 to 3 adds 12.5 to the
        // total.
        this.adapter.products.get(this.position).setNum(this.adapter.products.get(this.position).getNum() + 1);
        this.holder.quantityView.setText("" + this.adapter.products.get(this.position).getNum());
        this.adapter.updateTotal();
    }
}
