/*
 * Checks the advert-package payment screen against Stripe's payment sheet contract, without
 * showing a real sheet. Each test opens the screen with a listener registered on the app's event
 * bus and takes the intent the screen started for a result. It then answers that intent with a
 * payment sheet result wrapped as the contract's bundle. Only a completed result raises a
 * COMPOSABLE_ACTION event carrying the success action. The screen finishes after any result, even
 * when it has been recreated while the sheet was open.
 */
package uk.co.zalbezo.androidconsumersearch.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener;
import uk.co.zalbezo.androidconsumersearch.ui.components.stripe.StripePaymentActivity;

/** Paying for an advert package: nothing counts as paid until the payment sheet reports a completed payment. */
@RunWith(RobolectricTestRunner.class)
public class AdvertPaymentTest {

    /**
     * Passed to the screen in its bundle. It is the one value a completed payment reports on the
     * event bus.
     */
    private static final String ON_SUCCESS = "uk.co.zalbezo://advert-package-paid";

    private final ConsumerSearchApplication app = (ConsumerSearchApplication) RuntimeEnvironment.getApplication();
    /**
     * Every COMPOSABLE_DATA value seen while the listener is registered is added here, so an empty
     * list means nothing was reported as paid.
     */
    private final List<Object> paidActions = new ArrayList<>();
    /**
     * Kept so the recreate test can rebuild the same activity from its controller.
     */
    private ActivityController<StripePaymentActivity> payment;
    private final SystemEventListener listener = new SystemEventListener() {
        @Override
        public Collection<SystemEvent> getEventsToListenFor() {
            return Collections.singletonList(SystemEvent.COMPOSABLE_ACTION);
        }

        @Override
        public void onEvent(SystemEvent event, Map<EventKey, Object> eventParams) {
            paidActions.add(eventParams.get(EventKey.COMPOSABLE_DATA));
        }
    };

    @Test
    public void paymentStaysUnpaidUnlessTheSheetCompletes() {
        Activity activity = openPayment();
        ShadowActivity shadow = shadowOf(activity);
        // The sheet is launched for a result. The test holds its intent to answer it later.
        ShadowActivity.IntentForResult sheet = shadow.getNextStartedActivityForResult();
        assertNotNull("the payment sheet is shown", sheet);
        assertTrue("nothing is paid while the sheet is open", paidActions.isEmpty());

        // The test's own call: the payment sheet reports a completed payment.
        answer(shadow, sheet, PaymentSheetResult.Completed.INSTANCE);

        // Exactly one event, carrying ON_SUCCESS, follows the completed result.
        assertEquals(Collections.singletonList(ON_SUCCESS), paidActions);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledSheetLeavesTheAdvertUnpaid() {
        Activity activity = openPayment();
        ShadowActivity shadow = shadowOf(activity);

        // A cancelled sheet raises no event, but the screen still finishes.
        answer(shadow, shadow.getNextStartedActivityForResult(), PaymentSheetResult.Canceled.INSTANCE);

        assertTrue(paidActions.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenRecreatedWhileTheSheetIsOpenShowsNoSecondSheetAndTakesItsResult() {
        ShadowActivity.IntentForResult sheet = shadowOf(openPayment()).getNextStartedActivityForResult();

        Activity recreated = payment.recreate().get(); // e.g. the phone is turned while the sheet is open
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(recreated);
        // Recreating the screen must not launch the sheet a second time.
        assertNull("no second payment sheet", shadow.getNextStartedActivityForResult());

        // The result is delivered to the recreated activity for the intent the first instance
        // started. The recreated screen still accepts it and reports the payment.
        answer(shadow, sheet, PaymentSheetResult.Completed.INSTANCE);

        assertEquals(Collections.singletonList(ON_SUCCESS), paidActions);
        assertTrue(recreated.isFinishing());
    }

    private Activity openPayment() {
        // Registered on every open and removed in `answer`, so the listener never stays on the bus
        // after a test.
        app.getEventBus().registerEventListener(listener);
        // ON_SUCCESS goes in the bundle as the action to report on success; the other strings are
        // passed as written.
        Intent intent = StripePaymentActivity.Companion.createIntent(app, new StripePaymentActivity.StripeBundle(
                "pi_123_secret_456", "pk_test_123", ON_SUCCESS, "Private seller adverts"));
        payment = Robolectric.buildActivity(StripePaymentActivity.class, intent).setup();
        Activity activity = payment.get();
        // Runs the posted work that launches the sheet, so the started intent is recorded before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void answer(ShadowActivity shadow, ShadowActivity.IntentForResult sheet, PaymentSheetResult result) {
        // Wraps the result in the contract's Result bundle, the form the sheet returns it in.
        Intent data = new Intent().putExtras(new PaymentSheetContractV2.Result(result).toBundle());
        // RESULT_OK is sent for every case, so the outcome depends only on the PaymentSheetResult
        // inside the data.
        shadow.receiveResult(sheet.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is removed only after the result has been handled, so the event it raised
        // is recorded.
        app.getEventBus().removeEventListener(listener);
    }
}
