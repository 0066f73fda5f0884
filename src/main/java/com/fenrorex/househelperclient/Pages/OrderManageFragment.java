/*
 * Hosts the order page, which has two list tabs swapped into list_Linear and a link to the
 * old-orders screen. Both tab fragments are created in onCreateView and reused by each replace.
 * Tab taps switch the highlighted colours and replace the container contents. Each time the page
 * becomes visible, setUserVisibleHint resets it to the current-orders tab.
 */
package com.fenrorex.househelperclient.Pages;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.househelperclient.FragmentUtil.OrderGoFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderNowFragment;
import com.fenrorex.househelperclient.R;

public class OrderManageFragment extends PageFragment implements View.OnClickListener {
    private Fragment ordernow ;
    private Fragment orderdown ;
    private TextView order_dowm;
    private TextView order_now;
    private TextView oldtext;
    int num;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so layout attributes on the layout's root are not applied.
        View v=inflater.inflate(R.layout.fragment_order_manage, null);
        num=0;
        oldtext = (TextView) v.findViewById(R.id.oldtext);
        order_now = (TextView) v.findViewById(R.id.order_now);
        order_dowm = (TextView) v.findViewById(R.id.order_down);

        /**创建fragment*/
        ordernow=new OrderNowFragment();
        orderdown=new OrderGoFragment();
        /**事件*/
        order_dowm.setOnClickListener(this);
        order_now.setOnClickListener(this);
        oldtext.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.oldtext:
                // The old-orders screen is looked up by name and pushed with addFragment.
                Fragment fragment = (Fragment) getBean("OrderOldFragment");
                addFragment(fragment);
                break;
            case R.id.order_now:
                transaction();
                break;
            case R.id.order_down:
                // The tab being shown gets white, and the other gets yellow (#ffcc00).
                // transaction() applies the mirror-image colours.
                order_now.setBackgroundColor(Color.parseColor("#ffcc00"));
                order_dowm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                transaction1.replace(R.id.list_Linear, orderdown);
                transaction1.commit();
                break;
            default:
                break;

        }
    }
    //Action事件处理
    public void transaction(){
        // Shows the current-orders list, highlights its tab white and sets the other tab to
        // yellow.
        order_now.setBackgroundColor(Color.parseColor("#FFFFFF"));
        order_dowm.setBackgroundColor(Color.parseColor("#ffcc00"));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.list_Linear, ordernow);
        transaction.commit();
    }

    /**判断fragment是否可见**/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page turns visible, it resets to the current-orders tab. Before
        // onCreateView there are no tabs to reset yet.
        if (getUserVisibleHint() && order_now != null) {
            transaction();
            // After the replace, ordernow is also attached in a separate transaction.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.attach(ordernow);
            transaction.commit();
        } else {
            // Whenever the page is hidden, or becomes visible before its view exists, a new
            // OrderNowFragment replaces the old one. The next visible replace therefore shows a
            // fresh instance.
            ordernow = new OrderNowFragment();
        }
    }

}
