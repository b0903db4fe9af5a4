/*
 * Final screen after activation: the connect button and handleBackRequest both call the view
 * model's goToLogin with this activity, so both lead to the same navigation.
 */
package com.calmeno.novaccess

import android.view.View
import android.widget.Button
import com.calmeno.novaccess.databinding.ActivityAccountActivationSuccessBinding

class AccountActivationSuccessActivity : BaseActivity<ActivityAccountActivationSuccessBinding>(R.layout.activity_account_activation_success){

    override fun setupObservers(){
        super.setupObservers()
        findViewById<Button>(R.id.button_connect).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View){
                mViewModel?.goToLogin(this@AccountActivationSuccessActivity)
            }
        })
    }


    override fun handleBackRequest(){
        mViewModel?.goToLogin(this)
    }
}
