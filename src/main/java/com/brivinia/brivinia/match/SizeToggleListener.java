/*
 * Makes a row's size chips act as a single choice. A tap clears every other chip in the row and
 * drops their ids from sizeIdToName. If the tapped chip was not already selected, the tap selects
 * it, stores its id in selectedSizeIds at the row position and stores its name in sizeIdToName.
 * set assumes getView already stored an entry for this position.
 */
package com.brivinia.brivinia.match;

import android.view.View;

class SizeToggleListener implements View.OnClickListener {

    final int position;

    final int sizeIndex;

    final SelectProductAdapter.ViewHolder holder;
    final SelectProductAdapter adapter;

    SizeToggleListener(SelectProductAdapter adapter, int position, int sizeIndex, SelectProductAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.sizeIndex = sizeIndex;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        for(int j=0;j< adapter.products.get(position).getSize().size();j++){
            if(j!=sizeIndex){
                adapter.sizeIdToName.remove(adapter.products.get(position).getSize().get(j).getSize_id());
                holder.sizeFlow.getChildAt(j).setSelected(false);
            }else  {
                if( holder.sizeFlow.getChildAt(j).isSelected()==false){
                    holder.sizeFlow.getChildAt(j).setSelected(true);
                    adapter.selectedSizeIds.set(position, adapter.products.get(position).getSize().get(j).getSize_id());
                    adapter.sizeIdToName.put(adapter.products.get(position).getSize().get(j).getSize_id(), adapter.products.get(position).getSize().get(j).getSize_original());
                }
            }
        }
    }
}
