/*
 * Checks that ValidatorUtils.isValid accepts 11-digit CPF and 14-digit CNPJ numbers, with or
 * without punctuation, when both check digits are right. It rejects wrong check digits, all-equal
 * digits, wrong lengths and text with other characters.
 */
package quarofen.com.br.quarofen.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilsTest {

    @Test
    public void acceptsCpfAndCnpjWithRightCheckDigits() {
        assertTrue(ValidatorUtils.isValid("529.982.247-25"));
        // Bare digits are accepted as well as the punctuated form.
        assertTrue(ValidatorUtils.isValid("11222333000181"));
        // Both check digits are 0 because the remainders are below 2.
        assertTrue(ValidatorUtils.isValid("10000003700"));
    }

    @Test
    public void rejectsWrongDigitsAndOtherText() {
        assertFalse(ValidatorUtils.isValid("529.982.247-35"));
        // Only the last check digit is wrong here.
        assertFalse(ValidatorUtils.isValid("529.982.247-24"));
        assertFalse(ValidatorUtils.isValid("11.222.333/0001-80"));
        // Here all digits are equal: the check-digit sums give 540 mod 11 = 1 and 650 mod 11 = 1,
        // which match, yet the number must still be rejected.
        assertFalse(ValidatorUtils.isValid("111.111.111-11"));
        // Ten digits fits neither length.
        assertFalse(ValidatorUtils.isValid("5299822472"));
        assertFalse(ValidatorUtils.isValid("52998224725@mail.com"));
    }
}
