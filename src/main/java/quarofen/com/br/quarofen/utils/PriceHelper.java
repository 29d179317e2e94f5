package quarofen.com.br.quarofen.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prices CADs from the list that StatusService caches under "cachePriceList" (the status's
 * clientStatus.prices as JSON text). Each element is {"quantity": n, "price": total in reais for n}.
 * The list is read once, in create.
 */
public class PriceHelper {

	private final JSONArray prices;

	private PriceHelper(JSONArray prices) {
		this.prices = prices;
	}

	public static PriceHelper create(Context context) {
		String cached = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("cachePriceList", "");
		JSONArray prices = new JSONArray();
		if (cached.length() > 0) {
			try {
				prices = new JSONArray(cached);
			} catch (JSONException e) {
				Log.e("PriceHelper", "Unreadable price list", e);
			}
		}
		return new PriceHelper(prices);
	}

	/**
	 * The price of the element for exactly this quantity; otherwise quantity times the price of the
	 * element for 1, rounded to cents. For example with {1: 2.5, 5: 10} the price of 5 is 10 and of
	 * 3 is 7.5. With neither element (nothing cached yet) the price is 0.
	 */
	public double calculatePrice(int quantity) {
		double unitPrice = 0;
		for (int i = 0; i < prices.length(); i++) {
			JSONObject price = prices.optJSONObject(i);
			if (price == null) {
				continue;
			}
			if (price.optInt("quantity") == quantity) {
				return price.optDouble("price", 0);
			}
			if (price.optInt("quantity") == 1) {
				unitPrice = price.optDouble("price", 0);
			}
		}
		return Math.round(unitPrice * quantity * 100) / 100.0;
	}
}
