/*
 * Holds the fields of one application record as a data object that extends
 * ApplicationShortResponse with 33 nullable fields, and can be passed through Android Parcels and
 * Java serialization. The Parcel constructor and writeToParcel must stay in step: each handles the
 * superclass part first, then every field of this class in one fixed order, so a new field has to
 * go into both at the same position. The same field should also go into the copy constructor,
 * equals, hashCode and toString. Getters pass each raw field through an internalGet* helper
 * inherited from the superclass rather than returning it directly.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Since;
import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.sdk.enums.ScoringType;
import com.altazo.support.unsigned.UNumber;

import java.io.Serializable;

public class ApplicationResponse extends ApplicationShortResponse implements Serializable, Parcelable {
	/**
	 * Fixes the Java serialization identity of this class; changing it makes streams written with
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -319648779467762563L;
	@Since ( 3.16 )
	protected Boolean amqpEnabled;
	protected String apnsCertificateFileName;
	protected String appName;
	@Since ( 3.05 )
	protected String appRestKey;
	protected String appToken;
	protected String appType;
	@Since ( 3.16 )
	protected Integer authorizedCount;
	@Since ( 3.16 )
	protected String authorizedServers;
	protected String billableEntityName;
	protected String bundleId;
	protected String cssClass;
	protected Long eulaDateUpdated;
	protected String eulaVersion;
	protected String facebookAppId;
	protected String facebookAppSecret;
	protected Boolean globalTickets;
	/**
	 * The version gates differ from field to field (3.04, 3.05, 3.13, 3.14, 3.16), so one
	 * configured Gson version can include some annotated fields and drop others.
	 */
	@Since ( 3.04 )
	protected String googleApiKey;
	protected Boolean hasGameData;
	protected Integer hintCost;
	protected String invitePageUrl;
	protected String inviteWelcomeText;
	protected Integer maxScore;
	@Since ( 3.13 )
	protected Integer minimumSessionLength;
	protected String modules;
	/**
	 * Nested account object; the copy constructor, setter and Parcel code keep it as its own
	 * object rather than flattening its fields here.
	 */
	@Since ( 3.16 )
	protected AccountMiniResponse owner;
	@Since ( 3.05 )
	protected Boolean productionMode;
	@Since ( 3.05 )
	protected Boolean publicContentApproval;
	/**
	 * Enum field; it is the one field written to a Parcel as an int ordinal instead of through
	 * writeValue or writeString.
	 */
	protected ScoringType scoringType;
	@Since ( 3.13 )
	protected Integer sessionGapLength;
	protected Boolean showInActivities;
	@Since ( 3.14 )
	protected String sqootApiKey;
	protected Float ticketsPerPoint;
	/**
	 * Declared last, and it is also read and written last in the Parcel code, yet equals, hashCode
	 * and toString handle it between cssClass and eulaDateUpdated. Only the Parcel order matters
	 * for decoding.
	 */
	@Since ( 3.16 )
	protected Boolean enableAPNSBadge;

	/**
	 * No-argument constructor, which leaves every field null; Gson and similar reflective tools
	 * need such a constructor to build the object before they set its fields.
	 */
	public ApplicationResponse() {
	}

	/**
	 * Field-by-field copy after the superclass copies its own part. Each assignment copies a
	 * reference, so the copy and the source share the same owner object; changes made through one
	 * object's getOwner result are seen through the other.
	 */
	public ApplicationResponse( ApplicationResponse source ) {
		super( source );
		this.amqpEnabled = source.amqpEnabled;
		this.apnsCertificateFileName = source.apnsCertificateFileName;
		this.appName = source.appName;
		this.appRestKey = source.appRestKey;
		this.appToken = source.appToken;
		this.appType = source.appType;
		this.authorizedCount = source.authorizedCount;
		this.authorizedServers = source.authorizedServers;
		this.billableEntityName = source.billableEntityName;
		this.bundleId = source.bundleId;
		this.cssClass = source.cssClass;
		this.eulaDateUpdated = source.eulaDateUpdated;
		this.eulaVersion = source.eulaVersion;
		this.facebookAppId = source.facebookAppId;
		this.facebookAppSecret = source.facebookAppSecret;
		this.globalTickets = source.globalTickets;
		this.googleApiKey = source.googleApiKey;
		this.hasGameData = source.hasGameData;
		this.hintCost = source.hintCost;
		this.invitePageUrl = source.invitePageUrl;
		this.inviteWelcomeText = source.inviteWelcomeText;
		this.maxScore = source.maxScore;
		this.minimumSessionLength = source.minimumSessionLength;
		this.modules = source.modules;
		this.owner = source.owner;
		this.productionMode = source.productionMode;
		this.publicContentApproval = source.publicContentApproval;
		this.scoringType = source.scoringType;
		this.sessionGapLength = source.sessionGapLength;
		this.showInActivities = source.showInActivities;
		this.sqootApiKey = source.sqootApiKey;
		this.ticketsPerPoint = source.ticketsPerPoint;
		this.enableAPNSBadge = source.enableAPNSBadge;
	}

	/**
	 * Rebuilds an instance from a Parcel in exactly the order writeToParcel wrote it; reading one
	 * field out of turn shifts every later read onto the wrong bytes. The superclass must consume
	 * its part first, which super(in) does before any field here is read.
	 */
	protected ApplicationResponse( Parcel in ) {
		super( in );
		// readValue reads back the type tag that writeValue stored, so a null Boolean comes back
		// as null instead of false; the class loader argument is only consulted for types that
		// need one.
		this.amqpEnabled = (Boolean) in.readValue( Boolean.class.getClassLoader() );
		this.apnsCertificateFileName = in.readString();
		this.appName = in.readString();
		this.appRestKey = in.readString();
		this.appToken = in.readString();
		this.appType = in.readString();
		this.authorizedCount = (Integer) in.readValue( Integer.class.getClassLoader() );
		this.authorizedServers = in.readString();
		this.billableEntityName = in.readString();
		this.bundleId = in.readString();
		this.cssClass = in.readString();
		this.eulaDateUpdated = (Long) in.readValue( Long.class.getClassLoader() );
		this.eulaVersion = in.readString();
		this.facebookAppId = in.readString();
		this.facebookAppSecret = in.readString();
		this.globalTickets = (Boolean) in.readValue( Boolean.class.getClassLoader() );
		this.googleApiKey = in.readString();
		this.hasGameData = (Boolean) in.readValue( Boolean.class.getClassLoader() );
		this.hintCost = (Integer) in.readValue( Integer.class.getClassLoader() );
		this.invitePageUrl = in.readString();
		this.inviteWelcomeText = in.readString();
		this.maxScore = (Integer) in.readValue( Integer.class.getClassLoader() );
		this.minimumSessionLength = (Integer) in.readValue( Integer.class.getClassLoader() );
		this.modules = in.readString();
		// Reads the owner with the AccountMiniResponse class loader, matching the writeParcelable
		// call, which also records null when owner is null.
		this.owner = in.readParcelable( AccountMiniResponse.class.getClassLoader() );
		this.productionMode = (Boolean) in.readValue( Boolean.class.getClassLoader() );
		this.publicContentApproval = (Boolean) in.readValue( Boolean.class.getClassLoader() );
		// The scoring type arrives as a plain int: -1 means null, and any other value indexes
		// ScoringType.values(). For example, 2 becomes values()[2], so reordering the enum
		// constants changes which constant an existing parcel decodes to.
		int tmpScoringType = in.readInt();
		this.scoringType = tmpScoringType == -1 ? null : ScoringType.values()[tmpScoringType];
		this.sessionGapLength = (Integer) in.readValue( Integer.class.getClassLoader() );
		this.showInActivities = (Boolean) in.readValue( Boolean.class.getClassLoader() );
		this.sqootApiKey = in.readString();
		this.ticketsPerPoint = (Float) in.readValue( Float.class.getClassLoader() );
		this.enableAPNSBadge = (Boolean) in.readValue( Boolean.class.getClassLoader() );
	}

	/**
	 * Returns 0 because nothing written by writeToParcel is flagged as a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Two objects are equal only when they have the same runtime class, the superclass fields
	 * match, and all 33 fields of this class match. Because of the getClass() check, an instance
	 * of a subclass never equals a plain ApplicationResponse, even if every field agrees.
	 */
	@Override
	public boolean equals( Object o ) {
		if ( this == o )
			return true;
		if ( o == null || getClass() != o.getClass() )
			return false;
		if ( !super.equals( o ) )
			return false;

		ApplicationResponse that = (ApplicationResponse) o;

		// Each boxed or String field uses the same null-aware rule: two nulls are equal, while
		// null against a value is not. The ticketsPerPoint check goes through Float.equals, so NaN
		// equals NaN but 0.0f does not equal -0.0f.
		if ( amqpEnabled != null ? !amqpEnabled.equals( that.amqpEnabled ) : that.amqpEnabled != null )
			return false;
		if ( apnsCertificateFileName != null ? !apnsCertificateFileName.equals( that.apnsCertificateFileName ) : that.apnsCertificateFileName != null )
			return false;
		if ( appName != null ? !appName.equals( that.appName ) : that.appName != null )
			return false;
		if ( appRestKey != null ? !appRestKey.equals( that.appRestKey ) : that.appRestKey != null )
			return false;
		if ( appToken != null ? !appToken.equals( that.appToken ) : that.appToken != null )
			return false;
		if ( appType != null ? !appType.equals( that.appType ) : that.appType != null )
			return false;
		if ( authorizedCount != null ? !authorizedCount.equals( that.authorizedCount ) : that.authorizedCount != null )
			return false;
		if ( authorizedServers != null ? !authorizedServers.equals( that.authorizedServers ) : that.authorizedServers != null )
			return false;
		if ( billableEntityName != null ? !billableEntityName.equals( that.billableEntityName ) : that.billableEntityName != null )
			return false;
		if ( bundleId != null ? !bundleId.equals( that.bundleId ) : that.bundleId != null )
			return false;
		if ( cssClass != null ? !cssClass.equals( that.cssClass ) : that.cssClass != null )
			return false;
		if ( enableAPNSBadge != null ? !enableAPNSBadge.equals( that.enableAPNSBadge ) : that.enableAPNSBadge != null )
			return false;
		if ( eulaDateUpdated != null ? !eulaDateUpdated.equals( that.eulaDateUpdated ) : that.eulaDateUpdated != null )
			return false;
		if ( eulaVersion != null ? !eulaVersion.equals( that.eulaVersion ) : that.eulaVersion != null )
			return false;
		if ( facebookAppId != null ? !facebookAppId.equals( that.facebookAppId ) : that.facebookAppId != null )
			return false;
		if ( facebookAppSecret != null ? !facebookAppSecret.equals( that.facebookAppSecret ) : that.facebookAppSecret != null )
			return false;
		if ( globalTickets != null ? !globalTickets.equals( that.globalTickets ) : that.globalTickets != null )
			return false;
		if ( googleApiKey != null ? !googleApiKey.equals( that.googleApiKey ) : that.googleApiKey != null )
			return false;
		if ( hasGameData != null ? !hasGameData.equals( that.hasGameData ) : that.hasGameData != null )
			return false;
		if ( hintCost != null ? !hintCost.equals( that.hintCost ) : that.hintCost != null )
			return false;
		if ( invitePageUrl != null ? !invitePageUrl.equals( that.invitePageUrl ) : that.invitePageUrl != null )
			return false;
		if ( inviteWelcomeText != null ? !inviteWelcomeText.equals( that.inviteWelcomeText ) : that.inviteWelcomeText != null )
			return false;
		if ( maxScore != null ? !maxScore.equals( that.maxScore ) : that.maxScore != null )
			return false;
		if ( minimumSessionLength != null ? !minimumSessionLength.equals( that.minimumSessionLength ) : that.minimumSessionLength != null )
			return false;
		if ( modules != null ? !modules.equals( that.modules ) : that.modules != null )
			return false;
		// Delegates to AccountMiniResponse.equals, so how owners compare depends on that class.
		if ( owner != null ? !owner.equals( that.owner ) : that.owner != null )
			return false;
		if ( productionMode != null ? !productionMode.equals( that.productionMode ) : that.productionMode != null )
			return false;
		if ( publicContentApproval != null ? !publicContentApproval.equals( that.publicContentApproval ) : that.publicContentApproval != null )
			return false;
		// Enum constants are singletons, so comparing references is enough here and also covers
		// the case where both are null.
		if ( scoringType != that.scoringType )
			return false;
		if ( sessionGapLength != null ? !sessionGapLength.equals( that.sessionGapLength ) : that.sessionGapLength != null )
			return false;
		if ( showInActivities != null ? !showInActivities.equals( that.showInActivities ) : that.showInActivities != null )
			return false;
		if ( sqootApiKey != null ? !sqootApiKey.equals( that.sqootApiKey ) : that.sqootApiKey != null )
			return false;
		if ( ticketsPerPoint != null ? !ticketsPerPoint.equals( that.ticketsPerPoint ) : that.ticketsPerPoint != null )
			return false;

		return true;
	}

	/**
	 * Each getter returns the helper's result, not the raw field, so any handling of null or of
	 * special values is defined by the inherited helper.
	 */
	public String getApnsCertificateFileName() {
		return internalGetString( apnsCertificateFileName );
	}

	public String getAppName() {
		return internalGetString( appName );
	}

	public String getAppRestKey() {
		return internalGetString( appRestKey );
	}

	public String getAppToken() {
		return internalGetString( appToken );
	}

	public String getAppType() {
		return internalGetString( appType );
	}

	/**
	 * Uses internalGetCount instead of internalGetInteger, unlike the other Integer getters, so
	 * this count may be treated differently from hintCost or maxScore.
	 */
	public Integer getAuthorizedCount() {
		return internalGetCount( authorizedCount );
	}

	public String getAuthorizedServers() {
		return internalGetString( authorizedServers );
	}

	public String getBillableEntityName() {
		return internalGetString( billableEntityName );
	}

	public String getBundleId() {
		return internalGetString( bundleId );
	}

	public String getCssClass() {
		return internalGetString( cssClass );
	}

	/**
	 * The epoch-style Long goes through internalGetTimestamp, the only getter in this class that
	 * uses that helper.
	 */
	public Long getEulaDateUpdated() {
		return internalGetTimestamp( eulaDateUpdated );
	}

	public String getEulaVersion() {
		return internalGetString( eulaVersion );
	}

	public String getFacebookAppId() {
		return internalGetString( facebookAppId );
	}

	public String getFacebookAppSecret() {
		return internalGetString( facebookAppSecret );
	}

	public String getGoogleApiKey() {
		return internalGetString( googleApiKey );
	}

	public Integer getHintCost() {
		return internalGetInteger( hintCost );
	}

	public String getInvitePageUrl() {
		return internalGetString( invitePageUrl );
	}

	public String getInviteWelcomeText() {
		return internalGetString( inviteWelcomeText );
	}

	public Integer getMaxScore() {
		return internalGetInteger( maxScore );
	}

	public Integer getMinimumSessionLength() {
		return internalGetInteger( minimumSessionLength );
	}

	public String getModules() {
		return internalGetString( modules );
	}

	/**
	 * The helper gets the AccountMiniResponse class along with the field, so its result depends on
	 * the helper's handling of that type.
	 */
	public AccountMiniResponse getOwner() {
		return internalGetCustomObj( owner, AccountMiniResponse.class );
	}

	/**
	 * Passes ScoringType.NULL to the helper together with the field; whatever the helper returns
	 * for a null field here comes from that argument and the helper's rules, not from this class.
	 */
	public ScoringType getScoringType() {
		return internalGetEnum( scoringType, ScoringType.NULL );
	}

	public Integer getSessionGapLength() {
		return internalGetInteger( sessionGapLength );
	}

	public String getSqootApiKey() {
		return internalGetString( sqootApiKey );
	}

	public Float getTicketsPerPoint() {
		return internalGetFloat( ticketsPerPoint );
	}

	/**
	 * Named like the field rather than with a get prefix, so bean-style tools looking for
	 * getHasGameData will not find a getter.
	 */
	public Boolean hasGameData() {
		return internalGetBoolean( hasGameData );
	}

	public Boolean hasPublicContentApproval() {
		return internalGetBoolean( publicContentApproval );
	}

	/**
	 * Uses the same 33 fields as equals, so equal objects produce equal hashes. It starts from the
	 * superclass hash and, for each field, multiplies by 31 and adds the field's hash, with null
	 * adding 0. For example, if the superclass gives h and amqpEnabled is TRUE, the first step
	 * gives 31*h + 1231, since Boolean.TRUE.hashCode() is 1231.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + ( amqpEnabled != null ? amqpEnabled.hashCode() : 0 );
		result = 31 * result + ( apnsCertificateFileName != null ? apnsCertificateFileName.hashCode() : 0 );
		result = 31 * result + ( appName != null ? appName.hashCode() : 0 );
		result = 31 * result + ( appRestKey != null ? appRestKey.hashCode() : 0 );
		result = 31 * result + ( appToken != null ? appToken.hashCode() : 0 );
		result = 31 * result + ( appType != null ? appType.hashCode() : 0 );
		result = 31 * result + ( authorizedCount != null ? authorizedCount.hashCode() : 0 );
		result = 31 * result + ( authorizedServers != null ? authorizedServers.hashCode() : 0 );
		result = 31 * result + ( billableEntityName != null ? billableEntityName.hashCode() : 0 );
		result = 31 * result + ( bundleId != null ? bundleId.hashCode() : 0 );
		result = 31 * result + ( cssClass != null ? cssClass.hashCode() : 0 );
		result = 31 * result + ( enableAPNSBadge != null ? enableAPNSBadge.hashCode() : 0 );
		result = 31 * result + ( eulaDateUpdated != null ? eulaDateUpdated.hashCode() : 0 );
		result = 31 * result + ( eulaVersion != null ? eulaVersion.hashCode() : 0 );
		result = 31 * result + ( facebookAppId != null ? facebookAppId.hashCode() : 0 );
		result = 31 * result + ( facebookAppSecret != null ? facebookAppSecret.hashCode() : 0 );
		result = 31 * result + ( globalTickets != null ? globalTickets.hashCode() : 0 );
		result = 31 * result + ( googleApiKey != null ? googleApiKey.hashCode() : 0 );
		result = 31 * result + ( hasGameData != null ? hasGameData.hashCode() : 0 );
		result = 31 * result + ( hintCost != null ? hintCost.hashCode() : 0 );
		result = 31 * result + ( invitePageUrl != null ? invitePageUrl.hashCode() : 0 );
		result = 31 * result + ( inviteWelcomeText != null ? inviteWelcomeText.hashCode() : 0 );
		result = 31 * result + ( maxScore != null ? maxScore.hashCode() : 0 );
		result = 31 * result + ( minimumSessionLength != null ? minimumSessionLength.hashCode() : 0 );
		result = 31 * result + ( modules != null ? modules.hashCode() : 0 );
		// Depends on AccountMiniResponse.hashCode, so changing the owner object after it is stored
		// changes this hash. An instance used as a HashMap key should not be changed while it is
		// in the map.
		result = 31 * result + ( owner != null ? owner.hashCode() : 0 );
		result = 31 * result + ( productionMode != null ? productionMode.hashCode() : 0 );
		result = 31 * result + ( publicContentApproval != null ? publicContentApproval.hashCode() : 0 );
		// Hashes the enum by identity, which keeps it consistent with the != test in equals within
		// one run.
		result = 31 * result + ( scoringType != null ? scoringType.hashCode() : 0 );
		result = 31 * result + ( sessionGapLength != null ? sessionGapLength.hashCode() : 0 );
		result = 31 * result + ( showInActivities != null ? showInActivities.hashCode() : 0 );
		result = 31 * result + ( sqootApiKey != null ? sqootApiKey.hashCode() : 0 );
		result = 31 * result + ( ticketsPerPoint != null ? ticketsPerPoint.hashCode() : 0 );
		return result;
	}

	/**
	 * Boolean getters use the is prefix except hasGameData and hasPublicContentApproval;
	 * setPublicContentApproval has no matching isPublicContentApproval.
	 */
	public Boolean isAmqpEnabled() {
		return internalGetBoolean( amqpEnabled );
	}

	public Boolean isEnableAPNSBadge() {
		return internalGetBoolean( enableAPNSBadge );
	}

	public Boolean isGlobalTickets() {
		return internalGetBoolean( globalTickets );
	}

	public Boolean isProductionMode() {
		return internalGetBoolean( productionMode );
	}

	public Boolean isShowInActivities() {
		return internalGetBoolean( showInActivities );
	}

	public void setAmqpEnabled( Boolean amqpEnabled ) {
		this.amqpEnabled = amqpEnabled;
	}

	public void setApnsCertificateFileName( String apnsCertificateFileName ) {
		this.apnsCertificateFileName = apnsCertificateFileName;
	}

	public void setAppName( String appName ) {
		this.appName = appName;
	}

	public void setAppRestKey( String appRestKey ) {
		this.appRestKey = appRestKey;
	}

	public void setAppToken( String appToken ) {
		this.appToken = appToken;
	}

	public void setAppType( String appType ) {
		this.appType = appType;
	}

	public void setAuthorizedCount( Integer authorizedCount ) {
		this.authorizedCount = authorizedCount;
	}

	public void setAuthorizedServers( String authorizedServers ) {
		this.authorizedServers = authorizedServers;
	}

	public void setBillableEntityName( String billableEntityName ) {
		this.billableEntityName = billableEntityName;
	}

	public void setBundleId( String bundleId ) {
		this.bundleId = bundleId;
	}

	public void setCssClass( String cssClass ) {
		this.cssClass = cssClass;
	}

	public void setEnableAPNSBadge( Boolean enableAPNSBadge ) {
		this.enableAPNSBadge = enableAPNSBadge;
	}

	public void setEulaDateUpdated( Long eulaDateUpdated ) {
		this.eulaDateUpdated = eulaDateUpdated;
	}

	public void setEulaVersion( String eulaVersion ) {
		this.eulaVersion = eulaVersion;
	}

	public void setFacebookAppId( String facebookAppId ) {
		this.facebookAppId = facebookAppId;
	}

	public void setFacebookAppSecret( String facebookAppSecret ) {
		this.facebookAppSecret = facebookAppSecret;
	}

	public void setGlobalTickets( Boolean globalTickets ) {
		this.globalTickets = globalTickets;
	}

	public void setGoogleApiKey( String googleApiKey ) {
		this.googleApiKey = googleApiKey;
	}

	public void setHasGameData( Boolean hasGameData ) {
		this.hasGameData = hasGameData;
	}

	public void setHintCost( Integer hintCost ) {
		this.hintCost = hintCost;
	}

	public void setInvitePageUrl( String invitePageUrl ) {
		this.invitePageUrl = invitePageUrl;
	}

	public void setInviteWelcomeText( String inviteWelcomeText ) {
		this.inviteWelcomeText = inviteWelcomeText;
	}

	public void setMaxScore( Integer maxScore ) {
		this.maxScore = maxScore;
	}

	public void setMinimumSessionLength( Integer minimumSessionLength ) {
		this.minimumSessionLength = minimumSessionLength;
	}

	public void setModules( String modules ) {
		this.modules = modules;
	}

	/**
	 * Stores the reference as given; a null owner is written to a Parcel as null and read back as
	 * null.
	 */
	public void setOwner( AccountMiniResponse owner ) {
		this.owner = owner;
	}

	public void setProductionMode( Boolean productionMode ) {
		this.productionMode = productionMode;
	}

	public void setPublicContentApproval( Boolean publicContentApproval ) {
		this.publicContentApproval = publicContentApproval;
	}

	/**
	 * A null value here is written to a Parcel as -1, which the Parcel constructor turns back into
	 * null.
	 */
	public void setScoringType( ScoringType scoringType ) {
		this.scoringType = scoringType;
	}

	public void setSessionGapLength( Integer sessionGapLength ) {
		this.sessionGapLength = sessionGapLength;
	}

	public void setShowInActivities( Boolean showInActivities ) {
		this.showInActivities = showInActivities;
	}

	public void setSqootApiKey( String sqootApiKey ) {
		this.sqootApiKey = sqootApiKey;
	}

	public void setTicketsPerPoint( Float ticketsPerPoint ) {
		this.ticketsPerPoint = ticketsPerPoint;
	}

	/**
	 * Writes the superclass part first, then each field in the order the Parcel constructor reads
	 * it. Boxed values use writeValue so that null survives the round trip, strings use
	 * writeString, which also handles null, and the nested owner uses writeParcelable with the
	 * same flags.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		super.writeToParcel( dest, flags );
		dest.writeValue( this.amqpEnabled );
		dest.writeString( this.apnsCertificateFileName );
		dest.writeString( this.appName );
		dest.writeString( this.appRestKey );
		dest.writeString( this.appToken );
		dest.writeString( this.appType );
		dest.writeValue( this.authorizedCount );
		dest.writeString( this.authorizedServers );
		dest.writeString( this.billableEntityName );
		dest.writeString( this.bundleId );
		dest.writeString( this.cssClass );
		dest.writeValue( this.eulaDateUpdated );
		dest.writeString( this.eulaVersion );
		dest.writeString( this.facebookAppId );
		dest.writeString( this.facebookAppSecret );
		dest.writeValue( this.globalTickets );
		dest.writeString( this.googleApiKey );
		dest.writeValue( this.hasGameData );
		dest.writeValue( this.hintCost );
		dest.writeString( this.invitePageUrl );
		dest.writeString( this.inviteWelcomeText );
		dest.writeValue( this.maxScore );
		dest.writeValue( this.minimumSessionLength );
		dest.writeString( this.modules );
		dest.writeParcelable( this.owner, flags );
		dest.writeValue( this.productionMode );
		dest.writeValue( this.publicContentApproval );
		// The enum goes in as its ordinal, or -1 when null, which matches the check in the Parcel
		// constructor.
		dest.writeInt( this.scoringType == null ? -1 : this.scoringType.ordinal() );
		dest.writeValue( this.sessionGapLength );
		dest.writeValue( this.showInActivities );
		dest.writeString( this.sqootApiKey );
		dest.writeValue( this.ticketsPerPoint );
		dest.writeValue( this.enableAPNSBadge );
	}

	/**
	 * Android locates this public static CREATOR field by name when unparceling, so it must keep
	 * this exact name and type. createFromParcel delegates to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<ApplicationResponse> CREATOR = new Parcelable.Creator<ApplicationResponse>() {
		@Override
		public ApplicationResponse createFromParcel( Parcel source ) {
			return new ApplicationResponse( source );
		}

		// Returns an array of the requested size in which every entry is null; the framework fills
		// it when it unparcels typed arrays.
		@Override
		public ApplicationResponse[] newArray( int size ) {
			return new ApplicationResponse[size];
		}
	};

	/**
	 * Builds the text one field at a time. The label before each value comes from a J call,
	 * alternating between UNumber and PFMessageInputStream, and string values are followed by a
	 * closing quote character. The superclass text is appended last. Calling insert at index 0 on
	 * an empty builder has the same effect as append.
	 */
	@Override
	public String toString() {
		return new StringBuilder().insert( 0, UNumber.J( "" ) ).append( amqpEnabled )
				.append( PFMessageInputStream.J( "" ) ).append( apnsCertificateFileName ).append( '\'' )
				.append( UNumber.J( "" ) ).append( appName ).append( '\'' )
				.append( PFMessageInputStream.J( "" ) ).append( appRestKey ).append( '\'' )
				.append( UNumber.J( "" ) ).append( appToken ).append( '\'' )
				.append( PFMessageInputStream.J( "" ) ).append( appType ).append( '\'' )
				.append( UNumber.J( "" ) ).append( authorizedCount )
				.append( PFMessageInputStream.J( "" ) ).append( authorizedServers ).append( '\'' )
				.append( UNumber.J( "" ) ).append( billableEntityName ).append( '\'' )
				.append( PFMessageInputStream.J( "" ) ).append( bundleId ).append( '\'' )
				.append( UNumber.J( "" ) ).append( cssClass ).append( '\'' )
				.append( PFMessageInputStream.J( "" ) ).append( enableAPNSBadge )
				.append( UNumber.J( "" ) ).append( eulaDateUpdated )
				.append( PFMessageInputStream.J( "" ) ).append( eulaVersion ).append( '\'' )
				.append( UNumber.J( "" ) ).append( facebookAppId ).append( '\'' )
				.append( PFMessageInputStream.J( "" ) ).append( facebookAppSecret ).append( '\'' )
				.append( UNumber.J( "" ) ).append( globalTickets )
				.append( PFMessageInputStream.J( "" ) ).append( googleApiKey ).append( '\'' )
				.append( UNumber.J( "" ) ).append( hasGameData )
				.append( PFMessageInputStream.J( "" ) ).append( hintCost )
				.append( UNumber.J( "" ) ).append( invitePageUrl ).append( '\'' )
				.append( PFMessageInputStream.J( "" ) ).append( inviteWelcomeText ).append( '\'' )
				.append( UNumber.J( "" ) ).append( maxScore )
				.append( PFMessageInputStream.J( "" ) ).append( minimumSessionLength )
				.append( UNumber.J( "" ) ).append( modules ).append( '\'' )
				.append( PFMessageInputStream.J( "" ) ).append( owner )
				.append( UNumber.J( "" ) ).append( productionMode )
				.append( PFMessageInputStream.J( "" ) ).append( publicContentApproval )
				.append( UNumber.J( "" ) ).append( scoringType )
				.append( PFMessageInputStream.J( "" ) ).append( sessionGapLength )
				.append( UNumber.J( "" ) ).append( showInActivities )
				.append( PFMessageInputStream.J( "" ) ).append( sqootApiKey ).append( '\'' )
				.append( UNumber.J( "" ) ).append( ticketsPerPoint )
				.append( PFMessageInputStream.J( "" ) ).append( super.toString() ).toString();
	}
}
