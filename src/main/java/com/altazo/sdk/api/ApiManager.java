/*
 * Builds and keeps one instance of each Api class for a single Altazo, creating each the first
 * time its accessor is called. Altazo.initialize makes a fresh manager every time, and
 * Altazo.api() makes one when none exists, so Api objects fetched before a later initialize are
 * not replaced. They still hold the same Altazo object, so they read the current host, keys, Gson
 * and HTTP client when each call is sent. Every accessor locks on the manager itself.
 */
package com.altazo.sdk.api;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.album.AlbumApi;
import com.altazo.sdk.api.application.ApplicationApi;
import com.altazo.sdk.api.assets.AssetApi;
import com.altazo.sdk.api.common.FlagApi;
import com.altazo.sdk.api.common.InviteApi;
import com.altazo.sdk.api.common.UserPermissionsApi;
import com.altazo.sdk.api.common.ConnectionApi;
import com.altazo.sdk.api.games.QuestionApi;
import com.altazo.sdk.api.games.ScoreApi;
import com.altazo.sdk.api.common.AudienceApi;
import com.altazo.sdk.api.common.CategoryApi;
import com.altazo.sdk.api.common.CompletableApi;
import com.altazo.sdk.api.games.LeaderboardApi;
import com.altazo.sdk.api.location.LocationApi;
import com.altazo.sdk.api.games.AchievementApi;
import com.altazo.sdk.api.billing.BillingInfoApi;
import com.altazo.sdk.api.billing.PurchaseOrderApi;
import com.altazo.sdk.api.billing.SubscriptionApi;
import com.altazo.sdk.api.billing.WalletApi;
import com.altazo.sdk.api.common.AccountApi;
import com.altazo.sdk.api.common.DependentApi;
import com.altazo.sdk.api.common.EmployeeApi;
import com.altazo.sdk.api.common.FacebookApi;
import com.altazo.sdk.api.common.GriplyApi;
import com.altazo.sdk.api.common.LikeApi;
import com.altazo.sdk.api.common.NoteApi;
import com.altazo.sdk.api.common.RatingApi;
import com.altazo.sdk.api.common.ThirdPartyApi;
import com.altazo.sdk.api.common.UtilApi;
import com.altazo.sdk.api.config.GlobalConfigApi;
import com.altazo.sdk.api.games.AppDataApi;
import com.altazo.sdk.api.games.MissionApi;
import com.altazo.sdk.api.games.RankingApi;
import com.altazo.sdk.api.games.TicketApi;
import com.altazo.sdk.api.games.TournamentApi;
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
import com.altazo.sdk.api.route.RouteApi;
import com.altazo.sdk.api.route.TrackingApi;

/** Hands out the SDK's Api classes, one of each, made when first asked for. */
public class ApiManager {

    /**
     * Passed unchanged to every Api constructor. When it is null, AltazoApi.getAltazo falls back
     * to Altazo.getInstance(), so calls still reach a configured client.
     */
    private final Altazo altazo;

    /**
     * Each of the 48 Api fields stays null until its accessor first runs and is never cleared
     * afterwards, so an Api lives as long as this manager.
     */
    private ApplicationApi applicationApi;
    private BillingInfoApi billingInfoApi;
    private PurchaseOrderApi purchaseOrderApi;
    private SubscriptionApi subscriptionApi;
    private WalletApi walletApi;
    private AccountApi accountApi;
    private DependentApi dependentApi;
    private EmployeeApi employeeApi;
    private FacebookApi facebookApi;
    private GriplyApi griplyApi;
    private LikeApi likeApi;
    private NoteApi noteApi;
    private RatingApi ratingApi;
    private ThirdPartyApi thirdPartyApi;
    private UtilApi utilApi;
    private GlobalConfigApi globalConfigApi;
    private AppDataApi appDataApi;
    private MissionApi missionApi;
    private RankingApi rankingApi;
    private TicketApi ticketApi;
    private TournamentApi tournamentApi;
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
    private RouteApi routeApi;
    private TrackingApi trackingApi;
    /**
     * These fields belong to the accessors placed after the static string helpers and follow the
     * same create-once rule.
     */
    private AlbumApi albumApi;
    private AssetApi assetApi;
    private FlagApi flagApi;
    private InviteApi inviteApi;
    private UserPermissionsApi userPermissionsApi;
    private ConnectionApi connectionApi;
    private QuestionApi questionApi;
    private ScoreApi scoreApi;
    private AudienceApi audienceApi;
    private CategoryApi categoryApi;
    private CompletableApi completableApi;
    private LeaderboardApi leaderboardApi;
    private LocationApi locationApi;
    private AchievementApi achievementApi;

    /**
     * Does no other work, so making a manager, as Altazo.initialize does on every call, constructs
     * no Api.
     */
    public ApiManager(Altazo altazo) {
        this.altazo = altazo;
    }

    /**
     * Synchronized on the manager: if two threads ask at once, the second waits and then finds the
     * stored instance, so both get the same ApplicationApi. Without the lock each could construct
     * one, and one caller would keep an instance the manager no longer holds.
     */
    public synchronized ApplicationApi applicationApi() {
        // If the constructor below throws, the field stays null and the exception reaches the
        // caller; the next call tries again.
        if (applicationApi == null) {
            // Gets this manager's Altazo rather than Altazo.getInstance(); AltazoApiCall reads the
            // host and client from it at send time, not here.
            applicationApi = new ApplicationApi(altazo);
        }
        // Because the field is read inside the lock, the caller sees a fully constructed object
        // even when another thread built it.
        return applicationApi;
    }

