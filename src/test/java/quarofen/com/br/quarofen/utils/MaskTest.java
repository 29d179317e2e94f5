package quarofen.com.br.quarofen.utils;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskTest {

    private EditText masked(String pattern) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        Mask.applyMask(pattern, field);
        return field;
    }

    private void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().append(c);
        }
    }

    @Test
    public void maskFillsDigitsDropsTheRestAndLetsTheUserDelete() {
        // Text set in code (the profile's stored digits) comes out masked.
        EditText phone = masked("(##) #####-####");
        phone.setText("11912345678");
        assertEquals("(11) 91234-5678", phone.getText().toString());

        // Typed keys: literals go in as digits follow, letters and digits past the pattern are dropped.
        EditText card = masked("#### #### #### ####");
        type(card, "4111a11111111111119");
        assertEquals("4111 1111 1111 1111", card.getText().toString());

        // Deleting the digit after a literal also removes the literal, so typing can resume.
        EditText expiry = masked("##/##");
        type(expiry, "072");
        assertEquals("07/2", expiry.getText().toString());
        Editable text = expiry.getText();
        text.delete(text.length() - 1, text.length());
        assertEquals("07", expiry.getText().toString());
        type(expiry, "29");
        assertEquals("07/29", expiry.getText().toString());
    }

    @Test
    public void currencyIsInReais() {
        assertEquals("R$ 5,00", Mask.formatCurrency(5));
        assertEquals("R$ 1.234,57", Mask.formatCurrency(1234.567));
    }

    @Test
    public void formatPlateDashesOnlyOldPlates() {
        assertEquals("ABC-1234", Mask.formatPlate("ABC1234"));
        assertEquals("ABC1D23", Mask.formatPlate("ABC1D23"));
    }
}
