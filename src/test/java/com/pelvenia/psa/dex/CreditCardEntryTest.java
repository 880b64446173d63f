package com.pelvenia.psa.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.SecureNumberKeyboard;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.creditcard.CreditCardController;
import com.pelvenia.psa.dex.design.widget.NumberKeyboardLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.bank.PssEndpoints;

/** The card form step of an authorisation, run as a loaded code block runs it (CodeBlockControllersTest). */
@RunWith(RobolectricTestRunner.class)
public class CreditCardEntryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        CodeBlockControllersTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        CodeBlockControllersTest.stopServer();
    }

    /**
     * The bank asks for a card: the wake-up hands on the card form's block, the user fills the
     * number on the form's own number pad, the holder on the system keyboard, expiry and code,
     * and taps Done; the card's details reach the server and the authorisation ends successful.
     */
    @Test
    public void cardFormSendsTheEnteredCard() throws Exception {
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(31L, "PAYMENT_CARD");

        assertEquals("[success SUCCESS]", CodeBlockControllersTest.authorise("enr-cc", 31L,
                new CreditCardController(CodeBlockControllersTest.Config.class), "Done", page -> {
                    tap(page, ((ViewGroup) page.findViewById(ControlsFactory.WIDGET_ID_CARD_NUMBER_INPUT)).getChildAt(0));
                    pad(page, "4000000000000002");
                    tap(page, page.findViewById(ControlsFactory.WIDGET_ID_CARD_HOLDER_NAME_INPUT));
                    View keys = page.findFocus();
                    for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("JANE DOE".toCharArray())) {
                        keys.dispatchKeyEvent(key);
                    }
                    tap(page, page.findViewById(ControlsFactory.WIDGET_ID_EXPIRATION_INPUT));
                    pad(page, "1229");
                    tap(page, page.findViewById(ControlsFactory.WIDGET_ID_SECURITY_CODE_INPUT));
                    pad(page, "123");
                    tap(page, CodeBlockControllersTest.find(page, "Done"));
                }, new ArrayList<>()).toString());
        assertEquals("authorised", operation.status);
        assertEquals("4000000000000002:12:29:123:JANE DOE", operation.card);
    }

    /**
     * A number failing the card checksum: Done marks the number's fields invalid and sends nothing;
     * Cancel then ends the authorisation cancelled at the server.
     */
    @Test
    public void invalidCardIsNotSentAndCancelEndsTheAuthorisation() throws Exception {
        PssEndpoints.Operation operation = CodeBlockControllersTest.pending(32L, "PAYMENT_CARD");

        assertEquals("[failed FAILED_USER_CANCELED]", CodeBlockControllersTest.authorise("enr-cx", 32L,
                new CreditCardController(CodeBlockControllersTest.Config.class), "Done", page -> {
                    View first = ((ViewGroup) page.findViewById(ControlsFactory.WIDGET_ID_CARD_NUMBER_INPUT)).getChildAt(0);
                    tap(page, first);
                    pad(page, "4111111111111112");
                    tap(page, CodeBlockControllersTest.find(page, "Done"));
                    // The input's error state: its underline's third level.
                    assertEquals(2, first.getBackground().getLevel());
                    tap(page, CodeBlockControllersTest.find(page, "Cancel"));
                }, new ArrayList<>()).toString());
        assertEquals("cancelled", operation.status);
        assertNull(operation.card);
    }

    /** Touches the page at the middle of one of its widgets (the inputs show their placeholders but hold only what is typed). */
    private static void tap(View page, View widget) {
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, UiUtils.getXinWindow(widget) + widget.getWidth() / 2f,
                UiUtils.getYinWindow(widget) + widget.getHeight() / 2f, 0));
    }

    /**
     * Types digits on the form's number pad (shown under the page, drawn as one picture): a key is
     * touched at the middle of where it is drawn.
     */
    private static void pad(View page, String digits) {
        ViewGroup host = (ViewGroup) page.getParent().getParent();
        SecureNumberKeyboard keyboard = (SecureNumberKeyboard) host.getChildAt(host.getChildCount() - 1);
        List<LinearLayout> rows;
        try {
            Field layout = SecureNumberKeyboard.class.getDeclaredField("keyboardLayout");
            layout.setAccessible(true);
            rows = ((NumberKeyboardLayout) layout.get(keyboard)).getButtonsLines();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (char digit : digits.toCharArray()) {
            for (LinearLayout row : rows) {
                for (int i = 0; i < row.getChildCount(); i++) {
                    TextView key = (TextView) row.getChildAt(i);
                    if (String.valueOf(digit).contentEquals(key.getText())) {
                        keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getX() + key.getX() + key.getWidth() / 2f,
                                row.getY() + key.getY() + key.getHeight() / 2f, 0));
                    }
                }
            }
        }
    }
}
