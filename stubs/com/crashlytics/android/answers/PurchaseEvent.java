package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for Answers' PurchaseEvent (analytics are not served here): the setters keep nothing.
 */
public class PurchaseEvent {

	public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
		return this;
	}

	public PurchaseEvent putCurrency(Currency currency) {
		return this;
	}

	public PurchaseEvent putItemName(String itemName) {
		return this;
	}

	public PurchaseEvent putItemType(String itemType) {
		return this;
	}

	public PurchaseEvent putItemId(String itemId) {
		return this;
	}

	public PurchaseEvent putSuccess(boolean success) {
		return this;
	}
}
