/*
 * Hosts a single GongweiBuyFragment in the officeFragment container and passes every activity
 * result to that fragment, because the activity handles none itself.
 */
package com.velviria.fengshui.pass.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velviria.fengshui.R
import com.velviria.fengshui.pass.ui.fragment.GongweiBuyFragment

class OfficeFengshuiActivity : AppCompatActivity() {

    var office: GongweiBuyFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_office_fengshui)
        office = GongweiBuyFragment()
        supportFragmentManager.beginTransaction().replace(R.id.officeFragment, office!!).commit()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If office was never set, the result is dropped without any forwarding.
        office?.onActivityResult(requestCode, resultCode, data)
    }
}
