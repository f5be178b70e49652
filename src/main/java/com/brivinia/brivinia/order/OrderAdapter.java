/*
 * Adapts a list of orders into card rows for a ListView. Each row shows a status label and action
 * text derived from the order's status codes, plus an inner product list. Per-row listeners
 * capture the adapter and the row position and call back into payOrder, warnOrder, cancelOrder or
 * showPayOptions. Those methods send HTTP requests whose response handlers read this adapter's
 * context, activity and payChannelId. payChannelId is shared mutable state: the pay-option
 * listeners write it before calling payOrder, and OrderPayResponseHandler reads it again to choose
 * the payer.
 */
package com.brivinia.brivinia.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivinia.brivinia.Model.MyOrder;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ActionSheetDialog;
import com.brivinia.brivinia.UIBase.InnerListView;
import com.brivinia.brivinia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    Activity activity;
    Context context;
    private LayoutInflater inflater;
    /**
     * 10 is the default and the WeChat choice; 20 is the Alipay choice. The pay response handler
     * treats any value other than 20 as WeChat.
     */
    int payChannelId;
    /**
     * Replaced on every getView call, so it refers only to the most recently bound row's adapter.
     */
    private ProductAdapter productAdapter;
    /**
     * Listeners index into this list by position, so it must not be reordered or shrunk while rows
     * built from it can still be tapped. getCount treats null as empty.
     */
    List<MyOrder> orders;

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class OrderViewHolder {
        CardViewNative card;
        TextView createTime;
        TextView amount;
        TextView payButton;
        TextView orderId;
        TextView status;
        InnerListView productList;
        TextView cancelButton;
    }

    public OrderAdapter(Context context, List<MyOrder> orders, Activity activity) {
        super();
        payChannelId = 10;
        this.context = context;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.orders = orders;
    }

    public int getCount() {
        int i;
        if (orders == null) {
            i = 0;
        } else {
            i = orders.size();
        }
        return i;
    }

    public Object getItem(int i) {
        return orders.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds or recycles a row, then rebinds every field and listener for the order at position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View localView;
        OrderViewHolder holder;
        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null) {
            holder = new OrderViewHolder();
            localView = inflater.inflate(R.layout.item_dfk, null);
            holder.card = (CardViewNative) localView.findViewById(R.id.item_dfk_card);
            holder.cancelButton = (TextView) localView.findViewById(R.id.item_dfk_cancle);
            holder.orderId = (TextView) localView.findViewById(R.id.item_dfk_id);
            holder.status = (TextView) localView.findViewById(R.id.item_dfk_status);
            holder.createTime = (TextView) localView.findViewById(R.id.item_dfk_time);
            holder.amount = (TextView) localView.findViewById(R.id.item_dfk_price);
            holder.payButton = (TextView) localView.findViewById(R.id.item_dfk_pay);
            holder.productList = (InnerListView) localView.findViewById(R.id.item_dfk_lv);
            localView.setTag(holder);
        } else {
            localView = convertView;
            holder = (OrderViewHolder) convertView.getTag();
        }
        // A fresh Card is attached on each bind before the card's click listener is set.
        Card card = new Card(context);
        holder.card.setCard(card);
        holder.orderId.setText("订单编号" + orders.get(position).getOrder_form_id());
        holder.card.setOnClickListener(new OrderItemClickListener(this, position));
        // The status checks are separate ifs on distinct string values, so at most one branch runs
        // for a given status.
        if (orders.get(position).getStatus().equals("10")) {
            holder.status.setText("待付款");
            holder.payButton.setText("付款");
            // Only unpaid orders show the cancel button and get a cancel listener. Every other
            // listed status hides it.
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, position));
        }
        if (orders.get(position).getStatus().equals("20")) {
            holder.status.setText("待发货");
            holder.payButton.setText("提醒发货");
            holder.cancelButton.setVisibility(View.GONE);
        }
        if (orders.get(position).getStatus().equals("30")) {
            holder.status.setText("待收货");
            holder.payButton.setText("确认收货");
            holder.cancelButton.setVisibility(View.GONE);
        }
        if (orders.get(position).getStatus().equals("40")) {
            holder.cancelButton.setVisibility(View.GONE);
            // Status 40 with apply_refund "1" shows "returned" if shipping_status is "80" and
            // "returning" otherwise. Status 40 with any other apply_refund shows "received" with
            // an apply-for-return action.
            if (orders.get(position).getApply_refund().equals("1")) {
                if (orders.get(position).getShipping_status().equals("80")) {
                    holder.status.setText("已退货");
                    holder.payButton.setText("已退货");
                } else {
                    holder.status.setText("退货中");
                    holder.payButton.setText("退货中");
                }
            } else {
                holder.status.setText("已收货");
                holder.payButton.setText("申请退货");
            }
        }
        if (orders.get(position).getStatus().equals("70")) {
            holder.status.setText("已取消");
            holder.payButton.setText("已取消");
            holder.cancelButton.setVisibility(View.GONE);
        }
        if (orders.get(position).getStatus().equals("80")) {
            holder.status.setText("已退货");
            holder.payButton.setText("已退货");
            holder.cancelButton.setVisibility(View.GONE);
        }
        if (orders.get(position).getStatus().equals("90")) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.status.setText("已完成");
            holder.payButton.setText("已完成");
        }
        holder.createTime.setText(orders.get(position).getCreate_time());
        holder.amount.setText("合计 ￥" + orders.get(position).getReal_amount());
        // The listener is attached for every status, and OrderActionClickListener decides whether
        // the tap does anything.
        holder.payButton.setOnClickListener(new OrderActionClickListener(this, position));
        this.productAdapter = new ProductAdapter(this.context, this.orders.get(position).getProduct_list());
        // Copies each product's quantity string into its int num before the inner list is
        // attached, because ProductAdapter displays num. A non-numeric quantity makes
        // Integer.parseInt throw NumberFormatException.
        for (int n = 0; n < (orders.get(position).getProduct_list()).size(); n = n + 1) {
            orders.get(position).getProduct_list().get(n).setNum(Integer.parseInt(orders.get(position).getProduct_list().get(n).getQuantity()));
        }
        holder.productList.setAdapter(this.productAdapter);
        holder.productList.setOnItemClickListener(new OrderDetailItemClickListener(this, position));
        return localView;
    }

    /**
     * Posts the given id as order_form_id together with the channel current at call time. The
     * result is handled by OrderPayResponseHandler.
     */
    final void payOrder(String orderId) {
        RequestParams params = new RequestParams();
        params.put("order_form_id", orderId);
        params.put("paychannel_id", payChannelId);
        HttpUtil.post("Pay/orderPay.html", params, new OrderPayResponseHandler(this));
    }

    /**
     * The sheet cannot be dismissed by cancel. Each item sets its own channel, 20 or 10, and then
     * calls payOrder.
     */
    protected void showPayOptions(String orderId) {
        new ActionSheetDialog(this.context).builder().setCancelable(false).addSheetItem("支付宝", ActionSheetDialog.SheetItemColor.Blue, new AlipayOptionClickListener(this, orderId)).addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue, new WeChatPayOptionClickListener(this, orderId)).show();
    }

    /**
     * type is "1", "2" or "3" as chosen by OrderActionClickListener, and the same value goes to
     * the handler to pick its reaction.
     */
    final void warnOrder(String orderId, String type) {
        RequestParams params = new RequestParams();
        params.put("order_form_id", orderId);
        params.put("type", type);
        HttpUtil.post("OrderForm/orderWarn.html", params, new OrderWarnResponseHandler(this, type));
    }

    /**
     * Cancelling uses a GET request, while paying and warning use POST.
     */
    final void cancelOrder(String orderId) {
        RequestParams params = new RequestParams();
        params.put("order_form_id", orderId);
        HttpUtil.get("OrderForm/cancelOrder.html", params, new CancelOrderResponseHandler(this));
    }
}
