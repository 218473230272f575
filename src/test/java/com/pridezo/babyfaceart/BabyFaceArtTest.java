/*
 * Robolectric tests for the BabyFaceArt activity, its game message bridge and its billing flow.
 * Each test gets a freshly started activity, drives it through game messages, listener calls or
 * activity results, then checks ShadowLog. The SDK classes log what they are asked to do, libgame
 * logs each JSON message Java sends to the game, and IabHelper logs every result. The billing
 * service object is static, so a purchase added with own stays owned for activities started
 * afterwards.
 */
package com.pridezo.babyfaceart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;
import com.pridezo.babyfaceart.inapp.IabResult;
import com.pridezo.babyfaceart.inapp.Inventory;
import com.pridezo.babyfaceart.inapp.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BabyFaceArtTest {

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own activity run
	 * through create, start and resume.
	 */
	private final ActivityController<BabyFaceArt> controller = Robolectric.buildActivity(BabyFaceArt.class).setup();
	private final BabyFaceArt activity = controller.get();

	/**
	 * Filters by tag prefix and returns only the messages, in logging order; an empty prefix
	 * matches every tag.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogs().stream().filter(item -> item.tag.startsWith(tag)).map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Builds the exact message the game receives for each unlock, using the SKU as both the method
	 * name and the sku parameter; with no arguments it gives an empty list, meaning nothing was
	 * sent.
	 */
	private static List<String> unlocks(String... skus) {
		List<String> sent = new ArrayList<>();
		for (String sku : skus) {
			sent.add("{\"calling_method_name\":\"" + sku + "\",\"calling_method_params\":{\"sku\":\"" + sku + "\"}}");
		}
		return sent;
	}

	/**
	 * Completes the message around the given JSON fragment, then idles the main looper so the
	 * posted call runs before the test checks the logs.
	 */
	private static void fromGame(String message) {
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":" + message + "}");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Uses the SKU as the purchase token too, so consuming this purchase matches an owned entry
	 * whose token is that SKU.
	 */
	private static Purchase purchase(String sku) throws Exception {
		return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + sku + "\"}");
	}

	/**
	 * Idles the main looper because the activity's response may be a posted callback, such as a
	 * consume result.
	 */
	private void purchaseFinished(int response, String sku) throws Exception {
		activity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(response), purchase(sku));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheGameViewStartsTheSdksAndRestoresNothing() {
		// The first child of the content frame is the view the activity set at creation.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		List<Object> egl = new ArrayList<>();
		for (String size : "Red Green Blue Alpha Depth Stencil".split(" ")) {
			egl.add(ReflectionHelpers.getField(chooser, "m" + size + "Size"));
		}
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		// The expected chooser sizes are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8.
		assertEquals(Arrays.asList(5, 6, 5, 0, 16, 8), egl);
		// The activity's receiver must be the object the bridge dispatches game messages to.
		assertSame(activity.crossCom, ReflectionHelpers.getStaticField(AndroidNDKHelper.class, "callHandler"));
		// "Query inventory: response 0" appears only because the activity enables IabHelper's
		// debug logging; it shows that setup bound billing and queried the owned items.
		assertTrue(logs("").containsAll(Arrays.asList("start YOUR_HEYZAP_PUBLISHER_ID",
				"controller YOUR_LEADBOLT_ALERT_ID", "controller YOUR_LEADBOLT_INTERSTITIAL_ID",
				"interstitial loadAd YOUR_ADMOB_INTERSTITIAL_ID", "onCreate YOUR_CHARTBOOST_APP_ID", "onStart",
				"onStartSession YOUR_FLURRY_API_KEY", "onPageView", "Query inventory: response 0")));
		assertEquals(Arrays.asList("onStart"), logs("Apptentive"));
		// At this point the billing service owns nothing, so startup restores no pack and sends
		// the game no message.
		assertEquals(unlocks(), logs("libgame"));

		assertSame(activity, BabyFaceArt.app_context);
		assertFalse(activity.isGamePaused);
		// Pausing the activity must set the game's paused flag.
		controller.pause();
		assertTrue(activity.isGamePaused);
	}

	@Test
	public void backPressLetsChartboostCloseAndKeepsTheActivityOpen() {
		activity.onBackPressed();
		// The back press reaches Chartboost, which answers false in this test, and the activity
		// must still not finish.
		assertTrue(logs("Chartboost").contains("onBackPressed"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void isConnectingToInternetFollowsTheNetworkState() {
		assertTrue(activity.isConnectingToInternet(activity));
		// Turning off the shadow's default network must flip the result to false.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		assertFalse(activity.isConnectingToInternet(activity));
	}

	@Test
	public void complainAndAlertShowTheMessageWithAnOkButton() {
		activity.complain("store unavailable");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The activity prefixes the given text with "Error: " and offers a single neutral OK
		// button.
		assertEquals("Error: store unavailable", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}

	@Test
	public void gameMessagesRunTheNamedMethodOnTheUiThreadAndUnknownOnesAreDropped() {
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"loadHeyZap\"}");
		// Before the looper runs, the posted call has not happened yet.
		assertFalse(logs("Heyzap").contains("display interstitial"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("Heyzap").contains("display interstitial"));

		fromGame("\"loadFlurry\",\"calling_method_params\":{\"event\":\"baby_saved\"}");
		// No public method of that name exists on the receiver, so the message is dropped at
		// lookup.
		fromGame("\"loadMetaApps\"");
		assertTrue(logs("Flurry").contains("logEvent baby_saved"));
		// The earlier messages succeeded and logged nothing under this tag, so the drop is the
		// first entry.
		assertTrue(logs("AndroidNDKHelper").get(0).startsWith("Message dropped"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void ownedPacksFromASuccessfulInventoryAreUnlocked() throws Exception {
		Inventory inventory = new Inventory();
		inventory.addPurchase(purchase(AppsConsts.STORE_UNLOCK_SHOES));
		inventory.addPurchase(purchase(AppsConsts.STORE_UNLOCK_GIRL_DRESSES));
		// IabResult 6 is RESULT_ERROR, so even the owned packs must not be unlocked.
		activity.mGotInventoryListener.onQueryInventoryFinished(new IabResult(6), inventory);
		assertEquals(unlocks(), logs("libgame"));
		activity.mGotInventoryListener.onQueryInventoryFinished(new IabResult(0), inventory);
		// A successful query unlocks each owned pack, and these two arrive in this order.
		assertEquals(unlocks("bfa_unlock_girl_dresses", "bfa_unlock_shoes"), logs("libgame"));
	}

	@Test
	public void anOwnedPurchaseWhoseSignatureFailsIsNotRestored() {
		// The signature given here does not verify against the app's key, so the new activity's
		// inventory query must skip this item.
		IInAppBillingService.Stub.own("{\"productId\":\"bfa_unlock_all\"}", "c2lnbmVk");
		Robolectric.buildActivity(BabyFaceArt.class).setup();
		// The message comes from verifyPurchase's result() call; -1003 is
		// RESULT_VERIFICATION_FAILED.
		assertTrue(logs("IabHelper").contains("Signature of {\"productId\":\"bfa_unlock_all\"}: response -1003"));
		assertEquals(unlocks(), logs("libgame"));
	}

	@Test
	public void theGamesBuyRequestIsRefusedAndAForgedStoreAnswerUnlocksNothing() {
		// The billing service refuses the buy intent with 1, so launchPurchaseFlow reports at
		// once; RC_REQUEST and the listener are still saved.
		fromGame("\"buyInAppItem\",\"calling_method_params\":{\"sku\":\"bfa_unlock_toys\"}");
		assertTrue(logs("IabHelper").contains("Buy bfa_unlock_toys: response 1"));

		Intent answer = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"bfa_unlock_toys\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk");
		// RC_REQUEST + 1 does not match the saved code, so the helper returns false and leaves the
		// answer to its caller.
		assertFalse(activity.mHelper.handleActivityResult(NDKReciever.RC_REQUEST + 1, Activity.RESULT_OK, answer));
		// With the matching code, RESULT_OK and no RESPONSE_CODE extra, the response starts at 0,
		// then the signature check fails and it becomes -1003.
		activity.onActivityResult(NDKReciever.RC_REQUEST, Activity.RESULT_OK, answer);
		assertTrue(logs("IabHelper").contains("Purchase: response -1003"));
		assertEquals(unlocks(), logs("libgame"));
	}

	@Test
	public void aSuccessfulPurchaseSendsTheGameItsUnlockAndAFailedOneNothing() throws Exception {
		// Response 6 sends nothing; response 0 for the masks pack sends exactly one unlock.
		purchaseFinished(6, AppsConsts.STORE_UNLOCK_TOYS);
		purchaseFinished(0, AppsConsts.STORE_UNLOCK_MASKS);
		assertEquals(unlocks("bfa_unlock_masks"), logs("libgame"));
	}

	@Test
	public void aTestPurchaseUnlocksOnlyOnceTheStoreHasConsumedIt() throws Exception {
		// TEST_PURCHASE is static and shared, so the test resets it at the end.
		AppsConsts.TEST_PURCHASE = true;
		purchaseFinished(0, AppsConsts.STORE_UNLOCK_INSECTS);
		// The store owns no purchase with this token, so consumption fails and no unlock is sent.
		assertEquals(unlocks(), logs("libgame"));
		IInAppBillingService.Stub.own("{\"purchaseToken\":\"bfa_unlock_insects\"}", "c2lnbmVk");
		// Now consumption finds the owned token and succeeds, and only then does the game receive
		// the unlock.
		purchaseFinished(0, AppsConsts.STORE_UNLOCK_INSECTS);
		assertEquals(unlocks("bfa_unlock_insects"), logs("libgame"));
		AppsConsts.TEST_PURCHASE = false;
	}
}
