/*
 * Jumps brandList to the first row whose label equals the tapped letter by scanning brandItems
 * from the top. If no row matches, the list does not move.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.UIBase.SideBar;

//当点击侧边字母索引时，品牌列表会定位到对应字母的位置
class BrandSideBarListener implements
        SideBar.OnLetterChangedListener {

    final ClassifyFragment fragment;

    BrandSideBarListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void scrollToLetter(String letter) {
        for (int i = 0; i < fragment.brandItems.size(); i++) {
            if (fragment.brandItems.get(i).label
                    .equals(letter)) {
                fragment.brandList.setSelection(i);
                break;
            }
        }
    }
}
