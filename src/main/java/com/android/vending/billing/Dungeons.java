/*
 * Shows the price, wires the buy button and, when billing is unsupported, blocks the screen with a
 * dialog whose only button closes it. A tap runs Buy, which asks BillingService for the purchase
 * and stops with a toast if that fails. On success Buy may write the unlock record, passes a stage
 * to SevenStarsII.Jiesuo and closes the screen.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.DorneTia.DorneTia;
import com.valbetro.SevenStars2.R;
import com.valbetro.SevenStars2.SevenStarsII;

/**
 * Purchase screen for the full version, priced at DorneTia.m_Price. When opened with
 * EXTRA_STAGE and EXTRA_PROPS, a paid purchase also writes the unlock record for them.
 */
public class Dungeons extends Activity {
	public static final String EXTRA_STAGE = "com.android.vending.billing.EXTRA_STAGE";
	public static final String EXTRA_PROPS = "com.android.vending.billing.EXTRA_PROPS";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_billing);

		TextView itemQuantity = findViewById(R.id.item_quantity);
		itemQuantity.setText(getString(R.string.cost, DorneTia.m_Price));

		Button buyButton = findViewById(R.id.buy_button);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Buy();
			}
		});

		if (!BillingService.isBillingSupported()) {
			// Not cancelable, so the dialog can only end through OK, which finishes the activity.
			new AlertDialog.Builder(this)
				.setTitle(R.string.billing_not_supported_title)
				.setMessage(R.string.billing_not_supported_message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Dungeons.this.finish();
					}
				})
				.show();
		}
	}

	private void Buy() {
		// When requestPurchase returns false nothing is written or unlocked, and the screen stays
		// open so the player can tap again.
		if (!BillingService.requestPurchase(DorneTia.m_Price)) {
			Toast.makeText(this, R.string.purchase_not_paid, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = getIntent();
		// Stays 0 unless both extras are present; one extra alone is ignored, so no record is
		// written and Jiesuo gets 0.
		int stage = 0;
		if (intent.hasExtra(EXTRA_STAGE) && intent.hasExtra(EXTRA_PROPS)) {
			stage = intent.getIntExtra(EXTRA_STAGE, 0);
			int props = intent.getIntExtra(EXTRA_PROPS, 0);
			Main.writeLockFile(stage, props, 1);
		}
		SevenStarsII.Jiesuo(stage);
		finish();
	}
}
