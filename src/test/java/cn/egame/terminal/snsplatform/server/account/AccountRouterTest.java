/*
 * Checks that AccountRouter.openAccountPage picks the account page from the login state in
 * AccountStore: -1 opens login, 0 opens register and 1 opens set-password, both with the stored
 * nickname, and each of these returns false; 2 returns true and starts nothing. setUp logs out and
 * sets the nickname first, so no state carries between tests.
 */
package cn.egame.terminal.snsplatform.server.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.egame.terminal.snsplatform.activitys.SDKLoginActivity;
import cn.egame.terminal.snsplatform.activitys.SDKRegisterActivity;
import cn.egame.terminal.snsplatform.activitys.SDKSetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRouterTest {
    private Activity host;

    @Before
    public void setUp() {
        AccountStore.logout();
        AccountStore.setNickname("Guest7");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets the state, requires false because a page was started, and hands back the intent that
     * was started.
     */
    private Intent open(int state) {
        AccountStore.setLoginState(state);
        assertFalse(AccountRouter.openAccountPage(host));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void noAccountOpensLogin() {
        assertEquals(SDKLoginActivity.class.getName(), open(-1).getComponent().getClassName());
    }

    @Test
    public void accountWaitingForRegistrationOpensRegister() {
        Intent intent = open(0);
        assertEquals(SDKRegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Guest7", intent.getStringExtra("nickname"));
    }

    @Test
    public void quickAccountOpensSetPassword() {
        Intent intent = open(1);
        assertEquals(SDKSetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Guest7", intent.getStringExtra("nickname"));
    }

    @Test
    public void loggedInOpensNothing() {
        AccountStore.setLoginState(2);
        assertTrue(AccountRouter.openAccountPage(host));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