    /**
     * Trace: the first billingInfoApi() finds null, builds and stores one; the second finds it set
     * and returns that same object, so the two results are ==.
     */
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

    /**
     * All 48 accessors share one monitor, so a slow first construction in any of them briefly
     * holds up calls to the others; later calls just take the lock and read a field.
     */
    public synchronized AccountApi accountApi() {
        if (accountApi == null) {
            accountApi = new AccountApi(altazo);
        }
        return accountApi;
    }

    /**
     * Never returns null: the field is set before the return, or the constructor throws.
     */
    public synchronized DependentApi dependentApi() {
        if (dependentApi == null) {
            dependentApi = new DependentApi(altazo);
        }
        return dependentApi;
    }

    public synchronized EmployeeApi employeeApi() {
        if (employeeApi == null) {
            employeeApi = new EmployeeApi(altazo);
        }
        return employeeApi;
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

    public synchronized NoteApi noteApi() {
        if (noteApi == null) {
            noteApi = new NoteApi(altazo);
        }
        return noteApi;
    }

    public synchronized RatingApi ratingApi() {
        if (ratingApi == null) {
            ratingApi = new RatingApi(altazo);
        }
        return ratingApi;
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

    public synchronized MissionApi missionApi() {
        if (missionApi == null) {
            missionApi = new MissionApi(altazo);
        }
        return missionApi;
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

    public synchronized TournamentApi tournamentApi() {
        if (tournamentApi == null) {
            tournamentApi = new TournamentApi(altazo);
        }
        return tournamentApi;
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

    /**
     * The constructor runs while the manager's lock is held, so an Api constructor that waited on
     * another thread calling any accessor here would stall both threads.
     */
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

    /**
     * Altazo.api() returns the manager current on that Altazo, so after a second initialize,
     * routeApi() reached through api() may give a different RouteApi from an earlier one; both
     * send through the same Altazo.
     */
    public synchronized RouteApi routeApi() {
        if (routeApi == null) {
            routeApi = new RouteApi(altazo);
        }
        return routeApi;
    }

    public synchronized TrackingApi trackingApi() {
        if (trackingApi == null) {
            trackingApi = new TrackingApi(altazo);
        }
        return trackingApi;
    }

    /**
     * Returns its argument unchanged, null included; decode, decodeString and decodeText below do
     * the same. Being static, they touch no manager state and take no lock.
     */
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

    /**
     * The accessors from here to the end follow the same locked create-once pattern; their place
     * after the string helpers has no effect on behaviour.
     */
    public synchronized AlbumApi albumApi() {
        if (albumApi == null) {
            albumApi = new AlbumApi(altazo);
        }
        return albumApi;
    }

    public synchronized AssetApi assetApi() {
        if (assetApi == null) {
            assetApi = new AssetApi(altazo);
        }
        return assetApi;
    }

    public synchronized FlagApi flagApi() {
        if (flagApi == null) {
            flagApi = new FlagApi(altazo);
        }
        return flagApi;
    }

    public synchronized InviteApi inviteApi() {
        if (inviteApi == null) {
            inviteApi = new InviteApi(altazo);
        }
        return inviteApi;
    }

    public synchronized UserPermissionsApi userPermissionsApi() {
        if (userPermissionsApi == null) {
            userPermissionsApi = new UserPermissionsApi(altazo);
        }
        return userPermissionsApi;
    }

    public synchronized ConnectionApi connectionApi() {
        if (connectionApi == null) {
            connectionApi = new ConnectionApi(altazo);
        }
        return connectionApi;
    }

    public synchronized QuestionApi questionApi() {
        if (questionApi == null) {
            questionApi = new QuestionApi(altazo);
        }
        return questionApi;
    }

    public synchronized ScoreApi scoreApi() {
        if (scoreApi == null) {
            scoreApi = new ScoreApi(altazo);
        }
        return scoreApi;
    }

    public synchronized AudienceApi audienceApi() {
        if (audienceApi == null) {
            audienceApi = new AudienceApi(altazo);
        }
        return audienceApi;
    }

    public synchronized CategoryApi categoryApi() {
        if (categoryApi == null) {
            categoryApi = new CategoryApi(altazo);
        }
        return categoryApi;
    }

    public synchronized CompletableApi completableApi() {
        if (completableApi == null) {
            completableApi = new CompletableApi(altazo);
        }
        return completableApi;
    }

    public synchronized LeaderboardApi leaderboardApi() {
        if (leaderboardApi == null) {
            leaderboardApi = new LeaderboardApi(altazo);
        }
        return leaderboardApi;
    }

    public synchronized LocationApi locationApi() {
        if (locationApi == null) {
            locationApi = new LocationApi(altazo);
        }
        return locationApi;
    }

    /**
     * A new Api added here follows the same shape: a field, a synchronized accessor, and the
     * manager's Altazo handed to its constructor.
     */
    public synchronized AchievementApi achievementApi() {
        if (achievementApi == null) {
            achievementApi = new AchievementApi(altazo);
        }
        return achievementApi;
    }
}
