/*
 * Checks PriceHelper's price from a list cached in the shared preferences under cachePriceList: a
 * matching tier's price, a multiple of the quantity-1 price, or zero when the list or its unit
 * price is missing.
 */
package quarofen.com.br.quarofen.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceHelperTest {

    /**
     * The list is committed before create, so it is in place when the helper is built.
     */
    private PriceHelper withCache(String priceList) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("cachePriceList", priceList).commit();
        return PriceHelper.create(context);
    }

    @Test
    public void pricesATierOrMultiplesOfTheUnitPrice() {
        PriceHelper helper = withCache("[{\"quantity\":1,\"price\":2.35},{\"quantity\":5,\"price\":10.5}]");
        // Quantity 5 matches a tier exactly, so 10.5 is used instead of 5 x 2.35 = 11.75.
        assertEquals(10.5, helper.calculatePrice(5), 0);
        // 3 x 2.35 rounded to cents.
        assertEquals(7.05, helper.calculatePrice(3), 0);
    }

    @Test
    public void noUsableListPricesZero() {
        // No cache entry at all.
        assertEquals(0, PriceHelper.create(RuntimeEnvironment.getApplication()).calculatePrice(2), 0);
        // A cached value that is not JSON.
        assertEquals(0, withCache("not json").calculatePrice(1), 0);
        // There is no quantity-1 entry and no tier for 2, so there is nothing to multiply.
        assertEquals(0, withCache("[{\"quantity\":5,\"price\":10.5}]").calculatePrice(2), 0);
    }
}
