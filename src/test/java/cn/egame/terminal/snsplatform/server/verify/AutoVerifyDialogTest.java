/*
 * Checks AutoVerifyDialog, which is opened with a phone number, asks the stub for a code and
 * watches the conversations URI. receiveSms puts a one-row cursor on the SMS URI and notifies the
 * watched URI; the dialog reads the body and, when it holds the code prefix with the code in
 * brackets, checks the code with verify_code.json, finishes with RESULT_OK and removes its
 * observer. A message it cannot use leaves the dialog open and raises retryCount, which tests wait
 * on.
 */
package cn.egame.terminal.snsplatform.server.verify;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;

import cn.egame.terminal.snsplatform.activitys.AccountTestSupport;
import cn.egame.terminal.snsplatform.api.AppConfig;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoVerifyDialogTest {
    /**
     * The stub keeps the code it sent under this number in server.account.codes.
     */
    private static final String PHONE = "13900000009";

    private StubServer server;
    private AutoVerifyDialog dialog;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // The same resolver's shadow is read for observers and given the inbox cursor, so it must
        // be the application's own.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // SDKRegisterActivity.startAutoVerify builds this intent.
        dialog = Robolectric.buildActivity(AutoVerifyDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoVerifyDialog.class).putExtra("phone_number", PHONE))
                .setup().get();
        // The code request went out and the inbox is watched.
        waitUntil(() -> !shadowOf(resolver).getContentObservers(AppConfig.conversationsUri).isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new message arrives in the SMS inbox. */
    private void receiveSms(String body) {
        // The cursor has only the body column, so the dialog must find the text by that name.
        RoboCursor inbox = new RoboCursor();
        inbox.setColumnNames(Arrays.asList("body"));
        inbox.setResults(new Object[][] {{body}});
        shadowOf(resolver).setCursor(AppConfig.smsUri, inbox);
        // The cursor sits on the SMS URI while the notice goes to the conversations URI, which is
        // the one the dialog observes.
        resolver.notifyChange(AppConfig.conversationsUri, null);
    }

    private boolean codeChecked() {
        for (String request : server.requests) {
            // Any request to the verify path counts, whatever the query.
            if (request.startsWith("/api/v1/user/valid/verify_code.json")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void codeFromTheSmsIsCheckedAndReturned() throws Exception {
        String code = server.account.codes.get(PHONE);
        // The code goes in brackets after the prefix, the form the dialog extracts.
        receiveSms("示例应用验证码[" + code + "]");
        waitUntil(() -> dialog.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(code, shadowOf(dialog).getResultIntent().getStringExtra("some_data"));
        // Finishing must unregister the observer, or later messages would still reach the closed
        // dialog.
        assertTrue(shadowOf(resolver).getContentObservers(AppConfig.conversationsUri).isEmpty());
    }

    @Test
    public void smsWithThePrefixButNoBracketsDoesNotCrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Parsing runs off the test thread, so a crash there would only reach the default handler;
        // the list is copy-on-write because other threads add to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            receiveSms("示例应用验证码");
            // retryCount reaching 1 shows the message was handled; the 300 ms lets a late crash
            // arrive before the handler is restored.
            waitUntil(() -> dialog.retryCount == 1);
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertFalse(codeChecked());
    }

    @Test
    public void smsWithoutTheCodePrefixIsIgnored() throws Exception {
        String code = server.account.codes.get(PHONE);
        // Brackets and a code but no prefix: the message must be skipped.
        receiveSms("Your code is [" + code + "]");
        waitUntil(() -> dialog.retryCount == 1);
        Thread.sleep(300);
        // Idling the main looper runs any finish that was posted, so the next check cannot pass
        // early.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(dialog.isFinishing());
        assertFalse(codeChecked());

        // The next message, with the prefix, still gets through.
        receiveSms("示例应用验证码[" + code + "]");
        // The earlier skip must leave the observer in place, so this message still gets the dialog
        // to finish.
        waitUntil(() -> dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }
}
