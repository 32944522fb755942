package com.altazo.sdk.api;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.billing.BillingInfoApi;
import com.altazo.sdk.api.billing.PurchaseOrderApi;
import com.altazo.sdk.api.billing.SubscriptionApi;
import com.altazo.sdk.api.billing.WalletApi;
import com.altazo.sdk.api.common.AccountApi;
import com.altazo.sdk.api.common.DependentApi;
import com.altazo.sdk.api.common.FacebookApi;
import com.altazo.sdk.api.common.GriplyApi;
import com.altazo.sdk.api.common.LikeApi;
import com.altazo.sdk.api.common.ThirdPartyApi;
import com.altazo.sdk.api.common.UtilApi;
import com.altazo.sdk.api.config.GlobalConfigApi;
import com.altazo.sdk.api.games.AppDataApi;
import com.altazo.sdk.api.games.RankingApi;
import com.altazo.sdk.api.games.TicketApi;
import com.altazo.sdk.api.games.WordApi;
import com.altazo.sdk.api.listings.ListingApi;
import com.altazo.sdk.api.location.PathingApi;
import com.altazo.sdk.api.location.RegionApi;
import com.altazo.sdk.api.notifications.ScheduledNotificationApi;
import com.altazo.sdk.api.objectStore.ObjectStoreApi;
import com.altazo.sdk.api.objectStore.ObjectStoreSchemaApi;
import com.altazo.sdk.api.offers.MediaApi;
import com.altazo.sdk.api.offers.OfferApi;
import com.altazo.sdk.api.offers.RetailerApi;
import com.altazo.sdk.api.offers.RetailerLocationApi;
import com.altazo.sdk.api.route.TrackingApi;

/** Hands out the SDK's Api classes, one of each, made when first asked for. */
public class ApiManager {

    private final Altazo altazo;

    private BillingInfoApi billingInfoApi;
    private PurchaseOrderApi purchaseOrderApi;
    private SubscriptionApi subscriptionApi;
    private WalletApi walletApi;
    private AccountApi accountApi;
    private DependentApi dependentApi;
    private FacebookApi facebookApi;
    private GriplyApi griplyApi;
    private LikeApi likeApi;
    private ThirdPartyApi thirdPartyApi;
    private UtilApi utilApi;
    private GlobalConfigApi globalConfigApi;
    private AppDataApi appDataApi;
    private RankingApi rankingApi;
    private TicketApi ticketApi;
    private WordApi wordApi;
    private ListingApi listingApi;
    private PathingApi pathingApi;
    private RegionApi regionApi;
    private ScheduledNotificationApi scheduledNotificationApi;
    private ObjectStoreApi objectStoreApi;
    private ObjectStoreSchemaApi objectStoreSchemaApi;
    private MediaApi mediaApi;
    private OfferApi offerApi;
    private RetailerApi retailerApi;
    private RetailerLocationApi retailerLocationApi;
    private TrackingApi trackingApi;

    public ApiManager(Altazo altazo) {
        this.altazo = altazo;
    }

    public synchronized BillingInfoApi billingInfoApi() {
        if (billingInfoApi == null) {
            billingInfoApi = new BillingInfoApi(altazo);
        }
        return billingInfoApi;
    }

    public synchronized PurchaseOrderApi purchaseOrderApi() {
        if (purchaseOrderApi == null) {
            purchaseOrderApi = new PurchaseOrderApi(altazo);
        }
        return purchaseOrderApi;
    }

    public synchronized SubscriptionApi subscriptionApi() {
        if (subscriptionApi == null) {
            subscriptionApi = new SubscriptionApi(altazo);
        }
        return subscriptionApi;
    }

    public synchronized WalletApi walletApi() {
        if (walletApi == null) {
            walletApi = new WalletApi(altazo);
        }
        return walletApi;
    }

    public synchronized AccountApi accountApi() {
        if (accountApi == null) {
            accountApi = new AccountApi(altazo);
        }
        return accountApi;
    }

