// Stand-in for the swipemenulistview SwipeMenuCreator: fills the menu of each row of SwipeMenuListView.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
