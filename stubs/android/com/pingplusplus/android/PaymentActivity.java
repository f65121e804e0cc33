// Stands in for the Ping++ client's PaymentActivity (billing). No payment channel is reached: it takes
// the charge from the extra EXTRA_CHARGE and at once finishes with RESULT_OK and "pay_result" =
// "cancel", i.e. unpaid. Only test code may make it answer "success", through setResultForTests.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
	public static final String RESULT_UNPAID = "cancel";

	private static volatile String answer = RESULT_UNPAID;
	private static volatile String lastCharge;

	/** For tests only: the "pay_result" to answer from now on, e.g. "success"; null restores "cancel". */
	public static void setResultForTests(String payResult) {
		answer = payResult == null ? RESULT_UNPAID : payResult;
	}

	/** The charge the last payment screen was given. */
	public static String getLastCharge() {
		return lastCharge;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastCharge = getIntent().getStringExtra(EXTRA_CHARGE);
		Intent result = new Intent();
		result.putExtra("pay_result", lastCharge == null ? "invalid" : answer);
		setResult(RESULT_OK, result);
		finish();
	}
}
