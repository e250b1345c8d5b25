/*
 * Shows the user's coupon list. Once the activity is created, it wires a vertical RecyclerView to
 * a CouponAdapter, then requests the list through NetworkApi. Each result goes into the adapter,
 * and an empty-state layout is shown or hidden from the list size. The adapter must exist before
 * the request fires, because the response callback writes into it.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.c.e_2
import com.lzy.okgo.model.Response
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.bean.CouponListResponse
import com.velviria.fengshui.lib_base.utils.NetworkApi
import com.velviria.fengshui.pass.adapter.CouponAdapter

/**
 * 类介绍：优惠券的内部界面fragment
 */
class CouponFragment : Fragment() {

    /**
     * Set in initAdapter. Reading it earlier throws UninitializedPropertyAccessException, so
     * loadCoupons must run after it.
     */
    private lateinit var couponYqwAdapter: CouponAdapter

    private fun loadCoupons() {

        NetworkApi.getYqwCouPonList(object : e_2<CouponListResponse>() {

            override fun onCacheSuccess(response: Response<CouponListResponse>?) {
                super.onCacheSuccess(response)
                // Cached data goes through the same path as a fresh response, so the list and the
                // empty tip update for both.
                onSuccess(response)
            }

            override fun onError(response: Response<CouponListResponse>?) {
                super.onError(response)
            }

            override fun onSuccess(response: Response<CouponListResponse>?) {
                response ?: return

                // A missing body or data leaves the adapter and the tip unchanged. An empty list
                // shows the tip; any item hides it.
                response.body()?.data?.let { data ->
                    couponYqwAdapter.setDataList(data.list)

                    (this@CouponFragment.view?.findViewById<View>(R.id.couponEnptyTip) as? ConstraintLayout)?.visibility =
                        if (data.list.isEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                }
            }
        })
    }

    private fun initAdapter() {
        couponYqwAdapter = CouponAdapter()
        (view?.findViewById<View>(R.id.couponListRv) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@CouponFragment.context)
            adapter = couponYqwAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: the callback in loadCoupons fills couponYqwAdapter, which initAdapter
        // creates.
        initAdapter()
        loadCoupons()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_yiqiwen_coupon, container, false)
    }

}