    public synchronized DependentApi dependentApi() {
        if (dependentApi == null) {
            dependentApi = new DependentApi(altazo);
        }
        return dependentApi;
    }

    public synchronized FacebookApi facebookApi() {
        if (facebookApi == null) {
            facebookApi = new FacebookApi(altazo);
        }
        return facebookApi;
    }

    public synchronized GriplyApi griplyApi() {
        if (griplyApi == null) {
            griplyApi = new GriplyApi(altazo);
        }
        return griplyApi;
    }

    public synchronized LikeApi likeApi() {
        if (likeApi == null) {
            likeApi = new LikeApi(altazo);
        }
        return likeApi;
    }

    public synchronized ThirdPartyApi thirdPartyApi() {
        if (thirdPartyApi == null) {
            thirdPartyApi = new ThirdPartyApi(altazo);
        }
        return thirdPartyApi;
    }

    public synchronized UtilApi utilApi() {
        if (utilApi == null) {
            utilApi = new UtilApi(altazo);
        }
        return utilApi;
    }

    public synchronized GlobalConfigApi globalConfigApi() {
        if (globalConfigApi == null) {
            globalConfigApi = new GlobalConfigApi(altazo);
        }
        return globalConfigApi;
    }

    public synchronized AppDataApi appDataApi() {
        if (appDataApi == null) {
            appDataApi = new AppDataApi(altazo);
        }
        return appDataApi;
    }

    public synchronized RankingApi rankingApi() {
        if (rankingApi == null) {
            rankingApi = new RankingApi(altazo);
        }
        return rankingApi;
    }

    public synchronized TicketApi ticketApi() {
        if (ticketApi == null) {
            ticketApi = new TicketApi(altazo);
        }
        return ticketApi;
    }

    public synchronized WordApi wordApi() {
        if (wordApi == null) {
            wordApi = new WordApi(altazo);
        }
        return wordApi;
    }

    public synchronized ListingApi listingApi() {
        if (listingApi == null) {
            listingApi = new ListingApi(altazo);
        }
        return listingApi;
    }

    public synchronized PathingApi pathingApi() {
        if (pathingApi == null) {
            pathingApi = new PathingApi(altazo);
        }
        return pathingApi;
    }

    public synchronized RegionApi regionApi() {
        if (regionApi == null) {
            regionApi = new RegionApi(altazo);
        }
        return regionApi;
    }

    public synchronized ScheduledNotificationApi scheduledNotificationApi() {
        if (scheduledNotificationApi == null) {
            scheduledNotificationApi = new ScheduledNotificationApi(altazo);
        }
        return scheduledNotificationApi;
    }

    public synchronized ObjectStoreApi objectStoreApi() {
        if (objectStoreApi == null) {
            objectStoreApi = new ObjectStoreApi(altazo);
        }
        return objectStoreApi;
    }

    public synchronized ObjectStoreSchemaApi objectStoreSchemaApi() {
        if (objectStoreSchemaApi == null) {
            objectStoreSchemaApi = new ObjectStoreSchemaApi(altazo);
        }
        return objectStoreSchemaApi;
    }

    public synchronized MediaApi mediaApi() {
        if (mediaApi == null) {
            mediaApi = new MediaApi(altazo);
        }
        return mediaApi;
    }

    public synchronized OfferApi offerApi() {
        if (offerApi == null) {
            offerApi = new OfferApi(altazo);
        }
        return offerApi;
    }

    public synchronized RetailerApi retailerApi() {
        if (retailerApi == null) {
            retailerApi = new RetailerApi(altazo);
        }
        return retailerApi;
    }

    public synchronized RetailerLocationApi retailerLocationApi() {
        if (retailerLocationApi == null) {
            retailerLocationApi = new RetailerLocationApi(altazo);
        }
        return retailerLocationApi;
    }

    public synchronized TrackingApi trackingApi() {
        if (trackingApi == null) {
            trackingApi = new TrackingApi(altazo);
        }
        return trackingApi;
    }

    public static String J(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
