// Stand-in for Branch's io.branch.referral.Branch (io.branch.sdk.android:library, not served by Maven Central). The app
// only names the type (an unused field), so the class has no members.
package io.branch.referral;

public class Branch {
}
