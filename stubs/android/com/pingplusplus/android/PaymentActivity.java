// Stands in for the Ping++ client's PaymentActivity (billing). No payment channel is reached: it takes
// the charge from the extra EXTRA_CHARGE and at once finishes with RESULT_OK and "pay_result" =
// "cancel", i.e. unpaid. It never answers paid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", getIntent().getStringExtra(EXTRA_CHARGE) == null ? "invalid" : "cancel");
		setResult(RESULT_OK, result);
		finish();
	}
}
