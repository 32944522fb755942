/*
 * Exercises the commerce Api groups against standIn.platform(): retailers and their locations,
 * offers tied to locations, media, wallet transactions, payment methods, purchase orders and
 * subscription plans. Each create is followed by lastId to get the new record's id for the later
 * update, get, search and delete calls. retailerWithLocation builds a retailer with one location
 * for tests that need a location id. Purchasing with the card on file, adding to the balance and
 * validating a subscription are all asserted to end Invalid.
 */
package com.altazo.sdk.api.offers;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.api.AltazoApiCall.Status;
import com.altazo.sdk.responses.AltazoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Retailers and their locations, offers, media, wallet, billing, orders and subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest extends AltazoTestBase {

    /**
     * Creates a retailer, then a location linked to it at fixed coordinates, and returns the
     * location's id. The retailer's id is read before the second create so the location can refer
     * to it.
     */
    private long retailerWithLocation() {
        ok(api().retailerApi().createRetailer(params("accountId", 1L, "name", "Corner Books", "streetAddress", "1 Main St",
                "city", "Springfield", "state", "IL", "postalCode", "62701", "businessPhone", "555-0100")));
        long retailerId = lastId();
        ok(api().retailerLocationApi().createRetailerLocation(params("accountId", 1L, "retailerId", retailerId, "name", "Downtown",
                "streetAddress", "1 Main St", "city", "Springfield", "state", "IL", "postalCode", "62701",
                "latitude", 39.7990, "longitude", -89.6440)));
        return lastId();
    }

    @Test
    public void retailersAndTheirLocationsAreKeptAndFoundByDistance() throws Exception {
        // The temp file gets a few bytes written to it, so the logo parameter holds the path of a
        // real, non-empty file.
        File logo = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // logo is passed as a file path string, not as file contents.
        ok(api().retailerApi().createRetailer(params("accountId", 1L, "name", "Corner Books", "streetAddress", "1 Main St",
                "city", "Springfield", "state", "IL", "postalCode", "62701", "businessPhone", "555-0100", "logo", logo.getPath())));
        // retailerId is read right after createRetailer and is used for the update, the read and
        // the new location.
        long retailerId = lastId();
        ok(api().retailerApi().updateRetailer(params("accountId", 1L, "retailerId", retailerId, "name", "Corner Books & Tea")));
        ok(api().retailerApi().getRetailer(params("accountId", 1L, "retailerId", retailerId)));

        ok(api().retailerLocationApi().createRetailerLocation(params("accountId", 1L, "retailerId", retailerId, "name", "Downtown",
                "streetAddress", "1 Main St", "city", "Springfield", "state", "IL", "postalCode", "62701",
                "latitude", 39.7990, "longitude", -89.6440)));
        long locationId = lastId();
        ok(api().retailerLocationApi().getRetailerLocation(params("accountId", 1L, "retailerLocationId", locationId)));
        // The search gives no range, and its point is about half a kilometre from the stored
        // location: 0.001° of latitude and 0.006° of longitude.
        Result<?> near = run(api().retailerLocationApi().searchRetailerLocationsByRangeIndexed(params("accountId", 1L,
                "latitude", 39.80, "longitude", -89.65)));
        assertEquals(Status.Valid, near.status);
        ok(api().retailerApi().searchRetailers(params("accountId", 1L, "keyword", "corner")));
    }

    @Test
    public void offerMadeByARetailerIsFoundNearItsLocation() {
        long locationId = retailerWithLocation();
        // retailerLocationIds is given one id as a long, not as a list.
        ok(api().offerApi().createOffer(params("accountId", 1L, "title", "2 for 1", "retailerLocationIds", locationId)));
        long offerId = lastId();
        ok(api().offerApi().updateOffer(params("accountId", 1L, "offerId", offerId, "title", "3 for 2")));
        assertEquals("3 for 2", ok(api().offerApi().getOffer(params("accountId", 1L, "offerId", offerId))).getTitle());
        // The keyword "3 for" matches the updated title, and the first item found is this offer.
        assertEquals(Long.valueOf(offerId), ok(api().offerApi().searchOffersForRetailers(params("accountId", 1L, "keyword", "3 for")))
                .getItems().get(0).getOfferId());
        // Account 2, which did not create the offer, searches near the location.
        ok(api().offerApi().searchOffers(params("accountId", 2L, "latitude", 39.80, "longitude", -89.65)));
        ok(api().offerApi().removeOffer(params("accountId", 1L, "offerId", offerId)));
        // Once the offer is removed, reading it ends Invalid.
        assertEquals(Status.Invalid, statusOf(api().offerApi().getOffer(params("accountId", 1L, "offerId", offerId))));
    }

    @Test
    public void mediaIsCreatedUpdatedFoundAndDeleted() {
        ok(api().mediaApi().createMedia(params("accountId", 1L, "title", "Album one")));
        long mediaId = lastId();
        ok(api().mediaApi().updateMedia(params("accountId", 1L, "mediaId", mediaId, "title", "Album two")));
        ok(api().mediaApi().getMedia(params("accountId", 1L, "mediaId", mediaId)));
        ok(api().mediaApi().searchMedia(params("accountId", 1L, "keyword", "two")));
        ok(api().mediaApi().deleteMedia(params("accountId", 1L, "mediaId", mediaId)));
    }

    @Test
    public void walletHoldsOfferTransactions() {
        ok(api().walletApi().addWallet(params("accountId", 2L, "offerId", 7L)));
        // The id that addWallet creates is a transaction id, and the get and remove calls use it.
        long transactionId = lastId();
        ok(api().walletApi().getOfferTransaction(params("accountId", 2L, "transactionId", transactionId)));
        // The wallet search lists the transaction with offer 7, the offer that was added.
        assertEquals(Long.valueOf(7), ok(api().walletApi().searchWalletOffers(params("accountId", 2L))).getItems().get(0).getOfferId());
        ok(api().walletApi().removeWallet(params("accountId", 2L, "transactionId", transactionId)));
    }

    @Test
    public void billingKeepsPaymentMethodsButPurchasesStayUnpaid() {
        ok(api().billingInfoApi().addPaymentMethod(params("accountId", 2L, "accountName", "Visa", "creditCardNumber", "4111111111111111")));
        ok(api().billingInfoApi().getPaymentMethod(params("accountId", 2L)));
        // The card-on-file purchase ends Invalid even though a payment method was just added.
        Result<AltazoResponse> purchase = run(api().billingInfoApi().purchaseWithCardOnFile(params("accountId", 2L, "offerId", 7L)));
        assertEquals(Status.Invalid, purchase.status);
        assertEquals(Status.Invalid, statusOf(api().billingInfoApi().addToBalance(params("accountId", 2L, "amount", 10.0))));
    }

    @Test
    public void ordersAreCreatedFoundAndDeleted() {
        // cart is passed as JSON text holding one offer and its quantity.
        ok(api().purchaseOrderApi().createOrder(params("accountId", 2L, "appKey", "app", "cart", "[{\"offerId\":7,\"quantity\":1}]")));
        long orderId = lastId();
        // Updating with the empty cart "[]" still succeeds.
        ok(api().purchaseOrderApi().updateOrder(params("accountId", 2L, "appKey", "app", "orderId", orderId, "cart", "[]")));
        ok(api().purchaseOrderApi().getOrder(params("accountId", 2L, "orderId", orderId)));
        ok(api().purchaseOrderApi().searchOrders(params("accountId", 2L, "appKey", "app")));
        ok(api().purchaseOrderApi().deleteOrder(params("accountId", 2L, "orderId", orderId)));
    }

    @Test
    public void subscriptionPlansAreListedAndChosen() {
        Map<String, Object> plan = new HashMap<>();
        plan.put("name", "Basic");
        plan.put("visible", true);
        // The plan is seeded as visible, so the search for visible plans has one to list.
        long planId = standIn.platform().seed("subscriptionPlan", plan);
        ok(api().subscriptionApi().getSubscriptionPlans(params("visible", true)));
        ok(api().subscriptionApi().getSubscriptionPlan(params("planId", planId)));
        ok(api().subscriptionApi().updateSubscription(params("accountId", 2L, "planId", planId)));
        // Validating the subscription ends Invalid even after updateSubscription chose the plan.
        assertEquals(Status.Invalid, statusOf(api().accountApi().validateSubscription(params("accountId", 2L))));
    }
}
