/*
 * Inflates each layout listed in LAYOUTS and checks the listed ids against the views found,
 * gathering every problem before failing once. Each row is walked by check(), which recurses into
 * included bars with the bar's view as the new search root. After the layouts, a few numbered
 * mipmap ids and an integer array must resolve.
 */
package com.brivinia.brivinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.UIBase.ConvenientBanner;
import com.brivinia.brivinia.UIBase.FlowLayout;
import com.brivinia.brivinia.UIBase.InnerListView;
import com.brivinia.brivinia.UIBase.NoScrollGridView;
import com.brivinia.brivinia.UIBase.NoScrollViewPager;
import com.brivinia.brivinia.UIBase.PinnedSectionListView;
import com.brivinia.brivinia.UIBase.SideBar;
import com.brivinia.brivinia.WheelPicker.WheelView;
import com.etsy.android.grid.StaggeredGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import it.gmariotti.cardslib.library.view.CardViewNative;

/**
 * Inflates every layout and finds each id the code looks up, with the type the code casts it to.
 * After an id comes its type; a Class[] {type, parent} also names the parent type that the code's
 * LayoutParams need (null: the row root); an Integer marks a TabHost and the id its tabs take as
 * content (Robolectric shadows TabHost, so its needs are checked by hand); an Object[] marks an
 * included bar (a LinearLayout) and the ids looked up inside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    /**
     * Short names for the view types that the rows repeat.
     */
    private static final Class<?> TV = TextView.class, IV = ImageView.class, LL = LinearLayout.class,
            RL = RelativeLayout.class, LV = ListView.class, CET = ClearEditText.class,
            PTR = PtrClassicFrameLayout.class, SGV = StaggeredGridView.class, CIV = CircleImageView.class;
    /**
     * Pairs for the included title bars, with id and type alternating as in a row and looked up
     * inside the bar's view. TITLE, HOME, RIGHT and SEARCH differ in their ids and in whether the
     * middle view is an image, a text or a ClearEditText.
     */
    private static final Object[] TITLE = {R.id.common_actionbar_img, IV, R.id.common_actionbar_title, TV,
            R.id.common_actionbar_right, IV};
    private static final Object[] HOME = {R.id.common_actionbar_home_img, IV, R.id.common_actionbar_home_title, IV,
            R.id.common_actionbar_home_right, IV};
    private static final Object[] RIGHT = {R.id.common_actionbar_right_img, IV, R.id.common_actionbar_right_title, TV,
            R.id.common_actionbar_right_tv, TV};
    private static final Object[] SEARCH = {R.id.common_actionbar_search_back, IV,
            R.id.common_actionbar_search_right, IV, R.id.common_actionbar_search_edit, CET};
    /**
     * The bottom menu bar's pairs, reused by every screen that includes it.
     */
    private static final Object[] MENU = {R.id.main_menu, LL, R.id.main_menu_bg, LL};

    /**
     * Index 0 is the layout and the pairs start at index 1. In the item_home_ls row,
     * item_home_ls_img must be an ImageView whose parent is a RelativeLayout. A row holding only
     * its layout, such as view_loading, is checked only for inflating. An Integer after an id such
     * as fg_heart_tabhost is the id that must sit inside that host's tabcontent frame.
     */
    private static final Object[][] LAYOUTS = {
        {R.layout.activity_main, R.id.main_container, FrameLayout.class},
        {R.layout.activity_conversation, R.id.fg_conv_actionbar, TITLE, R.id.conversation_content, ViewGroup.class},
        {R.layout.view_progress, R.id.view_progress_bar, CircleProgressBar.class},
        {R.layout.activity_share, R.id.ac_share_gv, GridView.class, R.id.ac_share_cancle, TV},
        {R.layout.item_share, R.id.item_share_img, IV, R.id.item_share_tv, TV},
        {R.layout.item_img, R.id.item_img, IV},
        {R.layout.view_loading},
        {R.layout.common_button_null},
        {R.layout.view_tab_inditor, R.id.view_tab_inditor_tv, TV},
        {R.layout.fragment_home, R.id.fg_home_stagGv_nav, MENU, R.id.fg_home_stagGv, LV},
        {R.layout.view_home_top, R.id.fg_home_actionbar, HOME, R.id.fg_heart_tabhost, R.id.fg_home_tabcontent,
            R.id.fg_home_tab_nav, LL, R.id.home_convenientBanner, ConvenientBanner.class},
        {R.layout.item_home_ls, R.id.item_home_lv_cv, CardViewNative.class, R.id.item_home_ls_img, new Class[] {IV, RL},
            R.id.item_home_ls_icon, CIV, R.id.item_home_ls_name, TV, R.id.item_home_ls_check, TV,
            R.id.item_home_ls_tv1, TV, R.id.item_home_ls_tv2, TV},
        {R.layout.item_home_stag, R.id.item_home_stag_cv, new Class[] {CardViewNative.class, LL},
            R.id.item_home_stag_img, new Class[] {IV, LL}, R.id.item_home_stag_brandicon, IV, R.id.item_home_stag_icon, CIV,
            R.id.item_home_stag_name, TV, R.id.item_home_stag_check, TV, R.id.item_home_stag_tv1, TV,
            R.id.item_home_stag_tv2, TV, R.id.item_home_stag_price, TV, R.id.item_home_stag_normalprice, TV},
        {R.layout.fragment_search, R.id.fg_search_actionbar, SEARCH, R.id.fg_search_lv, LV, R.id.fg_search_ptr, PTR,
            R.id.fg_search_stagGv, SGV, R.id.fg_search_tab_nav, LL, R.id.fg_search_tab, R.id.fg_search_tabcontent},
        {R.layout.item_search_lv, R.id.item_search_lv_tv, TV},
        {R.layout.fragment_match_designer, R.id.fg_match_design_actionbar, TITLE, R.id.fg_match_design_img, CIV,
            R.id.fg_match_design_name, TV, R.id.fg_match_design_info, TV, R.id.fg_match_design_gunzhu, TV,
            R.id.fg_match_design_ptr_frame, PTR, R.id.fg_match_design_stagGv, SGV},
        {R.layout.fragment_classify, R.id.fg_classify_nav, MENU, R.id.fg_classify_tabhost, R.id.fg_search_tabcontent,
            R.id.fg_classify_tab_nav, LL, R.id.fg_classify_vp, NoScrollViewPager.class},
        {R.layout.view_classify_fengge, R.id.fg_classify_fg_ptr, PTR, R.id.view_classify_fg_lv, LV},
        {R.layout.item_fengge_img, R.id.item_fg_card, new Class[] {CardViewNative.class, null}, R.id.item_fg_img, IV},
        {R.layout.view_classify_catalog, R.id.view_pl_sectionlv, PinnedSectionListView.class, R.id.fg_classify_pl_ptr, PTR},
        {R.layout.item_catalog_item_content, R.id.item_pl_content_tv, TV},
        {R.layout.item_catalog_item_header, R.id.item_pl_item_headtv, TV, R.id.item_pl_item_headimg, IV,
            R.id.item_pl_item_headll, LL},
        {R.layout.view_classify_brand, R.id.fg_classify_pingpai_ll, LL},
        {R.layout.view_classify_brand_normal, R.id.view_pingpai_convenientBanner, ConvenientBanner.class,
            R.id.view_pingpai_search, TV, R.id.view_pp_sectionlv, PinnedSectionListView.class, R.id.fg_classify_pp_ptr, PTR,
            R.id.view_pp_sidebar, SideBar.class},
        {R.layout.view_classify_brand_search, R.id.view_brand_search_ll, LL, R.id.view_brand_search_edit, CET,
            R.id.view_brand_search_cancle, TV},
        {R.layout.view_classify_brand_search_result, R.id.view_classify_brand_search_lv, PinnedSectionListView.class,
            R.id.view_classify_brand_search_empty, View.class},
        {R.layout.view_classify_brand_search_history, R.id.view_classify_brand_search_historyls, LV,
            R.id.view_classify_brand_search_historyempty, View.class},
        {R.layout.item_pingpai_lv, R.id.item_pp_lv_tv, TV},
        {R.layout.item_pingpai_lv2, R.id.item_pp_lv2_tv, TV},
        {R.layout.item_catalog_item_lv, R.id.item_pl_item_lv_tv, TV},
        {R.layout.fragment_catalog, R.id.fg_pl_actionbar, TITLE, R.id.fg_pl_tabhost, R.id.fg_pl_tabcontent,
            R.id.fg_pl_tab_nav, LL, R.id.fg_pl_ptr, PTR, R.id.fg_pl_stg, SGV},
        {R.layout.fragment_feng_ge, R.id.fg_fg_actionbar, TITLE, R.id.fg_fg_stagGv, SGV, R.id.fg_fg_refresh, PTR},
        {R.layout.fragment_ping_pai, R.id.fg_pp_back, IV, R.id.fg_pp_bg, IV, R.id.fg_pp_info, TV, R.id.fg_pp_guanzhu, TV,
            R.id.fg_brand_tabhost, R.id.fg_brand_tabcontent, R.id.fg_brand_tab_nav, LL, R.id.fg_brand_refresh, PTR,
            R.id.fg_brand_stagGv, new Class[] {SGV, LL}, R.id.fg_brand_scoll, ObservableScrollView.class,
            R.id.fg_pp_info_ll, LL},
        {R.layout.pop_brand_more, R.id.fg_brand_more_back, IV, R.id.fg_pop_brand_more, TV,
            R.id.fg_pop_brand_bg, new Class[] {IV, RL}, R.id.fg_pop_brand_log, TV},
        {R.layout.fragment_heart, R.id.fg_heart_actionbar, HOME, R.id.fg_heart_nav, MENU,
            R.id.fg_heart_tabhost, R.id.fg_heart_tabcontent, R.id.fg_heart_tab_nav, LL, R.id.fg_heart_vp, ViewPager.class},
        {R.layout.view_heart_designer, R.id.view_heart_designer_ptr, PTR, R.id.view_heart_designer_stg, LV,
            R.id.view_heart_dps_emptyll, LL, R.id.view_heart_dps_empty_tj, TV},
        {R.layout.view_heart_brand, R.id.view_heart_brand_ptr, PTR, R.id.view_heart_brand_stg, SGV,
            R.id.fg_heart_brand_emptyll, View.class},
        {R.layout.fragment_attention, R.id.fg_at_actionbar, TITLE, R.id.fg_at_tabhost, R.id.fg_at_tabcontent,
            R.id.fg_at_tab_nav, LL, R.id.fg_at_vp, ViewPager.class},
        {R.layout.view_attention_pingpai, R.id.view_at_pp_ptr, PTR, R.id.view_at_pp_emptyll, LL, R.id.view_at_pp_lv, LV},
        {R.layout.view_attention_dapeisi, R.id.view_at_dps_ptr, PTR, R.id.view_at_dps_emptyll, LL, R.id.view_at_dps_lv, LV},
        {R.layout.item_at_pplv, R.id.item_at_pplv_img, IV},
        {R.layout.item_at_dpslv, R.id.item_at_dpslv_img, IV, R.id.item_at_dpslv_name, TV, R.id.item_at_dpslv_info, TV,
            R.id.item_at_dpslv_fans, TV},
        {R.layout.fragment_match, R.id.fg_match_actionbar, TITLE, R.id.fg_match_icon, CIV, R.id.fg_match_share, IV,
            R.id.fg_match_price, TV, R.id.fg_match_normalprice, TV, R.id.fg_match_label1, TV, R.id.fg_match_label2, TV,
            R.id.fg_match_info, TV, R.id.fg_match_designname, TV, R.id.fg_match_check, TV, R.id.fg_match_kf, TV,
            R.id.fg_match_buy, TV, R.id.fg_match_sc, ScrollView.class, R.id.fg_match_vp, ViewPager.class,
            R.id.fg_match_vp_ind, LL, R.id.fg_match_gv, NoScrollGridView.class},
        {R.layout.item_match_gv_img, R.id.item_match_gv_img, IV, R.id.item_match_gv_card, CardViewNative.class},
        {R.layout.fragment_commodity, R.id.fg_commodity_actionbar, TITLE, R.id.fg_comm_icon, IV,
            R.id.fg_comm_vp, ViewPager.class, R.id.fg_comm_vp_ind, LL, R.id.fg_comm_name, TV, R.id.fg_comm_label1, TV,
            R.id.fg_comm_label2, TV, R.id.fg_comm_detail, TV, R.id.fg_comm_price, TV, R.id.fg_comm_normalprice, TV,
            R.id.fg_comm_check, TV, R.id.fg_comm_gobuy, TV, R.id.fg_comm_share, IV,
            R.id.fg_comm_stagGv, new Class[] {SGV, LL}},
        {R.layout.fragment_select, R.id.fg_select_actionbar, TITLE, R.id.fg_select_gobuy, TV, R.id.fg_select_addtobag, TV,
            R.id.fg_select_price, TV, R.id.fg_select_lv, LV},
        {R.layout.item_select_lv, R.id.item_select_lv_img, IV, R.id.item_select_lv_name, TV, R.id.item_select_lv_price, TV,
            R.id.item_select_lv_fl, FlowLayout.class},
        {R.layout.item_select_lv_gv, R.id.item_select_lv_gv_size, TV},
        {R.layout.fragment_banner_web, R.id.banner_web_actionbar, TITLE, R.id.banner_web_wv, WebView.class},
        {R.layout.fragment_login, R.id.fg_login_actionbar, TITLE, R.id.fg_login_forgetpw, TV, R.id.fg_login_login, TV,
            R.id.fg_login_reg, TV, R.id.fg_login_phone, CET, R.id.fg_login_pw, CET, R.id.fg_login_weibo, IV,
            R.id.fg_login_qq, IV, R.id.fg_login_wechat, IV},
        {R.layout.fragment_register, R.id.fg_reg_actionbar, TITLE, R.id.fg_reg_reg, TV, R.id.fg_reg_getcode, TV,
            R.id.fg_reg_sertv, TV, R.id.fg_reg_phone, CET, R.id.fg_reg_pw, CET, R.id.fg_reg_code, CET, R.id.fg_reg_zone, IV},
        {R.layout.fragment_protocol, R.id.fg_pro_actionbar, TITLE, R.id.fg_pro_wv, WebView.class},
        {R.layout.fragment_mine, R.id.fg_mine_nav, MENU, R.id.fg_mine_scoll, ObservableScrollView.class,
            R.id.fg_mine_actionbar, LL, R.id.common_actionbar_mine_more, IV, R.id.common_actionbar_mine_bag, IV,
            R.id.fg_mine_img, IV, R.id.fg_mine_login, TV, R.id.fg_mine_attention, TV, R.id.fg_mine_all, TV,
            R.id.fg_mine_dfk, TV, R.id.fg_mine_dfh, TV, R.id.fg_mine_dsh, TV, R.id.fg_mine_popshow, LL,
            R.id.fg_mine_stagGv, new Class[] {SGV, LL}, R.id.fg_mine_ptr_frame, PTR},
        {R.layout.pop_more, R.id.pop_more_user, TV, R.id.fg_popmore_about, TV, R.id.fg_popmore_kf, TV,
            R.id.fg_popmore_address, TV, R.id.fg_popmore_tuichu, TV},
        {R.layout.fragment_user_info, R.id.fg_user_actionbar, RIGHT, R.id.fg_user_changepw, TV, R.id.fg_user_img, CIV,
            R.id.fg_user_sex_rl, RL, R.id.fg_user_nick_rl, RL, R.id.fg_userinfo_date, RL, R.id.fg_user_sex_tv, TV,
            R.id.fg_user_nick_tv, TV, R.id.fg_userinfo_date_tv, TV},
        {R.layout.fragment_about_gw, R.id.fg_aboutgw_actionbar, TITLE, R.id.fg_aboutgw_opition, TV},
        {R.layout.fragment_opition, R.id.fg_opition_actionbar, RIGHT, R.id.fg_opition_et, EditText.class},
        {R.layout.fragment_nick, R.id.fg_nick_actionbar, RIGHT, R.id.fg_nick_cet, CET},
        {R.layout.fragment_sex, R.id.fg_sex_actionbar, TITLE, R.id.fg_sex_man_rl, RL, R.id.fg_sex_women_rl, RL,
            R.id.fg_sex_unknown_rl, RL, R.id.fg_sex_man_img, IV, R.id.fg_sex_women_img, IV, R.id.fg_sex_unknown_img, IV},
        {R.layout.fragment_change_pw, R.id.fg_cp_actionbar, RIGHT, R.id.fg_cp_oldpass, CET, R.id.fg_cp_newpass, CET,
            R.id.fg_cp_renewpass, CET},
        {R.layout.fragment_order, R.id.fg_order_actionbar, TITLE, R.id.fg_order_tabhost, R.id.fg_order_tabcontent,
            R.id.fg_order_tab_nav, LL, R.id.fg_order_vp, ViewPager.class},
        {R.layout.view_order, R.id.fg_order_ptr_frame, PTR, R.id.view_order_ls, LV},
        {R.layout.item_dfk, R.id.item_dfk_card, CardViewNative.class, R.id.item_dfk_cancle, TV, R.id.item_dfk_pay, TV,
            R.id.item_dfk_id, TV, R.id.item_dfk_status, TV, R.id.item_dfk_time, TV, R.id.item_dfk_price, TV,
            R.id.item_dfk_lv, InnerListView.class},
        {R.layout.fragment_order_detail, R.id.fg_od_actionbar, TITLE, R.id.fg_od_status_img, IV, R.id.fg_od_memos, LV,
            R.id.fg_od_status_tv, TV, R.id.fg_od_id, TV, R.id.fg_od_time, TV, R.id.fg_od_add_name, TV,
            R.id.fg_od_add_detail, TV, R.id.fg_od_package, TV, R.id.fg_od_allproprice, TV, R.id.fg_od_act_price, TV,
            R.id.fg_od_totalprice, TV, R.id.fg_od_offamount, TV, R.id.fg_od_kf, TV, R.id.fg_od_cancle, TV,
            R.id.fg_od_pay, TV, R.id.fg_od_lv, LV},
        {R.layout.item_memo_lv, R.id.item_memo_lv_img, IV, R.id.item_meomo_lv_detail, TV, R.id.item_meomo_lv_time, TV},
        {R.layout.item_st_lv, R.id.item_st_lv_img, IV, R.id.item_st_lv_name, TV, R.id.item_st_lv_size, TV,
            R.id.item_st_lv_price, TV, R.id.item_st_lv_num, TV},
        {R.layout.fragment_shopbag, R.id.fg_shopbag_actionbar, TITLE, R.id.fg_shopbag_lv, SwipeMenuListView.class,
            R.id.fg_shopbag_submit, Button.class, R.id.fg_shopbag_check, CheckBox.class, R.id.fg_shopbag_totalprice, TV},
        {R.layout.item_shopbag_lv, R.id.item_shopbag_lv_check, CheckBox.class, R.id.item_shopbag_lv_img, IV,
            R.id.item_shopbag_lv_name, TV, R.id.item_shopbag_lv_des, TV, R.id.item_shopbag_lv_select, TV,
            R.id.item_shopbag_lv_price, TV, R.id.item_shopbag_lv_num, TV, R.id.item_shopbag_lv_minus, IV,
            R.id.item_shopbag_lv_add, IV},
        {R.layout.fragment_settlement, R.id.fg_st_actionbar, TITLE, R.id.fg_st_address, new Class[] {LL, LL},
            R.id.fg_st_allproprice, TV, R.id.fg_st_actiivtydis, TV, R.id.fg_st_coupondis, TV, R.id.fg_st_packfee, TV,
            R.id.fg_st_totalfee, TV, R.id.fg_st_finalprice, TV, R.id.fg_st_payway_tv, TV, R.id.fg_st_coupon, TV,
            R.id.fg_st_packagetv, TV, R.id.fg_st_lv, LV, R.id.fg_st_remark, CET, R.id.fg_st_submit, TV,
            R.id.fg_st_payway_rl, RL, R.id.fg_st_coupon_rl, RL, R.id.fg_st_packagerl, RL},
        {R.layout.ll_noaddress},
        {R.layout.item_address_lv, R.id.item_add_lv_name, TV, R.id.item_add_lv_mobile, TV, R.id.item_add_lv_addzone, TV,
            R.id.item_add_lv_adddetail, TV, R.id.item_add_lv_checked, IV},
        {R.layout.fragment_coupon, R.id.fg_st_coupon_actionbar, TITLE, R.id.fg_st_coupon_cet, CET, R.id.coupon_lv, LV,
            R.id.coupon_lv_empty, View.class, R.id.coupon_check, TV},
        {R.layout.item_coupon, R.id.item_coupon_ll, LL, R.id.item_coupon_title, TV, R.id.item_coupon_validity, TV,
            R.id.item_coupon_explain, TV, R.id.item_coupon_price, TV},
        {R.layout.fragment_package, R.id.fg_package_actionbar, TITLE, R.id.fg_package_free_ll, LL,
            R.id.fg_package_gift_ll, LL, R.id.fg_package_free_cb, CheckBox.class, R.id.fg_package_gift_cb, CheckBox.class,
            R.id.fg_package_free_tv, TV, R.id.fg_package_gift_tv, TV},
        {R.layout.fragment_pay, R.id.fg_pay_actionbar, TITLE, R.id.fg_pay_phone, TV, R.id.fg_pay_continue, TV,
            R.id.fg_pay_check, TV},
        {R.layout.fragment_pay_way, R.id.fg_payway_actionbar, TITLE, R.id.fg_payway_wx_ll, LL, R.id.fg_payway_zfb_ll, LL,
            R.id.fg_payway_wx_cb, CheckBox.class, R.id.fg_payway_zfb_cb, CheckBox.class},
        {R.layout.fragment_address, R.id.fg_address_actionbar, TITLE, R.id.fg_address_lv, SwipeMenuListView.class,
            R.id.fg_address_new, TV},
        {R.layout.fragment_add_address, R.id.fg_addadd_actionbar, TITLE, R.id.fg_addadd_pop, LL, R.id.fg_addadd_areatv, TV,
            R.id.fg_add_add_name, CET, R.id.fg_add_add_phone, CET, R.id.fg_add_add_detail, CET,
            R.id.fg_add_add_zancun, TV, R.id.fg_add_add_use, TV},
        {R.layout.pw_options, R.id.options1, WheelView.class, R.id.options2, WheelView.class, R.id.options3, WheelView.class,
            R.id.btnCancel, Button.class, R.id.btnSubmit, Button.class},
    };

    /**
     * Problems from every layout gather here so that one run reports them all.
     */
    private final List<String> failures = new ArrayList<>();

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The theme wrapper gives inflation a theme for the attributes that layouts take from one.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(app, android.R.style.Theme_Light_NoTitleBar));
        Resources res = app.getResources();
        for (Object[] row : LAYOUTS) {
            // The entry name labels each failure, as in "item_home_ls/item_home_ls_img".
            String layout = res.getResourceEntryName((Integer) row[0]);
            View root;
            try {
                // Inflated with no parent, so a row's root view has no parent; parentIs relies on
                // this for a null parent type.
                root = inflater.inflate((Integer) row[0], null);
            } catch (RuntimeException e) {
                // An inflation error is recorded under the layout's name and that row's checks are
                // skipped, while the other layouts still run.
                failures.add(layout + ": " + e);
                continue;
            }
            check(layout, root, root, row, 1);
        }
        // Comparing with "" prints every collected failure, one per line, whenever there is any.
        assertEquals("", String.join("\n", failures));

        // The image numbers that public.xml keeps for the images of LogoutHandler, OrderDetailHandler and OrderMemoAdapter.
        for (int id : new int[] {2130903148, 2130903079, 2130903078, 2130903080, 2130903125}) {
            // Each number must name a mipmap resource that loads as a drawable.
            assertEquals("mipmap", res.getResourceTypeName(id));
            assertNotNull(res.getDrawable(id));
        }
        // The first colour of google_colors must be nonzero.
        assertNotEquals(0, res.getIntArray(R.array.google_colors)[0]);
    }

    /**
     * Walks the id and expectation pairs from index from, looking each id up under parent; root
     * supplies the resources for the names.
     */
    private void check(String layout, View root, View parent, Object[] pairs, int from) {
        for (int i = from; i < pairs.length; i += 2) {
            int id = (Integer) pairs[i];
            Object want = pairs[i + 1];
            View v = parent.findViewById(id);
            String name = layout + "/" + root.getResources().getResourceEntryName(id);
            // The expected type is the Class itself, or the first entry of a Class[]. An Integer
            // expects a TabHost, and any other Object[] expects a LinearLayout as the bar's root.
            Class<?> type = want instanceof Class ? (Class<?>) want : want instanceof Class[] ? ((Class<?>[]) want)[0]
                    : want instanceof Integer ? TabHost.class : LinearLayout.class;
            // A missing view or a wrong type is one failure naming the actual class. The later
            // checks need the right type, hence the else-if chain.
            if (v == null || !type.isInstance(v)) {
                failures.add(name + ": " + (v == null ? "missing" : v.getClass().getName()) + ", wanted " + type.getName());
            } else if (want instanceof Class[] && !parentIs(v, ((Class<?>[]) want)[1])) {
                // The second entry of a Class[] constrains the direct parent. {SGV, LL} for
                // fg_brand_stagGv, for example, wants a LinearLayout parent.
                failures.add(name + ": parent " + v.getParent() + ", wanted " + ((Class<?>[]) want)[1]);
            } else if (want instanceof Integer) {
                // The platform's tabs and tabcontent ids are checked by hand: tabs must be a
                // TabWidget, and tabcontent a FrameLayout holding the row's content id.
                View content = v.findViewById(android.R.id.tabcontent);
                if (!(v.findViewById(android.R.id.tabs) instanceof TabWidget) || !(content instanceof FrameLayout)
                        || content.findViewById((Integer) want) == null) {
                    failures.add(name + ": no TabWidget, or no " + root.getResources().getResourceEntryName((Integer) want)
                            + " in a tabcontent FrameLayout");
                }
            } else if (want instanceof Object[] && !(want instanceof Class[])) {
                // A Class[] is also an Object[], so the condition above excludes it; otherwise its
                // type and parent pair would be walked as ids. Bar pairs start at index 0.
                check(layout, root, v, (Object[]) want, 0);
            }
        }
    }

    private static boolean parentIs(View v, Class<?> parentType) {
        // A null parent type means the view must be the inflated root, the only view here without
        // a parent.
        return parentType == null ? v.getParent() == null : parentType.isInstance(v.getParent());
    }
}
